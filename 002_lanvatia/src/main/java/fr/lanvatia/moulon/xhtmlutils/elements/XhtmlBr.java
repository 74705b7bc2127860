package fr.lanvatia.moulon.xhtmlutils.elements;

import fr.lanvatia.moulon.xhtmlutils.XhtmlDocument;

/**
 * Class to represent an html br
 */
public class XhtmlBr extends XhtmlGenericTextContainer {

    /**
     * Default constructor creating the br element that could then be added to an xhtml container
     * 
     * @param document the document object of the br
     */
    public XhtmlBr(final XhtmlDocument document) {
        // A br takes no text, so the content passed on is always null.
        super(document, "br", null);

    }
}
