/*
 * Exports a project's biosources, biosource samples, protein samples, gels, gel images and
 * shotguns into an ODS spreadsheet, one sheet per kind. The visit overloads for single entities
 * only append the entity to a per-kind list, so they must all run before visit(Project), which
 * writes the sheets in a fixed order and replaces each list with a new empty one once its sheet is
 * done. Each sheet method writes a header line, then one line per entity, writing blank cells for
 * missing related records so that the columns stay aligned. Related records, web view URIs and
 * vocabulary terms come through the Controller. Each Exception raised during writing reaches the
 * caller as a ProticPortException that carries only the message text.
 */
package fr.lanvatia.moulon.proticport.model.visitors;

import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.collections.BiosourceSampleList;
import fr.lanvatia.moulon.proticport.model.collections.BiosourcesList;
import fr.lanvatia.moulon.proticport.model.collections.GelElectrophoresisList;
import fr.lanvatia.moulon.proticport.model.collections.GelImageList;
import fr.lanvatia.moulon.proticport.model.collections.ProteinSampleList;
import fr.lanvatia.moulon.proticport.model.collections.separation.SeparationList;
import fr.lanvatia.moulon.proticport.model.collections.separation.ShotgunList;
import fr.lanvatia.moulon.proticport.model.entities.Biosource;
import fr.lanvatia.moulon.proticport.model.entities.BiosourceSample;
import fr.lanvatia.moulon.proticport.model.entities.BiosourceTreatment;
import fr.lanvatia.moulon.proticport.model.entities.GelElectrophoresis;
import fr.lanvatia.moulon.proticport.model.entities.GelImage;
import fr.lanvatia.moulon.proticport.model.entities.GelLoading;
import fr.lanvatia.moulon.proticport.model.entities.GelLoadingQuantity;
import fr.lanvatia.moulon.proticport.model.entities.Genotype;
import fr.lanvatia.moulon.proticport.model.entities.GoSpecies;
import fr.lanvatia.moulon.proticport.model.entities.GrowthCondition;
import fr.lanvatia.moulon.proticport.model.entities.Institution;
import fr.lanvatia.moulon.proticport.model.entities.Method;
import fr.lanvatia.moulon.proticport.model.entities.MsSample;
import fr.lanvatia.moulon.proticport.model.entities.OboTerm;
import fr.lanvatia.moulon.proticport.model.entities.Project;
import fr.lanvatia.moulon.proticport.model.entities.ProteinSample;
import fr.lanvatia.moulon.proticport.model.entities.ProteinSampleQuantity;
import fr.lanvatia.moulon.proticport.model.entities.Rank;
import fr.lanvatia.moulon.proticport.model.entities.separation.MsSampleComponentLoadingQuantity;
import fr.lanvatia.moulon.proticport.model.entities.separation.ProteinSeparationLoading;
import fr.lanvatia.moulon.proticport.model.entities.separation.ProteinSeparationLoadingQuantity;
import fr.lanvatia.moulon.proticport.model.entities.separation.Separation;
import fr.lanvatia.moulon.proticport.model.entities.separation.Shotgun;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;
import fr.lanvatia.pappso.libodsstream.OdsDocWriter;

import java.util.ArrayList;
import java.util.Date;
import java.util.ListIterator;

import javax.xml.bind.annotation.XmlTransient;
import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.stream.XMLStreamException;

import org.apache.log4j.Logger;

/**
 * Holds the collected entities between the per-entity visits and the final visit(Project). The
 * four static quantity terms supply the quantity columns: three for protein samples, and
 * loadingQuantityTerm for gel, separation and shotgun loadings.
 */
public class ProjectVisitorOdsWriter implements ProjectVisitor {

	@XmlTransient
	private final static Logger logger = Logger
			.getLogger(ProjectVisitorOdsWriter.class);

	/**
	 * Source of every related record, URI and term lookup; it is never null after construction
	 * because the constructor rejects null.
	 */
	private Controller controller;

	/**
	 * Output shared by all sheet methods. Each method starts with writeSheet and then writes a
	 * line followed by its cells, so the methods rely on being run one after another and never
	 * interleaved.
	 */
	private OdsDocWriter odsWriter;

	/**
	 * Per-kind collectors filled by the visit overloads. visit(Project) swaps each written list
	 * for a fresh one, so a second visit(Project) only exports entities visited after the first.
	 */
	private BiosourcesList biosourceList = new BiosourcesList();
	private BiosourceSampleList biosourceSampleList = new BiosourceSampleList();
	private ProteinSampleList proteinSampleList = new ProteinSampleList();
	private GelElectrophoresisList gelElectrophoresisList = new GelElectrophoresisList();
	private GelImageList gelImageList = new GelImageList();
	private SeparationList separationList = new SeparationList();
	private ShotgunList shotgunList = new ShotgunList();

