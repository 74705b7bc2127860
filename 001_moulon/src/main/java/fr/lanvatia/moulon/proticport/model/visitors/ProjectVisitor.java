/*
 * Declares a visitor over the project entity types, with one visit overload per type and an
 * accessor for the controller the visitor works with. Java picks among overloads by the argument's
 * compile-time type.
 */
package fr.lanvatia.moulon.proticport.model.visitors;

import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.entities.Biosource;
import fr.lanvatia.moulon.proticport.model.entities.BiosourceSample;
import fr.lanvatia.moulon.proticport.model.entities.GelElectrophoresis;
import fr.lanvatia.moulon.proticport.model.entities.GelImage;
import fr.lanvatia.moulon.proticport.model.entities.Project;
import fr.lanvatia.moulon.proticport.model.entities.ProteinSample;
import fr.lanvatia.moulon.proticport.model.entities.separation.Separation;
import fr.lanvatia.moulon.proticport.model.entities.separation.Shotgun;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;

/**
 * Interface for visitors on projects
 *
 */
public interface ProjectVisitor {

	/**
	 * This is the only overload that declares ProticPortException, so the other visit methods
	 * cannot throw that checked exception.
	 */
	public abstract void visit(Project project) throws ProticPortException;
	public abstract void visit(Biosource biosource);
	public abstract void visit(BiosourceSample biosourceSample);
	public abstract void visit(ProteinSample proteinSample);
	public abstract void visit(GelElectrophoresis gpEntity);
	public abstract void visit(GelImage gpEntity);
	/**
	 * The overload is chosen statically, so a reference declared as Separation reaches this method
	 * whatever its runtime class.
	 */
	public abstract void visit(Separation separation);
	public abstract void visit(Shotgun shotgun);
	/**
	 * Implicitly public and abstract, like the visit methods.
	 */
	Controller getController();
}
