/*
 * Holds a biological sequence record and normalizes the residue text it is given. setSeq rejects
 * text containing '>', trims it, classifies it as DNA or amino acids with two whole-string
 * patterns (DNA first), sets the case to match, and recomputes length and MD5 checksum. setAASeq
 * tests only for amino acids. isDNA and isAA read moltype when it is set and fall back to the
 * patterns otherwise. Lookups, linking and computed properties are hooks that throw here until a
 * subclass overrides them.
 */
package fr.lanvatia.moulon.proticport.model.entities;

import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.DbObject;
import fr.lanvatia.moulon.proticport.model.DbObjectInterface;
import fr.lanvatia.moulon.proticport.model.collections.ExternalSequenceUrlList;
import fr.lanvatia.moulon.proticport.model.collections.GoDbxrefList;
import fr.lanvatia.moulon.proticport.model.collections.Seq2PeptideHitList;
import fr.lanvatia.moulon.proticport.model.exceptions.InternalServerErrorException;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;
import fr.lanvatia.moulon.proticport.server.ServerProticPortUtils;

import java.math.BigInteger;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import org.apache.log4j.Logger;

@XmlRootElement(name = "sequence")
@XmlAccessorType(XmlAccessType.FIELD)
public class Sequence extends DbObject implements
		DbObjectInterface {
	@XmlTransient
	private static final Logger logger = Logger.getLogger(Sequence.class);

	protected Integer timestamp;
	protected String displayId;

	protected String description;
	protected String seq;
	protected Integer seqLen;

	/**
	 * In this class seqLen, md5checksum and moltype are written only by setSeq, setAASeq, setMd5
	 * and setMoltype, so they follow seq.
	 */
	protected String md5checksum;
	protected String moltype;

	@XmlTransient
	private static int displayIdMaxLen = 64;

	/**
	 * Used with matches(), so the whole text must be free of '>': "MKV>X" is rejected, while an
	 * empty string passes.
	 */
	@XmlTransient
	static Pattern seqForbiddenChars = Pattern.compile("[^>]*");

	@XmlTransient
	protected GoDbxrefList goDbxrefList = null;

	/**
	 * Whole-string tests in either case: the amino-acid set is twenty letters plus X, and the
	 * nucleotide set is a, t, g, c, u and n. Text such as "acgt" fits both sets, so the order of
	 * the tests in setSeq decides its type.
	 */
	private static Pattern patternDiscriminateAA = Pattern.compile(
			"[ARNDCEQGHILKMFPSTWYVX]*",
			Pattern.CASE_INSENSITIVE);
	private static Pattern patternDiscriminateDNA = Pattern.compile(
			"[atgcun]*",
			Pattern.CASE_INSENSITIVE);

	/**
	 * Cuts to the first 64 characters: a 70-character id loses its last six, and a shorter one is
	 * returned as it is.
	 */
	public static String truncateDisplayIdToMaxLength(String displayId) {
		if (displayId.length() > displayIdMaxLen)
			displayId = displayId.substring(0, displayIdMaxLen);
		return displayId;
	}

	/**
	 * Sets dbId directly and passes seq through setSeq, so length, type, case and checksum are
	 * recomputed rather than copied, and the copy fails as setSeq would on invalid text.
	 */
	public void copy(Sequence toCopy) throws ProticPortException {
		this.dbId = toCopy.getDbId();
		this.timestamp = toCopy.timestamp;
		this.displayId = toCopy.displayId;
		this.description = toCopy.description;
		this.setSeq(toCopy.seq);
	}

	/**
	 * Checks the arguments, then relies on the subclass hook to fill this object.
	 */
	public void getByDisplayId(String displayId, Controller controller)
			throws ProticPortException {
		if (displayId == null)
			throw new ProticPortException("displayId is null");
		if (controller == null)
			throw new ProticPortException("controller is null");
		getObjectByDisplayId(displayId, controller);
	}


	protected void getObjectByDisplayId(String displayId, Controller controller)
			throws ProticPortException {
		throw new ProticPortException(
				"The object must implement the protected member function getObjectByDisplayId(String displayId, Controller controller)");
	}

	public void setId(Long id) {
		this.dbId = id;
	}

	public Integer getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(Integer timestamp) {
		this.timestamp = timestamp;
	}

	public String getDisplayId() {
		return displayId;
	}

	public void setDisplayId(String displayId) {
		this.displayId = displayId;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getSeq() {
		return seq;
	}

	/**
	 * Yields TRUE or null, never FALSE, so callers must test for null before unboxing. When
	 * moltype is "AA" it yields null without looking at seq.
	 */
	public Boolean isDNA() {
		if (moltype == null) {
			Matcher m = patternDiscriminateDNA.matcher(seq);
			boolean isMatching = m.matches();
			if (isMatching)
				return true;
			else
				return null;
		} else if (moltype.equals("DNA")) {
			return true;
		}

		return null;
	}

	/**
	 * Mirror of isDNA for amino acids: an unset moltype lets the stored text decide, and "DNA"
	 * yields null.
	 */
	public Boolean isAA() {
		if (moltype == null) {
			Matcher m = patternDiscriminateAA.matcher(seq);
			boolean isMatching = m.matches();
			if (isMatching)
				return true;
			else
				return null;
		} else if (moltype.equals("AA")) {
			return true;
		}

		return null;
	}

	/**
	 * Null or empty input clears the sequence and everything derived from it. Otherwise the text
	 * is trimmed before it is classified, so "  gatc\n" becomes "gatc", length 4, DNA. Inner
	 * spaces stay, so "AC GT" fits neither pattern and throws.
	 */
	public void setSeq(String seq) throws ProticPortException {
		if (seq != null && !seq.isEmpty()) {
			Matcher m = seqForbiddenChars.matcher(seq);
			if (m.matches()) {
				this.seq = seq.trim();

				// Length comes from the trimmed text; the checksum from the text as stored, after
				// its change of case.
				this.seqLen = this.seq.length();

				moltype=null;

				// nucleotide sequences are recognised first and stored in lower case
				Boolean isDNA = this.isDNA();
				if (isDNA != null && isDNA) {
					moltype = "DNA";
					this.seq = this.seq.toLowerCase();
					setMd5();
					return;
				}

				// Reached only when the DNA test failed: "mkvl" matches here and is stored as
				// "MKVL".
				Boolean isAA = this.isAA();
				if (isAA == null)
					moltype = null;
				else if (!isAA)
					moltype = null;
				else if (isAA) {
					moltype = "AA";
					this.seq = this.seq.toUpperCase();
				}
				setMd5();
				
				if (this.seq != null && moltype == null)
				{
					throw new ProticPortException(
							"this sequence is not allowed (containing invalid chars) : "
									+ seq);
				}
			} else
				throw new ProticPortException(
						"this sequence is not allowed (containing invalid chars) : "
								+ seq);
		} else {
			this.seq = null;
			this.seqLen = null;
			this.md5checksum = null;
			this.moltype = null;
		}
	}

	/**
	 * Skips the DNA test, so "acgt" becomes "ACGT" with moltype AA. Text that fits no amino-acid
	 * pattern keeps its case and a null moltype instead of throwing. An empty string becomes an AA
	 * sequence of length 0.
	 */
	public void setAASeq(String sequence) throws ProticPortException {
		if (sequence == null) {
			throw new ProticPortException("sequence is null");
		}

		Matcher m = seqForbiddenChars.matcher(sequence);
		if (m.matches()) {
			this.seq = sequence.trim();

			this.seqLen = this.seq.length();

			moltype=null;

			Boolean isAA = this.isAA();
			if (isAA == null)
				moltype = null;
			else if (isAA) {
				moltype = "AA";
				this.seq = this.seq.toUpperCase();
			}
			setMd5();
		} else
			throw new ProticPortException(
					"this sequence is not allowed (containing invalid chars) : "
							+ sequence);
	}

	/**
	 * The digest of seq's bytes, in the platform default charset, is read as a positive BigInteger
	 * and printed as 32 upper-case hex digits, zero-padded on the left. If MD5 is unavailable, the
	 * previous checksum stays and an error is logged.
	 */
	private void setMd5() {
		if (this.seq == null) {
			this.md5checksum = null;
		} else {
			try {
				MessageDigest m = MessageDigest.getInstance("MD5");

				byte[] data = this.seq.getBytes();
				m.update(data, 0, data.length);
				BigInteger i = new BigInteger(1, m.digest());
				this.md5checksum = String.format("%1$032X", i);

			} catch (NoSuchAlgorithmException e) {
				logger.error("MD5 method not found : unable to compute md5checksum for this sequence.");
			}
		}
	}

	public Integer getSeqLen() {
		return seqLen;
	}

	public String getMd5checksum() {
		return md5checksum;
	}

	public String getMoltype() {
		return moltype;
	}

	/**
	 * Accepts only the exact strings "AA" and "DNA", and does not recheck or recase seq against
	 * the chosen type.
	 */
	public void setMoltype(String moltype) throws ProticPortException {
		if (moltype.equals("AA") || moltype.equals("DNA"))
			this.moltype = moltype;
		else
			throw new ProticPortException("moltype must be AA or DNA");
	}

	/**
	 * This method and the following computing and lookup methods, down to
	 * getAnnotationsDbxrefList, throw until a subclass overrides them.
	 */
	public double calcMolecularWeight() throws ProticPortException {
		throw new ProticPortException(
				"please override the calcMolecularWeight() member function");
	}

	public double calcIsoelectricPoint() throws ProticPortException {
		throw new ProticPortException(
				"please override the calcIsoelectricPoint() member function");
	}

	public String getFasta() throws ProticPortException {
		throw new ProticPortException(
				"please override the getFasta() member function");
	}

	public ArrayList<ProteinHit> getProteinHits(Controller controller)
			throws ProticPortException {
		throw new ProticPortException(
				"please override the getProteinHits() member function");
	}

	public GoDbxrefList getDbxrefList(Controller controller)
			throws ProticPortException {
		throw new ProticPortException(
				"please override the getDbxrefList() member function");
	}

	public ExternalSequenceUrlList getDbxrefUrlList(Controller controller)
			throws ProticPortException {
		throw new ProticPortException(
				"please override the getDbxrefUrlList() member function");
	}

	public void getByDbAcc(Controller controller, String databaseName,
			String accession) throws ProticPortException {
		throw new ProticPortException(
				"please override the getByDbAcc() member function");
	}

	public GoDbxrefList getAnnotationsDbxrefList(Controller controller)
			throws ProticPortException {
		throw new ProticPortException(
				"please override the getDbxrefList() member function");
	}

	
	
	/**
	 * The page path is appended straight after the server's base URL string with no separator
	 * added, so the result is well formed only if that base ends where the path can follow. A
	 * malformed result is reported as InternalServerErrorException.
	 */
	public URL getAnnotationPagePROTICdbUrl() throws InternalServerErrorException
	{
		String url = 	ServerProticPortUtils.getProticDB2Url().toString() + 
						"web_view/index.php?file=functional_annotation__sequence_summary&id=" + 
						getDbId();
		try {
			return new URL(url);
		} catch (MalformedURLException e) {
			throw new InternalServerErrorException(e.getMessage());
		}
	}
	
	/**
	 * Both records must already have database ids, checked as non-zero, before the subclass hook
	 * records the link.
	 */
	public void linkToGoDbxref(Controller controller, GoDbxref dbxref)
			throws ProticPortException {
		if (dbxref == null)
			throw new ProticPortException("dbxref is null");

		if (dbxref.getDbId() == 0)
			throw new ProticPortException("dbxref dbid == 0");

		if (this.getDbId() == 0)
			throw new ProticPortException("sequence dbid == 0");

		this.recordLinklinkToGoDbxref(controller, dbxref);

	}

	protected void recordLinklinkToOboTerm(Controller controller, OboTerm term)
			throws ProticPortException {
		throw new ProticPortException(
				"please override the recordLinklinkToOboTerm() member function in "
						+ getClass().getName());
	}

	/**
	 * Throws here; linkToGoDbxref calls it only after its null and id checks pass.
	 */
	protected void recordLinklinkToGoDbxref(Controller controller,
			GoDbxref dbxref) throws ProticPortException {
		throw new ProticPortException(
				"please override the recordLinklinkToGoDbxref() member function in "
						+ getClass().getName());
	}

	/**
	 * Throws until a subclass supplies the list of links to peptide hits.
	 */
	public Seq2PeptideHitList getSeq2peptideHitList(Controller controller) throws ProticPortException {
		throw new ProticPortException(
				"please override the getSeq2peptideHitList() member function in "
						+ getClass().getName());
	}
	
}
