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

/**
 * Sets up one message channel per load. The file is POSTed to postUrl while the server's progress
 * messages are read back from the channel's input stream.
 */
public class ClientLoaderHelper {

	private static final Logger logger = Logger
			.getLogger(ClientLoaderHelper.class);

	URL url;

	URL postUrl;
	LoadingChannelInput channelInput;

	InputStream resultMessages;

	// Create random number generator
	static Random generator = new Random();

	/**
	 * Builds the POST url as url + /channel/ + random channel id and starts a
	 * LoadingChannelInput reading the messages of the loading process sent
	 * back by the server on that channel.
	 * 
	 * @param controller
	 * @param url
	 *            base url of the loading service
	 * @throws ProticPortException
	 */
	public ClientLoaderHelper(Controller controller, String url)
			throws ProticPortException {

		try {
			this.url = new URL(url);
		} catch (MalformedURLException e1) {
			e1.printStackTrace();
		}
		// If either URL cannot be built, the exception is only printed. postUrl then stays null
		// and getPostUrl throws.
		this.postUrl = null;

		// WARNING nextInt() must be an unique number every time
		int channelId = generator.nextInt();
		channelId = Math.abs(channelId) & Integer.MAX_VALUE;
		try {
			postUrl = new URL(url + "/channel/" + channelId);
		} catch (MalformedURLException e1) {
			e1.printStackTrace();
		}

		// The reader uses the same channel id as postUrl, so the server can pair the upload with
		// its message stream.
		channelInput = new LoadingChannelInput(controller, channelId);
		resultMessages = channelInput.getInputStream();

		// LoadingChannelInput is in Thread to watch updates permanently
		// while loading process
		channelInput.start();

	}

	public void reportMessages(LoaderInterface loader)
			throws ProticPortException {

		logger.debug("reportMessages begin");
		ClientLoaderXmlReader responseReader = new ClientLoaderXmlReader(loader);

		XMLReader xmlReader;
		try {
			xmlReader = XMLReaderFactory.createXMLReader();
		} catch (SAXException e) {
			e.printStackTrace();
			throw new ProticPortException("ERROR creating XMLReaderFactory "
					+ e.getMessage());
		}
		// do not resolve external entities from the server stream
		try {
			xmlReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			xmlReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (SAXException e) {
			// A parser without these features still parses; this failure is only logged.
			logger.debug("external entities features not supported " + e.getMessage());
		}

		xmlReader.setContentHandler(responseReader);
		xmlReader.setErrorHandler(new MyErrorHandler());
		try {
			// Blocks until the server ends the message stream. Read and parse errors are handed to
			// the loader instead of being thrown.
			xmlReader.parse(new InputSource(this.resultMessages));
		} catch (IOException e) {
			String error = "IO Error while loading file :\n" + e.getMessage();
			logger.error(error);
			loader.errorMessage(error);
		} catch (SAXException e) {
			String error = "Error parsing file :\n" + e.getMessage();
			logger.error(error);
			loader.errorMessage(error);
		}

	}

	public URL getPostUrl() throws ProticPortException {
		logger.debug("getPostUrl " + this.postUrl);
		// Null when the URL could not be built in the constructor.
		if (this.postUrl == null) {
			throw new ProticPortException("postUrl is null");
		}
		return this.postUrl;
	}

	/**
	 * wait loading thread has finished.
	 * 
	 * @throws ProticPortException
	 */
	public void join() throws ProticPortException {
		try {
			channelInput.join();

			// The I/O failure flag is read only after join, so the reader thread's final state is
			// seen.
			if (channelInput.isIoFailure()) {
				String error = "failure in loading process (http problem ?)";
				logger.error(error);
				throw new ProticPortException(error);
			}
		} catch (InterruptedException e) {
			logger.error("loader process interrupted");
			throw new ProticPortException("loader process interrupted\n"
					+ e.getMessage());
		}
	}
}
