/*
 * Uploads an mzXML stream to the remote loading service and relays the server's messages to this
 * loader. Options say whether to link to an existing MS sample or MS run, or give the name of a
 * new sample. A ClientLoaderHelper opens a message channel and a BackgroundPostStream thread posts
 * the stream to that channel's URL. The calling thread then reads the messages and waits for both
 * threads.
 */
package fr.lanvatia.moulon.proticport.client.loaders;

import fr.lanvatia.moulon.proticport.client.utils.BackgroundPostStream;
import fr.lanvatia.moulon.proticport.client.utils.UrlParamsProperties;
import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;
import fr.lanvatia.moulon.proticport.model.loaders.MzXmlLoader;

import java.io.InputStream;

public class ClientMzXmlLoader extends MzXmlLoader {

    private BackgroundPostStream bgPost;

    public ClientMzXmlLoader(Controller controller) {
        super(controller);
    }
    
    public void pleaseStopIt() throws ProticPortException {
        this.bgPost.pleaseStopIt();
    }

    protected void parseInputStream(InputStream is) throws ProticPortException {

        System.out.println("ClientMzXmlLoader urlParams begin");
        UrlParamsProperties urlParams = new UrlParamsProperties();
        urlParams.put("filename", filename);

        // Ids are added through putNumber and names through put. All five values travel as query
        // parameters beside the raw stream body.
        urlParams.putNumber("linkToExistingMsSampleId",
                linkToExistingMsSampleId);
        urlParams.put("newMsSampleName", newMsSampleName);
        urlParams.putNumber("projectId", projectId);
        urlParams.putNumber("linkToExistingMsRunId", linkToExistingMsRunId);
        System.out.println("ClientMzXmlLoader urlParams end");

        String url = this.controller.getProticPortUrl().toString()
                + "load/mzxml";

        ClientLoaderHelper clientLoaderHelper = new ClientLoaderHelper(
                this.controller, url);

        this.bgPost = new BackgroundPostStream(this.controller,
                clientLoaderHelper.getPostUrl(), urlParams, is);

        // Unlike the MassChroQml loader, there is no early error check. Messages are read as soon
        // as the upload thread starts, and the upload thread is joined last; its error, if any,
        // is then reported.
        this.bgPost.start();
        // Blocks until the server's message stream on the channel ends, passing each message to
        // this loader.
        clientLoaderHelper.reportMessages(this);
        // Throws a ProticPortException when the channel thread reports an I/O failure.
        clientLoaderHelper.join();
        try {
            this.bgPost.join();
        } catch (InterruptedException e) {
            throw new ProticPortException("Process interrupted "
                    + e.getMessage());
        }
        if (this.bgPost.getErrorMessage() != null)
            errorMessage(this.bgPost.getErrorMessage());
    }
}
