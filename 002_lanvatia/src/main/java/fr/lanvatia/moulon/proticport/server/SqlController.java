/*
 * Runs native SQL and Hibernate named queries against the proteomics database and returns each
 * result as an iterator over the fully loaded row list. A single lazily created instance fills the
 * static queriesMap with SQL templates in its constructor. The getRs methods then work in one of
 * three ways: they fetch a template and splice ids into placeholders such as __userId__, build the
 * SQL inline and bind named parameters, or call a named query by name. Paired ForDBA and ForUser
 * methods run the same joins; the user form adds a filter on projects the person has rights on
 * through protic_project_right. Every query runs in the session returned by
 * HibernateUtil.getCurrentSession().
 */
package fr.lanvatia.moulon.proticport.server;

import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.entities.User;
import fr.lanvatia.moulon.proticport.model.exceptions.InternalServerErrorException;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;
import fr.lanvatia.moulon.proticport.server.dao.HibernateUtil;

import java.math.BigInteger;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.apache.log4j.Logger;
import org.hibernate.Query;

/**
 * Keeps no per-instance state: the templates and the cached subnetwork type id are static, so
 * every caller of getInstance shares them.
 */
public class SqlController {
	
	/** Logger. */
	private static final Logger logger = Logger.getLogger(SqlController.class);
	
	/**
	 * SQL templates keyed by name, filled by the constructor. Callers take a new string from
	 * String.replace, so the stored template keeps its placeholders for the next call.
	 */
	static HashMap<String, String> queriesMap = new HashMap<String, String>();
	
	/**
	 * Stays null until the first getInstance call, then holds the one instance; queriesMap only
	 * holds templates once this instance has been built.
	 */
	public static SqlController instance = null;
	/**
	 * Id of the spot subnetwork type found by term accession. It is looked up at most once while
	 * non-null and then shared by both manual-match methods.
	 */
	protected static Long spotSubNetworkTypeId = null;
	
	/**
	 * Condition limiting cross references to four UniProt-related database names. It is pasted
	 * straight after a where, so any further condition must follow it with AND.
	 */
	private static String andInUniprot = " xref_dbname in ('Swiss-Prot', 'UniProt', 'UniProtKB', 'TrEMBL') ";
	
	/**
	 * Restricts rows to projects the person has rights on. It carries the named parameter
	 * :personId, so any query that includes it must bind personId before list().
	 */
	private static String andProjectRightsByPersonId = 
		"	AND project_id in (select project_id from protic_project_right where person_id = :personId ) ";
	
	/**
	 * Registers each template once; getRs methods that read queriesMap depend on this having run,
	 * which getInstance guarantees.
	 */
	private SqlController() throws SQLException, InternalServerErrorException {
		addQueryRedundancyPeptidesAndSequences();
		addQueryW2dpGelsForDBA();
		addQueryW2dpGelsForUser();
		addQueryW2dpProteinsOfGelForDBA();
		addQueryW2dpProteinsOfGelForUser();
		addQueryW2dpDbxrefForDBA();
		addQueryW2dpDbxrefForUser();
	}
	
	/**
	 * @return unique instance of class, or create if doesn't exist 
	 * @throws InternalServerErrorException when the instance cannot be created
	 */
	public static SqlController getInstance() throws InternalServerErrorException {
		// The first call builds the instance and fills the templates; later calls return the same
		// object without rebuilding anything.
		if (instance == null) {
			try {
				instance = new SqlController();
			} catch (SQLException e) {
				// An SQLException from construction is wrapped, so callers only see
				// InternalServerErrorException.
				throw new InternalServerErrorException(e);
			}
			return instance;
			
		} else {
			return instance;
		}
	}

	/**
	 * @param controller
	 * @param detection_id
	 * @return Iterator<?> on ResultSet
	 * @throws ProticPortException 
	 */
	public Iterator<?> getRsManualMatchIdentDetectedSpotIdsByDetectionId(Controller controller, Long detection_id) throws ProticPortException {
		// The type id is resolved on first use and cached in the static field. The helper either
		// returns a value or throws, so a failed lookup propagates as an exception instead of
		// leaving a cached null.
		if (spotSubNetworkTypeId == null) spotSubNetworkTypeId = getSpotSubNetworkTypeIdByTermAccession("PROTICdbO:0000260");
		if (spotSubNetworkTypeId == null) throw new InternalServerErrorException("manualMatchingSpotSubNetworkTypeId is null");
		// The text of the named query is defined outside this class; only the parameter names
		// detectionId and manualMatchingSpotSubNetworkTypeId bound here must match it.
		Query query = HibernateUtil.getCurrentSession().getNamedQuery("getRsManualMatchIdentDetectedSpotIdsByDetectionId");
		query.setLong("detectionId", detection_id);
		query.setLong("manualMatchingSpotSubNetworkTypeId", spotSubNetworkTypeId);
		// list() loads every row into memory, and the returned iterator walks that list; an empty
		// result gives an empty iterator, not an error.
		return query.list().iterator();
	}

