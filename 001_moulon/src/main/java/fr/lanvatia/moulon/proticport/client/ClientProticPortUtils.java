package fr.lanvatia.moulon.proticport.client;

import fr.lanvatia.moulon.proticport.client.utils.UrlParamsProperties;
import fr.lanvatia.moulon.proticport.client.utils.PpInputStreamRequestEntity;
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
import org.apache.commons.httpclient.methods.StringRequestEntity;
import org.apache.commons.httpclient.params.HttpMethodParams;
import org.apache.log4j.Logger;

/**
 * Static helpers that pair commons-httpclient requests with JAXB XML serialisation and
 * deserialisation. Each call builds its own HttpClient and method object, and any status other
 * than 200 ends in a typed exception through checkHttpStatusCode.
 */
public class ClientProticPortUtils {

	/** logger **/
	private static final Logger logger = Logger.getLogger(ClientProticPortUtils.class);


	/** xml header **/
	public static final String XML_HEADER = "application/xml";
	
	/** json header **/
	public static final String JSON_HEADER = "application/json";
	
	/** jpg header **/
	public static final String JPG_HEADER = "image/jpeg";
	
	
	
	
	/**
	 * GET:  Method which performs GET calls to the webService at urlString and deserialises the response body once received if (OK HTTP code) into an instance of one of the classes
	 *
	 * @param urlString the url of the resource to retrieve
	 * @param headers the headers to add to the GET request
	 * @param classes the generic classes which compose the object obtained by deserialisation
	 * @return the object read in the response body, deserialized into one of the classes of {@code classes}. Null if not possible.
	 * @throws ProticPortException
	 */
	public static Object doGet(String urlString, ArrayList<Header> headers, Class<?>... classes) throws ProticPortException {
		// headers must not be null; an empty list sends no extra headers. The status is checked
		// before the body is unmarshalled, so error codes arrive as typed exceptions rather than
		// as deserialisation errors. The connection is released only after unmarshal has consumed
		// the body.
		GetMethod get = new GetMethod(urlString);
		for (int i =0; i < headers.size(); i++) {
			get.addRequestHeader(headers.get(i));
		}
		HttpClient httpclient = new HttpClient();

		Object obj = null; 
		int code;
		try {
             code = httpclient.executeMethod(get);
             checkHttpStatusCode(code, get);  // Throws exception if problem

             InputStream is = get.getResponseBodyAsStream();
             obj = unmarshal(is, classes);
		} 
		catch (IOException e) {
			logger.error("An IOException is thrown: an I/O (transport) problem occurs while obtaining the response body: " + e.getMessage());
			// The new exception takes the IOException's message and cause, not the IOException
			// itself.
			throw new ProticPortException(e.getMessage(), e.getCause());
        } 
        catch (JAXBException e) {
			logger.error("A JAXBException is thrown: a problem occurs during deserialisation: " + e.getMessage());
			throw new ProticPortException(e);
		}
		finally {
	        get.releaseConnection();
	      }
        return obj;
	}
	
