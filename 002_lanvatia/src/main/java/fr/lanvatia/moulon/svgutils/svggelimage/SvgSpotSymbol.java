/*
 * Spot marker symbol that registers itself with its gel document when created, is drawn as a cross
 * or circle centred on (50,50), and gets CSS scoped to its own id.
 */
package fr.lanvatia.moulon.svgutils.svggelimage;

import fr.lanvatia.moulon.svgutils.elements.SvgSymbol;

public class SvgSpotSymbol extends SvgSymbol {
	
	protected SvgSpotSymbol(SvgGelImageDocument svgGelImage, String id) {
		super(svgGelImage, id);
		svgGelImage.addSymbol(this);
	}
	
	public void drawCross(Float width) throws Exception {
		if(width == null)
			width = new Float(6);
		
		float half = width / 2;
		
		newLine(50, 50 - half, 50, 50 + half);
		newLine(50 - half, 50, 50 + half, 50);
	}
	
	public void drawCircle(Float width) throws Exception {
		if(width == null)
			width = new Float(10);

		newCircle(50, 50, width);
	}
	
	public void setCss(String css) throws Exception {

		if(css == null)
			css = "fill:none;" +
					"stroke-width:2px;" + 
					"stroke-linecap:butt;" + 
					"stroke-linejoin:miter;" + 
					"stroke-opacity:1";
		
		// The "#id *" selector styles every descendant of this symbol; a null css uses a 2px
		// stroke with no fill.
		document.setCssClass("#"+getId()+" *", css);
	}
}
