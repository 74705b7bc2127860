package fr.lanvatia.moulon.xhtmlutils.elements.xhtmlform;

import fr.lanvatia.moulon.xhtmlutils.XhtmlDocument;

/**
 * Class to represent an html form input of type reset to reset the form
 */
public class XhtmlInputReset extends XhtmlGenericFormInput {

    /**
     * Default constructor for a reset form element
     * 
     * @param document the document object of the reset
     */
    protected XhtmlInputReset(final XhtmlDocument document) {
        super(document, "input");
        // No name attribute is set, because a reset input only clears the form and sends no value.
        element.setAttributeNS(null, "type", "reset");
    }
}
