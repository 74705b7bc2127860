/*
 * A group block sized to match one amino acid cell, reusing the static width and height of
 * SvgAaCover.
 */
package fr.lanvatia.moulon.svgutils.svgprotcover;

import fr.lanvatia.moulon.svgutils.SvgDocument;
import fr.lanvatia.moulon.svgutils.elements.SvgGroupBlock;

public class SvgPeptideAaCover extends SvgGroupBlock {

	public SvgPeptideAaCover(SvgDocument document) {
		super(document);
		this.setWidth(SvgAaCover.width);
		this.setHeight(SvgAaCover.height);
	}
}
