/*
 * Serializes one MsRun as an mzXML 2.0 element tree through a StAX XMLStreamWriter supplied by the
 * caller, pulling the run's data through the Controller. The constructor resolves a fixed set of
 * OBO terms once by accession, and the write overloads then use them to pick parameters out of
 * parameter lists. write(MsRun) is the entry point: it emits the root and msRun elements, then
 * parent files, instruments, data processings and the level-one spectra. Each spectrum writes its
 * precursors, its peaks and then, recursively, its child spectra inside its own scan element. No
 * document start or end is written here, and the controller cache is cleared only after a run
 * completes without error.
 */
package fr.lanvatia.moulon.utils.ppxmloutput;

import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.collections.MsDataProcessingList;
import fr.lanvatia.moulon.proticport.model.collections.MsInstrumentList;
import fr.lanvatia.moulon.proticport.model.collections.ParametersList;
import fr.lanvatia.moulon.proticport.model.collections.ProticFileList;
import fr.lanvatia.moulon.proticport.model.entities.MsAnalyser;
import fr.lanvatia.moulon.proticport.model.entities.MsDataProcessing;
import fr.lanvatia.moulon.proticport.model.entities.MsInstrument;
import fr.lanvatia.moulon.proticport.model.entities.MsRun;
import fr.lanvatia.moulon.proticport.model.entities.OboTerm;
import fr.lanvatia.moulon.proticport.model.entities.Parameter;
import fr.lanvatia.moulon.proticport.model.entities.Precursor;
import fr.lanvatia.moulon.proticport.model.entities.ProticFile;
import fr.lanvatia.moulon.proticport.model.entities.Software;
import fr.lanvatia.moulon.proticport.model.entities.Spectrum;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;
import fr.lanvatia.moulon.proticport.model.iterators.MsAnalyserIterator;
import fr.lanvatia.moulon.proticport.model.iterators.PrecursorIterator;
import fr.lanvatia.moulon.proticport.model.iterators.SpectrumIterator;

import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;

import org.apache.log4j.Logger;

/**
 * This class write an XML file from a MsRun object. The output is compatible
 * with the mzXML schema 2.0 (mzXML_idx_2.0.xsd).
 * 
 */
public class MzXmlWriter extends PpXmlWriterBase {
    /**
     * Shared by every instance; most steps log at debug level, and only the overall duration is
     * logged at info level.
     */
    private static final Logger logger = Logger.getLogger(MzXmlWriter.class);

    // namespace used in the output file
    static String namespaceURI = "http://sashimi.sourceforge.net/schema_revision/mzXML_2.0";
    /**
     * Bound to the "xsi" prefix so that the schemaLocation attribute below is written in the XML
     * Schema instance namespace.
     */
    static String xmlnsxsi = "http://www.w3.org/2001/XMLSchema-instance";
    /**
     * Holds a namespace URI and a schema location separated by a space, which is the pair format
     * the xsi:schemaLocation attribute expects.
     */
    static String xsischemaLocation = "http://sashimi.sourceforge.net/schema_revision/mzXML_2.0 http://sashimi.sourceforge.net/schema_revision/mzXML_2.0/mzXML_idx_2.0.xsd";

    // usual obo Terms
    OboTerm obo_polarity = this.controller.getProticPortFactory().newOboTerm();

    /**
     * Filled by the constructor; parameters are matched against these term objects, so each must
     * be resolved before any write call.
     */
    OboTerm instrument_vendor;
    OboTerm ms_model;
    OboTerm scan_type;
    OboTerm precursor_mz;
    OboTerm precursor_charge;
    OboTerm obo_name_instrument_vendor;
    OboTerm obo_instrument_model;
    OboTerm obo_ms_ionization_type;
    OboTerm obo_ms_detector_type;

