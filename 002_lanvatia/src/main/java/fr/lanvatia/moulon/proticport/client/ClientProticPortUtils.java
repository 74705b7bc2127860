package fr.lanvatia.moulon.proticport.client;

import fr.lanvatia.moulon.proticport.client.utils.UrlParamsProperties;
import fr.lanvatia.moulon.proticport.model.exceptions.BadRequestException;
import fr.lanvatia.moulon.proticport.model.exceptions.InternalServerErrorException;
import fr.lanvatia.moulon.proticport.model.exceptions.NotAcceptableException;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticDataNotFoundException;
import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;
import fr.lanvatia.moulon.proticport.model.exceptions.UnauthorizedException;
import fr.lanvatia.moulon.proticport.model.exceptions.UnknownException;
import fr.lanvatia.moulon.utils.Base64;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;

import org.apache.commons.httpclient.Header;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpMethod;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.HttpURL;
import org.apache.commons.httpclient.HttpVersion;
import org.apache.commons.httpclient.URIException;
import org.apache.commons.httpclient.methods.DeleteMethod;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.PutMethod;
import org.apache.commons.httpclient.methods.RequestEntity;
import org.apache.commons.httpclient.methods.StringRequestEntity;
import org.apache.commons.httpclient.params.HttpMethodParams;
import org.apache.log4j.Logger;

/**
 * Static helpers that each send one HTTP request through a new Commons HttpClient. They turn every
 * status other than 200 into an exception and map XML bodies to objects with JAXB. Header lists
 * must be non-null everywhere except doDelete, because the loops call size() on them.
 */
public class ClientProticPortUtils {

	/** Logger for this class. */
	private static final Logger logger = Logger.getLogger(ClientProticPortUtils.class);

	/**
	 * Media type values for Accept headers and constructHeaders. Only XML_HEADER matches what the
	 * JAXB helpers read and write.
	 */
	public static final String XML_HEADER = "application/xml";
	public static final String JSON_HEADER = "application/json";
	public static final String JPG_HEADER = "image/jpeg";
	
	
	
// METHODS

