/*
 * Holds one quantified measurement for a peptide. It keeps the readings area, maxInt, rt, mz,
 * rtBegin, rtEnd and z, plus the database ids of the run, method, group, MS run, peptide and
 * optional isotope label that the value belongs to. Each relation setter takes the related entity,
 * stores only its getDbId(), and throws ProticPortException when given null. With field access,
 * JAXB marshals each non-transient field into the quantiValue element. copy duplicates another
 * instance, including its ProticObject part.
 */
package fr.lanvatia.moulon.proticport.model.entities.quanti;

import fr.lanvatia.moulon.proticport.model.ProticObject;
import fr.lanvatia.moulon.proticport.model.entities.MsRun;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import org.apache.log4j.Logger;

@XmlRootElement( name = "quantiValue" )
@XmlAccessorType( XmlAccessType.FIELD )
public class QuantiValue extends ProticObject {
	
    @XmlTransient
	private static final Logger logger = Logger.getLogger( QuantiValue.class );
	
	/**
	 * Boxed, so it stays null until setXmlId runs. It is set only through setXmlId, together with
	 * xmlId.
	 */
	protected Long quantiRunId;
	protected String xmlId;
	/**
	 * The primitive ids below default to 0 until their setter runs. No getter in this class
	 * returns them.
	 */
	protected long quantiMethodId;
	protected long quantiGroupId;
	protected long msRunId;
	protected long quantiPeptideId;
	/**
	 * Null means no isotope label, unlike the primitive ids above, which default to 0 when unset.
	 */
	protected Long quantiIsotopeLabelId = null;

	
	protected Double area;
	protected Double maxInt;
	protected Double rt;
	protected Double mz;
	protected Double rtBegin;
	protected Double rtEnd;
	protected Integer z;
	
	
	/**
	 * Create a new QuantiValue
	 */
	public QuantiValue() {
		
		logger.debug("QuantiValue" );
		
	
	}
	
	/**
	 * @param quantiProt
	 */
	public void copy(QuantiValue quantiProt) {
		
		// Copies the inherited ProticObject state first, then each field declared here. A new
		// field must also get a line below, or copies will lose it.
		copyFromProticObject(quantiProt);
		
		this.quantiRunId = quantiProt.quantiRunId;
		this.xmlId = quantiProt.xmlId;
		this.quantiMethodId = quantiProt.quantiMethodId;
		this.quantiGroupId = quantiProt.quantiGroupId;
		this.msRunId = quantiProt.msRunId;
		this.quantiPeptideId = quantiProt.quantiPeptideId;
		this.quantiIsotopeLabelId = quantiProt.quantiIsotopeLabelId;
		this.area = quantiProt.area;
		this.maxInt = quantiProt.maxInt;
		this.rt = quantiProt.rt;
		this.mz = quantiProt.mz;
		this.rtBegin = quantiProt.rtBegin;
		this.rtEnd = quantiProt.rtEnd;
		this.z = quantiProt.z;
		
	}
	
	/**
	 * @param quantiRun
	 * @param xmlId
	 * @throws ProticPortException
	 */
	public void setXmlId(QuantiRun quantiRun, String xmlId) throws ProticPortException {
		
		// The trimmed id and the run id are stored before the empty and zero checks below. So a
		// call that fails those checks still leaves them set. Example: xmlId "  " is trimmed to
		// "", stored, and the call then throws "xmlId is empty".
		if(quantiRun == null )
			throw new ProticPortException( "quantiRun is null" );

		if( xmlId == null)
			throw new ProticPortException( "xmlId is null" );

		// Trimming means " p12 " is stored as "p12". An id made only of whitespace trims to empty
		// and is rejected below.
		xmlId = xmlId.trim();
		this.xmlId = xmlId;
		this.quantiRunId = quantiRun.getDbId();
		
		if( xmlId.isEmpty() )
			throw new ProticPortException( "xmlId is empty" );

		// The run must already have a database id. A run id of 0 is rejected, but only after it
		// has been stored in quantiRunId.
		if( this.quantiRunId == 0 )
			throw new ProticPortException( "quantiRunId == 0" );
	}
	
