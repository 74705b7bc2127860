/*
 * Loads an mzXML file into the database in one transaction by streaming it through a SAX reader
 * with a HandlerMzXml content handler built from this loader and the controller. The transaction
 * is committed and success reported only after the whole document parses; any exception leads to
 * an error message and a rollback.
 */
package fr.lanvatia.moulon.proticport.server.loaders;

import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;
import fr.lanvatia.moulon.proticport.model.loaders.MzXmlLoader;
import fr.lanvatia.moulon.utils.MyErrorHandler;
import fr.lanvatia.moulon.utils.input.saxhandlers.HandlerMzXml;

import java.io.InputStream;

import org.apache.log4j.Logger;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.XMLReaderFactory;

public class ServerMzXmlLoader extends MzXmlLoader {
	private static final Logger logger = Logger
			.getLogger(ServerMzXmlLoader.class);

	public ServerMzXmlLoader(Controller controller) {
		super(controller);
	}

	@Override
	protected void parseInputStream(InputStream is) throws ProticPortException {

		logger.debug("parseInputStream begin");

		try {
			controller.beginTransaction();

			HandlerMzXml handler = new HandlerMzXml(this, controller);

			XMLReader saxParser;
			try {
				saxParser = XMLReaderFactory.createXMLReader();
				// External general and parameter entities are turned off so entity references in
				// the input are not resolved from outside resources.
				saxParser.setFeature("http://xml.org/sax/features/external-general-entities", false);
				saxParser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (SAXException e1) {
				e1.printStackTrace();
				throw new ProticPortException(
						"ERROR creating XMLReaderFactory " + e1.getMessage());
			}
			saxParser.setContentHandler(handler);
			saxParser.setErrorHandler(new MyErrorHandler());

			saxParser.parse(new InputSource(is));

			controller.comitTransaction();

			sucessfullyCompletedMessage("MzXml file successfully loaded");

		} catch (Exception e) {

			String message = "ERROR reading MzXml file : " + e.getMessage();
			// Here the error is reported before the rollback, so a rollback failure appended to
			// message reaches only the log, not the reported error.
			errorMessage(message);
			logger.debug("Exception e " + message);
			try {
				controller.rollbackTransaction();
			} catch (ProticPortException e1) {
				message += e1.getMessage();
				logger.error("rollbackTransaction failed after " + message, e1);
			}
		}

		logger.debug("parseInputStream end");
	}

}