	/**
	 * GET:  Method which performs GET calls to the webService at urlString and deserialises the response body once received if (OK HTTP code) into an instance of one of the classes
	 *
	 * @param proticPortUrl the url
	 * @param urlPath the urlPath of the resource to retrieve
	 * @param headers the headers to add to the GET request
	 * @param classes the generic classes which compose the object obtained by deserialisation
	 * @return the object read in the response body, deserialized into one of the classes of {@code classes}. Null if not possible.
	 * @throws ProticPortException
	 */
	public static Object doGetURI(URL proticPortUrl, String urlPath, ArrayList<Header> headers, Class<?>... classes) throws ProticPortException {
		
		URI uri = null;
		try {
			// The seven-argument URI constructor quotes characters that are not legal in a path,
			// so a urlPath of "/a b" is sent as "/a%20b". urlPath is appended directly to the base
			// path: "/ws" plus "/items" gives "/ws/items", so urlPath needs its own leading slash.
			// User info, query and fragment of proticPortUrl are dropped, and a port of -1 (none
			// given) is left out of the URI.
			uri = new URI(proticPortUrl.getProtocol(),
					                    null,
					                    proticPortUrl.getHost(),
					                    proticPortUrl.getPort (),
					                    proticPortUrl.getPath() + urlPath ,
					                    null
					                    ,null);
		} catch (URISyntaxException e) {
			throw new ProticPortException("unable to build a valid URI with '" + proticPortUrl + "' and '" + urlPath + "'");
		}
		
		Object result = doGet(uri.toString(), headers, classes);
		
		return result;
	}
	
	
	/**
	 * GET:  Method which performs GET calls to the webService at urlString and deserialises the response body once received if (OK HTTP code) into an instance of one of the classes
	 *
	 * @param urlString the url of the resource to retrieve
	 * @param urlParams the query parameters to add to the GET request, may be null
	 * @param headers the headers to add to the GET request
	 * @param classes the generic classes which compose the object obtained by deserialisation
	 * @return the object read in the response body, deserialized into one of the classes of {@code classes}. Null if not possible.
	 * @throws ProticPortException
	 */
	public static Object doGetParam(String urlString, UrlParamsProperties urlParams, ArrayList<Header> headers, Class<?>... classes) throws ProticPortException {
		GetMethod get = new GetMethod(urlString);
		for (int i =0; i < headers.size(); i++) {
			get.addRequestHeader(headers.get(i));
		}
		if (urlParams != null) {
			// Replaces any query part already present in urlString. With null urlParams, that
			// query is kept.
			get.setQueryString(urlParams.getNameValuePairArr());
		}
		HttpClient httpclient = new HttpClient();

		Object obj = null; 
		int code;
		try {
             code = httpclient.executeMethod(get);
             checkHttpStatusCode(code, get);  // Throws exception if problem

             InputStream is = get.getResponseBodyAsStream();
             obj = unmarshal(is, classes);
		} 
		catch (IOException e) {
			logger.error("An IOException is thrown: an I/O (transport) problem occurs while obtaining the response body: " + e.getMessage());
			throw new ProticPortException(e.getMessage(), e.getCause());
        } 
        catch (JAXBException e) {
			logger.error("A JAXBException is thrown: a problem occurs during deserialisation: " + e.getMessage());
			throw new ProticPortException(e);
		}
		finally {
	        get.releaseConnection();
	      }
        return obj;
	}
	
	/**
	 * GET:  Method which performs GET calls to the webService at urlString and deserialises the response body once received if (OK HTTP code) into an instance of one of the classes.
	 * Its fields are copied into object, which must be of the deserialised object's class or a subclass of it.
	 *
	 * @param object must not be null, otherwise a {@code ProticPortException} is thrown
	 * @param urlString the url of the resource to retrieve
	 * @param headers the headers to add to the GET request
	 * @param classes the generic classes which compose the object obtained by deserialisation
	 * @throws ProticPortException
	 */
	public static void doGet(Object object, String urlString, ArrayList<Header> headers, Class<?>... classes) throws ProticPortException {
		if(object == null) {
			throw new ProticPortException("object is null");
		}
		Object reply = doGet(urlString, headers, classes);
		try {
			for (Class<?> type = reply.getClass(); type != null; type = type.getSuperclass())
				for (Field field : type.getDeclaredFields())
					if (!Modifier.isStatic(field.getModifiers())) {
						field.setAccessible(true);
						field.set(object, field.get(reply));
					}
		} catch (IllegalAccessException | IllegalArgumentException e) {
			throw new ProticPortException("unable to fill a " + object.getClass().getName() + " with a " + reply.getClass().getName(), e);
		}
	}
	
