package fr.lanvatia.moulon.xhtmlutils;

import fr.lanvatia.moulon.xhtmlutils.elements.XhtmlGenericContainer;

import org.w3c.dom.Element;

/**
 * Class to represent an XML dom generated Xhtml body. It is only available to different internal
 * classes within the package.
 * 
 * @see fr.lanvatia.moulon.xhtmlutils.XhtmlDocument
 */
class XhtmlBody extends XhtmlGenericContainer {

    /**
     * Default constructor. Only available to classes within the module
     * 
     * @param document the document object of the body
     */
    protected XhtmlBody(final XhtmlDocument document) {
        // No text content is given, so the body starts empty. Elements are added to it through the
        // container methods.
        super(document, "body", null);

    }

    /**
     * {@inheritDoc}
     * 
     * @see XhtmlGenericContainer#getElement()
     */
    @Override
    protected Element getElement() {
        // Overriding this protected method in this package lets other classes in
        // fr.lanvatia.moulon.xhtmlutils call it on a body.
        return element;

    }
}
