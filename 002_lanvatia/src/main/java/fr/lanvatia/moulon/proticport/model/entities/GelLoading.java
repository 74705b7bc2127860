package fr.lanvatia.moulon.proticport.model.entities;

import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.DbObject;
import fr.lanvatia.moulon.proticport.model.DbObjectInterface;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;

import java.util.HashMap;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Loading of a protein sample on a gel, with the loaded quantities. Gel and sample are held by
 * database id.
 */
@XmlRootElement(name = "gelLoading")
@XmlAccessorType(XmlAccessType.FIELD)
public class GelLoading extends DbObject implements DbObjectInterface {

	/**
	 * Both ids default to 0 until set.
	 */
	protected long gelElectrophoresisId;
	protected long proteinSampleId;

	protected Long labelingId;

	/**
	 * Keyed by quantity-term database id. At most one quantity is kept per term.
	 */
	protected HashMap<Long, GelLoadingQuantity> hashQuantTermId2Quantity = new HashMap<Long, GelLoadingQuantity>();

	/**
	 * Loads a new ProteinSample on every call. The result is not cached.
	 */
	public ProteinSample getProteinSample(Controller controller) throws ProticPortException {
		ProteinSample prot = controller.getProticPortFactory().newProteinSample();
		prot.get(proteinSampleId, controller);
		return prot;
	}

	/**
	 * @param controller
	 * @param term
	 * @return quantity or null if not exists
	 * @throws ProticPortException
	 */
	public GelLoadingQuantity getGelLoadingQuantity(Controller controller, OboTerm term) throws ProticPortException {
		if (term == null) {
			throw new ProticPortException("quantity term is null");
		}
		return hashQuantTermId2Quantity.get(term.getDbId());
	}

	/**
	 * @return the quantities of this loading, keyed by quantity-term database id. The map itself is
	 *         returned, not a copy.
	 */
	public HashMap<Long, GelLoadingQuantity> getGelLoadingList(Controller controller) throws ProticPortException {
		return hashQuantTermId2Quantity;
	}
}
