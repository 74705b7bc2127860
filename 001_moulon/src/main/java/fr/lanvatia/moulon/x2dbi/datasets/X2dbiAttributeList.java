/*
 * JAXB holder that marshals a list of attribute wrappers as "attribute" elements under an
 * "attributes" root, keeping the given list itself.
 */
package fr.lanvatia.moulon.x2dbi.datasets;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "attributes")
@XmlAccessorType(XmlAccessType.NONE)
public class X2dbiAttributeList {

	public X2dbiAttributeList() {
	}

	public X2dbiAttributeList(List<X2dbiAttribute> attList) {
		this.attribute_element = attList;
	}

	@XmlElement(name = "attribute")
	List<X2dbiAttribute> attribute_element;
}
