/*
 * Loader that only stores a Controller. Parsing, reporting and stopping come unchanged from
 * LoaderBase, so its parse reaches the base parseInputStream, which throws.
 */
package fr.lanvatia.moulon.proticport.model.loaders;

import fr.lanvatia.moulon.proticport.model.Controller;

public class FastaLoader extends LoaderBase  implements LoaderInterface {

	protected Controller controller;
	
	public FastaLoader(Controller controller){
		super();
		this.controller=controller;
	}
	
}
