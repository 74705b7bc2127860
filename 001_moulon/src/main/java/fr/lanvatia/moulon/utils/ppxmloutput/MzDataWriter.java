/*
 * Serialises a mass-spectrometry run into mzXML 2.0-namespaced XML through the StAX writer and
 * controller inherited from PpXmlWriterBase. The constructor looks up a set of OBO terms by
 * accession. The write overloads then use those terms to pick matching parameters from spectra,
 * instruments and precursors. write(MsRun) is the entry point: it opens mzXML and msRun, then
 * writes parentFile, msInstrument and dataProcessing entries, then every level-one spectrum. Each
 * spectrum recursively nests its child spectra as inner scan elements. write(MsRun) returns with
 * the mzXML and msRun elements still open.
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
	 * Declared as the default namespace on the root, so every unprefixed element below belongs to
	 * it.
	 */
	static String namespaceURI = "http://sashimi.sourceforge.net/schema_revision/mzXML_2.0";
	static String xmlnsxsi = "http://www.w3.org/2001/XMLSchema-instance";
	static String xsischemaLocation = "http://sashimi.sourceforge.net/schema_revision/mzXML_2.0 http://sashimi.sourceforge.net/schema_revision/mzXML_2.0/mzXML_idx_2.0.xsd";

	/**
	 * This field initializer runs after the PpXmlWriterBase constructor has returned, so the
	 * inherited controller is already set. Its term is loaded in the constructor body.
	 */
	OboTerm obo_polarity = controller.getProticPortFactory().newOboTerm();
	OboTerm instrument_vendor;
	OboTerm ms_model;
	OboTerm scan_type;

	OboTerm precursor_mz;
	OboTerm precursor_charge;

	OboTerm obo_name_instrument_vendor;
	OboTerm obo_instrument_model;
	OboTerm obo_ms_ionization_type;
	OboTerm obo_ms_detector_type;

	MzDataWriter(Controller controller, XMLStreamWriter writer)
			throws ProticPortException {
		super(controller, writer);
		// getByAcc fills the term object in place from the controller, using the given accession.
		// Each field below is created empty and then populated the same way.
		this.obo_polarity.getByAcc("MS:1000037", controller);
		this.instrument_vendor = this.controller.getProticPortFactory()
				.newOboTerm();
		this.instrument_vendor.getByAcc("MS:1000030", controller);
		this.ms_model = this.controller.getProticPortFactory().newOboTerm();
		this.ms_model.getByAcc("MS:1000031", controller);

		this.scan_type = this.controller.getProticPortFactory().newOboTerm();
		this.scan_type.getByAcc("MS:1000017", controller);

		this.precursor_mz = this.controller.getProticPortFactory()
				.newOboTerm();
		this.precursor_mz.getByAcc("MS:1000040", controller);

		this.precursor_charge = this.controller.getProticPortFactory()
				.newOboTerm();
		this.precursor_charge.getByAcc("MS:1000041", controller);

		this.obo_name_instrument_vendor = this.controller
				.getProticPortFactory().newOboTerm();
		this.obo_name_instrument_vendor
				.getByAcc("MS:1000030", controller);

		this.obo_instrument_model = this.controller.getProticPortFactory()
				.newOboTerm();
		this.obo_instrument_model.getByAcc("MS:1000031", controller);

		this.obo_ms_ionization_type = this.controller.getProticPortFactory()
				.newOboTerm();

		this.obo_ms_ionization_type.getByAcc("MS:1000008", controller);

		this.obo_ms_detector_type = this.controller.getProticPortFactory()
				.newOboTerm();

		this.obo_ms_detector_type.getByAcc("MS:1000026", controller);

	}

	/**
	 * Writes elements in this order: root, msRun with scanCount, one parentFile per file, one
	 * msInstrument per instrument, one dataProcessing per entry, then the scans.
	 */
	public void write(MsRun ms_run) throws XMLStreamException,
			ProticPortException {
		logger.debug("write(MsRun ms_run) begin");
		long duracel = System.currentTimeMillis();

		// push namespace
		writer.setPrefix("xsi", xmlnsxsi);
		writer.setDefaultNamespace(namespaceURI);
		// writing root string mzXMLe
		writer.writeStartElement("mzXML");
		writer.writeNamespace("xsi", xmlnsxsi);
		writer.writeDefaultNamespace(namespaceURI);
		writer.writeAttribute(xmlnsxsi, "schemaLocation", xsischemaLocation);

		writer.writeStartElement("msRun");
		writer.writeAttribute("scanCount", ms_run
				.getSpectrumCount(this.controller).toString());

		ProticFileList parent_file_list = ms_run
				.getProticFileList(this.controller);
		for (ProticFile parent_file : parent_file_list) {
			writer.writeStartElement("parentFile");
			writer.writeAttribute("fileName", parent_file.getFileName());
			// Every parent file is labelled with the same fixed fileType, whatever its real
			// content.
			writer.writeAttribute("fileType", "RAWData");
			writer.writeEndElement();
		}
		logger.debug("ms_run.getProticFiles() end");

		MsInstrumentList instrument_list = ms_run
				.getMsInstruments(this.controller);
		for (MsInstrument instrument : instrument_list) {
			this.write(instrument);
		}

		MsDataProcessingList dataProcList = ms_run
				.getMsDataProcessings(this.controller);
		for (MsDataProcessing msDataProc : dataProcList)
			write(msDataProc);

		logger.debug("ms_run.getMsLevelOneSpectrumsIterator() begin");
		// Only level-one spectra are iterated at this level. Higher-level spectra are written by
		// write(Spectrum) inside their parent's scan.
		SpectrumIterator iter = ms_run
				.getMsLevelOneSpectrumsIterator(this.controller);
		Spectrum spectrum;
		while (iter.hasNext()) {
			spectrum = iter.next();
			this.write(spectrum);
			spectrum = null;
		}
		logger.debug("ms_run.getMsLevelOneSpectrumsIterator() end");

		logger.info("Duration creating mzXml xml document: "
				+ (System.currentTimeMillis() - duracel) + " ms");
	}

	/**
	 * Any exception here is logged and swallowed, so the run continues even if this dataProcessing
	 * element was only partly written.
	 */
	private void write(MsDataProcessing msDataProc) {
		logger.debug("write(MsDataProcessing msDataProc) begin");
		try {

			writer.writeStartElement("dataProcessing");
			writer.writeStartElement("software");

			Software soft = msDataProc.getSoftware(this.controller);
			// When there is no software, the software element contains only an empty comments
			// element.
			if (soft != null) {
				writer.writeStartElement("name");
				writer.writeCharacters(soft.getTerm(this.controller).getName());
				writer.writeEndElement();

				writer.writeStartElement("type");
				writer.writeCharacters(soft.getTypeTerm(this.controller).getName());
				writer.writeEndElement();

				writer.writeStartElement("version");
				// A null version still produces an empty version element.
				if (soft.getVersion() != null)
					writer.writeCharacters(soft.getVersion());
				writer.writeEndElement();
			}

			writer.writeStartElement("comments");
			writer.writeEndElement();

			// Closes software, then writes an always-empty processingMethod as its sibling inside
			// dataProcessing.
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
	 * Write information concerning a selected spectrum
	 * 
	 * @param spectrum
	 *            Spectrum to write in base64
	 */
	protected void write(Spectrum spectrum) throws XMLStreamException,
			ProticPortException {
		// Every attribute of scan must be written before the first precursorMz child. StAX only
		// accepts attributes while the start tag is still open, so new attributes belong above the
		// precursor loop.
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
			// The acquisition code has '+' replaced by spaces and is then trimmed, so "+123"
			// becomes "123". Inner '+' characters become spaces.
			writer.writeAttribute("num", spectrum.getAcquisitionNumberCode()
					.replace("+", " ").trim());

			writer.writeAttribute("msLevel", spectrum.getMsLevel().toString());

			if (spectrum.getPeaksCount(controller) != null)
				writer.writeAttribute("peaksCount", spectrum.getPeaksCount(
						controller).toString());

			// The retention time is wrapped as a duration string. For example, 12.5 seconds gives
			// "PT12.5S".
			writer.writeAttribute("retentionTime", "PT"
					+ spectrum.getRetentionTimeInSeconds() + "S");

			logger.debug("obo_polarity begin");
			cvParam = paramList.getParameterByOboTerm(obo_polarity);
			// Text exactly "negative" maps to "-", and any other non-null text maps to "+". With
			// no matching parameter, the polarity attribute is omitted.
			if ((cvParam != null) && (cvParam.getTextValue() != null)) {
				if (cvParam.getTextValue().equals("negative"))
					writer.writeAttribute("polarity", "-");
				else
					writer.writeAttribute("polarity", "+");
			}

			cvParam = paramList.getParameterByOboTerm(scan_type);
			if ((cvParam != null) && (cvParam.getTextValue() != null))
				writer.writeAttribute("scanType", cvParam.getTextValue());

			if (spectrum.getRangeStart() != null) {
				writer.writeAttribute("startMz", spectrum.getRangeStart()
						.toString());
			}

			if (spectrum.getRangeStop() != null) {
				writer.writeAttribute("endMz", spectrum.getRangeStop()
						.toString());
			}

			if (spectrum.getLowestMz(controller) != null)
				writer.writeAttribute("lowMz", spectrum.getLowestMz(controller)
						.toString());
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

			PrecursorIterator iterPrec = spectrum.getPrecursorIterator();

			while (iterPrec.hasNext())
				write(iterPrec.next());

			logger.debug("peaks begin");
			writer.writeStartElement("peaks");
			// These attributes must agree with the "m/z-int" pair order passed to getBase64Peaks
			// below. A null result leaves peaks empty.
			writer.writeAttribute("precision", "32");

			writer.writeAttribute("byteOrder", "network");
			writer.writeAttribute("pairOrder", "m/z-int");
			String base64Peaks = spectrum.getBase64Peaks(controller, false,
					true, "m/z-int");

			if (base64Peaks != null)
				writer.writeCharacters(base64Peaks);

			// end peaks
			writer.writeEndElement();

			// Child spectra are written inside the still-open scan element, so scans nest by MS
			// level before this scan is closed.
			SpectrumIterator iter = spectrum
					.getMsLevelChildSpectrumsIterator(controller);
			while (iter.hasNext()) {
				Spectrum spectrum_child = iter.next();
				this.write(spectrum_child);
				spectrum_child = null;
			}
			iter = null;

			// end scan
			writer.writeEndElement();
		} catch (Exception e) {
			// Exceptions from nested child scans also end up here, so each enclosing level wraps
			// the error again and repeats the "ERROR writing spectrum" prefix.
			logger.error("ERROR writing spectrum " + e.getMessage());
			throw new ProticPortException("ERROR writing spectrum "
					+ e.getMessage(), e);
		}

	}

	/**
	 * Write information concerning a selected msInstrument
	 * 
	 * @param instrument
	 *            MsInstrument to write
	 */

	protected void write(MsInstrument instrument) throws XMLStreamException,
			ProticPortException {
		// Writes children in this order: manufacturer, model, ionisation, one msMassAnalyzer per
		// analyser, detector. Each parameter-based child appears only when its parameter exists
		// and has non-null text.
		logger.debug("write(MsInstrument instrument) begin");

		writer.writeStartElement("msInstrument");

		ParametersList paramList = instrument.getParameterList();
		// This loop only logs each parameter's text and writes nothing.
		for (int i = 0; i < paramList.size(); i++) {
			logger.debug("param : "
					+ paramList.getParameter().get(i).getTextValue());
		}

		Parameter param_name_instrument_vendor = paramList
				.getParameterByOboTerm(this.obo_name_instrument_vendor);
		if ((param_name_instrument_vendor != null)
				&& (param_name_instrument_vendor.getTextValue() != null)) {
			writer.writeStartElement("msManufacturer");
			writer.writeAttribute("category", "msManufacturer");
			writer.writeAttribute("value", param_name_instrument_vendor
					.getTextValue());

			writer.writeEndElement();
		}

		Parameter param = paramList
				.getParameterByOboTerm(this.obo_instrument_model);
		if ((param != null)
				&& (param.getTextValue() != null)) {
			writer.writeStartElement("msModel");
			writer.writeAttribute("category", "msModel");
			writer.writeAttribute("value", param.getTextValue());
			writer.writeEndElement();
		}

		// Ionisation comes from the source parameter list and the detector from the detector list,
		// not from the instrument's general list.
		ParametersList paramListSource = instrument.getParameterListSource();
		param = paramListSource.getParameterByOboTerm(obo_ms_ionization_type);
		if ((param != null) && (param.getTextValue() != null)) {

			writer.writeStartElement("msIonisation");
			writer.writeAttribute("category", "msIonisation");
			writer.writeAttribute("value", param.getTextValue());
			writer.writeEndElement();
		}

		MsAnalyserIterator iterMsAnalyser = instrument.getMsAnalyserIterator();
		while (iterMsAnalyser.hasNext()) {
			this.write(iterMsAnalyser.next());
		}

		ParametersList paramListDetector = instrument
				.getParameterListDetector();
		param = paramListDetector.getParameterByOboTerm(obo_ms_detector_type);
		if ((param != null) && (param.getTextValue() != null)) {

			writer.writeStartElement("msDetector");
			writer.writeAttribute("category", "msDetector");
			writer.writeAttribute("value", param.getTextValue());
			writer.writeEndElement();

		}

		writer.writeEndElement();
		logger.debug("write(MsInstrument instrument) end");
	}

	/**
	 * A precursorMz element is always written, even when empty. The charge attribute is added only
	 * when the m/z parameter exists, and it is written before the characters because the start tag
	 * closes once text is written.
	 */
	private void write(Precursor precursor) throws ProticPortException,
			XMLStreamException {
		ParametersList paramList = precursor.getParameterIonSelectionList();
		writer.writeStartElement("precursorMz");

		Parameter param_prec_mz = paramList
				.getParameterByOboTerm(this.precursor_mz);
		if (param_prec_mz != null) {
			Parameter param_prec_charge = paramList
					.getParameterByOboTerm(this.precursor_charge);
			if ((param_prec_charge != null)
					&& (param_prec_charge.getNumValue() != null))
				writer.writeAttribute("precursorCharge", param_prec_charge
						.getNumValue().toString());

			if (param_prec_mz.getNumValue() != null) {
				writer.writeCharacters(param_prec_mz.getNumValue().toString());
			}
		}

		writer.writeEndElement();

	}

	/**
	 * The analyser's own data is not read here. Every analyser produces the same element with an
	 * empty value.
	 */
	private void write(MsAnalyser msAnalyser) throws XMLStreamException {
		writer.writeStartElement("msMassAnalyzer");
		writer.writeAttribute("category", "msMassAnalyzer");
		writer.writeAttribute("value", "");
		writer.writeEndElement();
	}
}
