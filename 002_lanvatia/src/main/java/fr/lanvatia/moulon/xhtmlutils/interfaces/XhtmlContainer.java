package fr.lanvatia.moulon.xhtmlutils.interfaces;

import fr.lanvatia.moulon.xhtmlutils.elements.XhtmlDiv;
import fr.lanvatia.moulon.xhtmlutils.elements.XhtmlHeader;
import fr.lanvatia.moulon.xhtmlutils.elements.XhtmlOl;
import fr.lanvatia.moulon.xhtmlutils.elements.XhtmlP;
import fr.lanvatia.moulon.xhtmlutils.elements.XhtmlScript;
import fr.lanvatia.moulon.xhtmlutils.elements.XhtmlUl;
import fr.lanvatia.moulon.xhtmlutils.elements.XhtmlVideo;
import fr.lanvatia.moulon.xhtmlutils.elements.xhtmltable.XhtmlTable;

import java.net.URI;

/**
 * Interface to constraint what can be done with XhtmlContainer instances
 */

public interface XhtmlContainer extends XhtmlTextContainer {

    /**
     * Create an <code>&lt;p&gt;...&lt;/p&gt;</code> and append it to the current container. It
     * also add a text content to the <code>&lt;p&gt;</code> tag unless it is <code>null</code>
     * 
     * @param content to add to the <code>&lt;/p&gt;</code> if not null
     * @return the newly created <code>&lt;/p&gt;</code> Xhtml P Class
     */
    public XhtmlP newP(final String content);

    /**
     * Create an <code>&lt;div&gt;...&lt;/div&gt;</code> and append it to the current container. It
     * also add a text content to the <code>&lt;div&gt;</code> tag unless it is <code>null</code>
     * 
     * @param content to add to the <code>&lt;/div&gt;</code> if not null
     * @return the newly created <code>&lt;div&gt;</code> Xhtml Div Class
     */
    public XhtmlDiv newDiv(final String content);

    /**
     * Create an <code>&lt;h1&gt;...&lt;/h1&gt;</code> and append it to the current container. It
     * also add a text content to the <code>&lt;h1&gt;</code> tag unless it is <code>null</code>
     * 
     * @param content to add to the <code>&lt;/h1&gt;</code> if not null
     * @return the newly created <code>&lt;h1&gt;</code> Xhtml Header Class which is a generic
     *         container, adding some functions to the
     *         {@link fr.lanvatia.moulon.xhtmlutils.elements.XhtmlGenericContainer} class
     */
    public XhtmlHeader newHeader1(final String content);

    /**
     * Create an <code>&lt;h2&gt;...&lt;/h2&gt;</code> and append it to the current container. It
     * also add a text content to the <code>&lt;h2&gt;</code> tag unless it is <code>null</code>
     * 
     * @param content to add to the <code>&lt;/h2&gt;</code> if not null
     * @return the newly created <code>&lt;h2&gt;</code> Xhtml Header Class which is a generic
     *         container, adding some functions to the
     *         {@link fr.lanvatia.moulon.xhtmlutils.elements.XhtmlGenericContainer} class
     */
    public XhtmlHeader newHeader2(final String content);

    /**
     * Create an <code>&lt;h3&gt;...&lt;/h3&gt;</code> and append it to the current container. It
     * also add a text content to the <code>&lt;h3&gt;</code> tag unless it is <code>null</code>
     * 
     * @param content to add to the <code>&lt;/h3&gt;</code> if not null
     * @return the newly created <code>&lt;h3&gt;</code> Xhtml Header Class which is a generic
     *         container, adding some functions to the
     *         {@link fr.lanvatia.moulon.xhtmlutils.elements.XhtmlGenericContainer} class
     */
    public XhtmlHeader newHeader3(final String content);

    /**
     * Create an <code>&lt;script&gt;...&lt;/script&gt;</code> and append it to the current
     * container. It also add a text content to the <code>&lt;script&gt;</code> tag unless it is
     * <code>null</code>
     * 
     * @param content to add to the <code>&lt;/script&gt;</code> if not null
     * @return the newly created <code>&lt;script&gt;</code> Xhtml Script Class
     */
    public XhtmlScript newScript(final String content);

    /**
     * Create an <code>&lt;table&gt;...&lt;/table&gt;</code> and append it to the current container.
     * 
     * @return the newly created <code>&lt;table&gt;</code> Xhtml Table Class
     */
    public XhtmlTable newTable();

    /**
     * Create an <code>&lt;ul&gt;...&lt;/ul&gt;</code> and append it to the current container.
     * 
     * @return the newly created <code>&lt;ul&gt;</code> Xhtml Ul Class
     */
    public XhtmlUl newUl();

    /**
     * Create an <code>&lt;ol&gt;...&lt;/ol&gt;</code> and append it to the current container.
     * 
     * @return the newly created <code>&lt;ol&gt;</code> Xhtml Ol Class
     */
    public XhtmlOl newOl();

    /**
     * Create an <code>&lt;video&gt;...&lt;/video&gt;</code> and append it to the current container.
     * 
     * @param url the url of the video file to include in the html
     * @param content to add to the <code>&lt;/video&gt;</code> if not null
     * @return the newly created <code>&lt;video&gt;</code> Xhtml Video Class
     */
    public XhtmlVideo newVideo(final URI url, final String content);
}
