/*
 * Represents a protein hit as a JAXB-bound entity holding a sequence id, a nullable rank and
 * score, a private flag and the id of its MsMatch. Parameters made with newParameter go into an
 * in-memory list that is created on first use. getFingerPrint hashes the field values and those
 * parameters into one int. compareTo orders hits by rank when both have one and by score
 * otherwise. getSequence loads the linked sequence through the Controller's factory, while the
 * other lookups throw unless a subclass overrides them.
 */
package fr.lanvatia.moulon.proticport.model.entities;

import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.ProticObject;
import fr.lanvatia.moulon.proticport.model.collections.MsSampleList;
import fr.lanvatia.moulon.proticport.model.collections.ParametersList;
import fr.lanvatia.moulon.proticport.model.collections.PeptideHitList;
import fr.lanvatia.moulon.proticport.model.collections.Seq2PeptideHitList;
import fr.lanvatia.moulon.proticport.model.collections.annotation.ProteinAnnotationList;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;
import fr.lanvatia.moulon.proticport.model.interfaces.ProticObjectParameters;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import org.apache.log4j.Logger;

@XmlRootElement(name="proteinHit")
public class ProteinHit
extends ProticObject
implements Comparable<ProteinHit>, ProticObjectParameters {
	@XmlTransient
	private static final Logger logger = Logger.getLogger(ProteinHit.class);

	//Attributes
	protected long seqId;
	/**
	 * Nullable on purpose: a missing rank makes compareTo fall back to score, and getFingerPrint
	 * writes it as "null".
	 */
	protected Integer rank;
	protected Double score;
	protected boolean isPrivate;
	/**
	 * Set only through setMsMatch and not carried over by copy, so a copied hit keeps its own
	 * value.
	 */
	protected long msMatchId;

	/**
	 * Stays null until newParameter adds the first parameter and is excluded from XML, so it is
	 * neither marshalled nor copied.
	 */
	@XmlTransient
	protected ParametersList parameterList = null;


	protected void copy(ProteinHit toCopy){
		copyFromProticObject(toCopy);
		this.seqId = toCopy.seqId;
		this.rank = toCopy.rank;
		this.score = toCopy.score;
		this.isPrivate = toCopy.isPrivate;
	}

	public long getSeqId() {
		return this.seqId;
	}
	public void setSeqId (long seqId) {
		this.seqId = seqId;
	}

	public Integer getRank() {
		return this.rank;
	}
	public void setRank (Integer rank) {
		this.rank = rank;
	}

	public Double getScore() {
		return this.score;
	}
	public void setScore(Double score) {
		this.score = score;
	}

	public boolean isPrivate() {
		return this.isPrivate;
	}
	public void setPrivate(boolean isPrivate) {
		this.isPrivate = isPrivate;
	}

	/**
	 * Returns the sequence linked to the ProteinHit
	 * @param controller Controller
	 * @return a sequence linked to the ProteinHit
	 * @throws ProticPortException
	 */
	public Sequence getSequence(Controller controller) throws ProticPortException {
		// A fresh Sequence is created and loaded by seqId on every call; nothing is cached, so
		// each call repeats the lookup.
		Sequence seq = controller.getProticPortFactory().newSequence();
		seq.get(seqId, controller);
		return seq;
	}

	// implements ProticObjectParameters
	@Override
	public ParametersList getParameterList(Controller controller) throws ProticPortException {
		throw new ProticPortException("please override the getParameterList() member function");
	}

	public PeptideHitList getPeptideHits(Controller controller) throws ProticPortException {
		throw new ProticPortException("please override the getPeptideHits() member function");
	}

	public Seq2PeptideHitList getSeq2peptideHit(Controller controller) throws ProticPortException{
		throw new ProticPortException("The object "+getClass().getName()+" must implement the public member function getSeq2peptideHit(Controller controller)");
	}

	public ProteinAnnotationList getAnnotations(Controller controller) throws ProticPortException {
		throw new ProticPortException("please override the getAnnotations() member function");
	}


	@Override
	public Parameter newParameter (OboTerm oboTerm) throws ProticPortException {
		Parameter parameter = new Parameter (this, oboTerm, null, null);
		// Lazy creation keeps parameterList null on hits that never receive a parameter, which
		// getFingerPrint checks for.
		if (parameterList == null) {
			parameterList = new ParametersList();
		}
		parameterList.addParameter(parameter);
		return parameter;
	}

	public void setMsMatch(MsMatch msMatch) throws ProticPortException {
		if (msMatch == null) {
			throw new ProticPortException("msMatch is null");
		}
		// A match without a database id is refused, so msMatchId is only ever set from a match
		// that has a database id.
		if (msMatch.getDbId() == 0) {
			throw new ProticPortException("msMatch dbId == 0");
		}

		this.msMatchId = msMatch.getDbId();
	}

	public int getFingerPrint() {
		logger.debug("getFingerPrint begin");
		// Builds "seqId+rank+score+" followed by "termId+text+" per parameter, e.g. seqId 7, rank
		// 1, score 55.2 and no parameters give "7+1+55.2+". Parameters are appended in list order,
		// so the same parameters in another order hash differently, and equal hashes do not prove
		// equal hits.
		StringBuffer stringCode = new StringBuffer();
		stringCode.append(this.seqId);
		stringCode.append("+");
		stringCode.append(this.rank);
		stringCode.append("+");
		stringCode.append(this.score);
		stringCode.append("+");
		// parameterList stays null until a first parameter is added
		if (parameterList != null) {
			for (Parameter param : parameterList) {
				stringCode.append(param.getOboTermId());
				stringCode.append("+");
				stringCode.append(param.getTextValue());
				stringCode.append("+");
			}
		}
		logger.debug(stringCode.toString());
		logger.debug("getFingerPrint end "+stringCode.toString().hashCode());
		return stringCode.toString().hashCode();
	}

	public MsSampleList getMsSampleList(Controller controller) throws ProticPortException{
		throw new ProticPortException("The object "+getClass().getName()+" must implement the public member function getMsSampleList(Controller controller)");
	}
	/* (non-Javadoc)
	 * orders by rank, or by score when a rank is missing
	 * @see java.lang.Comparable#compareTo(java.lang.Object)
	 */
	@Override
	public int compareTo(ProteinHit arg0) {
		// Held as a double so the same sign test below serves both the int rank difference and the
		// Double score difference.
		double res = 0;
		// Ranks win only when both hits have one; ranks 2 and 5 give -3 and return -1. If either
		// rank is null, scores 40.0 and 12.5 give 27.5 and return 1, so higher scores sort later;
		// if neither pair is complete, the result is 0.
		if (rank != null && arg0.rank != null) {
			res = rank.intValue() - arg0.rank.intValue();
		}
		else if (score != null && arg0.score != null) {
			res = this.score - arg0.score;
		}
		if (res < 0){
			return -1;
		}
		if (res > 0){
			return 1;
		}
		return 0;
	}
	@Override
	public Parameter getParameter(Controller controller, OboTerm term) throws ProticPortException {
		throw new ProticPortException("please override the getParameter() member function to "+getClass().getName());
	}








}
