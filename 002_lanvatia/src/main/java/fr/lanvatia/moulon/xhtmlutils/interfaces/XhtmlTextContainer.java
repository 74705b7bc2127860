package fr.lanvatia.moulon.xhtmlutils.interfaces;

import fr.lanvatia.moulon.svgutils.SvgDocument;
import fr.lanvatia.moulon.xhtmlutils.elements.XhtmlAnchor;
import fr.lanvatia.moulon.xhtmlutils.elements.XhtmlBr;
import fr.lanvatia.moulon.xhtmlutils.elements.XhtmlImage;
import fr.lanvatia.moulon.xhtmlutils.elements.XhtmlSpan;
import fr.lanvatia.moulon.xhtmlutils.elements.XhtmlSup;

import java.net.URI;

import org.w3c.dom.DOMException;

/**
 * Interface to support XhtmlTextContainer objects
 */
public interface XhtmlTextContainer {

    /**
     * Set the text content of the container
     * 
     * @param text the text to be set
     * @throws DOMException In case the text does not apply
     */
    public void setTextContent(final String text) throws DOMException;

    /**
     * Append a text element to the existing child node. Use
     * {@link fr.lanvatia.moulon.xhtmlutils.interfaces.XhtmlTextContainer#setTextContent(String)}
     * method to overwrite all of the existing content
     * 
     * @param text to append to the text content of this container
     */
    public void appendText(final String text);

    /**
     * Create an {@link fr.lanvatia.moulon.xhtmlutils.elements.XhtmlSpan} and append it to the current
     * container.
     * 
     * @return the newly created <code>&lt;span&gt;</code> Xhtml Span Class
     * @see fr.lanvatia.moulon.xhtmlutils.elements.XhtmlSpan
     */
    public XhtmlSpan newSpan();
    
    /**
     * Create an {@link fr.lanvatia.moulon.xhtmlutils.elements.XhtmlBr} and append it to the current
     * container.
     * 
     * @return the newly created <code>&lt;br /&gt;</code> Xhtml Br Class
     * @see fr.lanvatia.moulon.xhtmlutils.elements.XhtmlBr
     */
    public XhtmlBr newBr();

    /**
     * Create an {@link fr.lanvatia.moulon.xhtmlutils.elements.XhtmlSup} and append it to the current
     * container.
     * 
     * @param content to add to the <code>&lt;/sup&gt;</code> if not null
     * @return the newly created <code>&lt;sup&gt;</code> Xhtml Sup Class
     * @see fr.lanvatia.moulon.xhtmlutils.elements.XhtmlSup
     */
    public XhtmlSup newSup(final String content);

    /**
     * Create an {@link fr.lanvatia.moulon.xhtmlutils.elements.XhtmlAnchor} and append it to the current
     * container.
     * 
     * @param href the url to be used in the href attribute of the link
     * @param content to add the anchor
     * @return the newly created <code>&lt;a&gt;</code> Xhtml Anchor Class
     * @see fr.lanvatia.moulon.xhtmlutils.elements.XhtmlAnchor
     */
    public XhtmlAnchor newAnchor(final URI href, final String content);

    /**
     * Create an {@link fr.lanvatia.moulon.xhtmlutils.elements.XhtmlImage} and append it to the current
     * container.
     * 
     * @param src the url of the image to include in the html
     * @param alt is an alternative information to the image
     * @return the newly created <code>&lt;img&gt;</code> Xhtml Image Class
     * @see fr.lanvatia.moulon.xhtmlutils.elements.XhtmlImage
     */
    public XhtmlImage newImage(final URI src, final String alt);

    /**
     * Perform a full import of a full svg picture including its svg tag <code>&lt;svg&gt;</code>
     * into this container.
     * 
     * @param svgFullFilePathName the full svg document
     * @throws DOMException if there are problems to import the full svg file into the html page
     * @throws Exception if other problems occurs
     */
    public void includeSvgDocument(SvgDocument svgFullFilePathName) throws DOMException, Exception;
}
