package fr.lanvatia.moulon.proticport.model.entities;

import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.ProticObject;
import fr.lanvatia.moulon.proticport.model.collections.MsSampleList;
import fr.lanvatia.moulon.proticport.model.collections.ParametersList;
import fr.lanvatia.moulon.proticport.model.collections.PeptideHitList;
import fr.lanvatia.moulon.proticport.model.collections.Seq2PeptideHitList;
import fr.lanvatia.moulon.proticport.model.collections.annotation.ProteinAnnotationList;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import org.apache.log4j.Logger;

/**
 * ProteinHit conatins the protein identified resulting
 * from the MS search
 *
 */
@XmlRootElement(name="proteinHit")
public class ProteinHit extends ProticObject  implements Comparable<ProteinHit>{

	
	
	@XmlTransient
	private static final Logger logger = Logger.getLogger(ProteinHit.class);
	
	/**
	 * identifier of the sequence linked to the protein hit
	 */
	protected long seqId;
	/**
	 * rank of the protein identification
	 */
	protected Integer rank;
	/**
	 * score of the protein identification
	 */
	protected Double score;
	/**
	 * if true, the protein hit wil not be visible by other users
	 */
	protected boolean isPrivate;
	/**
	 * Within this class, only setMsMatch sets this. copy() does not carry it over, and
	 * getFingerPrint does not include it.
	 */
	protected long msMatchId;
	
	/**
	 * Stays null until the first newParameter call. It is not written to XML, and copy() does not
	 * carry it over.
	 */
	@XmlTransient
	protected ParametersList parameterList = null;	
	
	
	/**
	 * copy all the information linked to the ProticObject level
	 * from one ProticObject to this one. 
	 * @param toCopy the ProticObject we want to copy
	 */
	protected void copy(ProteinHit toCopy) {
		// Only seqId, rank, score and isPrivate are copied; msMatchId and parameterList keep their
		// current values.
		this.copyFromProticObject(toCopy);
		seqId = toCopy.seqId;
		rank = toCopy.rank;
		score = toCopy.score;
		isPrivate = toCopy.isPrivate;
	}
	
	
	/* getter and setter *************************/
	
	/**
	 * @return identifier of the sequence linked to the protein hit
	 */
	public long getSeqId() {
		return seqId;
	}

	/**
	 * set the identifier of the sequence linked to the protein hit
	 * @param seqId // identifier of the sequence linked to the protein hit
	 */
	public void setSeqId(long seqId) {
		this.seqId = seqId;
	}

	/**
	 * get the rank of the protein identification
	 * @return the rank
	 */
	public Integer getRank() {
		return rank;
	}

	/**
	 * set the rank of the protein identification 
	 * @param rank the rank to set
	 */
	public void setRank(Integer rank) {
		this.rank = rank;
	}

	/**
	 * get the protein hit score
	 * @return the score
	 */
	public Double getScore() {
		return score;
	}

	/**
	 * set the score of the protein hit
	 * @param score the score to set
	 */
	public void setScore(Double score) {
		this.score = score;
	}

	/** get if the protein hit is visible by all users
	 * @return the isPrivate
	 */
	public boolean isPrivate() {
		return isPrivate;
	}

	/**
	 * @param isPrivate the isPrivate to set
	 */
	public void setPrivate(boolean isPrivate) {
		this.isPrivate = isPrivate;
	}
	
	
	/**
	 * @return the Sequence linked to the protein hit 
	 */
	public Sequence getSequence(Controller controller) 
	throws ProticPortException {
		// A new Sequence is loaded from the store by seqId on every call; nothing is cached on the
		// hit.
		Sequence seq = controller.getProticPortFactory().newSequence();
		seq.get(seqId,controller);
		return seq;
	}	

	
	/**
	 * get the parameter list object containing the list of parameters 
	 * associated to this protein hit
	 *
	 * @param controller connection to the database
	 * @return the list of parameters 
	 * associated to this protein hit
	 */
	public ParametersList getParameterList(Controller controller) throws ProticPortException {
		throw new ProticPortException("please override the getParameterList() member function");
	}	
	
	
	/**
	 * get the peptide hits linked to the protein hit
	 * @return the peptide hits linked to the protein hit
	 */
	public PeptideHitList getPeptideHits(Controller controller) throws ProticPortException {
		throw new ProticPortException("please override the getPeptideHits() member function");
	}


	
	