	/**
	 * These are static, so they are shared by every instance. The first successful constructor call fills
	 * them and later instances reuse them without another lookup.
	 */
	@XmlTransient
	private static OboTerm sampleConcentrationTerm = null;
	@XmlTransient
	private static OboTerm initialQuantityTerm = null;
	@XmlTransient
	private static OboTerm availableQuantityTerm = null;
	@XmlTransient
	private static OboTerm loadingQuantityTerm = null;

	/**
	 * Checks both arguments for null before anything else, then resolves each quantity term by
	 * accession only while its static field is still null. A term is created by the factory,
	 * filled in place by getByAcc and stored only after getByAcc returns, so a lookup that throws
	 * leaves the field null and the next construction tries again. Terms resolved through the
	 * first controller are reused by instances built with any other controller.
	 */
	public ProjectVisitorOdsWriter(Controller controller, OdsDocWriter odsWriter)
			throws ProticPortException {
		if (controller == null)
			throw new ProticPortException("controller is null");
		if (odsWriter == null)
			throw new ProticPortException("odsWriter is null");

		this.controller = controller;
		this.odsWriter = odsWriter;

		if (sampleConcentrationTerm == null) {
			OboTerm term = controller.getProticPortFactory()
					.newOboTerm();
			// The instance is stored whatever getByAcc loads into it; only an exception stops the
			// assignment below.
			term.getByAcc("PROTICdbO:0000234", controller);
			sampleConcentrationTerm = term;
		}
		if (initialQuantityTerm == null) {
			OboTerm term = controller.getProticPortFactory()
					.newOboTerm();
			term.getByAcc("PROTICdbO:0000235", controller);
			initialQuantityTerm = term;
		}
		if (availableQuantityTerm == null) {
			OboTerm term = controller.getProticPortFactory()
					.newOboTerm();
			term.getByAcc("PROTICdbO:0000236", controller);
			availableQuantityTerm = term;
		}
		if (loadingQuantityTerm == null) {
			OboTerm term = controller.getProticPortFactory()
					.newOboTerm();
			term.getByAcc("PROTICdbO:0000242", controller);
			loadingQuantityTerm = term;
		}
	}

	/**
	 * Writes the sheets from the lists gathered so far; the project argument itself is not read.
	 * The call order here fixes the sheet order in the file: Biosources, Biosource samples,
	 * Protein samples, Gels, Gel images, Shotguns.
	 */
	public void visit(Project project) throws ProticPortException {
		try {
			logger.debug("visit begin");
			writeOdsBiosourceSheet();
			// Each list is reset right after its own sheet. If a later sheet throws, the lists
			// before it are already empty while the failing list and those after it still hold
			// their entities.
			biosourceList = new BiosourcesList();
			writeOdsBiosourceSampleSheet();
			biosourceSampleList = new BiosourceSampleList();
			writeOdsProteinSampleSheet();
			proteinSampleList = new ProteinSampleList();
			writeOdsGelElectrophoresisSheet();
			gelElectrophoresisList = new GelElectrophoresisList();
			writeOdsGelImagesSheet();
			gelImageList = new GelImageList();
			writeOdsShotgunSheet();
			shotgunList = new ShotgunList();
			logger.debug("visit end");
		} catch (XMLStreamException e) {
			String message = "Error writing ODS file 'Biosources2MsSamples' XMLStreamException : "
					+ e.getMessage();
			logger.error(message);
			throw new ProticPortException(message);
		} catch (DatatypeConfigurationException e) {
			String message = "Error writing ODS file 'Biosources2MsSamples' DatatypeConfigurationException : "
					+ e.getMessage();
			logger.error(message);
			throw new ProticPortException(message);
		} catch (Exception e) {
			String message = "Error writing ODS file 'Biosources2MsSamples' Exception : "
					+ e.getMessage();
			logger.error(message);
			throw new ProticPortException(message);
		}
	}

