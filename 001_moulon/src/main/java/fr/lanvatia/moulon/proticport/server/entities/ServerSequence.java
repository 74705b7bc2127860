/*
 * Provides a server-side Sequence backed by the Hibernate Seq row: columns are copied into the
 * inherited fields, mass and isoelectric point come from BioJava, and FASTA text is built from the
 * residue string. Most read methods look the row up again through SeqHome by getDbId(), or run a
 * named HQL query on the ServerController's current session, so dbId must already be loaded. The
 * controller must be a ServerController wherever it is cast. Writes go the other way: create saves
 * a new Seq, copies it back and then records cross-reference links, while update overwrites an
 * existing row; both reject guest users first.
 */
package fr.lanvatia.moulon.proticport.server.entities;

import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.collections.ExternalSequenceUrlList;
import fr.lanvatia.moulon.proticport.model.collections.GoDbxrefList;
import fr.lanvatia.moulon.proticport.model.collections.Seq2PeptideHitList;
import fr.lanvatia.moulon.proticport.model.entities.GoDbxref;
import fr.lanvatia.moulon.proticport.model.entities.ProteinHit;
import fr.lanvatia.moulon.proticport.model.entities.Sequence;
import fr.lanvatia.moulon.proticport.model.exceptions.InternalServerErrorException;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticDataNotFoundException;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;
import fr.lanvatia.moulon.proticport.model.exceptions.UnauthorizedException;
import fr.lanvatia.moulon.proticport.server.ServerController;
import fr.lanvatia.moulon.proticport.server.dao.ProticProteinHit;
import fr.lanvatia.moulon.proticport.server.dao.ProticProteinHitHome;
import fr.lanvatia.moulon.proticport.server.dao.ProticSeq2peptideHit;
import fr.lanvatia.moulon.proticport.server.dao.go_.Db;
import fr.lanvatia.moulon.proticport.server.dao.go_.DbHome;
import fr.lanvatia.moulon.proticport.server.dao.go_.Dbxref;
import fr.lanvatia.moulon.proticport.server.dao.go_.DbxrefHome;
import fr.lanvatia.moulon.proticport.server.dao.go_.Seq;
import fr.lanvatia.moulon.proticport.server.dao.go_.SeqDbxref;
import fr.lanvatia.moulon.proticport.server.dao.go_.SeqDbxrefHome;
import fr.lanvatia.moulon.proticport.server.dao.go_.SeqDbxrefId;
import fr.lanvatia.moulon.proticport.server.dao.go_.SeqHome;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.xml.bind.annotation.XmlRootElement;

import org.apache.log4j.Logger;
import org.biojava.bio.BioException;
import org.biojava.bio.proteomics.IsoelectricPointCalc;
import org.biojava.bio.proteomics.MassCalc;
import org.biojava.bio.seq.ProteinTools;
import org.biojava.bio.seq.io.SymbolTokenization;
import org.biojava.bio.symbol.Edit;
import org.biojava.bio.symbol.FiniteAlphabet;
import org.biojava.bio.symbol.IllegalAlphabetException;
import org.biojava.bio.symbol.IllegalSymbolException;
import org.biojava.bio.symbol.SimpleSymbolList;
import org.biojava.bio.symbol.SymbolList;
import org.biojavax.SimpleNamespace;
import org.biojavax.bio.seq.RichSequence;
import org.biojavax.bio.seq.SimpleRichSequence;
import org.hibernate.Query;

/**
 * JAXB marshals instances as the root element named sequence.
 */
@XmlRootElement(name = "sequence")
public class ServerSequence extends Sequence {

	private static final Logger logger = Logger
			.getLogger(ServerSequence.class);

	/**
	 * JAXB needs a no-argument constructor; the fields stay unset until one of the loading methods
	 * copies a row in.
	 */
	public ServerSequence() {
	}

