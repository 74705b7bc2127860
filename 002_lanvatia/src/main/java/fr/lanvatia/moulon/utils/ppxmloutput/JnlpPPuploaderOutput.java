/*
 * Streams a Java Web Start descriptor for an upload client as a JAX-RS response body. The
 * constructor decodes Base64 credentials into login and password, which become launch arguments,
 * while the encoded string stays in the descriptor's href. write emits the common resources, then
 * one extra resources block per operating system and architecture naming the matching SWT jar,
 * then the application description and update policy. All of it goes through one StAX writer held
 * in a field that the helper methods share. Failures append the exception message to the stream
 * and are rethrown as WebApplicationException.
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

public class JnlpPPuploaderOutput  implements StreamingOutput {

    private static final Logger logger = Logger.getLogger(JnlpPPuploaderOutput.class);
    /**
     * Kept encoded so it can go unchanged into the href path segment.
     */
    private String basicAuth;
    /**
     * Assigned by each write call; writeSwt, writeSwtRessources and writeJarElement use it, so
     * they may only run during write.
     */
    private XMLStreamWriter writer;
    private String login;
    private String password;

    /**
     * Constructs a StreamingOutput object writing the jnlp file
     * @param Basic base64 encoded "login:password" credentials
     */
    public JnlpPPuploaderOutput(String Basic) throws ProticPortException {
        this.basicAuth = Basic;

        //decode basicAuth
        byte[] basicBytes= Base64.decode(basicAuth.getBytes());
        logger.debug("basicBytes "+basicBytes);
        String basicDecoded = new String(basicBytes);
        // The limit of 2 keeps everything after the first colon as the password; for example
        // "ann:a:b" gives "ann" and "a:b".
        String [] decode = basicDecoded.split(":", 2);
        logger.debug(decode.length+" "+decode[0]);
        login = decode[0] ;
        
        // The decoded text must contain a colon, or index 1 does not exist and the constructor
        // throws ArrayIndexOutOfBoundsException.
        password = decode[1] ;
        
    }
    /**
     * Writes the xml to the outputStream
     * @param outputStream
     */
    public void write( OutputStream outputStream ) {
        try{
            final XMLOutputFactory factory = XMLOutputFactory.newInstance();

            writer = new IndentingXMLStreamWriter(factory.createXMLStreamWriter(outputStream));

            //<?xml version="1.0"?>
            writer.writeStartDocument( "UTF-8", "1.0" );

            //<jnlp>
            writer.writeStartElement("jnlp");
            writer.writeAttribute("codebase", ServerProticPortUtils.getProticDB2Url()+"applet/protic_uploader/");
            // The encoded credentials sit in the path, so fetching the descriptor again from this
            // href returns one built for the same user; the base URL's text is joined with no
            // separator added.
            writer.writeAttribute("href", ServerProticPortUtils.getUrlBase()+"jnlp/"+basicAuth+"/ppuploader.jnlp");

            //<information>
            writer.writeStartElement("information");
                //<title>
                writer.writeStartElement("title");
                    writer.writeCharacters("launching PROTICuploader via Java web start" );
                writer.writeEndElement();// </title>
                //<vendor>
                writer.writeStartElement("vendor");
                    writer.writeCharacters("INRA Moulon" );
                writer.writeEndElement();// </vendor>
                //<homepage>
                writer.writeStartElement("homepage");
                    writer.writeAttribute("href", ServerProticPortUtils.getProticDB2Url()+"web_view/");
                //</homepage>
                writer.writeEndElement();

                //<description>
                writer.writeStartElement("description");
                    writer.writeCharacters("upload multiple files to PROTICdb" );
                writer.writeEndElement();// </description>

                //<description kind="short">
                writer.writeStartElement("description");
                    writer.writeAttribute("kind", "short");
                    writer.writeCharacters("upload multiple files to PROTICdb" );
                writer.writeEndElement();// </description>

                //<offline-allowed>
                writer.writeStartElement("offline-allowed");
                writer.writeEndElement();

            //</information>
            writer.writeEndElement();

            // all-permissions asks Web Start for unrestricted permissions, which JNLP grants only
            // to signed jars.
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

                // Paths resolve against the uploader codebase. Platform-specific SWT jars are
                // absent from this list; writeSwtRessources adds them in separate blocks.
                String[] jarList = {"PPuploader.jar",
                                   "lib/commons-codec-1.2.jar",
                                   "lib/commons-codec-1.2.jar",
                                   "lib/commons-httpclient-3.1.jar",
                                   "lib/commons-logging-1.0.4.jar",
                                   "lib/log4j-1.2.jar",
                                   "lib/PPClient.jar",
                                   "lib/libodsstream.jar",
                                   "lib/xercesImpl.jar",
                                   "lib/xml-apis.jar" };

                for (String jar : jarList)
                {
                    writeJarElement(jar);
                }

            //</resources>
            writer.writeEndElement();

            // This must run after the common resources element is closed, because each platform
            // block is a sibling resources element directly under jnlp. Web Start uses a block
            // only when its os, and its arch if given, match the client machine.
            writeSwtRessources();

            //- <application-desc main-class="fr.lanvatia.moulon.ppuploader.PPuploaderMain">
            writer.writeStartElement("application-desc");
            writer.writeAttribute("main-class", "fr.lanvatia.moulon.ppuploader.PPuploaderMain");

            //<argument> with the url base
            writer.writeStartElement("argument");
                // The arguments are positional: base URL first, then login, then password.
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
                // With check and policy set to always, the launcher looks for a newer descriptor
                // before every start and applies it without asking.
                writer.writeAttribute("check", "always");
                writer.writeAttribute("policy", "always");

            //</jnlp>
            writer.writeEndDocument();


            writer.flush();
            writer.close();
            // The stream is flushed but left open; this method never closes outputStream.
            outputStream.flush();


            logger.debug("No errors writing mzXml. All seems OK!");
        } catch(Exception e) {
            try {
                // The message is appended after whatever XML was already written, using the
                // platform default charset; a null message is written as the text null.
                outputStream.write(String.valueOf(e.getMessage()).getBytes());
            } catch (IOException ex) {
                logger.debug("ERROR : "+ex.getMessage(), ex);
            }
            logger.debug("ERROR writing mzXml : "+e.getMessage(), e);
            // write declares no checked exceptions, so failures leave it as the unchecked
            // WebApplicationException.
            throw new WebApplicationException(e);
        }
    } // write()

    /**
     * The names x86_64 and amd64 both point to the same 64-bit jar, covering either name a JVM may
     * report on 64-bit Linux. The closing entry has no arch, so it matches any Linux machine. A
     * Windows machine with some other architecture matches none of these blocks.
     */
    private void writeSwtRessources() throws XMLStreamException
    {
        writeSwt("Windows", "x86", "lib/swt/swt-win32-windows-x86.jar");
        writeSwt("Windows", "x86_64", "lib/swt/swt-win32-windows-x86_64.jar");
        writeSwt("Linux", "x86_64", "lib/swt/swt-gtk-linux-x86_64.jar");
        // Same jar as the line above; only the reported architecture name differs.
        writeSwt("Linux", "amd64", "lib/swt/swt-gtk-linux-x86_64.jar");
        writeSwt("Linux", "x86", "lib/swt/swt-gtk-linux-x86.jar");
        // fallback for any other Linux architecture
        writeSwt("Linux", null,  "lib/swt/swt-gtk-linux-x86.jar");
    }

    
    
    
    /**
     * Writes one resources block limited to os, and to arch when arch is non-null; leaving arch
     * out widens the match to every architecture of that os. The nested j2se repeats the version
     * requirement inside the block.
     */
    private void writeSwt(String os, String arch, String jar) throws XMLStreamException
    {
        //- <resources os="Windows" arch="x86_64">
        //-   <j2se version="1.6+"/>
        //-   <jar href="lib/swt/swt-win32-windows-x86_64.jar"/>
        //- </resources>

        writer.writeStartElement("resources");
            writer.writeAttribute("os", os);
            // A null arch must not be passed to writeAttribute, so the attribute is left out
            // entirely.
            if (arch != null)
                writer.writeAttribute("arch", arch);
            writer.writeStartElement("j2se");
                writer.writeAttribute("version", "1.6+");
            writer.writeEndElement();

            writer.writeStartElement("jar");
                writer.writeAttribute("href", jar);
            writer.writeEndElement();
        writer.writeEndElement();
    }
    
    private void writeJarElement(String jar) throws XMLStreamException
    {
        //- <jar href="PPuploader.jar" main="true" download="eager"/>
        writer.writeStartElement("jar");
            writer.writeAttribute("href", jar);
            // Only the entry equal to the first list name is marked as the jar holding the main
            // class; every entry is downloaded eagerly.
            if ("PPuploader.jar".equals(jar))
                writer.writeAttribute("main", "true");
            writer.writeAttribute("download", "eager");
        writer.writeEndElement();
    }


}
