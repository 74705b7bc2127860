/*
 * Holds one peptide identification: its measured and calculated masses, charge, mass delta and
 * amino-acid sequence. It also keeps the ids of its MS run, spectrum and identification run, plus
 * the scan (acquisition) numbers it came from. Sequences and single residues are checked against
 * one pattern of allowed uppercase letters. The acquisition numbers feed getAcquisitionNumberCode
 * and getFingerPrint, and they lead the ordering in compareTo. Protein links go through
 * Seq2peptideHit entries, tied back to this hit by add and searched by getStart and getStop;
 * database access uses the Controller's factory or hooks that throw until a subclass overrides
 * them.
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
import fr.lanvatia.moulon.proticport.model.interfaces.ProticObjectParameters;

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

/**
 * Classe de l'objet PeptideHit.
 * 
 */
@XmlRootElement(name = "peptideHit")
@XmlAccessorType(XmlAccessType.FIELD)
public class PeptideHit extends ProticObject implements Comparable<PeptideHit>, ProticObjectParameters{
	/**
	 * Not written to XML.
	 */
	@XmlTransient private static final Logger logger = Logger.getLogger(PeptideHit.class);
	
	protected Double calcMr;
	protected Double expMr;
	protected Double expMz;
	protected Double expZ;
	protected Double delta;
	protected String sequence;
	
	/**
	 * A primitive, so it stays 0 until setMsRun is called with a run that has an id.
	 */
	protected long msRunId;
	/**
	 * Boxed; getSpectrumId turns null into 0.
	 */
	protected Long spectrumId;
	protected long msIdentificationRunId;

	/**
	 * Written to XML as a seq2peptideList element wrapping one item element per entry; it stays
	 * null until the first add or setSeq2peptideHitList call.
	 */
	@XmlElementWrapper(name="seq2peptideList")
	@XmlElement(name="item")
	protected ArrayList<Seq2peptideHit> seq2peptideHitList = null;
	
	/**
	 * Scan numbers in insertion order until getAcquisitionNumberCode sorts them in place.
	 */
	protected ArrayList<Long> acquisitionNums = new ArrayList<Long>();

	/**
	 * Both lists are created lazily by newParameter and newModification and are left out of the
	 * XML.
	 */
	@XmlTransient protected ParametersList parameterList = null;
	@XmlTransient protected PeptideHitModList modList = null;
	
	// caracteres autorises dans une sequence d'acides amines
	@XmlTransient static Pattern seqAAChars = Pattern.compile("[WGASPVTLINDKQEMHFRCYX]*");
			
	/**
	 * All fields are assigned before the null check on acquisitionNums, so when that exception is
	 * thrown this object already holds toCopy's other values.
	 */
	protected void copy(PeptideHit toCopy) throws ProticPortException {
		
		logger.debug("toCopy dbId " + toCopy.dbId);
		logger.debug("toCopy spectrumId " + toCopy.spectrumId);
		logger.debug("toCopy msRunId " + toCopy.msRunId);
		logger.debug("toCopy sequence " + toCopy.sequence);
		
		this.copyFromProticObject(toCopy);
		this.calcMr = toCopy.calcMr;
		this.expMr = toCopy.expMr;
		this.expMz = toCopy.expMz;
		this.expZ = toCopy.expZ;
		this.delta = toCopy.delta;
		this.sequence = toCopy.sequence;
		
		// Both lists are shared with toCopy, not duplicated, so later additions show in both
		// objects.
		this.acquisitionNums = toCopy.acquisitionNums;
		this.msRunId = toCopy.msRunId;
		this.msIdentificationRunId = toCopy.msIdentificationRunId;
		this.spectrumId = toCopy.spectrumId;	
		this.seq2peptideHitList = toCopy.seq2peptideHitList;
		
		if(acquisitionNums == null) {
			throw new ProticPortException("acquisitionNums is null");
		}
	}

	public Double getCalcMr(){
		return this.calcMr;
	}
	
	public long getMsIdentificationRunId(){
		return this.msIdentificationRunId;
	}
	
