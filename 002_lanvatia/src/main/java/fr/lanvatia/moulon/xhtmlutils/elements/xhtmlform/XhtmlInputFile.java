package fr.lanvatia.moulon.xhtmlutils.elements.xhtmlform;

import fr.lanvatia.moulon.xhtmlutils.XhtmlDocument;

/**
 * Class to represent an html form input of type file
 */
public class XhtmlInputFile extends XhtmlGenericFormInput {

    /**
     * create a file input in an Xhtml form
     * 
     * @param document the document object of the input
     * @param name the name attribute of the input
     */
    protected XhtmlInputFile(final XhtmlDocument document, final String name) {
        super(document, "input");
        // A null namespace URI makes type and name plain, unprefixed attributes. The name becomes
        // the field's key when the form is submitted.
        element.setAttributeNS(null, "type", "file");
        element.setAttributeNS(null, "name", name);
    }
}
