package fr.lanvatia.moulon.utils.input.saxhandlers;

import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.ProticPortFactory;
import fr.lanvatia.moulon.proticport.model.entities.MsRun;
import fr.lanvatia.moulon.proticport.model.entities.MsSample;
import fr.lanvatia.moulon.proticport.model.entities.Project;
import fr.lanvatia.moulon.proticport.model.entities.Sequence;
import fr.lanvatia.moulon.proticport.model.entities.quanti.QuantiGroup;
import fr.lanvatia.moulon.proticport.model.entities.quanti.QuantiIsotopeLabel;
import fr.lanvatia.moulon.proticport.model.entities.quanti.QuantiMethod;
import fr.lanvatia.moulon.proticport.model.entities.quanti.QuantiPeptide;
import fr.lanvatia.moulon.proticport.model.entities.quanti.QuantiProt;
import fr.lanvatia.moulon.proticport.model.entities.quanti.QuantiRun;
import fr.lanvatia.moulon.proticport.model.entities.quanti.QuantiValue;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticDataNotFoundException;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;
import fr.lanvatia.moulon.proticport.model.loaders.MassChroQmlLoader;
import fr.lanvatia.moulon.utils.SaxBaseHandler;

import java.util.HashMap;

import org.apache.log4j.Logger;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.SAXNotRecognizedException;

/**
 * Reads a MassChroQ result file (masschroqML) with SAX and stores it as one quantification run
 * through the controller. The sections are read in file order, which is the order the model needs:
 * <ul>
 * <li><code>rawdata/data_file</code> (id, path): each data file is matched to an MS run of the
 * project, by its path as MS sample name, then by the base name of the path, and then by its file
 * name inside that sample;</li>
 * <li><code>groups/group</code> (id, data_ids): a QuantiGroup linked to the MS run of each data
 * id;</li>
 * <li><code>protein_list/protein</code> (id, desc): a QuantiProt, linked to the sequence whose
 * display id is the description, which is created when PROTICdb does not hold it;</li>
 * <li><code>peptide_list/peptide</code> (id, seq, mods, mh, prot_ids) and its
 * <code>observed_in</code> (data, scan, z): a QuantiPeptide linked to its proteins and to the
 * peptide hits of the MS run with this scan and charge;</li>
 * <li><code>isotope_label_list/isotope_label</code> and
 * <code>quantification_methods/quantification_method</code> (id): a QuantiIsotopeLabel or
 * QuantiMethod whose description is the XML text of the element;</li>
 * <li><code>quantification/quantify</code> (id, withingroup, quantification_method_id): the group
 * and method of each quantification;</li>
 * <li><code>results/result</code> (quantify_id, and optionally group_id and
 * quantification_method_id, which default to those of the quantify element) and its
 * <code>peptide_result</code> (peptide_id, data_id, isotope_label_id, z, mz, rt, rt_begin, rt_end,
 * max_intensity, area): one QuantiValue each, whose xml id is the quantify id.</li>
 * </ul>
 * Every ProticPortException is turned into a SAXException so that parsing stops.
 */
public class HandlerMassChroQml extends SaxBaseHandler {
    private static final Logger logger = Logger.getLogger(HandlerMassChroQml.class);

    MassChroQmlLoader loader;
    Controller controller;
    private ProticPortFactory factory;
    /**
     * Null until the first element is seen, then records whether the root was masschroqML.
     */
    private Boolean isMassChroQml = null;
    private Project project = null;
    private QuantiRun quantiRun = null;
    private QuantiPeptide quantiPeptide = null;
    private QuantiMethod quantiMethod = null;
    private QuantiIsotopeLabel quantiIsotopeLabel = null;
    private QuantiGroup resultQuantiGroup = null;
    private QuantiMethod resultQuantiMethod = null;
    private String resultQuantifyId = null;
    /**
     * XML text of the isotope label or quantification method being read, null outside them.
     */
    private StringBuffer xmlDescription = null;
    /**
     * Objects of this file keyed by their masschroqML id.
     */
    private HashMap<String, MsRun> msRunHash = new HashMap<String, MsRun>();
    private HashMap<String, QuantiGroup> quantiGroupHash = new HashMap<String, QuantiGroup>();
    private HashMap<String, QuantiPeptide> quantiPeptideHash = new HashMap<String, QuantiPeptide>();
    private HashMap<String, QuantiMethod> quantiMethodHash = new HashMap<String, QuantiMethod>();
    private HashMap<String, QuantiIsotopeLabel> quantiIsotopeLabelHash = new HashMap<String, QuantiIsotopeLabel>();
    /**
     * Group id and quantification method id of each quantify element, keyed by its id.
     */
    private HashMap<String, String> quantifyGroupHash = new HashMap<String, String>();
    private HashMap<String, String> quantifyMethodHash = new HashMap<String, String>();
    private int protCount = 0;
    private int valueCount = 0;