	/**
	 * @param controller
	 * @param detectedSpotId
	 * @return Iterator<?> on ResultSet
	 * @throws ProticPortException 
	 */
	public Iterator<?> getRsManualMatchIdentDetectedSpotIdsByDetectedSpotId(Controller controller, long detectedSpotId) throws ProticPortException {
		// Same lazy lookup as the detection-based variant; when the id is already cached, no
		// lookup query runs.
		if (spotSubNetworkTypeId == null) spotSubNetworkTypeId = getSpotSubNetworkTypeIdByTermAccession("PROTICdbO:0000260");
		Query query = HibernateUtil.getCurrentSession().getNamedQuery("getRsManualMatchIdentDetectedSpotIdsByDetectedSpotId");
		query.setLong("detectedSpotId", detectedSpotId);
		query.setLong("manualMatchingSpotSubNetworkTypeId", spotSubNetworkTypeId);
		return query.list().iterator();
	}
	
	/**
	 * 
	 * @param termAcc
	 * @return
	 * @throws InternalServerErrorException
	 */
	private long getSpotSubNetworkTypeIdByTermAccession(String termAcc) throws InternalServerErrorException {
		// Only the first row of the result is used; any further rows for the same accession are
		// ignored.
		Query query = HibernateUtil.getCurrentSession().getNamedQuery("getSpotSubnetworkTypeIdByTermAcc");
		query.setString("termAcc", termAcc);
		Iterator<?> iterator = query.list().iterator();
		if (iterator.hasNext()) {
			// The id arrives as a BigInteger and is narrowed with longValue(), which keeps only
			// the low 64 bits of the value.
			return ((BigInteger) iterator.next()).longValue();
		} else {
			// An empty result means the accession was not found, and that is reported as a server
			// error.
			throw new InternalServerErrorException("manualMatchingSpotSubNetworkTypeId is null");
		}
	}

	/**
	 * @param detectedSpotId
	 */
	public Iterator<?> getRsMatchIdentDetectedSpotIdsByDetectedSpotId(Long detectedSpotId)
			throws InternalServerErrorException {
		// detectedSpotId is unboxed here, so a null argument throws NullPointerException before
		// any query runs.
		Query query = HibernateUtil.getCurrentSession().getNamedQuery("getRsMatchIdentDetectedSpotIdsByDetectedSpotId");
		query.setLong("detectedSpotId", detectedSpotId.longValue());
		return query.list().iterator();
	}

	/**
	 * @param detection_id
	 * @return Iterator<?> on ResultSet
	 */
	public Iterator<?> getRsMatchIdentSpotCoordsByDetectionId(Long detection_id) throws InternalServerErrorException {
		Query query = HibernateUtil.getCurrentSession().getNamedQuery("getRsMatchIdentSpotCoordsByDetectionId");
		// setLong takes a primitive, so the Long argument is unboxed at this point, with the same
		// null behaviour.
		query.setLong("detectionId", detection_id ) ;
		return query.list().iterator();
	}

	/**
	 * @param detection_id
	 * @return Iterator<?> on ResultSet
	 */
	public Iterator<?> getRsIdentSpotCoordsByDetectionId(Long detection_id) throws InternalServerErrorException {
		Query query = HibernateUtil.getCurrentSession().getNamedQuery("getRsIdentSpotCoordsByDetectionId");
		query.setLong("detectionId", detection_id ) ;
		return query.list().iterator();
	}

	/**
	 * @param detection_id
	 * @return
	 * @throws ProticPortException
	 */
	public Iterator<?> getRsPickedSpotCoordsByDetectionId(Long detection_id) throws ProticPortException {
		Query query = HibernateUtil.getCurrentSession().getNamedQuery("getRsPickedSpotCoordsByDetectionId");
		// Explicit unboxing of the Long id; the named query must declare a detectionId parameter.
		query.setLong("detectionId", detection_id.longValue()) ;
		return query.list().iterator();
	}
	 
