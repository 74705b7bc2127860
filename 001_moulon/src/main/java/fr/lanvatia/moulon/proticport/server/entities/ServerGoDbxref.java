/*
 * Maps a GO database cross-reference (the Dbxref DAO) to the GoDbxref model and keeps each pair of
 * database name and key held by a single row. A lookup by name and key copies the matching row
 * into this object and overwrites its dbId, and create and update rely on that. Create refuses a
 * pair that already exists. When an edited pair matches another row, update moves every seq_dbxref
 * reference from this row to that one and deletes this row through privReplaceId.
 */
package fr.lanvatia.moulon.proticport.server.entities;

import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.entities.GoDbxref;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticDataNotFoundException;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;
import fr.lanvatia.moulon.proticport.server.ServerController;
import fr.lanvatia.moulon.proticport.server.dao.go_.Dbxref;
import fr.lanvatia.moulon.proticport.server.dao.go_.DbxrefHome;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import org.apache.log4j.Logger;
import org.hibernate.Query;

@XmlRootElement(name = "dbxref")
public class ServerGoDbxref extends GoDbxref {

	@XmlTransient
	private static final Logger logger = Logger.getLogger(ServerGoDbxref.class);
	
	public ServerGoDbxref() {
		super();
	}

	protected ServerGoDbxref(Dbxref dbxref) {
		super();
		copyFromDao(dbxref);
	}

	/**
	 * Overwrites the id and the four xref fields; a null dbxref throws NullPointerException.
	 */
	private void copyFromDao(Dbxref dbxref) {
		setDbId(dbxref.getId());
		xrefDbname = dbxref.getXrefDbname();
		xrefDesc = dbxref.getXrefDesc();
		xrefKey = dbxref.getXrefKey();
		xrefKeytype = dbxref.getXrefKeytype();
	}

	@Override
	protected void getObject(long dbid, Controller c)
			throws ProticPortException, InstantiationException,
			IllegalAccessException {
		DbxrefHome goTermDaoHome = new DbxrefHome();
		// The long id is cast to int for the DAO lookup; a missing row gives
		// ProticDataNotFoundException.
		Dbxref dao = goTermDaoHome.findById((int) dbid);
		if (dao == null) {
			throw new ProticDataNotFoundException("Dbxref id "+dbid+" not found");
		}
		copyFromDao(dao);
	}
	
	@SuppressWarnings("unchecked")
	@Override
	protected void getObjectByDbNameAndAccession(Controller controller, String databaseName, String accession,long id) throws ProticPortException {
		logger.debug("getObjectByDbNameAndAccession "+databaseName+ " accession "+accession+" but dbid != "+id);
		ServerController s = (ServerController) controller;
		// The given id is bound as xrefId next to the key and database name; create passes 0 and
		// update passes this object's own id.
		Query query = s.getCurrentSession().getNamedQuery("HQLselectDbxrefByXrefDbNameAndXrefKeyNotXrefId");
		query.setLong("xrefId", id);
		query.setString("xrefKey", accession);
		query.setString("xrefDbName", databaseName);
		List result = query.list();
		// Zero rows gives ProticDataNotFoundException, which create and update treat as the signal
		// that the pair is free; more than one row is logged and raised as a plain
		// ProticPortException, which their not-found handlers do not catch.
		if (result.size() == 0) {
			throw new ProticDataNotFoundException("GoDbxref not found");
		}
		else if (result.size() > 1) {
			logger.error("Too many GoDbxrefs found");
			for (Object element : result) {
				Dbxref dbxref = (Dbxref) element;
				logger.error("Dbxref id : "+dbxref.getId());
			}
			throw new ProticPortException("Too many GoDbxrefs found");
		}
		// On success this object now holds the found row, including its dbId.
		copyFromDao((Dbxref) result.get(0));
	}

	@Override
	public void replaceBy(Controller controller, GoDbxref lookForDbxref)
			throws ProticPortException {
		ServerController s = (ServerController) controller;
		// This object's row is the one removed; lookForDbxref's id survives, and this object ends
		// up holding that row's values.
		privReplaceId(s, getDbId(), lookForDbxref.getDbId());
	}
	
