/*
 * Properties map of URL query parameters that drops null values and turns its entries into an
 * HttpClient NameValuePair array.
 */
package fr.lanvatia.moulon.proticport.client.utils;

import java.util.Iterator;
import java.util.Properties;
import java.util.Set;

import org.apache.commons.httpclient.NameValuePair;
import org.apache.log4j.Logger;

//TODO make type safety  
public class UrlParamsProperties extends Properties {

	private final static Logger logger = Logger
			.getLogger(UrlParamsProperties.class);

	private static final long serialVersionUID = -3959627982905214452L;

	/**
	 * A Hashtable rejects null values, so nulls are ignored here; null is always returned instead
	 * of the previous value.
	 */
	@Override
	public Object put(Object key, Object value) {
		if (value != null) {
			super.put(key, value);
		}
		return null;
	}
	
	public void putString(String key, String value) {
		if (value != null) {
			this.put(key, value);
		}
	}

	/**
	 * Numbers are stored as decimal strings, so 42L becomes "42".
	 */
	public void putNumber(String key, Long value) {
		if (value != null) {
			this.put(key, ""+value);
		}
	}
	public void putNumber(String key, Integer value) {
		if (value != null) {
			this.put(key, ""+value);
		}
	}

	public NameValuePair[] getNameValuePairArr() {
		NameValuePair[] params = new NameValuePair[this.size()];
		Set<Object> names = keySet();
		Iterator<Object> it = names.iterator();
		String name;
		int i=0;
		// Order follows the hashtable's key iteration, not insertion order; the cast requires
		// every key to be a String.
		while (it.hasNext()) {
			name = (String) it.next();
			params[i] = new NameValuePair(name, this.getProperty(name));
			i++;
		}
		return params;
	}


}