	/**
	 * @param detection_id
	 * @return Iterator<?> on ResultSet
	 */
	public Iterator<?> getRsDetectedSpotCoordsByDetectionId(long detection_id) throws InternalServerErrorException {
		// The id is already primitive here, so no null check or unboxing is involved.
		Query query = HibernateUtil.getCurrentSession().getNamedQuery("getRsDetectedSpotCoordsByDetectionId");
		query.setLong("detectionId", detection_id ) ;
		return query.list().iterator();
	}	
	
	/**
	 * @param detection_id
	 * @return Iterator<?> on ResultSet
	 * @throws InternalServerErrorException
	 */
	public Iterator<?> getRsDetectedSpotIdsByDetectionId(long detection_id) throws InternalServerErrorException {
		Query query = HibernateUtil.getCurrentSession().getNamedQuery("getRsDetectedSpotIdsByDetectionId");
		query.setLong("detectionId", detection_id ) ;
		return query.list().iterator();
	}

	/**
	 * 
	 * @param ms_run_id
	 * @return
	 * @throws InternalServerErrorException
	 */
	public Iterator<?> getRsSpectrumIdsByMsRunId (long ms_run_id) throws InternalServerErrorException {
		// Binds the run id to msRunId; a run with no rows yields an empty iterator.
		Query query = HibernateUtil.getCurrentSession().getNamedQuery("getRsSpectrumIdsByMsRunId");
		query.setLong("msRunId", ms_run_id ) ;
		return query.list().iterator();
	}
	
	/**
	 * 
	 * @param ms_run_id
	 * @return
	 * @throws InternalServerErrorException
	 */
	public Iterator<?> getRsMsLevelOneSpectrumIdsByMsRunId(long ms_run_id) throws InternalServerErrorException {
		// Uses the same msRunId binding as the unfiltered spectrum query; only the query name
		// differs.
		Query query = HibernateUtil.getCurrentSession().getNamedQuery("getRsMsLevelOneSpectrumIdsByMsRunId");
		query.setLong("msRunId", ms_run_id ) ;
		return query.list().iterator();
	}
	
	/**
	 * 
	 * @param spectrum_id
	 * @return
	 * @throws InternalServerErrorException
	 */
	public Iterator<?> getRsSpectrumChildIdsByParentId(long spectrum_id) throws InternalServerErrorException {
		// Binds the given id as spectrumId and returns whatever ids the named query selects for
		// it.
		Query query = HibernateUtil.getCurrentSession().getNamedQuery("getRsSpectrumChildIdsByParentId");
		query.setLong("spectrumId", spectrum_id ) ;
		return query.list().iterator();
	}
	
	/**
	 * calls createSQLQuery hibernate method and returns query.list().iterator()
	 * @param sqlQuery
	 * @return Iterator<?> on ResultSet
	 * @throws ProticPortException
	 */
	private Iterator<?> createStatementAndGetResultSet(String sqlQuery) throws ProticPortException {
		// Runs the text as native SQL with no parameter binding, so every value must already be
		// spliced into sqlQuery by the caller.
		Query query = HibernateUtil.getCurrentSession().createSQLQuery(sqlQuery);
		return query.list().iterator();
	}

	/**
	 * @param msRunIdList
	 * @return Iterator<?> on ResultSet
	 * @throws ProticPortException
	 */
	public Iterator<?> getRsPeptidesAndSequencesForRedundancy(ArrayList<Integer> msRunIdList) throws ProticPortException {
		// A null or empty list is rejected because otherwise the template would end up with an
		// empty IN () list.
		if (msRunIdList==null || msRunIdList.isEmpty()) throw new ProticPortException("Given list of msRunId is null or empty. Sql query cannot be constructed without this list");
		StringBuffer parameter = new StringBuffer();
		//builds string i1, i2, i3, 
		for (Integer msRunId : msRunIdList) {
			// Each id is followed by a comma and a space; for the ids 3 and 7, the buffer becomes
			// "3, 7, ".
			parameter.append(msRunId+", ");
		} //remove last comma
		// Removes only the last comma, turning "3, 7, " into "3, 7  " whose trailing spaces do no
		// harm inside IN ( ).
		parameter.deleteCharAt(parameter.lastIndexOf(","));
		//set sql string 
		String sqlQuery = queriesMap.get("PeptidesAndSequencesForRedundancy");
		// Replaces the ms_run_id_list placeholder in a new string; the stored template is
		// unchanged for later calls.
		sqlQuery = sqlQuery.replace("ms_run_id_list", parameter.toString());
		return createStatementAndGetResultSet(sqlQuery);
	}

