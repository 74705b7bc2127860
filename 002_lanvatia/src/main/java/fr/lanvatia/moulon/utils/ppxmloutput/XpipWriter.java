/*
 * Writes the XPIP XML for an identification run onto a StAX writer that its caller has already
 * started. The constructor looks up three shared OBO terms and opens the xtandem_pipeline root;
 * write(MsIdentificationRun) then adds information, filter parameters and samples, and walks each
 * match to its proteins and each protein to its peptides through the private write overloads.
 * Elements from the root down to identification are left open for the caller to close. Each level
 * wraps failures in ProticPortException, and the controller cache is cleared after each match and
 * again after the whole run.
 */
package fr.lanvatia.moulon.utils.ppxmloutput;

import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.collections.MsMatchList;
import fr.lanvatia.moulon.proticport.model.collections.MsSampleList;
import fr.lanvatia.moulon.proticport.model.collections.ParametersList;
import fr.lanvatia.moulon.proticport.model.collections.PeptideHitList;
import fr.lanvatia.moulon.proticport.model.collections.PeptideHitModList;
import fr.lanvatia.moulon.proticport.model.collections.ProteinHitList;
import fr.lanvatia.moulon.proticport.model.collections.Seq2PeptideHitList;
import fr.lanvatia.moulon.proticport.model.entities.MsIdentificationRun;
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
import fr.lanvatia.moulon.proticport.model.entities.Spectrum;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;

import java.util.ArrayList;
import java.util.HashSet;

import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;

import org.apache.log4j.Logger;

/**
 * A XPIP writer for msIdentificationRun
 *
 */
public class XpipWriter extends PpXmlWriterBase {

	private static final Logger logger = Logger.getLogger(XpipWriter.class);
	
