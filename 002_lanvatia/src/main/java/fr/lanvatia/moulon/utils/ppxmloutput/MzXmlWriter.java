/*
 * Serialises one mass-spectrometry run from the controller's model into mzXML 2.0 elements on a
 * shared XMLStreamWriter. The constructor loads the controlled-vocabulary terms once. write(MsRun)
 * then emits the root and msRun elements, parent files, instruments, data processing and level-one
 * spectra. Each spectrum recursively nests its precursors, peaks and child spectra inside its own
 * scan element. Every lookup goes through the controller held by PpXmlWriterBase, and its cache is
 * cleared after a run is written; no document start or end is written here.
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

public class MzXmlWriter extends PpXmlWriterBase {

	private static final Logger logger = Logger.getLogger(MzXmlWriter.class);

	static String namespaceURI = "http://sashimi.sourceforge.net/schema_revision/mzXML_2.0";
	static String xmlnsxsi = "http://www.w3.org/2001/XMLSchema-instance";
	static String xsischemaLocation = "http://sashimi.sourceforge.net/schema_revision/mzXML_2.0 http://sashimi.sourceforge.net/schema_revision/mzXML_2.0/mzXML_idx_2.0.xsd";
	/**
	 * Field initialisers run after the superclass constructor returns, so controller is already
	 * set when this term is created; the constructor body then loads it by accession.
	 */
	OboTerm obo_polarity = controller.getProticPortFactory().newOboTerm();
	OboTerm instrument_vendor;
	OboTerm ms_model;
	OboTerm scan_type;
	OboTerm precursor_mz;
	OboTerm precursor_charge;
	OboTerm obo_name_instrument_vendor;
	OboTerm obo_instrument_model;
	OboTerm obo_ms_ionization_type ;
	OboTerm obo_ms_detector_type;
	
	/**
	 * Each term is created empty by the factory and then loaded by accession; the write methods
	 * later match these terms against parameter lists.
	 */
	MzXmlWriter(Controller controller, XMLStreamWriter writer)  throws ProticPortException{
		super(controller, writer);
		obo_polarity.getByAcc("MS:1000037", controller);
		instrument_vendor = controller.getProticPortFactory().newOboTerm();
		instrument_vendor.getByAcc("MS:1000030", controller);
		ms_model = controller.getProticPortFactory().newOboTerm();
		ms_model.getByAcc("MS:1000031", controller);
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
	 * Children follow a fixed order: parentFile, msInstrument, dataProcessing, then scans. Only
	 * level-one spectra are iterated here; deeper levels are written by write(Spectrum) inside
	 * their parent scan.
	 */
	public void write(MsRun ms_run) throws XMLStreamException, ProticPortException {
		logger.debug("write(MsRun ms_run) begin");
		long duracel = System.currentTimeMillis();

		// The prefix and default namespace are bound before the start element so the root is
		// written in them; writeNamespace and writeDefaultNamespace then emit the actual xmlns
		// declarations on mzXML.
		writer.setPrefix("xsi", xmlnsxsi);
		writer.setDefaultNamespace(namespaceURI);
		
		writer.writeStartElement("mzXML");
		
		writer.writeNamespace("xsi",xmlnsxsi);
		writer.writeDefaultNamespace(namespaceURI);
		
		// schemaLocation is placed in the xsi namespace bound above; its value pairs the namespace
		// URI and the schema file, separated by a space.
		writer.writeAttribute(xmlnsxsi, "schemaLocation", xsischemaLocation);
		
		writer.writeStartElement("msRun");
		// getSpectrumCount must not be null, since toString is called on it directly.
		writer.writeAttribute("scanCount", ms_run.getSpectrumCount().toString());
		ProticFileList parent_file_list = ms_run.getProticFiles(controller);
		for (ProticFile parent_file : parent_file_list) {
			writer.writeStartElement("parentFile");
			writer.writeAttribute("fileName", parent_file.getFileName());
			writer.writeAttribute("fileType", "RAWData");
			writer.writeEndElement();
		}
		logger.debug("ms_run.getProticFiles() end");				

		MsInstrumentList instrument_list = ms_run.getMsInstruments(controller);
		for (MsInstrument instrument : instrument_list) {
			write(instrument);
		}
		MsDataProcessingList dataProcList = ms_run.getMsDataProcessings(controller);
		for (MsDataProcessing msDataProc : dataProcList) {
			write(msDataProc);
		}
		
		logger.debug("ms_run.getMsLevelOneSpectrumsIterator() begin");		
		// The local reference is dropped after each write, so this loop holds only one top-level
		// spectrum tree at a time.
		SpectrumIterator iter = ms_run.getMsLevelOneSpectrumsIterator(controller);
		while (iter.hasNext()) {
			Spectrum spectrum = iter.next();
			write(spectrum);
			spectrum = null;
		}
		logger.debug("ms_run.getMsLevelOneSpectrumsIterator() end");		
		logger.info("Duration creating mzXml xml document: "+(System.currentTimeMillis()-duracel)+" ms");		
		// Closes msRun and then mzXML; clearCache is reached only if no exception escaped earlier.
		writer.writeEndElement();	
		writer.writeEndElement();
		controller.clearCache();

	}
	/**
	 * Writes a dataProcessing element containing a software child (type, name, version) with an
	 * empty comments child, followed by an empty processingMethod. The names are looked up before
	 * the first start tag, so a failing lookup writes nothing. Any exception is logged by message
	 * and swallowed, and the run continues.
	 */
	private void write(MsDataProcessing msDataProc) {
		logger.debug("write(MsDataProcessing msDataProc) begin");
		try {
			Software soft = msDataProc.getSoftware(controller);
			String softName = soft.getTerm(controller).getName();
			String softType = soft.getTypeTerm(controller).getName();
			String softVersion = soft.getVersion();
			writer.writeStartElement("dataProcessing");
			writer.writeStartElement("software");
			writer.writeAttribute("type", softType);
			writer.writeAttribute("name", softName);
			writer.writeAttribute("version", softVersion);
			writer.writeStartElement("comments");
			writer.writeEndElement();
			writer.writeEndElement();
			writer.writeStartElement("processingMethod");
			writer.writeEndElement();
			writer.writeEndElement();
		} catch (Exception e) {
			logger.error(e.getMessage());
		}
		logger.debug("write(MsDataProcessing msDataProc) end");
	}

	/**
	 * All attributes are written straight after writeStartElement, because the stream writer
	 * accepts attributes only before child content; precursorMz, peaks and nested scans come after
	 * them. A null spectrum is rejected outside the try block, so that exception is not wrapped;
	 * any other failure is logged and rethrown wrapped with its message.
	 */
	protected void write(Spectrum spectrum) throws XMLStreamException,
			ProticPortException {
		logger.debug("write(Spectrum spectrum) begin");
		if (spectrum == null) {
			throw new ProticPortException("spectrum is null");
		}
		try {
			logger.debug("getParameterList begin");
			ParametersList paramList = spectrum.getParameterList(controller);
			logger.debug("getParameterList end");
			Parameter cvParam = null;
			logger.debug("scan begin");
			writer.writeStartElement("scan");

			// Plus signs become spaces and the ends are trimmed, e.g. "12+" gives "12", while
			// "3+4" gives "3 4".
			writer.writeAttribute("num", spectrum.getAcquisitionNumberCode()
					.replace("+", " ").trim());

			writer.writeAttribute("msLevel", spectrum.getMsLevel().toString());

			// Each optional attribute is written only when its getter returns non-null; the getter
			// is called once to test and again to format.
			if (spectrum.getPeaksCount(controller) != null) {
				writer.writeAttribute("peaksCount", spectrum.getPeaksCount(
						controller).toString());
			}

			// Written as an xs:duration in seconds, e.g. 125.4 gives "PT125.4S".
			writer.writeAttribute("retentionTime", "PT"
					+ spectrum.getRetentionTimeInSeconds() + "S");

			logger.debug("obo_polarity begin");
			cvParam = paramList.getParameterByOboTerm(obo_polarity);
			if (cvParam != null && cvParam.getTextValue() != null) {
				// Only the exact text "negative" gives "-". Any other text value gives "+".
				// Without a polarity parameter or its text value, the attribute is left out.
				if (cvParam.getTextValue().equals("negative")) {
					writer.writeAttribute("polarity", "-");
				} else {
					writer.writeAttribute("polarity", "+");
				}
			}

			cvParam = paramList.getParameterByOboTerm(scan_type);
			if (cvParam != null && cvParam.getTextValue() != null) {
				writer.writeAttribute("scanType", cvParam.getTextValue());
			}
			if (spectrum.getRangeStart() != null) {
				writer.writeAttribute("startMz", spectrum.getRangeStart()
						.toString());

			}
			if (spectrum.getRangeStop() != null) {
				writer.writeAttribute("endMz", spectrum.getRangeStop()
						.toString());

			}
			if (spectrum.getLowestMz(controller) != null) {
				writer.writeAttribute("lowMz", spectrum.getLowestMz(controller)
						.toString());

			}
			if (spectrum.getHighestMz(controller) != null) {
				writer.writeAttribute("highMz", spectrum.getHighestMz(
						controller).toString());

			}
			if (spectrum.getBasePeakMz(controller) != null) {
				writer.writeAttribute("basePeakMz", spectrum.getBasePeakMz(
						controller).toString());
			}

			if (spectrum.getBasePeakIntensity(controller) != null) {
				writer.writeAttribute("basePeakIntensity", spectrum
						.getBasePeakIntensity(controller).toString());

			}
			if (spectrum.getTotalIonCurrent(controller) != null) {
				writer.writeAttribute("totIonCurrent", spectrum
						.getTotalIonCurrent(controller).toString());
			}

			// Precursors are written only after every scan attribute, because the first child
			// element closes the start tag.
			PrecursorIterator iterPrec = spectrum.getPrecursorIterator();

			while (iterPrec.hasNext()) {
				write(iterPrec.next());
			}

			logger.debug("peaks begin");
			// The header declares 32-bit values in network (big-endian) order as m/z-intensity
			// pairs, matching the pair order requested below. With no peak data the element stays
			// empty.
			writer.writeStartElement("peaks");
			writer.writeAttribute("precision", "32");
			writer.writeAttribute("byteOrder", "network");
			writer.writeAttribute("pairOrder", "m/z-int");

			String base64Peaks = spectrum.getBase64Peaks(controller, false,
					true, "m/z-int");
			if (base64Peaks != null) {
				writer.writeCharacters(base64Peaks);
			}
			writer.writeEndElement();

			// Child spectra are written recursively before this scan is closed, so each deeper MS
			// level nests inside its parent scan.
			SpectrumIterator iter = spectrum
					.getMsLevelChildSpectrumsIterator(controller);
			while (iter.hasNext()) {
				Spectrum spectrum_child = iter.next();
				write(spectrum_child);
				spectrum_child = null;
			}
			iter = null;
			writer.writeEndElement();
		} catch (Exception e) {
			logger.error("ERROR writing spectrum " + e.getMessage());
			throw new ProticPortException("ERROR writing spectrum "
					+ e.getMessage(), e);
		}
	}

	/**
	 * Children appear in this order: msManufacturer and msModel from the instrument parameters,
	 * msIonisation from the source parameters, one msMassAnalyzer per analyser, and msDetector
	 * from the detector parameters. Each parameter-based child is written only when its parameter
	 * and that parameter's text value exist.
	 */
	protected void write(MsInstrument instrument) throws XMLStreamException,
			ProticPortException {

		logger.debug("write(MsInstrument instrument) begin");

		writer.writeStartElement("msInstrument");

		ParametersList paramList = instrument.getParameterList();
		// Debug trace of each parameter's text only; it does not affect the output.
		for (int i = 0; i<paramList.size(); i++){
			logger.debug("param : "+paramList.getParameter().get(i).getTextValue());
		}
		Parameter param_name_instrument_vendor = paramList.getParameterByOboTerm(obo_name_instrument_vendor);

		if (param_name_instrument_vendor != null
				&& param_name_instrument_vendor.getTextValue() != null) {
			writer.writeStartElement("msManufacturer");
			writer.writeAttribute("category", "msManufacturer");
			writer.writeAttribute("value", param_name_instrument_vendor
					.getTextValue());
			writer.writeEndElement();
		}
		Parameter param = paramList.getParameterByOboTerm(obo_instrument_model);
		if (param != null
				&& param.getTextValue() != null) {
			writer.writeStartElement("msModel");
			writer.writeAttribute("category", "msModel");
			writer.writeAttribute("value", param.getTextValue());
			writer.writeEndElement();
		}
		
		ParametersList paramListSource = instrument.getParameterListSource();
		param = paramListSource.getParameterByOboTerm(obo_ms_ionization_type);
		if (param != null
				&& param.getTextValue() != null) {
			writer.writeStartElement("msIonisation");
			writer.writeAttribute("category", "msIonisation");
			writer.writeAttribute("value", param.getTextValue());
			writer.writeEndElement();
		}
		
		MsAnalyserIterator iterMsAnalyser = instrument.getMsAnalyserIterator();
		
		while (iterMsAnalyser.hasNext()){
			write(iterMsAnalyser.next());
		}
		ParametersList paramListDetector = instrument.getParameterListDetector();
		param = paramListDetector.getParameterByOboTerm(obo_ms_detector_type);
		if (param != null
				&& param.getTextValue() != null) {
			writer.writeStartElement("msDetector");
			writer.writeAttribute("category", "msDetector");
			writer.writeAttribute("value", param.getTextValue());
			writer.writeEndElement();
		}
		writer.writeEndElement();
		logger.debug("write(MsInstrument instrument) end");
	}
	/**
	 * A precursorMz element is always written, and it stays empty when the ion-selection list has
	 * no m/z parameter or that parameter has no numeric value. The charge attribute is considered
	 * only when an m/z parameter exists, and it must come before the text because attributes
	 * cannot follow character content.
	 */
	private void write(Precursor precursor) throws ProticPortException, XMLStreamException {
		
		ParametersList paramList = precursor.getParameterIonSelectionList();
		writer.writeStartElement("precursorMz");
		Parameter param_prec_mz = paramList.getParameterByOboTerm(precursor_mz);
		if (param_prec_mz != null) {
			Parameter param_prec_charge = paramList.getParameterByOboTerm(precursor_charge);
			if (param_prec_charge != null
					&& param_prec_charge.getNumValue() != null) {
				// The charge is truncated to an int, e.g. 2.0 gives "2" rather than "2.0".
				writer.writeAttribute("precursorCharge", "" + param_prec_charge.getNumValue().intValue());
			}
			if (param_prec_mz.getNumValue() != null) {
				writer.writeCharacters(param_prec_mz.getNumValue().toString());
			}
		}
		writer.writeEndElement();
	}

	private void write(MsAnalyser msAnalyser) throws XMLStreamException {
		writer.writeStartElement("msMassAnalyzer");
		writer.writeAttribute("category", "msMassAnalyzer");
		writer.writeAttribute("value", "");
		writer.writeEndElement();
	}
}
