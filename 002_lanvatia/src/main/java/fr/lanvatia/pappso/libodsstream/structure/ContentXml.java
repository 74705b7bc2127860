/*
 * Streams the content.xml entry of an ODS spreadsheet into a zip output stream with StAX, so rows
 * and cells are written as they arrive. The constructor opens the zip entry and writes the header,
 * the fixed font and the automatic styles, and leaves office:body and office:spreadsheet open. Two
 * flags record whether a table element and a table-row element are open. writeSheet ends both
 * before it starts a new table; writeLine creates a default sheet when needed and ends the
 * previous row; every writeCell overload opens a row if none is open. close() must be called last
 * to end all open elements.
 */
package fr.lanvatia.pappso.libodsstream.structure;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.net.URI;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.Duration;
import javax.xml.datatype.XMLGregorianCalendar;
import javax.xml.stream.XMLOutputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;

public class ContentXml {
	private final static String xsdNamespaceURI = new String("http://www.w3.org/2001/XMLSchema");
	private final static String xsiNamespaceURI = new String("http://www.w3.org/2001/XMLSchema-instance");
	/**
	 * Shared by all instances and created by the first constructor; it converts calendars to XML
	 * dates.
	 */
	private static DatatypeFactory datatypeFactory = null;
	/**
	 * Prefix-to-URI map shared with MetaXml; each of its prefixes is declared on the root element
	 * and looked up for every element and attribute.
	 */
	private static HashMap<String, String> hashNamespaceURI = MetaXml.hashNamespaceURI;

	/**
	 * Writes into the zip entry opened by the constructor; no other entry should be started on the
	 * same zip stream until close() has run.
	 */
	XMLStreamWriter writer;

	/**
	 * These flags track which table and table-row elements are still open, so the next sheet, line
	 * or close can end them in the right order.
	 */
	private boolean tableStarted;
	private boolean tableRowStarted;

	/**
	 * init and write header of content.xml file
	 * @param zipOutputStream
	 * @throws IOException
	 * @throws XMLStreamException
	 * @throws DatatypeConfigurationException 
	 */
	public ContentXml(ZipOutputStream zipOutputStream)
			throws IOException, XMLStreamException, DatatypeConfigurationException {
		if (datatypeFactory==null)
			datatypeFactory = DatatypeFactory.newInstance();
		// ouverture d'une entry zip
		ZipEntry entry = new ZipEntry("content.xml");
		zipOutputStream.putNextEntry(entry);
		// creation d'un writer
		XMLOutputFactory factory = XMLOutputFactory.newInstance();
		// The bytes are encoded as UTF-8 to match the encoding declared in the XML header.
		OutputStreamWriter noIndentOutput = new OutputStreamWriter(zipOutputStream, "UTF8");
		// force output encoding
		writer = factory.createXMLStreamWriter(noIndentOutput);
		WriteHeader();
	}

	/**
	 * write header content.xml
	 * @throws XMLStreamException 
	 */
	private void WriteHeader() throws XMLStreamException {
		tableRowStarted = false;
		tableStarted = false;
		writer.writeStartDocument("UTF-8", "1.0");
		writer.writeStartElement("office", "document-content", hashNamespaceURI.get("office"));
		writer.writeAttribute("office", hashNamespaceURI.get("office"), "version", "1.2");
		// Declares every prefix from the shared map on the root element, in the map's iteration
		// order, because the writer does not add declarations by itself.
		for (Iterator<String> ii = hashNamespaceURI.keySet().iterator(); ii.hasNext(); ) {
			String key=ii.next();
			writer.writeNamespace(key, hashNamespaceURI.get(key));
		}
		writer.writeNamespace("xsd", xsdNamespaceURI);
		writer.writeNamespace("xsi", xsiNamespaceURI);
		
		writer.writeStartElement("office", "scripts", hashNamespaceURI.get("office"));
		writer.writeEndElement();
		writeFontFaceDecls();
		writeAutomaticStyles();
		// body and spreadsheet stay open here; writeEndDocument in close() ends them.
		writer.writeStartElement("office", "body", hashNamespaceURI.get("office"));
		writer.writeStartElement("office", "spreadsheet", hashNamespaceURI.get("office"));
	}
	