	/**
	 * @return Iterator<?> on ResultSet
	 * @throws ProticPortException 
	 */
	public Iterator<?> getRsW2dpUniprotDbxrefForDBA() throws ProticPortException {
		logger.debug("getRsW2dpUniprotDbxrefForDBA");
		// Nested IN subqueries climb from every detected spot through samples, matches, protein
		// hits and sequences to dbxref rows. Each cross reference therefore appears at most once,
		// limited to the UniProt names and sorted by database name.
		String sqlQuery = "select * from go_general.dbxref where "+andInUniprot+"	AND id in ("+ 
		"	select dbxref_id from go_sequence.seq_dbxref where seq_id in ("+ 
		"	select id from go_sequence.seq where id in ("+ 
		"	select seq_id from protic_protein_hit where match_id in ("+ 
		"		select match_id from protic_match_sample where ms_sample_id in ("+ 
		"		select ms_sample_id from protic_ms_sample_components  where detected_spot_id in ("+ 
		"		select detected_spot_id from protic_detected_spots "+ 
		") ) )"+ 
		"	) ) )	order by xref_dbname"; 
		return createStatementAndGetResultSet(sqlQuery);
	}

	/**
	 * @param userId
	 * @return
	 * @throws ProticPortException
	 */
	public Iterator<?> getRsW2dpUniprotDbxrefForUser(Long userId) throws ProticPortException {
		logger.debug("getRsW2dpUniprotDbxrefForUser");
		// The rights fragment comes after the three innermost subqueries close, so it filters
		// protic_protein_hit rows by project before their seq_id values are passed upward.
		String sqlQuery = "select * from go_general.dbxref where "+andInUniprot+"	AND id in ("+ 
		"	select dbxref_id from go_sequence.seq_dbxref where seq_id in ("+ 
		"	select id from go_sequence.seq where id in ("+ 
		"	select seq_id from protic_protein_hit where match_id in ("+ 
		"		select match_id from protic_match_sample where ms_sample_id in ("+ 
		"		select ms_sample_id from protic_ms_sample_components  where detected_spot_id in ("+ 
		"		select detected_spot_id from protic_detected_spots "+ 
		") ) )"+
		andProjectRightsByPersonId+
		" ) ) )	order by xref_dbname"; 
		Query query = HibernateUtil.getCurrentSession().createSQLQuery(sqlQuery);
		// Binds the :personId used by the rights fragment; a null userId throws on unboxing.
		query.setLong("personId", userId ) ;
		return query.list().iterator();
	}
	
	/**
	 * @return Iterator<?> on ResultSet
	 * @throws ProticPortException 
	 */
	public Iterator<?> getRsW2dpGelsForDBA() throws ProticPortException {
		// The DBA gels template has no placeholders, so it runs as stored.
		String sqlQuery = queriesMap.get("W2dpGelsForDBA");
		return createStatementAndGetResultSet(sqlQuery);
	}
	
	/**
	 * @return Iterator<?> on ResultSet
	 * @throws ProticPortException 
	 */
	public Iterator<?> getRsW2dpGelsForUser(Long userId) throws ProticPortException {
		String sqlQuery = queriesMap.get("W2dpGelsForUser");
		// The id text replaces every __userId__ occurrence; a null userId throws at toString().
		sqlQuery = sqlQuery.replace("__userId__", userId.toString());
		return createStatementAndGetResultSet(sqlQuery);
	}
	
	/**
	 * @return Iterator<?> on ResultSet
	 * @throws ProticPortException 
	 */
	public Iterator<?> getRsW2dpProteinsOfGelsForDBA(Long detectionId) throws ProticPortException {
		String sqlQuery = queriesMap.get("W2dpProteinsOfGelForDBA");
		// The detection id is spliced as text into the innermost subquery that selects detected
		// spots.
		sqlQuery = sqlQuery.replace("__detectionId__", detectionId.toString());
		return createStatementAndGetResultSet(sqlQuery);
	}
	
