/*
 * Reads a FASTA stream and updates the sequences already stored that match its records.
 * parseInputStream checks that the user is a DBA, opens a transaction and hands the stream to
 * FastaInputStreamParser, which calls newFastaSequence back for each record. After parsing the
 * transaction is committed and a completion message sent; on any exception it is rolled back and
 * an error message sent instead.
 */
package fr.lanvatia.moulon.proticport.server.loaders;

import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.entities.Sequence;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticDataNotFoundException;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;
import fr.lanvatia.moulon.proticport.model.loaders.FastaLoader;
import fr.lanvatia.moulon.utils.input.fasta.FastaInputStreamParser;
import fr.lanvatia.moulon.utils.input.fasta.FastaReader;

import java.io.InputStream;

import org.apache.log4j.Logger;

public class ServerFastaLoader extends FastaLoader implements FastaReader {
	private static final Logger logger = Logger.getLogger(ServerFastaLoader.class);

	ServerLoaderXmlWriter writer;

	public ServerFastaLoader(Controller controller) {
		super(controller);
	}

	@Override
	public void newFastaSequence(String header, String strSequence)
			throws Exception {
		Sequence sequence = controller.getProticPortFactory().newSequence();
		try {
			// The whole header serves as the display id for the lookup; a match has its
			// description and residues replaced and is saved within the open transaction.
			sequence.getByDisplayId(header, controller);
			logger.debug("FOUND " + header);
			sequence.setDescription(header);
			sequence.setSeq(strSequence);
			sequence.update(controller);
			progressMessage("FOUND sequence with herader : " + header
					+ "\nsequence updated", null, null);
		} catch (ProticDataNotFoundException e) {
			logger.debug("not found cause : " + e.getMessage());
			progressMessage("NOT FOUND cause : " + e.getMessage(), null, null);
		}

	}

	@Override
	protected void parseInputStream(InputStream is) throws ProticPortException {

		logger.debug("parseInputStream begin");

		if (!controller.getUser().isDba()) {
			errorMessage("inserting FASTA files is restricted to DBA users");
			return;
		}

		try {
			controller.beginTransaction();

			FastaInputStreamParser fastaParser = new FastaInputStreamParser(
					this);
			fastaParser.parseFastaInputStream(is);

			controller.comitTransaction();
			sucessfullyCompletedMessage("FASTA file successfully loaded");

		} catch (Exception e) {
			String message = "ERROR reading Fasta file : " + e.getMessage();
			try {
				controller.rollbackTransaction();
			} catch (ProticPortException e1) {
				message += e1.getMessage();
			}
			errorMessage(message);
		}

		logger.debug("parseInputStream end");
	}

}
