/*
 * Maps a Seq database row onto the shared Sequence model and back, and answers sequence-level
 * queries through Hibernate homes and the controller's current session. Reads go through
 * copyFromDao, which fills the inherited column-backed fields from a Seq. Writes in update and
 * create copy those fields onto a Seq and hand it to ServerController to persist. Molecular weight
 * and isoelectric point come from BioJava working on the residue string, and FASTA text is built
 * by hand in 60-character lines. Related data such as protein hits, cross-references, external
 * URLs and peptide hits is looked up by the current dbId, so the object must be loaded or created
 * first.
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
import java.util.HashSet;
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
import org.hibernate.Session;

/**
 * Server-side protein sequence, backed by the Seq dao.
 * 
 * 
 */
@XmlRootElement(name = "sequence")
public class ServerSequence extends Sequence {

	private static final Logger logger = Logger.getLogger(ServerSequence.class);


	/**
	 * JAXB needs a no-argument constructor to instantiate this root element; fields stay at their
	 * defaults until getObject, a lookup method or a setter fills them.
	 */
	public ServerSequence() {

	}
	
	/**
	 * copy all fields from the dao instance
	 * 
	 * @param seq_dao
	 */
	public ServerSequence(Seq seq_dao) {
		copyFromDao(seq_dao);
	}

	/**
	 * Overwrites the eight column-backed inherited fields, timestamp included, from the dao; state
	 * such as goDbxrefList is left as it was.
	 */
	private void copyFromDao(Seq sequence) {
		super.dbId = sequence.getId();
		super.description = sequence.getDescription();
		super.displayId = sequence.getDisplayId();
		super.md5checksum = sequence.getMd5checksum();
		super.moltype = sequence.getMoltype();
		super.seq = sequence.getSeq();
		super.seqLen = sequence.getSeqLen();
		super.timestamp = sequence.getTimestamp();
	}

	/**
	 * returns a Dao instance corresponding to the sequence for this object.
	 * 
	 * The dao instance is attached to the current session
	 * 
	 * @return
	 * @throws ProticPortException
	 */
	public Seq getDao() throws ProticPortException {
		// Looks up by the current dbId, so it only finds a row after getObject,
		// getObjectByDisplayId, getByDbAcc or create has set that id.
		SeqHome dao_home = new SeqHome();
		Seq dao = dao_home.findById(getDbId());
		return dao;
	}


	@Override
	protected void getObject(long dbid, Controller controller)
			throws ProticPortException, InstantiationException,
			IllegalAccessException {

		// The controller argument is not used here; the row is found by primary key alone and then
		// copied over every column-backed field.
		SeqHome dao_home = new SeqHome();
		Seq dao = dao_home.findById(dbid);
		copyFromDao(dao);
	}

	@Override
	public double calcMolecularWeight() throws ProticPortException {
		// A null or empty residue string is rejected before BioJava sees it, so the caller gets an
		// InternalServerErrorException naming the dbId rather than a library error.
		if (seq == null || seq.isEmpty()) {
			throw new InternalServerErrorException(
					"Sequence object with id: " + getDbId()
							+ " does not contain any proteic sequence.");

		}
		try {
			// Parses the one-letter residue string into BioJava protein symbols; an unknown letter
			// raises IllegalSymbolException, which is logged and wrapped below.
			SymbolList prot = ProteinTools.createProtein(seq);
			// The weight is logged at debug level before being returned.
			double mw = MassCalc.getMolecularWeight(prot);
			logger.debug("Molecular weight is: " + mw);
			return mw;
		} catch (IllegalSymbolException e) {
			logger.debug("An IllegalSymbolException occured: " + e.getMessage(),e);
			throw new ProticPortException(e);
		}

	}

	@Override
	public double calcIsoelectricPoint() throws ProticPortException {
		if (seq == null || seq.isEmpty()) {
			throw new InternalServerErrorException(
					"Sequence object with id: " + getDbId()
							+ " does not contain any proteic sequence.");

		}
		try {
			SymbolList prot = ProteinTools.createProtein(seq);
			// The value held here is the isoelectric point that BioJava computes from the symbol
			// list.
			double mw = IsoelectricPointCalc.getIsoelectricPoint(prot);
			return mw;
		} catch (IllegalSymbolException e) {
			// Each BioJava failure type is logged with its stack trace and rethrown wrapped, so
			// callers only ever see ProticPortException.
			logger.debug("An IllegalSymbolException occured: " + e.getMessage(),e);
			throw new ProticPortException(e);
		} catch (IllegalAlphabetException e) {
			logger.debug("An IllegalAlphabetException occured: " + e.getMessage(),e);
			throw new ProticPortException(e);
		} catch (BioException e) {
			logger.debug("An BioException occured: " + e.getMessage(),e);
			throw new ProticPortException(e);
		}

	}

