/*
 * Streams a Java Web Start launch descriptor for an annotation client as the body of a JAX-RS
 * response. The constructor decodes Base64 credentials once into login and password. write then
 * builds the document with StAX: the decoded values become the client's second and third launch
 * arguments, while the still-encoded string goes into the descriptor's own href. A helper emits
 * one jar entry per library. On any failure, write appends the exception message to the stream and
 * rethrows it wrapped.
 */
package fr.lanvatia.moulon.utils.ppxmloutput;

import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;
import fr.lanvatia.moulon.proticport.server.ServerProticPortUtils;
import fr.lanvatia.moulon.utils.Base64;
import fr.lanvatia.moulon.utils.IndentingXMLStreamWriter;

import java.io.IOException;
import java.io.OutputStream;

import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.StreamingOutput;
import javax.xml.stream.XMLOutputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;

import org.apache.log4j.Logger;

public class JnlpPAnnotateOutput  implements StreamingOutput {

    private static final Logger logger = Logger.getLogger(JnlpPAnnotateOutput.class);
    /**
     * Kept in encoded form so write can place it unchanged in the href path.
     */
    private String basicAuth;
    /**
     * Assigned afresh by each write call and read by writeJarElement, so that helper works only
     * while write is running.
     */
    private XMLStreamWriter writer;
    private String login;
    private String password;

