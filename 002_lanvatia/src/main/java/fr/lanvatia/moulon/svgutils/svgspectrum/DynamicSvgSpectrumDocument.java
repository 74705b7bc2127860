/*
 * Extends the spectrum document with an embedded script so that hovering over a peak shows its m/z
 * in a text label. The constructor adds the label and a script defining initSvg, showMass and
 * hideMass. The root onload runs initSvg, which binds the label. render then gives each peak an
 * onmouseover that calls showMass with its m/z.
 */
package fr.lanvatia.moulon.svgutils.svgspectrum;

import fr.lanvatia.moulon.svgutils.elements.SvgScript;
import fr.lanvatia.moulon.svgutils.elements.SvgText;

import java.util.ArrayList;

public class DynamicSvgSpectrumDocument extends SvgSpectrumDocument {

	public DynamicSvgSpectrumDocument(float width, float height) throws Exception {
		super(width, height);
		// The label holds a single space so it has a text child whose nodeValue showMass can
		// overwrite.
		SvgText labelMass = getPeaksSvgGroup().newText(" ");
		labelMass.setX(50);
		labelMass.setY(50);
		// This id must match the getElementById lookup in initSvg.
		labelMass.setId("mzInfo");
		
		SvgScript javascriptElement = getSvgRoot().newScript();

		// showMass writes "mz = " plus the value and moves the label to the top-left of the
		// hovered element's bounding box. hideMass moves the label to 0,0.
		String code =
		"var mzInfo;"+
		"var cursorOut={x:0, y:0};"+
		"function initSvg() {"+
		"mzInfo = document.getElementById(\"mzInfo\");"+
		"mzInfo.setPosition = function (cursor) {"+
		  "mzInfo.setAttributeNS(null,'x', cursor.x);"+
		  "mzInfo.setAttributeNS(null,'y', cursor.y);"+
		"};"+
		"hideMass();}"+
		
		"function getEvtPosition(evt) {"+
		  "var cursor = {x:0, y:0};"+
		  "cursor.x = evt.target.getBBox().x;"+
		  "cursor.y = evt.target.getBBox().y;"+
		  "return cursor;"+
		"};"+
		
		"function showMass(evt,mz) {"+
		  "mzInfo.firstChild.nodeValue = 'mz = '+mz;"+
		  "mzInfo.setPosition(getEvtPosition(evt)); "+
		 		"}"+
		
		"function hideMass() {"+
		  "mzInfo.setPosition(cursorOut);"+
		"}";

		javascriptElement.appendText(code);

		// we want our initSvg function to be called when the svg document is fully loaded by the browser.
		// so we'll call this function as soon as the content of the svg
		// node has been loaded: this is done by setting up this property
		getSvgRoot().setOnLoad("initSvg()");
		
		
	}
	
	protected void render(){
		super.render();
		ArrayList<SvgPeak> peakList=null;
		// If the peak list cannot be obtained, render stops after the base rendering and adds no
		// handlers.
		try {
			peakList = getSvgPeakList();
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		
		for (SvgPeak peak : peakList){
			// The typeof guard avoids an error if the script functions are not defined yet. The
			// m/z is quoted, so showMass receives it as a string.
			peak.setOnMouseOver("if (typeof showMass == 'function') {showMass(evt, '"+peak.getMz()+"')};");
		}
	}
	
	/**
	 * Returns script text that sums an element's and its ancestors' offsets, minus their scroll,
	 * while those offsets are numbers.
	 */
	private String writeGetPositionFunction(){
		String function =
		"function getPosition(element) {\n"+
		  "var left = 0;"+
		  "var top = 0;"+
		  "var el=element;\n"+
		  "while( el && !isNaN( el.offsetLeft ) && !isNaN( el.offsetTop ) ) {"+
		    "left += el.offsetLeft - el.scrollLeft;"+
		    "top += el.offsetTop - el.scrollTop;"+
		    "el = el.parentNode;"+
		   "}"+
		  "\nreturn {x:left, y:top};"+
		 	"}";

		return function;

	}
	
	private String writeGetScrollPositionFunction(){
		String function =
		"function getScrollPosition() {\n"+
		  "var cursorb = {x:0, y:0};"+
		  "cursorb.x += document.documentElement.scrollLeft;"+
		  "cursorb.y += document.documentElement.scrollTop;"+
		  "return cursorb;"+
		 	"}";

		return function;

	}
}