    public HandlerMassChroQml(MassChroQmlLoader loader, Controller controller) throws ProticPortException {
        logger.debug("HandlerMassChroQml begin");
        this.loader = loader;
        this.controller = controller;
        factory = controller.getProticPortFactory();

        // The project is loaded once here, so an unknown or unreadable project fails before
        // parsing.
        project = factory.newProject();
        project.get(loader.getProjectId(), controller);
    }

    /**
     * @return the quantification run created from the root element
     */
    public QuantiRun getQuantiRun() {
        return quantiRun;
    }

    @Override
    public void endDocument() throws SAXException {
        // Only reports progress. The loader commits the transaction.
        loader.progressMessage("end of file reached : " + protCount + " proteins, " + quantiPeptideHash.size()
                + " peptides, " + valueCount + " quantification values read", null, null);
    }

    @Override
    protected void startUnknownElement(String nameSpaceUri, String sName, String qName, Attributes attrs)
            throws SAXException {
        logger.debug("startUnknownElement " + qName);
        // Only the first element sets isMassChroQml, so a document whose root is not masschroqML
        // is rejected before anything is stored.
        if (isMassChroQml == null) {
            isMassChroQml = false;
            throw new SAXNotRecognizedException("this is not a MassChroQml file");
        }
        // children of isotope_label and quantification_method have no dedicated handler
        if (xmlDescription != null) {
            appendStartTag(qName, attrs);
        }
    }

    @Override
    protected void endUnknownElement(String nameSpaceUri, String sName, String qName, String data)
            throws SAXException {
        if (xmlDescription != null) {
            appendEndTag(qName, data);
        }
    }

    public void startElementmasschroqML(String nameSpaceUri, Attributes attrs) throws SAXException {
        logger.debug("startElementmasschroqML begin");
        isMassChroQml = true;
        try {
            // The run is created at once, so that every object of the file can refer to its id.
            quantiRun = factory.newQuantiRun();
            quantiRun.setProjectId(loader.getProjectId());
            quantiRun.setDescription(loader.getLocalFilePath());
            quantiRun.create(controller);
            logger.debug("quantification run id " + quantiRun.getDbId());
        } catch (ProticPortException e) {
            String error = "unable to create the quantification run \n" + e.getMessage();
            logger.error(error);
            throw new SAXException(error);
        }
    }

    public void startElementrawdata(String nameSpaceUri, Attributes attrs) throws SAXException {
        loader.progressMessage("reading MS run data files", null, null);
    }

    public void startElementdata_file(String nameSpaceUri, Attributes attrs) throws SAXException {
        try {
            String id = getRequiredValue(attrs, "id");
            String path = getRequiredValue(attrs, "path");
            logger.debug("startElementdata_file " + id + " " + path);

            // Same lookup as the mzXML and Mascot loaders: the sample is named like the file, or
            // like its base name, and the run is found in the sample by its file name.
            MsSample msSample = null;
            try {
                msSample = project.findMsSampleByName(controller, path);
            } catch (ProticDataNotFoundException e) {
                String basefilename = MsSample.getSampleNameFromFilename(path);
                logger.debug("ms sample " + path + " not found, trying " + basefilename);
                msSample = project.findMsSampleByName(controller, basefilename);
            }
            MsRun msRun = msSample.getMsRunByFilename(controller, path);
            logger.debug("data file " + id + " is msrun id " + msRun.getDbId());
            msRunHash.put(id.trim(), msRun);
        } catch (ProticPortException e) {
            String error = "MS run of data file not found in this project : " + e.getMessage();
            logger.error(error);
            throw new SAXException(error);
        }
    }

