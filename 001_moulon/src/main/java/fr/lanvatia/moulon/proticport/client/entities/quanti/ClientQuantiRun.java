/*
 * Makes the model's quanti run bindable by JAXB as the XML root element quantiRun.
 */
package fr.lanvatia.moulon.proticport.client.entities.quanti;

import fr.lanvatia.moulon.proticport.model.entities.quanti.QuantiRun;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "quantiRun")
public class ClientQuantiRun extends QuantiRun {

}
