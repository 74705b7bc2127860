/*
 * Loads a Mascot search results XML document into the PROTICdb model through the Controller,
 * creating database records while the SAX parse runs rather than after it. The constructor
 * resolves the ontology terms and the MS sample first. The root element then creates the
 * identification run, and header children fill in the software, the sequence databases and the
 * search type. When the header ends, the run processing and an MS run are persisted. Modification
 * definitions are collected by name, each hit creates an MS match, each protein a protein hit with
 * its sequence and cross-reference, and each peptide a peptide hit with its modifications and its
 * link to the protein's sequence. Every ProticPortException is rethrown as a SAXException, which
 * aborts the parse, and unsaved modifications are written at endDocument.
 */
package fr.lanvatia.moulon.utils.input.saxhandlers;

import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.ProticPortFactory;
import fr.lanvatia.moulon.proticport.model.entities.CustomSequenceDb;
import fr.lanvatia.moulon.proticport.model.entities.GoDatabase;
import fr.lanvatia.moulon.proticport.model.entities.GoDbxref;
import fr.lanvatia.moulon.proticport.model.entities.Method;
import fr.lanvatia.moulon.proticport.model.entities.MsIdentificationRun;
import fr.lanvatia.moulon.proticport.model.entities.MsIdentificationRunProcessing;
import fr.lanvatia.moulon.proticport.model.entities.MsIdentificationRunProcessingMod;
import fr.lanvatia.moulon.proticport.model.entities.MsMatch;
import fr.lanvatia.moulon.proticport.model.entities.MsRun;
import fr.lanvatia.moulon.proticport.model.entities.MsSample;
import fr.lanvatia.moulon.proticport.model.entities.OboTerm;
import fr.lanvatia.moulon.proticport.model.entities.Parameter;
import fr.lanvatia.moulon.proticport.model.entities.PeptideHit;
import fr.lanvatia.moulon.proticport.model.entities.PeptideHitMod;
import fr.lanvatia.moulon.proticport.model.entities.ProteinHit;
import fr.lanvatia.moulon.proticport.model.entities.Seq2peptideHit;
import fr.lanvatia.moulon.proticport.model.entities.Sequence;
import fr.lanvatia.moulon.proticport.model.entities.Software;
import fr.lanvatia.moulon.proticport.model.entities.Spectrum;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticDataNotFoundException;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;
import fr.lanvatia.moulon.proticport.model.loaders.MascotSearchResultsLoader;
import fr.lanvatia.moulon.utils.SaxBaseHandler;
import fr.lanvatia.moulon.utils.input.MsMatchSet.PeptideHitSet;
import fr.lanvatia.moulon.utils.input.MsMatchSet.ProteinHitSet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Stack;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.SAXNotRecognizedException;

/**
 * Relies on the inherited stack of open element names: the entries at size-2 and size-3 are read
 * as the parent and grandparent of the element being handled, both when a modification starts and
 * when an unknown element ends.
 */
public class HandlerMascotSearchResults extends SaxBaseHandler
{


  private static final Logger logger = Logger.getLogger(HandlerMascotSearchResults.class);

  /**
   * Supplies the project, sample, method and sequence database ids, and receives progress
   * messages.
   */
  MascotSearchResultsLoader loader;


  Controller controller;


  /**
   * Declared modifications keyed by the text of their name element. A later declaration with the
   * same name replaces the earlier one, and only entries still present are created at endDocument;
   * peptide variable modifications are looked up here by name.
   */
  Hashtable<String, MsIdentificationRunProcessingMod> ArrModifications = new Hashtable<String, MsIdentificationRunProcessingMod>();



  /**
   * Modification whose name and delta children are being read; replaced at each modification
   * start.
   */
  MsIdentificationRunProcessingMod  modification;


  String modificationName;


  /**
   * Accession attribute of the current protein exactly as read, index prefix included; reset to
   * null at each protein start and used to build the sequence display id.
   */
  String rawAccession;


  /**
   * Terms resolved once in the constructor and reused as parameter types for every hit.
   */
  OboTerm obo_oxydation_m;
  OboTerm obo_mascot_peptide_rank;
  OboTerm obo_mascot_peptide_score;


  Integer scanCount = null;
  Integer scanCountTot = null;


  private ProticPortFactory factory;


  /**
   * Created when the header ends and required by every peptide hit.
   */
  private MsRun msRun;


  /**
   * The run is created at the root element; its processing is only created when the header ends.
   */
  private MsIdentificationRun msIdentificationRun;
  private MsIdentificationRunProcessing msIdentificationRunProcessing;


  /**
   * Match created at each hit start; protein hits and newly created peptide hits inside that hit
   * are attached to it.
   */
  private MsMatch msMatch;


  /**
   * Null until the first element is checked in startUnknownElement.
   */
  private Boolean isMascotSearchResults = null;


  private boolean isPMF = false;


  /**
   * Resolved or created in the constructor; construction fails unless it ends up with a database
   * id.
   */
  private MsSample msSample = null;

  /**
   * Maps the index used in accession prefixes (the part before ::) to its database; index 0 is
   * used when the DB header names one known database. A present key with a null value marks a
   * database that was not found, which startElementprotein treats differently from an absent key.
   */
  private HashMap<Integer, GoDatabase> hashDatabase = new HashMap<Integer, GoDatabase>(0);



