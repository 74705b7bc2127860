/*
 * Reads an mzXML document through SAX callbacks and writes its content into the PROTICdb model
 * through the Controller. That content is a sample and run (either created or loaded by id),
 * source files, instrument parameters, data-processing software, spectra with their peaks, and
 * precursors. The constructor loads each controlled-vocabulary term once by accession, so later
 * callbacks can attach parameters without further lookups. Order matters: the run callback sets
 * msRun and msSample, which the file, instrument, dataProcessing and scan callbacks then
 * dereference. Each scan start creates and stores a Spectrum and pushes it on stackSpectrum, and
 * each scan end pops it. The attributes of peaks set the encoding used when that element's text is
 * decoded at its end. Model errors are rethrown as SAXException, which stops the parse.
 */
package fr.lanvatia.moulon.utils.input.saxhandlers;

import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.ProticPortFactory;
import fr.lanvatia.moulon.proticport.model.collections.OboTermList;
import fr.lanvatia.moulon.proticport.model.collections.PeptideHitList;
import fr.lanvatia.moulon.proticport.model.collections.ProticFileList;
import fr.lanvatia.moulon.proticport.model.entities.MsDataProcessing;
import fr.lanvatia.moulon.proticport.model.entities.MsInstrument;
import fr.lanvatia.moulon.proticport.model.entities.MsRun;
import fr.lanvatia.moulon.proticport.model.entities.MsSample;
import fr.lanvatia.moulon.proticport.model.entities.OboTerm;
import fr.lanvatia.moulon.proticport.model.entities.Parameter;
import fr.lanvatia.moulon.proticport.model.entities.PeptideHit;
import fr.lanvatia.moulon.proticport.model.entities.Precursor;
import fr.lanvatia.moulon.proticport.model.entities.ProticFile;
import fr.lanvatia.moulon.proticport.model.entities.Software;
import fr.lanvatia.moulon.proticport.model.entities.Spectrum;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticDataNotFoundException;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;
import fr.lanvatia.moulon.proticport.model.loaders.MzXmlLoader;
import fr.lanvatia.moulon.utils.SaxBaseHandler;

import java.util.HashMap;
import java.util.Stack;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.SAXNotRecognizedException;

/**
 * SAX handler that turns mzXML elements into model entities, keeping per-run and per-scan state in
 * fields between callbacks.
 */
public class HandlerMzXml extends SaxBaseHandler {
    private static final Logger logger = Logger.getLogger(HandlerMzXml.class);

    MzXmlLoader loader;
    Controller controller;
    OboTerm obo_polarity;
    OboTerm instrument_vendor;
    OboTerm ms_model;
    OboTerm scan_type;
    OboTerm precursor_mz;
    OboTerm precursor_charge;
    OboTerm obo_name_instrument_vendor;
    OboTerm obo_instrument_model;
    OboTerm obo_ms_ionization_type;
    OboTerm obo_ms_detector_type;
    OboTerm obo_retention_time;
    OboTerm obo_ms_peak_list_software;
    /**
     * Number of scans started so far; the run callback resets it to 0, and it is the progress
     * numerator.
     */
    Integer scanCount = null;
    /**
     * Total scan count from the run's scanCount attribute; it stays null when that attribute is
     * absent, and progress is then reported without a total.
     */
    Integer scanCountTot = null;
    private ProticPortFactory factory;
    private MsRun msRun = null;
    private Boolean isMzXml = null;
    private MsSample msSample = null;
    private Spectrum spectrum = null;
    /**
     * Spectra of the scans currently open; because scans nest, the entry just below the top is the
     * scan enclosing the current one.
     */
    protected Stack<Spectrum> stackSpectrum = new Stack<Spectrum>();
    /**
     * Spectra by their first acquisition number, used to resolve precursorScanNum; a repeated num
     * replaces the earlier entry.
     */
    protected HashMap<Long, Spectrum> spectrumHash = new HashMap<Long, Spectrum>();
    private Precursor precursor;
    /**
     * Encoding of the current peaks block, reset and then set from its attributes each time peaks
     * starts, and read when peaks ends.
     */
    boolean isPrecision64;
    boolean bigendian;
    String pair_order;
    /**
     * Spectrum type given to every spectrum created afterwards; a dataProcessing centroided
     * attribute changes it, so it only affects scans that start after that element.
     */
    String overall_spectrum_type = "continuous";
    private MsDataProcessing msDataProcessing = null;
    private MsInstrument msInstrument = null;
    /**
     * Ensures msRun.update runs once, at the first scan, so that a sample name changed by
     * parentFile is saved before any spectra are written.
     */
    private boolean msRunUpdated = false;
    private OboTerm obo_PROTICdb_software_names;

