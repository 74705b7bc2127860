/*
 * Mapped bean for a workflow: its id, name, description, delay, last execution date and Scufl
 * value, plus the two sets of link records to dbxrefs and sequences. WfOnSequenceHome reads the id
 * and name to build its SQL. All constructors declare ProticPortException, but none of the bodies
 * shown throws it.
 */
package fr.lanvatia.moulon.proticport.server.dao.functionnalannotation;

import fr.lanvatia.moulon.annotation.Repository;
import fr.lanvatia.moulon.annotation.Scufl;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;

import java.io.Serializable;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import org.apache.log4j.Logger;

public class Workflow implements Serializable {

	private long workflowId;

	private String workflowName;

	private String description;

	private Long delay;

	private Date lastExecutionDate;

	private Scufl scufl;

	/**
	 * Starts as an empty set, so the no-arg and two-arg constructors never leave the getter
	 * returning null; only a setter or the full constructor can set it to null.
	 */
	private Set<WfOnSeqDbxref> wfOnSeqDbxrefs = new HashSet<WfOnSeqDbxref>(0);

	private Set<WfOnSequence> wfOnSequences = new HashSet<WfOnSequence>(0);

	private static final Logger logger = Logger
	        .getLogger(Repository.class);

	/**
	 * Leaves workflowId at 0 and workflowName null; findProticSequencesToProcess fails on a null
	 * name.
	 */
	public Workflow() throws ProticPortException {
	}

	public Workflow(long workflowId, String workflowName)
	        throws ProticPortException {
		this.workflowId = workflowId;
		this.workflowName = workflowName;
	}

	public Workflow(long workflowId, String workflowName, String description,
	        Long delay, Date lastExecutionDate,
	        Set<WfOnSeqDbxref> wfOnSeqDbxrefs, Set<WfOnSequence> wfOnSequences)
	        throws ProticPortException {
		this.workflowId = workflowId;
		this.workflowName = workflowName;
		this.description = description;
		this.delay = delay;
		this.lastExecutionDate = lastExecutionDate;
		// Both sets are stored as given, not copied, so the caller and this object share them.
		this.wfOnSeqDbxrefs = wfOnSeqDbxrefs;
		this.wfOnSequences = wfOnSequences;
	}

	public long getWorkflowId() {
		return this.workflowId;
	}

	public void setWorkflowId(long workflowId) {
		this.workflowId = workflowId;
	}

	public String getWorkflowName() {
		return this.workflowName;
	}

	public void setWorkflowName(String workflowName) {
		this.workflowName = workflowName;
	}

	public String getDescription() {
		return this.description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Long getDelay() {
		return this.delay;
	}

	public void setDelay(Long delay) {
		this.delay = delay;
	}

	public void setScufl(Scufl scufl) {
		this.scufl = scufl;
	}

	public Date getLastExecutionDate() {
		return this.lastExecutionDate;
	}

	public void setLastExecutionDate(Date lastExecutionDate) {
		this.lastExecutionDate = lastExecutionDate;
	}

	public Set<WfOnSeqDbxref> getWfOnSeqDbxrefs() {
		return this.wfOnSeqDbxrefs;
	}

	public void setWfOnSeqDbxrefs(Set<WfOnSeqDbxref> wfOnSeqDbxrefs) {
		this.wfOnSeqDbxrefs = wfOnSeqDbxrefs;
	}

	public Set<WfOnSequence> getWfOnSequences() {
		return this.wfOnSequences;
	}

	public void setWfOnSequences(Set<WfOnSequence> wfOnSequences) {
		this.wfOnSequences = wfOnSequences;
	}
}