	@Override
	public String getFasta() throws ProticPortException {
		// Uses the hand-built formatter, which needs no database access and works only from the
		// in-memory fields.
		String fastaSequence = toFastaWithoutBioJava();


		return fastaSequence;
	}


	/**
	 * Writes a header ">ProticDB | " plus the description, then the residues in chunks of
	 * lineLength. A full chunk ends with a newline, and the last chunk has none. A null
	 * description appears as the text "null" through string concatenation.
	 */
	private String toFastaWithoutBioJava() throws ProticPortException {
		//mettre les donnees dans conf / parametres
		Sequence sequence = this;
		// Residues per FASTA line.
		int lineLength = 60;

		StringBuffer fastaSequence = new StringBuffer();
		String seq = sequence.getSeq();
		if(seq != null && !seq.isEmpty()){
			fastaSequence.append(">ProticDB | " + sequence.getDescription() + "\n");
			StringBuffer seqBuf = new StringBuffer(seq);
			int currentPos;
			int length = seq.length();
			// The strict comparison leaves the final chunk, even a full one, to the tail append.
			// With 130 residues the loop writes 0-59 and 60-119 and stops at 120. With exactly 120
			// it writes only 0-59 and stops at 60, so no empty trailing line is produced.
			for(currentPos = 0; (currentPos+lineLength) < length; currentPos += lineLength){
				fastaSequence.append(seqBuf.substring(currentPos, currentPos + lineLength)+"\n");
			}
			// Appends the residues from the loop's stopping position to the end, without a
			// newline.
			fastaSequence.append(seqBuf.substring(currentPos, length));
		}else{
			// An empty sequence is logged at info level and reported as a server error rather than
			// as an empty FASTA record.
			String msg = "The sequence object with identifier N°" + sequence.getDbId() + " does not contain any proteic sequence.";
			logger.info(msg);
			throw new InternalServerErrorException(msg);
		}
		return fastaSequence.toString();
	}

	/**
	 * Builds FASTA through BioJava's RichSequence writer. It parses the residues with the protein
	 * alphabet tokenization, wraps them in a SimpleRichSequence whose accession and name depend on
	 * whether the stored row has a cross-reference, and writes the result to an in-memory stream.
	 */
	private String toFasta() throws ProticPortException {
		Sequence sequence = this;
		String seq = sequence.getSeq();
		if(seq != null && !seq.isEmpty()){

			ByteArrayOutputStream bos = new ByteArrayOutputStream();


			SimpleNamespace nameSpace = new SimpleNamespace("");

			FiniteAlphabet proteinAlphabet = ProteinTools.getAlphabet();				

			//Parser
			SymbolTokenization parser = null; 
			try {
				parser = proteinAlphabet.getTokenization("token");
			} catch (BioException e1) {
				logger.error("A BioException has occured.",e1);
				e1.printStackTrace();
			}

			SimpleSymbolList list = null;
			Edit edit = new Edit(1, 1, null);
			try {
				list = new SimpleSymbolList(parser, seq);
			} catch (IllegalSymbolException e1) {				
				logger.error("A IllegalSymbolException has occured.",e1);
				e1.printStackTrace();
			}

			SeqHome SeqHome1 = new SeqHome();
			// Reloads the row by dbId to reach its cross-reference links, which the in-memory
			// fields do not carry.
			Seq seqDao = SeqHome1.findById(getDbId());

			Dbxref dbxref = findFirstDbxrefForSequence(seqDao);

			Double version = new Double(1.0);

			/*public SimpleRichSequence(Namespace ns, String accession, String name, Integer taxon, SymbolList st, Double version)
			An implementation of the RichSequence interface that covers the basic attributes that all rich sequences will have.

			Parameters:
			ns - the Namespace for the comments, notes, and features in this sequence
			accession - the accession no. by which this sequence is known
			name - the common name by which this sequence is known
			taxon - the taxon for this sequence
			st - the SymbolList to model as a sequence
			version - the version of this sequence
			 */

			/* If a dbxref exists, the name is filled with
			 *      [dbxref db name]|[dbxref key]
			 *      if not, the accession is filled with the description
			 *      of the sequence.
			 */ 
			SimpleRichSequence bioSequence = null;
			// With a cross-reference, the accession is the display id and the name is
			// "dbname|key". Without one, the description is used as the accession. In both
			// branches dbId is passed as the taxon after a round trip through its decimal string,
			// so a dbId above Integer.MAX_VALUE would throw NumberFormatException.
			if(dbxref != null){
				bioSequence = new SimpleRichSequence(nameSpace, sequence.getDisplayId(), dbxref.getXrefDbname()+"|"+dbxref.getXrefKey(), Integer.valueOf(""+sequence.getDbId()), list, version);				 
			}else{
				bioSequence = new SimpleRichSequence(nameSpace, sequence.getDescription(), "No accession found", Integer.valueOf(""+sequence.getDbId()), list, version);				
			}

			//Writing a sequence
			String fastaSequence = null;
			try {
				RichSequence.IOTools.writeFasta(bos, bioSequence, nameSpace);
				// ByteArrayOutputStream.toString decodes the written bytes with the platform
				// default charset.
				fastaSequence = bos.toString();
			} catch (IOException e) {
				logger.error("A IOException has occured.",e);
				e.printStackTrace();
			}
			return fastaSequence;
		}else{
			String msg = "The sequence object with identifier N°" + sequence.getDbId() + " does not contain any proteic sequence.";
			logger.info(msg);
			throw new InternalServerErrorException(msg);
		}
	}

