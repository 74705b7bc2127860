/*
 * Holds one peptide identification: calculated and measured masses, an upper-case amino-acid
 * sequence, the ids of its MS run, identification run and spectrum, its scan numbers, and
 * seq2peptide entries that place it on protein sequences. The run setters keep only the linked
 * object's db id, after refusing a null object or an id of 0. Loading of annotations,
 * modifications, parameters, protein hits and links to MS matches is left to subclasses: the base
 * versions throw ProticPortException. The sorted scan numbers feed getAcquisitionNumberCode, which
 * feeds getFingerPrint. compareTo orders hits by first scan number, then by m/z, mass or sequence.
 */
package fr.lanvatia.moulon.proticport.model.entities;

import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.ProticObject;
import fr.lanvatia.moulon.proticport.model.collections.ParametersList;
import fr.lanvatia.moulon.proticport.model.collections.PeptideHitModList;
import fr.lanvatia.moulon.proticport.model.collections.ProteinHitList;
import fr.lanvatia.moulon.proticport.model.collections.Seq2PeptideHitList;
import fr.lanvatia.moulon.proticport.model.collections.annotation.PeptideAnnotationList;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticDataNotFoundException;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import org.apache.log4j.Logger;

@XmlRootElement(name = "peptideHit")
@XmlAccessorType(XmlAccessType.FIELD)
public class PeptideHit extends ProticObject implements Comparable<PeptideHit> {

	@XmlTransient
	private final static Logger logger = Logger.getLogger(PeptideHit.class);

	protected Double calcMr;
	protected Double expMr;
	protected Double expMz;
	protected Double expZ;
	protected Double delta;
	protected String sequence;
	/**
	 * Stays 0 until setMsRun is called, because setMsRun refuses a run whose db id is 0.
	 */
	protected long msRunId;
	// null means no spectrum is available (see getSpectrumId)
	protected Long spectrumId;
	protected long msIdentificationRunId;
	
	/**
	 * Written to XML as a seq2peptideList element with one item child per entry. It starts null,
	 * so add, getStart and getStop need it set first through setSeq2peptideHitList.
	 */
	@XmlElementWrapper(name = "seq2peptideList")
	@XmlElement(name="item")
	protected ArrayList<Seq2peptideHit> seq2peptideHitList = null;
	// used for building the acquisitionNumberCode
	protected ArrayList<Long> acquisitionNums = new ArrayList<Long>();

	/**
	 * The transient lists are filled only locally by newParameter and newModification and are left
	 * out of the XML.
	 */
	@XmlTransient
	protected ParametersList parameterList = null;
	@XmlTransient
	protected PeptideHitModList modList = null;
	/**
	 * Shared by setSequence and getAaPositionList; because of the star, an empty string also
	 * matches.
	 */
	@XmlTransient
	static Pattern seqAAChars = Pattern.compile("[WGASPVTLINDKQEMHFRCYX]*");

	/**
	 * Copies the base state through copyFromProticObject, then each peptide field. acquisitionNums
	 * and seq2peptideHitList end up as the same list objects in both hits, and parameterList and
	 * modList are not touched. The null check on acquisitionNums runs after the assignments, so a
	 * failing copy has already overwritten the other fields.
	 */
	protected void copy(PeptideHit toCopy) throws ProticPortException {
		logger.debug("toCopy dbId " + toCopy.dbId);
		logger.debug("toCopy spectrumId " + toCopy.spectrumId);
		logger.debug("toCopy msRunId " + toCopy.msRunId);
		logger.debug("toCopy sequence " + toCopy.sequence);
		copyFromProticObject(toCopy);
		this.calcMr = toCopy.calcMr;
		this.expMr = toCopy.expMr;
		this.expMz = toCopy.expMz;
		this.expZ = toCopy.expZ;
		this.delta = toCopy.delta;
		this.sequence = toCopy.sequence;
		this.acquisitionNums = toCopy.acquisitionNums;
		this.msRunId = toCopy.msRunId;
		this.msIdentificationRunId = toCopy.msIdentificationRunId;
		this.spectrumId = toCopy.spectrumId;
		this.seq2peptideHitList = toCopy.seq2peptideHitList;
		if (this.acquisitionNums == null) {
			throw new ProticPortException("acquisitionNums is null");
		}

	}

	public Double getCalcMr() {
		return this.calcMr;
	}
	
	public long getMsIdentificationRunId() {
		return this.msIdentificationRunId;
	}

