/*
 * Command-line runner that gets a controller from the first three arguments and looks up a
 * project, an identification method and a custom sequence database by fixed names. It passes their
 * database ids to a MascotSearchResultsLoader, then parses the file named by the fourth argument.
 * Every failure is printed as a stack trace.
 */
package fr.lanvatia.moulon.utils;

import fr.lanvatia.moulon.proticport.client.ClientProticPortFactory;
import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.entities.CustomSequenceDb;
import fr.lanvatia.moulon.proticport.model.entities.Method;
import fr.lanvatia.moulon.proticport.model.entities.Project;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticDataNotFoundException;
import fr.lanvatia.moulon.proticport.model.loaders.MascotSearchResultsLoader;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URL;

public class testMascotLoader {

	public static void main(String[] args) throws IOException {		
		try {
			ClientProticPortFactory factory;
			factory = ClientProticPortFactory.getFactoryInstance();
			Controller controller = factory.getController(new URL(args[0]),args[1],args[2]);
			
			Project project = factory.newProject();
			project.getByName("ADAPTALEVURE", controller);
			
			Method identMethod = factory.newMethod();
			// The method is matched both by name and by the OBO term returned for identification
			// methods.
			identMethod.getByNameAndOboType(controller,"MASCOT PMF", Method.getIdentificationMethodOboTerm(controller));
			
			CustomSequenceDb customDb = factory.newCustomSequenceDb();
			customDb.getByNameAndVersion(controller,"Adaptalevure", "1.0");
			
			MascotSearchResultsLoader loader = factory.newMascotSearchResultsLoader(controller);
	    	// The ids are all set before parse is called.
	    	loader.setProjectId(project.getDbId());	      
	        loader.setIdentificationMethodId(identMethod.getDbId());	    	
	    	loader.setCustomSequenceDbId(customDb.getDbId());
	    	
	        
	        // A ProticDataNotFoundException from guessing the sample from the file name is
	        // ignored, so parsing still goes ahead when no sample is found.
	        try {
	        	loader.guessMsSampleInProjectWithFileName(project,args[3]);
	        } catch (ProticDataNotFoundException e) {}

	        
	    	File file = new File(args[3]);	
	    	FileInputStream is = new FileInputStream(file);
	        
	        // load
	        loader.parse(is);
			
		} catch (Exception e) {
			e.printStackTrace();
		} 
		
	}

}
