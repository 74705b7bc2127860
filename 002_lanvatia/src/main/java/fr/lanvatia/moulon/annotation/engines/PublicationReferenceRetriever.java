package fr.lanvatia.moulon.annotation.engines;

import fr.lanvatia.moulon.annotation.TavernaEngine;
import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.collections.GoDbxrefList;
import fr.lanvatia.moulon.proticport.model.entities.GoDatabase;
import fr.lanvatia.moulon.proticport.model.entities.ProticFile;
import fr.lanvatia.moulon.proticport.model.entities.Sequence;
import fr.lanvatia.moulon.proticport.model.entities.Workflow;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;

import org.apache.log4j.Logger;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Engine for the "publication_reference_retriever" workflow. It sends the UniProt accessions of
 * the sequence (its Swiss-Prot and TrEMBL dbxrefs) to the workflow, which fetches their UniProtKB
 * entries; every publication cited there becomes a PMID or DOI dbxref of the annotation, described
 * by the publication title.
 */
public class PublicationReferenceRetriever extends TavernaEngine {
	private static final Logger logger = Logger.getLogger(PublicationReferenceRetriever.class);

	public PublicationReferenceRetriever(Workflow workflow, Sequence sequence, Controller controller)
			throws ProticPortException {
		super(workflow, controller, sequence, "publication_reference_retriever");
	}

	/**
	 * Input "UniProt_accessions": the Swiss-Prot and TrEMBL accessions of the sequence, comma
	 * separated. A sequence without such a dbxref fails here.
	 */
	@Override
	protected void configure() throws ProticPortException {
		// 300 000 = 5 min
		configureRun(3, 300000, "UniProt_accessions", getAccessionsFileFromSequence("Swiss-Prot", "TrEMBL"));
	}

	/**
	 * Output "UniProt_XML_entries": the UniProtKB XML entries. Each citation element gives one
	 * dbxref per dbReference child of type PubMed or DOI, described by the citation title.
	 */
	public void parseTavernaResultFile_UniProt_XML_entries(ProticFile file) throws ProticPortException {
		logger.debug("File UniProt_XML_entries has been found. Extracting publications from it...");

		GoDbxrefList publicationList = new GoDbxrefList();
		Element root = parseXmlResultFile(file, false, true);

		NodeList citationNodeList = root.getElementsByTagName("citation");
		for (int index = 0; index < citationNodeList.getLength(); index++) {
			String title = getLastChildText(citationNodeList.item(index), "title");
			for (Node child = citationNodeList.item(index).getFirstChild(); child != null; child = child.getNextSibling()) {
				if (child.getNodeName().equals("dbReference")) {
					String type = ((Element) child).getAttribute("type");
					String id = ((Element) child).getAttribute("id");
					if (type.equalsIgnoreCase("PubMed") || type.equalsIgnoreCase("DOI")) {
						logger.debug("Publication found: " + type + " " + id + " " + title);
						GoDatabase db = createDb(type);
						publicationList.add(getOrCreateDbxref(db.getName(), id, title));
					}
				}
			}
		}

		// save all found publications
		linkToAnnotation(publicationList);
	}
}
