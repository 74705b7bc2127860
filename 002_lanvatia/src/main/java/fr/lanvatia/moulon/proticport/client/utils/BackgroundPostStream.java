package fr.lanvatia.moulon.proticport.client.utils;

import fr.lanvatia.moulon.proticport.client.ClientController;
import fr.lanvatia.moulon.proticport.client.ClientProticPortUtils;
import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

import org.apache.commons.httpclient.Header;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpVersion;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.log4j.Logger;

/**
 * Subtilities: the post is made in a background thread, so the main thread
 * can browse and fetch the responses of the server
 */
public class BackgroundPostStream extends Thread {

	/** Object to save the logs of some important events */
	private static final Logger logger = Logger.getLogger(BackgroundPostStream.class);

	// IN
	InputStream isToPost;
	ArrayList<Header> headers;
	UrlParamsProperties urlParams;
	URL url;
	
	boolean pleaseStopIt = false;
	
	// The encapsulation class
    private PpInputStreamRequestEntity ppInputStreamEntity;
	
	
	/**
	 * A null url is rejected here so the failure shows in the caller's thread rather than silently
	 * inside run().
	 */
	public BackgroundPostStream(Controller controller, URL url, UrlParamsProperties urlParams, InputStream is) throws ProticPortException {
		if (url==null) {
			throw new ProticPortException("url is null");
		}
		// IN
		// store the stream or the file
		this.isToPost = is;

		ClientController clientController = (ClientController) controller;

		// "application/xml"
		headers = clientController.constructHeaders("application/xml");
		this.urlParams = urlParams;
		this.url = url;
	}

	/**
	 * No exception can leave run(); failures are only logged. After pleaseStopIt the resulting
	 * failure is expected, so it is logged at debug level. The response stream returned by the
	 * post is not used.
	 */
	@Override
	public void run() {		
		try {
			doPostFileResultStream(url.toString(), urlParams, headers, isToPost);
		}
		catch (ProticPortException ppe) {
			if (pleaseStopIt) {
				logger.debug(ppe.getMessage());
			} else {
			String error = "ERROR while uploading file\n" + ppe.getMessage();
			logger.error(error);
			ppe.printStackTrace();
			}
		}
	}
	
	/**
	 * The flag is set before the entity is told to stop. When the write then aborts with an
	 * IOException, the catch block already sees the stop as requested.
	 */
	public  synchronized void pleaseStopIt() {
		pleaseStopIt = true;
		if (ppInputStreamEntity != null) {
			ppInputStreamEntity.pleaseStopIt();
		}
	}

	/**
	 * A null list gives a fixed text instead of failing. Each header is followed by a newline.
	 */
	private String headersToString(ArrayList<Header> headers) {
		StringBuffer listOfHeaders = new StringBuffer("");
		if (headers == null) {
			return ("No header: null");
		}
		for (Header header : headers) {
			listOfHeaders.append(header.toString() + "\n");
		}
		return (listOfHeaders.toString());
	}


	/**
	 * Post a stream as the body of the request to the url and receive the
	 * stream of the response.
	 * 
	 * @param url
	 * @param urlParams
	 * @param headers
	 * @param file
	 *            the file or message or serialized object to post
	 * @return
	 * @throws ProticPortException
	 */
	private InputStream doPostFileResultStream(String url, UrlParamsProperties urlParams,
			ArrayList<Header> headers, InputStream file) throws ProticPortException {

		logger.debug("POST and get stream not buffered from " + url);
		logger.debug("... With headers: \n" + headersToString(headers));

		PostMethod post = new PostMethod(url);
		// Unlike headersToString, this loop requires headers to be non-null.
		for (int index = 0; index < headers.size(); index++) {
			post.addRequestHeader(headers.get(index));
		}

		// load parameter  
		if (urlParams!=null) {
			// Parameters go in the query string because the body carries only the raw stream.
			post.setQueryString(urlParams.getNameValuePairArr());
		}
		
		System.out
				.println("InputStreamRequestEntity");

		/**
		 * prepare entity for writeRequest looping over the inputStream
		 */
		System.out.println("post.setRequestEntity(requestEntity);");
		// Kept in a field so pleaseStopIt can reach it from another thread while executeMethod is
		// still writing the body.
		synchronized (this) {
			ppInputStreamEntity = new PpInputStreamRequestEntity(file);
			if (pleaseStopIt) {
				ppInputStreamEntity.pleaseStopIt();
			}
		}
		post.setRequestEntity(ppInputStreamEntity);
		// Modify the parameters on that method, not on the client
		post.getParams().setParameter("http.protocol.version", HttpVersion.HTTP_1_1);
		// Create a new instance of an HttpClient
		System.out.println("HttpClient httpclient = new HttpClient();");
		HttpClient httpclient = new HttpClient();

		try {
			// Use an integer to hold the method's status
			System.out.println("int statusCode = httpclient.executeMethod(post);");
			int statusCode = httpclient.executeMethod(post);
			ClientProticPortUtils.checkHttpStatusCode(statusCode, post);

			// Now do something with the response
			System.out.println("InputStream stream = post.getResponseBodyAsStream();");
			InputStream stream = post.getResponseBodyAsStream();
			return stream;
		} catch (IOException ioe) {
			// An IOException caused by a requested stop is reported as a stop message, not as a
			// transport error.
			if (pleaseStopIt) {
				String message = "user gently asked to stop upload "+ ioe.getMessage();
				logger.debug(message);
				throw new ProticPortException(message);
			} else {
				logger.error("An IOException is thrown: an I/O (transport) problem occurs while obtaining the response body: "
								+ ioe.getMessage());
				throw new ProticPortException(ioe.getMessage(), ioe.getCause());
			}
		} finally {
			// Release the connection.
			post.releaseConnection();
		}
	}
}
