/*
 * Iterator over Sequence entities that can also write its remaining elements as FASTA text. The
 * base hasNext returns false and next returns null, so toFasta on a plain instance writes nothing.
 * toFasta uses only hasNext and next, so it follows whatever traversal those methods provide.
 * getAllSequenceIterator always throws.
 */
package fr.lanvatia.moulon.proticport.model.iterators;

import fr.lanvatia.moulon.cxf.utils.FastaFormat;
import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.entities.Sequence;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;

import java.io.OutputStream;
import java.util.Iterator;

import org.apache.log4j.Logger;

/**
 * class to iterate over sequences
 *
 */
public class SequenceIterator implements Iterator<Sequence> {

	private final static Logger logger = Logger.getLogger(SequenceIterator.class);
	

	@Override
	public boolean hasNext() {
		new ProticPortException("please override the SpectrumIterator.hasNext() member function");
		return false;
	}
	@Override
	public Sequence next() {
		return null;
	}
	@Override
	public void remove() {
	}
	
	/**
	 * Always throws; no iterator over all sequences is built here.
	 */
	public static SequenceIterator getAllSequenceIterator(Controller controller) throws ProticPortException {
			throw new ProticPortException("This SequenceIterator object must implement the protected member function create(Controller controller)");
		}
	
	/**
	 * writes the remaining sequences of this iterator in fasta format
	 * @param output the stream to write to
	 * @param formater the fasta formatter
	 * @throws ProticPortException
	 */
	public void toFasta(OutputStream output, FastaFormat formater) throws ProticPortException {
    	while (this.hasNext()) {
			Sequence sequence=this.next();
			String sequenceFasta;
	    		try {
					// A null sequence is thrown to the outer catch, so it stops the whole export
					// instead of being skipped.
					if (sequence==null) {
						throw new ProticPortException("sequence is null"); 
					}
					// Only a ProticPortException from the formatter is caught here: that sequence
					// is logged as a warning and the loop moves on to the next one.
					try {
						sequenceFasta=formater.getFormatedSequence(sequence);
						// getBytes() encodes the text with the platform default charset.
						output.write(sequenceFasta.toString().getBytes());
					} catch (ProticPortException e) {
						String error="problem writing sequence "+sequence.getDbId()+"\n "+e.getMessage();
						logger.warn(error);
					}
	    		} catch (Exception e) {
					// Any other failure, such as an IOException from the stream or the
					// null-sequence case, is logged as an error and rethrown as
					// ProticPortException. This ends the export, and bytes already written stay in
					// the stream.
					String error="problem writing sequence "+(sequence==null ? null : sequence.getDbId())+"\n "+e.getMessage();
					logger.error(error);
					throw new ProticPortException(error);
				}
		}
	}

}
