/*
 * Extends the base builder with URL parsing on and works out, for each displayed attribute, how to
 * build a link for a result row. After parsing, prepareUrls reads the handler's attribute list and
 * fills three maps keyed by attribute id. getUrlStrForAttribute and getUriForAttribute later
 * combine those maps with one row's values.
 */
package fr.lanvatia.moulon.x2dbi.SqlBuilder;

import fr.lanvatia.moulon.x2dbi.X2dbiException;
import fr.lanvatia.moulon.x2dbi.datasets.X2dbiAttribute;
import fr.lanvatia.moulon.x2dbi.datasets.X2dbiDatasets;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.log4j.Logger;

public class X2dbiUrlSqlBuilder extends X2dbiSqlBuilderBase {
    
    private static final Logger logger = Logger.getLogger(X2dbiUrlSqlBuilder.class);

    /**
     * Fixed URL prefix per attribute id; arrAppendAttributeId names the attribute whose row value
     * is appended to that prefix.
     */
    private HashMap<String, String> arrUrlRoot = new HashMap<String, String>();
    /**
     * Maps an attribute id to the attribute whose row value is a database code, which is resolved
     * to a URL prefix.
     */
    private HashMap<String, String> arrUrlDbNameAttributeId = new HashMap<String, String>();
    private HashMap<String, String> arrAppendAttributeId = new HashMap<String, String>();
    private ArrayList<String> attributeIdToDisplay    = new ArrayList<String>();
    
    public X2dbiUrlSqlBuilder(X2dbiDatasets x2dbiDatasets, String x2dbiQueryString, Long databaseUserId)  throws X2dbiException {
        super(x2dbiDatasets, x2dbiQueryString, databaseUserId, true);
        logger.debug("X2dbiUrlSqlBuilder");
        // Runs after super() because the handler's attribute list exists only once the base
        // constructor has parsed the query.
        prepareUrls();
    }



    /**
     * Example: prefix "Rgene/" and an append attribute holding "42" give "Rgene/42". Throws if the
     * row lacks the append field; returns null when the attribute has neither kind of link or when
     * its database code maps to no URL.
     */
    public String getUrlStrForAttribute(HashMap<String, Object> rowValues, String attIdToDisplay) throws X2dbiException {
        String urlRoot = arrUrlRoot.get(attIdToDisplay);

        if (urlRoot != null) {
            if (rowValues.containsKey(arrAppendAttributeId.get(attIdToDisplay))) {
              return urlRoot + rowValues.get(arrAppendAttributeId.get(attIdToDisplay));
            } else {
              String message = "Error, X2dbi results does not contains the field to append (" + arrAppendAttributeId.get(attIdToDisplay) + ")";
              logger.error(message);
              throw new X2dbiException(message);
            }
        } else {
            // sinon verif si c'est un urldb_xref 
            String dbnameAttId = arrUrlDbNameAttributeId.get(attIdToDisplay);
            if (dbnameAttId != null) {
              urlRoot  = X2dbiDatasets.getUrlFromCode((String)rowValues.get(dbnameAttId));
              if (urlRoot != null) {
                return urlRoot  + rowValues.get(attIdToDisplay);
              }
            }
            return null;
        }
    }

	private void prepareUrls() throws X2dbiException {
		attributeIdToDisplay = handler.getOriginalX2dbiAttributeList();

		for (String attIdToDisplay: attributeIdToDisplay) {
		   X2dbiAttribute attribute = datasets.getAttribute(attIdToDisplay);
		   // A fixed URL takes precedence, and the cross-reference form is recorded only when
		   // hasUrl is false.
		   if (attribute.hasUrl()) {
			   String rootUrl = "" + X2dbiDatasets.getUrlFromCode(attribute.getUrlRootCode());
			   String relPath = attribute.getUrlRelPath();
			   // A single leading slash is dropped, so "/gene/" is appended as "gene/".
			   if (relPath.startsWith("/")) {
				   relPath = relPath.substring(1);
			   }
			   rootUrl += relPath;
			   arrUrlRoot .put(attIdToDisplay, rootUrl);
			   arrAppendAttributeId.put(attIdToDisplay, attribute.getUrlAppendAttributeId());
		   } else if (attribute.hasUrlDbXref()) {
			   arrUrlDbNameAttributeId.put(attIdToDisplay, attribute.getUrlDbXrefDbAttributeId());
		   }
		}
    }



    public URI getUriForAttribute(HashMap<String, Object> values, String attIdToDisplay) throws X2dbiException {
    	try {
    		String uriStr = getUrlStrForAttribute(values, attIdToDisplay);
    		// A null string passes straight through, so attributes without links give a null URI.
    		if (uriStr == null) { return null; }
    		URI uriToReturn = new URI(uriStr);
            	return uriToReturn;
    	} catch (URISyntaxException e) {
    		// The message rebuilds the string by calling getUrlStrForAttribute again with the same
    		// arguments.
    		String message = "Error trying to make URI with " + getUrlStrForAttribute(values, attIdToDisplay) + "\n" + e.getMessage();
            logger.debug(message);
            throw new X2dbiException(message);
    	}
    }
}
