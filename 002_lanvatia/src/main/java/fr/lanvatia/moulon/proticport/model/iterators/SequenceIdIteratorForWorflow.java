/*
 * Long-id iterator tied to a Workflow. Both constructors store the workflow first, then pass the
 * Controller and an optional id collection to the protected
 * SequenceIdIteratorForWorflowConstructor hook. The hook, hasNext and next do no work here, so an
 * instance of this class iterates over nothing.
 */
package fr.lanvatia.moulon.proticport.model.iterators;

import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.entities.Workflow;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;

import java.util.Collection;

public class SequenceIdIteratorForWorflow extends SequenceIdIterator{

	protected Workflow workflow;

	public SequenceIdIteratorForWorflow(Controller controller,Workflow worflow,Collection<Long> SequenceIdList) throws ProticPortException{
		super();
		// The workflow is stored before the hook runs, so an overriding hook can already read it.
		this.workflow=worflow;
		SequenceIdIteratorForWorflowConstructor(controller, SequenceIdList);
	}

	public SequenceIdIteratorForWorflow(Controller controller,Workflow worflow) throws ProticPortException{
		super();
		this.workflow=worflow;
		// Passing null to the hook marks the case where no id collection is supplied.
		SequenceIdIteratorForWorflowConstructor(controller, null);
	}

	protected void SequenceIdIteratorForWorflowConstructor(Controller controller,Collection<Long> SequenceIdList) throws ProticPortException{
		new ProticPortException("please override the SequenceIdIteratorForWorflowConstructor() member function");
	}

	@Override
	public boolean hasNext() {
		new ProticPortException("please override the SequenceIdIteratorForWorflow.hasNext() member function");
		return false;
	}
	@Override
	public Long next() {
		return null;
	}
	@Override
	public void remove() {
	}
}