	/**
	 * Keeps only the run's db id, and refuses a null run or one whose id is still 0.
	 */
	public void setMsIdentificationRun(MsIdentificationRun msIdentificationRun) throws ProticPortException {
		if (msIdentificationRun == null) {
			throw new ProticPortException("msIdentificationRun is null");
		}
		if (msIdentificationRun.getDbId() == 0) {
			throw new ProticPortException("msIdentificationRun dbid == 0");
		}
		this.msIdentificationRunId = msIdentificationRun.getDbId();
	}

	
	public void setCalcMr(Double calcMr) {
		this.calcMr = calcMr;
	}

	public Double getExpMr() {
		return expMr;
	}

	public void setExpMr(Double expMr) {
		this.expMr = expMr;
	}

	public Double getExpMz() {
		return expMz;
	}

	public void setExpMz(Double expMz) {
		this.expMz = expMz;
	}

	public Double getExpZ() {
		return expZ;
	}

	public void setExpZ(Double expZ) {
		this.expZ = expZ;
	}

	public Double getDelta() {
		return delta;
	}

	public void setDelta(Double delta) {
		this.delta = delta;
	}

	/**
	 * Maps an absent spectrum to 0, the value getSpectrum treats as no spectrum; a stored id of 0
	 * reads the same way.
	 */
	public long getSpectrumId() {
		if (this.spectrumId == null) {
			return 0;
		} else {
			return spectrumId;
		}
	}

	public void setSpectrumId(Long spectrumId) {
		this.spectrumId = spectrumId;
	}

	public String getSequence() {
		return sequence;
	}

	/**
	 * Upper-cases before matching, so 'pepk' is stored as 'PEPK'. A letter outside the pattern, a
	 * digit or a space makes it throw and keeps the old sequence. An empty string is accepted.
	 */
	public void setSequence(String sequence) throws ProticPortException {
		String upperSequence = sequence.toUpperCase();
		Matcher m = seqAAChars.matcher(upperSequence);
		if (m.matches()) {
			this.sequence = upperSequence;
		} else {
			throw new ProticPortException("this sequence is not allowed : " + sequence);
		}
	}

	/**
	 * Sorts the stored scan numbers and joins them with '+', adding '+' on both ends, so [12, 5]
	 * becomes '+5+12+'. An empty list gives null, not '+'.
	 */
	public String getAcquisitionNumberCode() {
		StringBuffer buffer = new StringBuffer();
		Collections.sort(this.acquisitionNums);
		Iterator<Long> iter = this.acquisitionNums.iterator();
		if (!iter.hasNext()) {
			return null;
		} else {
			while (iter.hasNext()) {
				buffer.append("+");
				buffer.append(iter.next());
			}
		}
		buffer.append("+");
		return buffer.toString();
	}

	/**
	 * Refuses 0 but keeps duplicates, so adding 5 twice gives '+5+5+' in the code.
	 */
	public void addAcquisitionNumber(long scanNum) throws ProticPortException {
		if (scanNum == 0) {
			throw new ProticPortException("scan num is 0 in addAcquisitionNumber");
		}
		this.acquisitionNums.add(scanNum);
	}

	public long getMsRunId() {
		return msRunId;
	}

	public void setMsRun(MsRun msRun) throws ProticPortException {
		if (msRun == null) {
			throw new ProticPortException("msRun is null");
		}
		if (msRun.getDbId() == 0) {
			throw new ProticPortException("msRun id == 0");
		}
		this.msRunId = msRun.getDbId();
	}

	public PeptideAnnotationList getAnnotations(Controller controller) throws ProticPortException {
		throw new ProticPortException("please override the getAnnotations() member function");
	}

	/**
	 * Throws when there is no controller. Otherwise it returns null when getSpectrumId gives 0, or
	 * creates a Spectrum through the controller's factory and loads it by id.
	 */
	public Spectrum getSpectrum(Controller controller) throws ProticPortException {
		logger.debug("getSpectrum begin 2 " + this.spectrumId);
		if (controller == null) {
			throw new ProticPortException("The PeptideHit controller has not been initialized. "
			+ "Please add an initialized controller to PeptideHit with: PeptideHit.setController(controller) method.");
		}
		if (this.getSpectrumId() == 0) {
			return null;
		} else {
			Spectrum spectrum = controller.getProticPortFactory().newSpectrum();
			spectrum.get(this.getSpectrumId(), controller);
			return spectrum;
		}
	}

	public ArrayList<Seq2peptideHit> getSeq2peptideHitList() {
		return seq2peptideHitList;
	}

