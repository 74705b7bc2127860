package fr.lanvatia.moulon.utils.ppxmloutput;

import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;

import javax.xml.stream.XMLStreamWriter;

import org.apache.log4j.Logger;

/**
 * A XHTML writer, write a XHTML page prepared for adding gwt stuff 
 *
 */
public class XhtmlGwtPageWriter extends PpXmlWriterBase {
	
	private static final Logger logger = Logger.getLogger(MzMlOutput.class);
	
	
	static String namespaceURI = "http://www.w3.org/1999/xhtml";
	static String xmlnsxsi = "http://www.w3.org/2001/XMLSchema-instance";
	static String xsischemaLocation = "http://www.w3.org/1999/xhtml http://www.w3.org/2002/08/xhtml/xhtml1-strict.xsd";
	protected XMLStreamWriter writer;
	protected Controller controller;
	
	// ppgwt application root :
	protected String URL_GWT_BASE = new String();
	/**
	 * usefull to build a gwt page into a complete html page
	 *
	 */
	XhtmlGwtPageWriter(Controller controller, XMLStreamWriter writer)throws ProticPortException{
		// Writes the html start tag and the whole head, then leaves html and body open. The caller
		// adds content with write() and must close both, for example through writeEndDocument.
		super(controller, writer);
		this.controller = controller;
		this.writer = writer;
		// The base is given a trailing slash, so script paths are appended without one.
		URL_GWT_BASE = proticPortBaseUrl() + "web_view/lib/javascript/" ;
		try{
			// The xsi prefix is bound before the start tag so that the schemaLocation attribute
			// below, written by namespace URI, comes out as xsi:schemaLocation. writeNamespace
			// then emits the declarations themselves.
			writer.setPrefix("xsi", xmlnsxsi);
			writer.setDefaultNamespace(namespaceURI);
			writer.writeStartElement("html");
			writer.writeNamespace("xsi", xmlnsxsi);
			writer.writeDefaultNamespace(namespaceURI);
			// if you want xml_schema validation at your own risks, do the following :
			writer.writeAttribute(xmlnsxsi, "schemaLocation", xsischemaLocation);
			writer.writeAttribute("lang", "en");
			writer.writeAttribute("xml:lang", "en");
			writeHead();
		}catch ( Exception e) {
			// utilisation du Log4j
			logger.error("ERROR writing XHTML : " + e.getMessage(), e);
			// Only the message is carried into the ProticPortException; the stack trace survives
			// only in the log.
			throw new ProticPortException("ERROR writing XHTML " + e.getMessage());
		}
	}
	/**
	 * the PROTICport url, always ending with a slash
	 */
	private String proticPortBaseUrl() throws ProticPortException {
		String url = String.valueOf(controller.getProticPortUrl());
		return url.endsWith("/") ? url : url + "/";
	}
	/**
	 * write the head element and open the body
	 * 
	 * @throws ProticPortException
	 */
	private void writeHead() throws  ProticPortException{
		try{
			writer.writeStartElement("head");
			writer.writeStartElement("meta");
			writer.writeAttribute("http-equiv", "Content-Type");
			writer.writeAttribute("content", "text/html; charset=utf-8");
			writer.writeEndElement();
			writer.writeStartElement("title");
			writer.writeCharacters("PROTICport experimental gwt page");
			writer.writeEndElement();
			writer.writeStartElement("script");
			writer.writeAttribute("type", "text/javascript");
			writer.writeAttribute("language", "javascript");
			writer.writeAttribute("src", URL_GWT_BASE + "ppgwt/ppgwt.nocache.js");
			writer.writeEndElement();
			writer.writeStartElement("link");
			writer.writeAttribute("rel", "stylesheet");
			writer.writeAttribute("href", proticPortBaseUrl() + "web_view/css/main.css");
			writer.writeAttribute("type", "text/CSS");
			writer.writeEndElement();
			writer.writeStartElement("link");
			writer.writeAttribute("rel", "stylesheet");
			writer.writeAttribute("href", proticPortBaseUrl() + "web_view/css/form.css");
			writer.writeAttribute("type", "text/CSS");
			writer.writeEndElement();
			writer.writeEndElement();
			// The body start tag is left open here, and the noscript block becomes its first
			// child.
			writer.writeStartElement("body");
			writer.writeStartElement("noscript");
			writer.writeStartElement("div");
			writer.writeCharacters("Your web browser must have JavaScript enabled in order for this application to display correctly.");
			writer.writeEndElement();
			writer.writeEndElement();			
		}catch ( Exception e) {
			// utilisation du Log4j
			logger.error("ERROR writing XHTML : " + e.getMessage(), e);
			throw new ProticPortException("ERROR writing XHTML " + e.getMessage());
		}
	}
	
	/**
	 * write the div place holder for gwt app
	 * 
	 * @throws ProticPortException
	 */
	public void write()throws ProticPortException{
		try{
			// Adds one empty placeholder div into the still open body and closes only that div.
			writer.writeStartElement("div");
			writer.writeAttribute("id", "PROTICportGwtApp");
			writer.writeEndElement();
		}catch ( Exception e) {
			// utilisation du Log4j
			logger.error("ERROR writing XHTML : " + e.getMessage(), e);
			throw new ProticPortException("ERROR writing XHTML " + e.getMessage());
		}
	}

	
}
