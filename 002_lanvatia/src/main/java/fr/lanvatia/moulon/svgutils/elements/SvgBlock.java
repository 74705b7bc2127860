/*
 * Interface for elements that report their width and height as floats.
 */
package fr.lanvatia.moulon.svgutils.elements;

public interface SvgBlock {
	public float getWidth();
	public float getHeight();
}
