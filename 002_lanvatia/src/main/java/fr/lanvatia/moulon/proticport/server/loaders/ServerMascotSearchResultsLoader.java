/*
 * Loads a Mascot search results XML file inside a single database transaction. parseInputStream
 * streams the input through a SAX reader whose HandlerMascotSearchResults content handler receives
 * this loader and the controller, commits once the whole document has been parsed, and reports
 * success. Any exception, parse errors included, rolls the transaction back and ends the report
 * with an error message.
 */
package fr.lanvatia.moulon.proticport.server.loaders;

import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;
import fr.lanvatia.moulon.proticport.model.loaders.MascotSearchResultsLoader;
import fr.lanvatia.moulon.utils.MyErrorHandler;
import fr.lanvatia.moulon.utils.input.saxhandlers.HandlerMascotSearchResults;

import java.io.InputStream;

import org.apache.log4j.Logger;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.XMLReaderFactory;

/**
 * 
 *<p>
 *This subclass of the model MascotSearchResultsLoader implements the parseInputStream
 * function.
 *</p>
 *
 */
public class ServerMascotSearchResultsLoader extends MascotSearchResultsLoader {
	private static final Logger logger = Logger
			.getLogger(ServerMascotSearchResultsLoader.class);

	ServerLoaderXmlWriter writer;

	public ServerMascotSearchResultsLoader(Controller controller) {
		super(controller);
	}

	@Override
	protected void parseInputStream(InputStream is) throws ProticPortException {

		logger.debug("parseInputStream begin");

		try {
			controller.beginTransaction();

			HandlerMascotSearchResults handler = new HandlerMascotSearchResults(
					this, controller);

			XMLReader saxParser;
			try {
				saxParser = XMLReaderFactory.createXMLReader();
				// Disabling external general and parameter entities stops the parser from
				// resolving entity references to outside resources while reading the uploaded
				// file.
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

			sucessfullyCompletedMessage("Mascot search results file successfully loaded");

		} catch (Exception e) {

			// The message is built before the rollback so that any rollback failure text is
			// appended and included in the single error message sent afterwards.
			String message = "ERROR reading  Mascot search results file : "
					+ e.getMessage();
			logger.debug("Exception e " + message);

			try {
				controller.rollbackTransaction();
			} catch (ProticPortException e1) {
				message += e1.getMessage();
			}
			errorMessage(message);

		}

		logger.debug("parseInputStream end");
	}
}