	/**
	 * Try to find and return the first Dbxref associated with a sequence
	 * @param seq sequence associated with multiple databases accession 
	 * @return
	 */
	private Dbxref findFirstDbxrefForSequence(Seq seq){


		// Gathers every linked Dbxref and returns the first one. Which one that is follows the
		// set's iteration order, and an object with no links gives null.
		Set<SeqDbxref> dbxrefSet = seq.getSeqDbxrefs();
		ArrayList<Dbxref> dbxrefList  = new ArrayList<Dbxref>();

		for(SeqDbxref seqDbxref : dbxrefSet){


			Dbxref dbxref = seqDbxref.getDbxref();
			dbxrefList.add(dbxref);

		}		

		if(dbxrefList.size()>0){
			return dbxrefList.get(0);
		}else{
			return null;
		}		

	}

	@Override
	public ArrayList<ProteinHit> getProteinHits(Controller controller)
			throws ProticPortException {
		ProticProteinHitHome proteinHitHome = new ProticProteinHitHome();
		// The sequence id is narrowed to int for the lookup by sequence.
		ArrayList<ProticProteinHit> proteinHitDaoList = (ArrayList<ProticProteinHit>) proteinHitHome.findBySequenceId((int)getDbId());
		ArrayList<ProteinHit> proteinHitList = new ArrayList<ProteinHit>(); 	
		for(ProticProteinHit proteinHitDao: proteinHitDaoList){
			// Each hit is a fresh factory-made ProteinHit loaded by its own id, so this costs one
			// extra lookup per hit row.
			ProteinHit proteinHit = controller.getProticPortFactory().newProteinHit();
			proteinHit.get(proteinHitDao.getProteinHitId(),controller);
			proteinHitList.add(proteinHit);
		}


		return proteinHitList;
	}

	@Override
	public GoDbxrefList getDbxrefList(Controller controller)
			throws ProticPortException {

		// Reloads the row to walk its links, then loads a ServerGoDbxref for each link by the
		// dbxref half of the link's composite id; list order follows the set's iteration order.
		SeqHome dao_home = new SeqHome();
		Seq dao = dao_home.findById(getDbId());
		Set<SeqDbxref> seqDxrfSet = dao.getSeqDbxrefs();
		GoDbxrefList dbxrefList = new GoDbxrefList();

		for(SeqDbxref seqDbxref: seqDxrfSet){
			ServerGoDbxref dbxref = new ServerGoDbxref();			
			dbxref.get(seqDbxref.getId().getDbxrefId(), controller);				
			dbxrefList.addGoDbxref(dbxref);					
		}
		return dbxrefList;
	}

	@Override
	public GoDbxrefList getAnnotationsDbxrefList(Controller controller)
			throws ProticPortException {

		ServerController  serverController = ((ServerController) controller);
		// The named HQL query takes the sequence id as its sequenceId parameter. Each returned
		// Dbxref is wrapped directly, with no reload by id as in getDbxrefList.
		final Query query = serverController.getCurrentSession().
				getNamedQuery("HQLselectDbxref_byAnnotatedSequenceId");
		query.setLong("sequenceId", getDbId());
		final Iterator<?> it = query.iterate();

		GoDbxrefList dbxrefList = new GoDbxrefList();
		while(it.hasNext()){
			Dbxref dbxref = (Dbxref) it.next();
			ServerGoDbxref goDbxref = new ServerGoDbxref(dbxref);
			dbxrefList.addGoDbxref(goDbxref);
		}		

		return dbxrefList;
	}


