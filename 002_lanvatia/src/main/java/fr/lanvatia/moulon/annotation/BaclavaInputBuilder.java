/*
 * Builds a Baclava XML document that wraps a list of strings as one text/plain list value, keyed
 * by the given input name. The constructor assembles dataThingMap, dataThing and
 * myGridDataDocument, adds mime-type metadata in the second namespace, then a partialOrder holding
 * a relationList and an itemList. addRelations and addItems fill those two lists. getBaclavaInput
 * attaches the root to the document and returns it as pretty-printed XML.
 */
package fr.lanvatia.moulon.annotation;

import fr.lanvatia.moulon.proticport.model.exceptions.InternalServerErrorException;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;

import java.util.ArrayList;
import java.util.UUID;

import org.apache.cxf.common.util.Base64Utility;
import org.apache.log4j.Logger;
import org.jdom.Attribute;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.Namespace;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

/**
 * Builds a Baclava input document holding a list of plain text values.
 */
public class BaclavaInputBuilder {
	private static final Logger logger = Logger
			.getLogger(BaclavaInputBuilder.class);

	private Element relationList = null;
	private Element itemList = null;
	private Element root = null;
	private Document document = null;
	protected Namespace bNS = Namespace
			.getNamespace("b", "http://org.embl.ebi.escience/baclava/0.1alpha");
	protected Namespace sNS = Namespace
			.getNamespace("s", "http://org.embl.ebi.escience/xscufl/0.1alpha");

	public BaclavaInputBuilder(ArrayList<String> inputs, String inputName)
			throws ProticPortException {
		if (inputs == null) {
			// Null input is rejected before any element is built, while an empty list is accepted
			// and gives empty relation and item lists.
			throw new InternalServerErrorException("Inputs cannot be null!");
		}
		logger.debug("Creating new BaclavaInputBuilder.");

		// creation des elements de base
		this.root = new Element("dataThingMap", bNS);
		Element dataThing = new Element("dataThing", bNS);
		dataThing.setAttribute(new Attribute("key", inputName));
		Element myGridDataDocument = new Element("myGridDataDocument", bNS);
		myGridDataDocument.setAttribute(new Attribute("lsid", ""));
		myGridDataDocument.setAttribute(new Attribute("syntactictype",
				"l('text/plain')"));
		Element metadata = new Element("metadata", sNS);
		myGridDataDocument.addContent(metadata);
		Element mimeTypes = new Element("mimeTypes", sNS);
		Element mimeType = new Element("mimeType", sNS);
		mimeType.setText("text/plain");
		mimeTypes.addContent(mimeType);
		metadata.addContent(mimeTypes);
		Element partialOrder = new Element("partialOrder", bNS);
		partialOrder.setAttribute(new Attribute("lsid", ""));
		partialOrder.setAttribute(new Attribute("type", "list"));

		// creation des relations
		relationList = new Element("relationList", bNS);
		// addRelations and addItems append to the relationList and itemList fields, so each field
		// must be created just before its call.
		addRelations(inputs);
		partialOrder.addContent(this.relationList);

		// creation des elements de la liste
		itemList = new Element("itemList", bNS);
		addItems(inputs);
		partialOrder.addContent(this.itemList);

		// ajout de toutes les donnees dans l'element main
		myGridDataDocument.addContent(partialOrder);
		dataThing.addContent(myGridDataDocument);
		root.addContent(dataThing);

		// Creation du document de sortie.
		document = new Document();
	}

	public void addItems(ArrayList<String> inputs) {
		/*
		 * <dataElement index="0"
		 * lsid="urn:lsid:net.sf.taverna:dataItem:5868e0a4-1875-4178-a1c0-27674244e0d3">
		 * <b:dataElementData>
		 * YXRHQ1lHRzVRMUlZQ2NDQ0JVRkc=</b:dataElementData> </dataElement>
		 */
		Integer index = 0;
		// Items are numbered 0, 1, 2 in list order, and each gets a fresh random UUID in its lsid;
		// for example, ["a","b"] gives indices 0 and 1.
		for (String input : inputs) {
			Element dataElement = new Element("dataElement", bNS);
			String uuid = UUID.randomUUID().toString();
			dataElement.setAttribute(new Attribute("lsid",
					"urn:lsid:net.sf.taverna:dataItem:" + uuid));
			dataElement.setAttribute(new Attribute("index", index.toString()));
			index++;
			Element dataElementData = new Element("dataElementData", bNS);
			// String.getBytes uses the platform default charset, so the Base64 text for non-ASCII
			// input depends on that setting.
			dataElementData.setText(Base64Utility.encode(input
					.getBytes()));
			dataElement.addContent(dataElementData);
			this.itemList.addContent(dataElement);
		}

	}

	public void addRelations(ArrayList<String> inputs) {
		/*
		 * <b:relation parent="0" child="1"/>
		 */
		Integer index = 0;
		// Each adjacent pair of items gets one relation from index i to i+1. Three inputs give 0→1
		// and 1→2, while one input or an empty list gives none, because size()-1 is then 0 or -1.
		while (index < inputs.size() - 1) {
			Element relation = new Element("relation", bNS);
			relation.setAttribute(new Attribute("parent", index.toString()));
			relation.setAttribute(new Attribute("child", new Integer(
					index + 1).toString()));
			this.relationList.addContent(relation);
			index++;
		}

	}

	public String getBaclavaInput() {
		XMLOutputter xmlOutput = new XMLOutputter(Format.getPrettyFormat());
		// The root is attached only here, so the document has no root until this is called.
		// Repeated calls reattach the same root and print the same XML.
		this.document.setRootElement(root);
		return xmlOutput.outputString(this.document);
	}

}
