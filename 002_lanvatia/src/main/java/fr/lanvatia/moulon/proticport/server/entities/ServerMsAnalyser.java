/*
 * Server-side MS analyser entity that can be built empty or from a ProticMsAnalyser row, keeping
 * that row and taking its analyser id as dbId.
 */
package fr.lanvatia.moulon.proticport.server.entities;

import fr.lanvatia.moulon.proticport.model.entities.MsAnalyser;
import fr.lanvatia.moulon.proticport.server.dao.ProticMsAnalyser;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "precursor")
@XmlAccessorType(XmlAccessType.FIELD)
public class ServerMsAnalyser extends MsAnalyser {
	
	ProticMsAnalyser ms_analyser_dao;

	public ServerMsAnalyser() {
		
	}
	public ServerMsAnalyser(ProticMsAnalyser msrun_dao) {
		ms_analyser_dao = msrun_dao;
		// The analyser id is cast to int before it is stored.
		dbId = (int) ms_analyser_dao.getAnalyserId();
		
	}
}
