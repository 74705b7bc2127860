/*
 * Persists one modification record under an existing identification processing. create checks the
 * parent id, then copies aa, diffMono, molecule, term id, terminus and type into a new row. It
 * links the row to the parent found by id and saves it. Any exception raised inside, including its
 * own checks, is logged and rethrown as a ProticPortException.
 */
package fr.lanvatia.moulon.proticport.server.entities;

import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.entities.MsIdentificationRunProcessingMod;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;
import fr.lanvatia.moulon.proticport.server.ServerController;
import fr.lanvatia.moulon.proticport.server.dao.ProticIdentProcessing;
import fr.lanvatia.moulon.proticport.server.dao.ProticIdentProcessingHome;
import fr.lanvatia.moulon.proticport.server.dao.ProticIdentProcessingMod;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import org.apache.log4j.Logger;

@XmlRootElement(name="msIdentificationRunProcessingMod")
public class ServerMsIdentificationRunProcessingMod extends
		MsIdentificationRunProcessingMod {
	@XmlTransient
	private static final Logger logger = Logger.getLogger(ServerMsIdentificationRunProcessingMod.class);

	@Override
	public void create(Controller controller) throws ProticPortException {
		try
		{
			logger.debug("create ServerMsIdentificationRunProcessingMod begin");
			// Zero means no parent was set. It is rejected before any lookup or save.
			if (identificationProcessingId == 0)
				throw new ProticPortException("identificationProcessingId  == 0");

			ServerController serverController = (ServerController) controller;

			ProticIdentProcessingMod dao = new ProticIdentProcessingMod();
			dao.setAa(aa);
			dao.setDiffMono(this.getDiffMono());
			dao.setMolecule(molecule);
			dao.setTermId(termId);
			dao.setTerminus(terminus);
			dao.setType(type);
			ProticIdentProcessing daoIdent = new ProticIdentProcessingHome().findById(identificationProcessingId);
			// If no parent row exists for the id, the method stops here and nothing is saved.
			if (daoIdent == null)
				throw new ProticPortException("ProticIdentProcessing is null for identificationProcessingId "+identificationProcessingId);
			dao.setProticIdentProcessing(
					daoIdent
			);

			serverController.saveDao(dao);
			logger.debug("create ServerMsIdentificationRunProcessingMod end");
		}
		catch (Exception e)
		{
			// Only the caught exception's message is kept, after a fixed prefix. For example, a
			// missing parent comes back as the prefix line followed by the "ProticIdentProcessing
			// is null..." text, and the original type and stack are not passed on.
			String error = "ERROR creating ServerMsIdentificationRunProcessingMod\n"+e.getMessage();
			logger.error(error);
			throw new ProticPortException(error);
		}
	}

}