	/**
	 * Fetch some data from the webservice using a GET method
	 * @param url		Where is the webservice
	 * @param headers	Parameters and http header of the request to the webservice
	 * @param classes	One or more class(s) for unmarshalling
	 * @return
	 * @throws ProticPortException
	 */
	public static Object doGet(String url, ArrayList<Header> headers, Class<?>... classes) throws ProticPortException {
		GetMethod get = new GetMethod(url);
		
		
		// Headers
		for(int i=0; i<headers.size(); i++){
			get.addRequestHeader(headers.get(i));
		}
		
		// A new client per call means connections are not shared between calls. The finally block
		// releases the one connection this call used.
		HttpClient httpclient = new HttpClient();
		Object object = null;
		
		try {
			int statusCode = httpclient.executeMethod(get);
			
			ClientProticPortUtils.checkHttpStatusCode(statusCode,get);
			
            // Read the result as a stream (Get the response)
            InputStream stream = get.getResponseBodyAsStream();
            // classes must name the class of the reply's root element, or unmarshal throws and the
            // call ends in ProticPortException.
            object = unmarshal(stream, classes);
            
		} catch (IOException e) {
			logger.error("An IOException is thrown: an I/O (transport) problem occurs while obtaining the response body: "+e.getMessage());
			// The new exception takes the IOException's message and cause, not the IOException
			// itself.
			throw new ProticPortException(e.getMessage(),e.getCause());
        
		} catch (JAXBException e) {
			logger.error("A JAXBException is thrown: a problem occurs during deserialisation: "+e.getMessage());
			throw new ProticPortException(e);
			
		} finally {
            // Release current connection to the connection pool once you are done
			get.releaseConnection();
        } 
		return object;
	}
	

	
	/**
	 * Fetch some data from the webservice using a GET method
	 * @param proticPortUrl	Base URL of the webservice
	 * @param path		Path appended to the base URL
	 * @param headers	Parameters and http header of the request to the webservice
	 * @param classes	One or more class(s) for unmarshalling
	 * @return
	 * @throws ProticPortException
	 */
	public static Object doGetURI(URL proticPortUrl, String path, ArrayList<Header> headers, Class<?>... classes) throws ProticPortException {
		URI uri = null;
		try {
			uri = new URI(proticPortUrl.getProtocol(), null, proticPortUrl.getHost(), proticPortUrl.getPort(), proticPortUrl.getPath()+path, null, null);
		} catch (URISyntaxException e) {
			// The URISyntaxException is not chained. Only the two inputs appear in the message.
			throw new ProticPortException("unable to build a valid URI with '"+proticPortUrl+"' and '"+path+"'");
		}
		// The quoted URI string is handed to doGet, so status handling and unmarshalling are the
		// same as there.
		return ClientProticPortUtils.doGet(uri.toString(), headers, classes);
	}
	
	

	
	/**
	 * Fetch some data from the webservice using a GET method
	 * @param url		Where is the webservice
	 * @param urlParams
	 * @param headers	Parameters and http header of the request to the webservice
	 * @param classes	One or more class(s) for unmarshalling
	 * @return
	 * @throws ProticPortException
	 */
	public static Object doGetParam(String url, UrlParamsProperties urlParams, ArrayList<Header> headers, Class<?>... classes) throws ProticPortException {
		GetMethod get = new GetMethod(url);
		
		
		// Headers
		for(int i=0; i<headers.size(); i++){
			get.addRequestHeader(headers.get(i));
		}

		// With null urlParams, any query string already in url is kept. Otherwise setQueryString
		// replaces it entirely.
		if(urlParams!=null)
			get.setQueryString(urlParams.getNameValuePairArr());
		
		HttpClient httpclient = new HttpClient();
		Object object = null;
		try {
			int statusCode = httpclient.executeMethod(get);

			ClientProticPortUtils.checkHttpStatusCode(statusCode,get);
			
            // Read the result as a stream (Get the response)
            InputStream stream = get.getResponseBodyAsStream();
            object = unmarshal(stream, classes);
            
		} catch (IOException e) {
			logger.error("An IOException is thrown: an I/O (transport) problem occurs while obtaining the response body: "+e.getMessage());
			throw new ProticPortException(e.getMessage(),e.getCause());
        
		} catch (JAXBException e) {
			logger.error("A JAXBException is thrown: a problem occurs during deserialisation: "+e.getMessage());
			throw new ProticPortException(e);
			
		} finally {
            // Release current connection to the connection pool once you are done
			get.releaseConnection();
        } 
		return object;
	}
	
	
	public static void doGet(Object object, String url, ArrayList<Header> headers, Class<?>... classes) throws ProticPortException {
		if(object==null){
			throw new ProticPortException("object is null");
		}
		
		GetMethod get = new GetMethod(url);
		
		
		// Headers
		for(int i=0; i<headers.size(); i++){
			get.addRequestHeader(headers.get(i));
		}
		
		HttpClient httpclient = new HttpClient();
		
		try {
			int statusCode = httpclient.executeMethod(get);

			ClientProticPortUtils.checkHttpStatusCode(statusCode,get);
			
            // Read the result as a stream (Get the response)
            InputStream stream = get.getResponseBodyAsStream();
            Object reply = unmarshal(stream, classes);
            // the reply's fields are copied into object, of the reply's class or a subclass of it
            for (Class<?> type = reply.getClass(); type != null; type = type.getSuperclass())
                for (Field field : type.getDeclaredFields())
                    if (!Modifier.isStatic(field.getModifiers())) {
                        field.setAccessible(true);
                        field.set(object, field.get(reply));
                    }
            
		} catch (IllegalAccessException | IllegalArgumentException e) {
			throw new ProticPortException("unable to fill a " + object.getClass().getName(), e);
		} catch (IOException e) {
			logger.error("An IOException is thrown: an I/O (transport) problem occurs while obtaining the response body: "+e.getMessage());
			throw new ProticPortException(e.getMessage(),e.getCause());
        
		} catch (JAXBException e) {
			logger.error("A JAXBException is thrown: a problem occurs during deserialisation: "+e.getMessage());
			throw new ProticPortException(e);
			
		} finally {
            // Release current connection to the connection pool once you are done
			get.releaseConnection();
        } 
	}
	
	
	
