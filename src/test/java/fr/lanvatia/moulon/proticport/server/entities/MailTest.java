/*
 * Sends one mail through the server-side user of an admin controller to an in-process SMTP server
 * and checks what it received. It checks that exactly one message arrived, that the subject
 * carries the PROTICport prefix, that it went to the admin's address and that the body matches.
 */
package fr.lanvatia.moulon.proticport.server.entities;

import static org.junit.Assert.assertEquals;

import javax.mail.internet.MimeMessage;

import org.junit.Test;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import fr.lanvatia.moulon.proticport.ServiceTestBase;
import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.server.ServerProticPortFactory;

/**
 * A user's mail goes to the SMTP server of the settings (smtp_url, here an in-process server).
 */
public class MailTest extends ServiceTestBase {

	@Test
	public void sendsAMailToAUser() throws Exception {
		// Host and port must be the ones the test settings' smtp_url names, or the message never
		// reaches this server and the count below is 0.
		GreenMail smtp = new GreenMail(new ServerSetup(2525, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
		smtp.start();
		try {
			Controller controller = ServerProticPortFactory.getFactoryInstance().getController("admin", "admin");
			((ServerUser) controller.getUser()).sendmail("run finished", "your MS run is loaded");
			controller.close();
			// The body is trimmed before the comparison below, since the received content may
			// carry trailing line breaks.
			MimeMessage[] received = smtp.getReceivedMessages();
			assertEquals(1, received.length);
			assertEquals("[PROTICport] run finished", received[0].getSubject());
			assertEquals("admin@localhost", received[0].getAllRecipients()[0].toString());
			assertEquals("your MS run is loaded", ((String) received[0].getContent()).trim());
		} finally {
			// Stopped in finally so that a failed assertion still frees port 2525 for the next
			// run.
			smtp.stop();
		}
	}
}