	/**
	 * Writes the Shotguns sheet. After the header line, each collected shotgun gets one line: its
	 * protein sample as a link, the loaded quantity value and unit, and its MS sample as a link.
	 */
	private void writeOdsShotgunSheet() throws ProticPortException {
		Shotgun gel;
		ListIterator<Shotgun> gelListIt;
		MsSampleComponentLoadingQuantity loadQuant1;
		MsSample msSample;
		OboTerm term;
		ProteinSample proteinSample;

		try {
			logger.debug("writeOdsShotgunSheet begin");
			odsWriter.writeSheet("Shotguns");
			odsWriter.writeLine();
			odsWriter.writeCell("Protein sample name");
			odsWriter.writeCell("Loaded quantity");
			odsWriter.writeCell("Unit");
			odsWriter.writeCell("MS sample name");
			odsWriter.writeCell("Component name");

			gelListIt = shotgunList.listIterator();
			logger.debug("writeOdsSeparationSheet loop");
			while (gelListIt.hasNext()) {
				gel = gelListIt.next();
				odsWriter.writeLine();
				proteinSample = gel.getProteinSample(controller);
				// Pairs a web view URI built from the protein sample's database id with the sample
				// name; for id 42 the query part becomes
				// file=plant2image__protein_sample&protein_sample_id=42. A null protein sample
				// fails here with an exception that aborts the whole sheet.
				odsWriter.writeCell(controller.getProticDbUri(
						"/web_view/index.php",
						"file=plant2image__protein_sample&protein_sample_id="
								+ proteinSample.getDbId()),
						proteinSample.getProteinSampleName());
				logger.debug(" protein sample name"
						+ gel.getProteinSample(controller)
								.getProteinSampleName());

				// Reads the component quantity of the type given by loadingQuantityTerm. A missing
				// quantity yields two blank cells; a quantity without a value or a unit blanks
				// only that cell. Either way the MS sample lands in the same column.
				loadQuant1 = gel
						.getShotgunComponentLoadingQuantity(controller,
								loadingQuantityTerm);

				if (loadQuant1 == null) {
					odsWriter.writeCell("");
					odsWriter.writeCell("");
				} else {
					if (loadQuant1.getValue() == null) {
						odsWriter.writeCell("");
					} else
						odsWriter.writeCell(loadQuant1.getValue());
					term = loadQuant1.getUnitTerm(controller);
					if (term == null)
						odsWriter.writeCell("");
					else
						odsWriter.writeCell(term.getCanonicalName());
				}
				// Same link pattern as the protein sample cell, keyed on the MS sample's database
				// id.
				msSample = gel.getMsSample(controller);
				odsWriter.writeCell(controller.getProticDbUri("/web_view/index.php", 
						"file=ms_sample__summary&ms_sample_id="+msSample.getDbId()), 
						msSample.getSampleName());
			}
			logger.debug("writeOdsShotgunSheet end");
		} catch (XMLStreamException e) {
			String message = "ERROR writing ODS in writeOdsShotgunSheet :\n"
					+ e.getMessage();
			logger.error(message);
			throw new ProticPortException(message);
		} catch (DatatypeConfigurationException e) {
			String message = "ERROR writing ODS in writeOdsShotgunSheet date format :\n"
					+ e.getMessage();
			logger.error(message);
			throw new ProticPortException(message);
		} catch (Exception e) {
			String message = "ERROR writing ODS in writeOdsShotgunSheet :\n"
					+ e.getMessage();
			logger.error(message);
			throw new ProticPortException(message);
		}
	}
	
	/**
	 * Writes a Protein separations sheet with a two-level layout: a separation line (name,
	 * method), then one line per loading, indented by a blank first cell, with protein sample
	 * name, loaded quantity and unit. The two header lines mirror those two kinds of line.
	 */
	private void writeOdsSeparationSheet() throws ProticPortException {
		Separation separation;
		ListIterator<Separation> separationListIt;
		ListIterator<ProteinSeparationLoading> separationLoadList;
		ProteinSeparationLoading separationLoad;
		ProteinSeparationLoadingQuantity loadQuant;
		Method method;
		OboTerm term;

		try {
			logger.debug("writeOdsSeparationSheet begin");
			odsWriter.writeSheet("Protein separations");
			odsWriter.writeLine();
			odsWriter.writeCell("Separation name");
			odsWriter.writeCell("Protein separation method");
			odsWriter.writeLine();
			odsWriter.writeCell("");
			odsWriter.writeCell("Protein sample name");
			odsWriter.writeCell("Loaded quantity");
			odsWriter.writeCell("Unit");

			separationListIt = separationList.listIterator();
			logger.debug("writeOdsSeparationSheet loop");
			while (separationListIt.hasNext()) {
				separation = separationListIt.next();
				odsWriter.writeLine();
				odsWriter.writeCell(separation.getSeparationName());
				logger.debug("getSeparationName " + separation.getSeparationName());
				// A separation without a method still gets its method cell, as a blank.
				method = separation.getProteinSeparationMethod(controller);
				if (method == null)
					odsWriter.writeCell("");
				else
					odsWriter.writeCell(method.getMethodName());
				separationLoadList = separation.getProteinSeparationLoadingList()
						.listIterator();
				logger.debug("getGelLoadingList loop");
				while (separationLoadList.hasNext()) {
					odsWriter.writeLine();
					separationLoad = separationLoadList.next();
					odsWriter.writeCell("");
					logger.debug(" protein sample name"
							+ separationLoad.getProteinSample(controller)
									.getProteinSampleName());
					odsWriter.writeCell(separationLoad.getProteinSample(controller)
							.getProteinSampleName());
					// When no quantity of the loading type exists, two blanks fill the quantity
					// and unit columns, and continue skips the value and unit lookups below for
					// that loading.
					loadQuant = separationLoad.getGelLoadingQuantity(controller,
							loadingQuantityTerm);
					if (loadQuant == null) {
						odsWriter.writeCell("");
						odsWriter.writeCell("");
						continue;
					}
					if (loadQuant.getValue() == null) {
						odsWriter.writeCell("");
					} else
						odsWriter.writeCell(loadQuant.getValue());
					term = loadQuant.getUnitTerm(controller);
					if (term == null)
						odsWriter.writeCell("");
					else
						odsWriter.writeCell(term.getCanonicalName());
				}
			}
			logger.debug("writeOdsSeparationSheet end");
		} catch (XMLStreamException e) {
			String message = "ERROR writing ODS in writeOdsSeparationSheet :\n"
					+ e.getMessage();
			logger.error(message);
			throw new ProticPortException(message);
		} catch (DatatypeConfigurationException e) {
			String message = "ERROR writing ODS in writeOdsSeparationSheet date format :\n"
					+ e.getMessage();
			logger.error(message);
			throw new ProticPortException(message);
		} catch (Exception e) {
			String message = "ERROR writing ODS in writeOdsSeparationSheet :\n"
					+ e.getMessage();
			logger.error(message);
			throw new ProticPortException(message);
		}
	}

