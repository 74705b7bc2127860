package fr.lanvatia.moulon.xhtmlutils.elements;

import fr.lanvatia.moulon.xhtmlutils.XhtmlDocument;

/**
 * Class to represent an html li
 */
public class XhtmlLi extends XhtmlGenericContainer {

    /**
     * Default constructor creating the <li>..</li>.
     * 
     * @param document the document object of the li
     * @param content the text content of the li to create
     */
    public XhtmlLi(final XhtmlDocument document, final String content) {
        // The content is passed to the generic container as this li's text. A null value is passed
        // on unchanged.
        super(document, "li", content);

    }
}