    /**
     * Resolves every OBO term used later by its accession, each into a new term object; a failed
     * lookup propagates as ProticPortException, so the handler is never built with missing terms.
     */
    public HandlerMzXml(MzXmlLoader loader, Controller controller) throws ProticPortException {
        logger.debug("HandlerMzXml begin");
        this.loader = loader;
        this.controller = controller;
        factory = controller.getProticPortFactory();

        obo_retention_time = controller.getProticPortFactory().newOboTerm();
        obo_retention_time.getByAcc("MS:1000039", controller);
        obo_polarity = controller.getProticPortFactory().newOboTerm();
        obo_polarity.getByAcc("MS:1000037", controller);
        instrument_vendor = controller.getProticPortFactory().newOboTerm();
        instrument_vendor.getByAcc("MS:1000030", controller);
        ms_model = controller.getProticPortFactory().newOboTerm();
        ms_model.getByAcc("MS:1000031", controller);
        obo_PROTICdb_software_names = controller.getProticPortFactory().newOboTerm();
        obo_PROTICdb_software_names.getByAcc("PROTICdbO:0000075", controller);
        obo_ms_peak_list_software = controller.getProticPortFactory().newOboTerm();
        obo_ms_peak_list_software.getByAcc("PROTICdbO:0000273", controller);
        scan_type = controller.getProticPortFactory().newOboTerm();
        scan_type.getByAcc("MS:1000017", controller);
        precursor_mz = controller.getProticPortFactory().newOboTerm();
        precursor_mz.getByAcc("MS:1000040", controller);
        precursor_charge = controller.getProticPortFactory().newOboTerm();
        precursor_charge.getByAcc("MS:1000041", controller);
        obo_name_instrument_vendor = controller.getProticPortFactory().newOboTerm();
        obo_name_instrument_vendor.getByAcc("MS:1000030", controller);
        obo_instrument_model = controller.getProticPortFactory().newOboTerm();
        obo_instrument_model.getByAcc("MS:1000031", controller);
        obo_ms_ionization_type = controller.getProticPortFactory().newOboTerm();
        obo_ms_ionization_type.getByAcc("MS:1000008", controller);
        obo_ms_detector_type = controller.getProticPortFactory().newOboTerm();
        obo_ms_detector_type.getByAcc("MS:1000026", controller);

    }

    /**
     * Only reports progress; this method does no commit itself.
     */
    @Override
    public void endDocument() throws SAXException {
        loader.progressMessage("end of file reached : comiting transaction", null, null);
    }

    /**
     * Decides the document type from the first element seen, unless the mzXML handler has already
     * set isMzXml. For example, a root named mzData sets isMzXml to false and throws
     * SAXNotRecognizedException, which aborts parsing.
     */
    @Override
    protected void startUnknownElement(String nameSpaceUri, String sName, String qName, Attributes attrs)
            throws SAXException {
        logger.debug("startUnknownElement " + qName);
        if (isMzXml == null) {
            if (!qName.equals("mzXML")) {
                isMzXml = false;
                throw new SAXNotRecognizedException("this is not an MzXml file");
            } else {
                isMzXml = true;
            }
        }

        // children of msInstrument have no dedicated handler
        if (stack.get(stack.size() - 2).equals("msInstrument")) {
            startInmsInstrument(nameSpaceUri, sName, qName, attrs);
        }

    }