	@Override
	public ExternalSequenceUrlList getDbxrefUrlList(Controller controller)
			throws ProticPortException {

		// For each linked cross-reference, finds the Db with the same name and builds a URL from
		// that Db's urlSyntax plus the cross-reference key. A link whose Db is not found, or whose
		// urlSyntax is null, adds no URL.
		SeqHome dao_home = new SeqHome();
		Seq dao = dao_home.findById(getDbId());
		Set<SeqDbxref> seqDxrfSet = dao.getSeqDbxrefs();
		ExternalSequenceUrlList seqUrls = new ExternalSequenceUrlList();

		for(SeqDbxref seqDbxref: seqDxrfSet){

			Dbxref dbxref = seqDbxref.getDbxref();
			String dbName = dbxref.getXrefDbname();


			DbHome dbHome = new DbHome();
			Db db =  new Db();
			db.setName(dbName);

			// Only the first matching Db is used when several share the name.
			List<Db> dbList = dbHome.findByExample(db);			

			if(dbList.size() != 0 && dbList.get(0) != null){

				//attention peut renvoyer null
				String dbUrl = dbList.get(0).getUrlSyntax();			
				if(dbUrl != null){

					// Guarantees exactly one separator: base "B" becomes "B/", so key "K" gives
					// "B/K", while "B/" is kept as is.
					if(!dbUrl.endsWith("/")){
						dbUrl +="/";
					}
					String seqUrl = dbUrl+dbxref.getXrefKey();
					seqUrls.getExternalSequenceUrlList().add(seqUrl);
				}			
			}			
		}	

		return seqUrls;
	}


	@Override
	public void getObjectByDisplayId(String displayId,
			Controller controller) throws ProticPortException {
		// Ids longer than 64 characters are cut to their first 64 before matching, so a
		// 70-character id is searched by its first 64 characters.
		if(displayId.length() > 64){
			displayId = displayId.substring(0,64);
		}
		SeqHome dao_home = new SeqHome();
		Seq seq = new Seq();
		seq.setDisplayId(displayId);
		List<Seq> daoList = dao_home.findByExample(seq);
		// No match and several matches both raise ProticDataNotFoundException, so only a unique
		// display id is copied into this object.
		if(daoList.size() == 0){
			String errorMessage = "No sequence found with this display id : " + displayId;
			throw new ProticDataNotFoundException(errorMessage);
		}
		else if(daoList.size() > 1){
			String errorMessage = "More than one sequence found with this display id : " + displayId;
			throw new ProticDataNotFoundException(errorMessage);
		}
		copyFromDao(daoList.get(0));
	}

	@Override
	public void getByDbAcc(Controller controller,
			String databaseName,
			String accession) throws ProticPortException {
		logger.debug("getByDbAcc " + databaseName + " " + accession);
		// Null arguments are reported as not-found rather than as illegal arguments.
		if(databaseName == null){
			throw new ProticDataNotFoundException("databaseName is null");
		}
		if(accession == null){
			throw new ProticDataNotFoundException("accession is null");
		}

		// The where clause tests columns of the joined cross-reference, so only sequences linked
		// to a dbxref with both this database name and this key are returned.
		String hql = "select seq from Seq as seq ";
		hql += " left join seq.seqDbxrefs as seq2dbxref ";
		hql += " where seq2dbxref.dbxref.xrefDbname=:databaseName";
		hql += " and seq2dbxref.dbxref.xrefKey=:accession";

		ServerController  serverController = ((ServerController) controller);
		Session session = serverController.getCurrentSession();
		org.hibernate.Query q = session.createQuery(hql);
		q.setString("databaseName", databaseName);
		q.setString("accession", accession);
		List<?> result = q.list();

		// Exactly one sequence must match; zero or several both end in
		// ProticDataNotFoundException.
		if(result.size() == 0){
			throw new ProticDataNotFoundException("sequence not found");
		}
		if(result.size()>1){
			logger.error("Too many sequences found");
			throw new ProticDataNotFoundException("Too many sequences found");
		}
		// The row is wrapped in a temporary ServerSequence, and the inherited copy then transfers
		// its state into this object.
		Sequence sequence = new ServerSequence((Seq)result.get(0));
		copy(sequence);
	}
	
