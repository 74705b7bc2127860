/*
 * Maps one detected-spot row from the ProticDetectedSpots DAO into a JAXB-serializable model
 * object and answers navigation queries from that row. Instances are filled either by the DAO
 * constructor or by getObject, and both go through copyFromDao. The class keeps no DAO reference,
 * so each navigation method looks the row up again by dbId, which must be set first. The two
 * iterator methods wrap id result sets from the SqlController singleton in a
 * ServerDetectedSpotIterator. getMatchedSpot and getProteinHitList walk the DAO's associations.
 */
package fr.lanvatia.moulon.proticport.server.entities;

import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.collections.ProteinHitList;
import fr.lanvatia.moulon.proticport.model.entities.DetectedSpot;
import fr.lanvatia.moulon.proticport.model.entities.MatchedSpot;
import fr.lanvatia.moulon.proticport.model.exceptions.InternalServerErrorException;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;
import fr.lanvatia.moulon.proticport.model.iterators.DetectedSpotIterator;
import fr.lanvatia.moulon.proticport.server.SqlController;
import fr.lanvatia.moulon.proticport.server.dao.ProticDetectedSpots;
import fr.lanvatia.moulon.proticport.server.dao.ProticDetectedSpotsHome;
import fr.lanvatia.moulon.proticport.server.dao.ProticMatchSample;
import fr.lanvatia.moulon.proticport.server.dao.ProticMatchedSpots;
import fr.lanvatia.moulon.proticport.server.dao.ProticMsSampleComponents;
import fr.lanvatia.moulon.proticport.server.dao.ProticProteinHit;
import fr.lanvatia.moulon.proticport.server.iterators.ServerDetectedSpotIterator;

import java.util.Set;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import org.apache.log4j.Logger;

/**
 * An implementation of DetectedSpot
 * This object is serializable with JAXB
 * @see    DetectedSpot 
 * @see    Controller
 */

@XmlRootElement(name="detectedSpot")
public class ServerDetectedSpot extends DetectedSpot
{
    /**
     * XmlTransient keeps the static logger out of the marshalled XML; it is only used for debug
     * tracing in getMatchedSpot.
     */
    @XmlTransient
    final static private Logger logger = Logger.getLogger(ServerDetectedSpot.class);
    
    
    /**
     * Constructor
     */    
    public ServerDetectedSpot() {}

    
    /**
     * Constructor from DAO
     * @param detectedSpot object
     * @throws ProticPortException raised by occurs on copyFromDao
     */    
    public ServerDetectedSpot(ProticDetectedSpots detectedSpot) throws ProticPortException 
    {
        // A null DAO makes copyFromDao throw ProticPortException, so a half-built instance never
        // escapes this constructor.
        copyFromDao(detectedSpot) ;
    }

    
    @Override
    protected void getObject(long dbid, Controller controller) throws ProticPortException
    {
       // When findById yields null, the null check in copyFromDao raises ProticPortException
       // rather than a not-found exception.
       ProticDetectedSpots detectedSpotDao = new ProticDetectedSpotsHome().findById(dbid) ;
       copyFromDao(detectedSpotDao) ;
    }
    
    /**
     * The detection association is optional, but the log and project associations are dereferenced
     * without checks, so a row lacking either fails with NullPointerException instead of
     * ProticPortException.
     */
    private void copyFromDao(ProticDetectedSpots detectedSpotDao) throws ProticPortException
    {
      if (detectedSpotDao == null)
         throw new ProticPortException("ProticDetectedSpots dao is null") ;
        
      this.dbId       = (int)detectedSpotDao.getDetectedSpotId() ;
      // A spot with no detection leaves detectionId at whatever value it already held, which is
      // the field default for a freshly built instance.
      if (detectedSpotDao.getProticDetections() != null) 
       this.detectionId   = (int)detectedSpotDao.getProticDetections().getDetectionId() ;
      this.logId         = detectedSpotDao.getProticLog().getLogId();
      this.observedMw    = detectedSpotDao.getObservedMw() ;
      this.observedPi    = detectedSpotDao.getObservedPi() ;
      this.projectId     = detectedSpotDao.getProticProjects().getProjectId() ;
      this.remark        = detectedSpotDao.getRemark() ;
      this.spotManualNum = detectedSpotDao.getSpotManualNum() ;
      this.spotSoftNum   = detectedSpotDao.getSpotSoftNum() ;
      this.x             = detectedSpotDao.getX() ;
      this.y             = detectedSpotDao.getY() ;
        
    }