    /**
     * Turns an instrument child's value attribute into a parameter on the current msInstrument,
     * which must already exist. The manufacturer and model become additional parameters, and the
     * model also becomes the instrument name. Ionisation becomes a source parameter and the
     * detector a detector parameter. A child without a value adds nothing, and msMassAnalyzer and
     * software are accepted but record nothing.
     */
    private void startInmsInstrument(String nameSpaceUri, String sName, String qName, Attributes attrs)
            throws SAXException {
        logger.debug("startInmsInstrument " + qName);
        if (qName.equals("msManufacturer")) {

            logger.debug("msManufacturer begin ");
            if (attrs.getValue("value") != null) {
                logger.debug("msManufacturer value : " + attrs.getValue("value"));
                Parameter param = msInstrument.newAdditionalParameter(obo_name_instrument_vendor);
                param.setTextValue(attrs.getValue("value"));

            }
        }
        if (qName.equals("msModel")) {

            logger.debug("msModel begin ");
            if (attrs.getValue("value") != null) {
                Parameter param = msInstrument.newAdditionalParameter(obo_instrument_model);
                param.setTextValue(attrs.getValue("value"));
                msInstrument.setName(attrs.getValue("value"));
            }
        }
        if (qName.equals("msIonisation")) {

            logger.debug("msIonisation begin ");
            if (attrs.getValue("value") != null) {
                Parameter param = msInstrument.newSourceParameter(obo_ms_ionization_type);
                param.setTextValue(attrs.getValue("value"));

            }
        }
        if (qName.equals("msMassAnalyzer")) {

        }
        if (qName.equals("msDetector")) {
            logger.debug("msDetector begin ");

            if (attrs.getValue("value") != null) {
                Parameter param = msInstrument.newDetectorParameter(obo_ms_detector_type);
                param.setTextValue(attrs.getValue("value"));
            }
        }
        if (qName.equals("software")) {

        }

    }

    /**
     * Creates the instrument under the current run; msRun must already be set by the run callback,
     * and the new instrument receives the later child parameters.
     */
    public void startElementmsInstrument(String nameSpaceUri, Attributes attrs) throws SAXException {
        try {
            logger.debug("startElementmsInstrument begin");
            msInstrument = this.msRun.newMsInstrument(controller);
        } catch (ProticPortException e) {
            logger.error("ProticPortException " + e.getMessage());
            throw new SAXException(e.getMessage());
        }
    }

    public void startElementmzXML(String nameSpaceUri, Attributes attrs) throws SAXException {

        logger.debug("startElementmzXML begin");
        isMzXml = true;
    }

