/*
 * Visitor over a project's entity tree, with one visit overload for each entity type: project,
 * biosource, biosource sample, protein sample, gel electrophoresis and gel image. Only the project
 * visit declares ProticPortException. getController gives the controller the visitor works with.
 */
package fr.lanvatia.moulon.proticport.model.visitors;

import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.entities.Biosource;
import fr.lanvatia.moulon.proticport.model.entities.BiosourceSample;
import fr.lanvatia.moulon.proticport.model.entities.GelElectrophoresis;
import fr.lanvatia.moulon.proticport.model.entities.GelImage;
import fr.lanvatia.moulon.proticport.model.entities.Project;
import fr.lanvatia.moulon.proticport.model.entities.ProteinSample;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;

public interface ProjectVisitor {

	public void visit(Project project) throws ProticPortException;
	public void visit(Biosource biosource);
	public Controller getController();
	public void visit(BiosourceSample biosourceSample);
	public void visit(ProteinSample proteinSample);
	public void visit(GelElectrophoresis gelElectrophoresis);
	public void visit(GelImage gelImage);
}
