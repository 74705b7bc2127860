/*
 * Streams one mass spectrometry run out as an mzML document through a StAX XMLStreamWriter held by
 * the base class. write(MsRun) is the entry point: it emits the root element, the fixed cvList,
 * source files, the single sample and software, then the run with every spectrum. Each spectrum
 * goes through write(Spectrum), which hands its precursors to write(Precursor), and all
 * controlled-vocabulary entries go through write(MzMlCvParam). Ontology terms and the reusable
 * cvParam objects are looked up once in the constructor. Two fields carry state across spectra: a
 * running spectrum index, and a map from database id to written XML id that precursors use to
 * point back at spectra written earlier, so spectrum iteration order matters.
 */
package fr.lanvatia.moulon.utils.ppxmloutput;

import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.collections.MsDataProcessingList;
import fr.lanvatia.moulon.proticport.model.collections.OboTermList;
import fr.lanvatia.moulon.proticport.model.collections.ParametersList;
import fr.lanvatia.moulon.proticport.model.collections.ProticFileList;
import fr.lanvatia.moulon.proticport.model.entities.MsDataProcessing;
import fr.lanvatia.moulon.proticport.model.entities.MsRun;
import fr.lanvatia.moulon.proticport.model.entities.MsSample;
import fr.lanvatia.moulon.proticport.model.entities.OboTerm;
import fr.lanvatia.moulon.proticport.model.entities.Parameter;
import fr.lanvatia.moulon.proticport.model.entities.Precursor;
import fr.lanvatia.moulon.proticport.model.entities.ProticFile;
import fr.lanvatia.moulon.proticport.model.entities.Software;
import fr.lanvatia.moulon.proticport.model.entities.Spectrum;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticDataNotFoundException;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;
import fr.lanvatia.moulon.proticport.model.iterators.PrecursorIterator;
import fr.lanvatia.moulon.proticport.model.iterators.SpectrumIterator;

import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;

import org.apache.log4j.Logger;

/**
 * Writer for the mzML layout; it relies on the inherited writer and controller fields from
 * PpXmlWriterBase.
 */
public class MzMlWriter extends PpXmlWriterBase {

    private static final Logger logger = Logger.getLogger(MzMlWriter.class);
    static String namespaceURI = "http://psi.hupo.org/ms/mzml";
    static String xmlnsxsi = "http://www.w3.org/2001/XMLSchema-instance";
    static String xsischemaLocation = "http://psi.hupo.org/ms/mzml http://psidev.info/files/ms/mzML/xsd/mzML1.1.0.xsd";
    OboTerm obo_polarity;
    OboTerm obo_native_spectrum_identifier_format;
    /**
     * Zero-based position written as each spectrum's index attribute; reset to 0 when the
     * spectrumList opens and raised by one after each spectrum.
     */
    private Integer spectrumListIndex;  //increment after each spectrum in write(Spectrum spectrum)....
    private MzMlCvParam cv_param_64bits;
    private MzMlCvParam cv_param_no_compression;                   
    private MzMlCvParam cv_param_mz_array; 
    private MzMlCvParam cv_param_intensity_array;  
    /**
     * Shared and mutable: write(Precursor) sets its value before each use, so the object keeps the
     * last precursor's value between calls.
     */
    private MzMlCvParam cv_param_selected_ion_mz; 
    /**
     * Filled by write(Spectrum) before that spectrum's precursors are written; write(Precursor)
     * throws when a reference is absent, so a precursor may only point at a spectrum already
     * emitted.
     */
    private HashMap<Long, String> spectrumDbId2XmlId = new HashMap(); 
    /**
     * Overwritten for every source file, so the run element refers to the last file listed; stays
     * null when the run has no files and none has been written yet.
     */
    private String defaultSourceFileRef;
    private OboTerm obo_precursor_charge;
    
