/*
 * Base SAX handler that routes each element event by reflection to methods on the runtime subclass
 * named after the tag: startElement<tag>(String uri, Attributes) and endElement<tag>(String uri,
 * String text). When no such method exists it falls back to startUnknownElement and
 * endUnknownElement. It shares three pieces of state with subclasses: a stack of open tag names, a
 * text buffer replaced at every start tag, and the parser's locator. Error messages read their
 * line numbers from that locator, so they rely on setDocumentLocator having been called first.
 */
package fr.lanvatia.moulon.utils;

import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Stack;

import org.xml.sax.Attributes;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.helpers.DefaultHandler;

public class SaxBaseHandler extends DefaultHandler {

	/**
	 * Holds the text gathered since the most recent start tag, not since the current element's
	 * start: for <a><b>X</b>Y</a> the end of b receives "X" and the end of a receives "XY",
	 * because the buffer is replaced at <b> and then keeps growing.
	 */
	protected StringBuffer data;
	/**
	 * Names of open elements; a tag is pushed at each start and popped only after its end handler
	 * returns normally.
	 */
	protected Stack<String> stack = new Stack<String>();
	protected Locator xml_location;

	public SaxBaseHandler() {
		super();
	}
	
    public void setDocumentLocator(Locator locator) {
        this.xml_location = locator;
    }

    public void startElement(
            String nameSpaceUri,
            String sName,
            String qName,
            Attributes attrs)
    throws SAXException {
    	
    	/* prepare data and then call the correct startElement method
    	 * 
    	 */    	
    	String tag = sName;
        // A parser that is not namespace aware reports an empty local name, so the qualified name
        // is used instead.
        if ("".equals(tag)) tag = qName;
    	stack.push(tag);
        data = new StringBuffer();
        
        Class[] params = new Class[2];	
		params[0] = String.class;
		params[1] = Attributes.class;
		
		Method m;
		try {
			// getDeclaredMethod looks only at methods declared on the runtime class itself, not
			// inherited ones, so a handler in an intermediate superclass is not found and the
			// element counts as unknown; for tag peptide this looks up startElementpeptide(String,
			// Attributes).
			m = getClass().getDeclaredMethod("startElement"+tag,params);
			m.invoke(this, nameSpaceUri,attrs);
		} catch (SecurityException e) {
			e.printStackTrace();
			throw new SAXException("SecurityException for method startElement"+tag+" at line "+xml_location.getLineNumber());
		} catch (NoSuchMethodException e) {				
			try {
				// A SAXNotRecognizedException from the override is rethrown with the format
				// message; any other SAXException passes through unchanged.
				startUnknownElement(nameSpaceUri,sName,qName,attrs);
			} catch (SAXNotRecognizedException e1) {
				throw new SAXNotRecognizedException("this handler does not recognize this file format\n"+e.getMessage());
			}
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			throw new SAXException("illegal argument for method startElement"+tag+" at line "+xml_location.getLineNumber());
		} catch (IllegalAccessException e) {
			e.printStackTrace();
			throw new SAXException("illegal access for method startElement"+tag+" at line "+xml_location.getLineNumber());
		} catch (InvocationTargetException e) {
			// Only the target's message is kept here; the cause is not chained, unlike in
			// endElement.
			throw new SAXException("InvocationTargetException for method startElement"+tag+" at line "+xml_location.getLineNumber()+" and column "+xml_location.getColumnNumber()+"\n"+e.getTargetException().getMessage());
		}
		    
    }

    /** this method contains the recognition of file, you must override
     * with your own recognition following type of parsed file
	 * if not recognized, it must throw a SAXNotRecognizedException
     * 
     *  
     * @param nameSpaceUri
     * @param sName
     * @param qName
     * @param attrs
     * @throws SAXNotRecognizedException
     */
	protected void startUnknownElement(String nameSpaceUri,	String sName, String qName, Attributes attrs) throws SAXException {
	
	}
	
	public void endElement(
            String nameSpaceUri,
            String sName,
            String qName)
    throws SAXException
    {
    	String tag = sName;
        Class[] params = new Class[2];	
		params[0] = String.class;
		params[1] = String.class;
		
    	
    	/* call the correct endElement method
    	 *
    	 */    	
    	if ("".equals(tag)) tag = qName;
    	Method m;
		try {
			// Same lookup as for the start tag, but with the signature (String uri, String text).
			m = getClass().getDeclaredMethod("endElement"+tag,params);
	    	// data is null only if no start tag has been seen yet.
	    	if (data != null) {
	    		m.invoke(this, nameSpaceUri, data.toString() );
	    	} else {
	    		m.invoke(this, nameSpaceUri, null );
	    	}
		} catch (SecurityException e) {
			e.printStackTrace();
			throw new SAXException("SecurityException for method endElement"+tag+" at line "+xml_location.getLineNumber());
		} catch (NoSuchMethodException e) {				
			try {
				// Unlike the start-tag fallback, a ProticPortException from this override is
				// wrapped with the tag and line; the default implementation ignores the tag.
				endUnknownElement(nameSpaceUri,sName,qName,data.toString());
			} catch (ProticPortException e1) {
				e1.printStackTrace();
				String message = "Error reading file at end of "+tag+" at line "+xml_location.getLineNumber()+"\n"+e1.getMessage();
				throw new SAXException(message,e1);
			}

		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			throw new SAXException("illegal argument for method endElement"+tag+" at line "+xml_location.getLineNumber());
		} catch (IllegalAccessException e) {
			e.printStackTrace();
			throw new SAXException("illegal access for method endElement"+tag+" at line "+xml_location.getLineNumber());
		} catch (InvocationTargetException e) {
			e.printStackTrace();
			String message = "InvocationTargetException for method endElement"+tag+" at line "+xml_location.getLineNumber()+"\n"+e.getTargetException().getMessage();
			Throwable target = e.getTargetException();
			// An Error or other non-Exception throwable is wrapped in an Exception so that it can
			// serve as the SAXException's cause.
			throw new SAXException(message, target instanceof Exception ? (Exception) target : new Exception(target));
		}
    	
    	
		
		// Reached only when dispatch succeeded; every failure path above throws and leaves the tag
		// on the stack.
		stack.pop();

    }
    
    /** this method contains the reading of file at end tag of each tag
     * for tag not recognized
     * 
     * @param nameSpaceUri
     * @param sName
     * @param qName
     * @param data
     * @throws ProticPortException 
     */
	protected void endUnknownElement(String nameSpaceUri, String sName, String qName, String data) throws ProticPortException {
		//don't do anything if unknown tag
	}

	public void characters(char buf [], int offset, int len)
    throws SAXException {
    	// Appends to the buffer opened by the latest startElement; SAX may split one text node
    	// over several calls, and appending joins them.
    	data.append(buf, offset, len);
    }


}