	/**
	 * Wraps a row that is already loaded, as getObjectByDisplayId and getByDbAcc do with their
	 * query results.
	 */
	public ServerSequence(Seq seq_dao) {
		copyFromDao(seq_dao);
	}

	/**
	 * Copies every column, id and timestamp included; update and create never write timestamp, so
	 * that value only ever comes from the row.
	 */
	private void copyFromDao(Seq sequence) {
		dbId = sequence.getId();
		description = sequence.getDescription();
		displayId = sequence.getDisplayId();
		md5checksum = sequence.getMd5checksum();
		moltype = sequence.getMoltype();
		seq = sequence.getSeq();
		seqLen = sequence.getSeqLen();
		timestamp = sequence.getTimestamp();
	}

	/**
	 * Each call does a new findById on the current dbId; no reference to the row is kept in this
	 * object.
	 */
	public Seq getDao() throws ProticPortException {
		// Retrieve the hibernate object
		SeqHome dao_home = new SeqHome();
		Seq dao = dao_home.findById(getDbId());
		return dao;
	}

	/**
	 * The controller is not used here; only dbid picks the row that fills this object.
	 */
	@Override
	protected void getObject(long dbid, Controller controller)
			throws ProticPortException, InstantiationException,
			IllegalAccessException {
		// Retrieve the hibernate object
		SeqHome dao_home = new SeqHome();
		Seq dao = dao_home.findById(dbid);
		copyFromDao(dao);
	}

	@Override
	public double calcMolecularWeight() throws ProticPortException {
		// A null or empty residue string raises InternalServerErrorException rather than giving a
		// weight of zero.
		if ((seq != null) && (!seq.isEmpty())) {
			SymbolList prot;
			try {
				// createProtein parses one-letter residue codes, and a character outside the
				// protein alphabet raises IllegalSymbolException, which is logged and rethrown
				// wrapped in ProticPortException.
				prot = ProteinTools.createProtein(seq);
				double mw = MassCalc.getMolecularWeight(prot);
				logger.debug("Molecular weight is: " + mw);
				return mw;
			} catch (IllegalSymbolException e) {
				logger.debug("An IllegalSymbolException occured: "
						+ e.getMessage(), e);
				throw new ProticPortException(e);
			}
		} else {
			throw new InternalServerErrorException(
					"Sequence object with id: " + getDbId()
							+ " does not contain any proteic sequence.");
		}
	}

	@Override
	public double calcIsoelectricPoint() throws ProticPortException {
		// Same empty-sequence rule as calcMolecularWeight, so both calculations fail the same way
		// on a sequence without residues.
		if ((seq != null) && (!seq.isEmpty())) {
			SymbolList prot;
			try {
				prot = ProteinTools.createProtein(seq);
				// Each of the three BioJava exceptions below is logged at debug level and wrapped
				// in ProticPortException, so callers see a single exception type.
				return IsoelectricPointCalc.getIsoelectricPoint(prot);
			} catch (IllegalSymbolException e) {
				logger.debug("An IllegalSymbolException occured: "
						+ e.getMessage(), e);
				throw new ProticPortException(e);
			} catch (IllegalAlphabetException e) {
				logger.debug("An IllegalAlphabetException occured: "
						+ e.getMessage(), e);
				throw new ProticPortException(e);
			} catch (BioException e) {
				logger.debug("An BioException occured: " + e.getMessage(), e);
				throw new ProticPortException(e);
			}
		} else {
			throw new InternalServerErrorException(
					"Sequence object with id: " + getDbId()
							+ " does not contain any proteic sequence.");
		}
	}

	@Override
	public String getFasta() throws ProticPortException {
		// The FASTA text is built by hand here rather than through the BioJava writer in toFasta.
		String fastaSequence = toFastaWithoutBioJava();
		return fastaSequence;
	}