	public static InputStream doGetStream(String url, ArrayList<Header> headers) throws ProticPortException {
		
		HttpClient client = new HttpClient();
		GetMethod method = new GetMethod(url);
		
		// Headers
		for(int i=0; i<headers.size(); i++){
			method.addRequestHeader(headers.get(i));
			logger.debug("get.addRequestHeader(headers.get(index)) : \n"+headers.get(i).getName());
		}

		try {
			int statusCode = client.executeMethod(method);
			checkHttpStatusCode(statusCode, method);
			
			// getResponseBody reads the whole reply into memory. This lets the connection be
			// released before returning while the ByteArrayInputStream stays readable. Large
			// replies are held in full.
			byte[] http_data = method.getResponseBody();
			method.releaseConnection();
			
			InputStream stream = new ByteArrayInputStream(http_data);
			logger.debug("stream to return length : "+stream.available());
			
			checkHttpStatusCode(statusCode, method);
			
			logger.debug("stream to return length : "+stream.available());
			method.releaseConnection();
			return stream;
		} catch (IOException e) {
			logger.error("An IOException is thrown: an I/O (transport) problem occurs while obtaining the response body: "+e.getMessage());
			throw new ProticPortException(e.getMessage(),e.getCause());
		} finally {

			method.releaseConnection();
		}
	}
	
	
	
