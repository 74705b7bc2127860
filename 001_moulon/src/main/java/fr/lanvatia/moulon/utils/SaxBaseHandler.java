/*
 * Base SAX handler that dispatches each element to methods named after its tag, looked up by
 * reflection on the runtime class: startElementTag(String, Attributes) and endElementTag(String,
 * String). Tags without such a method go to startUnknownElement or endUnknownElement, which do
 * nothing here. Text is gathered in data, which is reset at every start tag. For
 * <a>x<b>y</b>z</a>, endElementb receives "y" and endElementa receives "yz", because "x" was
 * dropped when b started.
 */
package fr.lanvatia.moulon.utils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Stack;

import org.xml.sax.Attributes;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.helpers.DefaultHandler;

public class SaxBaseHandler extends DefaultHandler
{
	/**
	 * Character buffer for the current element, replaced at each start tag and passed as a String
	 * to the matching end method.
	 */
	protected StringBuffer data;
	/**
	 * Names of the currently open elements; the top is the element being handled, so subclasses
	 * can check the parent.
	 */
	protected Stack<String> stack = new Stack<String>();
	/**
	 * Parser position, used to add line and column numbers to error messages.
	 */
	protected Locator xml_location;
	
	public SaxBaseHandler()
	{	
	}	

	@Override
	public void setDocumentLocator(Locator locator)
	{
		xml_location = locator;
	}

	@Override
	public void startElement(String nameSpaceUri,
			String sName, // simple name
			String qName, // qualified name
			Attributes attrs) throws SAXException {
		String tag = sName;
		if ("".equals(tag))
			tag = qName;
		stack.push(tag);
		data = new StringBuffer();

		// test if we have a method startElement[tag] and call it
		Class params[] = new Class[]{String.class, Attributes.class};
		Method m;
		try {
			// getDeclaredMethod only sees methods declared in the runtime class itself, not
			// inherited ones, and the tag is used as-is, so "peptide" must match
			// startElementpeptide exactly.
			m = getClass().getDeclaredMethod("startElement" + tag, params);
			m.invoke(this, new Object[]{nameSpaceUri, attrs});
		} catch (SecurityException e) {
            e.printStackTrace();
			throw new SAXException("SecurityException for method startElement" + tag+" at line "+xml_location.getLineNumber());
		} catch (NoSuchMethodException e) {
            try {
                startUnknownElement(nameSpaceUri,sName,qName,attrs);
            } catch (SAXNotRecognizedException ex) {
                // A subclass can reject a file by throwing SAXNotRecognizedException from
                // startUnknownElement; it is rethrown carrying the missing-method message.
                throw new SAXNotRecognizedException("this handler does not recognize this file format\n" + e.getMessage());
            }
         
        } catch (IllegalArgumentException e) {
			e.printStackTrace();
			throw new SAXException("illegal argument for method startElement" + tag+" at line "+xml_location.getLineNumber());
		} catch (IllegalAccessException e) {
			e.printStackTrace();
			throw new SAXException("illegal access for method startElement" + tag+" at line "+xml_location.getLineNumber());
		} catch (InvocationTargetException e) {
			// The exception thrown inside the subclass method is unwrapped, and its message is
			// appended with the line and column.
			throw new SAXException("InvocationTargetException for method startElement" + tag+" at line "+xml_location.getLineNumber()+" and column "+xml_location.getColumnNumber()+"\n"+e.getTargetException().getMessage());
		}
	}

	protected void startUnknownElement(String nameSpaceUri, String sName, String qName, Attributes attrs) throws SAXException {
	}

	@Override
	public void endElement(String nameSpaceUri, String sName, String qName) throws SAXException    
	{
		String tag = sName;
		Class params[] = new Class[]{String.class, String.class };
		if ("".equals(tag))
			tag = qName;

		// test if we have a method endElement[tag] and call it
		Method m;
		try {
			m = getClass().getDeclaredMethod("endElement" + tag, params);
			// data is null only if no start tag has been seen yet; in that case the end method
			// receives null.
			if(data != null) {
				m.invoke(this, new Object[]{nameSpaceUri, data.toString()});
			} else {
				m.invoke(this, new Object[]{nameSpaceUri, (String)null});
			}
		} catch (SecurityException e) {
			e.printStackTrace();
			throw new SAXException("SecurityException for method endElement" + tag+" at line "+xml_location.getLineNumber());
		} catch (NoSuchMethodException e) {
            try {
                endUnknownElement(nameSpaceUri,sName,qName, data.toString());
            } catch (Exception ex) {
                ex.printStackTrace();
                String message = "Error reading file at end of " + tag +" at line "+xml_location.getLineNumber() + "\n" + ex.getMessage();
                throw new SAXException(message, ex);
            }
        } catch (IllegalArgumentException e) {
			e.printStackTrace();
			throw new SAXException("illegal argument for method endElement" + tag+" at line "+xml_location.getLineNumber());
		} catch (IllegalAccessException e) {
			e.printStackTrace();
			throw new SAXException("illegal access for method endElement" + tag+" at line "+xml_location.getLineNumber());
		} catch (InvocationTargetException e) {
            e.printStackTrace();
            String message = "InvocationTargetException for method endElement" + tag +" at line "+xml_location.getLineNumber()+"\n"+e.getTargetException().getMessage();
            Throwable target = e.getTargetException();
            // A non-Exception Throwable such as an Error is wrapped, because a SAXException can
            // only carry an Exception as its cause.
            throw new SAXException(message, target instanceof Exception ? (Exception) target : new Exception(target));
        }
		// The tag is popped only after its end method returns, so during endElementTag the top of
		// the stack is still the closing element.
		stack.pop();
	}

	protected void endUnknownElement(String nameSpaceUri,
			String sName, // simple name
			String qName, // qualified name
			String data	) throws SAXException {
	}

	@Override
	public void characters(char buf[], int offset, int len) throws SAXException {
		data.append(buf, offset, len);
	}
}
