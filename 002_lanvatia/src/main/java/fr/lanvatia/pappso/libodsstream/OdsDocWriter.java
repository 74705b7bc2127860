/*
 * Streams a spreadsheet into a zip archive in one pass: the constructor writes every fixed part
 * and keeps only the ContentXml, and each later call goes straight to it. Calls land in the order
 * they are made, so a sheet comes before its lines and cells, and close comes last.
 */
package fr.lanvatia.pappso.libodsstream;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.Duration;
import javax.xml.stream.XMLStreamException;

import fr.lanvatia.pappso.libodsstream.structure.ContentXml;
import fr.lanvatia.pappso.libodsstream.structure.ManifestXml;
import fr.lanvatia.pappso.libodsstream.structure.MetaXml;
import fr.lanvatia.pappso.libodsstream.structure.StylesXml;

/**
 * Writes an OpenDocument spreadsheet on a stream: the mimetype entry, then the manifest, meta,
 * styles and content parts; sheets, rows and cells go to the content part.
 */
public class OdsDocWriter {

	/**
	 * Encoded once in US-ASCII, so the written bytes, the declared size and the CRC all describe
	 * exactly the same content.
	 */
	private static final byte[] MIMETYPE = "application/vnd.oasis.opendocument.spreadsheet"
			.getBytes(StandardCharsets.US_ASCII);

	private ZipOutputStream zipOutputStream;
	private ContentXml content;

	public OdsDocWriter(OutputStream outputStream) throws IOException,
			XMLStreamException, DatatypeConfigurationException {
		zipOutputStream = new ZipOutputStream(outputStream);
		// the mimetype entry comes first and is stored uncompressed
		ZipEntry mimetype = new ZipEntry("mimetype");
		// A STORED entry needs its size and CRC-32 set before putNextEntry, since ZipOutputStream
		// writes them into the local header and throws a ZipException when they are missing.
		mimetype.setMethod(ZipEntry.STORED);
		mimetype.setSize(MIMETYPE.length);
		CRC32 crc = new CRC32();
		crc.update(MIMETYPE);
		mimetype.setCrc(crc.getValue());
		zipOutputStream.putNextEntry(mimetype);
		zipOutputStream.write(MIMETYPE);
		zipOutputStream.closeEntry();
		// The ManifestXml, MetaXml and StylesXml objects are not kept, and the order of these
		// constructor calls sets the order of their entries in the archive.
		new ManifestXml(zipOutputStream);
		new MetaXml(zipOutputStream);
		new StylesXml(zipOutputStream);
		content = new ContentXml(zipOutputStream);
	}

	public void writeSheet(String sheetName) throws XMLStreamException {
		content.writeSheet(sheetName);
	}

	public void writeLine() throws XMLStreamException {
		content.writeLine();
	}

	public void writeCell(String value) throws XMLStreamException {
		content.writeCell(value);
	}

	public void writeCell(Date value) throws XMLStreamException,
			DatatypeConfigurationException {
		// A null date goes through the String overload as a null String.
		if (value == null) {
			content.writeCell((String) null);
		} else {
			content.writeCell(value);
		}
	}

	public void writeCell(URI uri, String description) throws XMLStreamException {
		content.writeCell(uri, description);
	}

	/**
	 * writes a cell of the type of the value: number, date, boolean, duration, or its text
	 */
	public void writeCell(Object value) throws XMLStreamException,
			DatatypeConfigurationException {
		// Integer, Short and Byte fit in an int and are written as whole numbers. Every other
		// Number, such as Long or BigDecimal, is written through doubleValue.
		if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
			content.writeCell(((Number) value).intValue());
		} else if (value instanceof Number) {
			content.writeCell(((Number) value).doubleValue());
		} else if (value instanceof Date) {
			content.writeCell((Date) value);
		} else if (value instanceof GregorianCalendar) {
			content.writeCell((GregorianCalendar) value);
		} else if (value instanceof Boolean) {
			content.writeCell(((Boolean) value).booleanValue());
		} else if (value instanceof Duration) {
			content.writeCell((Duration) value);
		} else {
			// Anything of no listed type, null included, is written as text; null reaches
			// ContentXml as a null String.
			content.writeCell(value == null ? null : value.toString());
		}
	}

	public void close() throws XMLStreamException, IOException {
		content.close();
		// finish completes the archive without closing the underlying stream, which the caller
		// still owns and must close.
		zipOutputStream.finish();
	}
}
