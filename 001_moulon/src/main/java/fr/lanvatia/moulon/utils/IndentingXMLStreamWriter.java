package fr.lanvatia.moulon.utils;

import javax.xml.stream.XMLStreamWriter;

/**
 * An XMLStreamWriter that indents what it writes, one level per open element.
 */
public class IndentingXMLStreamWriter extends
		com.sun.xml.txw2.output.IndentingXMLStreamWriter {

	public IndentingXMLStreamWriter(XMLStreamWriter writer) {
		super(writer);
	}
}