	private void writeFontFaceDecls() throws XMLStreamException {
		writer.writeStartElement("office", "font-face-decls", hashNamespaceURI.get("office"));
		writer.writeStartElement("style", "font-face", hashNamespaceURI.get("style"));
		writer.writeAttribute("style", hashNamespaceURI.get("style"), "font-family-generic", "swiss");
		writer.writeAttribute("style", hashNamespaceURI.get("style"), "font-pitch", "variable");
		writer.writeAttribute("style", hashNamespaceURI.get("style"), "name", "Arial");
		writer.writeAttribute("svg", hashNamespaceURI.get("svg"), "font-family", "Arial");
		writer.writeEndElement();
		writer.writeEndElement();
	}
	
	/**
	 * Defines the style names referenced later: ce1 for text, number and boolean cells, ce2 for
	 * date and time cells, co1 for the column written by writeSheet, ro1 for every row and ta1 for
	 * every table.
	 */
	private void writeAutomaticStyles() throws XMLStreamException {
		writer.writeStartElement("office", "automatic-styles", hashNamespaceURI.get("office"));
		writer.writeStartElement("style", "style", hashNamespaceURI.get("style"));
		writer.writeAttribute("style", hashNamespaceURI.get("style"), "name", "ce1");
		writer.writeAttribute("style", hashNamespaceURI.get("style"), "family", "table-cell");
		writer.writeAttribute("style", hashNamespaceURI.get("style"), "parent-style-name", "Default");
		writer.writeAttribute("style", hashNamespaceURI.get("style"), "data-style-name", "N0");
		writer.writeEndElement();

		writer.writeStartElement("style", "style", hashNamespaceURI.get("style"));
		writer.writeAttribute("style", hashNamespaceURI.get("style"), "name", "ce2");
		writer.writeAttribute("style", hashNamespaceURI.get("style"), "family", "table-cell");
		writer.writeAttribute("style", hashNamespaceURI.get("style"), "parent-style-name", "Default");
		writer.writeAttribute("style", hashNamespaceURI.get("style"), "data-style-name", "N36");
		writer.writeEndElement();

		writer.writeStartElement("style", "style", hashNamespaceURI.get("style"));
		writer.writeAttribute("style", hashNamespaceURI.get("style"), "name", "co1");
		writer.writeAttribute("style", hashNamespaceURI.get("style"), "family", "table-column");
 		writer.writeStartElement("style", "table-column-properties", hashNamespaceURI.get("style"));
 			writer.writeAttribute("fo", hashNamespaceURI.get("fo"), "break-before", "auto");
			writer.writeAttribute("style", hashNamespaceURI.get("style"), "column-width", "2.27541666666667cm");
 		writer.writeEndElement();
		writer.writeEndElement();

		writer.writeStartElement("style", "style", hashNamespaceURI.get("style"));
		writer.writeAttribute("style", hashNamespaceURI.get("style"), "name", "co2");
		writer.writeAttribute("style", hashNamespaceURI.get("style"), "family", "table-column");
 		writer.writeStartElement("style", "table-column-properties", hashNamespaceURI.get("style"));
 			writer.writeAttribute("fo", hashNamespaceURI.get("fo"), "break-before", "auto");
			writer.writeAttribute("style", hashNamespaceURI.get("style"), "column-width", "2.27541666666667cm");
 		writer.writeEndElement();
		writer.writeEndElement();

		writer.writeStartElement("style", "style", hashNamespaceURI.get("style"));
		writer.writeAttribute("style", hashNamespaceURI.get("style"), "name", "ro1");
		writer.writeAttribute("style", hashNamespaceURI.get("style"), "family", "table-row");
		writer.writeStartElement("style", "table-row-properties", hashNamespaceURI.get("style"));
			writer.writeAttribute("style", hashNamespaceURI.get("style"), "row-height", "15pt");
			writer.writeAttribute("style", hashNamespaceURI.get("style"), "use-optimal-row-height", "true");
			writer.writeAttribute("fo", hashNamespaceURI.get("fo"), "break-before", "auto");
		writer.writeEndElement();
		writer.writeEndElement();
		
		writer.writeStartElement("style", "style", hashNamespaceURI.get("style"));
		writer.writeAttribute("style", hashNamespaceURI.get("style"), "name", "ta1");
		writer.writeAttribute("style", hashNamespaceURI.get("style"), "family", "table");
		writer.writeAttribute("style", hashNamespaceURI.get("style"), "master-page-name", "mp1");
		writer.writeStartElement("style", "table-properties", hashNamespaceURI.get("style"));
			writer.writeAttribute("table", hashNamespaceURI.get("table"), "display", "true");
			writer.writeAttribute("style", hashNamespaceURI.get("style"), "writing-mode", "lr-tb");
		writer.writeEndElement();
		writer.writeEndElement();
		// Ends office:automatic-styles.
		writer.writeEndElement();
	}