    /**
     * Constructs a StreamingOutput object writing the jnlp file
     * @param Basic base64 encoded "login:password" credentials
     */
    public JnlpPAnnotateOutput(String Basic) throws ProticPortException {
        this.basicAuth = Basic;

        //decode basicAuth
        byte[] basicBytes= Base64.decode(basicAuth.getBytes());
        logger.debug("basicBytes "+basicBytes);
        String basicDecoded = new String(basicBytes);
        // The limit of 2 splits at the first colon only, so a password that contains colons stays
        // whole; for example "ann:a:b" gives login "ann" and password "a:b".
        String [] decode = basicDecoded.split(":", 2);
        logger.debug(decode.length+" "+decode[0]);
        login = decode[0] ;
        
        // The decoded text must contain a colon. Without one, split returns a single element, and
        // reading index 1 throws ArrayIndexOutOfBoundsException out of the constructor.
        password = decode[1] ;
        
    }
    /**
     * Writes the xml to the outputStream
     * @param outputStream
     */
    public void write( OutputStream outputStream ) {
        try{
            final XMLOutputFactory factory = XMLOutputFactory.newInstance();

            // The factory's writer targets the response stream directly; it is wrapped in the
            // indenting writer and stored in the field that the jar helper uses.
            writer = new IndentingXMLStreamWriter(factory.createXMLStreamWriter(outputStream));

            //<?xml version="1.0"?>
            writer.writeStartDocument( "UTF-8", "1.0" );

            //<jnlp>
            writer.writeStartElement("jnlp");
            writer.writeAttribute("codebase", ServerProticPortUtils.getProticDB2Url()+"applet/protic_annotate/");
            // The href repeats the encoded credentials as a path segment, so a launcher fetching
            // the descriptor again from this address reaches the same resource for the same user.
            // The base URL's text is joined as is, with no separator added.
            writer.writeAttribute("href", ServerProticPortUtils.getUrlBase()+"jnlp/"+basicAuth+"/pannotate.jnlp");

            //<information>
            writer.writeStartElement("information");
                //<title>
                writer.writeStartElement("title");
                    writer.writeCharacters("launching PROTICannotate via Java web start" );
                writer.writeEndElement();// </title>
                //<vendor>
                writer.writeStartElement("vendor");
                    writer.writeCharacters("INRA Avignon" );
                writer.writeEndElement();// </vendor>
                //<homepage>
                writer.writeStartElement("homepage");
                    writer.writeAttribute("href", ServerProticPortUtils.getProticDB2Url()+"web_view/");
                //</homepage>
                writer.writeEndElement();

                //<description>
                writer.writeStartElement("description");
                    writer.writeCharacters("Ms annotation module for PROTICworkshop" );
                writer.writeEndElement();// </description>
                
                //<description kind="short">
                writer.writeStartElement("description");
                    writer.writeAttribute("kind", "short");
                    writer.writeCharacters("Ms annotation module for PROTICworkshop" );
                writer.writeEndElement();// </description>
                
                //<offline-allowed>
                writer.writeStartElement("offline-allowed");
                writer.writeEndElement();

            //</information>
            writer.writeEndElement();

            // An empty all-permissions child inside security asks Web Start to run the client with
            // full permissions, which JNLP grants only to signed jars.
            writer.writeStartElement("security");
                    writer.writeStartElement("all-permissions");
                    writer.writeEndElement();
            writer.writeEndElement();
           
            //<resources>
            writer.writeStartElement("resources");
                //<j2se version="1.6+" java-vm-args="-ea -Xincgc -verbose"/>
                writer.writeStartElement("j2se");
                writer.writeAttribute("version", "1.6+");
                writer.writeAttribute("java-vm-args", "-ea -Xincgc -verbose");
                writer.writeEndElement();
                
                // Paths resolve against the codebase set on the root element, and the jar entries
                // appear in this order.
                String[] jarList = {"ProticAnnotate.jar", 
                            "lib/commons-codec-1.2.jar",
                            "lib/commons-httpclient-3.1.jar",
                            "lib/commons-logging-1.0.4.jar",
                            "lib/cxf-api-2.2.jar",
                            "lib/cxf-common-utilities-2.2.jar",
                            "lib/DesktopManagerUI.jar",
                            "lib/Jama-1.0.2.jar",
                            "lib/jdnc-0_7-all.jar",
                            "lib/json_simple-1.1.jar",
                            "lib/log4j-1.2.jar",
                            "lib/PAL-1.4.jar",
                            "lib/PPClient.jar",
                            "lib/proticws_svgutils.jar",
                            "lib/swingx-1.6.jar" };
                for (String jar : jarList)
                {
                    writeJarElement(jar);
                }   
               
            //</resources>
            writer.writeEndElement();
            
            //- <application-desc main-class="fr.lanvatia.proticws.proticannotate.ProticAnnotateMain">
            writer.writeStartElement("application-desc");
                writer.writeAttribute("main-class", "fr.lanvatia.proticws.proticannotate.ProticAnnotateMain");
                   
                //<argument> with the url base
                writer.writeStartElement("argument");
                    // The three arguments are positional: base URL, then login, then password.
                    writer.writeCharacters(ServerProticPortUtils.getUrlBase().toString());
                writer.writeEndElement();
                //<argument>
                writer.writeStartElement("argument");
                    writer.writeCharacters( login );
                writer.writeEndElement();
                
                //<argument>
                writer.writeStartElement("argument");
                    writer.writeCharacters( password );
                writer.writeEndElement();
                
            //</application-desc>
            writer.writeEndElement();
            
            //<update>, closed by writeEndDocument
            writer.writeStartElement("update");
                // check and policy set to always make the launcher look for an updated descriptor
                // before each start and apply it without prompting.
                writer.writeAttribute("check", "always");
                writer.writeAttribute("policy", "always");
    
            //</jnlp>
            writer.writeEndDocument();


            // writeEndDocument has already closed update and jnlp. This method flushes
            // outputStream but does not close it.
            writer.flush();
            writer.close();
            outputStream.flush();
            
            
            logger.debug("No errors writing mzXml. All seems OK!");
        } catch(Exception e) {
            try {
                // Any XML already written stays in the stream, and the message follows it as text
                // in the platform default charset. String.valueOf turns a null message into the
                // text null.
                outputStream.write(String.valueOf(e.getMessage()).getBytes());
            } catch (IOException ex) {
                logger.debug("ERROR : "+ex.getMessage(), ex);
            }
            logger.debug("ERROR writing mzXml : "+e.getMessage(), e);
            // write declares no checked exceptions, so XMLStreamException and IOException leave it
            // wrapped in the unchecked WebApplicationException.
            throw new WebApplicationException(e);
        }
    } // write()

    
    /**
     * Writes one empty jar element with eager download. Only the entry equal to the first list
     * name also gets main set to true, marking it as the jar that holds the main class.
     */
    private void writeJarElement(String jar) throws XMLStreamException
    {
        //- <jar href="ProticAnnotate.jar" main="true" download="eager"/>
        writer.writeStartElement("jar");
            writer.writeAttribute("href", jar);
            if ("ProticAnnotate.jar".equals(jar)) writer.writeAttribute("main", "true");
            writer.writeAttribute("download", "eager");
        writer.writeEndElement();        
    }
    

}