    /**
     * Prepares the sample and run that all later callbacks attach to, and resets the scan counter.
     */
    public void startElementmsRun(String nameSpaceUri, Attributes attrs) throws SAXException, ProticPortException {
        logger.debug("startElementmsRun begin");
        try {
            scanCount = 0;
            if (attrs.getValue("scanCount") != null) {
                // A non-numeric scanCount raises NumberFormatException here, and that is not
                // caught by the handler below.
                scanCountTot = new Integer(attrs.getValue("scanCount"));
            }
            logger.debug("newMsSample");
            this.msSample = factory.newMsSample();
            // An existing sample id from the loader is loaded as-is; otherwise a new sample is
            // named from the loader's sample name, or failing that from its file name, and then
            // created.
            if (loader.getLinkToExistingMsSampleId() != null) {
                logger.debug("msSample.get");
                this.msSample.get(loader.getLinkToExistingMsSampleId(), controller);
            } else {
                msSample.setLog(controller.getTransactionLog());
                msSample.setProjectId(loader.getProjectId());
                if (loader.getNewMsSampleName() != null) {
                    msSample.setSampleName(loader.getNewMsSampleName());
                } else if (loader.getFilename() != null) {
                    msSample.setSampleName(loader.getFilename());
                }

                logger.debug("msSample.create");
                msSample.create(controller);
            }
            logger.debug("newMsRun");
            this.msRun = factory.newMsRun();
            // When linking to an existing run, that run must already carry a sample name, or
            // parsing stops.
            if (loader.getLinkToExistingMsRunId() != null) {
                logger.debug("msRun.get");
                msRun.get(loader.getLinkToExistingMsRunId(), controller);

                loader.progressMessage("getting msRun " + msRun.getDbId());
                if (msRun.getSampleName() == null) {
                    String message = "msRun.getSampleName() == null";
                    logger.error(message);
                    throw new SAXException(message);
                }

            } else {
                logger.debug("msRun.create begin");
                // The new run references the sample just created or loaded, so the sample's
                // database id must exist at this point.
                msRun.setSampleId(this.msSample.getDbId());
                msRun.setLog(controller.getTransactionLog());
                msRun.setProjectId(loader.getProjectId());
                String sampleName = loader.getNewMsSampleName();
                msRun.setSampleName(sampleName);
                // With no sample name from the loader, the input file name without its extension
                // is used instead, through a temporary file object that is never created.
                if (msRun.getSampleName() == null) {
                    ProticFile fileTmp = factory.newProticFile(null);
                    fileTmp.setEntireFilePath(loader.getFilename());
                    msRun.setSampleName(fileTmp.getFileNameWithoutExtension());

                }
                msRun.addContact(controller.getUser());
                msRun.create(controller);

                loader.progressMessage("creating msRun " + msRun.getDbId());

            }
        } catch (ProticPortException e) {
            logger.error("ProticPortException " + e.getMessage());
            throw new SAXException(e.getMessage());
        }
    }

    /**
     * Records a parent file for the run, and by default names the run after it. If fileName is
     * present, the file's extension-less name replaces the run's sample name, unless the user
     * supplied one. The run's existing files are then compared by extension-less name; a match is
     * reused and nothing is created. Without fileName, no comparison is done and a new file is
     * always created.
     */
    public void startElementparentFile(String nameSpaceUri, Attributes attrs) throws SAXException {
        logger.debug("startElementparentFile begin");
        try {

            ProticFile file = msRun.newSourceFile(controller);
            String fileNameWithoutExtension = null;
            if (attrs.getValue("fileName") != null) {

                file.setEntireFilePath(attrs.getValue("fileName"));
                fileNameWithoutExtension = file.getFileNameWithoutExtension();
                // if user didn't specify a name, we use the name of the
                // parent file
                if (loader.getNewMsSampleName() == null) {
                    msRun.setSampleName(fileNameWithoutExtension);
                }

            }
            if (attrs.getValue("fileType") != null) {
            }
            ProticFileList fileList = msRun.getProticFiles(controller);
            boolean create = true;
            if (fileNameWithoutExtension != null) {
                for (ProticFile msRunFile : fileList) {
                    if (msRunFile.getFileNameWithoutExtension().equals(fileNameWithoutExtension)) {
                        // the file already exists
                        create = false;
                        file = msRunFile;
                    }
                }
            }
            if (create) {
                file.create(controller);
            }
        } catch (ProticPortException e) {
            logger.error("ProticPortException " + e.getMessage());
            throw new SAXException(e.getMessage());
        }
    }

