/*
 * Command-line check of XQuery-to-SQL translation. It loads the datasets description from a
 * resource file, builds a HandlerXquery on it and parses the XML document named by the first
 * argument as a URI. It then prints the results of getSql, getSqlCount and getSqlLimit(10L, 50).
 */
package fr.lanvatia.moulon.utils;

import fr.lanvatia.moulon.proticport.model.exceptions.X2dbiException;
import fr.lanvatia.moulon.proticport.server.ServerProticPortUtils;
import fr.lanvatia.moulon.proticport.x2dbi.HandlerXquery;
import fr.lanvatia.moulon.proticport.x2dbi.datasets.X2dbiDatasets;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import org.xml.sax.XMLReader;
import org.xml.sax.helpers.XMLReaderFactory;

public class test {

	public static void main(String[] args) throws IOException {
		
		try {
		    File datasetsFile = ServerProticPortUtils.getResourceFile("datasets",".xml");
		    X2dbiDatasets datasets = new X2dbiDatasets(new FileInputStream(datasetsFile));
		    HandlerXquery handler = new HandlerXquery(datasets);
			XMLReader p = XMLReaderFactory.createXMLReader();
	        p.setContentHandler(handler);
	        // Errors while parsing or building SQL land in this inner block: an X2dbiException
	        // prints only its message, while anything else, including a missing argument, prints a
	        // stack trace.
	        try {
	        	System.out.println("transform this Xquery to SQL : "+args[0]);
	        	p.parse(args[0]);
				System.out.println(handler.getSql());
		        System.out.println(handler.getSqlCount());
		        System.out.println(handler.getSqlLimit(10L, 50));
			} catch(X2dbiException e) {
				System.out.println(e.getMessage());
			} catch (Exception e ) {
				e.printStackTrace();
			}

		} catch (Exception e) {
			e.printStackTrace();
		} 

	}

}