	/**
	 * end xml flow
	 * @throws XMLStreamException
	 */
	public void close() throws XMLStreamException {
		// In StAX, writeEndDocument ends every element still open, so an unfinished row, table,
		// spreadsheet, body and root are all closed here; closing the writer does not close the
		// zip stream underneath.
		writer.writeEndDocument();
		writer.flush();
		writer.close();
	}

	/**
	 * write sheet
	 * @throws XMLStreamException 
	 */
	public void writeSheet(String sheetName) throws XMLStreamException {
		// close end of old line
		if (tableRowStarted)
			writer.writeEndElement();
		// close end of old sheet
		if (tableStarted)
			writer.writeEndElement();
		// Any previous row and table have now been ended, so the new table starts with no open
		// row.
		tableStarted = true;
		tableRowStarted = false;
		// write on
		writer.writeStartElement("table", "table", hashNamespaceURI.get("table"));
		writer.writeAttribute("table", hashNamespaceURI.get("table"), "name", sheetName);
		writer.writeAttribute("table", hashNamespaceURI.get("table"), "style-name", "ta1");
   		writer.writeAttribute("table", hashNamespaceURI.get("table"), "print", "false");
		// Each sheet gets one column declaration, using column style co1 and default cell style
		// ce1.
		writer.writeStartElement("table", "table-column", hashNamespaceURI.get("table"));
   		writer.writeAttribute("table", hashNamespaceURI.get("table"), "style-name", "co1");
   		writer.writeAttribute("table", hashNamespaceURI.get("table"), "default-cell-style-name", "ce1");
		writer.writeEndElement();
	}

	/**
	 * write line 
	 * @throws XMLStreamException 
	 */
	public void writeLine() throws XMLStreamException {
		// create sheet if not exist
		if (!tableStarted)
			writeSheet();
		// close end of old line
		if (tableRowStarted) {
			// One empty table-cell is appended before the open row is ended; for example, a row
			// holding two cells ends up with three cell elements.
			writer.writeStartElement("table", "table-cell", hashNamespaceURI.get("table"));
			writer.writeEndElement();
			writer.writeEndElement();
		}
		tableRowStarted = true;
		// write on
		writer.writeStartElement("table", "table-row", hashNamespaceURI.get("table"));
		writer.writeAttribute("table", hashNamespaceURI.get("table"), "style-name", "ro1");
	}

	/**
	 *  write sheet with default name
	 * @throws XMLStreamException 
	 */
	private void writeSheet() throws XMLStreamException {
		// Used when a line or cell is written before any call to writeSheet.
		writeSheet("default");
	}

	/**
	 * write cell from float
	 * @param o float value
	 * @throws XMLStreamException 
	 */
	public void writeCell(double o) throws XMLStreamException {
		// The same text serves as the stored value and the displayed text; for example, 2.5 gives
		// value "2.5" and text "2.5", and 3 through the int overload gives "3".
		String cval = Double.toString(o);
		writeCellFloat(cval, cval);
	}

