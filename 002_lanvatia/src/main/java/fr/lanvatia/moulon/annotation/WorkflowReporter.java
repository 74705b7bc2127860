/*
 * Declares the callbacks through which annotation processing reports progress: the start of an
 * annotation, messages during it, its success or failure, the total count and closing.
 * TavernaEngine sends progressMessage before each Taverna try and before parsing results.
 */
package fr.lanvatia.moulon.annotation;

import fr.lanvatia.moulon.proticport.model.entities.WfSequenceAnnotation;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;

public interface WorkflowReporter {

	public void beginAnnotation (WfSequenceAnnotation annotationToBeProcessed) throws ProticPortException;
	
	public void progressMessage(String message) throws ProticPortException;
	
	public void endAnnotationOK(String message) throws ProticPortException;
	
	public void endAnnotationFailure(String message) throws ProticPortException;

	public void close() throws ProticPortException;

	public void setTotalNumberOfAnnotationsToProcess(long totalNumberOfAnnotationsToProcess) throws ProticPortException;
	
	public long getTotalNumberOfAnnotationsToProcess() throws ProticPortException;
	

}