	/**
	 * GET:  Method which performs GET calls to the webService at urlString and returns the response body (if OK HTTP code) as an InputStream
	 *
	 * @param urlString the url of the resource to retrieve
	 * @param headers the headers to add to the GET request
	 * @return the InputStream obtained from the response body
	 * @throws ProticPortException
	 */
	public static InputStream doGetStream(String urlString, ArrayList<Header> headers) throws ProticPortException {

		HttpClient client = new HttpClient();
        GetMethod method = new GetMethod(urlString);
        for (int i =0; i < headers.size(); i++) {
			method.addRequestHeader(headers.get(i));
			logger.debug("get.addRequestHeader(headers.get(index)) : \n" + headers.get(i));
		}
      
        try {
            int returnCode = client.executeMethod(method);
            checkHttpStatusCode(returnCode, method);
            // The whole body is copied into memory here, so the stream returned below does not
            // depend on the connection, which is released before returning. The body size is
            // bounded only by available memory.
            byte[] http_data = method.getResponseBody();
            method.releaseConnection();
            InputStream is = new ByteArrayInputStream(http_data);
            // For a ByteArrayInputStream, available() is the full body length, so this logs the
            // response size.
            logger.debug("stream to return length : " + is.available());
            checkHttpStatusCode(returnCode, method);  // Throws exception if problem
            logger.debug("stream to return length : " + is.available());
            method.releaseConnection();
            return is;
        } catch (IOException e) {
        	logger.error("An IOException is thrown: an I/O (transport) problem occurs while obtaining the response body: " + e.getMessage());
			throw new ProticPortException(e.getMessage(), e.getCause());
        } finally {
            method.releaseConnection();
        } 
	}
	
	
	/**
	 * POST: Method which creates with POST the object onto webService and deserialises the response body if (OK HTTP code) into an instance of one of the classes
	 *
	 * @param objectToPost the object to send, serialised with {@code classes}
	 * @param urlString the url of the resource
	 * @param headers the headers to add to the POST request 
	 * @param classes the generic classes which compose the object obtained by deserialisation
	 * @return the object read in the response body, deserialized into one of the classes of {@code classes}. Null if not possible.
	 * @throws ProticPortException
	 */
	public static Object doPost(Object objectToPost, String urlString, ArrayList<Header> headers, Class<?>... classes) throws ProticPortException {
		if (objectToPost == null) {
			logger.debug("objectToPost is null");
            throw new ProticPortException("objectToPost is null");
        }
		PostMethod post = new PostMethod(urlString);
        // Sent as "application/xml; charset=UTF-8". The charset must match the encoding marshal()
        // declares in the XML.
        String contentType = XML_HEADER;
        String charset = "UTF-8";
        StringRequestEntity requestEntity = null;
		try {
			logger.debug("... With object: " + objectToPost.getClass().getCanonicalName());
			// marshal runs twice, once for this debug line and once for the entity, whatever the
			// log level.
			logger.debug(marshal(objectToPost, classes));
			requestEntity = new StringRequestEntity(marshal(objectToPost, classes), contentType, charset);
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
			throw new ProticPortException(e1.getMessage(), e1.getCause());
		} catch (JAXBException e) {
			e.printStackTrace();
			throw new ProticPortException(e.getMessage(), e.getCause());
		}
        
        post.setRequestEntity(requestEntity);
        for (int i =0; i < headers.size(); i++) {
			post.addRequestHeader(headers.get(i));
		}
		HttpClient httpclient = new HttpClient();

		Object obj = null; 
		int code;
		try {
			logger.debug("execute post");
             code = httpclient.executeMethod(post);
             checkHttpStatusCode(code, post);  // Throws exception if problem
             logger.debug("post status " + code);
             
             InputStream is = post.getResponseBodyAsStream();
             obj = unmarshal(is, classes);
             // This marshal is evaluated whatever the log level, so the response object must also
             // be marshallable with classes, or the JAXBException branch is taken after the
             // request has already succeeded.
             logger.debug("Updated object is: \n" + marshal(obj, classes));
		} 
		catch (IOException e) {
			logger.error("An IOException is thrown: an I/O (transport) problem occurs while obtaining the response body: " + e.getMessage());
			throw new ProticPortException(e.getMessage(), e.getCause());
        } 
        catch (JAXBException e) {
			logger.error("A JAXBException is thrown: a problem occurs during deserialisation: " + e.getMessage());
			throw new ProticPortException(e);
		}
		finally {
	        post.releaseConnection();	      }
      return obj;
	}
	