	/**
	 * Only collects; nothing is written until visit(Project).
	 */
	public void visit(Biosource biosource) {
		this.biosourceList.add(biosource);
	}

	public void visit(BiosourceSample biosourceSample) {
		this.biosourceSampleList.add(biosourceSample);
	}

	public Controller getController() {
		return controller;
	}

	/**
	 * Writes the Biosources sheet with nine columns. The Genotype, Growth condition, Treatment and
	 * Institution headers carry web view links to their lists. Each biosource line fills all nine
	 * cells, using blanks where a related record is missing.
	 */
	protected void writeOdsBiosourceSheet() throws ProticPortException {
		try {
			logger.debug("writeOdsBiosourceSheet begin");
			odsWriter.writeSheet("Biosources");
			odsWriter.writeLine();
			odsWriter.writeCell("Biosource name");
			odsWriter.writeCell("Species");

			odsWriter.writeCell(controller.getProticDbUri(
					"/web_view/index.php", "file=plant2image__genotype"),
					"Genotype");
			odsWriter.writeCell(controller.getProticDbUri(
					"/web_view/index.php",
					"file=plant2image__growth_condition"),
					"Growth condition");
			odsWriter.writeCell(controller.getProticDbUri(
					"/web_view/index.php",
					"file=plant2image__biosource_treatment"), "Treatment");
			odsWriter.writeCell("Sowing date");
			odsWriter.writeCell("Starting material");
			odsWriter.writeCell(controller.getProticDbUri(
					"/web_view/index.php", "file=plant2image__institution"),
					"Institution");
			odsWriter.writeCell("Remark");

			logger.debug("writeOdsBiosourceLine loop");
			for (Biosource biosource : biosourceList) {
				odsWriter.writeLine();
				OboTerm term;

				odsWriter.writeCell(biosource.getBiosourceName());
				logger.debug("writing genotype");
				Genotype genotype = biosource.getGenotype(controller);
				// Without a genotype there is no species to reach, so both the Species and the
				// Genotype cells are blanked. With a genotype, a missing species blanks only the
				// Species cell.
				if (genotype == null)
					{
					odsWriter.writeCell("");
					odsWriter.writeCell("");
					}
				else {
					logger.debug("writing species");
					GoSpecies species = genotype.getGoSpecies(controller);

					if (species == null) {
						odsWriter.writeCell("");
					} else {
						odsWriter.writeCell(species.getSpecies());
					}

					odsWriter.writeCell(genotype.getName());
				}
				logger.debug("growth condition");
				// Growth condition, treatment, starting material and institution each take one
				// cell, blank when the controller finds nothing.
				GrowthCondition gc = biosource.getGrowthCondition(controller);
				if (gc == null)
				{
					odsWriter.writeCell("");
				}
				else 
					odsWriter.writeCell(gc.getName());
				logger.debug("treatment");
				BiosourceTreatment treatment = biosource
						.getBiosourceTreatment(controller);
				if (treatment == null)
				{
					odsWriter.writeCell("");
				}
				else
					odsWriter.writeCell(treatment.getName());
				odsWriter.writeCell(biosource.getSowingDate());

				term = biosource.getStartingMaterialTerm(controller);
				if (term == null)
					odsWriter.writeCell("");
				else
					odsWriter.writeCell(term.getCanonicalName());

				logger.debug("institution");
				Institution institution = biosource.getInstitution(controller);
				if (institution == null)
				{
					odsWriter.writeCell("");
				}
				else 
					odsWriter.writeCell(institution.getName());
				odsWriter.writeCell(biosource.getRemark());
			}
			logger.debug("writeOdsBiosourceSheet end");
		} catch (XMLStreamException e) {
			String message = "ERROR writing ODS in writeOdsBiosourceLine :\n"
					+ e.getMessage();
			logger.error(message);
			throw new ProticPortException(message);
		} catch (DatatypeConfigurationException e) {
			// This branch differs from the others only in mentioning a date format problem; all
			// three log the message and rethrow it as a ProticPortException.
			String message = "ERROR writing ODS in writeOdsBiosourceLine date format :\n"
					+ e.getMessage();
			logger.error(message);
			throw new ProticPortException(message);
		} catch (Exception e) {
			String message = "ERROR writing ODS in writeOdsBiosourceLine :\n"
					+ e.getMessage();
			logger.error(message);
			throw new ProticPortException(message);
		}
	}