  protected Stack<Spectrum> stackSpectrum;

  
  boolean isPrecision64;


  boolean bigendian;


  String pair_order;

  
  private PeptideHit peptideHit;
  /**
   * Peptide hits seen anywhere in the file, so a peptide met again under another protein reuses
   * the first hit instead of creating a second one.
   */
  private PeptideHitSet globalPeptideHitSet = new PeptideHitSet();



  /**
   * Protein hits already created in this file; a repeat makes startElementpeptide bypass the
   * peptides of the repeated protein.
   */
  private ProteinHitSet globalProteinHitSet = new ProteinHitSet();


  /**
   * Hash codes of every sequence display id built so far; a repeated hash aborts the parse.
   */
  private HashSet<Integer> sequenceDescriptions = new HashSet<Integer>();


  /**
   * Current protein hit; set to null when it repeats an earlier one, which makes every following
   * peptide of that protein bypass.
   */
  private ProteinHit proteinHit;
  /**
   * Cross-reference found or created for the current accession, or null when its database index is
   * unknown or unresolved.
   */
  private GoDbxref proteinHitDbxref;
  /**
   * Link between the protein's sequence and the current peptide hit, filled from peptide children
   * and created when the peptide ends.
   */
  private Seq2peptideHit seq2peptide;

  /**
   * Created at the root element and completed from MascotVer in the header.
   */
  private Software software;


  private OboTerm obo_mascot_software_name;


  public HandlerMascotSearchResults(MascotSearchResultsLoader loader, Controller controller) throws ProticPortException
  {

    super();
    logger.debug("HandlerMascotSearchResults begin");
    this.loader = loader;
    this.controller = controller;
    this.factory = controller.getProticPortFactory();

    // Terms are fetched once here, before any element is read, and the element handlers reuse
    // them.
    obo_oxydation_m = controller.getProticPortFactory().newOboTerm();
    obo_oxydation_m.getByAcc("MOD:00719", controller);
    obo_mascot_peptide_rank = controller.getProticPortFactory().newOboTerm();
    obo_mascot_peptide_rank.getByAcc("PROTICdbO:0000304", controller);
    obo_mascot_peptide_score = controller.getProticPortFactory().newOboTerm();
    obo_mascot_peptide_score.getByAcc("PROTICdbO:0000298", controller);
    obo_mascot_peptide_expect = controller.getProticPortFactory().newOboTerm();
    obo_mascot_peptide_expect.getByAcc("PROTICdbO:0000299", controller);

    obo_mascot_protein_score = controller.getProticPortFactory().newOboTerm();
    obo_mascot_protein_score.getByAcc("PROTICdbO:0000301", controller);
    obo_mascot_protein_treshold = controller.getProticPortFactory().newOboTerm();
    obo_mascot_protein_treshold.getByAcc("PROTICdbO:0000306", controller);
    obo_mascot_protein_expected_value = controller.getProticPortFactory().newOboTerm();
    obo_mascot_protein_expected_value.getByAcc("PROTICdbO:0000305", controller);
    obo_mascot_protein_mass = controller.getProticPortFactory().newOboTerm();
    obo_mascot_protein_mass.getByAcc("PROTICdbO:0000302", controller);
    obo_mascot_protein_matches = controller.getProticPortFactory().newOboTerm();
    obo_mascot_protein_matches.getByAcc("PROTICdbO:0000303", controller);


    obo_mascot_software_name = controller.getProticPortFactory().newOboTerm();
    obo_mascot_software_name.getByAcc("PROTICdbO:0000293", controller);


    // An existing sample id takes priority over a new sample name; a new sample is created in the
    // loader's project under the current log.
    msSample = factory.newMsSample();

    if (loader.getLinkToExistingMsSampleId() != null){
      msSample.get(loader.getLinkToExistingMsSampleId(), controller);
    } else if (loader.getNewMsSampleName() != null){
      msSample.setSampleName(loader.getNewMsSampleName());
      msSample.setProjectId(loader.getProjectId());
      msSample.setLog(controller.getCurrentLog());
      try {
        msSample.create(controller);
        
      } catch (ProticPortException e) {
        String error = "unable to create msSample "+e.getMessage();
        logger.error(error);
        throw new ProticPortException(error);
      }
    }
    // Also reached when neither an id nor a name was given, leaving the sample without a database
    // id; a sample is needed because every match is linked to it.
    if(msSample.getDbId() == 0){
      throw new ProticPortException("no Ms Sample associated to these mascot search results");
    }
  }

  // ************************************************
  // ************************************************
  // ************************************************


  @Override
  public void endDocument() throws SAXException {
    try {
      logger.debug("endDocument begin");

      // Collected modifications are persisted only now, and only those still without a database
      // id; they point to the run processing created when the header ended.
      for (String modKey : ArrModifications.keySet()){
        logger.debug("modKey "+modKey);
        MsIdentificationRunProcessingMod mod = ArrModifications.get(modKey);
        logger.debug("mod.getDbId() "+mod.getDbId());
        if (mod.getDbId() == 0){
          logger.debug("mod create");
          mod.create(controller);
        }
      }
      loader.progressMessage("MASCOT search results file successfully uploaded", null, null);
    } catch (ProticPortException e) {
      String error = "ERROR parsing MASCOT file \n"+e.getMessage();
      logger.error(error);
      throw new SAXException(error);
    }
    logger.debug("endDocument end");
  }