	public void setSeq2peptideHitList(ArrayList<Seq2peptideHit> seq2peptideHitList) {
		this.seq2peptideHitList = seq2peptideHitList;
	}

	/**
	 * Returns the start of the first seq2peptide entry whose seqId equals the protein hit's seqId.
	 * It throws ProticDataNotFoundException when the list is null or when no entry matches.
	 */
	public Integer getStart(ProteinHit proteinHit) throws ProticPortException {
		if (seq2peptideHitList == null) {
			throw new ProticDataNotFoundException("PeptideHit n°" + this.getDbId() + " has no seq2peptide list.");
		}
		for (Seq2peptideHit seq2pep : this.seq2peptideHitList) {
			if (seq2pep.seqId == proteinHit.getSeqId()) {
				logger.debug("[JDOE] seq2pep: " + seq2pep.toString());
				logger.debug("[JDOE] seq2pep.getStart() = " + seq2pep.getStart());
				return seq2pep.getStart();
			}
		}
		throw new ProticDataNotFoundException("PeptideHit n°" + this.getDbId() + " has not been used to identify proteinHit with id "
				+ proteinHit.getDbId());
	}
	
	/**
	 * Same lookup as getStart, but returns the stop of the first matching entry.
	 */
	public Integer getStop(ProteinHit proteinHit) throws ProticPortException {
		if (seq2peptideHitList == null) {
			throw new ProticDataNotFoundException("PeptideHit n°" + this.getDbId() + " has no seq2peptide list.");
		}
		for (Seq2peptideHit seq2pep : this.seq2peptideHitList) {
			if (seq2pep.seqId == proteinHit.getSeqId()) {
				return seq2pep.getStop();
			}
		}
		throw new ProticDataNotFoundException("PeptideHit n°" + this.getDbId() + " has not been used to identify proteinHit with id "
				+ proteinHit.getDbId());
	}

	public PeptideHitModList getModifications(Controller controller) throws ProticPortException {
		throw new ProticPortException("please override the getModifications() member function");
	}

	public ParametersList getParameterList(Controller controller) throws ProticPortException {
		throw new ProticPortException("please override the getParameterList() member function");
	}

	/**
	 * Creates a parameter tied to this hit's db id and the term's db id, with both value fields
	 * null. It is added to parameterList, which is created on first use.
	 */
	public Parameter newParameter(OboTerm oboTerm) throws ProticPortException {
		Parameter parameter = new Parameter(this.getDbId(), oboTerm.getDbId(), null, null, PeptideHit.class);
		if (this.parameterList == null) {
			this.parameterList = new ParametersList();
		}
		this.parameterList.addParameter(parameter);
		return parameter;
	}

	protected void getObjectByMsRunIdAcquisitionNumberCode(Controller controller, long msRunId, String acquisitionNumberCode) throws ProticPortException {

		throw new ProticPortException("please override the getObjectByMsRunIdAcquisitionNumberCode() member function");
	}

	/**
	 * Hash of the masses, sequence, MS run id and acquisition number code of this peptide hit.
	 * @return
	 */
	public int getFingerPrint() {
		logger.debug("getFingerPrint begin");
		// Joins the fields with '+' in a fixed order, where a null field or an empty scan list
		// appends 'null'. Two hits with equal fields and equal sorted scan numbers therefore give
		// the same string and the same hashCode, and reordering or adding fields changes every
		// fingerprint.
		StringBuffer stringCode = new StringBuffer();
		stringCode.append(this.calcMr);
		stringCode.append("+");
		stringCode.append(this.expMr);
		stringCode.append("+");
		stringCode.append(this.expMz);
		stringCode.append("+");
		stringCode.append(this.expZ);
		stringCode.append("+");
		stringCode.append(this.delta);
		stringCode.append("+");
		stringCode.append(this.sequence);
		stringCode.append("+");
		stringCode.append(this.msRunId);
		stringCode.append("+");
		stringCode.append(this.getAcquisitionNumberCode());
		logger.debug(this.sequence);
		logger.debug(stringCode.toString());
		logger.debug("getFingerPrint end " + stringCode.toString().hashCode());
		return stringCode.toString().hashCode();
	}


	/**
	 * Appends to seq2peptideHitList and points the entry back at this hit; the list must be set
	 * beforehand, since it starts null.
	 */
	public void add(Seq2peptideHit seq2peptide) {
		this.seq2peptideHitList.add(seq2peptide);
		seq2peptide.setPeptideHit(this);
	}