    /**
     * Resolves every ontology term by accession through the controller up front, so spectrum
     * writing does no term lookups. The same unitMz term serves as unit for both the selected ion
     * cvParam and the m/z array cvParam.
     */
    MzMlWriter(Controller controller, XMLStreamWriter writer) throws ProticPortException{
        super(controller,writer);


        obo_polarity = controller.getProticPortFactory().newOboTerm();
        obo_polarity.getByAcc("MS:1000037", controller);   
        obo_native_spectrum_identifier_format = controller.getProticPortFactory().newOboTerm();
        obo_native_spectrum_identifier_format.getByAcc("MS:1000768", controller);
        obo_precursor_charge = controller.getProticPortFactory().newOboTerm();
        obo_precursor_charge.getByAcc("MS:1000041", controller);               
        
        OboTerm ionMz = controller.getProticPortFactory().newOboTerm();
        ionMz.getByAcc("MS:1000744", controller); 
        OboTerm unitMz = controller.getProticPortFactory().newOboTerm();
        unitMz.getByAcc("MS:1000040", controller); 
        this.cv_param_selected_ion_mz = new MzMlCvParam(ionMz, unitMz);
        
        OboTerm bits64 = controller.getProticPortFactory().newOboTerm();
        bits64.getByAcc("MS:1000523", controller); 
        this.cv_param_64bits = new MzMlCvParam(bits64);
        
        OboTerm noCompression = controller.getProticPortFactory().newOboTerm();
        noCompression.getByAcc("MS:1000576", controller); 
        this.cv_param_no_compression = new MzMlCvParam(noCompression);
        
        OboTerm mzArray = controller.getProticPortFactory().newOboTerm();
        mzArray.getByAcc("MS:1000514", controller); 
        this.cv_param_mz_array = new MzMlCvParam(mzArray, unitMz);
        
        OboTerm intenArray = controller.getProticPortFactory().newOboTerm();
        intenArray.getByAcc("MS:1000515", controller); 
        OboTerm numCount = controller.getProticPortFactory().newOboTerm();
        numCount.getByAcc("MS:1000131", controller); 
        this.cv_param_intensity_array = new MzMlCvParam(intenArray, numCount);
        
        
        logger.debug("constructor end");
    }




    /**
     * Sections are written in a fixed order: cvList, fileDescription, sampleList, softwareList,
     * then run. The root mzML element is still open when this method returns.
     */
    public void write(MsRun ms_run) throws XMLStreamException, ProticPortException{
        logger.debug("write(MsRun ms_run) begin");
        long duracel = System.currentTimeMillis();
        // Prefix and default namespace are bound before the root is started so the unprefixed
        // element names and the xsi:schemaLocation attribute resolve to these URIs.
        writer.setPrefix("xsi", xmlnsxsi);
        writer.setDefaultNamespace(namespaceURI);

        writer.writeStartElement("mzML"); 
        writer.writeNamespace("xsi", xmlnsxsi );
        writer.writeDefaultNamespace(namespaceURI);
        writer.writeAttribute("version", "1.1.0");
        writer.writeAttribute(xmlnsxsi, "schemaLocation", xsischemaLocation);
        
        writer.writeStartElement("cvList");
        // Count is fixed at 2 and must match the two cv children written below.
        writer.writeAttribute("count", "2");   
            writer.writeStartElement("cv");         
                writer.writeAttribute("id", "MS");
                writer.writeAttribute("fullName", "Proteomics Standards Initiative Mass Spectrometry Ontology");
                writer.writeAttribute("version", "2.38.0");
                writer.writeAttribute("URI", "http://psidev.cvs.sourceforge.net/*checkout*/psidev/psi/psi-ms/mzML/controlledVocabulary/psi-ms.obo");
            writer.writeEndElement();
            writer.writeStartElement("cv");          
                writer.writeAttribute("id", "PROTICdbO");
                writer.writeAttribute("fullName", "PROTICdb Ontology");
                writer.writeAttribute("version", "1.0");
                writer.writeAttribute("URI", "http://ontology.example/obo/proticdb_ontology.obo");
            writer.writeEndElement();
        writer.writeEndElement();   

        
        fr.lanvatia.moulon.proticport.model.collections.ProticFileList parent_file_list = ms_run.getProticFiles(controller);
        logger.debug("fileDescription begin");
        writer.writeStartElement("fileDescription");
            writer.writeStartElement("fileContent");
            writer.writeEndElement();
            writer.writeStartElement("sourceFileList");
                writer.writeAttribute("count", parent_file_list.size()+"");
                
        
                // One sourceFile per file of the run; location falls back to the file name when no
                // URI is stored.
                for (ProticFile parent_file : parent_file_list){
                    writer.writeStartElement("sourceFile");
                        defaultSourceFileRef = "RAW" +parent_file.getDbId();
                        logger.debug("defaultSourceFileRef " + defaultSourceFileRef);
                        writer.writeAttribute("id", defaultSourceFileRef);
                        writer.writeAttribute("name", parent_file.getFileName());
                        if (parent_file.getFileUri() != null)
                            writer.writeAttribute("location", parent_file.getFileUri());
                        else
                            writer.writeAttribute("location", parent_file.getFileName());
                    writer.writeEndElement();
                }
                

                
                
            writer.writeEndElement();
        writer.writeEndElement();
        logger.debug("fileDescription end");

        
        logger.debug("sampleList begin");
        writer.writeStartElement("sampleList"); 
            // Count is fixed at 1 because a run has exactly one sample. A missing sample or sample
            // name throws after the sample element was opened, leaving the document incomplete.
            writer.writeAttribute("count", "1");    
                writer.writeStartElement("sample");
                    MsSample msSample = ms_run.getMsSample(controller);
                    if (msSample == null)
                        throw new ProticPortException("ms sample is null");
                    writer.writeAttribute("id", "samp" + msSample.getDbId());
                    if (msSample.getSampleName() == null)
                        throw new ProticPortException("ms sample name is null");
                    writer.writeAttribute("name", msSample.getSampleName());
                writer.writeEndElement();
        writer.writeEndElement();       
        logger.debug("sampleList end");
        
        
        writer.writeStartElement("softwareList");
            MsDataProcessingList dataProcList = ms_run.getMsDataProcessings(controller);
            writer.writeAttribute("count", dataProcList.getSize()+"");
            // One software element per data processing, so two processings sharing a software
            // produce two elements with the same id.
            for (MsDataProcessing msDataProc : dataProcList){
                Software soft = msDataProc.getSoftware(controller);
                write(soft);
            }
        writer.writeEndElement();
        
        
        writer.writeStartElement("run");
            writer.writeAttribute("id",  "msrun" + ms_run.getDbId());
            if (defaultSourceFileRef != null)
                writer.writeAttribute("defaultSourceFileRef", defaultSourceFileRef);
      
            logger.debug("spectrumList begin");
            writer.writeStartElement("spectrumList");   
                // Reset here so indexes restart at 0 for each run written by this instance.
                spectrumListIndex = 0;
                // The count comes from the run's stored spectrum count, not from counting what the
                // iterator yields.
                writer.writeAttribute("count", ms_run.getSpectrumCount().toString());
                SpectrumIterator iter = ms_run.getSpectrumIterator(controller);
                while (iter.hasNext()){
                    write(iter.next());
                } 
            writer.writeEndElement();
            
        writer.writeStartElement("chromatogramList");            
        writer.writeEndElement();
        // Closes run; chromatogramList is written empty.
        writer.writeEndElement();

        logger.info("Duration creating mzML xml document: " + (System.currentTimeMillis() - duracel) + " ms");
        // Cached model data is released only after the whole run has been streamed.
        controller.clearCache();
    }

        
    /**
     * Writes the software's name term, its type term, then one cvParam for each exact synonym of
     * the name term, all with the default empty-free value from MzMlCvParam.
     */
    private void write(Software soft) throws XMLStreamException, ProticPortException{
        writer.writeStartElement("software");
            writer.writeAttribute("id", "SO" + soft.getDbId());
            writer.writeAttribute("version", soft.getVersion());
            OboTerm name = soft.getTerm(controller);
            this.write(new MzMlCvParam(name));
            OboTerm type = soft.getTypeTerm(controller);
            this.write(new MzMlCvParam(type));
            
            OboTermList terms =  name.getExactSynonyms(controller);
            for (OboTerm term : terms){
                this.write(new MzMlCvParam(term));
            }
        writer.writeEndElement();   
    }
    
