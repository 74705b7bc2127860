/*
 * Debug helper that uses JavaBeans introspection to log every readable property of an object as
 * one block. Failures reading a property are written into the output instead of stopping the dump.
 */
package fr.lanvatia.moulon.proticport.model;

import fr.lanvatia.moulon.proticport.model.exceptions.ProticPortException;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.InvocationTargetException;

import org.apache.log4j.Logger;

public class Utils {

private static final Logger logger = Logger.getLogger(Utils.class);	

/**
 * A null object logs a note and returns. Introspection failure is rethrown with the
 * IntrospectionException's cause.
 */
public static void print(Object object) throws ProticPortException{
	if (object == null){
		logger.debug("Object to print is null!");
		return;
	}
    String objectName = object.getClass().getSimpleName();
    BeanInfo info = null;
    try {
		info = Introspector.getBeanInfo(object.getClass());
	} catch (IntrospectionException e) {
		throw new ProticPortException(e.getMessage(), e.getCause());
	}
      
    StringBuffer buffer = new StringBuffer("");
    
    buffer.append("==== Object "+objectName+" begins ====" + "\n");
    // Properties come from all getters, including getClass, so a "class" entry always appears.
    for (PropertyDescriptor property : info.getPropertyDescriptors()) {
           String name = property.getDisplayName();
           Object value = null;
           try {
                  // A property with no getter has a null read method, which makes this throw
                  // NullPointerException and shows "NULL (NPE)". An exception thrown inside the
                  // getter shows "NULL (ITE)".
                  value = property.getReadMethod().invoke(object);
                  
           }
           catch (NullPointerException e) {
        	   				value = "NULL (NPE)";
           }
           catch (InvocationTargetException e) {
        	   				value = "NULL (ITE)";
           }
           catch (Exception e) {
                  // For any other failure the value stays null and prints as "null".
                  logger.debug("Exception has occured at " + name + " attribute.", e);
           }

                buffer.append("--" + name + "--: " + value+"\n");

    }

	 buffer.append("**** Object "+objectName+" ends ****");

    // The whole dump is one debug message, so nothing is built into the log unless debug is
    // enabled for Utils.
    logger.debug(buffer.toString());
}	
	

}