	/**
	 * Writes the Biosource samples sheet with eight columns. The Organism structure and
	 * Development stage headers link to the vocabulary form for their parent term accession, so
	 * those parent terms are resolved through the controller before any line is written. Although
	 * other exceptions are declared, every Exception raised inside reaches the caller as a
	 * ProticPortException.
	 */
	public void writeOdsBiosourceSampleSheet() throws XMLStreamException,
			DatatypeConfigurationException, ProticPortException {
		try {
			logger.debug("writeOdsBiosourceSampleSheet begin");
			odsWriter.writeSheet("Biosource samples");
			odsWriter.writeLine();
			odsWriter.writeCell("Biosource name");
			odsWriter.writeCell("Biosource sample name");
			odsWriter.writeCell("Harvest date");
			odsWriter.writeCell(controller.getProticDbUri("/web_view/index.php", 
					"file=controlled_vocabulary__cv_form&parent_term_acc="
							+ BiosourceSample.getOrganismStructureParentTerm(
									controller).getAcc()),
					"Organism structure");
			odsWriter.writeCell(controller.getProticDbUri("/web_view/index.php", 
					"file=controlled_vocabulary__cv_form&parent_term_acc="
							+BiosourceSample.getDevelopmentStageParentTerm(controller).getAcc()), 
					"Development stage");
			odsWriter.writeCell(controller.getProticDbUri("/web_view/index.php", 
					"file=administrator__serie&mode=admin"), "Serie");
			odsWriter.writeCell("Rank");
			odsWriter.writeCell("Remark");

			logger.debug("writeOdsBiosourceSampleSheet loop");
			for (BiosourceSample biosourceSample : biosourceSampleList) {
				ArrayList<Rank> rankList;
				OboTerm term;

				odsWriter.writeLine();
				// The biosource is fetched again for every sample line, only to show its name in
				// the first column.
				odsWriter.writeCell(biosourceSample
						.getBiosource(controller).getBiosourceName());
				odsWriter
						.writeCell(biosourceSample.getBiosourceSampleName());
				odsWriter.writeCell(biosourceSample.getHarvestDate());

				term = biosourceSample.getOrganismStructureTerm(controller);
				if (term == null)
					odsWriter.writeCell("");
				else
					odsWriter.writeCell(term.getCanonicalName());

				term = biosourceSample.getDevelopmentStageTerm(controller);
				if (term == null)
					odsWriter.writeCell("");
				else
					odsWriter.writeCell(term.getCanonicalName());

				logger.debug("writing Serie and rank");
				// Serie and rank come from the sample's rank list. Zero ranks give two blanks;
				// exactly one gives its serie name and then its rank tag. Two or more throw, and
				// the catch below rewraps that error, so the sheet stops at that sample and
				// visit(Project) fails.
				rankList= biosourceSample.getRankList(controller);
				if (rankList.size() == 0) {
					odsWriter.writeCell("");
					odsWriter.writeCell("");
				} else {
					if (rankList.size() != 1) {
						throw new ProticPortException(
								"Too much ranks associated to this biosource sample "
										+ biosourceSample
												.getBiosourceSampleName());
					}

					odsWriter.writeCell(rankList.get(0).getSerie().getName());
					logger.debug("writing rank");
					odsWriter.writeCell(rankList.get(0).getRankTag());

				}
				odsWriter.writeCell(biosourceSample.getRemark());
			}
			logger.debug("writeOdsBiosourceSampleSheet end");
		} catch (XMLStreamException e) {
			String message = "ERROR writing ODS in writeOdsBiosourceSampleSheet :\n"
					+ e.getMessage();
			logger.error(message);
			throw new ProticPortException(message);
		} catch (DatatypeConfigurationException e) {
			String message = "ERROR writing ODS in writeOdsBiosourceSampleSheet date format :\n"
					+ e.getMessage();
			logger.error(message);
			throw new ProticPortException(message);
		} catch (Exception e) {
			String message = "ERROR writing ODS in writeOdsBiosourceSampleSheet :\n"
					+ e.getMessage();
			logger.error(message);
			throw new ProticPortException(message);
		}
	}