	/**
	 * write cell from integer
	 * @param o integer value
	 * @throws XMLStreamException 
	 */
	public void writeCell(int o) throws XMLStreamException {
		String cval = Integer.toString(o);
		writeCellFloat(cval, cval);
	}

	/**
	 * write cell from float string
	 * @param cval string value
	 * @throws XMLStreamException 
	 */
	private void writeCellFloat(String cval, String display) throws XMLStreamException {
		// create line if not exist
		if (!tableRowStarted)
			writeLine();
		// Number cells have value-type float and put the number in office:value, with the display
		// text in a text:p child.
		writer.writeStartElement("table", "table-cell", hashNamespaceURI.get("table"));
		writer.writeAttribute("office", hashNamespaceURI.get("office"), "value-type", "float");
		writer.writeAttribute("office", hashNamespaceURI.get("office"), "value", cval);
   		writer.writeAttribute("table", hashNamespaceURI.get("table"), "style-name", "ce1");
		writer.writeStartElement("text", "p", hashNamespaceURI.get("text"));
		writer.writeCharacters(display);
		writer.writeEndElement();
		writer.writeEndElement();

	}

	/**
	 * write cell from string
	 * @param o
	 * @throws XMLStreamException 
	 */
	public void writeCell(String o) throws XMLStreamException {
		// A null string is written as an empty string cell.
		if (o==null)
			o=new String ("");
		// create line if not exist
		if (!tableRowStarted)
			writeLine();
		writer.writeStartElement("table", "table-cell", hashNamespaceURI.get("table"));
		writer.writeAttribute("office", hashNamespaceURI.get("office"), "value-type", "string");
   		writer.writeAttribute("table", hashNamespaceURI.get("table"), "style-name", "ce1");
		writer.writeStartElement("text", "p", hashNamespaceURI.get("text"));
		writer.writeCharacters(o.toString());
		writer.writeEndElement();
		writer.writeEndElement();
	}

	/**
	 * write cell from calendar date
	 * @param o
	 * @throws DatatypeConfigurationException 
	 * @throws XMLStreamException 
	 */
	public void writeCell(GregorianCalendar o) throws XMLStreamException, DatatypeConfigurationException {
		// Converts the calendar with the shared datatype factory and writes it through the XML
		// calendar overload.
		writeCell(datatypeFactory.newXMLGregorianCalendar(o));
	}

	/**
	 * write cell from XML date (displayed as D/M/YYYY)
	 * @param o
	 * @throws XMLStreamException 
	 */
	public void writeCell(XMLGregorianCalendar o) throws XMLStreamException {
		// A null date becomes an empty string cell rather than a date cell.
		if (o == null)
			writeCell("");
		else {
			// create line if not exist
			if (!tableRowStarted)
				writeLine();
			// Changes the caller's object: its timezone field is set to a zero offset before
			// formatting, so date-value is written with that offset.
			o.setTimezone(0);
			writer.writeStartElement("table", "table-cell", hashNamespaceURI.get("table"));
			writer.writeAttribute("office", hashNamespaceURI.get("office"), "value-type", "date");
			writer.writeAttribute("office", hashNamespaceURI.get("office"), "date-value", o.toXMLFormat());
	   		writer.writeAttribute("table", hashNamespaceURI.get("table"), "style-name", "ce2");
			writer.writeStartElement("text", "p", hashNamespaceURI.get("text"));
			// The display text is day/month/year without zero padding, with months counted from 1.
			writer.writeCharacters(o.getDay()+"/"+o.getMonth()+"/"+o.getYear() );
			writer.writeEndElement();
			writer.writeEndElement();
		}

	}

