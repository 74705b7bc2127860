package fr.lanvatia.moulon.xhtmlutils.jquery;

import fr.lanvatia.moulon.xhtmlutils.elements.XhtmlDiv;
import fr.lanvatia.moulon.xhtmlutils.elements.XhtmlGenericContainer;
import fr.lanvatia.moulon.xhtmlutils.elements.XhtmlScript;
import fr.lanvatia.moulon.xhtmlutils.elements.XhtmlSpan;

/**
 * Class to pass all needed parameters and create a ready to use xhtml div with a title and a div
 * too. This generate all needed tags to show and hide divs (with the jquery library). It is able
 * then to load the content of an url in the div when the show/hide link is clicked.
 */
public class XhtmlJqueryShowHide extends XhtmlGenericContainer {

    /**
     * {@link fr.lanvatia.moulon.xhtmlutils.elements.XhtmlSpan} for the show-hide element title to be
     * displayed in the body
     */
    private XhtmlSpan title = this.newSpan();

    /**
     * {@link fr.lanvatia.moulon.xhtmlutils.elements.XhtmlDiv} container, where from start will be
     * hidden the content of the show-hide element
     */
    private XhtmlDiv container;

    /**
     * Constructor with minimum settings to make standardized divs
     * 
     * @param div the parent container this show/hide element is appended to
     * @param titleStr corresponds to the title of the show/hide div, followed by a 'show'/'hide'
     *            link
     * @param urlJqueryLoad the url to be loaded by jquery in the 'container' div, or null to load
     *            nothing
     */
    public XhtmlJqueryShowHide(final XhtmlGenericContainer div, final String titleStr,
            final String urlJqueryLoad) {
        // The title span from the field initializer is created right after this call. It is
        // therefore the first child, ahead of the container div and the script.
        super(div.getXhtmlDocument(), "div", null);

        // The anchor is appended after the text, so the "show" link follows the title. Its label
        // is the value the click handler compares and swaps.
        title.setTextContent(titleStr);
        title.newAnchor(null, "show");
        this.container = newDiv(null);

        // Adding a unique Id used by the jquery selectors
        this.setUniqueId();

        // adding itself to the param div
        div.appendChild(this);

        // configuring this new built xhtml element
        final String id = this.getId();

        // jquery script building
        final XhtmlScript script =
                this.newScript("$('#" + id + " div').toggle(false);" + "$('#" + id
                        + " span a').click(function() {");
        // The click handler opened above stays open until the last appendText closes it with
        // "});". Any load call therefore runs on every click.
        if (urlJqueryLoad != null) {
            // Load the url into the container div, escaped for a single-quoted JS string
            final String escapedUrl = urlJqueryLoad.replace("\\", "\\\\").replace("'", "\\'");
            // Backslashes are doubled before quotes are escaped, so a'b becomes a\'b inside the
            // quoted JavaScript string.
            script.appendText("$('#" + id + " div').load('" + escapedUrl + "');");
        }

        // jquery script
        script.appendText(
        // Switch the show/hide in the menu: if show, put hide, if hide put show...
                "if ($('#" + id + " span a').html() == 'show') {" + " $('#" + id
                        + " span a').html('hide');" + "} else { $('#" + id
                        + " span a').html('show');};" +
                        // toggle the show/hide box opening
                        "$('#" + id + " div').toggle();" + "});");
    }

    /**
     * Get the newly created container div
     * 
     * @return the container div which can be used later on by updating its content
     * @see XhtmlDiv
     */
    public XhtmlDiv getContainer() {
        return container;
    }
}