	/**
	 * References are repointed first, then any seq_dbxref rows still on the old id are deleted,
	 * and only then the old dbxref row, so no seq_dbxref row is left on the deleted id. Both DAOs
	 * are loaded up front with int-cast ids.
	 */
	private void privReplaceId(ServerController s, long oldId, long newId) throws ProticPortException {
		DbxrefHome dbHome = new DbxrefHome();
		Dbxref oldDbxrefDao = dbHome.findById((int) oldId);
		Dbxref newDbxrefDao = dbHome.findById((int) newId);
		//change all references on seq_dbxref
		logger.debug("change all references on seq_dbxref of dbxref id "+oldId+" to "+newId);
		Query query = s.getCurrentSession().getNamedQuery("HQLupdateSeqDbxref_DbxrefIdFromOldToNew");
		query.setLong("newDbxrefId",newId);
		query.setLong("oldDbxrefId",oldId);
		int rowCount = query.executeUpdate();
		logger.debug("Rows affected: " + rowCount);
		//delete the remaining seq_dbxref rows of the old dbxref
		Query deletequery = s.getCurrentSession().getNamedQuery("HQLdeleteSeqDbxref_DbxrefId");
		deletequery.setLong("oldDbxrefId",oldId);
		rowCount = deletequery.executeUpdate();
		logger.debug("Rows affected for delete : " + rowCount);
		//delete old dbxref
		logger.debug("deleting old dbxref id : "+oldId+" (replaced by "+newId+")\n");
		s.deleteDao(oldDbxrefDao);
		copyFromDao(newDbxrefDao);
	}

	@Override
	public void update(Controller controller) throws ProticPortException{
		ServerController s = (ServerController) controller;
		try {
			checkEssentials();
			long oldDbxrefId;
			logger.debug("check that this dbxref does not exists already "+getXrefDbname()+"|"+getXrefKey());
			// The own id is saved before the lookup because a successful lookup overwrites dbId.
			// Example: editing row 12 into a pair already held by row 30 gives oldDbxrefId 12 and
			// dbId 30, so references move from 12 to 30 and row 12 is deleted.
			oldDbxrefId = getDbId();
			
			try {
				this.getObjectByDbNameAndAccession(controller, getXrefDbname(), getXrefKey(), getDbId());
				// goDbxref already exists: replace the old one by the new one (transfer all seq_dbxref infos to the new one and delete the old one)
				logger.debug(getXrefDbname()+"|"+getXrefKey()+" already exists :  we need to replace the old one "+oldDbxrefId+" by the new one "+getDbId());
				privReplaceId(s, oldDbxrefId, getDbId());
			}
			catch (ProticDataNotFoundException e) {
				logger.debug(getXrefDbname()+"|"+getXrefKey()+" does not exists, no need to replace a previously existing one");
				
				// With no clash, the existing row is updated in place with the edited fields.
				Dbxref dbxrefDao = new DbxrefHome().findById((int) getDbId());
				dbxrefDao.setXrefDbname(getXrefDbname());
				dbxrefDao.setXrefDesc(getXrefDesc());
				dbxrefDao.setXrefKey(getXrefKey());
				dbxrefDao.setXrefKeytype(getXrefKeytype());
				logger.debug(getXrefDbname()+"|"+getXrefKey()+" updating it");
				s.updateDao(dbxrefDao);
			}
		} catch (Exception e) {
			// Any failure here, including checkEssentials and the too-many-rows case, is rethrown
			// as a ProticPortException that carries the current dbId.
			throw new ProticPortException("ERROR updating GoDbxref id "+getDbId()+" :\n"
					+ e.getMessage());
		}
	}

	/**
	 * The database name and the key are required; the description and key type may be null.
	 */
	private void checkEssentials() throws ProticPortException {
		if (getXrefDbname() == null){
			throw new ProticPortException("ERROR XrefDbname is null");
		}
		if (getXrefKey() == null) {
			throw new ProticPortException("ERROR getXrefKey is null");
		}
	}

	@Override
	public void create(Controller controller) throws ProticPortException {
		logger.debug("create goDbXref begin");
		ServerController s = (ServerController) controller;
		// Validation runs outside the try, so its exception reaches the caller unchanged.
		checkEssentials();
		try {
			logger.debug("check if this "+getXrefDbname()+"|"+getXrefKey()+" already exists");
			// Id 0 is bound as xrefId. If a row is found, this object has already been overwritten
			// with it, so the message reports the existing row's dbid, and the ProticPortException
			// thrown next escapes the not-found handler below.
			this.getObjectByDbNameAndAccession(controller, getXrefDbname(), getXrefKey(), 0);
			// goDbxref already exists: refuse to create a duplicate
			String message = getXrefDbname()+"|"+getXrefKey()+" already exists with dbid "+getDbId();
			logger.debug(message);
			throw new ProticPortException(message);
		}
		catch (ProticDataNotFoundException e) {
			logger.debug("there is no "+getXrefDbname()+"|"+getXrefKey());
			Dbxref dbxrefDao = new Dbxref();
			dbxrefDao.setXrefDbname(getXrefDbname());
			dbxrefDao.setXrefDesc(getXrefDesc());
			dbxrefDao.setXrefKey(getXrefKey());
			dbxrefDao.setXrefKeytype(getXrefKeytype());
			logger.debug(getXrefDbname()+"|"+getXrefKey()+" creating it");
			logger.debug("saveDao ");
			// The new row is saved and copied back so this object carries the id the save
			// produced.
			s.saveDao(dbxrefDao);
			logger.debug("copyFromDao ");
			copyFromDao(dbxrefDao);
		}	
		logger.debug("create goDbXref end");
	}
	
}
