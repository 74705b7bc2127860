package fr.lanvatia.moulon.svgutils.svgspectrum;

import fr.lanvatia.moulon.svgutils.elements.SvgGroup;
import fr.lanvatia.moulon.svgutils.elements.SvgRect;
import fr.lanvatia.moulon.svgutils.elements.SvgTextInTspan;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * This SVG aminoacids definition is intended to provide a way
 * to build svg aminoacid sequences figure
 *   
 *
 */
public class SvgAminoAcid {
	private Character aa;
	private float mass;
	private ArrayList<SvgAaMod> aamods;
	private HashMap<String,SvgIon> assignedIon = new HashMap<String,SvgIon>();
	
	/** Create aminoacid
	 * 
	 * @param aa
	 * @throws Exception 
	 */
	public SvgAminoAcid (Character aa) throws Exception {
		this.aamods=new ArrayList<SvgAaMod>(0);
		
		this.aa=aa;
		switch (aa) {
		case 'A':
			this.mass= (float) 71.0371;
			break; 
		case 'C':
			this.mass= (float) 103.01;
			break; 
		case 'D':
			this.mass= (float) 115.0269;
			break; 
		case 'E':
			this.mass= (float) 129.0425;
			break; 
		case 'F':
			this.mass= (float) 147.0684;
			break; 
		case 'G':
			this.mass= (float) 57.0214;
			break; 
		case 'H':
			this.mass= (float) 137.0589;
			break;
		case 'I':
			this.mass= (float) 113.084;
			break; 
		case 'K':
			this.mass= (float) 128.0949;
			break; 
		case 'L':
			this.mass= (float) 113.084;
			break; 
		case 'M':
			this.mass= (float) 131.0404;
			break;
		case 'N':
			this.mass= (float) 114.0429;
			break; 
		case 'P':
			this.mass= (float) 97.0527;
			break;
		case 'Q':
			this.mass= (float) 128.0585;
			break; 
		case 'R':
			this.mass= (float) 156.1011;
			break;
		case 'S':
			this.mass= (float) 87.032;
			break; 
		case 'T':
			this.mass= (float) 101.0476;
			break; 
		case 'V':
			this.mass= (float) 99.0684;
			break; 
		case 'W':
			this.mass= (float) 186.0793;
			break; 
		case 'X':
			// X is an unknown residue and adds no mass.
			this.mass= (float) 0.0;
			break; 
		case 'Y':
			this.mass= (float) 163.0633;
			break; 
			
		case 'c':
			// Lowercase c is cysteine with its fixed modification folded into the base mass:
			// 103.01 + 58 = 161.01.
			this.mass= (float) 161.01;
			break;
			
		case 'm': // for the moment (M) methionine-sulfoxide (and fixed C)
			// TODO: to be improved change modification system with the addition of fixed modification with and heavy in UI
			// TODO: add modification in protein coverage part
			this.mass= (float) 131.0404;
			// Oxidation is kept as a separate modification. getMass gives 131.0404 + 15.994915 ≈
			// 147.0353, while toString still prints "m".
			addModification((float) 15.994915);
			break;
						
		default:
			// Any other character is rejected, including other lowercase letters and B, J, O, U,
			// Z.
			throw new Exception("SvgAminoAcid can not be built with '"+aa+"'");
		}
	}
	
	/** Amino acid mass with modification if any
	 * 
	 * @return the mass including modifications
	 */
	public float getMass(){
		// Base mass plus every modification delta. Deltas may be negative.
		float complete_mass=mass;
		for (SvgAaMod mod: aamods){
			  complete_mass += mod.getMass();
		  }
		return complete_mass;
	}
	
	/**
	 * one letter code of the amino acid
	 */
	public String toString(){
		return this.aa.toString();
	}

	/** add modification to aminoacid
	 * 
	 * @param mass of the modification (mass is not absolute value)
	 */
	public void addModification(float mass) {
		SvgAaMod modification= new SvgAaMod(mass);
		aamods.add(modification);
	}
	
	/** assign an ion on an amino acid
	 * 
	 * @param  ion to assign
	 */
	public void addAssignedIon(SvgIon ion) {
		// Keyed by the species CSS class name, so a later ion of the same species replaces the
		// earlier one.
		assignedIon.put(ion.getSvgIonSpecies().getCssClassname(), ion);
	}
	