    private void write(Spectrum spectrum) throws XMLStreamException, ProticPortException{
        writer.writeStartElement("spectrum");
        
        // The database-id form is kept only when the native identifier term does not carry the
        // expected accession.
        String spectrum_id ="spectrumdbid="+spectrum.getDbId();//default is spectrum dbid
        if (obo_native_spectrum_identifier_format.getAcc().equals("MS:1000768")){
            // Turns plus signs to spaces, trims, then turns spaces back to plus signs, which drops
            // leading and trailing plus signs. Example: "+12+13+" becomes " 12 13 ", then "12 13",
            // then "12+13", giving "controllerType=0 controllerNumber=1 scan=12+13".
            spectrum_id = "controllerType=0 controllerNumber=1 scan=" + spectrum.getAcquisitionNumberCode().replace("+", " ").trim().replace(" ", "+");
        }           
        
        writer.writeAttribute("id", spectrum_id);
        // Registered before the precursors below are written, so a precursor referring to this
        // same spectrum also resolves.
        spectrumDbId2XmlId.put(spectrum.getDbId(), spectrum_id);
        writer.writeAttribute("index", this.spectrumListIndex.toString());
        Integer nbPeaks = spectrum.getPeaksCount(controller); 
        // A spectrum with no peak count is written with defaultArrayLength 0.
        if (nbPeaks==null)
                nbPeaks = 0;
        writer.writeAttribute("defaultArrayLength", nbPeaks.toString());
        
        PrecursorIterator iterPrec = spectrum.getPrecursorIterator();
        // Precursors are collected first because the precursorList count must be written before
        // its children; the list element is omitted when there are none.
        ArrayList<Precursor> listPrec = new ArrayList(); 
        while (iterPrec.hasNext()){
            listPrec.add(iterPrec.next()) ; 
        }
        
        if(listPrec.size() > 0){
            writer.writeStartElement("precursorList");
                writer.writeAttribute("count", listPrec.size()+"");
                for (Precursor precursor : listPrec)
                    this.write(precursor);
            writer.writeEndElement();  
        }
            
        writer.writeStartElement("binaryDataArrayList"); 
            // Count is fixed at 2 for the m/z array and the intensity array that follow.
            writer.writeAttribute("count", "2");
            writer.writeStartElement("binaryDataArray");
            String mzbinary = null;
            try{ mzbinary = spectrum.getBase64Mz(controller, true, false); }
            catch(ProticDataNotFoundException e){}
            if (mzbinary==null)
                mzbinary = "";
            writer.writeAttribute("encodedLength", mzbinary.length() + "");
            this.write(this.cv_param_64bits);
            this.write(this.cv_param_no_compression);
            this.write(this.cv_param_mz_array);
            writer.writeStartElement("binary"); 
                writer.writeCharacters(mzbinary);
            writer.writeEndElement(); 
            writer.writeEndElement(); 
            
            writer.writeStartElement("binaryDataArray");
            // Unlike the m/z call, nothing is caught here, so an exception from the intensity
            // lookup leaves this method and stops the run.
            String intbinary = spectrum.getBase64Intensity(controller, true, false);
            if (intbinary==null)
                intbinary = "";
                // encodedLength is the length of the Base64 text, not the number of values.
                writer.writeAttribute("encodedLength", intbinary.length()+ "");
                this.write(this.cv_param_64bits);
                this.write(this.cv_param_no_compression);
                this.write(this.cv_param_intensity_array);
                writer.writeStartElement("binary");
                    writer.writeCharacters(intbinary);
                    
                writer.writeEndElement(); 
            writer.writeEndElement(); 
        
        // Closes binaryDataArrayList; the index is raised before the spectrum element closes,
        // which does not affect the attribute already written.
        writer.writeEndElement(); 
        this.spectrumListIndex++;
        
        writer.writeEndElement();
        
    }
    

    
    