    /**
     * Creates and stores one Spectrum per scan and makes it the current spectrum for the precursor
     * and peaks callbacks that follow.
     */
    public void startElementscan(String nameSpaceUri, Attributes attrs) throws SAXException {
        logger.debug("startElementscan begin ");
        try {

            if (!msRunUpdated) {
                msRun.update(controller);
                msRunUpdated = true;
            }

            // Guards against a scan arriving before any run start, which would otherwise leave the
            // counter null.
            if (scanCount == null) {
                scanCount = 0;
            }
            scanCount++;
            logger.debug("startElementscan begin " + scanCount);
            String message = "parsing scan num ";
            // The num attribute is required: it feeds the progress message, the acquisition number
            // and the spectrumHash key.
            if (attrs.getValue("num") == null) {
                throw new ProticDataNotFoundException("problem reading element scan : attribute num is null");
            }
            message += attrs.getValue("num");
            if (scanCountTot == null) {
                logger.debug("progress " + scanCount.doubleValue());
                loader.progressMessage(message, scanCount.doubleValue(), null);
            } else {
                logger.debug("progress " + scanCount.doubleValue() + " " + scanCountTot.doubleValue());
                loader.progressMessage(message, scanCount.doubleValue(), scanCountTot.doubleValue());
            }
            logger.debug("factory.newSpectrum();");
            spectrum = factory.newSpectrum();
            logger.debug("spectrum.setMsRunId(this.msRun.getDbId());" + msRun.getDbId());

            spectrum.setMsRunId(msRun.getDbId());
            logger.debug("spectrum.setProjectId " + loader.getProjectId());

            spectrum.setProjectId(loader.getProjectId());
            logger.debug("spectrum.setLogId " + controller.getTransactionLog().getDbId());
            spectrum.setLog(controller.getTransactionLog());

            // Every spectrum is marked as summed and given the overall type; a Full scanType below
            // overrides the type to continuous.
            spectrum.setMethodOfCombination("sum");
            spectrum.setSpectrumType(overall_spectrum_type);

            if (attrs.getValue("peaksCount") != null) {
            }
            if (attrs.getValue("num") != null) {
                logger.debug("addAcquisitionNumber");
                spectrum.addAcquisitionNumber(new Long(attrs.getValue("num")));
            }
            if (attrs.getValue("msLevel") != null) {
                spectrum.setMsLevel(new Integer(attrs.getValue("msLevel")));
            }
            if (attrs.getValue("startMz") != null) {
                spectrum.setRangeStart(new Double(attrs.getValue("startMz")));
            }
            if (attrs.getValue("endMz") != null) {
                spectrum.setRangeStop(new Double(attrs.getValue("endMz")));
            }
            // Only the plain-seconds form of the duration is accepted: PT12.5S captures 12.5,
            // which becomes the retention time and a numeric parameter. A value without the PT
            // prefix or the trailing S is rejected.
            if (attrs.getValue("retentionTime") != null) {
                logger.debug("retentionTime " + attrs.getValue("retentionTime"));
                Pattern secondPattern = Pattern.compile("^PT(.*)S$");
                Matcher m = secondPattern.matcher(attrs.getValue("retentionTime"));
                if (m.find()) {
                    spectrum.setRetentionTimeInSeconds(new Double(m.group(1)));
                    Parameter cvParam = spectrum.newParameter(obo_retention_time);
                    cvParam.setNumValue(spectrum.getRetentionTimeInSeconds());
                } else {
                    throw new ProticDataNotFoundException("problem reading retention time attribute "
                            + attrs.getValue("retentionTime"));
                }

            }
            // Maps the polarity symbol to a word: + gives positive, - gives negative, and any
            // stays any; any other value aborts the scan.
            if (attrs.getValue("polarity") != null) {
                logger.debug("spectrum.newParameter(obo_polarity)");
                Parameter cvParam = spectrum.newParameter(obo_polarity);
                if (attrs.getValue("polarity").equals("+")) {
                    cvParam.setTextValue("positive");
                } else if (attrs.getValue("polarity").equals("-")) {
                    cvParam.setTextValue("negative");
                } else if (attrs.getValue("polarity").equals("any")) {
                    cvParam.setTextValue("any");
                } else {
                    throw new ProticPortException("the polarity attribute must have + - or 'any' value.");
                }
            }
            // A Full scan is recorded as a mass scan; every other scanType value is recorded as
            // selected ion detection.
            if (attrs.getValue("scanType") != null) {
                logger.debug("spectrum.newParameter(scan_type)");
                Parameter cvParam = spectrum.newParameter(scan_type);

                if (attrs.getValue("scanType").equalsIgnoreCase("Full")) {
                    spectrum.setSpectrumType("continuous");
                    cvParam.setTextValue("Mass Scan");
                } else {
                    cvParam.setTextValue("Selected Ion Detection");
                }

            }
            if (attrs.getValue("centroided") != null) {
            }
            if (attrs.getValue("deisotoped") != null) {
            }
            if (attrs.getValue("chargeDeconvoluted") != null) {
            }
            if (attrs.getValue("ionisationEnergy") != null) {
            }
            if (attrs.getValue("collisionEnergy") != null) {
            }
            if (attrs.getValue("cidGasPressure") != null) {
            }
            if (attrs.getValue("lowMz") != null) {
            }
            if (attrs.getValue("highMz") != null) {
            }
            if (attrs.getValue("basePeakMz") != null) {
            }
            if (attrs.getValue("basePeakIntensity") != null) {
            }
            if (attrs.getValue("totIonCurrent") != null) {
            }

            logger.debug("spectrum.create");
            // The spectrum must be created before linking, because the peptide hits take its
            // database id.
            spectrum.create(controller);
            // When loading into an existing run, peptide hits already stored under this
            // acquisition number code are pointed at the new spectrum; ProticDataNotFoundException
            // just means there are none.
            if (this.loader.getLinkToExistingMsRunId() != null) {
                PeptideHitList peptideList = this.msRun.getPeptideHitListByAcquisitionNumberCode(controller,
                        this.spectrum.getAcquisitionNumberCode());
                try {
                    for (PeptideHit peptide : peptideList) {
                        peptide.setSpectrumId(spectrum.getDbId());
                        peptide.update(controller);
                        logger.debug("peptide hit " + peptide.getDbId() + " linked to this spectrum");
                    }
                } catch (ProticDataNotFoundException e) {
                    // no peptide hit found for this spectrum
                    logger.debug("no peptide hit found :" + e.getMessage());
                }
            }
            logger.debug("spectrum.created dbid = " + spectrum.getDbId());
            // Pushed after creation so that nested scans and precursorScanNum lookups see a
            // spectrum that already has its database id.
            stackSpectrum.push(spectrum);
            spectrumHash.put(spectrum.getAcquisitionNumbers().get(0), spectrum);
        } catch (ProticPortException e) {
            logger.error("ProticPortException " + e.getMessage());
            throw new SAXException(e.getMessage());
        }
    }

