/*
 * Uploads an mzXML input stream to the server's "load/mzxml" endpoint while relaying the server's
 * progress messages back to this loader. parseInputStream turns the loader's inherited fields into
 * query parameters and starts a BackgroundPostStream thread that sends the stream. It then reports
 * messages on the calling thread through ClientLoaderHelper and waits for both to end.
 */
package fr.lanvatia.moulon.proticport.client.loaders;

import fr.lanvatia.moulon.proticport.client.ClientController;
import fr.lanvatia.moulon.proticport.client.utils.BackgroundPostStream;
import fr.lanvatia.moulon.proticport.client.utils.UrlParamsProperties;
import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;
import fr.lanvatia.moulon.proticport.model.loaders.MzXmlLoader;

import java.io.InputStream;

public class ClientMzXmlLoader extends MzXmlLoader {
	
	/**
	 * Set by parseInputStream and read by pleaseStopIt, which may run on another thread, to halt
	 * the upload.
	 */
	private BackgroundPostStream bgPost;
	
	public ClientMzXmlLoader(Controller controller) {
		super(controller);
	}

	@Override
	public void pleaseStopIt() throws ProticPortException {
		bgPost.pleaseStopIt();
	}
	
	@Override
	protected void parseInputStream(InputStream is) throws ProticPortException {
		ClientController clientController = (ClientController) controller;
		
		System.out.println("ClientMzXmlLoader urlParams begin");
		UrlParamsProperties urlParams = new UrlParamsProperties();
		urlParams.put("filename", filename);
		// putNumber and put skip null values, so ids that were never set are left out of the query
		// string.
		urlParams.putNumber("linkToExistingMsSampleId", linkToExistingMsSampleId);
		urlParams.put("newMsSampleName", newMsSampleName);
		urlParams.putNumber("projectId", projectId);
		urlParams.putNumber("linkToExistingMsRunId", linkToExistingMsRunId);
		System.out.println("ClientMzXmlLoader urlParams end");
		
		String url = controller.getProticPortUrl().toString() + "load/mzxml";
		ClientLoaderHelper clientLoaderHelper = new ClientLoaderHelper(controller, url);
		
		// create a post method to execute
		bgPost = new BackgroundPostStream(controller, clientLoaderHelper.getPostUrl(), urlParams, is);
		// start a thread to upload the stream
		bgPost.start();
		
		// start after the post 
		clientLoaderHelper.reportMessages(this);
		// wait for the end of the reporting of messages
		clientLoaderHelper.join();
		
		// The upload thread is joined only after message reporting has ended. Upload errors are
		// logged inside that thread rather than rethrown here, and only an interruption becomes a
		// ProticPortException.
		try {
			bgPost.join();
		} 
		catch (InterruptedException e) {
			throw new ProticPortException("Process interrupted " + e.getMessage());
		}
	}
}
