/*
 * Turns the server's XML message stream from a load into calls on a LoaderInterface. Start tags of
 * progress and completed elements record their numeric attributes in fields. The matching end tags
 * pass the collected text, with those numbers, to progressMessage or sucessfullyCompletedMessage,
 * and error elements go to errorMessage. The first start tag other than progress or completed must
 * be named 'loader'; otherwise parsing stops with SAXNotRecognizedException.
 */
package fr.lanvatia.moulon.proticport.client.loaders;

import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;
import fr.lanvatia.moulon.proticport.model.loaders.LoaderInterface;
import fr.lanvatia.moulon.utils.SaxBaseHandler;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.SAXNotRecognizedException;

/**
 * SAX XML response parser and callback dispacher for a loader client
 */
public class ClientLoaderXmlReader extends SaxBaseHandler {
    LoaderInterface loader;
    /**
     * Position, total and elapsed milliseconds from the last progress or completed start tag; each
     * is null when its attribute was absent.
     */
    Double position = null;
    Double total = null;
    Double elapsedTime = null;
    /**
     * Null until the first unrecognised element is checked, then fixed to whether that element was
     * named 'loader'.
     */
    private Boolean isPpLoaderXml;


    public ClientLoaderXmlReader(LoaderInterface loader) {
        this.loader =loader;
    }

    //////////////////////////////////
    // Event Handlers	
    //////////////////////////////////

    @Override
    public void startElement(String nameSpaceUri, String sName, // simple name
			     String qName, // qualified name
			     Attributes attrs) throws SAXException {

		String tag = sName;
		if ("".equals(tag))
			tag = qName; // protect against schema-free processors

		stack.push(tag);
		// The buffer is replaced at every start tag, so the text the end handlers read starts from
		// the most recent start tag.
		data = new StringBuffer();

		// A non-numeric pos, tot or ms value makes new Double throw NumberFormatException, an
		// IllegalArgumentException, which is rethrown below as a SAXException.
		try {

			if (tag.equals("progress")) {
				startElementprogress(nameSpaceUri, attrs);
			} else
			if (tag.equals("completed")) {
				startElementcompleted(nameSpaceUri, attrs);
			} else
				startUnknownElement(nameSpaceUri, sName, qName, attrs);
		}

		catch (SecurityException e) {

			e.printStackTrace();
			throw new SAXException("SecurityException for method startElement"
					+ tag + " at line " + xml_location.getLineNumber());
		} catch (IllegalArgumentException e) {

			e.printStackTrace();
			throw new SAXException("illegal argument for method startElement"
					+ tag + " at line " + xml_location.getLineNumber());
		}

    }

    @Override
    public void endElement(String nameSpaceUri, String sName, String qName)
            throws SAXException {
        String tag = sName;
        if ("".equals(tag))
            tag = qName; // protect against schema-free processors

        // specific code for each element
        if (tag.equals("progress")) {
            try {
                // A failure inside the loader callback is printed and swallowed, so parsing
                // carries on with the next element.
                endElementprogress(nameSpaceUri, data);
            } catch (ProticPortException e) {
                e.printStackTrace();
            }

        } else if (tag.equals("error")) {
            try {
                endElementerror(nameSpaceUri, data);
            } catch (ProticPortException e) {
                e.printStackTrace();
            }
        }  else if (tag.equals("completed")) {
            try {
                endElementcompleted(nameSpaceUri, data);
            } catch (ProticPortException e) {
                e.printStackTrace();
            }
        }

        // pop out element name
        stack.pop();
    }

    @Override
    protected void startUnknownElement(String nameSpaceUri, String sName, String qName, Attributes attrs)
            throws SAXNotRecognizedException {
        // Only elements other than progress and completed reach here; the name check runs once, on
        // the first of them, and later unknown elements, error included, are accepted.
        if (isPpLoaderXml == null) {
            if (!qName.equals("loader")) {
                isPpLoaderXml = false;
                throw (new SAXNotRecognizedException("this is not a PROTICport loader XML response stream"));
            } else {
                isPpLoaderXml = true;
            }
        }
    }

    public void startElementcompleted(String nameSpaceUri, Attributes attrs)  {
        elapsedTime = null;
        // The ms attribute is in milliseconds; if it is absent, elapsedTime stays null.
        if (attrs.getValue("ms") != null) elapsedTime = new Double(attrs.getValue("ms"));
    }

    public void startElementprogress(String nameSpaceUri, Attributes attrs)  {
        position = null;
        total = null;
        if (attrs.getValue("pos") != null) position = new Double(attrs.getValue("pos"));
        if (attrs.getValue("tot") != null) total = new Double(attrs.getValue("tot"));
    }

    public void endElementprogress(String nameSpaceUri, StringBuffer data) throws ProticPortException {
        // Position and total may be null if the start tag lacked pos or tot.
        loader.progressMessage(data.toString(), position, total);
    }

    public void endElementerror(String nameSpaceUri, StringBuffer data) throws ProticPortException {
        loader.errorMessage(data.toString());
    }

    public void endElementcompleted(String nameSpaceUri, StringBuffer data) throws ProticPortException {
        if (elapsedTime != null) {
            // Converts to seconds before appending: ms='2500' adds ' (elapsed time in s : 2.5)' to
            // the message text.
            data.append(" (elapsed time in s : "+elapsedTime.doubleValue()/1000.0+")");
        }
        loader.sucessfullyCompletedMessage(data.toString());
    }
}