	/**
	 * Requires non-zero db ids on both the match and this hit, so both must already be stored. It
	 * then hands off to recordLinkToMsMatch, which throws unless a subclass overrides it.
	 */
	public void linkToMsMatch(Controller controller, MsMatch msMatch) throws ProticPortException {
		if (msMatch == null) {
			throw new ProticPortException("msMatch is null");
		}
		if (msMatch.getDbId() == 0) {
			throw new ProticPortException("msMatch dbid == 0");
		}
		if (this.getDbId() == 0) {
			throw new ProticPortException("peptidehit dbid == 0");
		}
		this.recordLinkToMsMatch(controller, msMatch);
	}

	protected void recordLinkToMsMatch(Controller controller, MsMatch msMatch) throws ProticPortException {
		throw new ProticPortException("please override the recordLinkToMsMatch(MsMatch msMatch) member function");
	}

	/**
	 * Gets the object from newPeptideHitMod first, so without an override it throws before modList
	 * is created. On success the mod is added to modList, which is created on first use.
	 */
	public PeptideHitMod newModification() throws ProticPortException {
		PeptideHitMod mod = this.newPeptideHitMod();
		if (modList == null) {
			modList = new PeptideHitModList();
		}
		modList.addPeptideHitMod(mod);
		return mod;
	}

	protected PeptideHitMod newPeptideHitMod() throws ProticPortException {
		throw new ProticPortException("please override the newPeptideHitMod() member function");
	}

	public ProteinHitList getProteinHits(Controller controller) throws ProticPortException {
		throw new ProticPortException("please override the getProteinHits() member function in " + this.getClass().getName());
	}

	/**
	 * Returns the 1-based positions of one residue in the sequence: 'e' against 'PEPTIDE' gives
	 * [2, 7]. The letter is upper-cased, and a char whose upper-case form is not exactly one char
	 * is refused, as is one outside the residue pattern. A residue that does not occur gives an
	 * empty list.
	 */
	public ArrayList<Integer> getAaPositionList(char aa) throws ProticPortException {
		String AA = Character.toString(aa).toUpperCase();
		if (AA.length() != 1) {
			throw new ProticPortException("aa is empty");
		}

		Matcher m = seqAAChars.matcher(AA);
		if (m.matches()) {
			ArrayList<Integer> positions = new ArrayList<Integer>();
			String sequence = this.getSequence();
			for (int i = 0; i < sequence.length(); i++) {
				if (sequence.substring(i, i + 1).equals(AA)) {
					positions.add(i + 1);
				}
			}
			return positions;
		} else {
			throw new ProticPortException("aa " + aa + " is not a valid amino acid");
		}
	}

	@Override
	public int compareTo(PeptideHit arg0) {
		// When both hits have scan numbers, the first stored one decides, as the difference cast
		// to int.
		if (acquisitionNums.size() > 0 && arg0.acquisitionNums.size() > 0) {
			return (int) (acquisitionNums.get(0) - arg0.acquisitionNums.get(0));
		} 
		
		// Otherwise the first pair present on both sides decides alone: m/z, then experimental
		// mass, then sequence text. Equal m/z returns 0 without looking at mass, and if no pair is
		// present on both sides the hits compare equal.
		double res = 0;
		if (this.expMz != null && arg0.expMz != null) {
			res = this.expMz - arg0.expMz;
		} else if (this.expMr != null && arg0.expMr != null) {
			res = this.expMr - arg0.expMr;
		} else if (this.getSequence() != null && arg0.getSequence() != null) {
			return this.getSequence().compareTo(arg0.getSequence());
		}
		
		if (res < 0) {
			return -1;
		} else if (res > 0) {
			return 1;
		}
		return 0;
	}

	/**
	 * Builds a new MsRun through the controller's factory and loads it by the stored msRunId each
	 * time it is called.
	 */
	public MsRun getMsRun(Controller controller) throws ProticPortException {
		MsRun msRun = controller.getProticPortFactory().newMsRun();
		msRun.get(msRunId, controller);
		return msRun;
	}

	public Seq2PeptideHitList getSeq2PeptideHitList(Controller controller, ProteinHit proteinHit) throws ProticPortException {
		throw new ProticPortException("please override the getSeq2PeptideHitList() member function in " + this.getClass().getName());

	}

	/**
	 * If not overridden, returns the stored acquisition numbers.
	 */
	public ArrayList<Long> getAcquisitionNumbers() throws ProticPortException {
		return acquisitionNums;
	}

}
