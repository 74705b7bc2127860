package fr.lanvatia.moulon.svgutils.svgspectrum;

import java.util.ArrayList;

/**
 * Base for fragmentation types, whose two methods append N- and C-terminal ions of a given charge,
 * built from amino acids, to a list.
 */
public abstract class FragmentationTypeBase {
	SvgIon tmpIon = new SvgIon();
	float neutralPhosphoLoss = (float) 97.9769;
	public abstract void addNterIons(ArrayList<SvgIon> ions,int charge,ArrayList<SvgAminoAcid> aminoAcids, int nAaIon);
	public abstract void addCterIons(ArrayList<SvgIon> ions,int charge,ArrayList<SvgAminoAcid> aminoAcids,int nAaIon);
}