	/**
	 * These three terms are static and shared by all instances: each is filled by the first
	 * construction that finds it null and reused afterwards, so later writers skip the lookup.
	 */
	private static OboTerm oboXtandemProteinEvalue = null; 
	private static OboTerm oboXtandemPeptideEvalue = null;
	private static OboTerm oboXtandemPeptidehyperscore = null;
	
	
	/**
	 * must initialize (instanciate obo terms if needed) and open root XML element
	 * must not touch MsIdentificationRun  
	 * 
	 * @param controller
	 * @param writer
	 * @throws ProticPortException
	 */
	XpipWriter(Controller controller, XMLStreamWriter writer) throws ProticPortException{
		super(controller, writer);
		try{
			// Ensure needed OboTerms are instanciated
			if ( oboXtandemProteinEvalue == null ) {
				OboTerm term = controller.getProticPortFactory().newOboTerm();
				term.getByAcc("PROTICdbO:0000291",controller);
				oboXtandemProteinEvalue = term;
			}
			if ( oboXtandemPeptideEvalue == null){ 
				OboTerm term = controller.getProticPortFactory().newOboTerm();
				term.getByAcc("PROTICdbO:0000287",controller);
				oboXtandemPeptideEvalue = term;
			}
			if ( oboXtandemPeptidehyperscore == null){
				OboTerm term = controller.getProticPortFactory().newOboTerm();
				term.getByAcc("PROTICdbO:0000288",controller);
				oboXtandemPeptidehyperscore = term;
			}
			// Only DataSource is closed here; the root stays open and is closed by the caller's
			// end of document.
			writer.writeStartElement("xtandem_pipeline");
			writer.writeAttribute("version", "3.1.3");
			writer.writeStartElement("DataSource");
			writer.writeStartElement("PROTICport");
			writer.writeAttribute("url", controller.getProticPortUrl().toString());
			writer.writeAttribute("user", controller.getUser().getLogin());
			writer.writeEndElement();
			writer.writeEndElement();
		}
		catch (XMLStreamException e){
			String message = "XMLStreamException error message :\n" + e.getMessage();
			logger.debug(message);
			throw new ProticPortException(message);
		}
	}
	
	
	/**
	 * write information, filter params, samples and matches (without closing elements)
	 * @throws ProticPortException 
	 */
	public void write(MsIdentificationRun msIdentificationRun) throws ProticPortException{
		logger.debug("write(MsIdentificationRun msIdentificationRun) begin");
		// A null run is rejected before any element is written.
		if ( msIdentificationRun == null ){
			throw new ProticPortException("msIdentificationRun is null");
		}
		long duracel = System.currentTimeMillis();
		try{
			logger.debug("write xpip begin");
			MsMatchList matchList = msIdentificationRun.getMsMatchList(controller);
			logger.debug("matchList.size " + matchList.size());
			String dataType = "indiv";
			MsSample uniMsSample = null;
			// checking if combination
			for (MsMatch match : matchList){
				MsSampleList sampleList = match.getMsSampleList(controller);
				if (sampleList.size() > 1){
					dataType = "combi";
					break;
				}
				if (uniMsSample == null){
					uniMsSample = sampleList.iterator().next();
				}
				else if (sampleList.iterator().next().getDbId() != uniMsSample.getDbId()){
					dataType = "combi";
					break;
				}
			}
			writer.writeStartElement("information");
			writer.writeAttribute("Data_Type", dataType);
			writer.writeAttribute("match_number",  ""+matchList.size());
			writer.writeEndElement();
			// fixed filter parameters
			writer.writeStartElement("filter_params");
			writer.writeAttribute("pep_evalue","0.05");
			writer.writeAttribute("prot_evalue","-4.0");
			writer.writeAttribute("pep_number","2");
			writer.writeAttribute("filter_to_all","false");
			writer.writeAttribute("database_filter","contaminants_standarts.fasta");
			writer.writeEndElement();
			// identifications and identification are not closed in this method; the caller's end
			// of document closes them.
			writer.writeStartElement("identifications");
			writer.writeStartElement("identification");
			int i = 0;
			// making a set of MsSamples
			HashSet <MsSample> uniqueSampleList = new HashSet <MsSample>();
			for (MsMatch match: matchList){
				logger.debug("first matchList.size " + matchList.size() + " i " + i++);
				MsSampleList msSampleList = match.getMsSampleList(controller);
				for (MsSample sample : msSampleList){
					uniqueSampleList.add(sample);
				}
			}
			writer.writeStartElement("samples");
			for (MsSample sample : uniqueSampleList){
				write(sample);
			}
			writer.writeEndElement();
			i = 0;
			writer.writeStartElement("match_list");
			for (MsMatch match: matchList){
				logger.debug("second matchList.size " + matchList.size() + " i " + i++);
				write(match);
			}
			writer.writeEndElement();
		}
		catch (Exception e){
			String message = "ERROR in write(MsIdentificationRun msIdentificationRun) :\n" + e.getMessage();
			logger.debug(message);
			throw new ProticPortException(message);
		}
		logger.debug("write(MsIdentificationRun msIdentificationRun) end");
		logger.info("Duration creating xpip xml document: " + (System.currentTimeMillis() - duracel) + " ms");
		logger.info("HibernateUtil.cleanUpSession()");
		// Only reached when writing succeeded; an exception skips this clear.
		controller.clearCache();
	}
	
	/**
	 * write a sample element
	 * 
	 * @param sample
	 * @throws ProticPortException
	 */
	private void write(MsSample sample) throws ProticPortException{
		// A null sample is rejected before any element is opened.
		if (sample == null ){throw new ProticPortException("sample is null");}
		try{
			writer.writeStartElement("sample");
			writer.writeAttribute("value", sample.getSampleName());
			writer.writeEndElement();
		}
		catch (Exception e){
			String message = "ERROR in write(MsMatch match) :\n" + e.getMessage();
			logger.debug(message);
			throw new ProticPortException(message);
		}		
	}
	
	
	
	
	/**
	 * write every protein of a match with the match peptides
	 */
	private void write(MsMatch match) throws ProticPortException{
		logger.debug("write(MsMatch match) begin");
		if (match == null ){throw new ProticPortException("match is null");}
		try{
			// Each protein of the match gets its own match element carrying the full peptide list
			// of the match, so a match with 3 proteins and 5 peptides writes 3 match elements,
			// each repeating those 5 peptides.
			ProteinHitList proteinList = match.getProteinHitList(controller);
			PeptideHitList peptideList = match.getPeptideHitList(controller);
			for (ProteinHit prot : proteinList){
				write(prot, peptideList);			
			}
			// The controller cache is cleared after each match, before the next match's lists are
			// loaded.
			controller.clearCache();
		}
		catch (Exception e){
			String message = "ERROR in write(MsMatch match) :\n" + e.getMessage();
			logger.debug(message);
			throw new ProticPortException(message);
		}
		logger.debug("write(MsMatch match) end");
	}
	
