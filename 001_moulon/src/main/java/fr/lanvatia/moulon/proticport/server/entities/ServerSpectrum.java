/*
 * Server-side spectrum entity backed by Hibernate DAOs. copyFromDao loads a stored spectrum row
 * into the inherited fields. createObject persists a new spectrum, then its parameters and
 * precursors, which reuse the generated spectrum id. Peak arrays are written to and read from
 * per-spectrum zip files under a spectrum directory that is resolved once and shared by all
 * instances. getObject resolves the retention-time OBO term once into a static field, and several
 * methods cast the Controller to ServerController to reach the Hibernate session.
 */
package fr.lanvatia.moulon.proticport.server.entities;

import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.collections.ParametersList;
import fr.lanvatia.moulon.proticport.model.collections.annotation.SpectrumAnnotationList;
import fr.lanvatia.moulon.proticport.model.entities.OboTerm;
import fr.lanvatia.moulon.proticport.model.entities.Parameter;
import fr.lanvatia.moulon.proticport.model.entities.Precursor;
import fr.lanvatia.moulon.proticport.model.entities.Spectrum;
import fr.lanvatia.moulon.proticport.model.exceptions.InternalServerErrorException;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticDataNotFoundException;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;
import fr.lanvatia.moulon.proticport.model.iterators.PrecursorIterator;
import fr.lanvatia.moulon.proticport.model.iterators.SpectrumIterator;
import fr.lanvatia.moulon.proticport.server.ServerController;
import fr.lanvatia.moulon.proticport.server.ServerProticPortUtils;
import fr.lanvatia.moulon.proticport.server.SqlController;
import fr.lanvatia.moulon.proticport.server.dao.ProticLogHome;
import fr.lanvatia.moulon.proticport.server.dao.ProticMsRunHome;
import fr.lanvatia.moulon.proticport.server.dao.ProticPrecursor;
import fr.lanvatia.moulon.proticport.server.dao.ProticPrecursorParam;
import fr.lanvatia.moulon.proticport.server.dao.ProticPrecursorParamId;
import fr.lanvatia.moulon.proticport.server.dao.ProticProjectsHome;
import fr.lanvatia.moulon.proticport.server.dao.ProticSpectrum;
import fr.lanvatia.moulon.proticport.server.dao.ProticSpectrumHome;
import fr.lanvatia.moulon.proticport.server.dao.ProticSpectrumParam;
import fr.lanvatia.moulon.proticport.server.dao.ProticSpectrumParamId;
import fr.lanvatia.moulon.proticport.server.dao.annotation.SpectrumAnnotQuality;
import fr.lanvatia.moulon.proticport.server.entities.annotation.ServerSpectrumAnnotation;
import fr.lanvatia.moulon.proticport.server.iterators.ServerPrecursorIterator;
import fr.lanvatia.moulon.proticport.server.iterators.ServerSpectrumIterator;
import fr.lanvatia.moulon.utils.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import org.apache.log4j.Logger;
import org.hibernate.Query;

/**
 * Marshalled by JAXB as a "spectrum" element through its fields; the fields marked XmlTransient
 * below are left out of the XML.
 */
@XmlRootElement(name="spectrum")
@XmlAccessorType(XmlAccessType.FIELD)
public class ServerSpectrum extends Spectrum{

    /**
     * logger variable for this class generally only used for debugging purposes
     */
    @XmlTransient
    private static final Logger logger = Logger.getLogger(ServerSpectrum.class);

    /**
     * Root of the peak files, shared by all instances and set lazily on first use by storePeaks or
     * getPeaksAsInputStream, then reused.
     */
    @XmlTransient
    private static File peaksDirectory=null;


