/*
 * Turns parameter DAO rows of five owners (protein hit, peptide hit, spectrum, MS instrument,
 * precursor) into model Parameter objects. Each constructor passes the same five values to
 * Parameter: the owner's id from the row's composite key, the term id, the text value, the numeric
 * value and a class naming the owner kind.
 */
package fr.lanvatia.moulon.proticport.server.entities;

import fr.lanvatia.moulon.proticport.model.entities.MsInstrument;
import fr.lanvatia.moulon.proticport.model.entities.Parameter;
import fr.lanvatia.moulon.proticport.model.entities.Precursor;
import fr.lanvatia.moulon.proticport.server.dao.ProticMsInstrumentParam;
import fr.lanvatia.moulon.proticport.server.dao.ProticPeptideHit;
import fr.lanvatia.moulon.proticport.server.dao.ProticPeptideHitParam;
import fr.lanvatia.moulon.proticport.server.dao.ProticPrecursorParam;
import fr.lanvatia.moulon.proticport.server.dao.ProticProteinHit;
import fr.lanvatia.moulon.proticport.server.dao.ProticProteinHitParam;
import fr.lanvatia.moulon.proticport.server.dao.ProticSpectrum;
import fr.lanvatia.moulon.proticport.server.dao.ProticSpectrumParam;

public class ServerParameter extends Parameter {

	/**
	 * The owner id is the protein hit id taken from the composite key, tagged with the
	 * ProticProteinHit DAO class.
	 */
	public ServerParameter(final ProticProteinHitParam paramDAO) {
		// TODO extra all these information if one day they become dynamic
		super(paramDAO.getId().getProteinHitId(), paramDAO.getId().getTermId(),
				paramDAO.getValue(), paramDAO.getValueNum(),
				ProticProteinHit.class);
	}

	public ServerParameter(final ProticPeptideHitParam paramDAO) {
		super(paramDAO.getId().getPeptideHitId(), paramDAO.getId().getTermId(),
				paramDAO.getValue(), paramDAO.getValueNum(),
				ProticPeptideHit.class);
	}

	public ServerParameter(final ProticSpectrumParam paramDAO) {
		super(paramDAO.getId().getSpectrumId(), paramDAO.getId().getTermId(),
				paramDAO.getValue(), paramDAO.getValueNum(),
				ProticSpectrum.class);
	}

	/**
	 * Instrument and precursor parameters are tagged with model entity classes, unlike the three
	 * constructors above, which use DAO classes.
	 */
	public ServerParameter(final ProticMsInstrumentParam paramDAO) {
		super(paramDAO.getId().getInstrumentId(), paramDAO.getId().getTermId(),
				paramDAO.getValue(), paramDAO.getValueNum(),
				MsInstrument.class);
	}

	public ServerParameter(final ProticPrecursorParam daoPrecursorParam) {
		super(daoPrecursorParam.getId().getPrecursorId(), daoPrecursorParam
				.getId().getTermId(), daoPrecursorParam.getValue(),
				daoPrecursorParam.getValueNum(), Precursor.class);
	}

}