    /**
     * Default constructor.
     * 
     * @param controller  
     *          the controller managing the storage
     * @param writer
     *          an XMLStreamWriter
     * @throws ProticPortException
     *          ProticPortException
     */
    MzXmlWriter(Controller controller, XMLStreamWriter writer) throws ProticPortException {
        // The obo_polarity field initializer runs only after this call returns, which is why it
        // can already use this.controller.
        super(controller, writer);

        // The return value is ignored; getByAcc is called on the term itself, and the later
        // getParameterByOboTerm lookups compare against that same object.
        obo_polarity.getByAcc("MS:1000037", controller);
        instrument_vendor = this.controller.getProticPortFactory().newOboTerm();
        // The same accession is resolved again below into obo_name_instrument_vendor;
        // write(MsInstrument) uses that second field.
        instrument_vendor.getByAcc("MS:1000030", controller);
        ms_model = this.controller.getProticPortFactory().newOboTerm();
        // Also resolved again into obo_instrument_model, which is the field that
        // write(MsInstrument) reads.
        ms_model.getByAcc("MS:1000031", controller);
        scan_type = this.controller.getProticPortFactory().newOboTerm();
        scan_type.getByAcc("MS:1000017", controller);
        precursor_mz = this.controller.getProticPortFactory().newOboTerm();
        precursor_mz.getByAcc("MS:1000040", controller);
        precursor_charge = this.controller.getProticPortFactory().newOboTerm();
        precursor_charge.getByAcc("MS:1000041", controller);
        obo_name_instrument_vendor = this.controller.getProticPortFactory().newOboTerm();
        obo_name_instrument_vendor.getByAcc("MS:1000030", controller);
        obo_instrument_model = this.controller.getProticPortFactory().newOboTerm();
        obo_instrument_model.getByAcc("MS:1000031", controller);
        obo_ms_ionization_type = this.controller.getProticPortFactory().newOboTerm();
        obo_ms_ionization_type.getByAcc("MS:1000008", controller);
        obo_ms_detector_type = this.controller.getProticPortFactory().newOboTerm();
        obo_ms_detector_type.getByAcc("MS:1000026", controller);
    }

    /**
     * Write a MsRun in mzXML format.
     * 
     * @param ms_run
     *          the MsRun object to export
     * @throws XMLStreamException
     *          XMLStreamException
     * @throws ProticPortException
     *          ProticPortException        
     */
    public void write(MsRun ms_run) throws XMLStreamException, ProticPortException {
        logger.debug("write(MsRun ms_run) begin");
        long duracel = System.currentTimeMillis();
        // These two calls only bind the prefix and default namespace in the writer's context; no
        // xmlns attributes are emitted until writeNamespace and writeDefaultNamespace run on the
        // root element.
        writer.setPrefix("xsi", xmlnsxsi);
        writer.setDefaultNamespace(namespaceURI);

        writer.writeStartElement("mzXML");
        // Namespace declarations must follow writeStartElement directly, before any child element
        // is started, or the writer rejects them.
        writer.writeNamespace("xsi", xmlnsxsi);
        writer.writeDefaultNamespace(namespaceURI);
        // The xsi prefix comes from the binding made above, giving xsi:schemaLocation on the root.
        writer.writeAttribute(xmlnsxsi, "schemaLocation", xsischemaLocation);

        writer.writeStartElement("msRun");
        // The count comes from the store through the controller and is written before any scan is
        // emitted.
        writer.writeAttribute("scanCount", ms_run.getSpectrumCount(controller).toString());
        // getting proticFiles
        
        ProticFileList parent_file_list = ms_run.getProticFileList(controller);
        // Writes one empty parentFile per stored file, with the file type fixed to RAWData.
        for (ProticFile parent_file : parent_file_list) {
            writer.writeStartElement("parentFile");
            writer.writeAttribute("fileName", parent_file.getFileName());
            writer.writeAttribute("fileType", "RAWData");
            writer.writeEndElement();
        }
        logger.debug("ms_run.getProticFiles() end");

        // exporting MsInstruments
        MsInstrumentList instrument_list = ms_run.getMsInstruments(controller);
        // Instruments, then data processings, then scans: this order follows the element sequence
        // the mzXML schema requires inside msRun.
        for (MsInstrument instrument : instrument_list) {
            write(instrument);
        }


        // writing MSDataProcessings
        MsDataProcessingList dataProcList = ms_run.getMsDataProcessings(controller);
        for (MsDataProcessing msDataProc : dataProcList) {
            write(msDataProc);
        }

        // writing MS1 scan
        logger.debug("ms_run.getMsLevelOneSpectrumsIterator() begin");
        // Only level-one spectra are iterated here; higher levels are reached through the
        // recursion in write(Spectrum) and end up nested in their parent scan.
        SpectrumIterator iter = ms_run.getMsLevelOneSpectrumsIterator(controller);
        while (iter.hasNext()) {
            Spectrum spectrum = iter.next();
            write(spectrum);
            // helps with the memory garbage collector
            spectrum = null;
        }
        logger.debug("ms_run.getMsLevelOneSpectrumsIterator() end");
        // The duration is measured before the closing tags are written and before the cache is
        // cleared.
        logger.info("Duration creating mzXml xml document: " + (System.currentTimeMillis() - duracel) + " ms");

        writer.writeEndElement();// msRun

        writer.writeEndElement();// mzXML

        // Reached only if every step above succeeded; an exception skips the cache clear.
        controller.clearCache();

    }

