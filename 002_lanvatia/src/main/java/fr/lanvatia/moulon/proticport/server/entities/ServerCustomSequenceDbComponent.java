/*
 * Server-side custom sequence database component, built from a ProticCustomSequenceDbComponents
 * row.
 */
package fr.lanvatia.moulon.proticport.server.entities;

import fr.lanvatia.moulon.proticport.model.entities.CustomSequenceDbComponent;
import fr.lanvatia.moulon.proticport.server.dao.ProticCustomSequenceDbComponents;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "customSequenceDbComponent")
public class ServerCustomSequenceDbComponent extends CustomSequenceDbComponent {

	public ServerCustomSequenceDbComponent() {
		
	}

	/**
	 * Reads db id, release and subset from the row's composite id and narrows the parent database
	 * id to int; the parent must be set on the row.
	 */
	public ServerCustomSequenceDbComponent(ProticCustomSequenceDbComponents proticCustomSequenceDbComponent) {
		this.customSequenceDbId = (int)proticCustomSequenceDbComponent.getProticCustomSequenceDb().getCustomDbId();
		this.dbId = proticCustomSequenceDbComponent.getId().getDbId();
		this.dbQuery = proticCustomSequenceDbComponent.getDbQuery();
		this.dbRelease = proticCustomSequenceDbComponent.getId().getDbRelease();
		this.dbSubset = proticCustomSequenceDbComponent.getId().getDbSubset();
	}

}