	/**
	 * Ask some job to the webservice using a POST method
	 * Marshalling: transform objects (requestsObject, descriptionSomething) into xml
	 * Unmarshalling: transform the xml in (a) java object(s) that is (are) returned
	 * @param objectToPost	Object we manipulate to be modified by the server and returned as a Job object
	 * @param url			Where is the webservice
	 * @param headers		Parameters and http header of the request to the webservice
	 * @param classes		One or more class(s) for unmarshalling
	 * @return				The object that has been send to the webservice (hopefully modified by the server)
	 * @throws ProticPortException
	 */
	public static Object doPost(Object objectToPost, String url, ArrayList<Header> headers, Class<?>... classes) throws ProticPortException {
		if(objectToPost==null){
			logger.debug("objectToPost is null");
			throw new ProticPortException("objectToPost is null");
		}
		
		PostMethod post = new PostMethod(url);
		
		String contentType = "application/xml"; /*to be the same as accept*/
		String charset = "UTF-8";
		StringRequestEntity entity=null;
		try {
			logger.debug("... With object: "+objectToPost.getClass().getCanonicalName());
			logger.debug(marshal(objectToPost, classes));
			entity = new StringRequestEntity(marshal(objectToPost, classes),contentType,charset);
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
			throw new ProticPortException(e1.getMessage(),e1.getCause());
		} catch (JAXBException e) {
			e.printStackTrace();
			throw new ProticPortException(e.getMessage(),e.getCause());
		}
		post.setRequestEntity(entity);
		/*headers*/
		for(int i=0; i<headers.size(); i++){
			post.addRequestHeader(headers.get(i));
		}
		
		HttpClient httpclient = new HttpClient();
		Object object = null;
		try {
			// Execute the query
			logger.debug("execute post");
			int statusCode = httpclient.executeMethod(post);
			
			ClientProticPortUtils.checkHttpStatusCode(statusCode,post);
			
			logger.debug("post status "+statusCode);
			
            // Read the result as a stream (Get the response)
            InputStream stream = post.getResponseBodyAsStream();
            object = unmarshal(stream, classes);
            
            // The reply is re-marshalled only for the debug log, which builds a second JAXB
            // context on each call.
            logger.debug("Updated object is: \n"+marshal(object, classes)); 
           
            
		} catch (IOException e) {
			logger.error("An IOException is thrown: an I/O (transport) problem occurs while obtaining the response body: "+e.getMessage());
			throw new ProticPortException(e.getMessage(),e.getCause());
        
		} catch (JAXBException e) {
			logger.error("A JAXBException is thrown: a problem occurs during deserialisation: "+e.getMessage());
			throw new ProticPortException(e);
			
		} finally {
            // Release current connection to the connection pool once you are done
			post.releaseConnection();
        } 
		return object;
	}
	
	
	/**
	 * Ask some job to the webservice using a POST method
	 * Marshalling: transform objects (requestsObject, descriptionSomething) into xml
	 * Unmarshalling: transform the xml in (a) java object(s) that is (are) returned
	 * @param objectToPost			Object we manipulate to be modified by the server and returned as a Job object
	 * @param classOfObjectToReceive	Class of the object to unmarshal
	 * @param url					Where is the webservice
	 * @param headers				Parameters and http header of the request to the webservice
	 * @return						The object that has been send to the webservice (hopefully modified by the server)
	 * @throws ProticPortException
	 */
	public static Object doPost(Object objectToPost, Class classOfObjectToReceive, URL url, ArrayList<Header> headers) throws ProticPortException {
		// Rebuilt from protocol, host, port and path only, so any query string or user info in url
		// is not sent.
		String urlString = url.getProtocol()+"://"+ url.getHost()+":"+url.getPort()+url.getPath();
		if(objectToPost==null){
			logger.debug("objectToPost is null");
			throw new ProticPortException("objectToPost is null");
		}
		
		PostMethod post = new PostMethod(urlString);
		
		String contentType = "application/xml"; /*to be the same as accept*/
		String charset = "UTF-8";
		StringRequestEntity entity=null;
		try {
			// The request is marshalled with the runtime class of objectToPost alone. The reply is
			// read with classOfObjectToReceive, which may be a different class.
			entity = new StringRequestEntity(marshal(objectToPost,objectToPost.getClass()),contentType,charset);
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
			throw new ProticPortException(e1.getMessage(),e1.getCause());
		} catch (JAXBException e) {
			e.printStackTrace();
			throw new ProticPortException(e.getMessage(),e.getCause());
		}
		post.setRequestEntity(entity);
		/*headers*/
		for(int i=0; i<headers.size(); i++){
			post.addRequestHeader(headers.get(i));
		}
		
		HttpClient httpclient = new HttpClient();
		Object object = null;
		try {
			// Execute the query
			logger.debug("execute post");
			int statusCode = httpclient.executeMethod(post);
			ClientProticPortUtils.checkHttpStatusCode(statusCode,post);
			
			logger.debug("post status "+statusCode);
			
            // Read the result as a stream (Get the response)
            InputStream stream = post.getResponseBodyAsStream();
            object = unmarshal(stream, classOfObjectToReceive);
            
           // The reply is marshalled again only to log it. A JAXBException here is reported like a
           // deserialisation failure.
           logger.debug("Updated object is: \n"+marshal(object, classOfObjectToReceive)); 
           
            
		} catch (IOException e) {
			logger.error("An IOException is thrown: an I/O (transport) problem occurs while obtaining the response body: "+e.getMessage());
			throw new ProticPortException(e.getMessage(),e.getCause());
        
		} catch (JAXBException e) {
			logger.error("A JAXBException is thrown: a problem occurs during deserialisation: "+e.getMessage());
			throw new ProticPortException(e);
			
		} finally {
            // Release current connection to the connection pool once you are done
			post.releaseConnection();
        } 
		return object;
	}
	
	
	/**
	 * Ask some job to the webservice using a PUT method
	 * Marshalling: transform objects (requestsObject, descriptionSomething) into xml
	 * Unmarshalling: transform the xml in (a) java object(s) that is (are) returned
	 * @param objectToPut	Object we manipulate to be modified by the server and returned as a Job object
	 * @param url			Where is the webservice
	 * @param headers		Parameters and http header of the request to the webservice
	 * @param classes		One or more class(s) for unmarshalling
	 * @return				The object that has been send to the webservice (hopefully modified by the server)
	 * @throws ProticPortException
	 */
	public static Object doPut(Object objectToPut, String url, ArrayList<Header> headers, Class<?>... classes) throws ProticPortException {
		if(objectToPut==null){
			throw new ProticPortException("objectToPut is null");
		}
		
		PutMethod put = new PutMethod(url);
		
		String contentType = "application/xml"; //must be the same as accept
		String charset = "UTF-8";
		RequestEntity requestEntity=null;
		StringRequestEntity entity;
		try {
			entity = new StringRequestEntity(marshal(objectToPut, classes),contentType,charset);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			throw new ProticPortException(e.getMessage(),e.getCause());
		} catch (JAXBException e) {
			e.printStackTrace();
			throw new ProticPortException(e.getMessage(),e.getCause());
		}
		put.setRequestEntity(entity);
		/*headers*/
		for(int i=0; i<headers.size(); i++){
			put.addRequestHeader(headers.get(i));
		}
		
		HttpClient httpclient = new HttpClient();
		Object object = null;
		try {
			// Execute the query
			int statusCode = httpclient.executeMethod(put);
			
			ClientProticPortUtils.checkHttpStatusCode(statusCode,put);
			
			
            // Read the result as a stream (Get the response)
            InputStream stream = put.getResponseBodyAsStream();
            object = unmarshal(stream, classes);
            // This logs the object that was sent, not the reply held in object.
            logger.debug("Updated object is: \n"+marshal(objectToPut, classes)); 

            
		} catch (IOException e) {
			logger.error("An IOException is thrown: an I/O (transport) problem occurs while obtaining the response body: "+e.getMessage());
			throw new ProticPortException(e.getMessage(),e.getCause());
        
		} catch (JAXBException e) {
			logger.error("A JAXBException is thrown: a problem occurs during deserialisation: "+e.getMessage());
			throw new ProticPortException(e);
			
		} finally {
            // Release current connection to the connection pool once you are done
			put.releaseConnection();
        } 
		return object;
	}
	
	
	/**
	 * Ask some job to the webservice using a DELETE method
	 * Unmarshalling: transform the xml in (a) java object(s) that is (are) returned
	 * @param url		Where is the webservice
	 * @param headers	Parameters and http header of the request to the webservice
	 * @param classes	One or more class(s) for unmarshalling
	 * @return
	 * @throws ProticPortException
	 */
	public static Object doDelete(String url, ArrayList<Header> headers, Class<?>... classes) throws ProticPortException {
		
		DeleteMethod delete = new DeleteMethod(url);
		try {
			// If url does not parse as an HttpURL, the error is printed and the URI set by the
			// constructor is kept.
			org.apache.commons.httpclient.URI uri = new HttpURL(url);
			delete.setURI(uri);
		} catch (URIException e1) {
			e1.printStackTrace();
		}
		
		// Headers
		if(headers!=null){
			for(int i=0; i<headers.size(); i++){
				delete.addRequestHeader(headers.get(i));
			}
		}
		
		HttpClient httpclient = new HttpClient();
		Object object = null;
		try {
			// Execute the query
			
			int statusCode = httpclient.executeMethod(delete);
			
			ClientProticPortUtils.checkHttpStatusCode(statusCode,delete);
			
			
            // Read the result as a stream (Get the response)
            InputStream stream = delete.getResponseBodyAsStream();
            object = unmarshal(stream, classes);

            
		} catch (IOException e) {
			logger.error("An IOException is thrown: an I/O (transport) problem occurs while obtaining the response body: "+e.getMessage());
			throw new ProticPortException(e.getMessage(),e.getCause());
        
		} catch (JAXBException e) {
			logger.error("A JAXBException is thrown: a problem occurs during deserialisation: "+e.getMessage());
			throw new ProticPortException(e);
			
		} finally {
            // Release current connection to the connection pool once you are done
			delete.releaseConnection();
        } 
		return object;
	}
	
	
	
	


