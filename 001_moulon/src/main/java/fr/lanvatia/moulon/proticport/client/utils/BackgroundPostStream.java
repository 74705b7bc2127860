/*
 * Runs an HTTP/1.1 POST on its own thread, sending an input stream as the request body to a given
 * URL with query parameters and application/xml headers. Callers start it, may poll
 * getErrorMessage or call pleaseStopIt from another thread, and then join it. A
 * ProticPortException is caught in run and does not leave the thread. Rejected status and
 * transport errors are kept in errorMessage, while an I/O failure after a requested stop is only
 * logged at debug level.
 */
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
import org.apache.commons.httpclient.params.HttpMethodParams;
import org.apache.log4j.Logger;

public class BackgroundPostStream extends Thread {

    private static final Logger logger = Logger
            .getLogger(BackgroundPostStream.class);

    InputStream isToPost;
    
    ArrayList<Header> headers;
    UrlParamsProperties urlParams;
    URL url;

    /**
     * Set by pleaseStopIt and read on the upload thread; it is volatile so the IOException handler
     * sees a stop made from another thread.
     */
    volatile boolean pleaseStopIt = false;
        
    private PpInputStreamRequestEntity ppInputStreamEntity;

    /**
     * Stays null on success, and otherwise holds the message of a status or transport failure for
     * other threads to poll after start.
     */
    private volatile String errorMessage = null;
     
    public BackgroundPostStream(Controller controller, URL url, UrlParamsProperties urlParams, InputStream is)
            throws ProticPortException {
        
        // A null URL is refused at construction, so the thread never starts without a target; the
        // controller must be a ClientController.
        if (url == null)
            throw new ProticPortException("url is null");
        this.isToPost = is;
        ClientController clientController = (ClientController) controller;
        this.headers = clientController
                .constructHeaders("application/xml");
        this.urlParams = urlParams;
        this.url = url;
    }

    public void run() {
        try {
            doPostFileResultStream(this.url.toString(), this.urlParams,
                   this.headers, this.isToPost);
        } catch (ProticPortException e) {
            // A stop that the caller asked for is expected and is only logged at debug level; any
            // other failure is logged as an error.
            if (pleaseStopIt)
                logger.debug(e.getMessage());
            else {
                String error = "ERROR while uploading file\n" + e.getMessage();
                logger.error(error);
                e.printStackTrace();
            }
        }
        logger.debug(" run BackgroundPostStream end");
    }
    
    /**
     * Stops the POST. A stop asked before run has created the request entity is passed on to it
     * when it is created.
     */
    synchronized public void pleaseStopIt() {
        this.pleaseStopIt = true;
        if (this.ppInputStreamEntity != null)
            this.ppInputStreamEntity.pleaseStopIt();
    }

    private String headersToString(ArrayList<Header> headers) {

        StringBuffer listOfHeaders = new StringBuffer("");
        // Null headers give a placeholder string; otherwise each header is followed by a newline.
        if (headers == null)
            return "No header: null";
        for (Header header : headers)
            listOfHeaders.append(header.toString() + "\n");

        return listOfHeaders.toString();
    }

    private InputStream doPostFileResultStream(String url, UrlParamsProperties urlParams,
            ArrayList<Header> headers, InputStream file)
            throws ProticPortException {

        logger.debug("POST and get stream not buffered from " + url);
        logger.debug("... With headers: \n" + headersToString(headers));

        PostMethod post = new PostMethod(url);

        for (int index = 0; index < headers.size(); index++)
            post.addRequestHeader(headers.get(index));
        if (urlParams != null)
            post.setQueryString(urlParams.getNameValuePairArr());

        logger.debug("InputStreamRequestEntity");
        logger.debug("post.setRequestEntity(requestEntity);");
        // Creating the entity and checking the flag under the same lock as pleaseStopIt means a
        // stop either finds the entity or is applied to it right here.
        synchronized (this) {
            this.ppInputStreamEntity = new PpInputStreamRequestEntity(file);
            if (this.pleaseStopIt)
                this.ppInputStreamEntity.pleaseStopIt();
        }
        post.setRequestEntity(this.ppInputStreamEntity);
        post.getParams().setParameter(HttpMethodParams.PROTOCOL_VERSION, HttpVersion.HTTP_1_1);

        logger.debug("HttpClient httpclient = new HttpClient();");
        HttpClient httpclient = new HttpClient();

        try {

            logger.debug("int statusCode = httpclient.executeMethod(post);");
            int statusCode = httpclient.executeMethod(post);
            // A ProticPortException from the status check is stored in errorMessage by the first
            // catch below.
            ClientProticPortUtils.checkHttpStatusCode(statusCode, post);

            logger.debug("InputStream stream = post.getResponseBodyAsStream();");
            InputStream stream = post.getResponseBodyAsStream();

            return stream;
        } catch (ProticPortException e) {
            logger.error("ProticPortException : " + e.getMessage());
            this.errorMessage = e.getMessage();
            // The rethrown exception keeps the original message and cause, and run then logs it.
            throw new ProticPortException(e.getMessage(), e.getCause());
        } catch (IOException e) {
            // An I/O error after a requested stop is treated as the stop itself and leaves
            // errorMessage untouched.
            if (this.pleaseStopIt) {
                String message = "user gently asked to stop upload " + e.getMessage();
                logger.debug(message);
                throw new ProticPortException(message);
            }
            logger.error("An IOException is thrown: an I/O (transport) problem occurs while obtaining the response body: "
                            + e.getMessage());
            this.errorMessage = e.getMessage();
            throw new ProticPortException(e.getMessage(), e.getCause());
        } finally {
            // Runs on every path, so the connection is released whether the POST succeeds, fails
            // or is stopped.
            post.releaseConnection();
        }
    }
    
    /**
     * @return the errorMessage
     */
    public synchronized String getErrorMessage() {
        return this.errorMessage;
    }
}
