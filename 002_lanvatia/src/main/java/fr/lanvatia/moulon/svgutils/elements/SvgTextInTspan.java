/*
 * Text element created with one tspan child holding the given content, added through newTspan.
 */
package fr.lanvatia.moulon.svgutils.elements;

import fr.lanvatia.moulon.svgutils.SvgDocument;

public class SvgTextInTspan extends SvgText {
	
	protected SvgTextInTspan(SvgDocument document, String content) {
		super(document);
		newTspan(content);
	}
}
