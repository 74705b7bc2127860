/*
 * Client-side detection that loads itself, its spots and its child detections from the server over
 * XML, using a cache kept by the client controller. getObject looks in that cache first, goes to
 * the server only on a miss, and stores the result afterwards. getChilds wraps each child in a
 * ClientDetection and caches each one as well. The spot lookups return decoded objects directly
 * and never touch the cache. Every method that builds a path from dbId needs this detection's id
 * to be set.
 */
package fr.lanvatia.moulon.proticport.client.entities;

import fr.lanvatia.moulon.proticport.client.ClientController;
import fr.lanvatia.moulon.proticport.client.ClientProticPortUtils;
import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.collections.DetectedSpotList;
import fr.lanvatia.moulon.proticport.model.collections.DetectionList;
import fr.lanvatia.moulon.proticport.model.entities.DetectedSpot;
import fr.lanvatia.moulon.proticport.model.entities.Detection;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;

import java.util.ArrayList;

import javax.xml.bind.annotation.XmlRootElement;

import org.apache.commons.httpclient.Header;

@XmlRootElement(name = "detection")
public class ClientDetection extends Detection {


    @Override
    protected void getObject(long dbid, Controller controller) throws ProticPortException {
        ClientController clientController = (ClientController) controller;
        // The cache is queried with this instance and the id. A non-null result is copied in, and
        // the method returns without any HTTP request.
        ClientDetection cacheO = (ClientDetection) clientController.getInCache(this, dbid);
        if (cacheO != null) {
            copy(cacheO);
            return;
        }
        ArrayList<Header> headers = clientController.constructHeaders("application/xml");
        String url = controller.getProticPortUrl().toString() + "detections/" + dbid;
        // On a miss, the reply is copied in before the cache call that follows, so the instance
        // that gets cached already holds the fetched values.
        copy((Detection) ClientProticPortUtils.doGet(url, headers, Detection.class));
        // store the fetched detection in the cache
        clientController.cache(this);
    }


    @Override
    public DetectedSpotList getDetectedSpotList(Controller controller) throws ProticPortException {
        ClientController clientController = (ClientController) controller;
        ArrayList<Header> headers = clientController.constructHeaders("application/xml");
        // The list is returned as decoded, so its elements are plain DetectedSpot objects, not
        // ClientDetectedSpot wrappers.
        String url = controller.getProticPortUrl().toString() + "detections/" + dbId + "/detected_spots";
        DetectedSpotList detectedSpotList = (DetectedSpotList) ClientProticPortUtils.doGet(url, headers, DetectedSpotList.class);
        return detectedSpotList;
    }


    @Override
    public DetectedSpot getDetectedSpotByMatchedNum(int spotMatchedNum, Controller controller) throws ProticPortException {
        ClientController clientController = (ClientController) controller;
        ArrayList<Header> headers = clientController.constructHeaders("application/xml");
        // Spot 2 of detection 8 is requested at detections/8/detected_spot_by_matched_num/2; this
        // path uses the singular spot, while the soft-number lookup uses the plural.
        String url = controller.getProticPortUrl().toString() + "detections/" + dbId + "/detected_spot_by_matched_num/" + spotMatchedNum;
        DetectedSpot detectedSpot = (DetectedSpot) ClientProticPortUtils.doGet(url, headers, DetectedSpot.class);
        return detectedSpot;
    }


    @Override
    public DetectedSpot getDetectedSpotBySoftNum(int spotSoftNum, Controller controller) throws ProticPortException {
        ClientController clientController = (ClientController) controller;
        ArrayList<Header> headers = clientController.constructHeaders("application/xml");
        // This is the same pattern keyed by the software spot number, under
        // detections/id/detected_spots_by_soft_num/num.
        String url = controller.getProticPortUrl().toString() + "detections/" + dbId + "/detected_spots_by_soft_num/" + spotSoftNum;
        DetectedSpot detectedSpot = (DetectedSpot) ClientProticPortUtils.doGet(url, headers, DetectedSpot.class);
        return detectedSpot;
    }

    @Override
    public DetectionList getChilds(Controller controller) throws ProticPortException {

        ClientController clientController = (ClientController) controller;
        ArrayList<Header> headers = clientController.constructHeaders("application/xml");
        String url = controller.getProticPortUrl().toString() + "detections/" + dbId + "/childs";
        DetectionList detectionList = (DetectionList) ClientProticPortUtils.doGet(url, headers, DetectionList.class);
        // A new list is built so that each child can be replaced by a ClientDetection, and the
        // decoded list itself is not returned.
        DetectionList retGelImageList = new DetectionList();
        for (Detection detection : detectionList) {
            ClientDetection clientDetection = new ClientDetection();
            // Copying into a fresh ClientDetection gives the child these client overrides,
            // including the cached getObject.
            clientDetection.copy(detection);
            retGelImageList.add(clientDetection);
            // Each child is cached as it is added, so a later getObject for the same detection may
            // find it there instead of requesting it.
            clientController.cache(clientDetection);
        }
        return retGelImageList;
    }
}
