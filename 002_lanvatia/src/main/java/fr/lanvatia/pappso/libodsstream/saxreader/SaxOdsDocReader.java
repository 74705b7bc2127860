/*
 * Reads an ODS spreadsheet from a file or from a caller-supplied stream. It scans the zip entries
 * for content.xml and streams that entry through a SAX parser whose content handler is a
 * SaxHandlerContentXml built around this reader. Subclasses override only the empty sheet, line
 * and cell hooks they need. The counter methods keep a sheet, line and column position that the
 * getters report; starting a sheet resets the line count, and starting a line resets the column
 * count.
 */
package fr.lanvatia.pappso.libodsstream.saxreader;

import fr.lanvatia.pappso.libodsstream.reader.OdsCell;
import fr.lanvatia.pappso.libodsstream.reader.OdsSheet;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.XMLReaderFactory;

public abstract class SaxOdsDocReader {
	private InputStream input;
	/**
	 * True only when this object opened the file itself; a caller-supplied stream is left open so
	 * the caller can close it.
	 */
	private boolean closeInput=false;
	private long lineNumber=0;
	private long sheetNumber=0;
	private String sheetName=null;
	private long columnNumber=0;
	/**
	 * Letters A to Z, read by getColumnPositionStr at index column number minus one.
	 */
	static char alphabet[] =  new char[26];
	
	
	static {
		int i=0;
		for (char c = 'A'; c <= 'Z'; c++)
		     alphabet[i++] = c;
	}
	
	public SaxOdsDocReader(String inputFilename) throws IOException {
		this.input = new FileInputStream(inputFilename);
		this.closeInput=true;
	}
	
	public SaxOdsDocReader(InputStream in) throws IOException {
		this.input=in;
	}
	
	/**
	 * Entries are read in zip order and the loop stops after content.xml; a stream without that
	 * entry returns without parsing anything.
	 */
	public final void readOds() throws IOException {
		ZipEntry entry;
		ZipInputStream zipInputStream = new ZipInputStream(
				new BufferedInputStream(this.input));
		try {
		while ((entry = zipInputStream.getNextEntry()) != null) {
			System.out.println("Extracting: " + entry);
			if (entry.getName().equals("content.xml")) {
				SaxHandlerContentXml parser;
				try {
					parser = new SaxHandlerContentXml(this);
				} catch (Exception e) {
					throw new IOException(
							"ERROR reading content.xml in this ods file : "
									+ e.getMessage());
				}

				// The zip stream is now positioned at content.xml, so the parser reads only that
				// entry's bytes.
				parseInputStreamContentXml(parser, zipInputStream);
				break;
			}
		}
		} finally {
			if (closeInput)
				zipInputStream.close();
		}

	}

	private final void parseInputStreamContentXml(
			SaxHandlerContentXml parser, InputStream is)
			throws IOException {
		// Every failure, including parser creation and parse errors, is rethrown as an IOException
		// that keeps only the message text.
		try {
			XMLReader xr;
			try {
				xr = XMLReaderFactory.createXMLReader();
			} catch (SAXException e) {
				e.printStackTrace();
				throw new Exception("ERROR creating XMLReaderFactory "+e.getMessage());
			}
			// do not resolve external entities from the document
			try {
				xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
				xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (SAXException e) {
				// feature not supported by this parser
			}
			xr.setContentHandler(parser);
			xr.setErrorHandler(new MyErrorHandler());
			xr.parse(new InputSource(is));
		} catch (Exception e) {
			throw new IOException("ERROR reading content.xml in this ods file : "
					+ e.getMessage());
		}
	}


	public void startSheet(OdsSheet currentSheet) throws Exception {
	}

	public void endSheet() throws Exception {
	}


	public void startLine() throws Exception {	
	}

	public void endLine() throws Exception {
	}


	public void setCell(OdsCell newCell) throws Exception {
	}

	/**
	 * Called for each new sheet: it counts the sheet, so the first sheet is 1, and restarts the
	 * line count at 0.
	 */
	protected void setSheetName(String sheetName2) {
		this.sheetName  = sheetName2;
		sheetNumber++;
		lineNumber=0;
	}

	protected void incLineNumber() {
		lineNumber++;
		columnNumber=0;
	}

	public void incColumnNumber() {
		columnNumber++;
	}

	public final String getSheetPositionStr() {
		return sheetName;
	}

	public final long getSheetPosition() {
		return sheetNumber;
	}
	
	public final long getLinePosition() {
		return lineNumber;
	}

	public final long getColumnPosition() {
		return columnNumber;
	}

	/**
	 * Columns 1 to 26 give a letter, so 3 gives "C"; from 27 upward the plain number is returned,
	 * so 27 gives "27".
	 */
	public final String getColumnPositionStr() {
		String result= ""+getColumnPosition();
		if (getColumnPosition()<27)
			result=alphabet[(int)(getColumnPosition()-1)]+"";
		return result;
	}

}
