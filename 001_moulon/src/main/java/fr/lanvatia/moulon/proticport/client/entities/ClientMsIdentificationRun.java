/*
 * Maps MS identification run lookups and deletion onto HTTP requests under ms_identification_runs/
 * at the controller's ProticPort base URL. getObject and deleteObject copy the returned run into
 * this instance. The software, protein hit and peptide hit getters build their paths from this
 * run's dbId and return the list from the helper directly, without touching this object.
 */
package fr.lanvatia.moulon.proticport.client.entities;

import fr.lanvatia.moulon.proticport.client.ClientController;
import fr.lanvatia.moulon.proticport.client.ClientProticPortUtils;
import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.collections.PeptideHitList;
import fr.lanvatia.moulon.proticport.model.collections.ProteinHitList;
import fr.lanvatia.moulon.proticport.model.collections.SoftwareList;
import fr.lanvatia.moulon.proticport.model.entities.MsIdentificationRun;
import fr.lanvatia.moulon.proticport.model.entities.Seq2peptideHit;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;

import java.util.ArrayList;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

import org.apache.commons.httpclient.Header;

@XmlRootElement(name = "msIdentificationRun")
@XmlAccessorType(XmlAccessType.FIELD)
public class ClientMsIdentificationRun extends MsIdentificationRun {

	@Override
	protected void getObject(long msIdentificationRunId, Controller controller) throws ProticPortException {
		ClientController ccontroller = (ClientController) controller;
		ArrayList<Header> headers = ccontroller.constructHeaders("application/xml");
		// The id argument, not this object's dbId, selects the run, so this works on a blank
		// instance before copy fills it.
		String url = controller.getProticPortUrl().toString() + "ms_identification_runs/" + msIdentificationRunId;
		this.copy((MsIdentificationRun) ClientProticPortUtils.doGet(url, headers, MsIdentificationRun.class));

	}

	@Override
	public SoftwareList getSoftwareList(Controller controller) throws ProticPortException {
		ClientController ccontroller = (ClientController) controller;
		ArrayList<Header> headers = ccontroller.constructHeaders("application/xml");
		// For dbId 7 the request goes to ms_identification_runs/7/softwares relative to the base
		// URL; the protein and peptide hit getters follow the same pattern.
		String url = controller.getProticPortUrl().toString() + "ms_identification_runs/" + this.getDbId() + "/softwares";
		SoftwareList softwareList = (SoftwareList) ClientProticPortUtils.doGet(url, headers
				, SoftwareList.class);
		return softwareList;
	}

	@Override
	public ProteinHitList getProteinHits(Controller controller) throws ProticPortException {
		ClientController ccontroller = (ClientController) controller;
		ArrayList<Header> headers = ccontroller.constructHeaders("application/xml");
		String url = controller.getProticPortUrl().toString() + "ms_identification_runs/" + this.getDbId() + "/protein_hits";
		ProteinHitList proteinHitList = (ProteinHitList) ClientProticPortUtils.doGet(url, headers
				, ProteinHitList.class);
		return proteinHitList;
	}

	@Override
	public PeptideHitList getPeptideHits(Controller controller) throws ProticPortException {
		ClientController ccontroller = (ClientController) controller;
		ArrayList<Header> headers = ccontroller.constructHeaders("application/xml");
		String url = controller.getProticPortUrl().toString() + "ms_identification_runs/" + this.getDbId() + "/peptide_hits";
		// Unlike the other list getters, Seq2peptideHit.class is passed to doGet alongside the
		// list type.
		PeptideHitList peptideHitList = (PeptideHitList) ClientProticPortUtils.doGet(url, headers
				, PeptideHitList.class, Seq2peptideHit.class);
		return peptideHitList;

	}

	@Override
	public void deleteObject(Controller controller) throws ProticPortException {
		ClientController ccontroller = (ClientController) controller;
		ArrayList<Header> headers = ccontroller.constructHeaders("application/xml");
		String url = controller.getProticPortUrl().toString() + "ms_identification_runs/" + this.getDbId();
		// The reply to the DELETE request is copied into this run, so after the call its fields
		// hold whatever the server returned for the removal.
		this.copy((MsIdentificationRun) ClientProticPortUtils.doDelete(url, headers,
				MsIdentificationRun.class));
	}
}