	/**
	 * Print all headers in a string
	 * @param headers
	 * @return
	 */
	private static String headersToString(ArrayList<Header> headers) {
		StringBuffer listOfHeaders = new StringBuffer("");
		if(headers==null){
			return  "No header: null";
		}
		for (Header header : headers) {
			listOfHeaders.append(header.toString()+"\n");
		}
		return listOfHeaders.toString();
	}
	

	/**
	 * Check that the modele class is a parent of the client class 
	 * @param modelClass	Class to really instantiate with unmarshal
	 * @param clientClass	Class that must be a child of modelClass
	 * @throws ClassCastException
	 */
	private static void checkInheritanceOfClasses(Class<? extends Object> modelClass, Class<?> clientClass) throws ClassCastException{
		/* check if it is possible to cast */
		@SuppressWarnings("unused")
		Class<? extends Object> c = clientClass.asSubclass(modelClass);
	}
	

	
	/**
	 * Check the http status code returned. If 200, ok. Else send an exception with corresponding error message
	 * @param statusCode
	 * @param method
	 * @throws ProticPortException
	 */
	public static void checkHttpStatusCode(int statusCode, HttpMethod method) throws ProticPortException{
		
	        /*
	         *  check the HTTP status code (have a look at org.apache.commons.httpclient.HttpStatus)
	         *  to see the possible HTTP status codes that can be return by WebServers
	         */
	        String statusText = HttpStatus.getStatusText(statusCode);
	        // The body is read before the status is looked at so that any error can carry the
	        // server's own text. In HttpClient 3 this buffers the whole body in the method, which
	        // is why callers can still call getResponseBodyAsStream afterwards and get the full
	        // content.
	        boolean hasError = true;
	        String errorMessage = "";
			try {
				errorMessage +=method.getResponseBodyAsString();
			} catch (IOException e) {
				// If the body cannot be read, the message falls back to the status code, its
				// reason phrase and the I/O error text.
				errorMessage+=("An error has occured while fetching web service, status code is: "
	            		+statusCode+" ("+statusText+") with message:\n"+e.getMessage());
			}
	        logger.info("Response status code is: "+statusCode+" ("+statusText+")");
	        // Only 200 counts as success. 201, 202 and every other 2xx code end in
	        // UnknownException, like any status the switch does not list.
	        if (statusCode==HttpStatus.SC_OK) {
	        	hasError = false;
	        }
	        else {
            	// Every case throws, so nothing falls through. Codes not listed here reach the
            	// UnknownException below with the body text as message.
            	switch(statusCode){
            		case HttpStatus.SC_BAD_REQUEST :
            			throw new BadRequestException(errorMessage);
            		case HttpStatus.SC_UNAUTHORIZED :
            			throw new UnauthorizedException(errorMessage);
            		case HttpStatus.SC_FORBIDDEN :
            			throw new UnauthorizedException(errorMessage);
            		// A 204 is reported as missing data, the same as a 404, so an empty reply
            		// never reaches the unmarshaller.
            		case HttpStatus.SC_NO_CONTENT  :	// if no content returned by request
            			throw new ProticDataNotFoundException(errorMessage);
            		case HttpStatus.SC_NOT_FOUND  :		// if resource requested not found on server
            			throw new ProticDataNotFoundException(errorMessage);
            		case HttpStatus.SC_NOT_ACCEPTABLE  :
            			throw new NotAcceptableException(errorMessage);
            		case HttpStatus.SC_INTERNAL_SERVER_ERROR  :
            			throw new InternalServerErrorException(errorMessage);
            	}
            }
	        
	        // hasError is false only after a 200, so reaching here with true means the status was
	        // not one of the mapped codes.
	        if(hasError)
	        	throw new UnknownException(errorMessage +"\nPlease contact developper team with above messages to correct this.");
	}
	