	/**
	 * Writes the Protein samples sheet with thirteen columns: seven descriptive ones, then value
	 * and unit pairs for concentration, initial quantity and available quantity. The three
	 * quantity headers show the names of the static terms, and the same term objects select which
	 * quantity is read for each sample.
	 */
	private void writeOdsProteinSampleSheet() throws Exception {
		try {
			logger.debug("writeOdsProteinSampleSheet begin");
			odsWriter.writeSheet("Protein samples");
			odsWriter.writeLine();
			odsWriter.writeCell("Biosource sample name");
			odsWriter.writeCell("Protein sample name");
			odsWriter.writeCell(controller.getProticDbUri("/web_view/index.php", 
					"file=methods__method&method_type_term_acc=PROTICdbO:0000233"), 
					"Protein preparation method");
			odsWriter.writeCell("Sampling date");
			odsWriter.writeCell("Quality");
			odsWriter.writeCell(controller.getProticDbUri("/web_view/index.php", 
					"file=controlled_vocabulary__cv_form&parent_term_acc="
							+ ProteinSample.getTissueParentTerm(controller)
									.getAcc()), "Tissue");
			odsWriter.writeCell(controller.getProticDbUri("/web_view/index.php",
					"file=controlled_vocabulary__cv_form&parent_term_acc="
							+ ProteinSample.getCellularComponentParentTerm(
									controller).getAcc()),
					"Cellular component");
			// The static terms are non-null here, because the constructor of any existing instance
			// filled all four before returning, and nothing resets them.
			odsWriter.writeCell(sampleConcentrationTerm.getName());
			odsWriter.writeCell("unit");
			odsWriter.writeCell(initialQuantityTerm.getName());
			odsWriter.writeCell("unit");
			odsWriter.writeCell(availableQuantityTerm.getName());
			odsWriter.writeCell("unit");

			logger.debug("writeOdsProteinSampleSheet loop");
			for (ProteinSample proteinSample : proteinSampleList) {
				Method method;
				ProteinSampleQuantity protQuant;

				odsWriter.writeLine();
				odsWriter.writeCell(proteinSample
						.getBiosourceSample(controller).getBiosourceSampleName());
				odsWriter.writeCell(proteinSample.getProteinSampleName());
				// A missing preparation method becomes a blank cell; sampling date and quality are
				// passed straight through.
				method = proteinSample.getPreparationMethod(controller);
				if (method == null)
					odsWriter.writeCell("");
				else
					odsWriter.writeCell(method.getMethodName());
				odsWriter.writeCell(proteinSample.getSamplingDate());
				odsWriter.writeCell(proteinSample.getQuality());

				OboTerm tissue = proteinSample.getTissueTerm(controller);
				if (tissue == null)
					odsWriter.writeCell("");
				else
					odsWriter.writeCell(tissue.getCanonicalName());

				OboTerm cellularComponent = proteinSample
						.getCellularComponentTerm(controller);
				if (cellularComponent == null)
					odsWriter.writeCell("");
				else
					odsWriter
							.writeCell(cellularComponent.getCanonicalName());
				// concentration
				protQuant = proteinSample.getProteinSampleQuantity(controller,
						sampleConcentrationTerm);
				// Each of the three quantity blocks writes exactly two cells, whether or not the
				// quantity exists. For example, a sample with only an initial quantity gets blanks
				// in columns 8-9 and 12-13 and values in columns 10-11.
				if (protQuant == null) {
					odsWriter.writeCell("");
					odsWriter.writeCell("");
				} else {
					odsWriter.writeCell(protQuant.getValue());
					OboTerm unit = protQuant.getUnitTerm(controller);
					odsWriter.writeCell(unit == null ? "" : unit.getCanonicalName());
				}
				// initial
				protQuant = proteinSample.getProteinSampleQuantity(controller,
						initialQuantityTerm);
				if (protQuant == null) {
					odsWriter.writeCell("");
					odsWriter.writeCell("");
				} else {
					odsWriter.writeCell(protQuant.getValue());
					OboTerm unit = protQuant.getUnitTerm(controller);
					odsWriter.writeCell(unit == null ? "" : unit.getCanonicalName());
				}
				// remaining/available
				protQuant = proteinSample.getProteinSampleQuantity(controller,
						availableQuantityTerm);
				if (protQuant == null) {
					odsWriter.writeCell("");
					odsWriter.writeCell("");
				} else {
					odsWriter.writeCell(protQuant.getValue());
					OboTerm unit = protQuant.getUnitTerm(controller);
					odsWriter.writeCell(unit == null ? "" : unit.getCanonicalName());
				}

			}
			logger.debug("writeOdsProteinSampleSheet end");
		} catch (XMLStreamException e) {
			String message = "ERROR writing ODS in writeOdsProteinSampleSheet :\n"
					+ e.getMessage();
			logger.error(message);
			throw new ProticPortException(message);
		} catch (DatatypeConfigurationException e) {
			String message = "ERROR writing ODS in writeOdsProteinSampleSheet date format :\n"
					+ e.getMessage();
			logger.error(message);
			throw new ProticPortException(message);
		} catch (Exception e) {
			String message = "ERROR writing ODS in writeOdsProteinSampleSheet :\n"
					+ e.getMessage();
			logger.error(message);
			throw new ProticPortException(message);
		}
	}