	/**
	 * Writes a header line of the form ">ProticDB | description", then the residues in lines of at
	 * most 60 characters with no newline after the last one.
	 */
	private String toFastaWithoutBioJava() throws ProticPortException {
		Sequence sequence = this;
		StringBuffer fastaSequence = new StringBuffer();
		String seq = sequence.getSeq();
		if ((seq != null) && (!seq.isEmpty())) {
			// A null description is printed as the word null by string concatenation.
			fastaSequence.append(">ProticDB | " + sequence.getDescription()
					+ "\n");
			StringBuffer seqBuf = new StringBuffer(seq);
			int length = seq.length();
			int currentPos;
			for(currentPos=0; (currentPos+60) < length; currentPos+=60) {
				fastaSequence.append(seqBuf.substring(currentPos, currentPos+60)+"\n");	
			}
			fastaSequence.append(seqBuf.substring(currentPos, length));
			return fastaSequence.toString();
		} else {
			String msg = "The sequence object with identifier "
				+ "N°" + sequence.getDbId()
				+ " does not contain any proteic sequence.";
			logger.info(msg);
			throw new InternalServerErrorException(msg);
		}
	}
	/**
	 * Parses the residues into a BioJava symbol list, wraps them in a SimpleRichSequence and
	 * serializes that with RichSequence.IOTools.writeFasta; the name and accession depend on
	 * whether the row has a cross-reference.
	 */
	private String toFasta() throws ProticPortException {
		Sequence sequence = this;
		String seq = sequence.getSeq();
		if ((seq != null) && (!seq.isEmpty())) {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			SimpleNamespace nameSpace = new SimpleNamespace("");
			FiniteAlphabet proteinAlphabet = ProteinTools.getAlphabet();
			SymbolTokenization parser = null;
			try {
				parser = proteinAlphabet.getTokenization("token");
			} catch (BioException e1) {
				logger.error("A BioException has occured.", e1);
				e1.printStackTrace();
			}
			SimpleSymbolList list = null;
			new Edit(1, 1, null);
			try {
				list = new SimpleSymbolList(parser, seq);
			} catch (IllegalSymbolException e1) {
				logger.error("A IllegalSymbolException has occured.", e1);
				e1.printStackTrace();
			}
			SeqHome seqHome = new SeqHome();
			Seq seqDao = seqHome.findById(getDbId());
			// A fresh lookup by dbId supplies the cross-reference set used to label the record.
			Dbxref dbxref = findFirstDbxrefForSequence(seqDao);

			Double version = new Double(1.0);
			SimpleRichSequence bioSequence = null;
			if (dbxref != null) {
				// With a cross-reference the accession is "dbname|key", the name is the display
				// id, and the identifier is dbId converted through its decimal text, so dbId must
				// fit in an int.
				bioSequence = new SimpleRichSequence(nameSpace, sequence
						.getDisplayId(), dbxref.getXrefDbname() + "|"
						+ dbxref.getXrefKey(), Integer
						.valueOf("" + sequence.getDbId()),
						(SymbolList) list, version);
			} else {
				// Without a cross-reference the description becomes the name and a fixed
				// placeholder string is used as the accession.
				bioSequence = new SimpleRichSequence(nameSpace, sequence
						.getDescription(), "No accession found", Integer
						.valueOf("" + sequence.getDbId()),
						(SymbolList) list, version);
			}

			String fastaSequence = null;
			try {
				// writeFasta writes into the in-memory stream, and toString decodes it with the
				// platform default charset.
				RichSequence.IOTools.writeFasta(bos, bioSequence, nameSpace);
				fastaSequence = bos.toString();
			} catch (IOException e) {
				logger.error("A IOException has occured.", e);
				e.printStackTrace();
			}
			return fastaSequence;
		} else {
			String msg = "The sequence object with identifier "
					+ "N°" + sequence.getDbId()
					+ " does not contain any proteic sequence.";
			logger.info(msg);
			throw new InternalServerErrorException(msg);
		}
	}

