/*
 * Builds a "path" element by appending move, line and smooth-curve commands to its d attribute.
 */
package fr.lanvatia.moulon.svgutils.elements;

import fr.lanvatia.moulon.svgutils.SvgDocument;

public class SvgPath extends SvgElementBase {
	
	protected SvgPath(SvgDocument document) {
		super(document, "path");
		// Starting from an empty d lets addD always append, so commands accumulate in call order.
		element.setAttributeNS(null, "d", "");
	}
	
	public void moveto(float x, float y) {
		addD("M" + x + "," + y);
	}
	
	public void smoothcurveto(float x, float y, float x2, float y2) {
		addD("S" + x + "," + y + " " + x2 + "," + y2);
	}
	
	public void lineto(float x, float y) {
		addD("L" + x + "," + y);
	}
	
	/**
	 * Each command is appended after a space, so moveto(1,2) on a new path leaves d as "
	 * M1.0,2.0".
	 */
	private void addD(String path) {
		String temp = element.getAttributeNS(null, "d");
		element.setAttributeNS(null, "d", temp + " " + path);
	}
	
}