  @Override
  protected void startUnknownElement(String nameSpaceUri, String sName, String qName,
      Attributes attrs) throws SAXNotRecognizedException

  {

    logger.debug("startUnknownElement "+qName);
    // Only the first element that reaches here while the flag is still null is checked; after
    // that, unknown elements pass through, and their end is routed in endUnknownElement.
    if (isMascotSearchResults == null){
      if (! qName.equals("mascot_search_results")){
        isMascotSearchResults = false;
        throw new SAXNotRecognizedException("this is not an MzXml file");
      } else {
        isMascotSearchResults = true;
      }
    }

  }


  // ************************************************
  // MASCOT search results tags
  // ************************************************


  // ----------------------------------
  public void startElementmascot_search_results(String nameSpaceUri, Attributes attrs)
      throws SAXException
  {
    logger.debug("startElementmascot_search_results begin");
    isMascotSearchResults = true;
    // The run is created at once so that matches and peptide hits can reference its database id;
    // the processing object is only built here and is persisted when the header ends.
    msIdentificationRun = factory.newMsIdentificationRun();
    software = factory.newSoftware();
    try {
      msIdentificationRunProcessing = factory.newMsIdentificationRunProcessing();

      
      // Method and custom sequence database are fetched by the ids the loader supplies.
      Method identMeth = factory.newMethod();
      identMeth.get(loader.getIdentificationMethodId(), controller);
      
      CustomSequenceDb customDb = factory.newCustomSequenceDb();
      customDb.get(loader.getCustomSequenceDbId(), controller);

      msIdentificationRun.setIdentificationMethod(identMeth);
      msIdentificationRun.setCustomSequenceDb(customDb);

      msIdentificationRun.setLog(controller.getCurrentLog());
      msIdentificationRun.setProjectId(loader.getProjectId());
      msIdentificationRun.create(controller);

      logger.debug("identification run id "+msIdentificationRun.getDbId());
      // A zero id after create is treated as a failed creation.
      if(msIdentificationRun.getDbId() == 0){
        String error = "msIdentificationRun wrong id "+msIdentificationRun.getDbId();
        logger.error(error);
        throw new SAXException(error);
      }
      msIdentificationRunProcessing.setMsIdentificationRun(msIdentificationRun);
    } catch (ProticPortException e) {
      String error = "unable to create msIdentificationRun \n"+e.getMessage();
      logger.error(error);
      throw new SAXException(error);
    }
  }

  // ----------------------------------
  public void startElementhit(String nameSpaceUri, Attributes attrs)
      throws SAXException
  {
    logger.debug("startElementhit begin");
    String progressMessage = "parsing hit ";
    // When present, the hit number is appended to the progress text, giving for example "parsing
    // hit 12".
    if (attrs.getValue("number") != null){
      progressMessage += attrs.getValue("number");
    }
    loader.progressMessage(progressMessage);
    try {
      // Each hit gets its own persisted match, linked to the sample before any of its proteins is
      // read.
      msMatch = factory.newMsMatch();
      logger.debug("identification run id "+msIdentificationRun.getDbId());
      msMatch.setMsIdentificationRun(msIdentificationRun);
      msMatch.create(controller); 
      msMatch.linkToMsSample(controller, msSample, null);
    } catch (ProticPortException e) {
      throw new SAXException(e.getMessage());
    } 
  }

  // ----------------------------------
  public void startElementprotein(String nameSpaceUri, Attributes attrs)
      throws SAXException
  {
    logger.debug("startElementprotein begin");
    rawAccession = null;

    proteinHitDbxref = null;
    // The protein hit is only built here; it is persisted at its first peptide.
    proteinHit = factory.newProteinHit();
    try {
      proteinHit.setMsMatch(msMatch);
      proteinHit.setLog(controller.getCurrentLog());
      proteinHit.setProjectId(loader.getProjectId());
      if (attrs.getValue("accession") != null){
        logger.debug("accession : "+attrs.getValue("accession"));
        rawAccession = attrs.getValue("accession");
        // An accession such as 2::gi|12345 splits into index 2 and gi|12345. Without exactly one
        // :: the whole value is kept and index 0 is used.
        String[] arr = attrs.getValue("accession").split("::");
        Integer databaseNum = new Integer(0);
        String accession = attrs.getValue("accession");
        if(arr.length == 2){
          databaseNum = new Integer(arr[0]);
          accession = arr[1];
        }

        // For a database named NCBI_gi a leading gi| is dropped, so gi|12345 becomes 12345.
        if(hashDatabase.containsKey(databaseNum) && hashDatabase.get(databaseNum) != null && hashDatabase.get(databaseNum).getName().equalsIgnoreCase("NCBI_gi")){
          if(accession.startsWith("gi|", 0)){
            accession = accession.substring(3);
          }
        }

        // Any | left after that step aborts the parse, so a multi-part identifier never becomes a
        // cross-reference key.
        if (accession.contains("|")){
          throw new ProticPortException("this accession contains '|' char : it might be an error ("+attrs.getValue("accession")+")");
        }
        // If the index maps to a database, the cross-reference with that database name and key is
        // reused, or created when the lookup throws not-found. An index mapped to null, or not
        // mapped at all, leaves no cross-reference.
        if (hashDatabase.containsKey(databaseNum)){
          if(hashDatabase.get(databaseNum) != null){
            try {
              logger.debug("find dbxref "+hashDatabase.get(databaseNum).getName() + " "+accession);
              proteinHitDbxref = factory.newGoDbxref();
              proteinHitDbxref.getByDbNameAndAccession(controller, hashDatabase.get(databaseNum).getName(), accession);
            } catch (ProticDataNotFoundException e) {
              logger.debug("create dbxref "+hashDatabase.get(databaseNum).getName() + " "+accession);
              proteinHitDbxref = factory.newGoDbxref();
              proteinHitDbxref.setXrefDbname(hashDatabase.get(databaseNum).getName());
              proteinHitDbxref.setXrefKey(accession);
              proteinHitDbxref.create(controller);
            }
          } else {
            logger.debug("database index "+databaseNum+" is null");
          }
        }else {
          proteinHitDbxref = null;
        }
      }
    } catch (ProticPortException e) {
      logger.error(e.getMessage());
      throw new SAXException(e.getMessage());
    }
  }

