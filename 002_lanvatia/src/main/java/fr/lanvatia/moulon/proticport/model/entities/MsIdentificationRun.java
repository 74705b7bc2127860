package fr.lanvatia.moulon.proticport.model.entities;

import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.ProticObject;
import fr.lanvatia.moulon.proticport.model.collections.MsMatchList;
import fr.lanvatia.moulon.proticport.model.collections.PeptideHitList;
import fr.lanvatia.moulon.proticport.model.collections.ProteinHitList;
import fr.lanvatia.moulon.proticport.model.collections.SoftwareList;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Run of an identification method (MS search engine) against a custom sequence database. Its
 * results are the matches, with their protein and peptide hits. Method and database are held by
 * database id; 0 means not set.
 */
@XmlRootElement(name = "msIdentificationRun")
@XmlAccessorType(XmlAccessType.FIELD)
public class MsIdentificationRun extends ProticObject {

	protected long methodId;
	protected long customDbId;

	/**
	 * Copies the inherited ProticObject state and both ids.
	 */
	protected void copy(MsIdentificationRun toCopy) {
		copyFromProticObject(toCopy);
		this.methodId = toCopy.methodId;
		this.customDbId = toCopy.customDbId;
	}

	/**
	 * Only the id is kept, so the method must already be stored (dbId not 0).
	 */
	public void setIdentificationMethod(Method method) throws ProticPortException {
		if (method == null) {
			throw new ProticPortException("identification method is null");
		}
		if (method.getDbId() == 0) {
			throw new ProticPortException("identification method dbid == 0");
		}
		this.methodId = method.getDbId();
	}

	/**
	 * Only the id is kept, so the database must already be stored (dbId not 0).
	 */
	public void setCustomSequenceDb(CustomSequenceDb customSequenceDb) throws ProticPortException {
		if (customSequenceDb == null) {
			throw new ProticPortException("custom sequence database is null");
		}
		if (customSequenceDb.getDbId() == 0) {
			throw new ProticPortException("custom sequence database dbid == 0");
		}
		this.customDbId = customSequenceDb.getDbId();
	}

	/**
	 * Get the matches found by this run.
	 */
	public MsMatchList getMsMatchList(Controller controller) throws ProticPortException {
		throw new ProticPortException("please override the getMsMatchList() member function in "
				+ this.getClass().getName());
	}

	/**
	 * Get the peptide hits found by this run.
	 */
	public PeptideHitList getPeptideHits(Controller controller) throws ProticPortException {
		throw new ProticPortException("please override the getPeptideHits() member function in "
				+ this.getClass().getName());
	}

	/**
	 * Get the protein hits found by this run, each one once.
	 */
	public ProteinHitList getProteinHits(Controller controller) throws ProticPortException {
		throw new ProticPortException("please override the getProteinHits() member function in "
				+ this.getClass().getName());
	}

	/**
	 * Get the software tools used by the processings of this run.
	 */
	public SoftwareList getSoftwareList(Controller controller) throws ProticPortException {
		throw new ProticPortException("please override the getSoftwareList() member function in "
				+ this.getClass().getName());
	}
}
