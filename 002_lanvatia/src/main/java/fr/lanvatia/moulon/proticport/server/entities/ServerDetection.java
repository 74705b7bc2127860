/*
 * Maps one detection row from the ProticDetections DAO into a JAXB-serializable model object and
 * resolves the spots and child detections that belong to it. getObject and the protected
 * constructor both fill fields through copyFromDao. The spot lookups by matched number or software
 * number query ProticDetectedSpotsHome with this detection's dbId, require exactly one row, and
 * then load a new DetectedSpot through the controller's factory. getDetectedSpotIterator streams
 * spot ids from SqlController, and getDetectedSpotList drains that iterator into a list.
 */
package fr.lanvatia.moulon.proticport.server.entities;

import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.collections.DetectedSpotList;
import fr.lanvatia.moulon.proticport.model.collections.DetectionList;
import fr.lanvatia.moulon.proticport.model.entities.DetectedSpot;
import fr.lanvatia.moulon.proticport.model.entities.Detection;
import fr.lanvatia.moulon.proticport.model.exceptions.InternalServerErrorException;
import fr.lanvatia.moulon.proticport.model.exceptions.NotAnInstanceException;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticDataNotFoundException;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;
import fr.lanvatia.moulon.proticport.model.iterators.DetectedSpotIterator;
import fr.lanvatia.moulon.proticport.server.SqlController;
import fr.lanvatia.moulon.proticport.server.dao.ProticDetectedSpots;
import fr.lanvatia.moulon.proticport.server.dao.ProticDetectedSpotsHome;
import fr.lanvatia.moulon.proticport.server.dao.ProticDetections;
import fr.lanvatia.moulon.proticport.server.dao.ProticDetectionsHome;
import fr.lanvatia.moulon.proticport.server.iterators.ServerDetectedSpotIterator;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * An implementation of Detections
 * This object is serializable with JAXB
 * @see    Detection 
 * @see    Controller
 * @see    fr.lanvatia.moulon.proticport.server.dao.ProticDetections
  */
@XmlRootElement(name="detection")
public class ServerDetection extends Detection
{

    public ServerDetection() {}

    /**
     * No null check happens here, so a null DAO fails inside copyFromDao with
     * NullPointerException.
     */
    protected ServerDetection(ProticDetections detectionDao) 
    {
       copyFromDao(detectionDao) ;
    }
    
    @Override
    protected void getObject(long dbid, Controller controller) 
    throws ProticPortException
    {
       // A missing id is reported as ProticDataNotFoundException, the exception callers can treat
       // as not found.
       ProticDetections detectionDao = new ProticDetectionsHome().findById(dbid) ;
       if (detectionDao == null)
           throw new ProticDataNotFoundException("detection id " + dbid + " not found") ;
       copyFromDao(detectionDao) ;  
    }
    
    /**
     * The log, project, data source, gel image and method associations are required and
     * dereferenced directly. The labeling, parent detection, type term and labeling detection set
     * are optional, and each leaves its field unchanged when absent.
     */
    private void copyFromDao(ProticDetections detectionDao)
    {
        this.dbId = detectionDao.getDetectionId() ;
        this.logId = detectionDao.getProticLog().getLogId() ;
        this.projectId = detectionDao.getProticProjects().getProjectId() ;
        this.detectionDataSourceId = detectionDao.getProticDetectionDataSources().getDetectionDataSourceId() ;
        this.gelImageId =
                detectionDao.getProticGelImages().getGelImageId() ;
        this.methodId = detectionDao.getProticMethods().getMethodId() ;
        
        if (detectionDao.getProticLabeling() != null)
            this.labelingId = detectionDao.getProticLabeling().getLabelingId() ;
        if (detectionDao.getProticDetections() != null)
            this.parentDetectionId = detectionDao.getProticDetections().getDetectionId() ;
        if (detectionDao.getDetectionTypeTermId() != null)
            this.detectionTypeTermId = detectionDao.getDetectionTypeTermId() ;
        if (detectionDao.getProticLabelingDetectionSet() != null)
            this.labelingDetectionSetId =
                    detectionDao.getProticLabelingDetectionSet().getLabelingDetectionSetId() ;
    }