    /**
     * Cached term with accession MS:1000039, loaded by the first getObject call and reused
     * afterwards; volatile makes the stored reference visible to other threads.
     */
    @XmlTransient
    static volatile OboTerm retentionTimeOboTerm = null;

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }
    /**
     * basic constructor
     */
    public ServerSpectrum(){

    }

    /** basic constructor
     * @param annotDAO
     */
    protected ServerSpectrum(ProticSpectrum annotDAO){
        // The DAO and its log, MS run and project associations must be non-null, because
        // copyFromDao dereferences each of them.
        this.copyFromDao(annotDAO);
    }
    /**
     * Acquisition number code string is not part of the proxy, this a non set property which correspond to
     * acquisitionNums and should be set on save
     * @param code
     */
    private void setAcquisitionNumbers(String code){
        // A null code gives an empty list rather than null, so callers can iterate acquisitionNums
        // without a null check.
        if(code == null){
            acquisitionNums = new ArrayList<Long>();
            return;
        }
        // The code is a plus-separated list; for example "12+15+x" yields [12, 15], because "x"
        // fails to parse and is dropped.
        String[] strNumbers = code.split("\\+");
        acquisitionNums = new ArrayList<Long>();
        for(String strNumber:strNumbers){
            if((strNumber == null)||(strNumber == "")) continue;
            Long number = null;
            // Empty pieces, such as the middle one produced by "12++15", also throw
            // NumberFormatException here and are skipped silently.
            try{
                number = new Long(strNumber);
            }catch(NumberFormatException e){

            }
            if(number != null){
                acquisitionNums.add(number);
            }
        }
    }

    /** Copy DAO in the proxy
     * @param spectrumDao
     */
    private void copyFromDao(ProticSpectrum spectrumDao){
        // Copies the DAO's columns into the inherited fields; createObject also calls it after
        // saving, to pick up the generated spectrum id.
        dbId = spectrumDao.getSpectrumId();
        logId = spectrumDao.getProticLog().getLogId();
        msRunId  = spectrumDao.getProticMsRun().getMsRunId();
        setAcquisitionNumbers((spectrumDao.getAcquisitionNumberCode()));

        comments = spectrumDao.getComments();
        logId = spectrumDao.getProticLog().getLogId();

        methodOfCombination = spectrumDao.getMethodOfCombination();
        msLevel = spectrumDao.getMsLevel();

        // Peak lists are turned into primitive arrays; the intensity array is sized from its own
        // list, and it is filled only when the m/z list is non-empty.
        ArrayList<Double> mzArray = spectrumDao.getMzArray();
        ArrayList<Double> intenArray = spectrumDao.getIntenArray();

        // A null or empty m/z list leaves both arrays null, not zero-length, so a spectrum without
        // peaks has mzArr == null.
        if(mzArray!=null){
            if(mzArray.size()>0){
                mzArr = new double[mzArray.size()];
                int i=0;
                for(Double mz:mzArray){
                    mzArr[i]=mz;
                    i++;
                }
                intenArr = new double[intenArray.size()];
                i=0;
                for(Double inten:intenArray){
                    intenArr[i]=inten;
                    i++;
                }
            }else{
                mzArr = null;
                intenArr = null;
            }
        }else{
            mzArr = null;
            intenArr = null;
        }
        projectId = spectrumDao.getProticProjects().getProjectId();
        rangeStart = spectrumDao.getRangeStart();
        rangeStop = spectrumDao.getRangeStop();
        // The retention-time column is preferred, and the millisecond column is the fallback;
        // createObject writes only the millisecond column.
        retentionTime = spectrumDao.getRetentionTime();
        if( retentionTime == null){
            retentionTime =  spectrumDao.getRetentionTimeMs();
        }
        spectrumType = spectrumDao.getSpectrumType();
    }


    @Override
    protected void getObject(long dbid,
            Controller controller)
    throws ProticPortException {
        // The term is looked up before loading the row, because the parameter fallback below needs
        // its database id.
        if( retentionTimeOboTerm == null ){
            OboTerm term = controller.getProticPortFactory().newOboTerm();
            term.getByAcc("MS:1000039", controller);
            retentionTimeOboTerm = term;
        }
        ProticSpectrumHome dao_home = new ProticSpectrumHome();
        // An unknown id raises ProticDataNotFoundException carrying that id, and the fields are
        // left unchanged.
        ProticSpectrum dao = dao_home.findById(dbid);
        if(dao == null){
            String errorMessage = "Ms Spectrum id not found : "+dbid+".";
            throw new ProticDataNotFoundException(errorMessage);
        } else{
            copyFromDao(dao);
        }
        // When neither column holds a value, the first matching parameter row, in seconds, is
        // converted to milliseconds; for example, 1.2345 s becomes 1234.5 and is truncated to 1234
        // ms.
        if( retentionTime == null ){
            // fall back on the retention time parameter, stored in seconds
            ServerController serverController = (ServerController) controller;
            Query query = serverController.getCurrentSession().getNamedQuery("HQLselectSpectrumParamRTWithSpectrumIdAndOboTermId");
            query.setLong("spectrumId", dbid);
            query.setLong("oboTermId", retentionTimeOboTerm.getDbId());
            List<?> result = query.list();
            if( result.size() != 0 ){
                Double rtInSeconds = (Double)result.get(0);
                retentionTime = (long)((double)rtInSeconds*1000.0);
            }
        }
    }

    @Override
    public SpectrumIterator getMsLevelChildSpectrumsIterator(
            Controller controller)
    throws InternalServerErrorException {
        // Child spectra are read from a result set of child ids keyed by this spectrum's dbId; a
        // failure is printed, then rethrown with the method name prefixed.
        ServerSpectrumIterator iter_spec = null;
        try{
            SqlController sql = SqlController.getInstance();
            iter_spec= new ServerSpectrumIterator(controller, sql.getRsSpectrumChildIdsByParentId(dbId));
            return iter_spec;
        }
        catch (InternalServerErrorException e) {
            e.printStackTrace();
            throw new InternalServerErrorException("ERROR in ServerSpectrum, getMsLevelChildSpectrumsIterator "+e.getMessage());
        }
    }

    /**
     * get ParameterList from database
     */
    @Override
    public ParametersList getParameterList(Controller controller) throws ProticPortException{
        logger.debug("getParameterList begin");
        // Needs a stored spectrum, since the query is keyed by getDbId. Each parameter row becomes
        // a ServerParameter with its term id, text value and numeric value, and no rows gives an
        // empty list.
        ServerController serverController = (ServerController) controller;
        Query query = serverController.getCurrentSession().getNamedQuery("HQLselectSpectrumParamWithSpectrumId");
        query.setLong("spectrumId", this.getDbId());
        List<?> result = query.list();
        ParametersList paramList = new ParametersList();
        for(Object paramDao:result){
            ProticSpectrumParam paramDaoSp = (ProticSpectrumParam) paramDao;
            paramList.add(new ServerParameter(this,paramDaoSp.getId().getTermId(),paramDaoSp.getValue(), paramDaoSp.getValueNum()));
        }
        return paramList;
    }

    @Override
    public PrecursorIterator getPrecursorIterator(){
        // The DAO is reloaded by dbId, and its precursor association is iterated; the in-memory
        // precursorList is not consulted.
        ProticSpectrumHome dao_home = new ProticSpectrumHome();
        ProticSpectrum spectrum_dao = dao_home.findById(dbId);
        Set<ProticPrecursor> prec_dao_set = spectrum_dao.getProticPrecursorsForSpectrumId();
        PrecursorIterator iter_prec = new ServerPrecursorIterator(prec_dao_set.iterator());
        return iter_prec;
    }

    @Override
    public SpectrumAnnotationList getAnnotations(Controller controller) throws ProticPortException {
        // Each stored annotation DAO is wrapped in a ServerSpectrumAnnotation, in the order of the
        // DAO's set.
        ProticSpectrumHome dao_home = new ProticSpectrumHome();
        ProticSpectrum dao = dao_home.findById(dbId);
        Set<SpectrumAnnotQuality> annotSet = dao.getSpectrumAnnotations();
        SpectrumAnnotationList annotList = new SpectrumAnnotationList();
        for(SpectrumAnnotQuality annotDAO:annotSet){
            ServerSpectrumAnnotation pepAnnotation = new ServerSpectrumAnnotation(annotDAO);
            annotList.addSpectrumAnnotation(pepAnnotation);
        }
        return annotList;
    }

    /*
     * if a transaction is in progress, spectrum is saved in a different directory
     */
    @Override
    public void storePeaks(Controller controller) throws ProticPortException {
        // The lowest and highest m/z are computed on every call, since the string concatenation
        // runs before the debug level is checked.
        logger.debug("getLowestMz "+getLowestMz(controller));
        logger.debug("getHighestMz "+getHighestMz(controller));
        if(peaksDirectory == null)
            peaksDirectory = ServerProticPortUtils.getSpectrumDirectory();
        String path_chunck = new String("/msrun_"+this.getMsRunId());
        File directory = null;
        // Layout is <peaks>/transactions/msrun_<run> inside a transaction and
        // <peaks>/project_<project>/msrun_<run> otherwise; for example, project 3 and run 7 give
        // .../project_3/msrun_7.
        if(controller.isTransaction()){
            directory = new File(peaksDirectory.getAbsolutePath()+"/transactions"+path_chunck);
        }else{
            directory = new File(peaksDirectory.getAbsolutePath()+"/project_"+this.getProjectId()+path_chunck);
        }
        // A directory that cannot be created aborts the save with ProticPortException before any
        // file is touched.
        if(!directory.exists()){
            boolean success = directory.mkdirs();
            if(!success)
                throw new ProticPortException("unable to create directory "+directory.getAbsolutePath());
        }

        // Plain name is spectrum_<msLevel>_<dbId>.spec, for example spectrum_2_42.spec. A leftover
        // plain file in this directory is deleted because getPeaksAsInputStream opens the plain
        // file before trying the zip.
        File spectrum_file = new File(directory.getAbsolutePath()+"/spectrum_"+this.msLevel+"_"+this.getDbId()+".spec");
        if(spectrum_file.exists()) spectrum_file.delete();

        // we save each spectrum independently in zip files
        File spectrum_file_zip = new File(directory.getAbsolutePath()+"/spectrum_"+this.msLevel+"_"+this.getDbId()+".spec.zip");
        // Any previous zip for the same spectrum is replaced rather than appended to.
        if(spectrum_file_zip.exists()) spectrum_file_zip.delete();

        try {
            FileOutputStream fout= new FileOutputStream(spectrum_file_zip);
            ZipOutputStream zipOutputStream=new ZipOutputStream(fout);
            try {
            // The archive holds a single entry named after the plain .spec file.
            ZipEntry entry = new ZipEntry(spectrum_file.getName());

            zipOutputStream.putNextEntry(entry);
            PrintStream printStream = new PrintStream(zipOutputStream);
            // Entry content is four lines: the literal 64, the peak count, then Base64 of the m/z
            // doubles and Base64 of the intensity doubles; mzArr and intenArr must be non-null
            // here.
            printStream.println("64");
            printStream.println(mzArr.length);
            printStream.println(Base64.encodeBytes(ArrayDouble2Bytes(mzArr, true)));
            printStream.println(Base64.encodeBytes(ArrayDouble2Bytes(intenArr, true)));
            zipOutputStream.closeEntry();
            // Closing the zip stream writes the archive's central directory; without it the file
            // cannot be read back.
            zipOutputStream.close();
            fout.close();
            } finally {
                fout.close();
            }
        } catch (IOException e) {
            // Any write failure is reported with the plain .spec path, even though the zip file is
            // the one being written.
            throw new ProticPortException("ERROR write spectrum in "+spectrum_file.getAbsolutePath());
        }
    }


    @Override
    public void createObject(Controller controller) throws ProticPortException {
        // Order matters: the spectrum DAO is saved first, so its generated id exists before the
        // parameter and precursor rows that reference it are built.
        logger.debug("create ServerSpectrum begin");
        ServerController serverController = (ServerController) controller;
        logger.debug("logid "+this.getLogId());
        ProticSpectrum dao = new ProticSpectrum();
        // Log and project are looked up by ids narrowed to int; the MS run uses msRunId unchanged.
        dao.setProticLog(new ProticLogHome().findById((int)this.logId));
        dao.setProticProjects(new ProticProjectsHome().findById((int)this.getProjectId()));
        dao.setAcquisitionCount(getAcquisitionCount());
        dao.setAcquisitionNumberCode(this.getAcquisitionNumberCode());
        dao.setComments(getComments());
        dao.setMethodOfCombination(getMethodOfCombination());
        dao.setMsLevel(getMsLevel());
        dao.setProticMsRun(new ProticMsRunHome().findById(msRunId));
        dao.setRangeStart(getRangeStart());
        dao.setRangeStop(getRangeStop());
        // Only the millisecond column is written, which copyFromDao reads back when the other
        // column is null.
        dao.setRetentionTimeMs(this.retentionTime);
        dao.setSpectrumType(getSpectrumType());
        logger.debug("saveDao ");
        try{
            // Any failure from the save is wrapped in ProticPortException, keeping only its
            // message.
            serverController.saveDao(dao);
        } catch(Exception e){
            throw new ProticPortException("ERROR saving spectrum dao :\n"+e.getMessage());
        }
        logger.debug("copyFromDao ");
        try{
            // Re-reading the saved DAO sets dbId to the generated spectrum id, which setSpectrumId
            // on each precursor relies on below.
            this.copyFromDao(dao);
        }catch(Exception e){
            throw new ProticPortException("ERROR in copyFromDao :\n"+e.getMessage());
        }
        logger.debug("parameterList");
        if(parameterList != null){
            // Each parameter gets a composite id of term id and spectrum id, and is saved
            // individually; the collected set is then attached to the spectrum DAO.
            Set<ProticSpectrumParam> paramDaoList = new HashSet<ProticSpectrumParam>(0);
            for(Parameter param:parameterList){
                logger.debug("create spectrum param");
                ProticSpectrumParam paramDao = new ProticSpectrumParam();
                paramDao.setProticSpectrum(dao);
                ProticSpectrumParamId oboIdDao = new ProticSpectrumParamId();
                oboIdDao.setTermId(param.getOboTermId());
                oboIdDao.setSpectrumId(dao.getSpectrumId());
                paramDao.setId(oboIdDao);
                paramDao.setValue(param.getTextValue());
                paramDao.setValueNum(param.getNumValue());
                paramDaoList.add(paramDao);
                serverController.saveDao(paramDao);
                logger.debug("create spectrum param end");
            }
            dao.setProticSpectrumParams(paramDaoList);
        }
        logger.debug("precursorList");
        if(precursorList != null){
            Set<ProticPrecursor> precursorDaoList = new HashSet<ProticPrecursor>(0);
            ProticSpectrumHome spectrumDaoHome = new ProticSpectrumHome();
            for(Precursor precursor:precursorList){
                logger.debug("create precursor");
                // The precursor records this spectrum as its owner, and its referenced spectrum is
                // loaded by getRefSpectrumId.
                precursor.setSpectrumId(this.getDbId());
                ProticPrecursor precursorDao = new ProticPrecursor();
                ProticSpectrum proticSpectrumByRefSpectrumId = spectrumDaoHome.findById(precursor.getRefSpectrumId());
                precursorDao.setProticSpectrumByRefSpectrumId(proticSpectrumByRefSpectrumId);
                precursorDao.setProticSpectrumBySpectrumId(dao);
                precursorDao.setMsLevel(precursor.getMsLevel());

                // save
                precursorDaoList.add(precursorDao);
                // The precursor must be saved before its id is read, because both
                // precursor.setDbId and the parameter keys below use that id.
                serverController.saveDao(precursorDao);
                precursor.setDbId(precursorDao.getPrecursorId());

                // precursor params , ion_selection
                if(precursor.getParameterIonSelectionList() != null){
                    Set<ProticPrecursorParam> precursorParamDaoList = new HashSet<ProticPrecursorParam>(0);
                    for(Parameter param:precursor.getParameterIonSelectionList()){
                        logger.debug("create precursor parameter");
                        ProticPrecursorParam paramDao = new ProticPrecursorParam();
                        paramDao.setProticPrecursor(precursorDao);
                        ProticPrecursorParamId oboIdDao = new ProticPrecursorParamId();
                        oboIdDao.setTermId(param.getOboTermId());
                        oboIdDao.setPrecursorId(precursorDao.getPrecursorId());
                        // Ion-selection parameters are keyed by term id, precursor id and the type
                        // "ion_selection".
                        oboIdDao.setType("ion_selection");
                        paramDao.setId(oboIdDao);
                        paramDao.setValue(param.getTextValue());
                        paramDao.setValueNum(param.getNumValue());
                        logger.debug("saveDao precursor parameter");
                        precursorParamDaoList.add(paramDao);
                        serverController.saveDao(paramDao);
                    }
                    precursorDao.setProticPrecursorParams(precursorParamDaoList);
                }
                // A non-null activation list raises an exception, after this precursor and its
                // ion-selection parameters have already been saved.
                if(precursor.getParameterActivationList() != null){
                    throw new ProticPortException("not yet implemented");
                }
                logger.debug("create precursor end");
            }
            // Links the saved precursor DAOs to the spectrum DAO's precursor association.
            dao.setProticPrecursorsForSpectrumId(precursorDaoList);
        }
        logger.debug("create ServerSpectrum end");
    }

    @Override
    public InputStream getPeaksAsInputStream(Controller controller)
    throws ProticPortException {
        logger.debug("getPeaksAsInputStream begin");
        // Shares the lazily resolved peak directory with storePeaks.
        if(peaksDirectory == null)
            peaksDirectory = ServerProticPortUtils.getSpectrumDirectory();
        // Reading looks only under the project directory, never the transactions one, and tries
        // the plain .spec file first.
        File spectrum_file = new File(peaksDirectory+"/project_"+this.getProjectId()+"/msrun_"+this.getMsRunId()+"/spectrum_"+this.msLevel+"_"+this.getDbId()+".spec");

        logger.debug("getPeaksAsInputStream before return");
        try {
            return new FileInputStream(spectrum_file);

        } catch (FileNotFoundException e) {

            // plain file missing: fall back on the zipped spectrum file
            spectrum_file = new File(peaksDirectory
                    +"/project_"+this.getProjectId()+
                    "/msrun_"+this.getMsRunId()+
                    "/spectrum_"+this.msLevel+
                    "_"+this.getDbId()+
                    ".spec.zip");

            logger.debug("getPeaksAsInputStream before unzip");
            try {

                // On success the zip stream is returned positioned at its first entry, so the
                // caller reads the spectrum text directly and must close the stream.
                ZipInputStream zipInputStream =
                    new ZipInputStream(new FileInputStream(spectrum_file));
                ZipEntry entry;

                try {
                    // A corrupt zip header closes the stream and raises ProticPortException with
                    // the file name.
                    entry = zipInputStream.getNextEntry();
                } catch (IOException unziperror) {
                    closeQuietly(zipInputStream);
                    throw new ProticPortException("ERROR trying to unzip file '"+spectrum_file+"' :\n"+unziperror.getMessage());
                }
                // An archive without entries is closed and rejected the same way, so callers never
                // receive an empty stream.
                if(entry == null){
                    closeQuietly(zipInputStream);
                    throw new ProticPortException("ERROR trying to unzip file '"+spectrum_file+"' :\nzip file is empty, no entry");

                }
                return zipInputStream;

            } catch (FileNotFoundException e2) {
                // When neither the plain nor the zipped file exists, ProticDataNotFoundException
                // is raised.
                throw new ProticDataNotFoundException("spectrum file not found");
            }
        }

    }

    @Override
    protected Precursor newPrivPrecursor() throws ProticPortException {
        // Factory hook that makes precursors created through this spectrum server-side
        // ServerPrecursor instances.
        return new ServerPrecursor();
    }

    /**
     * Close errors are swallowed, so the unzip error being thrown is the one the caller sees.
     */
    private static void closeQuietly(InputStream in) {
        try {
            in.close();
        } catch (IOException e) {
        }
    }


}
