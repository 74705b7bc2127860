/*
 * Builds a Java Web Start (JNLP) XML descriptor and streams it as a JAX-RS response body for
 * launching the gel comparator application. The constructor takes a Base64 string of the form
 * "login:password" and splits it into login and password. write() later puts the still-encoded
 * string into the descriptor's own href and passes the decoded login and password as launch
 * arguments. The writer field is only assigned inside write(), so the private helpers that use it
 * can only run during that call.
 */
package fr.lanvatia.moulon.utils.ppxmloutput;

import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;
import fr.lanvatia.moulon.proticport.server.ServerProticPortUtils;
import fr.lanvatia.moulon.utils.Base64;
import fr.lanvatia.moulon.utils.IndentingXMLStreamWriter;

import java.io.IOException;
import java.io.OutputStream;

import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.StreamingOutput;
import javax.xml.stream.XMLOutputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;

import org.apache.log4j.Logger;

public class JnlpPROTICgelComparator implements StreamingOutput {
	private static final Logger logger = Logger
			.getLogger(JnlpPROTICgelComparator.class);
	private String basicAuth;
	private XMLStreamWriter writer;
	private String login;
	private String password;

	/**
	 * The split uses limit 2, so only the first colon separates the two parts: "user:pa:ss" gives
	 * login "user" and password "pa:ss". A string with no colon gives password "".
	 */
	public JnlpPROTICgelComparator(String Basic) throws ProticPortException {
		this.basicAuth = Basic;
		// Both getBytes() and new String(...) use the platform default charset, so non-ASCII
		// credentials decode correctly only when the encoder used the same charset.
		byte[] basicBytes = Base64.decode(this.basicAuth.getBytes());
		logger.debug("basicBytes " + basicBytes);
		String basicDecoded = new String(basicBytes);
		String[] decode = basicDecoded.split(":", 2);
		logger.debug(decode.length + " " + decode[0]);
		login = decode[0];
		password = decode.length > 1 ? decode[1] : "";
	}

	/**
	 * The JAX-RS runtime calls this with the response stream. The document's sections are written
	 * in a fixed order: information, security, resources, application-desc, then update.
	 */
	public void write(final OutputStream output) {
		try {
			XMLOutputFactory factory = XMLOutputFactory.newInstance();
			// The indenting wrapper is stored in the field so that writeJarElement, writeSwt and
			// writeSwtRessources write into the same document.
			writer = new IndentingXMLStreamWriter(factory
					.createXMLStreamWriter(output));
			writer.writeStartDocument("UTF-8", "1.0");

			writer.writeStartElement("jnlp");
			writer.writeAttribute("codebase", ServerProticPortUtils
					.getProticDB2Url() + "applet/gel_comparator/");
			// The href points back to this descriptor's own URL, with the encoded credential
			// string as a path segment.
			writer.writeAttribute("href", ServerProticPortUtils.getUrlBase()
					+ "jnlp/" + this.basicAuth + "/pgelcomparator.jnlp");

			writer.writeStartElement("information");
			writer.writeStartElement("title");
			writer.writeCharacters("launching PROTICdb applet via Java web start");
			writer.writeEndElement();
			writer.writeStartElement("vendor");
			writer.writeCharacters("INRA Moulon");
			writer.writeEndElement();

			writer.writeStartElement("homepage");
			writer.writeAttribute("href", ServerProticPortUtils
					.getProticDB2Url()
					+ "web_view/");
			writer.writeEndElement();
			writer.writeStartElement("description");
			writer.writeCharacters("gel comparator");
			writer.writeEndElement();
			writer.writeStartElement("description");
			writer.writeAttribute("kind", "short");
			writer.writeCharacters("gel comparator");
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
			// writeJarElement marks the first jar as the main jar and marks every jar for eager
			// download.
			String[] jarList = { "PROTICgelComparator.jar", "lib/PPClient.jar",
					"lib/log4j-1.2.jar", "lib/commons-codec-1.2.jar",
					"lib/commons-httpclient-3.1.jar",
					"lib/commons-logging-1.0.4.jar" };
			for (String jar : jarList) {
				writeJarElement(jar);
			}
			writer.writeEndElement();

			writer.writeStartElement("application-desc");
			writer.writeAttribute("main-class",
					"fr.lanvatia.pappso.proticdb.PROTICgelComparator");
			// The main class receives three positional arguments in this order: database URL,
			// login, password.
			writer.writeStartElement("argument");
			writer.writeCharacters(ServerProticPortUtils.getProticDB2Url()
					.toString());
			writer.writeEndElement();
			writer.writeStartElement("argument");
			writer.writeCharacters(this.login);
			writer.writeEndElement();
			writer.writeStartElement("argument");
			writer.writeCharacters(this.password);
			writer.writeEndElement();
			writer.writeEndElement();

			writer.writeStartElement("update");
			writer.writeAttribute("check", "always");
			writer.writeAttribute("policy", "always");

			// writeEndDocument closes any start tags that are still open, which here are update
			// and jnlp.
			writer.writeEndDocument();
			writer.flush();
			writer.close();
			output.flush();
			logger.debug("No errors writing mzXml. All seems OK!");
		} catch (Exception e) {

			try {
				// The XML written so far may already be on the stream, so the message is appended
				// after it. String.valueOf turns a null message into "null".
				output.write(String.valueOf(e.getMessage()).getBytes());
			} catch (IOException e1) {
				logger.debug("ERROR : " + e.getMessage(), e);
			}
			logger.debug("ERROR writing mzXml : " + e.getMessage(), e);
			throw new WebApplicationException(e);
		}
	}

	/**
	 * Writes one OS-specific resources block per platform entry. The final Linux entry has a null
	 * arch, so writeSwt omits the arch attribute and that block applies to any Linux architecture.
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
	 * Each call emits a complete, self-closed resources element containing a j2se and a jar child.
	 * The writer field must already be set by write().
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
		// Only the exact name "PROTICgelComparator.jar" gets main="true". Every other jar gets
		// only href and download attributes.
		if ("PROTICgelComparator.jar".equals(jar))
			writer.writeAttribute("main", "true");
		writer.writeAttribute("download", "eager");
		writer.writeEndElement();
	}
}
