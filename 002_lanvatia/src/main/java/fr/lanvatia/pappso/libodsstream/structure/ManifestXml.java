/*
 * Writes the META-INF/manifest.xml entry of an ODS package in one step. The constructor opens the
 * zip entry and writes the root manifest element. It then adds one file-entry for the package root
 * and one each for styles.xml, content.xml, meta.xml, mimetype and the manifest itself, and ends
 * the document. Nothing needs to be called afterwards, and closing the StAX writer leaves the zip
 * stream open for further entries.
 */
package fr.lanvatia.pappso.libodsstream.structure;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.xml.stream.XMLOutputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;

public class ManifestXml {

	XMLStreamWriter writer;
	static String namespaceURI = new String("urn:oasis:names:tc:opendocument:xmlns:manifest:1.0");

	public ManifestXml(ZipOutputStream zipOutputStream) throws IOException, XMLStreamException {
		ZipEntry entry = new ZipEntry("META-INF/manifest.xml");

		zipOutputStream.putNextEntry(entry);

		// creation d'un writer
		XMLOutputFactory factory = XMLOutputFactory.newInstance();
		OutputStreamWriter noIndentOutput = new OutputStreamWriter(zipOutputStream, "UTF8");
		// force output encoding
		writer = factory.createXMLStreamWriter(noIndentOutput);

		WriteHeader();
		writer.writeStartElement("manifest", "file-entry", namespaceURI);
		// The root entry "/" carries the media type of the whole package, an OpenDocument
		// spreadsheet.
		writer.writeAttribute("manifest", namespaceURI, "full-path", "/");
		writer.writeAttribute("manifest", namespaceURI, "media-type", "application/vnd.oasis.opendocument.spreadsheet");
		writer.writeEndElement();

		writer.writeStartElement("manifest", "file-entry", namespaceURI);
		writer.writeAttribute("manifest", namespaceURI, "full-path", "styles.xml");
		writer.writeAttribute("manifest", namespaceURI, "media-type", "text/xml");
		writer.writeEndElement();

		writer.writeStartElement("manifest", "file-entry", namespaceURI);
		writer.writeAttribute("manifest", namespaceURI, "full-path", "content.xml");
		writer.writeAttribute("manifest", namespaceURI, "media-type", "text/xml");
		writer.writeEndElement();

		writer.writeStartElement("manifest", "file-entry", namespaceURI);
		writer.writeAttribute("manifest", namespaceURI, "full-path", "meta.xml");
		writer.writeAttribute("manifest", namespaceURI, "media-type", "text/xml");
		writer.writeEndElement();

		writer.writeStartElement("manifest", "file-entry", namespaceURI);
		writer.writeAttribute("manifest", namespaceURI, "full-path", "mimetype");
		writer.writeAttribute("manifest", namespaceURI, "media-type", "text/plain");
		writer.writeEndElement();

		writer.writeStartElement("manifest", "file-entry", namespaceURI);
		writer.writeAttribute("manifest", namespaceURI, "full-path", "META-INF/manifest.xml");
		writer.writeAttribute("manifest", namespaceURI, "media-type", "text/xml");
		writer.writeEndElement();

		close();
	}

	private void WriteHeader() throws XMLStreamException {
		writer.writeStartDocument("UTF-8", "1.0");
		// The manifest prefix is declared explicitly because the writer writes only the prefix,
		// not its declaration.
		writer.writeStartElement("manifest", "manifest", namespaceURI);
		writer.writeNamespace("manifest", namespaceURI);

	}

	/**
	 * end xml flow
	 * @throws XMLStreamException
	 */
	private void close() throws XMLStreamException {
		// writeEndDocument ends the still-open root manifest element before the writer is flushed
		// and closed.
		writer.writeEndDocument();
		writer.flush();
		writer.close();
	}

}
