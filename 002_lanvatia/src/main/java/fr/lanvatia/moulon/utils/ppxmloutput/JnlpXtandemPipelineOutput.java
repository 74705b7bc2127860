/*
 * Streams the Java Web Start descriptor that launches the X!Tandem Pipeline client on one PROTICdb
 * document, as a JAX-RS response body. The constructor decodes the Basic credential into login and
 * password and keeps the document URL. write, called with the response stream, builds the
 * descriptor through the shared writer field. It lists the common jars with writeJarElement, then
 * adds one resources block per platform through writeSwtRessources and writeSwt. The document URL
 * appears twice: Base64-encoded inside the descriptor's own href, and in plain form as the
 * client's first argument.
 */
package fr.lanvatia.moulon.utils.ppxmloutput;

import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;
import fr.lanvatia.moulon.proticport.server.ServerProticPortUtils;
import fr.lanvatia.moulon.utils.Base64;
import fr.lanvatia.moulon.utils.IndentingXMLStreamWriter;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URL;

import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.StreamingOutput;
import javax.xml.stream.XMLOutputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;

import org.apache.log4j.Logger;

public class JnlpXtandemPipelineOutput implements StreamingOutput {

	private final static Logger logger = Logger
			.getLogger(JnlpXtandemPipelineOutput.class);

	private String basicAuth;
	private XMLStreamWriter writer;
	private String login;
	private String password;
	/**
	 * Document the launched client opens; it must be non-null because write dereferences it.
	 */
	private URL xpipDocument;

	public JnlpXtandemPipelineOutput(String Basic, URL XpipDocument) throws ProticPortException {
		this.basicAuth = Basic;

		byte[] basicBytes = Base64.decode(basicAuth.getBytes());
		logger.debug("basicBytes " + basicBytes);
		String basicDecoded = new String(basicBytes);
		// only the first colon separates login from password
		String decode[] = basicDecoded.split(":", 2);
		logger.debug(decode.length + " " + decode[0]);
		this.login = decode[0];
		// Split with limit 2, so for user:pa:ss the password keeps its colon (pa:ss); with no
		// colon at all this read throws ArrayIndexOutOfBoundsException.
		this.password = decode[1];
		this.xpipDocument = XpipDocument;
	}