	/**
	 * @param userId
	 * @param detectionId
	 * @return
	 * @throws ProticPortException
	 */
	public Iterator<?> getRsW2dpProteinsOfGelsForUser(Long userId, Long detectionId) throws ProticPortException {
		String sqlQuery = queriesMap.get("W2dpProteinsOfGelForUser");
		// Both placeholders are replaced in turn; the order does not matter, since numeric text
		// cannot contain the other placeholder.
		sqlQuery = sqlQuery.replace("__userId__", userId.toString());
		sqlQuery = sqlQuery.replace("__detectionId__", detectionId.toString());
		return createStatementAndGetResultSet(sqlQuery);
	}
	
	/**
	 * @return Iterator<?> on ResultSet
	 * @throws ProticPortException
	 */
	public Iterator<?> getRsW2dpDbxrefNonUniprotForDBA() throws ProticPortException {
		// Runs the stored template unchanged; it has no UniProt filter, unlike
		// getRsW2dpUniprotDbxrefForDBA.
		String sqlQuery = queriesMap.get("W2dpDbxrefForDBA");
		return createStatementAndGetResultSet(sqlQuery);
	}
	
	/**
	 * @param userId
	 * @return
	 * @throws ProticPortException
	 */
	public Iterator<?> getRsW2dpDbxrefNonUniprotForUser(Long userId) throws ProticPortException {
		String sqlQuery = queriesMap.get("W2dpDbxrefForUser");
		// The id text replaces __userId__ inside the rights subquery of the stored template.
		sqlQuery = sqlQuery.replace("__userId__", userId.toString()); 
		return createStatementAndGetResultSet(sqlQuery);
	}
	
	/**
	 * @param accession
	 * @return
	 * @throws ProticPortException
	 */
	public Iterator<?> getRsW2dpAccessionDetailsForUniprotDBA(String accession) throws ProticPortException {
		// Left joins keep a dbxref row even when no protein, spot or gel links to it, with those
		// columns left null. ilike matches the accession case-insensitively and treats % and _ in
		// it as wildcards.
		String sqlQuery = "select xref_dbname, xref_key,x, y, protein.protein_hit_id as protein_id, gel_image_name, "+ 
		"	gel_image.gel_image_id, spot.detected_spot_id"+
		"	from go_general.dbxref dbxref"+
		"		left join go_sequence.seq_dbxref seq_dbxref on seq_dbxref.dbxref_id=dbxref.id"+
		"		left join go_sequence.seq seq on seq.id = seq_dbxref.seq_id"+
		"		left join protic_protein_hit protein on protein.seq_id = seq.id"+
		"		left join protic_match_sample match_sample on protein.match_id = match_sample.match_id"+
		"		left join protic_ms_sample_components component on match_sample.ms_sample_id = component.ms_sample_id"+
		"		left join protic_detected_spots spot on component.detected_spot_id = spot.detected_spot_id"+
		"		left join protic_detections detection on spot.detection_id = detection.detection_id"+
		"		left join protic_gel_images gel_image on detection.gel_image_id = gel_image.gel_image_id"+
		"	where xref_key ilike :accession and "+andInUniprot;
		Query query = HibernateUtil.getCurrentSession().createSQLQuery(sqlQuery);
		query.setString("accession", accession);
		return query.list().iterator();
	}	
	
	/**
	 * @param accession
	 * @return
	 * @throws ProticPortException
	 */
	public Iterator<?> getRsW2dpAccessionDetailsForDBA(String accession, String dbname) throws ProticPortException {
		// Same joins as the UniProt variant, but the database name comes from the caller and is
		// matched with ilike instead of the fixed list of names.
		String sqlQuery = "select xref_dbname, xref_key,x, y, protein.protein_hit_id as protein_id, gel_image_name, "+ 
		"	gel_image.gel_image_id, spot.detected_spot_id"+
		"	from go_general.dbxref dbxref"+
		"		left join go_sequence.seq_dbxref seq_dbxref on seq_dbxref.dbxref_id=dbxref.id"+
		"		left join go_sequence.seq seq on seq.id = seq_dbxref.seq_id"+
		"		left join protic_protein_hit protein on protein.seq_id = seq.id"+
		"		left join protic_match_sample match_sample on protein.match_id = match_sample.match_id"+
		"		left join protic_ms_sample_components component on match_sample.ms_sample_id = component.ms_sample_id"+
		"		left join protic_detected_spots spot on component.detected_spot_id = spot.detected_spot_id"+
		"		left join protic_detections detection on spot.detection_id = detection.detection_id"+
		"		left join protic_gel_images gel_image on detection.gel_image_id = gel_image.gel_image_id"+
		"	where xref_key ilike :accession and xref_dbname ilike :dbname";
		Query query = HibernateUtil.getCurrentSession().createSQLQuery(sqlQuery);
		query.setString("accession", accession);
		query.setString("dbname", dbname);
		return query.list().iterator();
	}	
	
