/*
 * Draws one amino acid as a fixed 15 by 20 cell: a group holding the letter's text, which reports
 * that constant size as a block.
 */
package fr.lanvatia.moulon.svgutils.svgprotcover;

import fr.lanvatia.moulon.svgutils.SvgDocument;
import fr.lanvatia.moulon.svgutils.elements.SvgBlock;
import fr.lanvatia.moulon.svgutils.elements.SvgGroup;
import fr.lanvatia.moulon.svgutils.elements.SvgText;
import fr.lanvatia.moulon.svgutils.svgspectrum.SvgAminoAcid;

public class SvgAaCover  extends SvgGroup implements SvgBlock {
	static float width = 15;
	static float height = 20;
	SvgAminoAcid aa;
	
	public SvgAaCover(SvgDocument document, SvgAminoAcid aa) {
		super(document);
		this.aa = aa;
		SvgText text = newText(aa.toString());
		// The text is offset 3 across (20% of 15) and 16 down (80% of 20), so the letter sits
		// inside the cell near its bottom.
		text.setdx((float) (width * 0.20));
		text.setdy((float) ( height - height*0.2));
	}

	@Override
	public float getWidth() {
		return width;
	}
	
	@Override
	public float getHeight() {
		return height;
	}
	
}
