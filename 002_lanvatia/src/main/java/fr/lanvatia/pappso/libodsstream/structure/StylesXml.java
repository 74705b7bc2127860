/*
 * Writes the styles.xml entry of an OpenDocument package from the constructor. After the root and
 * its namespace declarations, it emits four fixed sections and then ends the document. The
 * sections refer to each other by name: master page mp1 uses page layout pm1, the Default cell
 * style uses number style N0, and its text properties name the Arial font face. Element URIs come
 * from MetaXml's map and attribute URIs from this class's own map. Both maps give the same URI for
 * every prefix this file writes, so the two sources agree.
 */
package fr.lanvatia.pappso.libodsstream.structure;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.xml.stream.XMLOutputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;

public class StylesXml {
  /**
   * Set in the constructor, and each Write method appends to it in call order. Each method must
   * end exactly the elements it starts, or later sections nest inside the wrong parent.
   */
  XMLStreamWriter writer;
  
/**
 * Differs from MetaXml's map: it lacks anim, config, db, smil and xforms, and adds ooow, oooc,
 * dom, rpt, tableooo and css3t. Every key here is declared on the styles root.
 */
public static HashMap<String,String> hashNamespaceURI = new HashMap<>();

  static {
    
      hashNamespaceURI.put("chart", new String("urn:oasis:names:tc:opendocument:xmlns:chart:1.0"));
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
      hashNamespaceURI.put("style", new String("urn:oasis:names:tc:opendocument:xmlns:style:1.0"));
      hashNamespaceURI.put("svg", new String("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0"));
      hashNamespaceURI.put("table", new String("urn:oasis:names:tc:opendocument:xmlns:table:1.0"));
      hashNamespaceURI.put("text", new String("urn:oasis:names:tc:opendocument:xmlns:text:1.0"));
      hashNamespaceURI.put("xhtml", new String("http://www.w3.org/1999/xhtml"));
      hashNamespaceURI.put("xlink", new String("http://www.w3.org/1999/xlink"));

      hashNamespaceURI.put("ooow", new String("http://openoffice.org/2004/writer"));

      hashNamespaceURI.put("oooc", new String("http://openoffice.org/2004/calc"));
      hashNamespaceURI.put("dom", new String("http://www.w3.org/2001/xml-events"));
      hashNamespaceURI.put("rpt", new String("http://openoffice.org/2005/report"));
      hashNamespaceURI.put("tableooo", new String("http://openoffice.org/2009/table"));
      hashNamespaceURI.put("css3t", new String("http://www.w3.org/TR/css3-text/"));
  }

/**
 * Uses the same entry and writer setup as MetaXml, so a second styles.xml entry in one stream
 * throws ZipException. The four section calls follow the child order the ODF schema fixes for
 * document-styles: font faces, office styles, automatic styles, master styles. Reordering them
 * breaks that order.
 */
public StylesXml(ZipOutputStream zipOutputStream) throws IOException, XMLStreamException {

  ZipEntry entry = new ZipEntry("styles.xml");
  
   zipOutputStream.putNextEntry(entry);
   XMLOutputFactory factory = XMLOutputFactory.newInstance();
   
   OutputStreamWriter noIndentOutput = new OutputStreamWriter(zipOutputStream,"UTF8");
   this.writer = factory.createXMLStreamWriter(noIndentOutput);
   
   
   WriteHeader();
   
   WriteFontFaceDecls();
   WriteOfficeStyles();
   WriteAutomaticStyles();
   WriteMasterStyles();
   
   close();
}

/**
 * Defines master page mp1 on layout pm1 from WriteAutomaticStyles, so renaming either name
 * requires renaming the other. The header is empty, and the left header and left footer are
 * switched off.
 */
private void WriteMasterStyles() throws XMLStreamException {
  
  writer.writeStartElement("office", "master-styles", MetaXml.hashNamespaceURI.get("office"));
  
  writer.writeStartElement("style", "master-page", MetaXml.hashNamespaceURI.get("style"));
  writer.writeAttribute("style", hashNamespaceURI.get("style"), "name", "mp1");
  writer.writeAttribute("style", hashNamespaceURI.get("style"), "page-layout-name", "pm1");
  
  writer.writeStartElement("style", "header", MetaXml.hashNamespaceURI.get("style"));
  writer.writeEndElement();
  
  writer.writeStartElement("style", "header-left", MetaXml.hashNamespaceURI.get("style"));
  writer.writeAttribute("style", hashNamespaceURI.get("style"), "display", "false");
  writer.writeEndElement();
  
  writer.writeStartElement("style", "footer-left", MetaXml.hashNamespaceURI.get("style"));
  writer.writeAttribute("style", hashNamespaceURI.get("style"), "display", "false");
  writer.writeEndElement();
  
  // The first end closes master-page and the second closes master-styles; the header children were
  // each closed on their own.
  writer.writeEndElement();
  
  writer.writeEndElement();
}

/**
 * Page layout pm1 has 0.3in top and bottom margins and 0.7in side margins, no table centering, and
 * prints objects, charts and drawings.
 */
private void WriteAutomaticStyles() throws XMLStreamException {
  writer.writeStartElement("office", "automatic-styles", MetaXml.hashNamespaceURI.get("office"));
  
  writer.writeStartElement("style", "page-layout", MetaXml.hashNamespaceURI.get("style"));
  writer.writeAttribute("style", hashNamespaceURI.get("style"), "name", "pm1");
  
  writer.writeStartElement("style", "page-layout-properties", MetaXml.hashNamespaceURI.get("style"));
  writer.writeAttribute("fo", hashNamespaceURI.get("fo"), "margin-top", "0.3in");
  writer.writeAttribute("fo", hashNamespaceURI.get("fo"), "margin-bottom", "0.3in");
  writer.writeAttribute("fo", hashNamespaceURI.get("fo"), "margin-left", "0.7in");
  writer.writeAttribute("fo", hashNamespaceURI.get("fo"), "margin-right", "0.7in");
  writer.writeAttribute("style", hashNamespaceURI.get("style"), "table-centering", "none");
  writer.writeAttribute("style", hashNamespaceURI.get("style"), "print", "objects charts drawings");
  // Closes page-layout-properties, then page-layout; the next end closes automatic-styles.
  writer.writeEndElement();
  writer.writeEndElement();
  
  writer.writeEndElement();
}

/**
 * Writes the named styles in order: two data styles, one cell style, and the graphic default. Each
 * one is closed before the next opens, so only the final end belongs to office:styles.
 */
private void WriteOfficeStyles() throws XMLStreamException {
  
  writer.writeStartElement("office", "styles", MetaXml.hashNamespaceURI.get("office"));

  // N0 is a plain number with at least one integer digit, so zero renders as 0 rather than as
  // nothing.
  writer.writeStartElement("number", "number-style", MetaXml.hashNamespaceURI.get("number"));
  writer.writeAttribute("style", hashNamespaceURI.get("style"), "name", "N0");
  writer.writeStartElement("number", "number", MetaXml.hashNamespaceURI.get("number"));
  writer.writeAttribute("number", hashNamespaceURI.get("number"), "min-integer-digits", "1");
  writer.writeEndElement();
  writer.writeEndElement();
  
  // N36 renders a date as day, month and year; the two number:text children supply the slash
  // separators between them.
  writer.writeStartElement("number", "date-style", MetaXml.hashNamespaceURI.get("number"));
  writer.writeAttribute("style", hashNamespaceURI.get("style"), "name", "N36");
  
  writer.writeStartElement("number", "day", MetaXml.hashNamespaceURI.get("number"));
  writer.writeEndElement();
  
  writer.writeStartElement("number", "text", MetaXml.hashNamespaceURI.get("number"));
  writer.writeCharacters("/");
  writer.writeEndElement();
  
  writer.writeStartElement("number", "month", MetaXml.hashNamespaceURI.get("number"));
  writer.writeEndElement();
  
  writer.writeStartElement("number", "text", MetaXml.hashNamespaceURI.get("number"));
  writer.writeCharacters("/");
  writer.writeEndElement();
  
  writer.writeStartElement("number", "year", MetaXml.hashNamespaceURI.get("number"));
  writer.writeEndElement();
  
  writer.writeEndElement();
  
  // The Default style applies to table cells and takes its number format from N0. Its font-name
  // values must match the style:name written in WriteFontFaceDecls.
  writer.writeStartElement("style", "style", MetaXml.hashNamespaceURI.get("style"));
  writer.writeAttribute("style", hashNamespaceURI.get("style"), "name", "Default");
  writer.writeAttribute("style", hashNamespaceURI.get("style"), "family", "table-cell");
  writer.writeAttribute("style", hashNamespaceURI.get("style"), "data-style-name", "N0");
  
  writer.writeStartElement("style", "table-cell-properties", MetaXml.hashNamespaceURI.get("style"));
  writer.writeAttribute("style", hashNamespaceURI.get("style"), "vertical-align", "automatic");
  writer.writeAttribute("fo", hashNamespaceURI.get("fo"), "background-color", "transparent");
  writer.writeEndElement();
  
  writer.writeStartElement("style", "text-properties", MetaXml.hashNamespaceURI.get("style"));
  writer.writeAttribute("fo", hashNamespaceURI.get("fo"), "color", "#000000");
  writer.writeAttribute("style", hashNamespaceURI.get("style"), "font-name", "Arial");
  writer.writeAttribute("style", hashNamespaceURI.get("style"), "font-name-asian", "Arial");
  writer.writeAttribute("style", hashNamespaceURI.get("style"), "font-name-complex", "Arial");
  writer.writeAttribute("fo", hashNamespaceURI.get("fo"), "font-size", "11pt");
  writer.writeAttribute("style", hashNamespaceURI.get("style"), "font-size-asian", "11pt");
  writer.writeAttribute("style", hashNamespaceURI.get("style"), "font-size-complex", "11pt");
  writer.writeEndElement();
  
  writer.writeEndElement();
  
  // The default graphic style has a solid fill and a solid stroke, both fully opaque, with the
  // stroke width given in inches.
  writer.writeStartElement("style", "default-style", MetaXml.hashNamespaceURI.get("style"));
  writer.writeAttribute("style", hashNamespaceURI.get("style"), "family", "graphic");

 
  writer.writeStartElement("style", "graphic-properties", MetaXml.hashNamespaceURI.get("style"));
  writer.writeAttribute("draw", hashNamespaceURI.get("draw"), "fill", "solid");
  writer.writeAttribute("draw", hashNamespaceURI.get("draw"), "fill-color", "#4f81bd");
  writer.writeAttribute("draw", hashNamespaceURI.get("draw"), "opacity", "100%");
  writer.writeAttribute("draw", hashNamespaceURI.get("draw"), "stroke", "solid");
  writer.writeAttribute("svg", hashNamespaceURI.get("svg"), "stroke-width", "0.02778in");
  writer.writeAttribute("svg", hashNamespaceURI.get("svg"), "stroke-color", "#385d8a");
  writer.writeAttribute("svg", hashNamespaceURI.get("svg"), "stroke-opacity", "100%");
  writer.writeEndElement();

  writer.writeEndElement();
  
  
   // Closes office:styles, opened at the top of this method.
   writer.writeEndElement();

}

/**
 * Declares Arial as the only font face, which the Default text properties refer to by name.
 * Renaming it here requires changing those three font-name attributes too.
 */
private void WriteFontFaceDecls() throws XMLStreamException {

  writer.writeStartElement("office", "font-face-decls", MetaXml.hashNamespaceURI.get("office"));
  writer.writeStartElement("style", "font-face", MetaXml.hashNamespaceURI.get("style"));
  writer.writeAttribute("style", hashNamespaceURI.get("style"), "name", "Arial");
  writer.writeAttribute("svg", hashNamespaceURI.get("svg"), "font-family", "Arial");
  writer.writeAttribute("style", hashNamespaceURI.get("style"), "font-family-generic", "swiss");
  writer.writeAttribute("style", hashNamespaceURI.get("style"), "font-pitch", "variable");
  writer.writeEndElement();
  writer.writeEndElement();

}

/**
 * Differs from MetaXml.WriteHeader only in the root name and an extra grddl:transformation
 * attribute. Attributes and namespace declarations may be written only while this start tag is
 * open, so both come before any section.
 */
private void WriteHeader() throws XMLStreamException {
  writer.writeStartDocument("UTF-8","1.0");
  
  writer.writeStartElement("office", "document-styles", hashNamespaceURI.get("office"));
  writer.writeAttribute("office", hashNamespaceURI.get("office"), "version", "1.2");
  writer.writeAttribute("grddl", hashNamespaceURI.get("grddl"), "transformation", "http://docs.oasis-open.org/office/1.2/xslt/odf2rdf.xsl");
  
  // Declares this class's prefixes, not MetaXml's. Elements are written only with the office,
  // style and number prefixes, whose URIs match in both maps, so they resolve to these
  // declarations.
  Set<String> set = hashNamespaceURI.keySet();
  Iterator<String> it = set.iterator();
  while (it.hasNext()) {
    
     String key = it.next();
     writer.writeNamespace(key, hashNamespaceURI.get(key));
  }
 
}


/**
 * writeEndDocument closes the office:document-styles root. StAX close leaves the zip stream open,
 * and the styles.xml entry ends when the caller starts another entry or finishes the stream.
 */
private void close() throws XMLStreamException {
  writer.writeEndDocument();
  writer.flush();
  writer.close();
  
}


   

}