	/**
	 * "First" is the first element the Set iterator yields, so which link is chosen is not fixed
	 * by this code; an empty set gives null.
	 */
	private Dbxref findFirstDbxrefForSequence(Seq seq) {
		Set<SeqDbxref> dbxrefSet = seq.getSeqDbxrefs();
		ArrayList<Dbxref> dbxrefList = new ArrayList<Dbxref>();
		for (SeqDbxref seqDbxref : dbxrefSet) {
			Dbxref dbxref = seqDbxref.getDbxref();
			dbxrefList.add(dbxref);
		}
		if (dbxrefList.size() > 0) {
			return dbxrefList.get(0);
		} else {
			return null;
		}
	}

	@Override
	public ArrayList<ProteinHit> getProteinHits(Controller controller)
			throws ProticPortException {
		ProticProteinHitHome proteinHitHome = new ProticProteinHitHome();
		// dbId is narrowed to int for the lookup, and the cast requires findBySequenceId to return
		// an ArrayList.
		ArrayList<ProticProteinHit> proteinHitDaoList = (ArrayList<ProticProteinHit>) proteinHitHome
				.findBySequenceId((int) getDbId());

		ArrayList<ProteinHit> proteinHitList = new ArrayList<ProteinHit>();
		// Each hit is rebuilt through the controller's factory and loaded by its own id, so there
		// is one further lookup for each hit.
		for (ProticProteinHit proteinHitDao : proteinHitDaoList) {
			ProteinHit proteinHit = controller.getProticPortFactory()
					.newProteinHit();
			proteinHit.get(proteinHitDao.getProteinHitId(), controller);
			proteinHitList.add(proteinHit);
		}
		return proteinHitList;
	}

	@SuppressWarnings("unchecked")
	@Override
	public GoDbxrefList getDbxrefList(Controller controller)
			throws ProticPortException {
		// Retrieve the hibernate object
		SeqHome dao_home = new SeqHome();
		Seq dao = dao_home.findById(getDbId());

		// The entries follow the link rows of this sequence, in Set iteration order.
		Set<SeqDbxref> seqDxrfSet = dao.getSeqDbxrefs();
		GoDbxrefList dbxrefList = new GoDbxrefList();

		ServerGoDbxref dbxref;
		for (SeqDbxref seqDbxref : seqDxrfSet) {

			dbxref = new ServerGoDbxref();
			// The dbxref id is read from the composite key of the link row, and each entry is then
			// loaded separately through get.
			dbxref.get(seqDbxref.getId().getDbxrefId(), controller);

			dbxrefList.addGoDbxref(dbxref);
		}
		return dbxrefList;
	}

	@Override
	public GoDbxrefList getAnnotationsDbxrefList(Controller controller)
			throws ProticPortException {
		ServerController serverController = ((ServerController) controller);
		// Hibernate's iterate() returns the results lazily as the loop advances; each result is
		// cast to Dbxref, so the named query must select Dbxref entities.
		Query query = serverController.getCurrentSession().getNamedQuery(
				"HQLselectDbxref_byAnnotatedSequenceId");
		query.setLong("sequenceId", getDbId());
		Iterator<?> it = query.iterate();
		GoDbxrefList dbxrefList = new GoDbxrefList();
		ServerGoDbxref dbxref;

		while (it.hasNext()) {
			dbxref = new ServerGoDbxref((Dbxref) it.next());
			dbxrefList.addGoDbxref(dbxref);
		}
		return dbxrefList;
	}