	/**
	 * POST: Method which creates with POST the object onto webService and deserialises the response body if (OK HTTP code) in an instance of the class corresponding to {@code cls}
	 *
	 * @param objectToPost the object to send, serialised with its own class
	 * @param cls the class of the object expected to be read in the response body
	 * @param proticPortUrl the url of the resource
	 * @param headers the headers to add to the POST request
	 * @return the object read in the response body, deserialized as an instance of {@code cls}. Null if not possible.
	 * @throws ProticPortException
	 */
	public static Object doPost(Object objectToPost, Class cls, URL proticPortUrl, ArrayList<Header> headers) throws ProticPortException {
		
		// Unlike doGetURI, this joins the parts as plain text. getPort() is -1 when the URL names
		// no port, and the port is then left out of the string. Its query and user info are not
		// carried over.
		String urlString = proticPortUrl.getProtocol() + "://" + proticPortUrl.getHost() + (proticPortUrl.getPort () == -1 ? "" : ":" + proticPortUrl.getPort ()) + proticPortUrl.getPath();
		
		if (objectToPost == null) {
			logger.debug("objectToPost is null");
            throw new ProticPortException("objectToPost is null");
        }
		PostMethod post = new PostMethod(urlString);
        String contentType = XML_HEADER;
        String charset = "UTF-8";
        StringRequestEntity requestEntity = null;
		try {
			// The body is marshalled with the runtime class of objectToPost alone, while the
			// response is read as cls; the two may differ.
			requestEntity = new StringRequestEntity(marshal(objectToPost, objectToPost.getClass()), contentType, charset);
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
			throw new ProticPortException(e1.getMessage(), e1.getCause());
		} catch (JAXBException e) {
			e.printStackTrace();
			throw new ProticPortException(e.getMessage(), e.getCause());
		}
        
        post.setRequestEntity(requestEntity);
        for (int i =0; i < headers.size(); i++) {
			post.addRequestHeader(headers.get(i));
		}
		HttpClient httpclient = new HttpClient();

		Object obj = null; 
		int code;
		try {
			logger.debug("execute post");
             code = httpclient.executeMethod(post);
             checkHttpStatusCode(code, post);  // Throws exception if problem
             logger.debug("post status " + code);
             
             InputStream is = post.getResponseBodyAsStream();
             // Only cls is known to the context here, so the response root element must map to
             // cls.
             obj = unmarshal(is, cls);
             logger.debug("Updated object is: \n" + marshal(obj, cls));
		} 
		catch (IOException e) {
			logger.error("An IOException is thrown: an I/O (transport) problem occurs while obtaining the response body: " + e.getMessage());
			throw new ProticPortException(e.getMessage(), e.getCause());
        } 
        catch (JAXBException e) {
			logger.error("A JAXBException is thrown: a problem occurs during deserialisation: " + e.getMessage());
			throw new ProticPortException(e);
		}
		finally {
	        post.releaseConnection();	      }
      return obj;
	}
	
	
	/**
	 * PUT: Method which updates with PUT the object onto webService and deserialises the response body if (OK HTTP code) into an instance of one of the classes
	 *
	 * @param objectToPut the object to send, serialised with {@code classes}
	 * @param urlString the url of the resource
	 * @param headers the headers to add to the PUT request 
	 * @param classes the generic classes which compose the object obtained by deserialisation
	 * @return the object read in the response body, deserialized into one of the classes of {@code classes}. Null if not possible.
	 * @throws ProticPortException
	 */
	public static Object doPut(Object objectToPut, String urlString, ArrayList<Header> headers, Class<?>... classes) throws ProticPortException {
		if (objectToPut == null) {
            throw new ProticPortException("objectToPut is null");
        }
		PutMethod put = new PutMethod(urlString);
        String contentType = XML_HEADER;
        String charset = "UTF-8";
        StringRequestEntity requestEntity = null;
		try {
			// As in doPost, a marshalling failure stops here with ProticPortException before any
			// request is made.
			requestEntity = new StringRequestEntity(marshal(objectToPut, classes), contentType, charset);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			throw new ProticPortException(e.getMessage(), e.getCause());
		} catch (JAXBException e) {
			e.printStackTrace();
			throw new ProticPortException(e.getMessage(), e.getCause());
		}
        put.setRequestEntity(requestEntity);
        for (int i =0; i < headers.size(); i++) {
			put.addRequestHeader(headers.get(i));
		}
		HttpClient httpclient = new HttpClient();

		Object obj = null; 
		int code;
		try {
			
			code = httpclient.executeMethod(put);
			checkHttpStatusCode(code, put);  // Throws exception if problem

			InputStream is = put.getResponseBodyAsStream();
			obj = unmarshal(is, classes);
			// Logs the object that was sent, not the one read back.
			logger.debug("Updated object is: \n" + marshal(objectToPut, classes));	
		} 
		catch (IOException e) {
			logger.error("An IOException is thrown: an I/O (transport) problem occurs while obtaining the response body: " + e.getMessage());
			throw new ProticPortException(e.getMessage(), e.getCause());
        } 
        catch (JAXBException e) {
			logger.error("A JAXBException is thrown: a problem occurs during deserialisation: " + e.getMessage());
			throw new ProticPortException(e);
		}
		finally {
	        put.releaseConnection();	      }
      return obj;
	}
	
