package fr.lanvatia.moulon.svgutils.svgspectrum;

/**
 * Phospho modification on aminoacid
 *
 */
public class SvgAaModPhospho extends SvgAaMod {
	
	/** Create phospho modification in Amino acid,
	 * using the monoisotopic residual mass of the phosphate group
	 */
	public SvgAaModPhospho () {
		super((float) 79.96633);
		// The accession names this modification in the PSI-MOD vocabulary.
		this.setPsiModAccession("MOD:00696");
	}
	
}