	/**
	 * @param personId
	 * @param accession
	 * @return
	 * @throws ProticPortException
	 */
	public Iterator<?> getRsW2dpAccessionDetailsForUniprotUser(Long personId, String accession) throws ProticPortException {
		// The filter on protein.project_id rejects rows where the left join found no protein,
		// since a null project_id never satisfies IN. Unlike the DBA form, accessions with no
		// linked protein do not appear.
		String sqlQuery = "select xref_dbname, xref_key,x, y, protein.protein_hit_id as protein_id, gel_image_name, "+ 
		"	gel_image.gel_image_id, spot.detected_spot_id "+
		"	from go_general.dbxref dbxref"+
		"		left join go_sequence.seq_dbxref seq_dbxref on seq_dbxref.dbxref_id=dbxref.id"+
		"		left join go_sequence.seq seq on seq.id = seq_dbxref.seq_id"+
		"		left join protic_protein_hit protein on protein.seq_id = seq.id"+
		"		left join protic_match_sample match_sample on protein.match_id = match_sample.match_id"+
		"		left join protic_ms_sample_components component on match_sample.ms_sample_id = component.ms_sample_id"+
		"		left join protic_detected_spots spot on component.detected_spot_id = spot.detected_spot_id"+
		"		left join protic_detections detection on spot.detection_id = detection.detection_id"+
		"		left join protic_gel_images gel_image on detection.gel_image_id = gel_image.gel_image_id"+
		"	where xref_key ilike :accession and "+andInUniprot+
		"	and protein.project_id in (select project_id from protic_project_right where person_id = :personId)";
		Query query = HibernateUtil.getCurrentSession().createSQLQuery(sqlQuery);
		query.setString("accession", accession);
		query.setLong("personId", personId);
		return query.list().iterator();
	}
	
	/**
	 * @param personId
	 * @param accession
	 * @param dbname
	 * @return
	 * @throws ProticPortException
	 */
	public Iterator<?> getRsW2dpAccessionDetailsForUser(Long personId, String accession, String dbname) throws ProticPortException {
		// Combines the caller's dbname match with the same project filter, so all three parameters
		// are bound below.
		String sqlQuery = "select xref_dbname, xref_key,x, y, protein.protein_hit_id as protein_id, gel_image_name, "+ 
		"	gel_image.gel_image_id, spot.detected_spot_id "+
		"	from go_general.dbxref dbxref"+
		"		left join go_sequence.seq_dbxref seq_dbxref on seq_dbxref.dbxref_id=dbxref.id"+
		"		left join go_sequence.seq seq on seq.id = seq_dbxref.seq_id"+
		"		left join protic_protein_hit protein on protein.seq_id = seq.id"+
		"		left join protic_match_sample match_sample on protein.match_id = match_sample.match_id"+
		"		left join protic_ms_sample_components component on match_sample.ms_sample_id = component.ms_sample_id"+
		"		left join protic_detected_spots spot on component.detected_spot_id = spot.detected_spot_id"+
		"		left join protic_detections detection on spot.detection_id = detection.detection_id"+
		"		left join protic_gel_images gel_image on detection.gel_image_id = gel_image.gel_image_id"+
		"	where xref_key ilike :accession and xref_dbname ilike :dbname"+
		"	and protein.project_id in (select project_id from protic_project_right where person_id = :personId)";
		Query query = HibernateUtil.getCurrentSession().createSQLQuery(sqlQuery);
		query.setString("accession", accession);
		query.setString("dbname", dbname);
		query.setLong("personId", personId);
		return query.list().iterator();
	}
	
	/**
	 * @param workflowId
	 * @param seqId
	 * @return
	 * @throws ProticPortException 
	 */
	public Iterator<?> getRsLastAnnotationIdOfSequenceByWorkflow(Long workflowId, Long seqId) throws ProticPortException {
		// Both ids are spliced as text into the template stored under this key; a null workflowId
		// or seqId throws at toString().
		String sqlQuery = queriesMap.get("LastAnnotationIdOfSequenceByWorkflow");
		sqlQuery = sqlQuery.replace("__workflowId__", workflowId.toString());
		sqlQuery = sqlQuery.replace("__seqId__", seqId.toString()); 
		return createStatementAndGetResultSet(sqlQuery);
	}
	