	/**
	 * Writes the Gels sheet with the same two-level layout as the separations sheet. A gel line
	 * has eight cells (name, three method and date pairs, remark) and is followed by one indented
	 * line per gel loading.
	 */
	private void writeOdsGelElectrophoresisSheet() throws ProticPortException {
		GelElectrophoresis gel;
		ListIterator<GelElectrophoresis> gelListIt;
		ListIterator<GelLoading> gelLoadList;
		GelLoading gelLoad;
		GelLoadingQuantity loadQuant;
		Method method;
		Date date;
		OboTerm term;

		try {
			logger.debug("writeOdsGelElectrophoresisSheet begin");
			odsWriter.writeSheet("Gels");
			odsWriter.writeLine();
			odsWriter.writeCell("Gel name");
			odsWriter.writeCell("1st dimension method");
			odsWriter.writeCell("1st dimension date");
			odsWriter.writeCell("2nd dimension method");
			odsWriter.writeCell("2nd dimension date");
			odsWriter.writeCell("equilibration method");
			odsWriter.writeCell("equilibration date");
			odsWriter.writeCell("comment");
			odsWriter.writeLine();
			odsWriter.writeCell("");
			odsWriter.writeCell("Protein sample name");
			odsWriter.writeCell("Loaded quantity");
			odsWriter.writeCell("Unit");

			gelListIt = gelElectrophoresisList.listIterator();
			logger.debug("writeOdsGelElectrophoresisSheet loop");
			while (gelListIt.hasNext()) {
				gel = gelListIt.next();
				odsWriter.writeLine();
				odsWriter.writeCell(gel.getGelName());
				logger.debug("getGelName " + gel.getGelName());
				// Each method and date pair is written as the method name and then the date, with
				// a blank for each missing part, so the columns match the header even for partly
				// filled gels.
				method = gel.getFirstDimensionMethod(controller);
				if (method == null)
					odsWriter.writeCell("");
				else
					odsWriter.writeCell(method.getMethodName());
				date = gel.getFirstDimensionDate();
				if (date == null)
					odsWriter.writeCell("");
				else
					odsWriter.writeCell(date);
				method = gel.getSecondDimensionMethod(controller);
				if (method == null)
					odsWriter.writeCell("");
				else
					odsWriter.writeCell(method.getMethodName());
				date = gel.getSecondDimensionDate();
				if (date == null)
					odsWriter.writeCell("");
				else
					odsWriter.writeCell(date);
				method = gel.getEquilibrationMethod(controller);
				if (method == null)
					odsWriter.writeCell("");
				else
					odsWriter.writeCell(method.getMethodName());
				date = gel.getEquilibrationDate();
				if (date == null)
					odsWriter.writeCell("");
				else
					odsWriter.writeCell(date);
				if (gel.getRemark() == null)
					odsWriter.writeCell("");
				else
					odsWriter.writeCell(gel.getRemark());

				// Loadings come straight from the gel object. Each loading's protein sample is
				// fetched twice, once for the debug message and once for the cell.
				gelLoadList = gel.getGelLoadingList().listIterator();
				logger.debug("getGelLoadingList loop");
				while (gelLoadList.hasNext()) {
					odsWriter.writeLine();
					gelLoad = gelLoadList.next();
					odsWriter.writeCell("");
					logger.debug(" protein sample name"
							+ gelLoad.getProteinSample(controller)
									.getProteinSampleName());
					odsWriter.writeCell(gelLoad.getProteinSample(controller)
							.getProteinSampleName());
					// Same rule as for separation loadings: no quantity of the loading type gives
					// two blanks and moves on; otherwise the value and unit are blanked one by one
					// if missing.
					loadQuant = gelLoad.getGelLoadingQuantity(controller,
							loadingQuantityTerm);
					if (loadQuant == null) {
						odsWriter.writeCell("");
						odsWriter.writeCell("");
						continue;
					}
					if (loadQuant.getValue() == null) {
						odsWriter.writeCell("");
					} else
						odsWriter.writeCell(loadQuant.getValue());
					term = loadQuant.getUnitTerm(controller);
					if (term == null)
						odsWriter.writeCell("");
					else
						odsWriter.writeCell(term.getCanonicalName());
				}
			}
			logger.debug("writeOdsGelElectrophoresisSheet end");
		} catch (XMLStreamException e) {
			String message = "ERROR writing ODS in writeOdsGelElectrophoresisSheet :\n"
					+ e.getMessage();
			logger.error(message);
			throw new ProticPortException(message);
		} catch (DatatypeConfigurationException e) {
			String message = "ERROR writing ODS in writeOdsGelElectrophoresisSheet date format :\n"
					+ e.getMessage();
			logger.error(message);
			throw new ProticPortException(message);
		} catch (Exception e) {
			String message = "ERROR writing ODS in writeOdsGelElectrophoresisSheet :\n"
					+ e.getMessage();
			logger.error(message);
			throw new ProticPortException(message);
		}
	}

