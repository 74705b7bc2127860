/*
 * Fetches a spectrum, its annotations, its parameters and its peak data from the web service under
 * the spectrums path. getObject fills this instance by passing the fetched Spectrum to copy. The
 * other three methods use this instance's getDbId() to build sub-paths and return what they fetch
 * without changing the instance. Each method builds headers for application/xml from the
 * ClientController before its call to ClientProticPortUtils.
 */
package fr.lanvatia.moulon.proticport.client.entities;

import fr.lanvatia.moulon.proticport.client.ClientController;
import fr.lanvatia.moulon.proticport.client.ClientProticPortUtils;
import fr.lanvatia.moulon.proticport.model.Controller;
import fr.lanvatia.moulon.proticport.model.collections.ParametersList;
import fr.lanvatia.moulon.proticport.model.collections.annotation.SpectrumAnnotationList;
import fr.lanvatia.moulon.proticport.model.entities.Spectrum;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;

import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.bind.annotation.XmlTransient;

import org.apache.commons.httpclient.Header;
import org.apache.log4j.Logger;

/**
 * Representation of a Spectrum (MS or MS/MS data). By extending Spectrum, this
 * class gives additional methods to handle web server calls.
 */
public class ClientSpectrum extends Spectrum {


    public ClientSpectrum() {
        super();
    }

    /**
     * The logger is static and marked XmlTransient, which keeps JAXB from treating it as part of
     * the spectrum's XML.
     */
    @XmlTransient
    private static final Logger logger = Logger.getLogger(
            ClientSpectrum.class);

    @Override
    protected void getObject(long dbid, Controller controller) throws ProticPortException {
        ClientController clientController = (ClientController) controller;
        ArrayList<Header> headers = clientController.constructHeaders("application/xml");

        //Web service URL
        StringBuilder url = new StringBuilder();
        url.append(controller.getProticPortUrl().toString()).append("spectrums/").append(dbid);

        copy((Spectrum) ClientProticPortUtils.doGet(url.toString(), headers, Spectrum.class));
    }

    @Override
    public SpectrumAnnotationList getAnnotations(Controller controller) throws ProticPortException {
        SpectrumAnnotationList spectrumAnnotationList;
        ClientController clientController = (ClientController) controller;
        ArrayList<Header> headers = clientController.constructHeaders("application/xml");

        //Web service URL
        StringBuilder url = new StringBuilder();
        // With spectrum id 8 the path is spectrums/8/annotations; an unset id puts whatever
        // getDbId returns into the path.
        url.append(controller.getProticPortUrl().toString()).append("spectrums/").append(getDbId()).append("/annotations");

        spectrumAnnotationList = (SpectrumAnnotationList) ClientProticPortUtils.doGet(url.toString(),
                headers, SpectrumAnnotationList.class);
        return spectrumAnnotationList;
    }

    @Override
    public ParametersList getParameterList(Controller controller)
            throws ProticPortException {
        ParametersList parameters;
        ClientController clientController = (ClientController)controller;
        ArrayList<Header> headers = clientController.constructHeaders("application/xml");

        //Web service URL
		StringBuilder url = new StringBuilder();
        // This has the same path shape as the protein hit parameter lookup, only under spectrums
        // instead of protein_hits.
        url.append(controller.getProticPortUrl().toString()).append("spectrums/").append(getDbId()).append("/parameters");

       parameters = (ParametersList)ClientProticPortUtils.doGet(url.toString(), headers, ParametersList.class);
		return parameters;
	}
    
    @Override
    public InputStream getPeaksAsInputStream(Controller controller)
            throws  ProticPortException {
        logger.debug("getPeaksAsInputStream begin");
        ClientController clientController = (ClientController)controller;
        ArrayList<Header> headers = clientController.constructHeaders(
                "application/xml");

        //Web service URL
        StringBuilder url = new StringBuilder();
        url.append(controller.getProticPortUrl().toString())
                .append("spectrums/").append(getDbId()).append("/peaks");

        // The stream from doGetStream is returned directly rather than read into an object.
        // Nothing here closes it, so reading and closing it is left to the caller. The headers
        // still name application/xml, even though the reply is handed over as a raw stream.
        return ClientProticPortUtils.doGetStream(url.toString(), headers);
    }
}