    public void startElementgroup(String nameSpaceUri, Attributes attrs) throws SAXException {
        try {
            logger.debug("startElementgroup begin");
            QuantiGroup quantiGroup = factory.newQuantiGroup();
            quantiGroup.setXmlId(quantiRun, getRequiredValue(attrs, "id"));
            quantiGroup.create(controller);
            // data_ids is a space separated list of data file ids, e.g. "samp0 samp1".
            for (String dataId : getRequiredValue(attrs, "data_ids").trim().split("\\s+")) {
                quantiGroup.linkToSampleXmlIdMsRun(controller, dataId, getMsRun(dataId));
            }
            quantiGroupHash.put(attrs.getValue("id").trim(), quantiGroup);
        } catch (ProticPortException e) {
            logger.error("ProticPortException " + e.getMessage());
            throw new SAXException(e.getMessage());
        }
    }

    public void startElementprotein_list(String nameSpaceUri, Attributes attrs) throws SAXException {
        loader.progressMessage("reading proteins", null, null);
    }

    public void startElementprotein(String nameSpaceUri, Attributes attrs) throws SAXException {
        try {
            logger.debug("startElementprotein begin");
            QuantiProt quantiProt = factory.newQuantiProt();
            quantiProt.setProjectId(loader.getProjectId());
            quantiProt.setXmlId(quantiRun, getRequiredValue(attrs, "id"));
            String desc = getRequiredValue(attrs, "desc");
            quantiProt.setDescription(desc);
            // As in the Mascot loader, the protein is the sequence whose display id is its
            // description (accession and description); one is created when PROTICdb has none.
            String displayId = Sequence.truncateDisplayIdToMaxLength(desc);
            Sequence sequence = factory.newSequence();
            try {
                sequence.getByDisplayId(displayId, controller);
            } catch (ProticDataNotFoundException e) {
                logger.debug("no sequence found for protein " + desc + ", creating it");
                sequence.setDisplayId(displayId);
                sequence.setDescription(desc);
                sequence.create(controller);
            }
            quantiProt.setSequence(sequence);
            quantiProt.create(controller);
            protCount++;
        } catch (ProticPortException e) {
            logger.error("ProticPortException " + e.getMessage());
            throw new SAXException(e.getMessage());
        }
    }

    public void startElementpeptide_list(String nameSpaceUri, Attributes attrs) throws SAXException {
        loader.progressMessage("reading peptides", null, null);
    }

    public void startElementpeptide(String nameSpaceUri, Attributes attrs) throws SAXException {
        try {
            logger.debug("startElementpeptide begin");
            quantiPeptide = factory.newQuantiPeptide();
            quantiPeptide.setProjectId(loader.getProjectId());
            quantiPeptide.setXmlId(quantiRun, getRequiredValue(attrs, "id"));
            quantiPeptide.setSequence(getRequiredValue(attrs, "seq"));
            if (attrs.getValue("mods") != null) {
                quantiPeptide.setMods(attrs.getValue("mods"));
            }
            Double mh = toDouble(attrs.getValue("mh"));
            if (mh != null) {
                quantiPeptide.setMh(mh);
            }
            quantiPeptide.create(controller);
            // The proteins were all stored before, since protein_list comes first in the file.
            if (attrs.getValue("prot_ids") != null) {
                for (String protId : attrs.getValue("prot_ids").trim().split("\\s+")) {
                    quantiPeptide.linkToQuantiProtXmlId(controller, protId);
                }
            }
            quantiPeptideHash.put(quantiPeptide.getXmlId(), quantiPeptide);
        } catch (ProticPortException e) {
            logger.error("ProticPortException " + e.getMessage());
            throw new SAXException(e.getMessage());
        }
    }

    public void startElementobserved_in(String nameSpaceUri, Attributes attrs) throws SAXException {
        try {
            MsRun msRun = getMsRun(getRequiredValue(attrs, "data"));
            String scan = getRequiredValue(attrs, "scan").trim();
            Integer z = new Integer(getRequiredValue(attrs, "z").trim());
            // A peptide observed in a scan that has no peptide hit in PROTICdb is still quantified:
            // only the link to the identification is missing.
            try {
                quantiPeptide.linkToPeptideHitByMsRunScanZ(controller, msRun, scan, z);
            } catch (ProticDataNotFoundException e) {
                loader.progressMessage("peptide " + quantiPeptide.getXmlId() + " : " + e.getMessage(), null, null);
            }
        } catch (NumberFormatException e) {
            throw new SAXException("z is not an integer in peptide " + quantiPeptide.getXmlId());
        } catch (ProticPortException e) {
            logger.error("ProticPortException " + e.getMessage());
            throw new SAXException(e.getMessage());
        }
    }

