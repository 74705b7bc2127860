package fr.lanvatia.moulon.proticport.client.utils;

import fr.lanvatia.moulon.proticport.client.ClientController;
import fr.lanvatia.moulon.proticport.client.ClientProticPortUtils;
import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.exceptions.InternalServerErrorException;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;

import java.io.IOException;
import java.io.InputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.util.ArrayList;

import org.apache.commons.httpclient.Header;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.log4j.Logger;

/**
 * Polls the server's message channel for a loader and copies each chunk into a pipe, which is read
 * through getInputStream. Polling ends on a chunk ending with "</loader>", an I/O failure, an
 * error status from the server, or an interruption.
 */
public class LoadingChannelInput extends Thread {
	
	/** Object to save the logs of some important events */
	private static final Logger logger = Logger.getLogger(LoadingChannelInput.class);

	PipedOutputStream pos = null;
	PipedInputStream pis = null;
	int channelId;
	ArrayList<Header> headers;
	private String urlBase;

	boolean isFinished = false;
	boolean isIoFailure = false;
	/**
	 * Temporisation de temps entre deux interrogations de service de messages du loader 
	 * pour avoir un meilleur timing de l'affichage
	 * des messages sur la sortie standard en synchronisation
	 * avec les messages web.
	 */
	private long temporisation = 10;

	public LoadingChannelInput(Controller controller, int channelId) throws ProticPortException {
		ClientController clientController = (ClientController) controller;

		// "application/xml"
		headers = clientController.constructHeaders("application/xml");
				
		urlBase = controller.getProticPortUrl().toString() + "load/channel/"+channelId;

		// The channel is opened on the server first. If that fails, the constructor throws.
		httpOpen();

		pis = new PipedInputStream();

		try {
			// If connecting fails, pos stays null and isIoFailure is set.
			pos = new PipedOutputStream(pis);
		} catch (IOException e) {
			isIoFailure = true;
			e.printStackTrace();
		}
	}

	public InputStream getInputStream() {
		return pis;
	}

	private void httpOpen() throws ProticPortException {

		GetMethod get = new GetMethod(urlBase+"/open");
		for (int index = 0; index < headers.size(); index++) {
			get.addRequestHeader(headers.get(index));
		}

		// Create a new instance of an HttpClient
		HttpClient httpclient = new HttpClient();

		try {
			// Use an integer to hold the method's status
			int statusCode = httpclient.executeMethod(get);
			ClientProticPortUtils.checkHttpStatusCode(statusCode, get);

		} catch (IOException ioe) {
			isIoFailure = true;
			logger.error("An IOException is thrown: an I/O (transport) problem occurs while obtaining the response body: "+ioe.getMessage());
			throw new ProticPortException (ioe.getMessage(),ioe.getCause());
		} finally {
			// Release the connection.
			get.releaseConnection();
		}
	}

	private void httpGet() throws ProticPortException {

		GetMethod get = new GetMethod(urlBase+"/read");
		for (int index = 0; index < headers.size(); index++) {
			get.addRequestHeader(headers.get(index));
		}

		// Create a new instance of an HttpClient
		HttpClient httpclient = new HttpClient();

		try {
			// Use an integer to hold the method's status
			int statusCode = httpclient.executeMethod(get);
			ClientProticPortUtils.checkHttpStatusCode(statusCode, get);

			String part = get.getResponseBodyAsString();
			logger.debug("part of messages :\n"+part);
			// Writing to a pipe blocks once its buffer is full, so the input stream must be
			// consumed concurrently or this thread stalls.
			pos.write(part.getBytes());
			// The end is detected only when a chunk ends exactly with the closing tag. Trailing
			// text or whitespace keeps polling going.
			if (part.endsWith("</loader>")) {
				isFinished = true;
				logger.debug("finished !!!!");
			}

		} catch (IOException ioe) {
			isIoFailure=true;
			isFinished = true;
	        logger.error("An IOException is thrown: an I/O (transport) problem occurs while obtaining the response body: "+ioe.getMessage());
	        throw new ProticPortException (ioe.getMessage(),ioe.getCause());
		} catch (InternalServerErrorException isee) {
			// An internal server error ends polling without marking an I/O failure.
			isFinished = true;
		}
		finally {
			
			// Release the connection.
			get.releaseConnection();
		}
	}

	@Override
	public void run() {
		// Other ProticPortExceptions and interruptions are printed and end polling; otherwise
		// polling continues after a 10 ms pause.
		while( ! isFinished ) {
			try {
				httpGet();
				pos.flush();
				Thread.sleep(temporisation);
			} catch (ProticPortException e) {
				isFinished = true;
				e.printStackTrace();
			} catch (IOException e) {
				isIoFailure=true;
				e.printStackTrace();
			} catch (InterruptedException e) {
				isFinished = true;
				e.printStackTrace();
			}
		}

		try {
			logger.debug("***************************************************");
			logger.debug("close input stream");
			// Closing the writing end lets the reader of the pipe reach end of stream.
			pos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	synchronized public boolean isIoFailure() {
		return isIoFailure;
	}
}
