/*
 * Command-line runner that gets a controller from a URL and two further arguments, then parses the
 * file named by the fourth argument through a FastaLoader. Any failure, including a missing
 * argument, is printed as a stack trace.
 */
package fr.lanvatia.moulon.utils;

import fr.lanvatia.moulon.proticport.client.ClientProticPortFactory;
import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.loaders.FastaLoader;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URL;

public class testFastaLoader {

	public static void main(String[] args) throws IOException {		
		try {
			ClientProticPortFactory factory;
			factory = ClientProticPortFactory.getFactoryInstance();
			Controller controller = factory.getController(new URL(args[0]),args[1],args[2]);
			FastaLoader loader = factory.newFastaLoader(controller);
	    	
	    	File file = new File(args[3]);	
	    	FileInputStream is = new FileInputStream(file);
	        
	        // load
	        loader.parse(is);
			
		} catch (Exception e) {
			e.printStackTrace();
		} 
		
	}

}