    /**
     * Write a MsDataProcessing in mzXML format.
     * 
     * @param msDataProc should not be null
     *       the MsDataProcessing object to export
     */
    private void write(MsDataProcessing msDataProc) {
        logger.debug("write(MsDataProcessing msDataProc) begin");

        // Any failure, checked or not, is rethrown as an unchecked IllegalStateException, unlike
        // the other overloads, which declare checked exceptions.
        try {
            writer.writeStartElement("dataProcessing");
            writer.writeStartElement("software");
            // The type and name attributes come from the names of the software's two terms; only
            // the version is read from the software itself.
            Software soft = msDataProc.getSoftware(controller);
            writer.writeAttribute("type", soft.getTypeTerm(controller).getName());
            writer.writeAttribute("name", soft.getTerm(controller).getName());
            writer.writeAttribute("version", soft.getVersion());
            // The empty comments element goes inside software, and the empty processingMethod
            // element becomes its sibling inside dataProcessing.
            writer.writeStartElement("comments");
            writer.writeEndElement();
            writer.writeEndElement();
            writer.writeStartElement("processingMethod");
            writer.writeEndElement();
            writer.writeEndElement();
        }
        catch (Exception e) {
            logger.error(e.getMessage());
            throw new IllegalStateException("ERROR writing data processing " + e.getMessage(), e);
        } 
        logger.debug("write(MsDataProcessing msDataProc) end");
    }

