/*
 * Creates a protein coverage block for this document, appends it under the SVG root, then passes
 * it to fitViewBoxTo and registerBlock before returning it.
 */
package fr.lanvatia.moulon.svgutils;

import fr.lanvatia.moulon.svgutils.svgprotcover.SvgProtCover;
import fr.lanvatia.moulon.svgutils.svgprotcover.SvgProtein;

public class ProteomicSvgDocument extends SvgDocument {
	
	public ProteomicSvgDocument() {
		super();
	}
	
	public ProteomicSvgDocument(float width, float height) {
		super(width, height);
	}
	
	public SvgProtCover newSvgProtCover(SvgProtein protein) {
		float width = getWidth();
		float height = getHeight();
		// The block receives the document's width-to-height ratio, so an 800 by 400 document
		// passes 2.0.
		SvgProtCover protCover = new SvgProtCover(this, protein,width/height);
		getSvgRoot().appendChild(protCover);
        this.fitViewBoxTo(protCover);
        this.registerBlock(protCover);
        return protCover;
	}
}
