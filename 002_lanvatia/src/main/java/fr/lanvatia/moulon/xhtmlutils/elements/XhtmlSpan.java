package fr.lanvatia.moulon.xhtmlutils.elements;

import fr.lanvatia.moulon.xhtmlutils.XhtmlDocument;

/**
 * Class to represent an html span
 */
public class XhtmlSpan extends XhtmlGenericTextContainer {

    /**
     * Default constructor creating the span element that could then be added to an xhtml container
     * 
     * @param document the document object of the span
     * @param content the text content of the span to create
     */
    public XhtmlSpan(final XhtmlDocument document, final String content) {
        // The content is passed to the generic text container as this span's text. A null value is
        // passed on unchanged.
        super(document, "span", content);

    }
}
