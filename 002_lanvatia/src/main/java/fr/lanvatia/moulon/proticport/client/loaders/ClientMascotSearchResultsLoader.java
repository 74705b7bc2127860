/*
 * Sends a Mascot search result file to the server's 'load/mascot_search_results' endpoint in one
 * synchronous POST, with the loader's settings as URL parameters. It then parses the XML reply
 * stream to relay progress, error and completion messages to this loader. Unlike the backgrounded
 * FASTA path, no channel or helper thread is involved: the response body itself carries the
 * messages, read once the upload call returns a stream.
 */
package fr.lanvatia.moulon.proticport.client.loaders;

import fr.lanvatia.moulon.proticport.client.ClientController;
import fr.lanvatia.moulon.proticport.client.ClientProticPortUtils;
import fr.lanvatia.moulon.proticport.client.utils.UrlParamsProperties;
import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;
import fr.lanvatia.moulon.proticport.model.loaders.MascotSearchResultsLoader;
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
 * Client version of MascotSearchResultsLoader
 */
public class ClientMascotSearchResultsLoader extends MascotSearchResultsLoader {
    public ClientMascotSearchResultsLoader(Controller controller) {
        super(controller);
    }

    @Override
	protected void parseInputStream(InputStream is) throws ProticPortException {
        ClientController clientController = (ClientController) controller;
        InputStream result = null;
        ArrayList<Header> headers = clientController.constructHeaders("application/xml");
        String url = controller.getProticPortUrl().toString() + "load/mascot_search_results";
        UrlParamsProperties urlParams = new UrlParamsProperties();
        urlParams.put("filename", filename);
        urlParams.putNumber("linkToExistingMsSampleId", linkToExistingMsSampleId);
        urlParams.put("newMsSampleName", newMsSampleName);
        urlParams.putNumber("projectId", projectId);
        urlParams.putNumber("linkToExistingMsRunId", linkToExistingMsRunId);
        urlParams.putNumber("identificationMethodId", Long.valueOf(getIdentificationMethodId()));
        // The two id getters are boxed with Long.valueOf so they go through putNumber like the
        // other numeric fields.
        urlParams.putNumber("customSequenceDbId", Long.valueOf(getCustomSequenceDbId()));

        // The request body is the input stream; the returned stream is the server's answer, parsed
        // below.
        result = ClientProticPortUtils.doPostFileResultStream(url, urlParams, headers, is);

        // XMLReader instantiation.
        ClientLoaderXmlReader responseReader = new ClientLoaderXmlReader(this);
        XMLReader xmlReader;
        try {
            xmlReader = XMLReaderFactory.createXMLReader();
            // the server response must not pull in external entities
            xmlReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
            xmlReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        } catch (SAXException e) {
            e.printStackTrace();
            // The upload has already been sent at this point, so failing to build the reader only
            // stops the response from being read.
            throw new ProticPortException("ERROR creating XMLReaderFactory " + e.getMessage());
        }
        // The handler dispatches to this loader's message methods and rejects a reply whose first
        // unrecognised element is not 'loader'.
        xmlReader.setContentHandler(responseReader);
        xmlReader.setErrorHandler(new MyErrorHandler());

        try {
            // IO and parse failures are printed and passed on to the caller as a
            // ProticPortException for a broken or rejected response.
            xmlReader.parse(new InputSource(result));
        } catch (IOException e) {
        e.printStackTrace();
        throw new ProticPortException("ERROR reading server response " + e.getMessage());
        } catch (SAXException e) {
        e.printStackTrace();
        throw new ProticPortException("ERROR parsing server response " + e.getMessage());
        }
    }
}
