/*
 * Creates a private project through ServiceTestBase, then a gel and its image in that project over
 * the web service. The image is found again by project and name, its remark is updated, and it is
 * read back together with its gel. A file is then written straight into the server's image
 * directory, and the test checks that the client stream returns the same bytes.
 */
package fr.lanvatia.moulon.proticport.client;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import org.junit.Test;

import fr.lanvatia.moulon.proticport.ServiceTestBase;
import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.ProticPortFactory;
import fr.lanvatia.moulon.proticport.model.entities.GelElectrophoresis;
import fr.lanvatia.moulon.proticport.model.entities.GelImage;
import fr.lanvatia.moulon.proticport.model.entities.Project;
import fr.lanvatia.moulon.proticport.server.entities.ServerGelImage;

/**
 * A gel and its image made through the web service in a project, the image found by its name and
 * updated, and read back with the image file.
 */
public class GelServiceTest extends ServiceTestBase {

	private static final ProticPortFactory client = ClientProticPortFactory.getFactoryInstance();

		@Test
	public void makesAGelWithAnImageAndReadsThemBack() throws Exception {
		// Projects are made through the server layer, since no route creates one.
		long projectId = newProject(unique("gel project")).getDbId();
		Controller controller = login();

		GelElectrophoresis gel = client.newGelElectrophoresis();
		gel.setGelName(unique("gel"));
		gel.setRemark("2-DE, pH 4-7");
		gel.setProjectId(projectId);
		gel.setTwoDimensionalGelElectrophoresis(controller);
		gel.create(controller);
		assertTrue(gel.getDbId() > 0);

		// the image, found again by its name in the project, then its remark updated
		String imageName = unique("gel image");
		GelImage image = client.newGelImage();
		image.setGelImageName(imageName);
		image.setFileExtension("jpeg");
		image.setGelElectrophoresis(gel);
		image.setRemark("silver stained");
		image.setProjectId(projectId);
		image.create(controller);
		assertTrue(image.getDbId() > 0);

		Project project = client.newProject();
		project.get(projectId, controller);
		GelImage found = client.newGelImage();
		found.getByProjectAndGelImageName(controller, project, imageName);
		// The lookup by project and name returns the image created above.
		assertEquals(image.getDbId(), found.getDbId());
		found.setRemark("silver stained, scanned again");
		found.update(controller);

		GelImage read = client.newGelImage();
		read.get(image.getDbId(), controller);
		assertEquals(imageName, read.getGelImageName());
		assertEquals("jpeg", read.getFileExtension());
		assertEquals("silver stained, scanned again", read.getRemark());
		GelElectrophoresis readGel = read.getGelElectrophoresis(controller);
		assertEquals(gel.getGelName(), readGel.getGelName());
		assertEquals("2-DE, pH 4-7", readGel.getRemark());
		assertEquals(projectId, readGel.getProjectId());
		// A new image has no detections.
		assertEquals(0, read.getDetections(controller).getSize());

		// the picture as PROTICdb leaves it in the repository
		byte[] jpeg = { (byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xE0, 1, 2, 3, (byte) 0xFF, (byte) 0xD9 };
		// The service looks for gel_image_<id>.<extension> in the project's directory, e.g.
		// gel_image_12.jpeg for image 12.
		File file = new File(ServerGelImage.getGelImageDirectory(projectId), "gel_image_" + read.getDbId() + ".jpeg");
		FileOutputStream out = new FileOutputStream(file);
		out.write(jpeg);
		out.close();
		InputStream in = read.getImageFileAsStream(controller);
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// Copies one byte at a time until read returns -1 at the end of the stream.
		for (int b = in.read(); b >= 0; b = in.read()) {
			bytes.write(b);
		}
		in.close();
		assertArrayEquals(jpeg, bytes.toByteArray());
	}
}