	private void addQueryRedundancyPeptidesAndSequences(){
		// The comma join with go_sequence.seq plus the seq_id equality in WHERE drops peptides
		// with no protic_seq2peptide_hit row, despite the LEFT JOIN. ms_run_id_list is a literal
		// placeholder that getRsPeptidesAndSequencesForRedundancy replaces.
		String sqlQuery =
			"SELECT DISTINCT protic_peptide_hit.peptide_hit_id as peptide_id, protic_peptide_hit.acquisition_number_code as acquisition_number_code, protic_peptide_hit.ms_run_id as ms_run_id,"+
			" protic_peptide_hit.spectrum_id as spectrum_id ,protic_peptide_sequences.pepseq as peptide_sequence,"+
			"go_sequence.seq.id as seq_id, go_sequence.seq.seq as seq, go_sequence.seq.description as seq_description, go_sequence.seq.seq_len as seq_length "+ 
			"	FROM protic_peptide_hit "+ 
			"	LEFT JOIN protic_peptide_sequences ON protic_peptide_hit.peptide_sequence_id=protic_peptide_sequences.peptide_sequence_id"+
			"	LEFT JOIN protic_seq2peptide_hit ON protic_seq2peptide_hit.peptide_hit_id=protic_peptide_hit.peptide_hit_id , "+ 
			"	go_sequence.seq "+
			"WHERE ( protic_peptide_hit.peptide_hit_id in (select distinct peptide_hit_id from protic_peptide_hit where ms_run_id in (ms_run_id_list)) )"+				
			" AND protic_seq2peptide_hit.seq_id=go_sequence.seq.id "; 		
		queriesMap.put("PeptidesAndSequencesForRedundancy", sqlQuery);
	}
	
	private void addQueryW2dpDbxrefForDBA(){
		// Nested IN subqueries climb from all detected spots up to dbxref rows, with no person or
		// database-name filter. The result is sorted by database name.
		String sqlQuery = 
			"select * from go_general.dbxref where id in ("+  //for distinct entries
			"	select dbxref_id from go_sequence.seq_dbxref where seq_id in ("+  
			"	select id from go_sequence.seq where id in ("+  
			"	select seq_id from protic_protein_hit where match_id in ("+  
			"		select match_id from protic_match_sample where ms_sample_id in ("+  
			"		select ms_sample_id from protic_ms_sample_components  where detected_spot_id in ("+  
			"		select detected_spot_id from protic_detected_spots "+  
			") ) )"+ 
			"	) ) )	order by xref_dbname"; 
		queriesMap.put("W2dpDbxrefForDBA", sqlQuery);
	}
	
	private void addQueryW2dpDbxrefForUser(){
		// Adds the project rights filter at the protic_protein_hit level, going through
		// protic_projects; __userId__ is replaced on each call.
		String sqlQuery = 
			"select * from go_general.dbxref where id in ("+
			"	select dbxref_id from go_sequence.seq_dbxref where seq_id in (" +
			"	select id from go_sequence.seq where id in (" +
			"	select seq_id from protic_protein_hit where match_id in (" +
			"		select match_id from protic_match_sample where ms_sample_id in (" +
			"		select ms_sample_id from protic_ms_sample_components  where detected_spot_id in (" +
			"		select detected_spot_id from protic_detected_spots " +
			") ) )"+ 
			"	AND project_id in (" +
			"		select project_id from protic_projects where project_id in (" +
			"		select project_id from protic_project_right where person_id = __userId__ " +
			") ) ) ) )" +		
			"	order by xref_dbname"; 
		queriesMap.put("W2dpDbxrefForUser", sqlQuery);
	}
	
	private void addQueryW2dpGelsForDBA(){
		// Left joins keep every detection even when it has no method, image or gel, leaving those
		// columns null.
		String sqlQuery = 
			"select detection.detection_id, method.method_name, image.gel_image_name, gel.remark gel_remark, detection.gel_image_id image_id" +
				"	from protic_detections as detection" +
				"		left join protic_methods as method on method.method_id=detection.detection_method_id"+ //  !! detection_method_id 
				"		left join protic_gel_images as image on detection.gel_image_id = image.gel_image_id "+
				"		left join protic_gel_electrophoresis as gel on image.gel_electrophoresis_id = gel.gel_electrophoresis_id"; //get gel remark   
		queriesMap.put("W2dpGelsForDBA", sqlQuery);
	}
	