	/**
	 * Deserialises the data as a Java object
	 * @param inputStream Source data
	 * @param classes	List of classes
	 * @return A Java object
	 * @throws JAXBException
	 */
	public static Object unmarshal(InputStream inputStream, Class<?>... classes) throws JAXBException{
		String cStr="";
		for(Class<?> c : classes){
			cStr += " "+c.getName();
		}
		JAXBContext jc = null;
		Unmarshaller u = null;
	    Object object = null;
	    try{
	    	// classes must include the class bound to the reply's root element. JAXB picks the
	    	// result type from that element name, so the returned object may be of any listed
	    	// class and callers cast it. A new context is built on every call.
	    	jc = JAXBContext.newInstance(classes);
	    }catch(JAXBException e){
	    	logger.error("ERROR in JAXBContext.newInstance(classes)");
	    	throw e;
	    }
	    
	    try{
	    	u = jc.createUnmarshaller();
	    }catch(JAXBException e){
	    	logger.error("ERROR in jc.createUnmarshaller()");
	    	throw e;
	    }
	    try{
	    	object = u.unmarshal(inputStream);
	    	return object;
	    }catch(JAXBException e){
	    	logger.error("ERROR in u.unmarshal(inputStream)");
	    	throw e;
	    }
	}
	
	
	/**
	 * Serialises the Java object into XML
	 * @param object	Java object
	 * @return XML
	 * @throws JAXBException
	 */
	public static String marshal(Object object, Class<?>... classes) throws JAXBException{
	    JAXBContext jc = null;
	    
	    // A fresh JAXBContext is built per call. classes must cover the runtime class of object,
	    // or marshal throws a JAXBException.
	    jc = JAXBContext.newInstance(classes);
	    StringWriter writer = new StringWriter();
	    
	    Marshaller m = jc.createMarshaller();
	    // "jaxb.encoding" is the Marshaller.JAXB_ENCODING property. With a StringWriter it only
	    // sets the encoding named in the XML declaration, which matches the UTF-8 charset later
	    // given to StringRequestEntity.
	    m.setProperty("jaxb.encoding", "UTF-8");
	    
	    m.marshal(object, writer);
	   
	    return writer.toString();
	}

