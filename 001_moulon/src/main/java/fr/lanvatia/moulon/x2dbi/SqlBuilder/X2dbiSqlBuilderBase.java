/*
 * Turns an XML query string into SQL by running a SAX parse with a HandlerXquery content handler
 * built over the datasets. The constructor stores its arguments and parses at once, so a
 * constructed object holds a handler that has read the whole document, and each getter then
 * delegates to that handler. Setup and parse failures reach the caller as X2dbiException from the
 * constructor.
 */
package fr.lanvatia.moulon.x2dbi.SqlBuilder;

import fr.lanvatia.moulon.x2dbi.X2dbiException;
import fr.lanvatia.moulon.x2dbi.datasets.X2dbiDatasets;
import fr.lanvatia.moulon.x2dbi.utils.MyErrorHandler;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;

import org.apache.log4j.Logger;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.XMLReaderFactory;

public class X2dbiSqlBuilderBase {

    private static final Logger logger = Logger.getLogger(X2dbiSqlBuilderBase.class);

    protected X2dbiDatasets datasets        = null;
    protected  boolean         parseUrl        = false;
    private Long               databaseUserId  = null;
    private String             x2dbiQueryString  = null;
    protected  HandlerXquery   handler;

    /**
     * Null datasets are rejected before parsing; a null query string instead fails inside the
     * parse and is reported as a parse error.
     */
    protected X2dbiSqlBuilderBase(X2dbiDatasets x2dbiDatasets, String x2dbiQueryString, Long databaseUserId, boolean parseUrl)  throws X2dbiException {
        logger.debug("processes begin");
        this.parseUrl = parseUrl;
        datasets = x2dbiDatasets;
        this.databaseUserId = databaseUserId;
        this.x2dbiQueryString = x2dbiQueryString;

        if (datasets == null) {
            String message = "datasets is null";
            logger.error(message);
            throw new X2dbiException(message);
        }
        generateSql();
    }

    private void  generateSql() throws X2dbiException {

        // A new handler is made for each build, and the parseUrl flag and person id are set before
        // parse() so they apply while the document is read.
        handler = new HandlerXquery(datasets);
        handler.setParsingUrl(parseUrl);

         if (databaseUserId != null) {
           logger.debug("setting database user id " + databaseUserId + " to apply rights ");
           handler.setPersonId(databaseUserId);
         }

         XMLReader reader = null;
         try {
             reader = XMLReaderFactory.createXMLReader();
         } catch (SAXException e) {
           String message = "Error creating XML reader";
           logger.error(message);
           throw new X2dbiException(message);
         }

         // refuse external entities in the incoming query
         try {
             reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
             reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
         } catch (SAXException e) {
           logger.warn("XML reader does not allow disabling external entities : " + e.getMessage());
         }

         reader.setContentHandler(handler);
         reader.setErrorHandler(new MyErrorHandler());
         // Every exception thrown by the parse, checked or unchecked, is rethrown as
         // X2dbiException carrying the query text and the cause's message.
         try {
              reader.parse(new InputSource(new StringReader(x2dbiQueryString)));
          } catch (IOException e) {
            String message = "error parsing xquery : " + x2dbiQueryString + "\n" + e.getMessage();
            logger.error(message);
            throw new X2dbiException(message);
          } catch (SAXException e) {
            String message = "error parsing xquery : " + x2dbiQueryString + "\n" + e.getMessage();
            logger.error(message);
            throw new X2dbiException(message);
          } catch (Exception e) {
            String message = "error parsing xquery : " + x2dbiQueryString + "\n" + e.getMessage();
            logger.error(message);
            throw new X2dbiException(message);
          }

          logger.debug("processes parsing xquery finished");
      }

    public String getSqlCount() throws X2dbiException {
        return handler.getSqlCount();
    }


    public String getSql() throws X2dbiException {
        return handler.getSql();
    }

    public String getSqlLimit(long maxRows, Integer offset) throws X2dbiException {
        return handler.getSqlLimit(maxRows, offset);
    }


    public ArrayList<String> getOriginalX2dbiAttributeList() {
        return handler.getOriginalX2dbiAttributeList();
    }


    public X2dbiDatasets getDatasets() { return datasets;    }

    public ArrayList<String> getX2dbiAttributeIdList() { return handler.getX2dbiAttributeIdList(); }

    /**
     * Counts the entries of the original attribute list, that is, the requested attributes as the
     * handler recorded them.
     */
    public long getColumnCount() {
        return handler.getOriginalX2dbiAttributeList().size();
    }

}
