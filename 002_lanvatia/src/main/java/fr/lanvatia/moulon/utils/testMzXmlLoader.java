/*
 * Command-line runner that configures log4j from the classpath log4j.properties and gets a
 * controller from the first three arguments. It looks up a project by a fixed name, guesses the
 * sample from the fourth argument's file name and parses that file through an MzXmlLoader.
 */
package fr.lanvatia.moulon.utils;

import fr.lanvatia.moulon.proticport.client.ClientProticPortFactory;
import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.entities.Project;
import fr.lanvatia.moulon.proticport.model.loaders.MzXmlLoader;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URL;

import org.apache.log4j.PropertyConfigurator;

public class testMzXmlLoader {

	public static void main(String[] args) throws IOException {
		// Configured before anything else runs, so logging from the calls below follows this
		// configuration.
		PropertyConfigurator.configure(testMzXmlLoader.class.getResource("/log4j.properties"));
		try {
			ClientProticPortFactory factory;
			factory = ClientProticPortFactory.getFactoryInstance();
			Controller controller = factory.getController(new URL(args[0]),args[1],args[2]);
			MzXmlLoader loader = factory.newMzXmlLoader(controller);
			Project project = factory.newProject();
	    	project.getByName("tests demo", controller);
	    	// Unlike in testMascotLoader, this call is not guarded, so a failure here skips the
	    	// parse and lands in the stack-trace catch.
	    	loader.guessMsSampleInProjectWithFileName(project, args[3]);
	    	File file = new File(args[3]);	
	    	FileInputStream is = new FileInputStream(file);
	        // load
	        loader.parse(is);
			
		} catch (Exception e) {
			e.printStackTrace();
		} 
		
	}

}
