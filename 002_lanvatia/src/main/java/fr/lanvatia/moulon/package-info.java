/**
 * JAXB binds this package's types to one namespace with qualified elements.
 */
@XmlSchema(namespace = "http://fr.lanvatia.moulon.server", elementFormDefault = XmlNsForm.QUALIFIED)
package fr.lanvatia.moulon;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