    /**
     * Write a Spectrum in mzXML format.
     * 
     * @param spectrum
     *          the spectrum to export
     * @throws XMLStreamException
     *          XMLStreamException
     * @throws ProticPortException
     *          ProticPortException            
     */
    protected void write(Spectrum spectrum) throws XMLStreamException, ProticPortException {
        logger.debug("write(Spectrum spectrum) begin");
        Parameter cvParam;

        // Rejects null before any element is opened, so the output stays well-formed in this case.
        if (spectrum == null) {
            throw new ProticPortException("spectrum is null");
        }
        try {
            logger.debug("getParameterList begin");
            // Fetched once and used for both the polarity lookup and the scan type lookup below.
            ParametersList paramList = spectrum.getParameterList(controller);// used
            // for
            // parameters
            // like
            // ms_polarity
            logger.debug("getParameterList end");

            cvParam = null;

            logger.debug("scan begin");
            writer.writeStartElement("scan");
            // For example, the code "+12" becomes " 12" and is then trimmed to "12"; a plus sign
            // in the middle becomes a space that is kept.
            writer.writeAttribute("num", spectrum.getAcquisitionNumberCode().replace("+", " ").trim());
            writer.writeAttribute("msLevel", spectrum.getMsLevel().toString());
            // Optional attributes are written only when their getter returns non-null, and each of
            // these getters is called twice.
            if (spectrum.getPeaksCount(controller) != null) {
                writer.writeAttribute("peaksCount", spectrum.getPeaksCount(controller).toString());
            }
            // Written as an xs:duration in seconds; for example, 125.4 seconds gives "PT125.4S".
            writer.writeAttribute("retentionTime", "PT" + spectrum.getRetentionTimeInSeconds() + "S");

            logger.debug("obo_polarity begin");
            // The attribute is omitted when there is no parameter; only the exact text "negative"
            // yields "-", and any other text yields "+".
            cvParam = paramList.getParameterByOboTerm(obo_polarity);
            if (cvParam != null) {
                if (cvParam.getTextValue().equals("negative")) {
                    writer.writeAttribute("polarity", "-");
                }
                else {
                    writer.writeAttribute("polarity", "+");
                }
            }

            // The parameter's text is copied as is into scanType.
            cvParam = paramList.getParameterByOboTerm(scan_type);
            if (cvParam != null && cvParam.getTextValue() != null) {
                writer.writeAttribute("scanType", cvParam.getTextValue());
            }

            if (spectrum.getRangeStart() != null) {
                writer.writeAttribute("startMz", spectrum.getRangeStart().toString());
            }
            if (spectrum.getRangeStop() != null) {
                writer.writeAttribute("endMz", spectrum.getRangeStop().toString());
            }
            if (spectrum.getLowestMz(controller) != null) {
                writer.writeAttribute("lowMz", spectrum.getLowestMz(controller).toString());
            }
            if (spectrum.getHighestMz(controller) != null) {
                writer.writeAttribute("highMz", spectrum.getHighestMz(controller).toString());
            }
            if (spectrum.getBasePeakMz(controller) != null) {
                writer.writeAttribute("basePeakMz", spectrum.getBasePeakMz(controller).toString());
            }
            if (spectrum.getBasePeakIntensity(controller) != null) {
                writer.writeAttribute("basePeakIntensity", spectrum.getBasePeakIntensity(controller).toString());
            }
            if (spectrum.getTotalIonCurrent(controller) != null) {
                writer.writeAttribute("totIonCurrent", spectrum.getTotalIonCurrent(controller).toString());
            }
            // writing precursors for MS2 Spectrum
            PrecursorIterator iterPrec = spectrum.getPrecursorIterator();
            while (iterPrec.hasNext()) {
                write(iterPrec.next());
            }
            
            // peaks
            logger.debug("peaks begin");
            writer.writeStartElement("peaks");
            // Fixed at 32-bit precision in big-endian order with m/z-intensity pairs; these
            // attributes must describe however getBase64Peaks encodes the array.
            writer.writeAttribute("precision", "32");
            writer.writeAttribute("byteOrder", "network");

            // default parameter value for order.
            writer.writeAttribute("pairOrder", "m/z-int");

            String base64Peaks = spectrum.getBase64Peaks(controller, false, true, "m/z-int");
            // With no encoded peaks, an empty peaks element is still written.
            if (base64Peaks != null) {
                writer.writeCharacters(base64Peaks);
            }
            writer.writeEndElement();// peaks

            // Children are written before this scan's end tag, so each child scan nests inside its
            // parent; the recursion is as deep as the chain of MS levels.
            SpectrumIterator iter = spectrum.getMsLevelChildSpectrumsIterator(controller);
            while (iter.hasNext()) {
                Spectrum spectrum_child = iter.next();
                write(spectrum_child);
                // helps with the memory garbage collector
                spectrum_child = null;
            }

            // helps with the memory garbage collector
            iter = null;

            writer.writeEndElement(); // scan
        }
        catch (Exception e) {
            logger.error("ERROR writing spectrum " + e.getMessage());
            throw new ProticPortException("ERROR writing spectrum " + e.getMessage(), e);
        }
    }

   
    /**
     * Write the MsInstrument in mzXML format.
     * 
     * @param instrument
     *          the instrument to export
     * @throws XMLStreamException
     *          XMLStreamException
     * @throws ProticPortException
     *          ProticPortException            
     */
    protected void write(MsInstrument instrument) throws XMLStreamException, ProticPortException {
        logger.debug("write(MsInstrument instrument) begin");

        writer.writeStartElement("msInstrument");

        // The loop only logs the text of each parameter; getParameter() is read as an untyped
        // list, hence the cast.
        ParametersList paramList = instrument.getParameterList();
        for (int i = 0; i < paramList.size(); i++) {
            logger.debug("param : " + ((Parameter) paramList.getParameter().get(i)).getTextValue());
        }

        // manufacturer
        Parameter param_name_instrument_vendor = paramList.getParameterByOboTerm(obo_name_instrument_vendor);
        if (param_name_instrument_vendor != null && param_name_instrument_vendor.getTextValue() != null) {
            writer.writeStartElement("msManufacturer");
            writer.writeAttribute("category", "msManufacturer");
            writer.writeAttribute("value", param_name_instrument_vendor.getTextValue());
            writer.writeEndElement();
        }

        // model
        Parameter param = paramList.getParameterByOboTerm(obo_instrument_model);
        if (param != null && param.getTextValue() != null) {
            writer.writeStartElement("msModel");
            writer.writeAttribute("category", "msModel");
            writer.writeAttribute("value", param.getTextValue());
            writer.writeEndElement();
        }

        // source
        ParametersList paramListSource = instrument.getParameterListSource();
        // The ionization type is looked up in the instrument's source list, not in its main
        // parameter list.
        param = paramListSource.getParameterByOboTerm(obo_ms_ionization_type);
        if (param != null && param.getTextValue() != null) {
            writer.writeStartElement("msIonisation");
            writer.writeAttribute("category", "msIonisation");
            writer.writeAttribute("value", param.getTextValue());
            writer.writeEndElement();// msIonisation
        }

        // analyser
        MsAnalyserIterator iterMsAnalyser = instrument.getMsAnalyserIterator();
        // Writes one msMassAnalyzer per analyser, between ionisation and detector as the schema
        // sequence places it.
        while (iterMsAnalyser.hasNext()) {
            write(iterMsAnalyser.next());
        }

        // detector
        ParametersList paramListDetector = instrument.getParameterListDetector();
        // The detector type is looked up in the instrument's separate detector parameter list.
        param = paramListDetector.getParameterByOboTerm(obo_ms_detector_type);
        if (param != null && param.getTextValue() != null) {
            writer.writeStartElement("msDetector");
            writer.writeAttribute("category", "msDetector");
            writer.writeAttribute("value", param.getTextValue());
            writer.writeEndElement();// msDetector
        }
        writer.writeEndElement();// msInstrument
        logger.debug("write(MsInstrument instrument) end");
    }

    
    /**
     * To export Precursor parameter, particulary the ion selection parameters and precursor peak
     * information.
     * 
     * @param precursor
     *          the Precursor to export
     * @throws ProticPortException
     *          ProticPortException
     * @throws XMLStreamException
     *          XMLStreamException            
     */
    private void write(Precursor precursor) throws ProticPortException, XMLStreamException {

        // Only the ion selection parameters are read; the precursor m/z and charge are both looked
        // up there.
        ParametersList paramList = precursor.getParameterIonSelectionList();
        // The element is always opened, so a precursor without an m/z parameter still produces an
        // empty precursorMz.
        writer.writeStartElement("precursorMz");
        // mandatory parameter  -> cvParam          
        Parameter param_prec_mz = paramList.getParameterByOboTerm(precursor_mz);
        if (param_prec_mz != null) {
            Parameter param_prec_charge = paramList.getParameterByOboTerm(precursor_charge);
            // The charge attribute has to be written before writeCharacters, because StAX accepts
            // attributes only while the start tag is still open.
            if (param_prec_charge != null && param_prec_charge.getNumValue() != null) {
                writer.writeAttribute("precursorCharge", param_prec_charge.getNumValue().toString());
            }
            if (param_prec_mz.getNumValue() != null) {
                // The m/z value becomes the element's text content.
                writer.writeCharacters(param_prec_mz.getNumValue().toString());
            }
        }
        writer.writeEndElement();
    }
    
    
    /**
     * Writes one msMassAnalyzer element whose category is fixed and whose value is empty; nothing
     * is read from the analyser object.
     */
    private void write(MsAnalyser msAnalyser) throws XMLStreamException {

        writer.writeStartElement("msMassAnalyzer");
        writer.writeAttribute("category", "msMassAnalyzer");
        writer.writeAttribute("value", "");
        writer.writeEndElement();// msMassAnalyzer

    }

}