	public void write(OutputStream outputStream) {

		try {
			XMLOutputFactory factory = XMLOutputFactory.newInstance();
			this.writer = new IndentingXMLStreamWriter(factory
					.createXMLStreamWriter(outputStream));

			writer.writeStartDocument("UTF-8", "1.0");
			writer.writeStartElement("jnlp");
			writer.writeAttribute("codebase",
					ServerProticPortUtils.getProticDB2Url() + "applet/xtandempipeline/");
			
			// The encoded URL goes into a single path segment of the href, but Base64 output can
			// contain a slash.
			String xpipUrlBase64 = Base64.encodeBytes(xpipDocument.toString().getBytes());
			// Each slash becomes three underscores, e.g. ab/c= becomes ab___c=; decoding it back
			// requires turning ___ into a slash first.
			xpipUrlBase64 = xpipUrlBase64.replace("/", "___");
			
			// Shape: base URL + jnlp/ + credential + / + encoded document URL +
			// /xtandempipeline.jnlp, so the launcher re-fetches this same descriptor.
			String encodedurl =  ServerProticPortUtils.getUrlBase() + "jnlp/" + basicAuth
			+ "/" + xpipUrlBase64 + "/xtandempipeline.jnlp";
			
			writer.writeAttribute("href", encodedurl);

			writer.writeStartElement("information");

			writer.writeStartElement("title");
			writer.writeCharacters("X!Tandem Pipeline");
			writer.writeEndElement();

			writer.writeStartElement("vendor");
			writer.writeCharacters("Example Lab");
			writer.writeEndElement();

			writer.writeStartElement("homepage");
			writer.writeAttribute("href", "http://tools.example/bioinfo/xtandempipeline");
			writer.writeEndElement();

			writer.writeStartElement("description");
			writer.writeCharacters("upload multiple files to PROTICdb");
			writer.writeEndElement();

			writer.writeStartElement("description");
			writer.writeAttribute("kind", "short");
			writer.writeCharacters("Software to analyse, filters, view and export X!Tandem results");
			writer.writeEndElement();

			writer.writeStartElement("offline-allowed");
			writer.writeEndElement();

			writer.writeEndElement();

			writer.writeStartElement("security");
			writer.writeStartElement("all-permissions");
			writer.writeEndElement();
			writer.writeEndElement();

			writer.writeStartElement("resources");

			writer.writeStartElement("j2se");
			writer.writeAttribute("version", "1.6+");
			writer.writeAttribute("java-vm-args", "-ea -Xincgc -verbose");
			writer.writeEndElement();
			
			// These paths resolve against the xtandempipeline codebase; only XtandemPipeline.jar
			// is flagged main by writeJarElement.
			String jarList[] = { "XtandemPipeline.jar", "lib/log4j-1.2.jar", "lib/PPClient.jar",
					"lib/libodsstream.jar", "lib/libproteomicsvg.jar",
					"lib/xalan-2.6.0.jar",
					"lib/xercesImpl-2.9.1.jar",
					"lib/xml-apis-1.3.04.jar",
					"lib/xml-apis-ext-1.3.04.jar"
					 };

			for (String jar : jarList) writeJarElement(jar);
			 
			 // jarList is reassigned per group, and all three groups go into the same resources
			 // element, which ends below.
			 jarList = new String[] {  "lib/http/commons-codec-1.2.jar", 
					"lib/http/commons-httpclient-3.1.jar",
					"lib/http/commons-logging-1.0.4.jar" };
				
			 for (String jar : jarList) writeJarElement(jar);
			 
			 jarList = new String[] {  "lib/batik/batik-anim-1.7.jar",
					"lib/batik/batik-awt-util-1.7.jar",
					"lib/batik/batik-bridge-1.7.jar",
					"lib/batik/batik-codec-1.7.jar", 
					"lib/batik/batik-css-1.7.jar",
					"lib/batik/batik-dom-1.7.jar",
					"lib/batik/batik-ext-1.7.jar", 
					"lib/batik/batik-gvt-1.7.jar",
					"lib/batik/batik-parser-1.7.jar",
					"lib/batik/batik-script-1.7.jar",
					"lib/batik/batik-svg-dom-1.7.jar",
					"lib/batik/batik-svggen-1.7.jar",
					"lib/batik/batik-transcoder-1.7.jar",
					"lib/batik/batik-util-1.7.jar",
					"lib/batik/batik-xml-1.7.jar" };

			 for (String jar : jarList) writeJarElement(jar);

			
			writer.writeEndElement();

			// Called after the common resources element is closed, because each platform block is
			// its own sibling resources element.
			writeSwtRessources();
			writer.writeStartElement("application-desc");
			writer.writeAttribute("main-class", "fr.lanvatia.pappso.xtandempipeline.XtandemPipelineMain");

			writer.writeStartElement("argument");
			// Restores the query separator: a URL string containing get_protic_file.phpid=7
			// becomes get_protic_file.php?id=7, and other strings pass unchanged.
			String xpipDocumentStr = xpipDocument.toString().replace("get_protic_file.phpid=", "get_protic_file.php?id=");
			logger.debug("xpipDocumentStr " + xpipDocumentStr);
			writer.writeCharacters(xpipDocumentStr);
			writer.writeEndElement();
			
			// Client arguments are positional: document URL, login, password.
			writer.writeStartElement("argument");
			writer.writeCharacters(login);
			writer.writeEndElement();

			writer.writeStartElement("argument");
			writer.writeCharacters(password);
			writer.writeEndElement();

			writer.writeEndElement();

			// Not closed here; writeEndDocument ends every open start tag, closing update and
			// jnlp.
			writer.writeStartElement("update");
			writer.writeAttribute("check", "always");
			writer.writeAttribute("policy", "always");

			writer.writeEndDocument();
			writer.flush();
			writer.close();
			outputStream.flush();
			logger.debug("No errors writing mzXml. All seems OK!");
		} catch (Exception e) {
			
			// Logged at debug level only, then rethrown as WebApplicationException so JAX-RS
			// reports a server error.
			logger.debug("ERROR writing mzXml : " + e.getMessage(), e);
			throw new WebApplicationException(e);
		}

	}

	/**
	 * Six blocks, two for Windows and four for Linux; amd64 and x86_64 share the 64-bit jar, and
	 * the arch-less Linux entry uses the x86 jar for Linux on any architecture.
	 */
	private void writeSwtRessources() throws XMLStreamException {

		writeSwt("Windows", "x86", "lib/swt/swt-win32-windows-x86.jar");
		writeSwt("Windows", "x86_64", "lib/swt/swt-win32-windows-x86_64.jar");

		writeSwt("Linux", "x86_64", "lib/swt/swt-gtk-linux-x86_64.jar");
		writeSwt("Linux", "amd64", "lib/swt/swt-gtk-linux-x86_64.jar");
		writeSwt("Linux", "x86", "lib/swt/swt-gtk-linux-x86.jar");
		writeSwt("Linux", null, "lib/swt/swt-gtk-linux-x86.jar");

	}

	/**
	 * Each block also repeats the j2se 1.6+ requirement alongside its single jar.
	 */
	private void writeSwt(String os, String arch, String jar)
			throws XMLStreamException {
		writer.writeStartElement("resources");
		writer.writeAttribute("os", os);
		if (arch != null)
			writer.writeAttribute("arch", arch);

		writer.writeStartElement("j2se");
		writer.writeAttribute("version", "1.6+");
		writer.writeEndElement();

		writer.writeStartElement("jar");
		writer.writeAttribute("href", jar);
		writer.writeEndElement();

		writer.writeEndElement();
	}

	private void writeJarElement(String jar) throws XMLStreamException {
		writer.writeStartElement("jar");
		writer.writeAttribute("href", jar);
		// Exact string match, so only the pipeline jar is flagged main; every jar is downloaded
		// eagerly.
		if ("XtandemPipeline.jar".equals(jar))
			writer.writeAttribute("main", "true");
		writer.writeAttribute("download", "eager");

		writer.writeEndElement();
	}
	
}
