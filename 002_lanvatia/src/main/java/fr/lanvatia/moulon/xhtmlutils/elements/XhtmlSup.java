package fr.lanvatia.moulon.xhtmlutils.elements;

import fr.lanvatia.moulon.xhtmlutils.XhtmlDocument;

/**
 * Class to represent an html sup
 */
public class XhtmlSup extends XhtmlGenericTextContainer {

    /**
     * Default constructor creating the sup element that could then be added to an xhtml container
     * 
     * @param document the document object of the sup
     * @param content the text content of the sup to create
     */
    public XhtmlSup(final XhtmlDocument document, final String content) {
        // The content is passed to the generic text container as this sup's text. A null value is
        // passed on unchanged.
        super(document, "sup", content);

    }
}