	private void addQueryW2dpGelsForUser(){
		// The WHERE clause drops detections whose project_id is null or is not among the person's
		// projects.
		String sqlQuery = 
			"select detection.detection_id, method.method_name, image.gel_image_name, gel.remark gel_remark, detection.gel_image_id image_id" +
			"	from protic_detections as detection" +
			"		left join protic_methods as method on method.method_id=detection.detection_method_id"+  
			"		left join protic_gel_images as image on detection.gel_image_id = image.gel_image_id "+ 
			"		left join protic_gel_electrophoresis as gel on image.gel_electrophoresis_id = gel.gel_electrophoresis_id"+ //get gel remark   
			"	where detection.project_id in (select protic_project_right.project_id from protic_project_right where person_id = __userId__)"; //select only detections the user has rights on
		queriesMap.put("W2dpGelsForUser", sqlQuery);
	}
	
	private void addQueryW2dpProteinsOfGelForDBA(){
		// Returns one row per protein hit and cross reference. A hit whose sequence has three
		// dbxref links yields three rows, and a hit with none yields one row with null xref
		// columns.
		String sqlQuery = 
			"select protein_hit_id protein_id, match_id, rank, score, description, seq_len, seq, xref_key, xref_dbname" +
			"	from protic_protein_hit"+
			"		left join go_sequence.seq seq on seq.id = seq_id"+
			"		left join go_sequence.seq_dbxref seq_dbxref on seq_dbxref.seq_id=seq.id"+
			"		left join go_general.dbxref on dbxref_id=go_general.dbxref.id"+
			"	where match_id in ("+ 
			"		select match_id from protic_match_sample where ms_sample_id in ("+
			"		select ms_sample_id from protic_ms_sample_components where detected_spot_id in ("+
			"		select detected_spot_id from protic_detected_spots where detection_id = __detectionId__)))"; 
		queriesMap.put("W2dpProteinsOfGelForDBA", sqlQuery);
	}
	
	private void addQueryW2dpProteinsOfGelForUser(){
		// Adds the project rights filter on project_id; both __detectionId__ and __userId__ are
		// replaced on each call.
		String sqlQuery = 
			"select protein_hit_id protein_id, match_id, rank, score, description, seq_len, seq, xref_key, xref_dbname" +
			"	from protic_protein_hit"+
			"		left join go_sequence.seq seq on seq.id = seq_id"+
			"		left join go_sequence.seq_dbxref seq_dbxref on seq_dbxref.seq_id=seq.id"+
			"		left join go_general.dbxref on dbxref_id=go_general.dbxref.id"+
			"	where match_id in ("+ 
			"		select match_id from protic_match_sample where ms_sample_id in ("+
			"		select ms_sample_id from protic_ms_sample_components where detected_spot_id in ("+
			"		select detected_spot_id from protic_detected_spots where detection_id = __detectionId__)))"+
			"	and project_id in (select project_id from protic_project_right where person_id = __userId__)";
		queriesMap.put("W2dpProteinsOfGelForUser", sqlQuery);
	}

	/**
	 * @param user
	 * @return
	 * @throws InternalServerErrorException 
	 */
	public Iterator<?> getRsAllSeq4User(final User user) throws InternalServerErrorException {		
		// DBA users get every sequence id without joins; user must not be null, since isDba() is
		// called on it first.
		if (user.isDba()) {
			String sqlQuery = "SELECT DISTINCT sequser.id FROM go_sequence.seq AS sequser";
			Query query = HibernateUtil.getCurrentSession().createSQLQuery(sqlQuery);
			return query.list().iterator();
		}
		// The WHERE on person_id discards rows that the left joins filled with nulls. Only
		// sequences reached by a protein hit in a project the person has rights on are returned,
		// and DISTINCT collapses sequences hit in several such projects.
		String sqlQuery = "SELECT DISTINCT sequser.id FROM go_sequence.seq AS sequser "
			+ "LEFT JOIN protic_protein_hit AS pph ON pph.seq_id = sequser.id "
			+ "LEFT JOIN protic_projects ON pph.project_id=protic_projects.project_id "
			+ "LEFT JOIN protic_project_right ON protic_projects.project_id = protic_project_right.project_id " 
			+ "WHERE protic_project_right.person_id = :personId";
		Query query = HibernateUtil.getCurrentSession().createSQLQuery(sqlQuery);
		// The person id is taken from the user's database id and bound to :personId.
		query.setLong("personId", user.getDbId());
		return query.list().iterator();
	}
	
}