    public void startElementisotope_label(String nameSpaceUri, Attributes attrs) throws SAXException {
        try {
            logger.debug("startElementisotope_label begin");
            quantiIsotopeLabel = factory.newQuantiIsotopeLabel();
            quantiIsotopeLabel.setProjectId(loader.getProjectId());
            quantiIsotopeLabel.setXmlId(quantiRun, getRequiredValue(attrs, "id"));
            xmlDescription = new StringBuffer();
            appendStartTag(stack.peek(), attrs);
        } catch (ProticPortException e) {
            logger.error("ProticPortException " + e.getMessage());
            throw new SAXException(e.getMessage());
        }
    }

    /**
     * The label is stored only here, once its whole XML text has been read.
     */
    public void endElementisotope_label(String nameSpaceUri, String data) throws SAXException {
        try {
            appendEndTag(stack.peek(), data);
            quantiIsotopeLabel.setXmlDescription(xmlDescription.toString());
            xmlDescription = null;
            quantiIsotopeLabel.create(controller);
            quantiIsotopeLabelHash.put(quantiIsotopeLabel.getXmlId(), quantiIsotopeLabel);
        } catch (ProticPortException e) {
            logger.error("ProticPortException " + e.getMessage());
            throw new SAXException(e.getMessage());
        }
    }

    public void startElementquantification_method(String nameSpaceUri, Attributes attrs) throws SAXException {
        try {
            logger.debug("startElementquantification_method begin");
            quantiMethod = factory.newQuantiMethod();
            quantiMethod.setProjectId(loader.getProjectId());
            quantiMethod.setXmlId(quantiRun, getRequiredValue(attrs, "id"));
            xmlDescription = new StringBuffer();
            appendStartTag(stack.peek(), attrs);
        } catch (ProticPortException e) {
            logger.error("ProticPortException " + e.getMessage());
            throw new SAXException(e.getMessage());
        }
    }

    /**
     * Same as endElementisotope_label: the method is stored with its whole XML text.
     */
    public void endElementquantification_method(String nameSpaceUri, String data) throws SAXException {
        try {
            appendEndTag(stack.peek(), data);
            quantiMethod.setXmlDescription(xmlDescription.toString());
            xmlDescription = null;
            quantiMethod.create(controller);
            quantiMethodHash.put(quantiMethod.getXmlId(), quantiMethod);
        } catch (ProticPortException e) {
            logger.error("ProticPortException " + e.getMessage());
            throw new SAXException(e.getMessage());
        }
    }

    public void startElementquantify(String nameSpaceUri, Attributes attrs) throws SAXException {
        try {
            String id = getRequiredValue(attrs, "id").trim();
            quantifyGroupHash.put(id, attrs.getValue("withingroup"));
            quantifyMethodHash.put(id, attrs.getValue("quantification_method_id"));
        } catch (ProticPortException e) {
            throw new SAXException(e.getMessage());
        }
    }

    public void startElementresults(String nameSpaceUri, Attributes attrs) throws SAXException {
        loader.progressMessage("reading quantification results", null, null);
    }

    public void startElementresult(String nameSpaceUri, Attributes attrs) throws SAXException {
        try {
            resultQuantifyId = getRequiredValue(attrs, "quantify_id").trim();
            // The result may name its group and method. Otherwise they are those of its quantify
            // element.
            String groupId = attrs.getValue("group_id");
            if (groupId == null) {
                groupId = quantifyGroupHash.get(resultQuantifyId);
            }
            String methodId = attrs.getValue("quantification_method_id");
            if (methodId == null) {
                methodId = quantifyMethodHash.get(resultQuantifyId);
            }
            resultQuantiGroup = getById(quantiGroupHash, groupId, "group");
            resultQuantiMethod = getById(quantiMethodHash, methodId, "quantification method");
        } catch (ProticPortException e) {
            logger.error("ProticPortException " + e.getMessage());
            throw new SAXException(e.getMessage());
        }
    }