	/**
	 * DELETE: Method which deletes the object identified by {@code urlString}.
	 *
	 * @param urlString the url of the resource
	 * @param headers the headers to add to the DELETE request 
	 * @param classes the generic classes which compose the object obtained by deserialisation
	 * @return the object read in the response body
	 * @throws ProticPortException
	 */
	public static Object doDelete(String urlString, ArrayList<Header> headers, Class<?>... classes) throws ProticPortException {
		logger.info("Is going to exectue HTTP DELETE request on:" + urlString);
		logger.debug("... With headers: \n" + headersToString(headers));
		
		DeleteMethod delete = new DeleteMethod(urlString);
		try {
			// Replaces the URI parsed by the constructor with an HttpURL. If that throws, the URI
			// from the constructor stays in use.
			org.apache.commons.httpclient.URI uri = new HttpURL(urlString);
			delete.setURI(uri);
		} catch (URIException e1) {
			e1.printStackTrace();
		}
		// headers must not be null; each entry is added in list order.
		for (Header header : headers) {
			delete.addRequestHeader(header);
		}
		HttpClient httpclient = new HttpClient();

		Object obj = null; 
		int code;
		try {
			 code = httpclient.executeMethod(delete);
             checkHttpStatusCode(code, delete);  // Throws exception if problem

             InputStream is = delete.getResponseBodyAsStream();
             obj = unmarshal(is, classes);
		} 
		catch (IOException e) {
			logger.error("An IOException is thrown: an I/O (transport) problem occurs while obtaining the response body: " + e.getMessage());
			throw new ProticPortException(e.getMessage(), e.getCause());
        } 
        catch (JAXBException e) {
			logger.error("A JAXBException is thrown: a problem occurs during deserialisation: " + e.getMessage());
			throw new ProticPortException(e);
		}
		finally {
	        delete.releaseConnection();	      }
      return obj;
	}

	/**
	 * Example: headers Accept=application/xml and X=1 give "|Accept=application/xml|X=1"; an empty
	 * list gives "".
	 */
	private static String headersToString(ArrayList<Header> headers) {
		String result = "";
		for (Header header : headers) {
			result += "|"+header.getName()+"="+header.getValue();
		}
		return result;
	}
	
	/**
	 * Test if class c extends from superClass, otherwise throws {@code ClassCastException}
	 */
	private static void checkInheritanceOfClasses(Class superClass, Class c) throws ClassCastException {
		// Only the thrown ClassCastException matters. asSubclass passes when c is superClass
		// itself or extends or implements it, and the returned class is discarded.
		Class subclass = c.asSubclass(superClass);
	}