	/** show assigned ion on an aminoacid
	 * @throws Exception 
	 * 
	 */
	public void svgAssignedIon(SvgGroup svgGraphic, float xcoord, float ycoord, int fontSize) throws Exception {
		float bar_height=0;
		SvgTextInTspan aaText =  svgGraphic.newTextInTspan(aa.toString());
		aaText.setX(xcoord+10);
		aaText.setY(ycoord);
		float cumul=0;
		// Only one b1-prefixed ion counts: whichever the HashMap iteration reaches last. Ratios
		// are not summed.
		for (String ionKey : assignedIon.keySet()){
			if (ionKey.startsWith("b1")) {
				cumul=assignedIon.get(ionKey).getAssignedPeakIntensityRatio();
			}
		}
		// Each series adds 10 units per unit of intensity ratio, so a ratio of 0.5 adds 5.
		bar_height += 10*cumul;
		
		cumul=0;
		
		for (String ionKey : assignedIon.keySet()){
			if (ionKey.startsWith("b2")) {
				cumul=assignedIon.get(ionKey).getAssignedPeakIntensityRatio();
			}
		}
		bar_height += 10*cumul;
		cumul=0;
		if ( assignedIon.containsKey("c1")){
			bar_height += 10*( assignedIon.get("c1").getAssignedPeakIntensityRatio() );
		}
		if ( assignedIon.containsKey("c2")){
			bar_height += 10*( assignedIon.get("c2").getAssignedPeakIntensityRatio() );
		}
		if (bar_height != 0) {
			// The bar is capped at 15. For example, b1 at 0.8 plus b2 at 0.9 gives 17, which is
			// drawn as 15.
			if (bar_height >15) {
				bar_height=15;
			}
			// The N-terminal bar (b and c ions) sits right of the letter and extends downward from
			// 8 above the text baseline.
			SvgRect svgRect = svgGraphic.newRect(3f, bar_height);
			svgRect.setX(xcoord+17);
			svgRect.setY(ycoord-8);
			svgRect.setCssClass("b1");
		}
		
		bar_height=0;
		cumul=0;
		for (String ionKey : assignedIon.keySet()){
			if (ionKey.startsWith("y1")) {
				cumul=assignedIon.get(ionKey).getAssignedPeakIntensityRatio();
			}
		}
		bar_height += 10*cumul;
		cumul=0;
		for (String ionKey : assignedIon.keySet()){
			if (ionKey.startsWith("y2")) {
				cumul=assignedIon.get(ionKey).getAssignedPeakIntensityRatio();
			}
		}
		bar_height += 10*cumul;
		cumul=0;
		if ( assignedIon.containsKey("z1")){
			bar_height += 10*( assignedIon.get("z1").getAssignedPeakIntensityRatio() );
		}
		if ( assignedIon.containsKey("z2")){
			bar_height += 10*( assignedIon.get("z2").getAssignedPeakIntensityRatio() );
		}
		if (bar_height != 0) {
			if (bar_height >15) {
				bar_height=15;
			}
			SvgRect svgRect = svgGraphic.newRect(3f, bar_height);
			svgRect.setX(xcoord);
			// The C-terminal bar (y and z ions) sits left of the letter and extends upward, with
			// its bottom 8 above the baseline.
			svgRect.setY(ycoord-8-bar_height);
			svgRect.setCssClass("y1");
		}
		
		
	}
	
	public ArrayList<SvgIon> getAssignedIons(){
		// Builds a new list, so changing it does not affect the assigned ions.
		ArrayList<SvgIon> iontable = new ArrayList<SvgIon>();
		Iterator<SvgIon> iter = assignedIon.values().iterator();
		while (iter.hasNext()){
			iontable.add(iter.next());
		}
		return iontable; 
	}
	
	/**
	 * @return the aamod
	 */
	public ArrayList<SvgAaMod> getSvgAaModList() {
		// Returns the live list, so additions here change getMass.
		return aamods;
	}
	
	public void addModification(SvgAaMod themod) {
		aamods.add(themod);		
	}

}