  // ----------------------------------
  public void startElementheader(String nameSpaceUri, Attributes attrs)
      throws SAXException, ProticPortException
  {

  }

  
  
  // ----------------------------------
  public void startElementmodification(String nameSpaceUri, Attributes attrs)
      throws SAXException, ProticPortException
  {
  
    // A fresh modification is bound to the run processing; its name and delta arrive later as
    // child elements.
    modification = factory.newMsIdentificationRunProcessingMod();
    modification.setMsIdentificationRunProcessing(msIdentificationRunProcessing);
    modificationName = null;
    // Any parent other than fixed_mods, variable_mods included, yields a variable modification.
    if(stack.get(stack.size()-2).equals("fixed_mods")){
      modification.setFixed();
    } else {
      modification.setVariable();
    }
    
  }

  
  
  
  
  // ----------------------------------
  public void startElementpeptide(String nameSpaceUri, Attributes attrs)
      throws SAXException
  {
    // Per-peptide state is cleared first, so a bypassed peptide leaves peptideHit null, which
    // makes endElementInpeptide and endElementpeptide ignore it.
    currentModificationName = null;
    peptideHit = null;
    seq2peptide = null;
    try {
      if(proteinHit == null){
        logger.debug("bypass cause this.proteinHit == null");
        return;
      }
      seq2peptide = factory.newSeq2peptideHit();
      seq2peptide.setSequence(proteinHit.getSequence(controller));
      logger.debug("startElementpeptide begin ");
      // The protein hit is persisted lazily at its first peptide, so a protein without peptides is
      // never created, and values set from protein children read before this point are saved with
      // it. When globalProteinHitSet already holds an equal hit, proteinHit becomes null and the
      // remaining peptides of this protein are bypassed.
      if(proteinHit.getDbId() == 0){
        if(globalProteinHitSet.add(proteinHit)){
          proteinHit.create(controller);
          logger.debug("new proteinHit id  "+proteinHit.getDbId());
        } else {
          logger.debug("the same protein hit already exists : only new accession");
          proteinHit = null;
        }
      }
      if(proteinHit == null){
        peptideHit = null;
        seq2peptide = null;
        logger.debug("bypass cause this.proteinHit == null");
        return;
      }
      // Needs msRun, which exists only once the header has ended.
      peptideHit = factory.newPeptideHit();
      logger.debug("msRun.getDbId() "+msRun.getDbId());
      peptideHit.setMsRun(msRun);
      peptideHit.setProjectId(loader.getProjectId());
      peptideHit.setLog(controller.getCurrentLog());
      peptideHit.setMsIdentificationRun(msIdentificationRun);
      // The query number is stored as an acquisition number and the rank as a numeric parameter.
      if (attrs.getValue("query") != null){
        logger.debug("query "+attrs.getValue("query"));
        peptideHit.addAcquisitionNumber(new Long(attrs.getValue("query")));
      }
      if (attrs.getValue("rank") != null){
        logger.debug("rank "+attrs.getValue("rank"));
        Parameter param = peptideHit.newParameter(obo_mascot_peptide_rank);
        param.setNumValue(new Double(attrs.getValue("rank")));
      }
    } catch (ProticPortException e) {
      logger.error(e.getMessage());
      throw new SAXException(e.getMessage());
    } 

  }



  // ************************************************
  // ************************************************
  // ************************************************