	/**
	 * Writes the Gel images sheet with seven columns: parent gel name, image name, numerisation
	 * method, date, staining method, staining date and remark, each blanked when missing. It has
	 * no separate date-format branch, so such failures go through the generic catch.
	 */
	private void writeOdsGelImagesSheet() throws ProticPortException {
		GelImage gelImage;
		ListIterator<GelImage> gelImageListIt;
		GelElectrophoresis gelElec;
		Method method;
		Date date;

		try {
			logger.debug("writeOdsGelImagesSheet begin");
			odsWriter.writeSheet("Gel images");
			odsWriter.writeLine();
			odsWriter.writeCell("Gel name");
			odsWriter.writeCell("Gel image name");
			odsWriter.writeCell("Numerisation");
			odsWriter.writeCell("Date");
			odsWriter.writeCell("Staining");
			odsWriter.writeCell("Staining date");
			odsWriter.writeCell("comment");

			gelImageListIt = gelImageList.listIterator();
			logger.debug("writeOdsGelImagesSheet loop");
			while (gelImageListIt.hasNext()) {
				gelImage = gelImageListIt.next();
				odsWriter.writeLine();
				// The parent gel is looked up through the controller; an image whose gel is not
				// found still gets a line, with an empty first cell.
				gelElec = gelImage.getGelElectrophoresis(controller);
				if (gelElec == null)
					odsWriter.writeCell("");
				else
					odsWriter.writeCell(gelElec.getGelName());
				odsWriter.writeCell(gelImage.getGelImageName());
				method = gelImage.getNumerisationMethod(controller);
				if (method == null)
					odsWriter.writeCell("");
				else
					odsWriter.writeCell(method.getMethodName());
				date = gelImage.getDate();
				if (date == null)
					odsWriter.writeCell("");
				else
					odsWriter.writeCell(date);
				method = gelImage.getStainingMethod(controller);
				if (method == null)
					odsWriter.writeCell("");
				else
					odsWriter.writeCell(method.getMethodName());
				date = gelImage.getStainingDate();
				if (date == null)
					odsWriter.writeCell("");
				else
					odsWriter.writeCell(date);
				if (gelImage.getRemark() == null)
					odsWriter.writeCell("");
				else
					odsWriter.writeCell(gelImage.getRemark());
			}
			logger.debug("writeOdsGelElectrophoresisSheet end");
		} catch (XMLStreamException e) {
			String message = "ERROR writing ODS in writeOdsGelElectrophoresisSheet :\n"
					+ e.getMessage();
			logger.error(message);
			throw new ProticPortException(message);
		} catch (Exception e) {
			String message = "ERROR writing ODS in writeOdsGelElectrophoresisSheet :\n"
					+ e.getMessage();
			logger.error(message);
			throw new ProticPortException(message);
		}
	}

	/**
	 * Collected for the Protein samples sheet; the list order is the line order.
	 */
	public void visit(ProteinSample proteinSample) {
		this.proteinSampleList.add(proteinSample);
	}

	public void visit(GelElectrophoresis gelElectrophoresis) {
		this.gelElectrophoresisList.add(gelElectrophoresis);
	}

	/**
	 * Collected for the Gel images sheet; each image's parent gel is looked up again when the
	 * sheet is written.
	 */
	public void visit(GelImage gelImage) {
		this.gelImageList.add(gelImage);
	}

	/**
	 * Collected for writeOdsSeparationSheet.
	 */
	public void visit(Separation separation) {
		this.separationList.add(separation);
	}

	/**
	 * Collected for the Shotguns sheet, written last by visit(Project).
	 */
	public void visit(Shotgun shotgun) {
		this.shotgunList.add(shotgun);
	}
}