    /**
     * The SQL layer supplies ids of spots linked to this one by matching and identification, and
     * the iterator turns them into spots. Only InternalServerErrorException is caught and rethrown
     * with the method name prefixed, while other ProticPortExceptions pass through untouched.
     */
    @Override
    public DetectedSpotIterator getIdentifiedDetectedSpotIteratorByMatching() 
    throws ProticPortException 
    {
        DetectedSpotIterator iterSpec = null;
        try
        {
            SqlController sql = SqlController.getInstance();

            iterSpec = new ServerDetectedSpotIterator(
                    sql.getRsMatchIdentDetectedSpotIdsByDetectedSpotId(this.dbId));
        }
     catch (InternalServerErrorException e)
        {
            // Only the message text is carried into the new exception, so the printed stack trace
            // is the one place the original trace appears.
            e.printStackTrace();
            throw new InternalServerErrorException("ERROR in ServerDetectedSpot, getIdentifiedDetectedSpotIteratorByMatching " + e.getMessage());
        }
        return iterSpec;
    }
 
    /**
     * This follows the same path as the automatic-matching variant, except that the controller is
     * passed into the SQL query.
     */
    @Override
    public DetectedSpotIterator getIdentifiedDetectedSpotIteratorByManualMatching(Controller controller) 
    throws ProticPortException 
    {
        DetectedSpotIterator iterSpec = null;
        try
        {
            SqlController sql = SqlController.getInstance();

            iterSpec = new ServerDetectedSpotIterator(
                    sql.getRsManualMatchIdentDetectedSpotIdsByDetectedSpotId(
                     controller,
                     this.dbId));
        }
     catch (InternalServerErrorException e)
        {
            e.printStackTrace();
            throw new InternalServerErrorException("ERROR in ServerDetectedSpot, getIdentifiedDetectedSpotIteratorByManualMatching " + e.getMessage());
        }
        return iterSpec;        
    }

    /**
     * The row is re-read by dbId, and a spot without a matched spot returns null rather than
     * throwing.
     */
    @Override
    public MatchedSpot getMatchedSpot(Controller controller) throws ProticPortException 
    {
        logger.debug("getMatchedSpot begin") ;
        ProticDetectedSpots detectedSpotDao = new ProticDetectedSpotsHome().findById(this.getDbId()) ;
       
        ProticMatchedSpots daoMatchedSpot = detectedSpotDao.getProticMatchedSpots() ;
    
        if (daoMatchedSpot == null)
            return null ;
        logger.debug("getMatchedSpot new") ;
        return new ServerMatchedSpot(daoMatchedSpot) ;
    }
    
    
    /**
     * Walks spot, then MS sample components, then each component's MS sample and its match
     * samples, then each match's protein hits, and wraps each hit. For example, two components
     * each reaching one match with 3 hits give 6 addProteinHit calls. Any duplicate filtering is
     * left to ProteinHitList, and empty sets give an empty list.
     */
    @Override
    public ProteinHitList getProteinHitList(Controller controller) 
    throws ProticPortException 
    {
        ProticDetectedSpots detectedSpotDao = new ProticDetectedSpotsHome().findById(this.getDbId()) ;
       
        ProteinHitList proteinHitList = new ProteinHitList() ;
        
        Set<ProticMsSampleComponents> daoCompList = detectedSpotDao.getProticMsSampleComponentses() ;
        
        for (ProticMsSampleComponents daoComp : daoCompList)
        {
            Set<ProticMatchSample> daoMatchSampleList =
                    daoComp.getProticMsSamples().getProticMatchSamples() ;

            for (ProticMatchSample daoMatchSample : daoMatchSampleList)
            {
                Set<ProticProteinHit> daoProtList = daoMatchSample.getProticMatch().getProticProteinHits() ;
                
                for (ProticProteinHit daoProt : daoProtList)
                {
                    ServerProteinHit protHit = new ServerProteinHit(daoProt) ;
                    proteinHitList.addProteinHit(protHit);
                }
            }

        }
       return proteinHitList;
    }

 
    
}