	/**
	 * @param msIdentificationRun
	 * @throws ProticPortException
	 */
	public void setMsIdentificationRun(MsIdentificationRun msIdentificationRun) throws ProticPortException{
		// Only the id is kept; an id of 0 is refused, so only a run that has an id can be linked.
		if(msIdentificationRun == null) { throw new ProticPortException("msIdentificationRun is null"); }
		if(msIdentificationRun.getDbId() == 0) { throw new ProticPortException("msIdentificationRun dbid == 0"); }
		
		this.msIdentificationRunId = msIdentificationRun.getDbId();
	}
	
	public void setCalcMr(Double calcMr){
		this.calcMr = calcMr;
	}
	
	public Double getExpMr(){
		return this.expMr; 
	}
	
	public void setExpMr(Double expMr){
		this.expMr = expMr;
	}
	
	public Double getExpMz(){	
		return this.expMz; 
	}
	
	public void setExpMz(Double expMz){
			this.expMz = expMz;
	}
	
	public Double getExpZ(){
		return expZ; 
	}
	
	public void setExpZ(Double expZ){
		this.expZ = expZ;
	}
	
	public Double getDelta(){
		return this.delta; 
	}
	
	public void setDelta(Double delta){
		this.delta = delta;
	}
	
	public long getSpectrumId(){
		// An unset spectrum id becomes 0, which getSpectrum treats as no spectrum.
		if(this.spectrumId == null){ return 0; };
		return this.spectrumId; 
	}
	
	public void setSpectrumId(Long spectrumId){
		this.spectrumId = spectrumId;
	}
	
	public String getSequence(){
		return this.sequence; 
	}
	
	/**
	 * A null argument throws NullPointerException at toUpperCase. The pattern allows only the
	 * listed uppercase letters, and it also matches the empty string, so "" is accepted.
	 */
	public void setSequence(String sequence) throws ProticPortException{


		// The uppercased value is stored before the check, so a rejected sequence is still in the
		// field when the exception is thrown.
		this.sequence =sequence.toUpperCase();
		String seq = this.sequence;

		// Verification des caracteres autorises
		Matcher m = seqAAChars.matcher(seq);
	     
		if(m.matches()) {
			return;
		}
		else {
			throw new ProticPortException("this sequence is not allowed : "+sequence);
		}
	}
	
	/**
	 * Example: numbers added as 12 then 5 give "+5+12+", and an empty list gives null. The sort
	 * changes the stored list itself, which may be shared with a copy made by copy.
	 */
	public String getAcquisitionNumberCode() {
		StringBuffer buffer = new StringBuffer();
		Collections.sort(acquisitionNums);
		
		Iterator<Long> iter = acquisitionNums.iterator();
		
		if(!iter.hasNext()) { return null; }
		
		while(iter.hasNext()) {			
			buffer.append("+");
			buffer.append(iter.next());
		}
		
		buffer.append("+");
		
		return buffer.toString();
	}
	
	public void addAcquisitionNumber(long scanNum) throws ProticPortException {
		// Only 0 is rejected; any other value, including negatives and duplicates, is added as
		// given.
		if(scanNum == 0) { throw new ProticPortException("scan num is 0 in addAcquisitionNumber"); }
		acquisitionNums.add(scanNum);
	}
	
	public long getMsRunId(){	
		return this.msRunId;
	}

	public void setMsRun(MsRun msRun) throws ProticPortException {
		if(msRun == null) { throw new ProticPortException("msRun is null"); }
		// As with the identification run, only the id is stored, and an id of 0 is refused.
		if(msRun.getDbId() == 0) { throw new ProticPortException("msRun id == 0"); }
		
		msRunId = msRun.getDbId();
	}

	public PeptideAnnotationList getAnnotations(Controller controller) throws ProticPortException {
		throw new ProticPortException("please override the getAnnotations() member function");
	}
	
	public Spectrum getSpectrum(Controller controller) throws ProticPortException {
		logger.debug("getSpectrum begin 2 "+spectrumId);

		// This check runs after the debug line, which reads only the field.
		if(controller == null) { throw new ProticPortException("The PeptideHit controller has not been initialized. " +
				"Please add an initialized controller to "+
				"PeptideHit with: PeptideHit.setController(controller) method."); }
		
		// A null or 0 spectrum id both mean no spectrum, so null is returned without a lookup.
		if(this.getSpectrumId() == 0)
		{
			return null;
		}
		// The factory makes an empty Spectrum, which get then fills by id.
		Spectrum spectrum = controller.getProticPortFactory().newSpectrum();
		spectrum.get(this.getSpectrumId(),controller);
		return spectrum;
	}

