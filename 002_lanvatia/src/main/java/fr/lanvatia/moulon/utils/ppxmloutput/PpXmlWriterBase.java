/*
 * Holds the stream writer and controller shared by its subclasses, so nested writers emit into one
 * document.
 */
package fr.lanvatia.moulon.utils.ppxmloutput;

import fr.lanvatia.moulon.proticport.model.Controller;

import javax.xml.stream.XMLStreamWriter;

public class PpXmlWriterBase {

	protected XMLStreamWriter writer;
	protected Controller controller;

	PpXmlWriterBase(Controller controller, XMLStreamWriter writer) {
		this.writer = writer;
		this.controller = controller;
	}
}