	/**
	 * This method returns the URL list of the sequences with database.
	 * 
	 * @param controller:
	 *            the controller to use.
	 * @return an ExternalSequenceUrlList.
	 * @throws ProticPortException
	 */
	@Override
	public ExternalSequenceUrlList getDbxrefUrlList(Controller controller)
			throws ProticPortException {

		// Retrieve the hibernate object
		SeqHome dao_home = new SeqHome();
		Seq dao = dao_home.findById(getDbId());

		Set<SeqDbxref> seqDxrfSet = dao.getSeqDbxrefs();
		ExternalSequenceUrlList seqUrls = new ExternalSequenceUrlList();
		// Example: a url syntax "a/b" and key K give "a/b/K"; links whose database name has no
		// match, or whose url syntax is null, are skipped, so the list can be shorter than the
		// number of links.
		for (SeqDbxref seqDbxref : seqDxrfSet) {
			// We retrieve the sequence accession and the database name
			Dbxref dbxref = seqDbxref.getDbxref();
			String dbName = dbxref.getXrefDbname();

			DbHome dbHome = new DbHome();
			Db db = new Db();
			db.setName(dbName);
			// Only the name is set on the example Db, and only the first match is used when
			// several share that name.
			List<Db> dbList = dbHome.findByExample(db);

			if (dbList.size() != 0 && dbList.get(0) != null) {
				// We retrieve the url syntax of the database. The "accession
				// number" has to be concatenate at the end of this url to get
				// the url of the sequence
				String dbUrl = dbList.get(0).getUrlSyntax();

				if (dbUrl != null) {
					if (!dbUrl.endsWith("/")) {
						dbUrl = dbUrl + "/";
					}

					String seqUrl = dbUrl + dbxref.getXrefKey();
					seqUrls.getExternalSequenceUrlList().add(seqUrl);

				}
			}
		}

		return seqUrls;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void getObjectByDisplayId(String displayId, Controller controller)
			throws ProticPortException {
		// The id is cut as it is stored, so a longer id finds the stored sequence whose display id
		// equals that prefix.
		displayId = Sequence.truncateDisplayIdToMaxLength(displayId);
		ServerController serverController = ((ServerController) controller);
		Query query = serverController.getCurrentSession().getNamedQuery(
				"HQLselectSeq_bydisplayId");
		query.setString("displayId", displayId);
		List<Seq> result = query.list();
		// Exactly one match is required; both none and several raise ProticDataNotFoundException,
		// each with its own message.
		if (result.size() == 0) {
			String errorMessage = "No sequence found with this display id : "
					+ displayId;
			logger.error(errorMessage);
			throw new ProticDataNotFoundException(errorMessage);
		} else if (result.size() > 1) {
			String errorMessage = "More than one sequence found with this display id : "
					+ displayId;
			logger.error(errorMessage);
			throw new ProticDataNotFoundException(errorMessage);
		}

		// The row is wrapped in a fresh ServerSequence and passed to the inherited copy, the same
		// step that ends getByDbAcc.
		Sequence sequence = new ServerSequence(result.get(0));
		copy(sequence);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void getByDbAcc(Controller controller, String databaseName,
			String accession) throws ProticPortException {
		logger.debug("getByDbAcc " + databaseName + " " + accession);
		// Null arguments are rejected before any query runs, using the same not-found exception as
		// an empty result.
		if (databaseName == null) {
			throw new ProticDataNotFoundException("databaseName is null");
		}
		if (accession == null) {
			throw new ProticDataNotFoundException("accession is null");
		}

		ServerController serverController = ((ServerController) controller);
		Query query = serverController.getCurrentSession().getNamedQuery(
				"HQLselectSeq_bydatabaseNameAndaccession");
		query.setString("databaseName", databaseName);
		query.setString("accession", accession);
		List<Seq> result = query.list();

		// An empty result is thrown without an error log entry, while several matches are logged
		// as errors before throwing.
		if (result.size() == 0) {
			throw new ProticDataNotFoundException("sequence not found");
		} else if (result.size() > 1) {
			logger.error("Too many sequences found");
			throw new ProticDataNotFoundException("Too many sequences found");
		}
		Sequence sequence = new ServerSequence(result.get(0));

		copy(sequence);

	}

	@Override
	public void update(Controller controller) throws ProticPortException {
		// The guest check comes before any database access.
		if (controller.getUser().isGuest()) {
			throw new UnauthorizedException("guest users are not allowed "
					+ "to update sequences");
		}
		ServerController serverController = ((ServerController) controller);
		// A dbId of zero is treated as "no row yet", so an object that was never loaded or created
		// cannot be updated.
		if (getDbId() == 0) {
			throw new ProticPortException("The Sequence has no "
					+ "valid dbid to update it");
		}
		SeqHome dao_home = new SeqHome();
		Seq dao = dao_home.findById(getDbId());
		// Every editable column is overwritten from this object's fields, even unchanged ones; the
		// id and timestamp are left as they are.
		dao.setDescription(description);
		dao.setDisplayId(displayId);
		dao.setMd5checksum(md5checksum);
		dao.setMoltype(moltype);
		dao.setSeq(seq);
		dao.setSeqLen(seqLen);
		serverController.updateDao(dao);
	}

	@Override
	public void create(Controller controller) throws ProticPortException {
		if (controller.getUser().isGuest()) {
			throw new UnauthorizedException("guest users are not allowed "
					+ "to create sequences");
		}
		Seq dao = new Seq();
		ServerController serverController = (ServerController) controller;

		// md5checksum and seqLen are stored as given; neither is computed from seq here.
		dao.setDescription(description);
		dao.setDisplayId(displayId);
		dao.setMd5checksum(md5checksum);
		dao.setMoltype(moltype);
		dao.setSeq(seq);
		dao.setSeqLen(seqLen);
		serverController.saveDao(dao);
		// Reloading from the saved row brings in the id the save gave it, which the link step
		// below needs for the key.
		copyFromDao(dao);
		// seqDbxrefs is an inverse set without cascade, so each link row is saved on its own
		// once the sequence id exists.
		if (goDbxrefList != null) {
			logger.debug("updating dbxref");
			for (GoDbxref goXref : goDbxrefList) {
				linkToGoDbxref(controller, goXref);
			}
		}
	}

	@Override
	protected void recordLinklinkToGoDbxref(Controller controller,
			GoDbxref dbxref) throws ProticPortException {
		logger.debug("recordLinklinkToGoDbxref begin");
		ServerController serverController = ((ServerController) controller);

		// The link key pairs this sequence id with the dbxref id, both narrowed to int.
		SeqDbxrefId daoSeqDbxrefId = new SeqDbxrefId();
		daoSeqDbxrefId.setSeqId((int) getDbId());
		daoSeqDbxrefId.setDbxrefId((int) dbxref.getDbId());
		@SuppressWarnings("unchecked")
		SeqDbxref dao = new SeqDbxrefHome().findById(daoSeqDbxrefId);
		// An existing link is left untouched, so recording the same dbxref twice still leaves one
		// row.
		if (dao == null) {
			logger.debug("this link is new, creating it");
			dao = new SeqDbxref();
			dao.setId(daoSeqDbxrefId);
			// Both ends of the link are fresh lookups by id, so the dbxref must already exist in
			// the database.
			dao.setSeq(new SeqHome().findById(getDbId()));
			dao.setDbxref(new DbxrefHome().findById((int) dbxref.getDbId()));
			serverController.saveDao(dao);
		}

		logger.debug("recordLinklinkToGoDbxref end");

	}

	@Override
	public Seq2PeptideHitList getSeq2peptideHitList(Controller controller)
			throws ProticPortException {
		ServerController serverController = ((ServerController) controller);
		Query query = serverController.getCurrentSession().getNamedQuery(
				"HQLselectProticSeq2PeptideHit_bySequenceId");
		// The sequence id is bound as a long, and the wrappers keep the order in which the query
		// returns its rows.
		query.setLong("sequenceId", getDbId());
		Seq2PeptideHitList seq2peptideHitList = new Seq2PeptideHitList();
		List<?> result = query.list();
		for (Object element : result) {
			ProticSeq2peptideHit proticSeq2peptideHit = (ProticSeq2peptideHit) element;
			ServerSeq2peptideHit seq2pep = new ServerSeq2peptideHit(
					proticSeq2peptideHit);
			seq2peptideHitList.add(seq2pep);
		}
		
		return seq2peptideHitList;
	}

}
