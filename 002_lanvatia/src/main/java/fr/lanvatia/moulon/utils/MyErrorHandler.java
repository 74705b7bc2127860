/*
 * Reports SAX parse problems through log4j. Warnings and recoverable errors are only logged, so
 * the parse carries on. A fatal error is logged, printed to standard output and rethrown as a
 * SAXException that carries its line and column.
 */
package fr.lanvatia.moulon.utils;

import org.apache.log4j.Logger;
import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class MyErrorHandler implements ErrorHandler {
	
	 private static final Logger logger = Logger.getLogger(MyErrorHandler.class);


	/**
	 * Logs and returns, so parsing continues; the message gives line, URI and text but not the
	 * column.
	 */
	public void warning(SAXParseException exception) throws SAXException {
		          logger.warn("**Parsing Warning**" +
					"\n\t Line:    " + exception.getLineNumber() +
					"\n\t URI:\t" + exception.getSystemId() +
					"\n\t Message: " + exception.getMessage());
	}
	
	/**
	 * Also returns normally after logging, so a recoverable error such as a validity error does
	 * not stop the parse.
	 */
	public void error(SAXParseException exception) throws SAXException {
		          logger.error("**Parsing Error**" +
					"\n\t Line:    " + exception.getLineNumber() +
					"\n\t URI:     " + exception.getSystemId() +
					"\n\t Message: " + exception.getMessage());
	}
	
	public void fatalError(SAXParseException exception) throws SAXException {
		          logger.fatal("**Parsing Fatal Error**" +
					"\n\t Line:    " + exception.getLineNumber() +
					"\n\t URI:     " + exception.getSystemId() +
					"\n\t Message: " + exception.getMessage());
		          System.out.println("**Parsing Fatal Error**" +
						"\n\t Line:    " + exception.getLineNumber() +
						"\n\t URI:     " + exception.getSystemId() +
						"\n\t Message: " + exception.getMessage());
	              // Throwing here ends the parse; unlike the log lines, this message adds the
	              // column number.
	              throw new SAXException("ERROR at line "+exception.getLineNumber()+ " column "+ exception.getColumnNumber()+ " : "+exception.getMessage()); 
	}

}