	/**
	 * Create the header uses to specify the prefered return format while accessing the webservice
	 * @param formatHeader 	the String that will be returned
	 * @return	Hearder used to set the "Accept" format of the webservice response to accessing ProticPort
	 */
	public static Header getAcceptHeader(String formatHeader){
		// Pass one of XML_HEADER, JSON_HEADER or JPG_HEADER to choose the reply format. The
		// unmarshalling helpers only read XML.
		return new Header("Accept", formatHeader);
	}
	
	
	/**
	 * Create the header uses to specify the content type of the request sent to the webservice
	 * @param formatHeader 	the String that will be returned
	 * @return	Hearder used to set the "ContentType" of the request to ProticPort
	 */
	public static Header getContentTypeHeader(String formatHeader){
		return new Header("Content-Type", formatHeader);
	}
	
	/**
	 * Create the header uses to send some specific parameters while accessing the webservice
	 * @return
	 */
	public static Header getOtherHeader(){
		return new Header("Authorization","");
	}
	
	/**
	 * Create the header uses to send identifiers while accessing the webservice
	 * @param login
	 * @param password
	 * @return
	 */
	public static Header getAuthorizationHeader(String login, String password){
		String loginPassword = new String(login+":"+password);
		// getBytes() with no argument uses the platform default charset, so non-ASCII logins or
		// passwords can encode differently between machines. Example: login "u" and password "p"
		// give "u:p", sent as "Basic dTpw".
		String encodedLoginPassword = Base64.encodeBytes(loginPassword.getBytes());
		String encodedHeader = "Basic "+encodedLoginPassword;
		return new Header("Authorization",encodedHeader);
	}
	
	
	public static InputStream doGetStreamNotBuffered(String url, ArrayList<Header> headers) throws ProticPortException {
		
		GetMethod get = new GetMethod(url);
		
		
		// Headers
		for(int i=0; i<headers.size(); i++){
			get.addRequestHeader(headers.get(i));
		}

		HttpClient httpclient = new HttpClient();
		
		try {
			int statusCode = httpclient.executeMethod(get);
			checkHttpStatusCode(statusCode, get);
			
			InputStream stream = get.getResponseBodyAsStream();
			return stream;
		} catch (IOException e) {
			logger.error("An IOException is thrown: an I/O (transport) problem occurs while obtaining the response body: "+e.getMessage());
			throw new ProticPortException(e.getMessage(),e.getCause());
        
		} finally {
            // Release current connection to the connection pool once you are done
			get.releaseConnection();
        }
	}
	
	
	/**
	 * Send to ProticPort an inputStream and get in return a result inputStream.
	 * @param url
	 * @param urlParams
	 * @param headers		Parameters and http header of the request to the webservice
	 * @param file
	 * @return
	 * @throws ProticPortException
	 */
	public static InputStream doPostFileResultStream(String url, UrlParamsProperties urlParams, ArrayList<Header> headers, InputStream file) throws ProticPortException {
		PostMethod post = new PostMethod(url);
		
		
		// Headers
		for(int i=0; i<headers.size(); i++){
			post.addRequestHeader(headers.get(i));
		}
		
		// A null urlParams keeps the query string given in url. Otherwise it is replaced.
		if(urlParams!=null)
			post.setQueryString(urlParams.getNameValuePairArr());
		
		
		System.out.println("InputStreamRequestEntity");
		System.out.println("post.setRequestEntity(requestEntity);");
		post.setRequestEntity(new PpInputStreamRequestEntity(file));
		
		post.getParams().setParameter(HttpMethodParams.PROTOCOL_VERSION , HttpVersion.HTTP_1_1);

        
		System.out.println("HttpClient httpclient = new HttpClient();");
		HttpClient httpclient = new HttpClient();
		try {
			System.out.println("int statusCode = httpclient.executeMethod(post);");
			int statusCode = httpclient.executeMethod(post);
			ClientProticPortUtils.checkHttpStatusCode(statusCode, post);
			
			System.out.println("InputStream stream = post.getResponseBodyAsStream();");
			InputStream stream = post.getResponseBodyAsStream();
			return stream;
		} catch (IOException e) {
			logger.error("An IOException is thrown: an I/O (transport) problem occurs while obtaining the response body: "+e.getMessage());
			throw new ProticPortException(e.getMessage(),e.getCause());
        
		} finally {
            // Release current connection to the connection pool once you are done
			post.releaseConnection();
        }
	}
	
}
