package fr.lanvatia.moulon.utils.input.fasta;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.log4j.Logger;

/**
 * Reads FASTA records from an input stream and hands each one to a FastaReader, in read order.
 * The header is the text after '>' on the header line, trimmed. The sequence is the following
 * lines joined, with all white space removed. Blank lines are skipped.
 */
public class FastaInputStreamParser {
	private static final Logger logger = Logger.getLogger(FastaInputStreamParser.class);

	private FastaReader reader;

	public FastaInputStreamParser(FastaReader reader) {
		super();
		this.reader = reader;
	}

	/**
	 * Parses the whole stream. Lines before the first header are ignored. Any exception thrown by
	 * the reader stops the parsing.
	 *
	 * @param inputStream
	 *            the FASTA content, read as UTF-8
	 * @throws Exception
	 */
	public void parseFastaInputStream(InputStream inputStream) throws Exception {
		BufferedReader in = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
		String header = null;
		StringBuffer sequence = new StringBuffer();
		String line;
		while ((line = in.readLine()) != null) {
			if (line.startsWith(">")) {
				if (header != null) {
					newSequence(header, sequence);
				}
				header = line.substring(1).trim();
				sequence = new StringBuffer();
			} else if (header != null) {
				sequence.append(line.replaceAll("\\s", ""));
			}
		}
		if (header != null) {
			newSequence(header, sequence);
		}
	}

	private void newSequence(String header, StringBuffer sequence) throws Exception {
		logger.debug("FASTA sequence read : " + header);
		reader.newFastaSequence(header, sequence.toString());
	}
}
