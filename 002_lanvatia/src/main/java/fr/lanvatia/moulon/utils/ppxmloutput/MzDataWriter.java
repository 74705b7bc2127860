/*
 * Writes one mass-spectrometry run as an mzXML 2.0 document through a StAX writer. write(MsRun)
 * opens the mzXML and msRun elements, then adds parent files, instruments, data processing and
 * level-one scans in that order. Each scan writes its own child scans inside itself, so deeper MS
 * levels end up nested in their parents. The OBO terms fetched in the constructor serve as keys
 * for finding parameters in the instrument, spectrum and precursor lists.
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

public class MzDataWriter extends PpXmlWriterBase {
	private static final Logger logger = Logger.getLogger(MzDataWriter.class);
	/**
	 * Bound as the default namespace on the root element, and it is also the first half of
	 * xsischemaLocation.
	 */
	static String namespaceURI = "http://sashimi.sourceforge.net/schema_revision/mzXML_2.0";
	static String xmlnsxsi = "http://www.w3.org/2001/XMLSchema-instance";
	static String xsischemaLocation = "http://sashimi.sourceforge.net/schema_revision/mzXML_2.0 http://sashimi.sourceforge.net/schema_revision/mzXML_2.0/mzXML_idx_2.0.xsd";

	// polarity ms:1000037
	OboTerm obo_polarity = controller.getProticPortFactory().newOboTerm();
	/**
	 * Each term is filled in by the constructor from its accession and then used only to match
	 * parameters. The field itself is never written out.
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
	 * Every getByAcc call goes through the controller, and its ProticPortException escapes the
	 * constructor. The writer is therefore never built with half of its terms missing.
	 */
	MzDataWriter(Controller controller, XMLStreamWriter writer)
			throws ProticPortException {

		super(controller, writer);
		// obo_polarity was created by its field initializer, which Java runs just after
		// super(controller, writer). Only its lookup is done here.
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

		obo_name_instrument_vendor = controller.getProticPortFactory()
				.newOboTerm();
		obo_name_instrument_vendor.getByAcc("MS:1000030", controller);
		obo_instrument_model = controller.getProticPortFactory().newOboTerm();
		obo_instrument_model.getByAcc("MS:1000031", controller);
		obo_ms_ionization_type = controller.getProticPortFactory()
				.newOboTerm();
		obo_ms_ionization_type.getByAcc("MS:1000008", controller);
		obo_ms_detector_type = controller.getProticPortFactory().newOboTerm();
		obo_ms_detector_type.getByAcc("MS:1000026", controller);

	}

	/**
	 * Exceptions from instruments and spectra stop the run and propagate. Data-processing failures
	 * are only logged. Scans are the last children of msRun, so their count and the time they take
	 * dominate the logged duration.
	 */
	public void write(MsRun ms_run) throws XMLStreamException,
			ProticPortException {
		logger.debug("write(MsRun ms_run) begin");
		long duracel = System.currentTimeMillis();
		// Writing mzXML header elements
		writer.setPrefix("xsi", xmlnsxsi);
		writer.setDefaultNamespace(namespaceURI);
		writer.writeStartElement("mzXML");

		writer.writeNamespace("xsi", xmlnsxsi);
		writer.writeDefaultNamespace(namespaceURI);// to replace
													// xmlns="http://sashimi.sourceforge.net/schema_revision/mzXML_2.0"
		writer.writeAttribute(xmlnsxsi, "schemaLocation", xsischemaLocation);

		writer.writeStartElement("msRun");
		writer.writeAttribute("scanCount", ms_run.getSpectrumCount().toString());

		ProticFileList parent_file_list = ms_run.getProticFiles(controller);

		// Every parent file gets fileType RAWData, whatever its real format.
		for (ProticFile parent_file : parent_file_list) {
			writer.writeStartElement("parentFile");
			writer.writeAttribute("fileName", parent_file.getFileName()); // TODO
																			// manage
																			// file
																			// path
			writer.writeAttribute("fileType", "RAWData");
			writer.writeEndElement();
		}

		logger.debug("ms_run.getProticFiles() end");

		MsInstrumentList instrument_list = ms_run
				.getMsInstruments(this.controller);
		// Instruments are written before data processing and scans, which matches the element
		// order this document produces inside msRun.
		for (MsInstrument instrument : instrument_list) {
			write(instrument);
		}

		MsDataProcessingList dataProcList = ms_run
				.getMsDataProcessings(controller);
		for (MsDataProcessing msDataProc : dataProcList) {
			write(msDataProc);
		}

		// Writing spectrums
		logger.debug("ms_run.getMsLevelOneSpectrumsIterator() begin");
		SpectrumIterator iter = ms_run
				.getMsLevelOneSpectrumsIterator(controller);

		// Only level-one spectra come from the run. Each of them writes its children recursively,
		// so no scan is written twice at this level.
		while (iter.hasNext()) {
			Spectrum spectrum = iter.next();
			write(spectrum);
			spectrum = null;

		}
		logger.debug("ms_run.getMsLevelOneSpectrumsIterator() end");

		logger.info("Duration creating mzXml xml document: "
				+ (System.currentTimeMillis() - duracel) + " ms");
		// msRun and mzXML are closed here, so that the runs of a PRIDE document stay side by side
		writer.writeEndElement();
		writer.writeEndElement();
	}

	/**
	 * Any failure, such as a missing software term, is logged and swallowed. Software and term
	 * lookups are done before any element is started, and the run continues.
	 */
	private void write(MsDataProcessing msDataProc) {
		logger.debug("write(MsDataProcessing msDataProc) begin");
		try {
			Software soft = msDataProc.getSoftware(controller);
			String softName = soft.getTerm(controller).getName();
			String softType = soft.getTypeTerm(controller).getName();
			// All three lookups above have already succeeded by this point. The comments and
			// processingMethod elements below are written empty.
			writer.writeStartElement("dataProcessing");
			writer.writeStartElement("software");
			writer.writeStartElement("name");
			writer.writeCharacters(softName);
			writer.writeEndElement();
			writer.writeStartElement("type");
			writer.writeCharacters(softType);
			writer.writeEndElement();
			writer.writeStartElement("version");
			writer.writeCharacters(soft.getVersion());
			writer.writeEndElement();

			// TODO add comments
			writer.writeStartElement("comments");
			writer.writeEndElement();

			writer.writeEndElement(); // software

			// TODO add processingMethod
			writer.writeStartElement("processingMethod");

			writer.writeEndElement();
			writer.writeEndElement(); // dataProcessing
		} catch (Exception e) {
			// Only the message is logged, with no stack trace. A null message logs "null".
			logger.error(e.getMessage());
		}

		logger.debug("write(MsDataProcessing msDataProc) end");
	}

	/**
	 * Every attribute of scan must be written before its first child element, because StAX only
	 * accepts attributes directly after writeStartElement. That is why precursors, peaks and child
	 * scans all come after the attribute block.
	 */
	protected void write(Spectrum spectrum) throws XMLStreamException,
			ProticPortException {
		logger.debug("write(Spectrum spectrum) begin");
		if (spectrum == null)
			throw new ProticPortException("spectrum is null");

		try {

			logger.debug("getParameterList begin");
			ParametersList paramList = spectrum.getParameterList(controller);
			logger.debug("getParameterList end");
			Parameter cvParam = null;

			logger.debug("scan begin");
			writer.writeStartElement("scan");
			// The acquisition code has plus signs turned into spaces and is then trimmed. For
			// example "+5" becomes "5" and "12+13" becomes "12 13".
			writer.writeAttribute("num", spectrum.getAcquisitionNumberCode()
					.replace("+", " ").trim());
			writer.writeAttribute("msLevel", spectrum.getMsLevel().toString());

			// Each optional attribute is skipped when its getter returns null. The getter is
			// called twice, once for the check and once for the value.
			if (spectrum.getPeaksCount(controller) != null)
				writer.writeAttribute("peaksCount", spectrum.getPeaksCount(
						controller).toString());

			// Seconds are wrapped as an xs:duration. A value that prints as 125.5 gives
			// "PT125.5S".
			writer.writeAttribute("retentionTime", "PT"
					+ spectrum.getRetentionTimeInSeconds() + "S");

			logger.debug("obo_polarity begin");
			cvParam = paramList.getParameterByOboTerm(obo_polarity);
			if ((cvParam != null) && (cvParam.getTextValue() != null)) {
				// Only the text "negative" gives "-"; any other value gives "+". If there is no
				// polarity parameter or its text value, no attribute is written.
				if (cvParam.getTextValue().equals("negative"))
					writer.writeAttribute("polarity", "-");
				else
					writer.writeAttribute("polarity", "+");
			}

			// The scan type text is copied as it is, with no mapping as polarity has.
			cvParam = paramList.getParameterByOboTerm(scan_type);
			if ((cvParam != null) && (cvParam.getTextValue() != null))
				writer.writeAttribute("scanType", cvParam.getTextValue());

			if (spectrum.getRangeStart() != null)
				writer.writeAttribute("startMz", spectrum.getRangeStart()
						.toString());

			if (spectrum.getRangeStop() != null)
				writer.writeAttribute("endMz", spectrum.getRangeStop()
						.toString());

			if (spectrum.getLowestMz(controller) != null)
				writer.writeAttribute("lowMz", spectrum
						.getLowestMz(controller).toString());

			if (spectrum.getHighestMz(controller) != null)
				writer.writeAttribute("highMz", spectrum.getHighestMz(
						controller).toString());

			if (spectrum.getBasePeakMz(controller) != null)
				writer.writeAttribute("basePeakMz", spectrum.getBasePeakMz(
						controller).toString());

			if (spectrum.getBasePeakIntensity(controller) != null)
				writer.writeAttribute("basePeakIntensity", spectrum
						.getBasePeakIntensity(controller).toString());

			if (spectrum.getTotalIonCurrent(controller) != null)
				writer.writeAttribute("totIonCurrent", spectrum
						.getTotalIonCurrent(controller).toString());

			// next the precursors
			PrecursorIterator iterPrec = spectrum.getPrecursorIterator();
			while (iterPrec.hasNext()) {
				write(iterPrec.next());
			}

			logger.debug("peaks begin");
			// The fixed header declares 32-bit values in network byte order with m/z-intensity
			// pairs. The encoded string requested below must use that same layout. If it is null,
			// an empty peaks element is left.
			writer.writeStartElement("peaks");
			writer.writeAttribute("precision", "32");
			writer.writeAttribute("byteOrder", "network");
			writer.writeAttribute("pairOrder", "m/z-int");
			String base64Peaks = spectrum.getBase64Peaks(controller, false,
					true, "m/z-int"); // base64 peaks are base64 Big-Endian
			if (base64Peaks != null)
				writer.writeCharacters(base64Peaks);

			writer.writeEndElement(); // end of peaks

			// next all child
			SpectrumIterator iter = spectrum
					.getMsLevelChildSpectrumsIterator(controller);
			// Child scans are closed inside this scan, so the nesting depth follows the chain of
			// parent spectra.
			while (iter.hasNext()) {
				Spectrum spectrum_child = iter.next();
				write(spectrum_child);
				spectrum_child = null;
			}
			iter = null;
			// end of spectrum
			writer.writeEndElement();

		} catch (Exception e) {
			// A failing child is wrapped again by each ancestor. A grandchild error "X" therefore
			// reaches the run as "ERROR writing spectrum ERROR writing spectrum ERROR writing
			// spectrum X".
			logger.error("ERROR writing spectrum " + e.getMessage());
			throw new ProticPortException("ERROR writing spectrum "
					+ e.getMessage(), e);
		}
	}

	/**
	 * Writes msManufacturer, msModel, msIonisation, one msMassAnalyzer per analyser, and
	 * msDetector, in that order. Manufacturer and model come from the main parameter list,
	 * ionisation from the source list and detector from the detector list. Each element, except
	 * the analysers, appears only when its parameter and its text value both exist.
	 */
	protected void write(MsInstrument instrument) throws XMLStreamException,
			ProticPortException {

		logger.debug("write(MsInstrument instrument) begin");
		writer.writeStartElement("msInstrument");

		ParametersList paramList = instrument.getParameterList();
		Parameter param;
		// Logs each parameter's text value at debug level. Output is not affected.
		for (int i = 0; i < paramList.size(); i++) {
			logger.debug("param : "
					+ paramList.getParameter().get(i).getTextValue());
		}
		Parameter param_name_instrument_vendor = paramList
				.getParameterByOboTerm(obo_name_instrument_vendor);
		if ((param_name_instrument_vendor != null)
				&& (param_name_instrument_vendor.getTextValue() != null)) {
			writer.writeStartElement("msManufacturer");
			writer.writeAttribute("category", "msManufacturer");
			writer.writeAttribute("value", param_name_instrument_vendor
					.getTextValue());
			writer.writeEndElement(); // msManufacturer
		}

		param = paramList.getParameterByOboTerm(obo_instrument_model);
		if ((param != null)
				&& (param.getTextValue() != null)) {
			writer.writeStartElement("msModel");
			writer.writeAttribute("category", "msModel");
			writer.writeAttribute("value", param.getTextValue());
			writer.writeEndElement(); // msModel
		}

		// Write Source

		ParametersList paramListSource = instrument.getParameterListSource();
		// Ionisation is looked up in the source parameters, not in the instrument list used above.
		param = paramListSource.getParameterByOboTerm(obo_ms_ionization_type);
		if ((param != null) && (param.getTextValue() != null)) {
			writer.writeStartElement("msIonisation");
			writer.writeAttribute("category", "msIonisation");
			writer.writeAttribute("value", param.getTextValue());
			writer.writeEndElement(); // msIonisation

		}

		MsAnalyserIterator iterMsAnalyser = instrument.getMsAnalyserIterator();
		while (iterMsAnalyser.hasNext()) {
			write(iterMsAnalyser.next());
		}

		ParametersList paramListDetector = instrument
				.getParameterListDetector();
		// The detector type comes from the detector list. It is written after the analysers so
		// that the element order stays fixed.
		param = paramListDetector.getParameterByOboTerm(obo_ms_detector_type);
		if ((param != null) && (param.getTextValue() != null)) {
			writer.writeStartElement("msDetector");
			writer.writeAttribute("category", "msDetector");
			writer.writeAttribute("value", param.getTextValue());
			writer.writeEndElement(); // msDetector
		}

		writer.writeEndElement(); // msInstrument
		logger.debug("write(MsInstrument instrument) end");

	}

	/**
	 * precursorMz is always emitted, even when there is no m/z parameter, and then it is empty.
	 * Charge is read only when m/z is present. It is written before the characters because an
	 * attribute cannot follow text.
	 */
	private void write(Precursor precursor) throws ProticPortException,
			XMLStreamException {
		ParametersList paramList = precursor.getParameterIonSelectionList();
		writer.writeStartElement("precursorMz");
		Parameter param_prec_mz = (paramList.getParameterByOboTerm(precursor_mz));
		if (param_prec_mz != null) {
			Parameter param_prec_charge = (paramList
					.getParameterByOboTerm(precursor_charge));
			if (param_prec_charge != null) {
				// intValue truncates, so a stored 2.0 gives "2" and 2.9 would also give "2".
				if (param_prec_charge.getNumValue() != null)
					writer.writeAttribute("precursorCharge",
							"" + param_prec_charge.getNumValue().intValue());
			}
			if (param_prec_mz.getNumValue() != null)
				writer.writeCharacters(param_prec_mz.getNumValue().toString()); // obo
																				// term
																				// name
																				// MS:1000040
		}
		writer.writeEndElement(); // precursorMz

	}

	/**
	 * Emits one msMassAnalyzer element per call. Its category is fixed and its value attribute is
	 * empty.
	 */
	private void write(MsAnalyser msAnalyser) throws XMLStreamException {
		writer.writeStartElement("msMassAnalyzer");
		writer.writeAttribute("category", "msMassAnalyzer");
		writer.writeAttribute("value", "");
		writer.writeEndElement(); // msMassAnalyzer
	}

}