    public void startElementpeptide_result(String nameSpaceUri, Attributes attrs) throws SAXException {
        try {
            if (resultQuantifyId == null) {
                throw new ProticPortException("peptide_result outside of a result element");
            }
            QuantiValue quantiValue = factory.newQuantiValue();
            quantiValue.setProjectId(loader.getProjectId());
            quantiValue.setXmlId(quantiRun, resultQuantifyId);
            quantiValue.setQuantiGroup(resultQuantiGroup);
            quantiValue.setQuantiMethod(resultQuantiMethod);
            quantiValue.setQuantiPeptide(getById(quantiPeptideHash, attrs.getValue("peptide_id"), "peptide"));
            quantiValue.setMsRun(getMsRun(getRequiredValue(attrs, "data_id")));
            if (attrs.getValue("isotope_label_id") != null) {
                quantiValue.setQuantiIsotopeLabel(getById(quantiIsotopeLabelHash, attrs.getValue("isotope_label_id"),
                        "isotope label"));
            }
            quantiValue.setArea(toDouble(attrs.getValue("area")));
            quantiValue.setMaxInt(toDouble(attrs.getValue("max_intensity")));
            quantiValue.setRt(toDouble(attrs.getValue("rt")));
            quantiValue.setMz(toDouble(attrs.getValue("mz")));
            quantiValue.setRtBegin(toDouble(attrs.getValue("rt_begin")));
            quantiValue.setRtEnd(toDouble(attrs.getValue("rt_end")));
            if (attrs.getValue("z") != null) {
                quantiValue.setZ(new Integer(attrs.getValue("z").trim()));
            }
            quantiValue.create(controller);
            valueCount++;
        } catch (NumberFormatException e) {
            throw new SAXException("z is not an integer in peptide_result " + attrs.getValue("peptide_id"));
        } catch (ProticPortException e) {
            logger.error("ProticPortException " + e.getMessage());
            throw new SAXException(e.getMessage());
        }
    }

    public void endElementresult(String nameSpaceUri, String data) throws SAXException {
        resultQuantifyId = null;
        resultQuantiGroup = null;
        resultQuantiMethod = null;
    }

    private MsRun getMsRun(String dataId) throws ProticPortException {
        return getById(msRunHash, dataId, "data file");
    }

    /**
     * Finds an object read earlier in this file by its masschroqML id, which must exist.
     */
    private <T> T getById(HashMap<String, T> hash, String id, String what) throws ProticPortException {
        if (id == null) {
            throw new ProticPortException(what + " id is missing");
        }
        T object = hash.get(id.trim());
        if (object == null) {
            throw new ProticDataNotFoundException(what + " id '" + id + "' is not defined in this MassChroQml file");
        }
        return object;
    }

    private String getRequiredValue(Attributes attrs, String name) throws ProticPortException {
        String value = attrs.getValue(name);
        if (value == null) {
            throw new ProticPortException("attribute " + name + " is missing in " + stack.peek() + " element at line "
                    + xml_location.getLineNumber());
        }
        return value;
    }

    /**
     * A missing or empty value gives null.
     */
    private Double toDouble(String value) throws ProticPortException {
        if (value == null || value.trim().isEmpty()) {
            return null;
        }
        try {
            return new Double(value.trim());
        } catch (NumberFormatException e) {
            throw new ProticPortException("'" + value + "' is not a number in " + stack.peek() + " element at line "
                    + xml_location.getLineNumber());
        }
    }

    private void appendStartTag(String qName, Attributes attrs) {
        xmlDescription.append("<").append(qName);
        for (int i = 0; i < attrs.getLength(); i++) {
            xmlDescription.append(" ").append(attrs.getQName(i)).append("=\"").append(escapeXml(attrs.getValue(i)))
                    .append("\"");
        }
        xmlDescription.append(">");
    }

    /**
     * The text of an element is written just before its end tag, trimmed. The text buffer is
     * emptied here, because it is only reset at start tags and would otherwise pass the text of
     * the last child on to its parent.
     */
    private void appendEndTag(String qName, String data) {
        if (data != null && !data.trim().isEmpty()) {
            xmlDescription.append(escapeXml(data.trim()));
        }
        xmlDescription.append("</").append(qName).append(">");
        this.data = new StringBuffer();
    }

    private static String escapeXml(String value) {
        return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