    /**
     * Starts a precursor on the current spectrum and resolves the spectrum it came from.
     */
    public void startElementprecursorMz(String nameSpaceUri, Attributes attrs) throws SAXException {
        try {

            logger.debug("startElementprecursorMz begin ");

            precursor = this.spectrum.newPrecursor();

            Spectrum refSpectrum = null;
            // Without precursorScanNum, the enclosing open scan is used. For example, with MS1
            // scan 10 containing MS2 scan 11, the stack is [10, 11] and the reference is scan 10.
            // A top-level scan has no enclosing entry and is rejected.
            if (attrs.getValue("precursorScanNum") == null) {
                logger.debug("stackSpectrum.size() " + stackSpectrum.size());
                if (stackSpectrum.size() < 2) {
                    throw new ProticPortException("can not get reference spectrum id : stackSpectrum.size()<2");
                }
                refSpectrum = stackSpectrum.get(stackSpectrum.size() - 2);
            } else {
                // An explicit precursorScanNum must match a scan already started in this document,
                // otherwise the null check below fails.
                refSpectrum = spectrumHash.get(new Long(attrs.getValue("precursorScanNum")));
            }

            if (refSpectrum == null) {
                String message = "precursor scan not found in scan number : " + spectrum.getAcquisitionNumberCode();
                logger.error(message);
                throw new ProticPortException(message);
            }
            logger.debug("refSpectrum.getDbId() " + refSpectrum.getDbId());
            precursor.setRefSpectrumId(refSpectrum.getDbId());
            // The precursor takes the reference spectrum's MS level, not the current spectrum's.
            precursor.setMsLevel(refSpectrum.getMsLevel());

            if (attrs.getValue("precursorCharge") != null) {
                Parameter cvParam = precursor.newParameterIonSelection(precursor_charge);
                logger.debug("attrs.getValue(precursorCharge) " + attrs.getValue("precursorCharge"));
                cvParam.setNumValue(new Double(attrs.getValue("precursorCharge")));
            }

            // Precursor intensity is only logged; it is not stored.
            if (attrs.getValue("precursorIntensity") != null) {
                logger.debug("attrs.getValue(precursorIntensity) " + attrs.getValue("precursorIntensity")
                        + " NOT TAKEN INTO ACCOUNT");
            }
        } catch (ProticPortException e) {
            logger.error("ProticPortException " + e.getMessage());
            throw new SAXException(e.getMessage());
        }
    }