    /**
     * Writes one precursor with a spectrumRef to the earlier spectrum's XML id, and a single
     * selectedIon holding the m/z when the ion selection parameters carry a numeric value for the
     * looked-up term. Throws when the referenced spectrum was not written before.
     */
    private void write(Precursor precursor) throws XMLStreamException, ProticPortException{      
        logger.debug("write(Precursor precursor) begin");
        writer.writeStartElement("precursor");
        logger.debug("getRefSpectrumId " + precursor.getRefSpectrumId());
        // Map keys are Long, so the reference id is boxed to Long before lookup.
        if (spectrumDbId2XmlId.get(new Long(precursor.getRefSpectrumId())) != null)  {//the referenced spectrum must already have been written
            writer.writeAttribute("spectrumRef", spectrumDbId2XmlId.get(Long.valueOf(precursor.getRefSpectrumId())));

            ParametersList paramList = precursor.getParameterIonSelectionList();
            // The parameter is matched on the unit term held by the shared selected ion cvParam.
            Parameter param_prec_mz =  paramList.getParameterByOboTerm(cv_param_selected_ion_mz.getUnitOboTerm());
            writer.writeStartElement("selectedIonList");
                writer.writeAttribute("count", "1");
                writer.writeStartElement("selectedIon");  
                logger.debug("selectedIon begin");
                // Without a numeric value the selectedIon element is written empty, and the shared
                // cvParam keeps its previous value unused.
                if (param_prec_mz!=null && param_prec_mz.getNumValue()!=null){
                    cv_param_selected_ion_mz.setValue(param_prec_mz.getNumValue().toString());
                    this.write(cv_param_selected_ion_mz);
                }
                writer.writeEndElement();
            writer.writeEndElement();
        writer.writeEndElement();
        logger.debug("write(Precursor precursor) end");
        }
        else {
            throw new ProticPortException("can not find reference spectrum dbid " + precursor.getRefSpectrumId() + " for current spectrum " + precursor.getSpectrumId() );
        }
    }
    
    /**
     * Writes one cvParam element; the value attribute is always written, and the three unit
     * attributes only when the parameter has a unit accession, as for params built with a unit
     * term.
     */
    private void write (MzMlCvParam cv_param) throws XMLStreamException{
        writer.writeStartElement("cvParam");
        writer.writeAttribute("cvRef", cv_param.getCvRef());
        writer.writeAttribute("accession", cv_param.getAccession());
        writer.writeAttribute("name", cv_param.getName());
        writer.writeAttribute("value", cv_param.getValue());
        if (cv_param.getUnitAccession() != null){
            writer.writeAttribute("unitCvRef", cv_param.getUnitCvRef());
            writer.writeAttribute("unitAccession", cv_param.getUnitAccession());
            writer.writeAttribute("unitName", cv_param.getUnitName());
        }
        writer.writeEndElement();           
    }
    
}
