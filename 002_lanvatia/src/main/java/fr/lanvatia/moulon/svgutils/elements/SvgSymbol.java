/*
 * Creates a "symbol" element through the draw base class and sets its id from the constructor
 * argument.
 */
package fr.lanvatia.moulon.svgutils.elements;

import fr.lanvatia.moulon.svgutils.SvgDocument;

public class SvgSymbol extends SvgElementDrawBase {
	
	protected SvgSymbol(SvgDocument document, String id) {
		super(document, "symbol");
		this.setId(id);
	}
}