	public ArrayList<Seq2peptideHit> getSeq2peptideHitList() {
		return seq2peptideHitList;
	}

	public void setSeq2peptideHitList(ArrayList<Seq2peptideHit> seq2peptideHitList) {
		this.seq2peptideHitList = seq2peptideHitList;
	}
	
	/**
	 * Returns the start of the first entry whose seqId equals the protein hit's seqId; getStop
	 * runs the same search. A missing list or no match throws ProticDataNotFoundException.
	 */
	public Integer getStart(ProteinHit proteinHit) throws ProticPortException {
		if(seq2peptideHitList == null) {
		throw new ProticDataNotFoundException("PeptideHit n°"+getDbId()+" has no seq2peptide list.");}
		
		for(Seq2peptideHit seq2pep : seq2peptideHitList) {
			 if(seq2pep.seqId == proteinHit.getSeqId()) {
				 logger.debug("[DOMI] seq2pep: "+seq2pep.toString());
				 logger.debug("[DOMI] seq2pep.getStart() = "+seq2pep.getStart());
				 return seq2pep.getStart();
			 }
		}
		
		throw new ProticDataNotFoundException("PeptideHit n°"+getDbId()+" has not been used to identify proteinHit with id "+proteinHit.getDbId());
	}
	
	public Integer getStop(ProteinHit proteinHit) throws ProticPortException {
		if(seq2peptideHitList == null) {
			throw new ProticDataNotFoundException("PeptideHit n°"+getDbId()+" has no seq2peptide list.");
			}
			
			for(Seq2peptideHit seq2pep : seq2peptideHitList) {
				 if(seq2pep.seqId == proteinHit.getSeqId()) {
					 return seq2pep.getStop();
				 }
			}
			
			throw new ProticDataNotFoundException("PeptideHit n°"+getDbId()+" has not been used to identify proteinHit with id "+proteinHit.getDbId());
	}
	
	public PeptideHitModList getModifications(Controller controller) throws ProticPortException {
		throw new ProticPortException("please override the getModifications() member function");
	}
	
	@Override
	public ParametersList getParameterList(Controller controller) throws ProticPortException {
		throw new ProticPortException("please override the getParameterList() member function");
	}

	@Override
	public Parameter newParameter(OboTerm oboTerm) throws ProticPortException {

		// The Parameter reads this hit's dbId when it is built, so a parameter created before the
		// hit has an id stores 0 as its related id.
		Parameter parameter = new Parameter(this,oboTerm,null,null);
		
		if(parameterList == null) {
			parameterList = new ParametersList();
		}
		
		parameterList.addParameter(parameter);
		
		return parameter;
	}
	
	protected void getObjectByMsRunIdAcquisitionNumberCode(Controller controller, long msRunId, String acquisitionNumberCode) throws ProticPortException {
		throw new ProticPortException("please override the getObjectByMsRunIdAcquisitionNumberCode() member function"); 
	}
	
	/**
	 * Joins calcMr, expMr, expMz, expZ, delta, the sequence, the run id and the acquisition code
	 * with "+", writing nulls as "null", and returns the String hash. Equal fields give equal
	 * fingerprints, while different fields can still collide. Calling it also sorts
	 * acquisitionNums.
	 */
	public int getFingerPrint() {
		logger.debug("getFingerPrint begin");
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
		logger.debug(sequence);
		logger.debug(stringCode.toString());
		logger.debug("getFingerPrint end "+stringCode.toString().hashCode());
		return stringCode.toString().hashCode();
	}

	public void add(Seq2peptideHit seq2peptide) {
		if(seq2peptideHitList == null) {
			seq2peptideHitList = new ArrayList<Seq2peptideHit>();
		}
		seq2peptideHitList.add(seq2peptide);
		// Sets the back reference so the entry knows which peptide hit owns it.
		seq2peptide.setPeptideHit(this);
	}
	
