/*
 * Server-side rank entity filled from rank records: copyFromDao maps the id and tag, and wraps the
 * owning serie record in a ServerSerie. getObject loads a rank by id. getBySerieAndRankTag
 * resolves a rank within a serie by its tag, first from the serie's linked records and then
 * through a named HQL query.
 */
package fr.lanvatia.moulon.proticport.server.entities;

import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.entities.Rank;
import fr.lanvatia.moulon.proticport.model.entities.Serie;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticDataNotFoundException;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;
import fr.lanvatia.moulon.proticport.server.ServerController;
import fr.lanvatia.moulon.proticport.server.dao.ProticBiosourceSampleRanks;
import fr.lanvatia.moulon.proticport.server.dao.ProticRanks;
import fr.lanvatia.moulon.proticport.server.dao.ProticRanksHome;
import fr.lanvatia.moulon.proticport.server.dao.ProticSeries;
import fr.lanvatia.moulon.proticport.server.dao.ProticSeriesHome;

import java.util.List;
import java.util.Set;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import org.apache.log4j.Logger;
import org.hibernate.Query;

@XmlRootElement(name = "rank")
public class ServerRank extends Rank {

	/**
	 * Logger
	 */
	@XmlTransient
	private static final Logger logger = Logger.getLogger(ServerRank.class);

	/**
	 * Used when a rank record is already at hand; the fields come straight from it.
	 */
	protected ServerRank(ProticRanks dao) {
		logger.debug("ServerRank begin");
		copyFromDao(dao);
	}

	/**
	 * should be used only for jaxb
	 */
	public ServerRank() {
	}

	@Override
	protected Serie newSerie() throws ProticPortException {
		// Series created through the base class are server-side ServerSerie objects.
		return new ServerSerie();
	}

	@Override
	protected void getObject(long dbid, Controller controller) throws ProticPortException,
			InstantiationException, IllegalAccessException {
		// The id is narrowed to int for the lookup; an unknown id raises
		// ProticDataNotFoundException.
		ProticRanks dao = new ProticRanksHome().findById((int) dbid);
		if (dao == null)
			throw new ProticDataNotFoundException("Rank id " + dbid + " not found");
		copyFromDao(dao);
	}

	private void copyFromDao(ProticRanks dao) {
		dbId = dao.getRankId();
		rankTag = dao.getRankTag();
		serie = new ServerSerie(dao.getProticSeries());
	}

	@Override
	public void getBySerieAndRankTag(Controller controller, Serie serie, String rankTag)
			throws ProticPortException {

		// look first among the ranks already linked to the serie
		ProticSeries serieDao = new ProticSeriesHome().findById(serie.getDbId());
		// The first linked rank whose tag equals rankTag is taken without running a query, so when
		// the set holds several matches the result depends on iteration order.
		Set<ProticBiosourceSampleRanks> rankSet = serieDao.getProticBiosourceSampleRankses();
		for (ProticBiosourceSampleRanks rankDao : rankSet) {
			logger.debug(rankDao.getProticRanks().getRankTag());
			if (rankDao.getProticRanks().getRankTag().equals(rankTag)) {
				copyFromDao(rankDao.getProticRanks());
				return;
			}

		}

		logger.debug("getBySerieAndRankTag " + serie.getName() + " " + rankTag);

		// otherwise query the rank by serie id and tag
		ServerController serverController = (ServerController) controller;
		// The fallback query must return exactly one rank: no match and several matches both raise
		// ProticDataNotFoundException, the latter with a Too many ranks message.
		Query query = serverController.getCurrentSession().getNamedQuery(
				"HQLselectProticRanks_bySerieIdAndRankTag");
		query.setLong("serieId", serie.getDbId());
		query.setString("rankTag", rankTag);

		List<?> result = query.list();
		if (result.size() == 0)
			throw new ProticDataNotFoundException("Rank named " + rankTag + " not found in serie '"
					+ serie.getName() + "'");
		if (result.size() > 1)
			throw new ProticDataNotFoundException("Too many ranks named " + rankTag + " found in serie '"
					+ serie.getName() + "'");
		copyFromDao((ProticRanks) result.get(0));

	}

}
