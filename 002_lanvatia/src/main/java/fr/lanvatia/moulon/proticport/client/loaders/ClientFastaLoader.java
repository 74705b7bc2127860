/*
 * Uploads a FASTA stream to the server's 'load/fasta' endpoint and relays the server's progress,
 * error and completion messages to this loader. In backgrounded mode, a ClientLoaderHelper opens a
 * numbered message channel and a BackgroundPostStream thread posts the data to that channel's URL.
 * Meanwhile the calling thread parses the channel's messages until they end, then joins both
 * threads. Otherwise the file is posted synchronously and the XML answer is parsed from the
 * response stream.
 */
package fr.lanvatia.moulon.proticport.client.loaders;

import fr.lanvatia.moulon.proticport.client.ClientController;
import fr.lanvatia.moulon.proticport.client.ClientProticPortUtils;
import fr.lanvatia.moulon.proticport.client.utils.BackgroundPostStream;
import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;
import fr.lanvatia.moulon.proticport.model.loaders.FastaLoader;
import fr.lanvatia.moulon.utils.MyErrorHandler;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.apache.commons.httpclient.Header;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.XMLReaderFactory;

/**
 * Client version of FastaLoader
 */
public class ClientFastaLoader extends FastaLoader {

	/**
	 * Chooses between the channel-based upload and the synchronous post; it starts true and
	 * nothing in this class changes it.
	 */
	boolean backgrounded = true;

	public ClientFastaLoader(Controller controller) {
		super(controller);
	}

	@Override
	protected void parseInputStream(InputStream is) throws ProticPortException {
		ClientController clientController = (ClientController) controller;
		InputStream result;
		ArrayList<Header> headers = clientController
				.constructHeaders("application/xml");
		String url = controller.getProticPortUrl().toString() + "load/fasta";


		if (backgrounded) {
			ClientLoaderHelper clientLoaderHelper = new ClientLoaderHelper(
					controller, url);

			BackgroundPostStream bgPost = new BackgroundPostStream(controller,
					clientLoaderHelper.getPostUrl(), null, is);
			// The upload must run on its own thread because reportMessages blocks reading the
			// channel until the server ends it.
			bgPost.start();

			clientLoaderHelper.reportMessages(this);

			// The helper is joined before the upload thread, so an IO failure on the channel is
			// thrown from here before the upload's own error is checked.
			clientLoaderHelper.join();

			try {
				bgPost.join();
			} catch (InterruptedException e) {
				throw new ProticPortException("Process interrupted "
						+ e.getMessage());
			}
			// An upload error is reported to the loader as a message, not thrown.
			if (bgPost.getErrorMessage() != null)
				errorMessage(bgPost.getErrorMessage());

		} else {
			result = ClientProticPortUtils.doPostFileResultStream(url, null,
					headers, is);

			// XMLReader instantiation.
			ClientLoaderXmlReader responseReader = new ClientLoaderXmlReader(
					this);
			XMLReader xmlReader;
			try {
				xmlReader = XMLReaderFactory.createXMLReader();
				// the server response must not pull in external entities
				xmlReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
				xmlReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (SAXException e) {
				e.printStackTrace();
				throw new ProticPortException(
						"ERROR creating XMLReaderFactory " + e.getMessage());
			}
			xmlReader.setContentHandler(responseReader);
			xmlReader.setErrorHandler(new MyErrorHandler());

			try {
				// IO and parse failures here are only printed, so this branch returns normally
				// even on a broken response.
				xmlReader.parse(new InputSource(result));
			} catch (IOException e) {
				e.printStackTrace();
			} catch (SAXException e) {
				e.printStackTrace();
			}
		}
	}
}
