/*
 * Caches one X2dbiDatasets per datasets name, parsed from an XML resource on the first request and
 * returned from the map on later ones. Creating any instance also registers the "PROTICwww" URL
 * when none is set. It then loads the URL syntax of every Db row, through a Hibernate named query,
 * into the static code-to-URL registry of X2dbiDatasets. Because getInstance(String) is
 * synchronized and initializeDbName is only called from it, the map and the one-time flag are
 * changed by one thread at a time.
 */
package fr.lanvatia.moulon.proticport.x2dbi.datasets;

import fr.lanvatia.moulon.proticport.model.exceptions.InternalServerErrorException;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticDataNotFoundException;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;
import fr.lanvatia.moulon.proticport.server.ServerProticPortUtils;
import fr.lanvatia.moulon.proticport.server.dao.HibernateUtil;
import fr.lanvatia.moulon.proticport.server.dao.go_.Db;
import fr.lanvatia.moulon.x2dbi.X2dbiException;
import fr.lanvatia.moulon.x2dbi.datasets.X2dbiDatasets;

import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.List;

import org.apache.log4j.Logger;
import org.hibernate.Query;

public class ProticX2dbiDatasets {
	private static final Logger logger = Logger.getLogger(ProticX2dbiDatasets.class);
       /**
        * Cache keyed by datasets name; entries are never removed, and only successfully parsed
        * datasets are stored, so a failed parse is retried on the next call.
        */
       static HashMap<String, X2dbiDatasets> instancesHashMap = new HashMap<String, X2dbiDatasets>();
       /**
        * Guards initializeDbName so the Db URLs are loaded into the registry at most once,
        * whichever datasets name triggers it first.
        */
       private static boolean dbNameInitialized = false;

       public static X2dbiDatasets getInstance() throws ProticPortException {
           logger.debug("ProticX2dbiDatasets getInstance() begin");           
           // "default" is mapped by getDatasetsInputStream to datasets.xml instead of default.xml.
           return getInstance("default");    
       }
       
       public static synchronized X2dbiDatasets getInstance(String datasetsName) throws ProticPortException {
	    	   logger.debug("ProticX2dbiDatasets getInstance(datasetsName) begin " + datasetsName);           
           if (instancesHashMap.containsKey(datasetsName))  { 
               return  instancesHashMap.get(datasetsName);
           } else {
	           	X2dbiDatasets result = null;
	           	try {
	           		result = new X2dbiDatasets(getDatasetsInputStream(datasetsName));
	           	} catch (X2dbiException e) {
	           		String message = "Error has occured trying to parse datasets " + e.getMessage();
	           		logger.error(message);
	           		throw new ProticPortException(message);
	           	}
               // The instance is cached before the URL registration below, so if that registration
               // throws, later calls still return the cached instance without retrying it.
               instancesHashMap.put(datasetsName, result);

               // The null check keeps a PROTICwww URL that is already registered, so it is set
               // only once for all datasets names.
               if (X2dbiDatasets.getUrlFromCode("PROTICwww") == null) {
                   try {
                       X2dbiDatasets.setUrlWithCode("PROTICwww", ServerProticPortUtils.getProticDB2Url().toURI());
                   } catch (InternalServerErrorException internalServerErrorException) {
                       String message = "InternalServerErrorException " + internalServerErrorException.getMessage();
                       logger.error(message);
                       throw new ProticPortException(message);
                   } catch (URISyntaxException uRISyntaxException) {
                       String message = "URISyntaxException error converting PROTICwww URL (" + ServerProticPortUtils.getProticDB2Url() + ") to URI" + uRISyntaxException.getMessage();
                       logger.error(message);
                       throw new ProticPortException(message);
                   }
               }

               initializeDbName();
	           	return result;	           	
           }
       }
      
       private static void initializeDbName() throws ProticPortException {
           if (!dbNameInitialized) {
               // The flag is set before the query runs, so a failing query is not attempted again
               // on later calls.
               dbNameInitialized = true;
               Query query = HibernateUtil.getCurrentSession().getNamedQuery("HQLselectAllDb");
               List<?> result = query.list();
               for (Object object : result) {
                   Db db = (Db)object;
                   try {
                       // Rows without a URL syntax are skipped; a syntax that is not a valid URI
                       // is logged, and the loop continues with the next row.
                       if (db.getUrlSyntax() != null) {
                           X2dbiDatasets.setUrlWithCode(db.getName(), new URI(db.getUrlSyntax()));
                       }
                   } catch (URISyntaxException uRISyntaxException) {
                       String message = "URISyntaxException error converting PROTICwww URL (" + ServerProticPortUtils.getProticDB2Url() + ") to URI" + uRISyntaxException.getMessage();
                       logger.error(message);
                   }
               }
           }
       }      
               
       private static InputStream  getDatasetsInputStream(String datasetsName) throws ProticDataNotFoundException,X2dbiException {
	   		logger.debug("ProticX2dbiDatasets(String datasetsName) begin " + datasetsName);

          	try {           		          		
          		InputStream xml_datasets_file;
          		// For example, "default" opens /resources/x2dbi/datasets.xml and "quanti" opens
          		// /resources/x2dbi/quanti.xml; other names are inserted into the path unchanged.
          		if (datasetsName.equals("default")) {
             		xml_datasets_file = ServerProticPortUtils.getResourceFileAsStream("/resources/x2dbi/datasets.xml"); 
          		} else {
             		xml_datasets_file = ServerProticPortUtils.getResourceFileAsStream("/resources/x2dbi/" + datasetsName + ".xml");           			
          		}
          		return  xml_datasets_file;          		
	            } catch (ProticDataNotFoundException pe) {
	           	 String message = "datasets configuration not found for group : " + datasetsName;
	           	 logger.error(message);
	           	 throw new ProticDataNotFoundException(message);	         
          	}
      }      
}