	/**
	 * Method which processes the HTTP status code. Throws a {@code ProticPortException} to explain the type of error obtained if it is not 200. 
	 *
	 * @param code the HTTP status code
	 * @param get the method, used to retrieve the response body and the URI used in the error messages
	 * @throws ProticPortException
	 */
	public static void checkHttpStatusCode(int code, HttpMethod get) throws ProticPortException {
		String codeDescription = HttpStatus.getStatusText(code);
		boolean isUnknown = true; // test to check if the status code is still unknown or corresponds to a known error

		// The response body becomes the exception message. It is read here before the code is
		// looked at, so it is read in full even when the code is 200.
		String message ="";
		try {
			message += get.getResponseBodyAsString();
		} catch (IOException e) {
			  // If the body cannot be read, the message instead carries the status code, its
			  // standard reason phrase and the I/O error text.
			  message += "An error has occured while fetching web service, status code is: " + code + " (" + codeDescription + ") with message:\n" + e.getMessage();
		}
		String uri = "";
		try {
			uri = get.getURI().toString();
		} catch (URIException e1) {
			message+= "An error has occured while fetching web service, URI is not consistent\n" + e1.getMessage();
		}

		logger.info("Response status code is: " + code + " (" + codeDescription + ")");
		// Only 200 lets the call go on. 204 and 404 both become ProticDataNotFoundException, and
		// 401 and 403 both become UnauthorizedException. Every other code, including other 2xx
		// ones such as 201, falls to the default branch and ends in UnknownException.
		switch (code) {
		case 200:
			isUnknown = false;
			break;
		case 204:
			logger.error(message + "\n" + uri);
			throw new ProticDataNotFoundException(message);
		case 400:
			logger.error(message + "\n" + uri);
			throw new BadRequestException(message);
		case 401:
			logger.error(message + "\n" + uri);
			throw new UnauthorizedException(message);
		case 403:
			logger.error(message + "\n" + uri);
			throw new UnauthorizedException(message);
		case 404:
			logger.error(message + "\n" + uri);
			throw new ProticDataNotFoundException(message);
		case 406:
			logger.error(message + "\n" + uri);
			throw new NotAcceptableException(message);
		case 500:
			logger.error(message + "\n" + uri);
			throw new InternalServerErrorException(message);
		default:
			break;
		}
		// Reached only for codes the switch does not name: 200 has cleared the flag and each named
		// error code has already thrown.
		if (isUnknown) {
			throw new UnknownException(message + "\nPlease contact developper team with above messages to correct this.");
		}
	}
	

	/**
	 * Unmarshal an {@code inputStream} into an instance of {@code classes} using JAXB
	 *
	 * @param inputStream 
	 * @param classes at position 0 is the main class into which {@code inputStream} is read
	 * @return the instance of {@code classes[0]} unmarshalled
	 * @throws JAXBException 
	 */
	public static Object unmarshal(InputStream inputStream, Class<?>... classes) throws JAXBException {
		JAXBContext jc;
		Unmarshaller u;
		try {
			// A new context is built on each call. Every listed class is known to it, and the
			// class that gets instantiated follows the root element of the XML rather than the
			// position in classes, so the root's class has to be among them.
			jc = JAXBContext.newInstance(classes);
			u = null;
		} catch (JAXBException e) {
			logger.error("ERROR in JAXBContext.newInstance(classes)");
			throw (e);	
		}
		Object obj = null;
		try {
			u = jc.createUnmarshaller();

		} catch (JAXBException e) {
			logger.error("ERROR in jc.createUnmarshaller()");
			throw (e);	
		}
		try {
			obj = u.unmarshal(inputStream);
				
		} catch (JAXBException e) {
			logger.error("ERROR in u.unmarshal(inputStream)");
			throw (e);	
		}
		return obj;
	}


	/**
	 * Marshal an {@code obj} into a a String using JAXB.
	 *
	 * @param objectToSend an object to *possibly later* be sent through web services
	 * @return the object marshaled into a String
	 * @throws JAXBException 
	 */
	public static String marshal(Object objectToSend, Class<?>... classes) throws JAXBException {
		JAXBContext jc = JAXBContext.newInstance(classes);
		StringWriter writer = new StringWriter();
		Marshaller m = jc.createMarshaller();
		// Because the output goes to a StringWriter, this setting only names UTF-8 in the XML
		// declaration. The actual bytes come from the request entity's charset, which the callers
		// also set to UTF-8, so the two must stay the same.
		m.setProperty(Marshaller.JAXB_ENCODING, "UTF-8");
		m.marshal(objectToSend, writer );
		String xmlString = writer.toString();
		return xmlString;
	}



	/**
	 * Method which returns a Header with key Accept and value {@headerKey} given in parameter
	 *
	 * @param headerKey the String to set as header value
	 * @return the Header to add to GET or POST method
	 */
	public static Header getAcceptHeader(String headerKey) {
		Header header = new Header("Accept", headerKey);
		return header;
	}
	
	/**
	 * Method which returns a Header with key Content-Type and value {@headerKey} given in parameter
	 *
	 * @param headerKey the String to set as header value
	 * @return the Header to add to PUT or POST method
	 */
	public static Header getContentTypeHeader(String headerKey) {
		Header header = new Header("Content-Type", headerKey);
		return header;
	}
	
	/**
	 * Method which returns a Header with key Authorization and void values for Authorization tags 
	 *
	 * @return the Header to add to GET or POST method
	 */
	public static Header getOtherHeader() {
		Header header = new Header("Authorization", "");
		return header;
	}
	