  protected void endElementInheader(String nameSpaceUri,  String sName, String qName, String data) throws ProticPortException
  {

    // Header children are handled by name; COM and FILENAME are accepted but ignored.
    if (qName.equals("COM")){

    } else if (qName.equals("FILENAME")){

    }    else if (qName.equals("SEARCH")){

      // Only a PMF search sets the search-type term; endElementheader turns it into a text
      // parameter on the run processing.
      if(data.equals("PMF")){
        logger.debug("is PMF");
        isPMF = true;
        obo_search_type = controller.getProticPortFactory().newOboTerm();
        obo_search_type.getByAcc("MS:1001081", controller);
      }

    }    else if (qName.equals("MascotVer")){

      // The software record must already exist for this version, name term and
      // identification-engine type; it is looked up and never created.
      String version = data;
      software.setVersion(version);
      software.setTypeTerm(Software.getSoftwareTypeMsIdentificationEngineOboTerm(controller));
      software.setTerm(obo_mascot_software_name);

      try {
        software.getByTypeNameVersion(controller);
      } catch (ProticDataNotFoundException notfound) {
        throw new ProticPortException(obo_mascot_software_name.getName()+" version "+version+" in PROTICdb "+Software.getSoftwareTypeMsIdentificationEngineOboTerm(controller).getName()+" not found.\nCheck PROTICdb for this software.");
      }
      msIdentificationRunProcessing.setSoftware(software);
      
    } else if (qName.equals("DB")){
      logger.debug("qName.equals(DB) "+data);

      // The whole translated DB value is first tried as one database name and stored under index
      // 0. If it is not found, the value is read as space-separated index::name pairs:
      // "1::SwissProt 2::NCBInr" maps 1 to Swiss-Prot and 2 to NCBI_gi. A name that is not found
      // is stored as null under its index, and tokens without exactly one :: are skipped.
      GoDatabase database = factory.newGoDatabase();
      try {
        data = translateDbName(data);

        database.getByName(data, controller);
        hashDatabase.put(0,database);
      } catch (ProticDataNotFoundException e) {
        logger.debug("database not found "+data);
        String[] arr_databaseCode = data.split(" ");
        for(String databaseCode : arr_databaseCode){
          logger.debug("databaseCode "+databaseCode);
          String[] databaseArr = databaseCode.split("::");
          if(databaseArr.length == 2){
            database = factory.newGoDatabase();
            String databaseName = databaseArr[1];
            databaseName = translateDbName(databaseName);

            try {
              database.getByName(databaseName, controller);
              logger.debug("setting database "+database.getFullname()+" on "+databaseArr[0]);
              hashDatabase.put(new Integer(databaseArr[0]),database);
            } catch (ProticDataNotFoundException e2) {
              logger.debug(databaseName+" not found");
              hashDatabase.put(new Integer(databaseArr[0]),null);
            }
          } else {
            logger.debug(databaseCode+" not parsed, no db associated");
          }
        }

      }
      logger.debug("qName.equals(DB) "+data+" end");

    }


    // FastaVer is only logged.
    if (qName.equals("FastaVer")){
      logger.debug("FastaVer "+data);
    }


  }


  /**
   * Maps the two Mascot database labels handled here to the names the database lookup uses; any
   * other name is returned unchanged.
   */
  private String translateDbName(String databaseName) {
    if(databaseName.equals("SwissProt")){
      databaseName = "Swiss-Prot";
    } else if(databaseName.equals("NCBInr")){
      databaseName = "NCBI_gi";
    }
    return databaseName;
  }

  public void endElementheader(String nameSpaceUri,  String data) throws SAXException
  {
    try {
      logger.debug("endElementheader begin ");
      // The search-type parameter is added before the processing is created, so it is saved with
      // it.
      if (obo_search_type != null){
        Parameter param = msIdentificationRunProcessing.newParameter(obo_search_type);
        param.setTextValue("PMF");
      }
      // The processing must exist before endDocument persists the modifications that reference it.
      msIdentificationRunProcessing.create(controller);
      // msRun is assigned nowhere else in this handler, so a single run, tied to the sample, is
      // created at the first header end and shared by all peptide hits.
      if (msRun == null){
        logger.debug("no msRun");
        logger.debug("trying to create msRun");
        try {
          msRun = factory.newMsRun();
          msRun.setLog(controller.getCurrentLog());
          msRun.setProjectId(loader.getProjectId());
          msRun.setSampleId(msSample.getDbId());
          msRun.setSampleName(msSample.getSampleName());
          msRun.create(controller);
        } catch (ProticPortException e) {
          String error =  "Error creating MsRun : " +e.getMessage();
          logger.error(error);
          throw new ProticPortException(error);
        }
      }
      if(msRun == null){
        throw new ProticPortException("msRun is null");
      }
    } catch (ProticPortException e) {
      logger.error(e.getMessage());
      throw new SAXException(e.getMessage());
    }
    logger.debug("endElementheader end ");
  }




  //checking modifications


  protected void endElementInsearch_parameters(String nameSpaceUri,  String sName, String qName, String data) throws ProticPortException
  {

    // Declared modifications are only logged; the ones actually applied come from the fixed_mods
    // and variable_mods elements.
    if (qName.equals("MODS")){
      if (data != null && !data.isEmpty()){
        logger.debug("modifications declared : "+data);
      }
    }
  }


  /**
   * Set only when the header's SEARCH value is PMF; null otherwise.
   */
  private OboTerm obo_search_type;
  private OboTerm obo_mascot_peptide_expect;
  private OboTerm obo_mascot_protein_score;
  private OboTerm obo_mascot_protein_treshold;
  private OboTerm obo_mascot_protein_expected_value;
  private OboTerm obo_mascot_protein_mass;
  private OboTerm obo_mascot_protein_matches;
  /**
   * Name from the current peptide's pep_var_mod with any leading count removed; reset at each
   * peptide start.
   */
  private String currentModificationName;

