/*
 * Sets up the message side of a backgrounded load. It picks a random channel number, derives the
 * upload URL '<load url>/channel/<n>' for the data sender, and starts a LoadingChannelInput thread
 * on the same number. That thread's stream carries the server's XML messages. Callers construct
 * the helper, hand getPostUrl to the uploader, and call reportMessages to dispatch messages until
 * the stream ends. They then call join to wait for the channel thread and surface any IO failure.
 */
package fr.lanvatia.moulon.proticport.client.loaders;

import fr.lanvatia.moulon.proticport.client.utils.LoadingChannelInput;
import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;
import fr.lanvatia.moulon.proticport.model.loaders.LoaderInterface;
import fr.lanvatia.moulon.utils.MyErrorHandler;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Random;

import org.apache.log4j.Logger;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.XMLReaderFactory;

public class ClientLoaderHelper {
	private static final Logger logger = Logger
			.getLogger(ClientLoaderHelper.class);

	/**
	 * Static, so every helper draws its channel numbers from one shared sequence.
	 */
	static Random generator = new Random();

	URL url;
	URL postUrl;

	LoadingChannelInput channelInput;
	InputStream resultMessages;

	public ClientLoaderHelper(Controller controller, String url)
			throws ProticPortException {

			try {
				this.url = new URL(url);
			} catch (MalformedURLException e1) {
				e1.printStackTrace();
			}

			postUrl = null;

			int channelId = generator.nextInt();
			// Folds negative draws into the non-negative range: -5 becomes 5, and
			// Integer.MIN_VALUE, whose negation overflows back to itself, becomes 0 after the
			// mask.
			if (channelId < 0) channelId = -channelId & Integer.MAX_VALUE;

			try {
				// On a malformed URL, postUrl stays null and the problem surfaces later as the
				// exception from getPostUrl.
				postUrl = new URL(url + "/channel/" + channelId);
			} catch (MalformedURLException e1) {
				e1.printStackTrace();
			}

			channelInput = new LoadingChannelInput(controller, channelId);
			resultMessages = channelInput.getInputStream();
			// The channel thread starts in the constructor, before the caller can obtain the post
			// URL.
			channelInput.start();
	}

	public void reportMessages(LoaderInterface loader)
			throws ProticPortException {
		logger.debug("ClientMzXmlLoader result");

		// XMLReader instantiation.
		ClientLoaderXmlReader responseReader = new ClientLoaderXmlReader(loader);
		XMLReader xmlReader;
		try {
			xmlReader = XMLReaderFactory.createXMLReader();
			// the server response must not pull in external entities
			xmlReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			xmlReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (SAXException e) {
			e.printStackTrace();
			throw new ProticPortException("ERROR creating XMLReaderFactory "
					+ e.getMessage());
		}
		xmlReader.setContentHandler(responseReader);
		xmlReader.setErrorHandler(new MyErrorHandler());

		String msg;

		try {
			// Blocks until the channel stream ends; read and parse failures become error messages
			// on the loader instead of exceptions.
			xmlReader.parse(new InputSource(resultMessages));
		} catch (IOException e) {
			msg = "IO Error while loading file :\n" + e.getMessage();
			logger.error(msg);
			loader.errorMessage(msg);
		} catch (SAXException e) {
			msg = "Error parsing file :\n" + e.getMessage();
			logger.error(msg);
			loader.errorMessage(msg);
		}

	}

	public URL getPostUrl() throws ProticPortException {
		if (postUrl == null)
			throw new ProticPortException("postUrl is null");
		return postUrl;
	}

	public void join() throws ProticPortException {
		try {
			channelInput.join();
			// The failure flag is read only after the thread has finished, so it covers the whole
			// transfer.
			if (channelInput.isIoFailure()) {
				String msg = "failure in loading process (http problem ?)";
				logger.error(msg);
				throw new ProticPortException(msg);
			}
		} catch (InterruptedException e) {
			logger.error("loader process interrupted");
			throw new ProticPortException("loader process interrupted\n"
					+ e.getMessage());
		}
	}
};
