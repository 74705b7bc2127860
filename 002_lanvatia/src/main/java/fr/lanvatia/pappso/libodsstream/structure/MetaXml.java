/*
 * Writes the meta.xml entry of an OpenDocument zip package in one pass, entirely from the
 * constructor. The constructor opens the entry and builds a StAX writer over the zip stream. It
 * writes a root element that declares every prefix in the static namespace map, then a fixed set
 * of metadata elements, then ends the document. StylesXml also reads that public map for its
 * element URIs, so editing it changes both entries. Nothing can be written after construction,
 * because the writer is closed before the constructor returns.
 */
package fr.lanvatia.pappso.libodsstream.structure;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.xml.stream.XMLOutputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;

public class MetaXml {
   
  /**
   * Assigned in the constructor before WriteHeader and close run; both dereference it.
   */
  XMLStreamWriter writer;
  
/**
 * Maps each prefix to its namespace URI. A get on a missing prefix returns null, which is then
 * handed to the writer. Keys are declared in HashMap iteration order, which is unspecified but
 * does not change the XML's meaning.
 */
public static HashMap<String,String> hashNamespaceURI = new HashMap<>();

  static {
      hashNamespaceURI.put("anim", new String("urn:oasis:names:tc:opendocument:xmlns:animation:1.0"));
      hashNamespaceURI.put("chart", new String("urn:oasis:names:tc:opendocument:xmlns:chart:1.0"));
      hashNamespaceURI.put("config", new String("urn:oasis:names:tc:opendocument:xmlns:config:1.0"));
      hashNamespaceURI.put("db", new String("urn:oasis:names:tc:opendocument:xmlns:database:1.0"));
      hashNamespaceURI.put("dc", new String("http://purl.org/dc/elements/1.1/"));
      hashNamespaceURI.put("dr3d", new String("urn:oasis:names:tc:opendocument:xmlns:dr3d:1.0"));
      hashNamespaceURI.put("draw", new String("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0"));
      hashNamespaceURI.put("fo", new String("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0"));
      hashNamespaceURI.put("form", new String("urn:oasis:names:tc:opendocument:xmlns:form:1.0"));
      hashNamespaceURI.put("grddl", new String("http://www.w3.org/2003/g/data-view#"));
      hashNamespaceURI.put("math", new String("http://www.w3.org/1998/Math/MathML"));
      hashNamespaceURI.put("meta", new String("urn:oasis:names:tc:opendocument:xmlns:meta:1.0"));
      hashNamespaceURI.put("number", new String("urn:oasis:names:tc:opendocument:xmlns:datastyle:1.0"));
      hashNamespaceURI.put("of", new String("urn:oasis:names:tc:opendocument:xmlns:of:1.2"));
      hashNamespaceURI.put("office", new String("urn:oasis:names:tc:opendocument:xmlns:office:1.0"));
      hashNamespaceURI.put("ooo", new String("http://openoffice.org/2004/office"));
      hashNamespaceURI.put("presentation", new String("urn:oasis:names:tc:opendocument:xmlns:presentation:1.0"));
      hashNamespaceURI.put("script", new String("urn:oasis:names:tc:opendocument:xmlns:script:1.0"));
      hashNamespaceURI.put("smil", new String("urn:oasis:names:tc:opendocument:xmlns:smil-compatible:1.0"));
      hashNamespaceURI.put("style", new String("urn:oasis:names:tc:opendocument:xmlns:style:1.0"));
      hashNamespaceURI.put("svg", new String("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0"));
      hashNamespaceURI.put("table", new String("urn:oasis:names:tc:opendocument:xmlns:table:1.0"));
      hashNamespaceURI.put("text", new String("urn:oasis:names:tc:opendocument:xmlns:text:1.0"));
      hashNamespaceURI.put("xforms", new String("http://www.w3.org/2002/xforms"));
      hashNamespaceURI.put("xhtml", new String("http://www.w3.org/1999/xhtml"));
      hashNamespaceURI.put("xlink", new String("http://www.w3.org/1999/xlink"));
  }

/**
 * The order is fixed: open the entry, write the header, write the body, then close. putNextEntry
 * throws ZipException if this stream already has a meta.xml entry, so build one instance per
 * package.
 */
public MetaXml(ZipOutputStream zipOutputStream) throws IOException, XMLStreamException {

  ZipEntry entry = new ZipEntry("meta.xml");
  
   zipOutputStream.putNextEntry(entry);
   XMLOutputFactory factory = XMLOutputFactory.newInstance();
   
   // UTF8 is Java's alias for the UTF-8 charset declared in WriteHeader. writeStartDocument only
   // writes the declaration and does not change this writer's encoding.
   OutputStreamWriter noIndentOutput = new OutputStreamWriter(zipOutputStream,"UTF8");
   this.writer = factory.createXMLStreamWriter(noIndentOutput);
   
   
   WriteHeader();
   
   // office:meta is never ended here; writeEndDocument in close ends it together with the root.
   writer.writeStartElement("office", "meta", hashNamespaceURI.get("office"));
   
   writer.writeStartElement("meta", "generator", hashNamespaceURI.get("meta"));
   writer.writeCharacters("LibOdsStream/0.0.1");
   writer.writeEndElement();
   
   // The pattern has no zone, so the time is taken in the JVM's default zone, to whole seconds.
   // The value is formatted once so that creation-date and dc:date hold the identical string.
   DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
   Date date = new Date();
   String strdate = dateFormat.format(date);
   
   writer.writeStartElement("meta", "creation-date", hashNamespaceURI.get("meta"));
   writer.writeCharacters(strdate);
   writer.writeEndElement();
   
   writer.writeStartElement("dc", "date", hashNamespaceURI.get("dc"));
   writer.writeCharacters(strdate);
   writer.writeEndElement();
   
   // The editing cycle count and duration are constant literals, not measured values.
   writer.writeStartElement("meta", "editing-cycles", hashNamespaceURI.get("meta"));
   writer.writeCharacters("1");
   writer.writeEndElement();
   
   writer.writeStartElement("meta", "editing-duration", hashNamespaceURI.get("meta"));
   writer.writeCharacters("PT0.602S");
   writer.writeEndElement();
   
   
   
 
   
   // Ends the document and releases the writer. The zip entry stays open until the caller starts
   // another entry or finishes the stream.
   close();
}

/**
 * Namespace declarations must be written while the root start tag is still open, before any child
 * or text.
 */
private void WriteHeader() throws XMLStreamException {
  writer.writeStartDocument("UTF-8","1.0");
  
  writer.writeStartElement("office", "document-meta", hashNamespaceURI.get("office"));
  writer.writeAttribute("office", hashNamespaceURI.get("office"), "version", "1.2");
  
  
  Set<String> set = hashNamespaceURI.keySet();
  Iterator<String> it = set.iterator();
  // Declares every key on the root, used or not, so that child elements can write prefixed names
  // without their own xmlns attributes.
  while (it.hasNext()) {
    
     String key = it.next();
     writer.writeNamespace(key, hashNamespaceURI.get(key));
  }
 
}


/**
 * writeEndDocument writes end tags for every element still open, and flush pushes buffered text
 * into the zip entry. Under the StAX contract, close does not close the underlying output, so the
 * zip stream stays usable.
 */
private void close() throws XMLStreamException {
  writer.writeEndDocument();
  writer.flush();
  writer.close();
  
}


   

}