  protected void endElementInprotein(String nameSpaceUri,  String sName, String qName, String data) throws ProticPortException
  {

    logger.debug("endElementInprotein begin "+qName);
    if (qName.equals("prot_desc")){

      // The display id joins the raw accession and the description with a space, as in "1::P12345
      // Some protein", and is then truncated to the allowed display id length.
      String defDescription = rawAccession+" "+data;
      logger.debug("*******************************************************************");
      logger.debug(data+" sequence to find");
      logger.debug("*******************************************************************");
      defDescription = Sequence.truncateDisplayIdToMaxLength(defDescription);

      Integer existingID = 0;
      // A display id whose hash code was already seen in this file aborts the parse.
      if (sequenceDescriptions.contains(defDescription.hashCode())){
        String message = "the sequence description is not unique "+defDescription;
        logger.error(message);
        throw new ProticPortException(message);
      }
      sequenceDescriptions.add(defDescription.hashCode());

      logger.debug("*******************************************************************");
      logger.debug(defDescription);
      logger.debug(defDescription.hashCode());
      logger.debug("*******************************************************************");
      // The sequence is reused by display id, or created with the plain description when the
      // lookup throws not-found. The accession's cross-reference, if any, is then linked to it.
      Sequence sequence = factory.newSequence();
      try {
        sequence.getByDisplayId(defDescription, controller);
      } catch (ProticDataNotFoundException e) {
        logger.debug(data+" sequence not found");
        sequence.setDisplayId(defDescription);
        sequence.setDescription(data);
        sequence.create(controller);
      }
      if (proteinHitDbxref != null){
        sequence.linkToGoDbxref(controller, proteinHitDbxref);
      }
      proteinHit.setSeqId(sequence.getDbId());

    } else if (qName.equals("prot_score")){
      // The protein score is stored both on the hit and as a parameter; the other prot_ values
      // only become numeric parameters.
      proteinHit.setScore(new Double(data));
      Parameter param = proteinHit.newParameter(obo_mascot_protein_score);
      param.setNumValue(new Double(data));
    } else if (qName.equals("prot_thresh")){
      Parameter param = proteinHit.newParameter(obo_mascot_protein_treshold);
      param.setNumValue(new Double(data));
    } else if (qName.equals("prot_expect")){
      Parameter param = proteinHit.newParameter(obo_mascot_protein_expected_value);
      param.setNumValue(new Double(data));
    } else if (qName.equals("prot_mass")){
      Parameter param = proteinHit.newParameter(obo_mascot_protein_mass);
      param.setNumValue(new Double(data));
    } else if (qName.equals("prot_matches")){
      Parameter param = proteinHit.newParameter(obo_mascot_protein_matches);
      param.setNumValue(new Double(data));
    }


  }

  public void endElementprotein(String nameSpaceUri,  String data) throws SAXException
  {
    logger.debug("endElementprotein begin ");
  }

  public void endElementhit(String nameSpaceUri,  String data) throws SAXException
  {
    logger.debug("endElementhit begin ");
  }
  public void endElementhits(String nameSpaceUri,  String data) throws SAXException
  {
    logger.debug("endElementhits begin ");
  }
  public void endElementmascot_search_results(String nameSpaceUri,  String data) throws SAXException
  {
    logger.debug("endElementmascot_search_results begin ");

  }


  public void endElementpeptide(String nameSpaceUri,  String data) throws SAXException
  {
    try {
      logger.debug("endElementpeptide begin ");
      // Bypassed peptides leave peptideHit null and end here.
      if (peptideHit == null){
        return;
      }
      // If an equal peptide hit was already recorded, the earlier object is returned and used.
      // Since it was created when first added, its id is non-zero and no second peptide hit is
      // made, but the link below still ties it to this protein's sequence.
      peptideHit = globalPeptideHitSet.addUniquePeptideHit(peptideHit);

      if (peptideHit.getDbId() == 0){

        // Fixed modifications are added only to new peptide hits, before create, so they are saved
        // with the hit; every fixed entry in ArrModifications is applied.
        for (MsIdentificationRunProcessingMod mod : ArrModifications.values()){
          if (mod.isFixed()){
            applyFixedMod(mod);
          }
        }
        peptideHit.create(controller);
        logger.debug("linkToMsMatch begin ");
        peptideHit.linkToMsMatch(controller, msMatch);
  
      }
      // One sequence-to-peptide link is created per peptide element, even when the peptide hit is
      // shared.
      seq2peptide.setPeptideHit(peptideHit);
      

      logger.debug("create seq2peptide ");
      seq2peptide.create(controller);
      logger.debug("endElementpeptide end ");
    } catch (ProticPortException e) {
      logger.error(e.getMessage());
      throw new SAXException(e.getMessage());
    }
  }


