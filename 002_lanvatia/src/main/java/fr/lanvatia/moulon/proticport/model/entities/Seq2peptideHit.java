/*
 * Links a sequence to a peptide hit by their database ids, and records where the peptide sits on
 * the sequence and which residues flank it. Start and stop are nullable Integers, so an unknown
 * position stays null rather than zero.
 */
package fr.lanvatia.moulon.proticport.model.entities;

import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.DbObject;
import fr.lanvatia.moulon.proticport.model.DbObjectInterface;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "Seq2peptideHit")
@XmlAccessorType(XmlAccessType.FIELD)
public class Seq2peptideHit extends DbObject implements
		DbObjectInterface {
	
	protected long seqId;
	protected long peptideHitId;
	
	protected Integer start;
	protected Integer stop;
	
	protected String residueBeforeNter;
	protected String residueAfterCter;
	
	public long getSeqId() {
		return seqId;
	}
	/**
	 * Copies only the id the sequence has at call time; later changes to that sequence's id do not
	 * reach this link.
	 */
	public void setSequence(Sequence sequence) {
		this.seqId = sequence.getDbId();
	}
	public long getPeptideHitId() {
		return peptideHitId;
	}
	/**
	 * Same rule as setSequence: only the peptide hit's current id is kept.
	 */
	public void setPeptideHit(PeptideHit peptideHit) {
		this.peptideHitId = peptideHit.getDbId();
	}
	public Integer getStart() {
		return start;
	}
	public void setStart(Integer start) {
		this.start = start;
	}
	public Integer getStop() {
		return stop;
	}
	public void setStop(Integer stop) {
		this.stop = stop;
	}
	public String getResidueBeforeNter() {
		return residueBeforeNter;
	}
	public void setResidueBeforeNter(String residueBeforeNter) {
		this.residueBeforeNter = residueBeforeNter;
	}
	public String getResidueAfterCter() {
		return residueAfterCter;
	}
	public void setResidueAfterCter(String residueAfterCter) {
		this.residueAfterCter = residueAfterCter;
	}
	/**
	 * Builds a new PeptideHit through the factory and loads it by the stored id on every call;
	 * nothing is cached.
	 */
	public PeptideHit getPeptideHit(Controller controller) throws ProticPortException {
		PeptideHit peptideHit = controller.getProticPortFactory().newPeptideHit();
		peptideHit.get(peptideHitId, controller);
		return peptideHit;
	}
	
}