	/**
	 * write cell from date
	 * @param o
	 * @throws XMLStreamException 
	 * @throws DatatypeConfigurationException 
	 */
	public void writeCell(Date o) throws XMLStreamException, DatatypeConfigurationException {
		if (o == null)
			writeCell("");
		else {
			// The Date is placed in a calendar in the JVM default time zone before the calendar
			// overload converts it.
			GregorianCalendar gcal = new GregorianCalendar();
			gcal.setTime(o);
			writeCell(gcal);
		}

	}

	/**
	 * write cell from boolean <table:table-cell office:value-type="boolean"
	 * office:boolean-value="true" calcext:value-type="boolean">
	 * 
	 * @param o
	 * @throws XMLStreamException 
	 */
	public void writeCell(boolean o) throws XMLStreamException {
		// create line if not exist
		if (!tableRowStarted)
			writeLine();
		// Boolean cells keep the value in office:boolean-value and show the same word, "true" or
		// "false", as text.
		writer.writeStartElement("table", "table-cell", hashNamespaceURI.get("table"));
		writer.writeAttribute("office", hashNamespaceURI.get("office"), "value-type", "boolean");
   		writer.writeAttribute("table", hashNamespaceURI.get("table"), "style-name", "ce1");
		String bvalue ="false";
		if (o)
			bvalue ="true";
		writer.writeAttribute("office", hashNamespaceURI.get("office"), "boolean-value", bvalue);
		writer.writeStartElement("text", "p", hashNamespaceURI.get("text"));
		writer.writeCharacters(bvalue);
		writer.writeEndElement();
		writer.writeEndElement();
	}

	/**
	 * <table:table-cell office:time-value="PT23H05M29S" office:value-type="time"/>
	 * @param o
	 * @throws XMLStreamException 
	 */
	public void writeCell(Duration o) throws XMLStreamException {
		if (o == null)
			writeCell("");
		else {
			// create line if not exist
			if (!tableRowStarted)
				writeLine();
			writer.writeStartElement("table", "table-cell", hashNamespaceURI.get("table"));
			writer.writeAttribute("office", hashNamespaceURI.get("office"), "value-type", "time");
			// Duration.toString gives the lexical form, such as PT23H5M29S, while the text shows
			// hours:minutes:seconds without padding, such as "23:5:29".
			writer.writeAttribute("office", hashNamespaceURI.get("office"), "time-value", o.toString());
	   		writer.writeAttribute("table", hashNamespaceURI.get("table"), "style-name", "ce2");
			writer.writeStartElement("text", "p", hashNamespaceURI.get("text"));
			writer.writeCharacters(o.getHours()+":"+o.getMinutes()+":"+o.getSeconds());
			writer.writeEndElement();
			writer.writeEndElement();
		}

	}

	/**
	 * write cell containing a hyperlink
	 * @param theUri link target
	 * @param description link text, the URI itself if null
	 * @throws XMLStreamException 
	 */
	public void writeCell(URI theUri, String description) throws XMLStreamException {
		// A null link becomes an empty string cell; a null description falls back to the URI text.
		if (theUri == null) {
			writeCell("");
			return;
		}
		if (description==null) {
			description=theUri.toString();
		}
		// create line if not exist
		if (!tableRowStarted)
			writeLine();
		writer.writeStartElement("table", "table-cell", hashNamespaceURI.get("table"));
		
   		writer.writeAttribute("table", hashNamespaceURI.get("table"), "style-name", "ce1");
		writer.writeAttribute("office", hashNamespaceURI.get("office"), "value-type", "string");
		writer.writeStartElement("text", "p", hashNamespaceURI.get("text"));
			// The link is a text:a element inside the paragraph; the three end calls below close
			// a, then p, then the cell.
			writer.writeStartElement("text", "a", hashNamespaceURI.get("text"));
			
				writer.writeAttribute("xlink", hashNamespaceURI.get("xlink"), "href", theUri.toString());
				writer.writeAttribute("xlink", hashNamespaceURI.get("xlink"), "type", "simple");
				
				writer.writeCharacters(description);
			writer.writeEndElement();
		writer.writeEndElement();
		writer.writeEndElement();
	}

}
