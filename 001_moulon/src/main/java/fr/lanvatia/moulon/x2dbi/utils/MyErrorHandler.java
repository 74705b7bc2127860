/*
 * Implements a SAX error handler that logs warnings and recoverable errors at the matching log4j
 * level and lets parsing continue. A fatal error is logged, printed to standard output, and then
 * rethrown as a SAXException, which ends the parse.
 */
package fr.lanvatia.moulon.x2dbi.utils;

import org.apache.log4j.Logger;
import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class MyErrorHandler implements ErrorHandler {

	private static final Logger logger = Logger.getLogger(MyErrorHandler.class);

	@Override
	public void warning(SAXParseException exception) throws SAXException {
		logger.warn("**Parsing Warning**\n" + "\t Line:    "
				+ exception.getLineNumber() + "\n" + "\t URI:\t"
				+ exception.getSystemId() + "\n" + "\t Message: "
				+ exception.getMessage());

	}

	@Override
	public void error(SAXParseException exception) throws SAXException {
		// Returning normally means a validation error does not stop the parse; it is only recorded
		// in the log.
		logger.error("**Parsing Error**\n" + "\t Line:    "
				+ exception.getLineNumber() + "\n" + "\t URI:     "
				+ exception.getSystemId() + "\n" + "\t Message: "
				+ exception.getMessage());
	}

	@Override
	public void fatalError(SAXParseException exception) throws SAXException {
		logger.fatal("**Parsing Fatal Error**\n" + "\t Line:    "
				+ exception.getLineNumber() + "\n" + "\t URI:     "
				+ exception.getSystemId() + "\n" + "\t Message: "
				+ exception.getMessage());

		System.out.println("**Parsing Fatal Error**\n" + "\t Line:    "
				+ exception.getLineNumber() + "\n" + "\t URI:     "
				+ exception.getSystemId() + "\n" + "\t Message: "
				+ exception.getMessage());
		// Throwing here aborts the parse, and the caller of the parser receives this message,
		// which adds the column number that the logged text leaves out.
		throw new org.xml.sax.SAXException("ERROR at line "
				+ exception.getLineNumber() + " column "
				+ exception.getColumnNumber() + " : " + exception.getMessage());
	}
}