	@Override
	public void update(Controller controller)
			throws ProticPortException
	{
		// Guest users are refused before any database access.
		if(controller.getUser().isGuest())
		{
			throw new UnauthorizedException("guest users are not allowed to update sequences");
		}
		ServerController  serverController = ((ServerController) controller);
		// A dbId of 0 marks an object that was never loaded or saved.
		if(this.getDbId() == 0)
		{
			throw new ProticPortException("The Sequence has no valid dbid to update it");
		}
		SeqHome dao_home = new SeqHome();
		Seq dao = dao_home.findById(getDbId());
		
		// Only these six fields are written back; dbId, timestamp and cross-reference links in the
		// stored row are left unchanged.
		dao.setDescription(description);
		dao.setDisplayId(displayId);
		dao.setMd5checksum(md5checksum);
		dao.setMoltype(moltype);
		dao.setSeq(seq);
		dao.setSeqLen(seqLen);
		
		
		
		serverController.updateDao(dao);
	}
	
	@Override
	public void create(Controller controller)
			throws ProticPortException
	{
		// Guest users are refused before any dao is built.
		if(controller.getUser().isGuest())
		{
			throw new UnauthorizedException("guest users are not allowed to create sequences");
		}
		Seq dao = new Seq();
		ServerController  serverController = ((ServerController) controller);
		dao.setDescription(description);
		dao.setDisplayId(displayId);
		dao.setMd5checksum(md5checksum);
		dao.setMoltype(moltype);
		dao.setSeq(seq);
		dao.setSeqLen(seqLen);
		
		// Links are built only when goDbxrefList is set. Each link points at the Dbxref loaded by
		// the GoDbxref's dbId narrowed to int, and it replaces the new row's link set.
		if(goDbxrefList!=null)
		{
			logger.debug("updating dbxref");
			Set<SeqDbxref> seqDbxrefs = new HashSet<SeqDbxref>(0);
			for(GoDbxref goXref : goDbxrefList)
			{
				SeqDbxref daoSeqXref = new SeqDbxref() ;
				daoSeqXref.setSeq(dao);
				daoSeqXref.setDbxref(new DbxrefHome().findById((int) goXref.getDbId()));
				seqDbxrefs.add(daoSeqXref);
			}
			
			dao.setSeqDbxrefs(seqDbxrefs);
		}
		
		
		// Copying back after the save makes this object reflect whatever the saved dao now holds,
		// including its id.
		serverController.saveDao(dao);
		
		copyFromDao(dao);
	}

	@Override
	protected void recordLinklinkToGoDbxref(Controller controller, GoDbxref dbxref)
			throws ProticPortException
	{
		logger.debug("recordLinklinkToGoDbxref begin");

		ServerController  serverController = ((ServerController) controller);
		// The link key is the pair of sequence id and dbxref id, both narrowed to int.
		SeqDbxrefId daoSeqDbxrefId = new SeqDbxrefId();
		daoSeqDbxrefId.setSeqId( (int) getDbId());
		daoSeqDbxrefId.setDbxrefId((int) dbxref.getDbId());
		SeqDbxref dao = new SeqDbxrefHome().findById(daoSeqDbxrefId);
		// A link is created and saved only when no row has this key, so repeated calls with the
		// same dbxref never create duplicates. This object must already have a dbId.
		if(dao==null)
		{
			logger.debug("this link is new, creating it");
			dao = new SeqDbxref() ;
			dao.setId(daoSeqDbxrefId);
			dao.setSeq(new SeqHome().findById(getDbId()));
			dao.setDbxref(new DbxrefHome().findById((int) dbxref.getDbId()));
			serverController.saveDao(dao);
		}
	
		logger.debug("recordLinklinkToGoDbxref end");
		
	}

	@Override
	public Seq2PeptideHitList getSeq2peptideHitList(Controller controller)
			throws ProticPortException {
		
		ServerController  serverController = ((ServerController) controller);
		// Runs the named HQL query with this sequence's id, and wraps each returned row in a
		// ServerSeq2peptideHit in the order the query gives.
		final Query query = serverController.getCurrentSession().
			getNamedQuery("HQLselectProticSeq2PeptideHit_bySequenceId");
        query.setLong("sequenceId", this.getDbId());

        Seq2PeptideHitList seq2peptideHitList = new Seq2PeptideHitList();
        final List<?>  result = query.list();
        for(final Object element: result)
        {
        	final ProticSeq2peptideHit proticSeq2peptideHit= (ProticSeq2peptideHit) element;
        	final ServerSeq2peptideHit seq2pep = new ServerSeq2peptideHit(proticSeq2peptideHit);
        	seq2peptideHitList.add(seq2pep);
        }
		return seq2peptideHitList;
	}

}