	/**
	 * Method which returns a Header with key Authorization and encoded values for Authorization tags given in argument
	 *
	 * @param login
	 * @param password
	 * @return the Header to add to GET or POST method
	 */
	public static Header getAuthorizationHeader(String login, String password) {
		
		// Built as "login:password", Base64 encoded and prefixed with "Basic ", following the HTTP
		// Basic scheme: login "a" and password "b" give "Basic YTpi". getBytes() uses the platform
		// default charset, so non-ASCII credentials depend on it, and a ':' in the login would be
		// read back as the separator.
		String loginPassword = new String(login + ":" + password);
	    String encodedLoginPassword = Base64.encodeBytes(loginPassword.getBytes());
	    String encodedHeader = "Basic " + encodedLoginPassword;
	   
		Header header = new Header("Authorization", encodedHeader);
		
		return header;
	}

	/**
	 * GET:  Method which performs GET calls to the webService at urlString and returns the response body (if OK HTTP code) as an InputStream
	 *
	 * @param urlString the url of the resource to retrieve
	 * @param headers the headers to add to the GET request
	 * @return the InputStream obtained from the response body
	 * @throws ProticPortException
	 */
	public static InputStream doGetStreamNotBuffered(String urlString, ArrayList<Header> headers) throws ProticPortException {
		GetMethod get = new GetMethod(urlString);
		for (int i =0; i < headers.size(); i++) {
			get.addRequestHeader(headers.get(i));
		}
		HttpClient httpclient = new HttpClient();

		InputStream is = null; 
		int code;
		try {
			code = httpclient.executeMethod(get);
			checkHttpStatusCode(code, get);  // Throws exception if problem

			is = get.getResponseBodyAsStream();
			
			return is;
			
		} 
		catch (IOException e) {
			logger.error("An IOException is thrown: an I/O (transport) problem occurs while obtaining the response body: " + e.getMessage());
			throw new ProticPortException(e.getMessage(), e.getCause());
		} 
		finally {
			get.releaseConnection();
		}
	}
	
	
	/**
	 * POST: Method which sends {@code file} with POST to the webService and returns the response body (if OK HTTP code) as an InputStream
	 *
	 * @param urlString the url of the resource
	 * @param urlParams the query parameters to add to the POST request, may be null
	 * @param headers the headers to add to the POST request 
	 * @param file the content to send as request body
	 * @return the InputStream obtained from the response body
	 * @throws ProticPortException
	 */
	public static InputStream doPostFileResultStream(String urlString, UrlParamsProperties urlParams, ArrayList<Header> headers, InputStream file) throws ProticPortException {
		PostMethod post = new PostMethod(urlString);
		
		for (int i =0; i < headers.size(); i++) {
			post.addRequestHeader(headers.get(i));
		}
		
		if (urlParams != null) {
			// Same rule as in doGetParam: this replaces any query part already in urlString, and
			// with null urlParams that query is kept.
			post.setQueryString(urlParams.getNameValuePairArr());
		}
		
		System.out.println("InputStreamRequestEntity");
		System.out.println("post.setRequestEntity(requestEntity);");
       
        post.setRequestEntity(new PpInputStreamRequestEntity(file));
        // Sets HTTP/1.1 on this method alone, whatever the client defaults are.
        post.getParams().setParameter(HttpMethodParams.PROTOCOL_VERSION, HttpVersion.HTTP_1_1);
		System.out.println("HttpClient httpclient = new HttpClient();");
		HttpClient httpclient = new HttpClient();
		
		InputStream is = null; 
		int code;
		try {
			System.out.println("int statusCode = httpclient.executeMethod(post);");
			code = httpclient.executeMethod(post);
			checkHttpStatusCode(code, post);  // Throws exception if problem

			System.out.println("InputStream stream = post.getResponseBodyAsStream();");
			is = post.getResponseBodyAsStream();
			
			return is;
		} 
		catch (IOException e) {
			logger.error("An IOException is thrown: an I/O (transport) problem occurs while obtaining the response body: " + e.getMessage());
			throw new ProticPortException(e.getMessage(), e.getCause());
        }
		finally {
	        post.releaseConnection();	      }
	}
}