	/**
	 * write one peptide element per position of the peptide in the protein
	 */
	private void write(PeptideHit pep , ProteinHit prot) throws ProticPortException{
		logger.debug("retieve data begin");
		MsRun msRun = pep.getMsRun(controller);
		MsSample msSample = msRun.getMsSample(controller);
		Spectrum spectrum = pep.getSpectrum(controller); 
		// Only positions of this peptide in the given protein are returned, so the loop below
		// writes one peptide element per occurrence, and none when the list is empty.
		Seq2PeptideHitList seq2pepList = pep.getSeq2PeptideHitList(controller, prot);
		ArrayList <Long> scanList;
		if (spectrum == null){
			scanList = pep.getAcquisitionNumbers();
		}
		else{
			scanList = spectrum.getAcquisitionNumbers();
		}
		// The first acquisition number of the spectrum, or of the peptide when there is no
		// spectrum, becomes scan; an empty list throws here, outside this method's try, and the
		// calling write(ProteinHit, PeptideHitList) wraps it.
		long scan = scanList.iterator().next(); 
		logger.debug("retieve data end");
		try{
			ParametersList paramList = pep.getParameterList(controller);
			Parameter pepEvalue = paramList.getParameterByOboTerm(oboXtandemPeptideEvalue);	
			PeptideHitModList modList = pep.getModifications(controller);
			for (Seq2peptideHit seq2pep :seq2pepList){
				writer.writeStartElement("peptide");
					writer.writeAttribute("ppid", ""+pep.getDbId());
					writer.writeAttribute("sample", msSample.getSampleName());
					writer.writeAttribute("sample_file",""+ msRun.getDbId());
					writer.writeAttribute("scan", ""+ scan);
					// Without a spectrum, scan_in_xtandem repeats scan and RT is omitted; with
					// one, scan_in_xtandem holds the spectrum dbId.
					if (spectrum == null){
						writer.writeAttribute("scan_in_xtandem", ""+ scan);
					}
					else{
						writer.writeAttribute("scan_in_xtandem", ""+ spectrum.getDbId());
						writer.writeAttribute("RT", ""+ spectrum.getRetentionTimeInSeconds());
					}
					writer.writeAttribute("mhplus_obser", "" + pep.getExpMz());
					writer.writeAttribute("mhplus_theo", "" + pep.getCalcMr());
					writer.writeAttribute("deltamass", "" + pep.getDelta());
					writer.writeAttribute("sequence", "" + pep.getSequence());
					writer.writeAttribute("pre", "" + seq2pep.getResidueBeforeNter());
					writer.writeAttribute("post", "" + seq2pep.getResidueAfterCter());
					int start = seq2pep.getStart();
					writer.writeAttribute("start", ""+start);
					writer.writeAttribute("stop", ""+seq2pep.getStop());
					writer.writeAttribute("charge", "" + pep.getExpZ().intValue());
					// evalue and hypercorr are each left out when the matching parameter is absent
					// from the peptide's list.
					if (pepEvalue != null){
						writer.writeAttribute("evalue", "" + pepEvalue.getNumValue());
					}
					// This lookup runs again for every position and gives the same result each
					// time.
					Parameter pepHyperscore = paramList.getParameterByOboTerm(oboXtandemPeptidehyperscore);	
					if (pepHyperscore != null){
						writer.writeAttribute("hypercorr", "" + pepHyperscore.getNumValue());
					}
					writer.writeAttribute("validate", "true" );
					writer.writeStartElement("modifs");
						for (PeptideHitMod mod : modList){
							writer.writeStartElement("modif");
							writer.writeAttribute("aa", "" + mod.getAa());
							writer.writeAttribute("modvalue", "" + mod.getDiffMono());
							// posi subtracts one from the modification position and posi_in_prot
							// adds the peptide start to that; e.g. start 120 and position 3 give
							// posi 2 and posi_in_prot 122.
							writer.writeAttribute("posi", "" + (mod.getPosition()-1));
							writer.writeAttribute("posi_in_prot", "" + (start + mod.getPosition() - 1));
							writer.writeEndElement();
						}
					writer.writeEndElement();
				writer.writeEndElement();
			}
		}
		catch (Exception e){
			String message = "ERROR in write(PeptideHit pep) :\n" + e.getMessage();
			logger.debug(message);
			throw new ProticPortException(message);
		}
	}
	