  protected void endElementInpeptide(String nameSpaceUri,  String sName, String qName, String data) throws ProticPortException
  {
    logger.debug("endElementInpeptide begin "+qName);
    // Children of bypassed peptides are ignored.
    if (peptideHit == null){
      return;
    }
    // Masses, charge and delta are parsed as Double. Start, end and flanking residues go to the
    // sequence link rather than to the peptide hit.
    if (qName.equals("pep_exp_mz")){
      peptideHit.setExpMz(new Double(data));
    } else if (qName.equals("pep_exp_mr")){
      peptideHit.setExpMr(new Double(data));
    } else if (qName.equals("pep_exp_z")){
      peptideHit.setExpZ(new Double(data));
    } else if (qName.equals("pep_calc_mr")){
      peptideHit.setCalcMr(new Double(data));
    } else if (qName.equals("pep_delta")){
      peptideHit.setDelta(new Double(data));
    } else if (qName.equals("pep_start")){
      logger.debug("pep_start "+data);
      seq2peptide.setStart(new Integer(data));
    } else if (qName.equals("pep_score")){
      Parameter param = peptideHit.newParameter(obo_mascot_peptide_score);
      param.setNumValue(new Double(data));
    } else if (qName.equals("pep_expect")){
      Parameter param = peptideHit.newParameter(obo_mascot_peptide_expect);
      param.setNumValue(new Double(data));
    } else if (qName.equals("pep_end")){
      logger.debug("pep_end "+data);
      seq2peptide.setStop(new Integer(data));
    } else if (qName.equals("pep_miss")){
      
    } else if (qName.equals("pep_res_before")){
      seq2peptide.setResidueBeforeNter(data);
    } else if (qName.equals("pep_seq")){
      peptideHit.setSequence(data);
    } else if (qName.equals("pep_res_after")){
      seq2peptide.setResidueAfterCter(data);
    } 

      
    
    // A leading count is stripped, so "2 Oxidation (M)" becomes "Oxidation (M)" and matches its
    // ArrModifications key; a value not made of digits, a space and the rest is kept as it is.
    if ( qName.equals("pep_var_mod")){
      if (data != null && !data.isEmpty()){
        logger.debug("pep_var_mod "+data);
        Pattern basefilenamepattern = Pattern.compile( "^([0-9]*) (.*)$", Pattern.CASE_INSENSITIVE );
        Matcher m = basefilenamepattern.matcher(data);
        if(m.find()){
          logger.debug("pep_var_mod contains number of modification "+data);
          data = m.group(2);
        }

        currentModificationName =data;
      }  
    }
    // Positions need an earlier pep_var_mod in the same peptide naming a declared variable
    // modification, otherwise the parse is aborted. applyVarModPos also reads the peptide
    // sequence, so pep_seq must come before this element.
    if ( qName.equals("pep_var_mod_pos")){
      if (data != null && !data.isEmpty()){
        logger.debug("pep_var_mod_pos "+data);
        if(currentModificationName == null){
          throw new ProticPortException("currentModificationName is null");
        }
        if(!ArrModifications.containsKey(currentModificationName)){
          throw new ProticPortException("ArrModifications does not contain key "+currentModificationName);
        }
        MsIdentificationRunProcessingMod mod = ArrModifications.get(currentModificationName);
        if(mod.isFixed()){
          throw new ProticPortException("ERROR : modification "+currentModificationName +" is set to fixed : can not apply to var modification");
        }
        applyVarModPos(mod, data);

      }  
    }


  }

  /**
   * Adds one modification at each position that getAaPositionList returns for the upper-cased
   * first letter of the modification's residue. Terminal modifications, and ones without a residue
   * or a mass, are refused.
   */
  private void applyFixedMod(MsIdentificationRunProcessingMod mod) throws ProticPortException{
    logger.debug("applyFixedMod begin");
    if (!mod.isFixed()){
      throw new ProticPortException("ERROR : modification is not set to fixed : can not apply to fixed modification");
    }
    if ((mod.getAa() == null) || (mod.isTerminus()) || (mod.getDiffMono()== null)){
      throw new ProticPortException("ERROR : can not apply this fixed modification");
    }
    else {
      char aa = mod.getAa().toUpperCase().charAt(0);
      ArrayList<Integer> positions = peptideHit.getAaPositionList(aa);
      for (Integer pos : positions){
        PeptideHitMod theMod = peptideHit.newModification();
        theMod.setAa(mod.getAa());
        theMod.setTermId(mod.getTermId());
        theMod.setDiffMono(mod.getDiffMono());
        theMod.setPosition(pos);
      }
      logger.debug("applyFixedMod end");
    }
    
  }

