/*
 * Loads an uploaded MassChroQml document on the server. The stream is first copied to a temporary
 * file, then parsed with a SAX handler that builds a QuantiRun, and the same file is stored as a
 * ProticFile attached to that run. All work between beginTransaction and comitTransaction runs in
 * one controller transaction. Any exception in it reports an error message, deletes the temporary
 * file and rolls back. The file-type term is looked up once in the constructor and reused for each
 * parse.
 */
package fr.lanvatia.moulon.proticport.server.loaders;

import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.entities.OboTerm;
import fr.lanvatia.moulon.proticport.model.entities.ProticFile;
import fr.lanvatia.moulon.proticport.model.entities.ProticFileMimeType;
import fr.lanvatia.moulon.proticport.model.entities.quanti.QuantiRun;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;
import fr.lanvatia.moulon.proticport.model.loaders.MassChroQmlLoader;
import fr.lanvatia.moulon.proticport.server.ServerProticPortUtils;
import fr.lanvatia.moulon.utils.MyErrorHandler;
import fr.lanvatia.moulon.utils.input.saxhandlers.HandlerMassChroQml;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.log4j.Logger;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.XMLReaderFactory;

/**
 * ServerMassChroQmlLoader specialized MassChroQmlLoader on the server side
 *
 */
public class ServerMassChroQmlLoader extends MassChroQmlLoader {
	private final static Logger logger = Logger.getLogger(ServerMassChroQmlLoader.class);
	/**
	 * Ontology term marking the stored file's type; it is resolved once by accession in the
	 * constructor and set on each archived ProticFile.
	 */
	private OboTerm massChroQmloboTerm;
	
	/**
	 * 
	 * ServerMassChroQmlLoader constructor
	 * 
	 * @param controller the controller
	 * @throws ProticPortException
	 */
	public ServerMassChroQmlLoader(Controller controller) throws ProticPortException {
		super(controller);
		massChroQmloboTerm = this.controller.getProticPortFactory().newOboTerm();	
		// getByAcc fills the freshly created term from its accession, using the controller that
		// super(controller) has just stored.
		massChroQmloboTerm.getByAcc("PROTICdbO:0000313", controller);
	}	
	
	/**
	 * parseInputStream parses the MassChroQml file and archives it in the PROTICport repository
	 * 
	 * @param is MassChroQml file InputStream
	 * 
	 * @throws ProticPortException
	 */
	@Override
	protected void parseInputStream(InputStream is) throws ProticPortException {
		logger.debug("parseInputStream begin");
		File temporaryMassChroQfile = null;
		
		try {
			temporaryMassChroQfile = File.createTempFile(
					"temp",
					".masschroqml");
			// On the normal path the file is deleted explicitly further down; deleteOnExit only
			// matters if that deletion never happens.
			temporaryMassChroQfile.deleteOnExit();
		} catch (IOException ioException) {
			String message = "Unable to create temporary file to receive your MassChroQml file" +  ioException.getMessage();
			errorMessage(message);
			logger.debug("Exception e2 " + message);
			// Returning here happens before beginTransaction, so there is nothing to roll back;
			// the caller learns of the failure only through errorMessage.
			return ;			
		}
		
		try {
			controller.beginTransaction();			
			
			progressMessage("copying your file to the PROTICport temporary directory");
			// The upload is buffered on disk because its bytes are read twice: once by the SAX
			// parser and again when they are stored as the ProticFile content.
			ServerProticPortUtils.writeToFile(is, temporaryMassChroQfile);
			is = new FileInputStream(temporaryMassChroQfile);
			
			HandlerMassChroQml handler = new HandlerMassChroQml(this, controller);			
			XMLReader saxParser = null;
			try {
				 saxParser =  XMLReaderFactory.createXMLReader();
				 // do not resolve external entities of the uploaded file
				 saxParser.setFeature("http://xml.org/sax/features/external-general-entities", false);
				 saxParser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (SAXException e) {
				e.printStackTrace();
				throw new ProticPortException("ERROR creating XMLReaderFactory " + e.getMessage());
			} 
			// The handler builds the QuantiRun from the parsed elements, and getQuantiRun hands it
			// over once parse returns.
			saxParser.setContentHandler(handler);
			saxParser.setErrorHandler(new MyErrorHandler());
			saxParser.parse(new InputSource(is));			
			
			progressMessage("archiving your MassChroQml file in the PROTICport repository");
			
			 QuantiRun quantiRun = handler.getQuantiRun();
			 
			// copy MassChroQml file to QuantiRun
			logger.debug("newProticFile begin ");
			ProticFile quantiRunFile = quantiRun.newProticFile(controller);	
			if (quantiRunFile == null) {
				throw new ProticPortException("quantiRunFile is null"); 
			}
			
			quantiRunFile.setFileTypeTerm(massChroQmloboTerm);
			quantiRunFile.setEntireFilePath(entireLocalFilePath);
			logger.debug("newProticFile ok ");
		
			quantiRunFile.setFileMimeType(ProticFileMimeType.XML.getMimeType());
			quantiRunFile.setInProticFileRepository(true);
			logger.debug("quantiRunFile.updateNoLog(controller) begin ");
			// The ProticFile record is created only after its type, path, MIME type and repository
			// flag have been set, and its content is written after create.
			quantiRunFile.create(controller);
			
			quantiRunFile.setContent(controller, new FileInputStream(temporaryMassChroQfile));
			
			// Deletes temporaryMassChroQfile
			if (!temporaryMassChroQfile.delete()) {
				throw new ProticPortException("unable to delete temporaryMassChroQfile " + temporaryMassChroQfile.getAbsolutePath());
			}
			
			logger.debug("comitTransaction");
			controller.comitTransaction();
			
			sucessfullyCompletedMessage("MassChroQml file successfully loaded");			
		} catch (Exception e) {
			String message = "ERROR reading MassChroQml file : " + e.getMessage();
			errorMessage(message);
			logger.debug("Exception e " + message);
			try {
		    	if (temporaryMassChroQfile.exists()) {
		    		if (!temporaryMassChroQfile.delete()) {
		    			logger.error("unable to delete temporaryMassChroQfile " + temporaryMassChroQfile.getAbsolutePath());
		    		}
		    	}
				// Rollback comes after the temporary file cleanup; if rollback fails, its message
				// is appended and logged, and nothing is rethrown.
				controller.rollbackTransaction();
			} catch (ProticPortException e1) {
				message += e1.getMessage();
				logger.error("rollbackTransaction failed after " + message, e1);
			}
		}
		logger.debug("parseInputStream end");
	}

}
