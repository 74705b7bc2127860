/*
 * Builds SQL from an XML query with URL parsing switched off; all parsing and SQL retrieval come
 * from the base class.
 */
package fr.lanvatia.moulon.x2dbi.SqlBuilder;

import fr.lanvatia.moulon.x2dbi.X2dbiException;
import fr.lanvatia.moulon.x2dbi.datasets.X2dbiDatasets;

import org.apache.log4j.Logger;

public class X2dbiSqlBuilder extends X2dbiSqlBuilderBase {

    private static final Logger logger = Logger.getLogger(X2dbiSqlBuilder.class);

    protected X2dbiDatasets    datasets        = null;
    protected  boolean         parseUrl        = false;
    protected  HandlerXquery   handler;


    public X2dbiSqlBuilder(X2dbiDatasets x2dbiDatasets, String x2dbiQueryString, Long databaseUserId)  throws X2dbiException {
        // Passes false for parseUrl, which the base class hands to the handler; the query is
        // already parsed when the log line runs.
        super(x2dbiDatasets, x2dbiQueryString, databaseUserId, false);
        logger.debug("X2dbiSqlBuilder");
    }
}
