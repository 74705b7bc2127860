/*
 * Collects the sequences of a FASTA stream. parseFastaInputStream gives the stream to a new
 * FastaInputStreamParser together with this reader. newFastaSequence, the FastaReader callback,
 * turns each header and sequence string into a Sequence from the controller's factory and appends
 * it. Repeated parses add to the same list, which size() and get() read in arrival order.
 */
package fr.lanvatia.moulon.utils.input.fasta;

import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.entities.Sequence;

import java.io.InputStream;
import java.util.ArrayList;

public class FastaInputStreamReader implements FastaReader {
	FastaInputStreamParser parser;
	Controller controller;
	private ArrayList<Sequence> sequenceList= new ArrayList<Sequence>(0);


	public FastaInputStreamReader(Controller controller) {
		super();
		this.controller = controller;
	}
	
	public void parseFastaInputStream(InputStream inputStream) throws Exception {
		parser= new FastaInputStreamParser(this);
		parser.parseFastaInputStream(inputStream); 
		
	}


	/**
	 * Stores each FASTA sequence read as a new Sequence.
	 */
	@Override
	public void newFastaSequence(String header, String strSequence) throws Exception {
		Sequence seq=controller.getProticPortFactory().newSequence();
		// The header fills both the display id and the description.
		seq.setDisplayId(header);
		seq.setDescription(header);
		seq.setSeq(strSequence);
		sequenceList.add(seq);
	}

	public int size() {
		return sequenceList.size();
	}

	public Sequence get(int i) {
		return sequenceList.get(i);
	}


}