    /**
     * The result size decides the outcome: a null list or more than one row raises
     * InternalServerErrorException, zero rows raises ProticDataNotFoundException, and exactly one
     * row is loaded. For example, two rows with spotMatchedNum 12 in this detection give the
     * not-unique error.
     */
    @Override
    public DetectedSpot getDetectedSpotByMatchedNum(int spotMatchedNum, Controller controller) throws ProticPortException 
    {
        ProticDetectedSpotsHome daoHome = new ProticDetectedSpotsHome() ;
        // get from database
        List<ProticDetectedSpots> detectedSpotList =
                daoHome.findByDetectionIdAndSpotMatchedNum(this.getDbId(), spotMatchedNum) ;

        if (detectedSpotList == null)
            throw new InternalServerErrorException("Result list matching ProticDetectedSpot readByExample request is null!");
        if (detectedSpotList.size() == 0) //dbId not found
            throw new ProticDataNotFoundException("No DetectedSpot found with detectionId = " + dbId + " and spotMatchedNum = " + spotMatchedNum);
        if (detectedSpotList.size() > 1)
            throw new InternalServerErrorException("Result matching ProticDetectedSpot readByExample request is not unique!");
        ProticDetectedSpots dao = detectedSpotList.get(0) ;
        // The spot is built through the controller's factory and loaded by its id instead of
        // wrapping the DAO in hand, so the factory chooses the concrete DetectedSpot class.
        DetectedSpot detectedSpot = controller.getProticPortFactory().newDetectedSpot() ;
        detectedSpot.get(dao.getDetectedSpotId(),controller) ;
        return detectedSpot ; 
    }

    @Override
    public DetectedSpotIterator getDetectedSpotIterator() throws ProticPortException 
    {
        DetectedSpotIterator iterSpec = null;
        try
        {
            SqlController sql = SqlController.getInstance();

            // The dbId field must already be set, because it selects which detection's spot ids
            // the result set holds.
            iterSpec = new ServerDetectedSpotIterator(sql.getRsDetectedSpotIdsByDetectionId(dbId));
        }
     catch (InternalServerErrorException e)
        {
            e.printStackTrace();
            throw new InternalServerErrorException("ERROR in ServerDetection, getDetectedSpotIterator " + e.getMessage());
        }
        return iterSpec;
    }

    /**
     * Each next() result is appended in iterator order, and any ProticPortException from the
     * iterator propagates.
     */
    @Override
    public DetectedSpotList getDetectedSpotList(Controller controller) throws ProticPortException 
    {
        DetectedSpotIterator iter = getDetectedSpotIterator() ;
        DetectedSpotList detectedSpotList = new DetectedSpotList() ;
        while (iter.hasNext())
            detectedSpotList.add(iter.next()) ;
        return detectedSpotList ;
    }
    
    /**
     * This is the same lookup as getDetectedSpotByMatchedNum, with the same four outcomes, keyed
     * on the software-assigned spot number instead.
     */
    @Override
    public DetectedSpot getDetectedSpotBySoftNum(int spotSoftNum, Controller controller) throws ProticPortException 
    {
        ProticDetectedSpotsHome daoHome = new ProticDetectedSpotsHome() ;
        // get from database
        List<ProticDetectedSpots> detectedSpotList =
                daoHome.findByDetectionIdAndSpotSoftNum(this.getDbId(), spotSoftNum) ;

        if (detectedSpotList == null)
            throw new InternalServerErrorException("Result list matching ProticDetectedSpot readByExample request is null!");
        if (detectedSpotList.size() == 0) //dbId not found
            throw new ProticDataNotFoundException("No DetectedSpot found with detectionId = " + dbId + " and spotSoftNum = " + spotSoftNum);
        if (detectedSpotList.size() > 1)
            throw new InternalServerErrorException("Result matching ProticDetectedSpot readByExample request is not unique!");
        ProticDetectedSpots dao = detectedSpotList.get(0) ;
        DetectedSpot detectedSpot = controller.getProticPortFactory().newDetectedSpot() ;
        detectedSpot.get(dao.getDetectedSpotId(),controller) ;
        return detectedSpot ; 
    }
    
    @Override
    public DetectionList getChilds(Controller controller)
    throws NotAnInstanceException, ProticPortException
    {
         // The row is reloaded by dbId, and each entry of its detection set is copied into a new
         // ServerDetection. The reference comparison skips only the exact DAO instance loaded
         // here, should it appear in its own set.
         ProticDetections thisDao = new ProticDetectionsHome().findById(this.getDbId()) ; 
         DetectionList child = new DetectionList() ;
        for(ProticDetections detectionDao : thisDao.getProticDetectionses())
        {
            if (detectionDao != thisDao)
            {
                ServerDetection detection = new ServerDetection() ;
                detection.copyFromDao(detectionDao) ;
                child.addDetection(detection) ;
            }
        }
        return child ;
    }
}