	public void linkToMsMatch(Controller controller, MsMatch msMatch) throws ProticPortException	{
		if(msMatch == null) { throw new ProticPortException("msMatch is null"); }
		if(msMatch.getDbId() == 0) { throw new ProticPortException("msMatch dbid == 0"); }
		// This hit and the match must both have an id before the hook records the link.
		if(this.getDbId() == 0) { throw new ProticPortException("peptidehit dbid == 0"); }

		recordLinkToMsMatch(controller, msMatch);
	}
	
	protected void recordLinkToMsMatch(Controller controller, MsMatch msMatch) throws ProticPortException	{
		throw new ProticPortException("please override the recordLinkToMsMatch(MsMatch msMatch) member function");
	}

	public PeptideHitMod newModification() throws ProticPortException {
		
		// In this class the hook always throws, so the list is not touched; a subclass supplies
		// the concrete modification.
		PeptideHitMod mod = newPeptideHitMod();
		
		if(modList == null) {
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
	
	public ArrayList<Integer> getAaPositionList(char aa) throws ProticPortException{
		// The character is uppercased first, so 'k' and 'K' both search for K; the length check
		// refuses characters whose uppercase form is more than one char.
		String AA = Character.toString(aa).toUpperCase();
		if(AA.length() != 1) {
			throw new ProticPortException("aa is empty");
		}
		
		Matcher m = seqAAChars.matcher(AA);
	     
		if(m.matches()) {
			ArrayList<Integer> positions = new ArrayList<Integer>();
			String sequence = this.getSequence();
			
			// A null sequence throws NullPointerException here.
			for(int i=0;i<sequence.length();i++) {
				if(sequence.substring(i,i+1).equals(AA)) {
					// Positions are 1-based: for the sequence "AKAK" and 'k' the result is [2, 4].
					positions.add(i+1);
				}
			}
			
			return positions;
		}
		else {
			throw new ProticPortException("aa "+aa+" is not a valid amino acid");
		}
	}
	
	@Override
	public int compareTo(PeptideHit arg0) {
		
		// When both hits have scan numbers, the first stored number alone decides: 100 against 40
		// returns 60. That list is in insertion order unless getAcquisitionNumberCode or
		// getFingerPrint has already sorted it.
		if(acquisitionNums.size() > 0 && arg0.acquisitionNums.size() > 0){
			return (int)(acquisitionNums.get(0).longValue() - arg0.acquisitionNums.get(0).longValue());
		}else{
			// Otherwise the first field present on both sides decides, in this order: expMz, then
			// expMr, then the sequence text. Equal expMz values return 0 without looking at expMr,
			// and if no field is present on both sides the result is 0.
			double res = 0;
			if(expMz != null && arg0.expMz != null) {
				res = expMz - arg0.expMz;
			} else if(expMr != null && arg0.expMr != null) {
				res = expMr - arg0.expMr;
			} else if(getSequence() != null && arg0.getSequence() != null) {
				return getSequence().compareTo(arg0.getSequence());
			}
					
			// Only the sign of the double difference is returned: expMz 500.2 against 500.7 gives
			// -1.
			if(res < 0){ return -1; }
			else if(res > 0){ return 1; }
			else { return 0; }
		}
	}

	public MsRun getMsRun(Controller controller) throws ProticPortException {
		
		// The factory makes an empty MsRun, which get fills using the stored msRunId.
		MsRun msRun = controller.getProticPortFactory().newMsRun();
		msRun.get(this.msRunId,controller);
		return msRun;
	}

	
	public Seq2PeptideHitList getSeq2PeptideHitList(Controller controller, ProteinHit proteinHit) throws ProticPortException {
		throw new ProticPortException("please override the getSeq2PeptideHitList() member function in " + this.getClass().getName()); 
	}

	public ArrayList<Long> getAcquisitionNumbers() throws ProticPortException {
		return this.acquisitionNums;
	}
	
	@Override
	public Parameter getParameter(Controller controller,OboTerm term) throws ProticPortException {
		throw new ProticPortException("please override the getParameter() member function in " + this.getClass().getName()); 
	}
	
}
