/*
 * Runs round trips of biological metadata and annotations through the client controller. The first
 * test first opens a server controller transaction to save what a biosource refers to, and commits
 * it. The client then looks these references up, creates a biosource and its sample, and reads
 * both back by id and by project and name. The second test creates an MS sample and an annotation,
 * links the two, reads the link back, then deletes the link and the annotation and expects the
 * annotation to be gone.
 */
package fr.lanvatia.moulon.proticport.server.resources;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

import fr.lanvatia.moulon.proticport.ServiceTestBase;
import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.ProticPortFactory;
import fr.lanvatia.moulon.proticport.model.entities.Biosource;
import fr.lanvatia.moulon.proticport.model.entities.BiosourceSample;
import fr.lanvatia.moulon.proticport.model.entities.BiosourceTreatment;
import fr.lanvatia.moulon.proticport.model.entities.Genotype;
import fr.lanvatia.moulon.proticport.model.entities.GrowthCondition;
import fr.lanvatia.moulon.proticport.model.entities.Institution;
import fr.lanvatia.moulon.proticport.model.entities.MsSample;
import fr.lanvatia.moulon.proticport.model.entities.OboTerm;
import fr.lanvatia.moulon.proticport.model.entities.Project;
import fr.lanvatia.moulon.proticport.model.entities.annotation.AnnotationMS;
import fr.lanvatia.moulon.proticport.model.entities.annotation.MsSampleAnnotation;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticDataNotFoundException;
import fr.lanvatia.moulon.proticport.server.ServerController;
import fr.lanvatia.moulon.proticport.server.ServerProticPortFactory;
import fr.lanvatia.moulon.proticport.server.dao.ProticLog;
import fr.lanvatia.moulon.proticport.server.dao.ProticLogHome;

/**
 * Biological metadata and annotations through the client: a biosource and its sample made in a
 * project and read back; an annotation made on an MS sample, read back and deleted.
 */
public class BiosourceServiceTest extends ServiceTestBase {

		@Test
	public void makesABiosourceWithASampleAndReadsThemBack() throws Exception {
		// One unique name serves the project, the biosource and every reference, so the lookups by
		// name below find only this run's rows.
		String name = unique("biosource");

		Project project = newProject(name);

		// what the client cannot make: what a biosource refers to
		ServerController server = (ServerController) ServerProticPortFactory.getFactoryInstance().getController("admin", "admin");
		server.beginTransaction();
		// The references saved below carry this log row, fetched by the id of the transaction's
		// log.
		ProticLog log = new ProticLogHome().findById(server.getTransactionLog().getDbId());
		// Null is passed where the ODS workbook test passes a species id; the returned genotype id
		// is the only reference looked up by id, the others by name.
		long genotypeId = saveBiosourceReferences(server, log, name, null);
		// Committed before the client logs in, so that reads through the web service can see the
		// references.
		server.comitTransaction();
		server.close();

		Controller controller = login();
		ProticPortFactory factory = controller.getProticPortFactory();
		Genotype genotype = factory.newGenotype();
		genotype.get(genotypeId, controller);
		GrowthCondition growthCondition = factory.newGrowthCondition();
		growthCondition.getByGrowthConditionName(controller, name);
		BiosourceTreatment treatment = factory.newBiosourceTreatment();
		treatment.getByTreatmentName(controller, name);
		Institution institution = factory.newInstitution();
		institution.getByInstitutionName(controller, name);

		// All four references must have been read first, so that the biosource points at existing
		// rows.
		Biosource biosource = factory.newBiosource();
		biosource.setBiosourceName(name);
		biosource.setProject(project);
		biosource.setGenotype(genotype);
		biosource.setGrowthCondition(growthCondition);
		biosource.setBiosourceTreatment(treatment);
		biosource.setInstitution(institution);
		// create fills in the database id, so a positive id shows that the row was stored.
		biosource.create(controller);
		assertTrue(biosource.getDbId() > 0);

		BiosourceSample sample = factory.newBiosourceSample();
		sample.setBiosourceSampleName(name + " leaf");
		sample.setProject(project);
		sample.setBiosource(biosource);
		sample.setRemark("harvested at noon");
		sample.create(controller);
		assertTrue(sample.getDbId() > 0);

		// Read back two ways, by id and then by project and name, and both must reach the same
		// row.
		Biosource biosourceRead = factory.newBiosource();
		biosourceRead.get(biosource.getDbId(), controller);
		assertEquals(name, biosourceRead.getBiosourceName());
		biosourceRead = factory.newBiosource();
		biosourceRead.getByProjectAndBiosourceName(controller, project, name);
		assertEquals(biosource.getDbId(), biosourceRead.getDbId());

		BiosourceSample sampleRead = factory.newBiosourceSample();
		sampleRead.get(sample.getDbId(), controller);
		assertEquals("harvested at noon", sampleRead.getRemark());
		// getBiosource fetches the linked biosource through the controller, so this checks the
		// stored link rather than the object set above.
		assertEquals(biosource.getDbId(), sampleRead.getBiosource(controller).getDbId());
		sampleRead = factory.newBiosourceSample();
		sampleRead.getByProjectAndBiosourceSampleName(controller, project, name + " leaf");
		assertEquals(sample.getDbId(), sampleRead.getDbId());
		assertEquals(project.getDbId(), sampleRead.getProjectId());
	}

	@Test
	public void annotatesAnMsSample() throws Exception {
		Project project = newProject(unique("annotation"));
		Controller controller = login();
		ProticPortFactory factory = controller.getProticPortFactory();
		MsSample msSample = factory.newMsSample();
		msSample.setSampleName(unique("annotated"));
		msSample.setProject(project);
		msSample.create(controller);

		OboTerm term = factory.newOboTerm();
		// The term is found by its accession, and its database id becomes the annotation's term
		// id.
		term.getByAcc("PROTICdbO:0000298", controller);
		AnnotationMS annotation = factory.newAnnotationMS();
		annotation.setComment("good spectra");
		annotation.setTermId(term.getDbId());
		annotation.create(controller);
		// A positive log id shows that create recorded the annotation under a transaction log.
		assertTrue(annotation.getLogId() > 0);
		// The link row only holds the two ids, so both the MS sample and the annotation must be
		// created before it.
		MsSampleAnnotation link = factory.newMsSampleAnnotation();
		link.setMsSampleId(msSample.getDbId());
		link.setAnnotationMsId(annotation.getDbId());
		link.create(controller);

		MsSampleAnnotation read = factory.newMsSampleAnnotation();
		read.get(link.getDbId(), controller);
		assertEquals(msSample.getDbId(), read.getMsSampleId());
		AnnotationMS annotationRead = read.getAnnotationMs(controller);
		assertEquals("good spectra", annotationRead.getComment());
		assertEquals(term.getDbId(), annotationRead.getTermId());

		// The link goes first because it refers to the annotation deleted next.
		read.delete(controller);
		annotationRead.delete(controller);
		// Only ProticDataNotFoundException passes; a successful read reaches fail, and any other
		// exception fails the test.
		try {
			factory.newAnnotationMS().get(annotation.getDbId(), controller);
			fail("a deleted annotation was read");
		} catch (ProticDataNotFoundException e) {
		}
	}
}