	/**
	 * @return
	 */
	public String getXmlId() {
		return xmlId;
	}
	
	/**
	 * @param currentQuantiMethod
	 * @throws ProticPortException
	 */
	public void setQuantiMethod(QuantiMethod currentQuantiMethod) throws ProticPortException {

		if(currentQuantiMethod == null )
			throw new ProticPortException( "currentQuantiMethod is null" );

		// Keeps only the method's id. Unlike setXmlId, an id of 0 is accepted here, and the same
		// holds for the group, MS run, peptide and label setters.
		this.quantiMethodId = currentQuantiMethod.getDbId();
		
	}

	/**
	 * @param currentQuantiGroup
	 * @throws ProticPortException
	 */
	public void setQuantiGroup(QuantiGroup currentQuantiGroup) throws ProticPortException {

		if(currentQuantiGroup == null )
			throw new ProticPortException( "currentQuantiGroup is null" );

		this.quantiGroupId = currentQuantiGroup.getDbId();

	}

	/**
	 * @param currentMsRun
	 * @throws ProticPortException
	 */
	public void setMsRun(MsRun currentMsRun) throws ProticPortException {

		if(currentMsRun == null )
			throw new ProticPortException( "currentMsRun is null" );

		this.msRunId = currentMsRun.getDbId();
		
	}

	/**
	 * @param quantiPeptide
	 * @throws ProticPortException
	 */
	public void setQuantiPeptide(QuantiPeptide quantiPeptide) throws ProticPortException {

		if(quantiPeptide == null )
			throw new ProticPortException( "quantiPeptide is null" );

		this.quantiPeptideId = quantiPeptide.getDbId();

	}
	
	/**
	 * @param quantiIsotopeLabel
	 * @throws ProticPortException
	 */
	public void setQuantiIsotopeLabel(QuantiIsotopeLabel quantiIsotopeLabel) throws ProticPortException {

		if(quantiIsotopeLabel == null )
			throw new ProticPortException( "quantiIsotopeLabel is null" );

		// Replaces any earlier label id. These setters cannot reset it to null, though copy from
		// an instance with no label does.
		this.quantiIsotopeLabelId = quantiIsotopeLabel.getDbId();

	}
	
	/**
	 * @return area
	 */
	public Double getArea() {
		return area;
	}

	/**
	 * @param area
	 */
	public void setArea(Double area) {
		this.area = area;
	}
	
	/**
	 * @return maxInt
	 */
	public Double getMaxInt() {
		return maxInt;
	}

	/**
	 * @param maxInt
	 */
	public void setMaxInt(Double maxInt) {
		this.maxInt = maxInt;
	}
	
	/**
	 * @return rt
	 */
	public Double getRt() {
		return rt;
	}

	/**
	 * @param maxRt
	 */
	public void setRt(Double maxRt) {
		this.rt = maxRt;
	}

	/**
	 * @return mz
	 */
	public Double getMz() {
		return mz;
	}

	/**
	 * @param searchMz
	 */
	public void setMz(Double searchMz) {
		this.mz = searchMz;
	}

	/**
	 * @return rtBegin
	 */
	public Double getRtBegin() {
		return rtBegin;
	}

	/**
	 * @param searchRt
	 */
	public void setRtBegin(Double searchRt) {
		this.rtBegin = searchRt;
	}

	/**
	 * @return rtEnd
	 */
	public Double getRtEnd() {
		return rtEnd;
	}

	/**
	 * @param searchRt
	 */
	public void setRtEnd(Double searchRt) {
		this.rtEnd = searchRt;
	}
	
	/**
	 * @return z
	 */
	public Integer getZ() {
		return z;
	}

	/**
	 * @param z
	 */
	public void setZ(Integer z) {
		this.z = z;
	}
	
	
}