  /**
   * Worked trace: marker 0.0100.0 with peptide AMKM gives offset 2, and the characters at 2 to 5
   * are 0,1,0,0, so a single modification is added at zero-based position 1. The declared residue
   * is used whatever residue sits at that position.
   */
  private void applyVarModPos(MsIdentificationRunProcessingMod mod, String rawMarker) throws ProticPortException{
    logger.debug("applyVarModPos begin");
    if (mod.isFixed()){
      throw new ProticPortException("ERROR : modification is set to fixed : can not apply to var modification");
    }
    if ((mod.getAa() == null) || (mod.isTerminus()) || (mod.getDiffMono()== null)){
      throw new ProticPortException("ERROR : can not apply this fixed modification");
    }
    else {
      
      String seqPep = peptideHit.getSequence().toUpperCase();
      String marker = rawMarker;
      logger.debug("marker is "+marker+" for  sequence "+peptideHit.getSequence()+" ?");

      int position = 0;
      // the residue markers start right after the first '.', one digit per residue
      int offset =  marker.indexOf('.');
      // A marker without '.' cannot be aligned with the residues, so the parse is aborted.
      if (offset == -1){
        throw new ProticPortException("ERROR : marker does not contain . char "+marker);
      }
      offset = offset + 1;
      char curAA = '0';
      for(position = 0; position < seqPep.length(); position++){
        try {
          // A marker shorter than the offset plus the sequence length aborts the parse rather than
          // skipping residues.
          curAA = marker.charAt(position + offset);  
        } catch (IndexOutOfBoundsException e) {
          throw new ProticPortException("position "+(position+offset)+" is out of bound in marker "+marker);
        }
        logger.debug("curAA is "+curAA+" position "+position+" for  sequence "+peptideHit.getSequence());
        // Character.getNumericValue gives 0 for '0' and -1 for a character such as '.', and
        // neither adds a modification.
        Integer nbMod = Character.getNumericValue(curAA);
        for (int j = 0; j < nbMod; j++){
          PeptideHitMod theMod = peptideHit.newModification();
          theMod.setAa(mod.getAa());
          theMod.setTermId(mod.getTermId());
          theMod.setDiffMono(mod.getDiffMono());
          theMod.setPosition(position);
        }
        
      }
      logger.debug("applyVarModPos end");
    }
    
  }

  protected void endElementInformat_parameters(String nameSpaceUri,  String sName, String qName, String data)
  {
    

  }

  private void endElementInfixed_mods(String nameSpaceUri,  String sName, String qName, String data) throws ProticPortException
  {

    // The modification is registered under its name before the name is bound to a known mass and
    // term. Names other than Oxidation (M) and Carbamidomethyl (C) abort the parse.
    if (qName.equals("name")){
      modificationName = data;
      ArrModifications.put(modificationName, modification);
      bindModificationName2PsiMod(modificationName);
    } else if (qName.equals("delta")){
      Double delta = new Double(data);
      // The file's delta is used only when no mass is set yet. Binding either accepted name always
      // sets the mass, so the bound constant wins whichever of name and delta comes first.
      if(modification.getDiffMono() == null){
        modification.setDiffMono(delta);
      }
    } 

  }

  /**
   * Each accepted name fixes the residue, the monoisotopic mass difference and the ontology term.
   * The carbamidomethyl term is fetched on every call, while the oxidation term comes from the
   * constructor.
   */
  private void bindModificationName2PsiMod(String data) throws ProticPortException {
    if (data.equals("Oxidation (M)")){
      modification.setAa("M");
      modification.setDiffMono(15.994915);
      modification.setTerm(obo_oxydation_m);
    } else if (data.equals("Carbamidomethyl (C)")){
      modification.setAa("C");
      modification.setDiffMono(57.021464);
      OboTerm term = factory.newOboTerm();
      term.getByAcc("MOD:00397", controller);
      modification.setTerm(term);
    } else {
      throw new ProticPortException("sorry, modification "+data+" is not treated for the momment");
    }
  }

  private void endElementInvariable_mods(String nameSpaceUri,  String sName, String qName, String data) throws ProticPortException
  {

    // Same registration as for fixed modifications; whether it is fixed or variable was already
    // decided when the modification element started.
    if (qName.equals("name")){
      modificationName = data;
      ArrModifications.put(modificationName, modification);
      bindModificationName2PsiMod(data);
    } else if (qName.equals("delta")){
      Double delta = new Double(data);
      if(modification.getDiffMono() == null){
        modification.setDiffMono(delta);
      }
    } 

  }



  // ************************************************
  // ************************************************
  // ************************************************


  @Override
  protected void endUnknownElement(String nameSpaceUri, String sName,String qName,String data) throws SAXException
  {
    try {
      // Routing goes by the parent element's name, checked in this order. Children of modification
      // are routed by the grandparent as well, and elements under any other parent are ignored.
      if (this.stack.get(this.stack.size()-2).equals("header")){
        this.endElementInheader(nameSpaceUri, sName, qName, data);
      }
      else if (this.stack.get(this.stack.size()-2).equals("search_parameters")){
        this.endElementInsearch_parameters(nameSpaceUri, sName, qName, data);
      }
      else if (this.stack.get(this.stack.size()-2).equals("format_parameters")){
        this.endElementInformat_parameters(nameSpaceUri, sName, qName, data);
      }

      else if (this.stack.get(this.stack.size()-2).equals("peptide")){
        this.endElementInpeptide(nameSpaceUri, sName, qName, data);
      }
      
      else if (this.stack.get(this.stack.size()-2).equals("protein")){
        this.endElementInprotein(nameSpaceUri, sName, qName, data);
      }
      
      else if (this.stack.get(this.stack.size()-2).equals("modification") && this.stack.get(this.stack.size()-3).equals("fixed_mods")){
        this.endElementInfixed_mods(nameSpaceUri, sName, qName, data);
      }
      
      else if (this.stack.get(this.stack.size()-2).equals("modification") && this.stack.get(this.stack.size()-3).equals("variable_mods")){
        this.endElementInvariable_mods(nameSpaceUri, sName, qName, data);
      }
       
    } catch (ProticPortException e) {
      throw new SAXException(e.getMessage());
    }

  }



}