	/**
	 * write a match element for a protein and its peptides
	 */
	private void write(ProteinHit prot, PeptideHitList peptideList) throws ProticPortException{
		try{
			Sequence seq = prot.getSequence(controller) ;
			writer.writeStartElement("match");
			writer.writeAttribute("validate", "true");
			writer.writeStartElement("protein");
			writer.writeAttribute("ppid", "" + prot.getDbId());
			logger.debug("peptide_number");
			// peptide_number is the size of the whole match peptide list, so every protein of a
			// match gets the same count.
			writer.writeAttribute("peptide_number", "" + peptideList.size());
			Parameter protEvalue =  prot.getParameterList(controller).getParameterByOboTerm(oboXtandemProteinEvalue);	
			// The parameter found with oboXtandemProteinEvalue takes precedence; without it the
			// protein score is used, and with neither, evalue is omitted. The same choice is
			// repeated for the protein_evalue element below.
			if (protEvalue == null ){
				if (prot.getScore() != null){
					writer.writeAttribute("evalue", "" + prot.getScore());
				}
			}
			else{
				writer.writeAttribute("evalue", "" + protEvalue.getNumValue());
			}
			// The URL points to the protein hit summary page, with the protein dbId as the id
			// query value.
			writer.writeAttribute("URL", controller.getProticDbUri("/web_view/index.php", "file=protein_hit__summary&id="+ prot.getDbId()).toString() );
			// description and sequence text are skipped when the protein has no sequence (sequence
			// text also when it has no residues yet), but the sequence element is still written, empty.
			if (seq != null){
				writer.writeAttribute("description", seq.getDisplayId());
			}
			logger.debug("protein_evalue");
			writer.writeStartElement("protein_evalue");
			if (protEvalue == null ){
				if (prot.getScore() != null){
					writer.writeAttribute("evalue", "" + prot.getScore());
				}
			}
			else{
				writer.writeAttribute("evalue", "" + protEvalue.getNumValue());
			}
			// sample is always written as an empty attribute.
			writer.writeAttribute("sample", "");
			writer.writeEndElement();
			logger.debug("sequence");
			writer.writeStartElement("sequence");
			if (seq!= null && seq.getSeq() != null){
				writer.writeCharacters(seq.getSeq());
			}
			writer.writeEndElement();
			writer.writeEndElement();
			// peptide_list follows the closed protein element, inside the same match element.
			writer.writeStartElement("peptide_list");
			for (PeptideHit pep : peptideList){
				 write(pep, prot);
			}
			writer.writeEndElement();
			writer.writeEndElement();
		}
		catch (Exception e){
			String message = "ERROR in write(PeptideHitList peptideList, ProteinHit prot) :\n" + e.getMessage();
			logger.debug(message);
			throw new ProticPortException(message);
		}
		
	}
	
}
