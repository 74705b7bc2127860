package fr.lanvatia.moulon.svgutils.svgprotcover;

import fr.lanvatia.moulon.svgutils.svgspectrum.SvgAminoAcid;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * This SVG protein definition is intended to provide a way
 * to build svg protein coverage figure
 *   
 *
 */
public class SvgProtein implements Iterable<SvgAminoAcid> {
	
	protected ArrayList<SvgAminoAcid> aaList=new ArrayList<SvgAminoAcid>(0);
		
	/** Create a protein from a sequence
	 * 
	 * @param protSequence
	 */	
	public SvgProtein(String protSequence) {
		// An unknown letter is passed on to the caller, so that no coverage is drawn on a cut
		// protein. A null sequence gives an empty protein.
		try {
			for (Character aacar: protSequence.toCharArray()){
				SvgAminoAcid aa = new SvgAminoAcid(aacar);
				this.aaList.add(aa);
			}
		} catch (Exception e) {
			if (protSequence != null)
				throw new IllegalArgumentException(e.getMessage(), e);
			e.printStackTrace();
		}
	}
	
	/** Protein is iterable on amino acids
	 * 
	 */
    public Iterator<SvgAminoAcid> iterator() {
        return this.aaList.iterator();
    }

}
