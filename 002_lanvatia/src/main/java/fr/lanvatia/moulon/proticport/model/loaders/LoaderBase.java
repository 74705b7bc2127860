/*
 * Base for loaders that tracks one parse run and sends its progress, error and completion messages
 * to an attached LoaderReporter or, when none is set, to the log. The error and completion
 * callbacks mark the run finished and keep their message. parse resets that state and calls the
 * parseInputStream hook, but skips the call when the previous run finished without an error. The
 * base parseInputStream and pleaseStopIt throw, so a loader that does not override them fails on
 * parse or stop.
 */
package fr.lanvatia.moulon.proticport.model.loaders;

import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;

import java.io.InputStream;

import org.apache.log4j.Logger;

public class LoaderBase implements LoaderReporter {

	private final static Logger logger = Logger.getLogger(LoaderBase.class);
	
	/**
	 * Optional receiver for messages; while it is null, messages go to the logger instead.
	 */
	protected LoaderReporter reporter=null;
	protected String entireLocalFilePath;
	private boolean isFinished=false;
	private String messageSuccess=null;
	private String messageError=null;

	/**
	 *  the only way to report loading progress is via the reporter
	 * @param reporter the progress reporter
	 */
	final public void setReporter(LoaderReporter reporter){
		this.reporter = reporter;
	}

	public String getLocalFilePath() {
		return entireLocalFilePath;
	}
	
	public void setLocalFilePath(String localPath) {
		entireLocalFilePath=localPath;
	}
	
	@Override
 	final public void progressMessage(String message,Double pos,Double tot){
		// With no reporter, the position and total are appended to the text and logged at debug
		// level; for example message "rows", pos 3.0 and tot 10.0 log "progress : rows 3.0 on
		// 10.0".
		if (reporter!=null)
			reporter.progressMessage(message,pos,tot);
		else{
			if (message==null) message="";
			if (pos!=null) message+=" "+pos;
			if (tot!=null) message+=" on "+tot;
			logger.debug("progress : " +message);
		}
	}

	@Override
 	final public void errorMessage(String message) throws ProticPortException{
		// State is recorded before forwarding, so isFinished and isError already hold even if the
		// reporter's errorMessage throws.
		isFinished=true;
		messageError=message;
		if (reporter!=null)
			reporter.errorMessage(message);
		else{
			logger.error("error : " +message);
		}
	}

	@Override
 	final public void sucessfullyCompletedMessage(String message){
		isFinished=true;
		messageSuccess=message;
		if (reporter!=null)
			reporter.sucessfullyCompletedMessage(message);
		else{
			logger.debug("completed : " +message);
		}
	}

	@Override
	final public void progressMessage(String message){
		// This form clears the finished flag, and its text is dropped when no reporter is set.
		isFinished=false;
		if (reporter!=null)
			reporter.progressMessage(message);
	}

	final public synchronized boolean isFinished() {
		return isFinished;
	}

	final public synchronized boolean isError() {
		// An error is signalled by a non-null error message, so errorMessage(null) marks the run
		// finished without counting as an error.
		if (messageError!=null)
			return true;
		return false;
	}

	final public String getErrorMessage() {
		return messageError;
	}

	final public String getSuccessMessage() {
		return messageSuccess;
	}

	/**
	 * parses the input stream unless a previous parse finished without error
	 * @param is the stream to load
	 * @throws ProticPortException 
	 */
	public final void parse(InputStream is) throws ProticPortException{
		// A fresh loader (not finished) parses, and after an error it parses again. After a
		// successful completion the call returns without reading the stream.
		if ((!isFinished()) || isError()) {
			// Clearing the old messages before the hook keeps a new error or success from mixing
			// with the previous run's result.
			isFinished=false;
			messageSuccess=null;
			messageError=null;
			parseInputStream(is);
		}
	}

	protected void parseInputStream(InputStream is) throws ProticPortException{
		throw new ProticPortException("The object "+this.getClass().getName()+" must implement the protected member function parseInputStream(InputStream is)");
	}

	public void pleaseStopIt() throws ProticPortException{
		throw new ProticPortException("The loader "+this.getClass().getName()+" must implement the protected member function pleaseStopIt()");
	}
	
}