	/** get the seq2PeptideHit objects linked to the protein hit
	 * @return the seq2PeptideHit objects linked to the protein hit
	 * @param controller the controller to access the datbase
	 */
	public Seq2PeptideHitList getSeq2peptideHit(Controller controller) throws ProticPortException {
		throw new ProticPortException("The object "+this.getClass().getName()+" must implement the public member function getSeq2peptideHit(Controller controller)");
	}

	
	
	/**
	 * get the protein annotations linked to the protein hit
	 * @param controller the connection to the database
	 * @return the protein annotations linked to the protein hit
	 */
	public ProteinAnnotationList getAnnotations(Controller controller) throws ProticPortException {
		throw new ProticPortException("please override the getAnnotations() member function");		
	}
	
	/**
	 * create a new parameter linked to the protein hit
	 * @param oboTerm the ontology term linked to the parameter to create
	 * @return the new parameter linked to the protein hit
	 * @throws ProticPortException 
	 */
	public Parameter newParameter( OboTerm oboTerm) throws ProticPortException 
	{
		// The parameter records this hit's dbId at creation time, so create parameters after the
		// hit has its final id. In this class the parameter is only added to the local list.
		Parameter parameter = new Parameter(getDbId(), oboTerm.getDbId(), null, null, ProteinHit.class);
		// The list is created lazily, so a hit without parameters keeps parameterList null.
		if (parameterList == null)
			parameterList = new ParametersList();
		parameterList.addParameter(parameter);
		return parameter;

	}	

	/** 
	 * set which ms/ms matched object is linked to this protein hit object.
	 * @param msMatch the msMatch matched object linked to the object
	 * @throws ProticPortException    
	 * @warning The object msMatchId must have the field dbId set 
	 */
	public void setMsMatch(MsMatch msMatch) throws ProticPortException
	{
		if (msMatch==null)
		{
			throw new ProticPortException("msMatch is null");
		}
		// A dbId of 0 marks an object not yet stored. It is rejected so the link always refers to
		// a stored match.
		if (msMatch.getDbId()==0L)
		{
			throw new ProticPortException("msMatch dbId == 0");
		}
		
		msMatchId = msMatch.getDbId();
	}
	
	/**
	 * return the fingerprint of the object (hash of the sequence id,
	 * rank, score and parameters)
	 */
	public int getFingerPrint() {
		logger.debug("getFingerPrint begin");
		// Example: seqId 42, rank 1, score 55.3 and one parameter with term 7 and text "x" give
		// "42+1+55.3+7+x+". A null rank or score is appended as "null". Parameter order changes
		// the result. Equal fingerprints come from String.hashCode, so they do not prove the hits
		// are equal.
		StringBuffer stringCode = new StringBuffer();
		stringCode.append(seqId);
		stringCode.append("+");
		stringCode.append(rank);
		stringCode.append("+");
		stringCode.append(score);
		stringCode.append("+");

		if (parameterList != null)
		{
			for (Parameter param : parameterList)
			{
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

	
	
	/**
	 * get the MsSample objects linked to this protein hit
	 * @param controller connection to the database
	 * @return the MsSample objects linked to the protein hit
	 */
	public MsSampleList getMsSampleList(Controller controller) 
	throws ProticPortException{
		throw new ProticPortException("The object "+this.getClass().getName()+" must implement the public member function getMsSampleList(Controller controller)");
	}	
	
	/**
	 * called for ordering proteinHit object depending of their score or rank
	 */	
	@Override
	public int compareTo(ProteinHit arg0) {
		double res = 0;
		// Rank decides when both hits have one. Score is used only when a rank is missing on
		// either side. If neither pair is complete, the hits compare as equal. Lower values sort
		// first.
		if (rank!=null
				&& arg0.rank!=null)
			res = rank-arg0.rank; 
		else		
			if (score!=null
					&& arg0.score!=null)
				res =  score-arg0.score;
		// Only the sign is returned, so a score difference such as 0.4 still orders the hits
		// instead of collapsing to 0.
		if (res < 0 )
			return -1;
		if (res > 0 )
			return 1;
		else
			return 0;
	}
	

}
