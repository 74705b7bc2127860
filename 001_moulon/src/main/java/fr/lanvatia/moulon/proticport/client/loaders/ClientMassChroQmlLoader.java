/*
 * Uploads a MassChroQml stream to the remote loading service and relays the server's progress
 * messages to this loader. parseInputStream opens a message channel through ClientLoaderHelper and
 * starts a BackgroundPostStream thread that posts the stream to the channel's URL. It then reads
 * the channel's messages on the calling thread and finally waits for the threads. The bgPost field
 * is set only inside parseInputStream, and pleaseStopIt forwards to it.
 */
package fr.lanvatia.moulon.proticport.client.loaders;

import fr.lanvatia.moulon.proticport.client.utils.BackgroundPostStream;
import fr.lanvatia.moulon.proticport.client.utils.UrlParamsProperties;
import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;
import fr.lanvatia.moulon.proticport.model.loaders.MassChroQmlLoader;

import java.io.InputStream;

import org.apache.log4j.Logger;

public class ClientMassChroQmlLoader extends MassChroQmlLoader {

    private static final Logger logger = Logger
            .getLogger(ClientMassChroQmlLoader.class);

    private BackgroundPostStream bgPost;

    public ClientMassChroQmlLoader(Controller controller) {
        super(controller);
    }

    public void pleaseStopIt() throws ProticPortException {
        logger.debug("pleaseStopIt");
        this.bgPost.pleaseStopIt();
    }

    protected void parseInputStream(InputStream is) throws ProticPortException {

        logger.debug("parseInputStream begin");
        UrlParamsProperties urlParams = new UrlParamsProperties();
        // The local file path and the project id go as query parameters next to the raw stream
        // body.
        urlParams.put("filename", entireLocalFilePath);
        urlParams.putNumber("projectId", projectId);
        logger.debug("ClientMassChroQmlLoader urlParams end");

        String url = this.controller.getProticPortUrl().toString()
                + "load/masschroqml";

        ClientLoaderHelper clientLoaderHelper = new ClientLoaderHelper(
                this.controller, url);

        this.bgPost = new BackgroundPostStream(this.controller,
                clientLoaderHelper.getPostUrl(), urlParams, is);

        // web client stream is uploaded as it is
        this.bgPost.start();
        // wait the background has sent some bytes and may have a problem
        try {
            // A fixed one-second pause lets the upload fail early, for example on a rejected HTTP
            // status, before the blocking message read begins.
            Thread.sleep(1 * 1000);
        } catch (InterruptedException e1) {
            throw new ProticPortException("Process interrupted "
                    + e1.getMessage());
        }

        // If the upload has already failed, the message read and the channel join are skipped, and
        // only the upload thread is joined below.
        if (this.bgPost.getErrorMessage() != null)
            errorMessage(this.bgPost.getErrorMessage());
        else {
            clientLoaderHelper.reportMessages(this);
            // The read returns only once the channel stream ends, so an upload error raised in the
            // meantime is checked a second time.
            if (this.bgPost.getErrorMessage() != null)
                errorMessage(this.bgPost.getErrorMessage());
            clientLoaderHelper.join();
        }
        try {
            this.bgPost.join();
        } catch (InterruptedException e) {
            throw new ProticPortException("Process interrupted "
                    + e.getMessage());
        }
        logger.debug("parseInputStream end");
    }
}
