/*
 * A "tspan" element whose text content is set once, at construction, from the given string.
 */
package fr.lanvatia.moulon.svgutils.elements;

import fr.lanvatia.moulon.svgutils.SvgDocument;

@SuppressWarnings  ("serial")
public class SvgTspan extends SvgElementPositionBase {
	
	protected SvgTspan(SvgDocument document, String content) {
		super(document, "tspan");
		this.setTextContent(content);
	}
}
