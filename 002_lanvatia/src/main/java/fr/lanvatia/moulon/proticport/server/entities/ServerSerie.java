/*
 * Loads a Serie's id and name from a ProticSeries row, found either by primary key or by an
 * example query on the exact name. Both paths end in the shared copyFromDao step.
 */
package fr.lanvatia.moulon.proticport.server.entities;

import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.entities.Serie;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticDataNotFoundException;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;
import fr.lanvatia.moulon.proticport.server.dao.ProticSeries;
import fr.lanvatia.moulon.proticport.server.dao.ProticSeriesHome;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import org.apache.log4j.Logger;

/**
 * A Serie has an id and a name.
 *
 */
@XmlRootElement(name = "serie")
public class ServerSerie extends Serie{

	@XmlTransient
	private static final Logger logger = Logger.getLogger(ServerSerie.class);

	/**
	 * Wraps a dao the caller has already loaded; the constructor is protected, so only this
	 * package and subclasses build series this way.
	 */
	protected ServerSerie(ProticSeries dao) {
		super();
		logger.debug("ServerSerie begin");
		copyFromDao(dao);
	}
	/**
	 * empty constructor
	 */
	public ServerSerie() {
	}

	@Override
	protected void getObject(long dbid, Controller controller)
	throws ProticPortException, InstantiationException, IllegalAccessException {
		// The long id is narrowed to int for the lookup, and a missing row becomes
		// ProticDataNotFoundException.
		ProticSeries dao = new ProticSeriesHome().findById((int)dbid);
		if(dao==null)
			throw new ProticDataNotFoundException("Serie id "+dbid+" not found");
		copyFromDao(dao);
	}

	private void copyFromDao(ProticSeries dao) {
		this.dbId=dao.getSerieId();
		this.serieName = dao.getSerieName();
	}
	
	@Override
	protected void getObjectBySerieName(Controller controller, String serieName)
			throws ProticPortException
	{
		ProticSeries instance = new ProticSeries();
		instance.setSerieName(serieName);
		// The example query matches on the name set on the probe instance.
		List<ProticSeries> daoList = new ProticSeriesHome().findByExample(instance);
		// No match and several matches both raise ProticDataNotFoundException; only a unique name
		// is copied.
		if(daoList.size()==0)
			throw new ProticDataNotFoundException("Serie named " + serieName + " not found");
		if(daoList.size()>1)
			throw new ProticDataNotFoundException("Too much series named " + serieName + " found");
		copyFromDao(daoList.get(0));
	}

}