    /**
     * The element text is the precursor m/z; it is stored as an ion-selection parameter, and only
     * then is the precursor created. This relies on the start callback having built the precursor.
     */
    public void endElementprecursorMz(String nameSpaceUri, String data) throws SAXException {
        Parameter cvParam = precursor.newParameterIonSelection(precursor_mz);

        if (data == null) {
            logger.error("precursor mz is null ");
            throw new SAXException("precursor mz is null ");
        }

        // parse precursor mz
        logger.error("precursorMz " + data);
        // Text that is not a number throws NumberFormatException here, which this method does not
        // catch.
        Double mz = new Double(data);
        cvParam.setNumValue(mz);

        try {
            // store precursor
            precursor.create(controller);
        } catch (ProticPortException e) {
            logger.error("ProticPortException " + e.getMessage());
            throw new SAXException(e.getMessage());
        }
    }

    /**
     * Defaults are 32-bit, network byte order (big-endian) and m/z-int. Any precision other than
     * "32" is read as 64-bit, and any byteOrder other than "network" as little-endian.
     */
    public void startElementpeaks(String nameSpaceUri, Attributes attrs) throws SAXException {
        isPrecision64 = false;
        bigendian = true;
        pair_order = "m/z-int";
        if (attrs.getValue("precision") != null) {
            if (attrs.getValue("precision").equals("32")) {
                isPrecision64 = false;
            } else {
                isPrecision64 = true;
            }
        }
        if (attrs.getValue("byteOrder") != null) {
            if (attrs.getValue("byteOrder").equals("network")) {
                bigendian = true;
            } else {
                bigendian = false;
            }
        }
        if (attrs.getValue("pairOrder") != null) {
            if (attrs.getValue("pairOrder").equals("m/z-int")) {
                pair_order = "m/z-int";
            } else {
                pair_order = "int-m/z";
            }
        }
    }

    /**
     * Decodes the base64 text with the encoding set at the start of peaks and stores the peaks
     * only when at least one m/z value was decoded, so an empty block writes nothing.
     */
    public void endElementpeaks(String nameSpaceUri, String data) throws SAXException {
        try {

            logger.debug("setBase64Peaks");
            spectrum.setBase64Peaks(data, isPrecision64, bigendian, pair_order);
            logger.debug("spectrum.getMzArr(controller).length " + spectrum.getMzArr(controller).length);
            if (spectrum.getMzArr(controller).length > 0) {
                logger.debug("spectrum.storePeaks");
                spectrum.storePeaks(controller);
            }
        } catch (ProticPortException e) {
            logger.error("ProticPortException " + e.getMessage());
            throw new SAXException(e.getMessage());
        }
    }

    /**
     * Closes the innermost open scan, so that the entry below it again acts as the enclosing scan.
     */
    public void endElementscan(String nameSpaceUri, String data) throws ProticPortException {
        stackSpectrum.pop();
    }

    /**
     * Creates the run's data-processing record, which a following software element links its
     * software to.
     */
    public void startElementdataProcessing(String nameSpaceUri, Attributes attrs) throws SAXException {
        try {
            this.msDataProcessing = this.msRun.newMsDataProcessing();
            if (attrs.getValue("intensityCutoff") != null) {
            }
            if (attrs.getValue("centroided") != null) {
                // A centroided value of "1" marks later spectra as discrete; any other value marks
                // them continuous.
                if (attrs.getValue("centroided").equals("1")) {
                    overall_spectrum_type = "discrete";
                } else {
                    overall_spectrum_type = "continuous";
                }
            }
            if (attrs.getValue("deisotoped") != null) {
            }
            if (attrs.getValue("chargeDeconvoluted") != null) {
            }
            if (attrs.getValue("spotIntegration") != null) {
            }
        } catch (ProticPortException e) {
            logger.error("ProticPortException " + e.getMessage());
            throw new SAXException(e.getMessage());
        }
    }

