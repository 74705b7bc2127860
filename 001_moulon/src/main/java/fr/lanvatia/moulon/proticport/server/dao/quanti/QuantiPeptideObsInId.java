/*
 * Composite key that pairs a quantified-peptide id with a peptide-hit id. Two instances compare
 * equal and hash alike exactly when both ids match. This lets the pair serve as a value key in
 * hashed collections or as a serializable identifier.
 */
package fr.lanvatia.moulon.proticport.server.dao.quanti;

import java.io.Serializable;

// @formatter:off
public class QuantiPeptideObsInId implements Serializable
{
	private long				quantiPeptideId;
	private long				peptideHitId;
	
	public QuantiPeptideObsInId()
	{
	}
	
	public QuantiPeptideObsInId(final long quantiPeptideId, final long peptideHitId)
	{
		super();
		this.quantiPeptideId = quantiPeptideId;
		this.peptideHitId = peptideHitId;
	}
	
	public long getQuantiPeptideId()
	{
		return this.quantiPeptideId;
	}
	
	public void setQuantiPeptideId(final long quantiPeptideId)
	{
		this.quantiPeptideId = quantiPeptideId;
	}
	
	public long getPeptideHitId()
	{
		return this.peptideHitId;
	}
	
	public void setPeptideHitId(final long peptideHitId)
	{
		this.peptideHitId = peptideHitId;
	}
	
	/**
	 * Equality is by value: both long ids must be equal. The instanceof test also accepts
	 * subclasses.
	 */
	@Override
	public boolean equals(final Object other)
	{
		if (this == other)
		{
			return true;
		}
		if (other == null)
		{
			return false;
		}
		if (!(other instanceof QuantiPeptideObsInId))
		{
			return false;
		}
		final QuantiPeptideObsInId castOther = (QuantiPeptideObsInId) other;
		
		return (this.getQuantiPeptideId() == castOther.getQuantiPeptideId())
				&& (this.getPeptideHitId() == castOther.getPeptideHitId());
	}
	
	@Override
	public int hashCode()
	{
		// Hash mixes both ids with the 17/37 scheme. For example, ids 5 and 7 give 17*37+5 = 634,
		// then 634*37+7 = 23465. The (int) casts keep only the low 32 bits of each long.
		int result = 17;
		
		result = 37 * result + (int) this.getQuantiPeptideId();
		result = 37 * result + (int) this.getPeptideHitId();
		return result;
	}
	
}
