/*
 * Records one modification of a peptide hit: the owning hit's db id, an optional ontology term id,
 * the position, the residue and a mono-isotopic mass difference. setPeptideHit keeps only the
 * hit's db id. getTerm loads the OboTerm through the controller's factory, and getUri turns that
 * term's accession into a lookup URI.
 */
package fr.lanvatia.moulon.proticport.model.entities;

import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.DbObject;
import fr.lanvatia.moulon.proticport.model.DbObjectInterface;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;

import java.net.URI;
import java.net.URISyntaxException;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "modification")
@XmlAccessorType(XmlAccessType.FIELD)
public class PeptideHitMod extends DbObject implements DbObjectInterface {
	protected long peptideHitId;
	protected Long termId;
	protected Integer position;
	protected String aa;
	protected Double diffMono;

	/**
	 * Refuses a null hit or one whose db id is 0, since only the id is kept.
	 */
	public void setPeptideHit(PeptideHit serverPeptideHit) throws ProticPortException {
		if (serverPeptideHit == null) {
			throw new ProticPortException("peptidehit is null");
		}
		if (serverPeptideHit.getDbId() == 0) {
			throw new ProticPortException("peptidehit dbid == 0");
		}
		this.peptideHitId = serverPeptideHit.getDbId();
	}

	
	/**
	 * Returns null when no term id is set; otherwise it creates an OboTerm through the factory and
	 * loads it by id on every call.
	 */
	public OboTerm getTerm(Controller controller) throws ProticPortException {
		OboTerm term = controller.getProticPortFactory().newOboTerm();
		if (this.termId == null) {
			return null;
		}
		term.get(termId, controller);		
		return term;
	}

	/**
	 * Returns null when there is no term. A URI syntax error caused by the accession is rethrown
	 * as ProticPortException.
	 */
	public URI getUri(Controller controller) throws ProticPortException {
		OboTerm term = this.getTerm(controller);
		if (term == null) {
			return null;
		}
		String uri = "http://www.ebi.ac.uk/ontology-lookup/?termId=" + term.getAcc();
		try {
			return new URI(uri);
		} catch (URISyntaxException e) {
			throw new ProticPortException("URISyntaxException with " + uri);
		}
	}

	
	public Long getTermId() {
		return termId;
	}
	public void setTermId(Long termId) {
		this.termId = termId;
	}
	public Integer getPosition() {
		return position;
	}
	public void setPosition(Integer position) {
		this.position = position;
	}
	public String getAa() {
		return aa;
	}
	public void setAa(String aa) {
		this.aa = aa;
	}
	public Double getDiffMono() {
		return diffMono;
	}
	public void setDiffMono(Double diffMono) {
		this.diffMono = diffMono;
	}

	
}