    /**
     * Resolves the software named in a dataProcessing element to an existing database record and
     * links it to the current data processing.
     */
    public void startElementsoftware(String nameSpaceUri, Attributes attrs) throws SAXException {
        try {
            // Software under msInstrument is skipped entirely, before the name check.
            if (stack.get(stack.size() - 2).equals("msInstrument")) {
                logger.debug("software in msInstrument are not recorded");
                return;
            }
            logger.debug("software in " + stack.get(stack.size() - 2));

            Software software = factory.newSoftware();
            software.setTypeTerm(obo_ms_peak_list_software);
            if (attrs.getValue("name") == null) {
                String message = "software name is null in " + stack.get(stack.size() - 2) + " tag";
                logger.error(message);
                loader.errorMessage(message);

                throw new ProticPortException(message);
            }

            OboTerm softwareName = null;

            // Names ending in readw.exe map to a fixed term. Other names are matched without
            // regard to case against the children of the software-names term, and the last match
            // wins. Under any parent other than dataProcessing no term is set, so the check below
            // rejects it.
            if (stack.get(stack.size() - 2).equals("dataProcessing")) {
                if (attrs.getValue("name").endsWith("readw.exe")) {
                    softwareName = factory.newOboTerm();
                    softwareName.getByAcc("PROTICdbO:0000309", controller);
                    software.setTerm(softwareName);
                } else {
                    OboTermList softList = obo_PROTICdb_software_names.getChildren(controller);
                    for (OboTerm soft : softList) {
                        if (soft.getName().equalsIgnoreCase(attrs.getValue("name"))) {
                            softwareName = soft;
                            software.setTerm(soft);
                        }
                    }
                }

            }
            if (softwareName == null) {
                String message = "the software named '"
                        + attrs.getValue("name")
                        + "' does not exists in PROTICdb. Please check your controlled vocabulary to add this software.";
                logger.error(message);
                loader.errorMessage(message);
                throw new ProticPortException(message);
            }

            if (attrs.getValue("version") != null) {

                software.setVersion(attrs.getValue("version"));
            }
            if (attrs.getValue("completionTime") != null) {
            }

            // The software must already exist in the database with this type, name and version; it
            // is never created here.
            try {
                software.getByTypeNameVersion(controller);
            } catch (ProticDataNotFoundException e) {
                String message = "Ms run software not found : name = ";

                message += software.getTerm(controller).getName() + " or ";

                if (attrs.getValue("name") != null) {
                    message += attrs.getValue("name") + ", version = ";
                }
                if (attrs.getValue("version") != null) {
                    message += attrs.getValue("version");
                }
                message += " type = " + obo_ms_peak_list_software.getAcc() + " "
                        + obo_ms_peak_list_software.getName();
                logger.debug(message);
                loader.errorMessage(message);
                throw new ProticPortException(message);
            }

            // The software id is attached to the data processing created by the dataProcessing
            // callback; a software element with no such record before it is rejected.
            if (stack.get(stack.size() - 2).equals("dataProcessing")) {
                if (this.msDataProcessing == null) {
                    throw new ProticPortException("ERROR in start_element_software : no data processing defined");
                }

                this.msDataProcessing.setSoftwareId(software.getDbId());
            }
        } catch (ProticPortException e) {
            logger.error("ProticPortException " + e.getMessage());
            throw new SAXException(e.getMessage());
        }
    }

    /**
     * Reaching the index only reports progress; its entries are not read.
     */
    public void startElementindex(String nameSpaceUri, Attributes attrs) throws SAXException {
        loader.progressMessage("reading mzXml index", null, null);
    }
}
