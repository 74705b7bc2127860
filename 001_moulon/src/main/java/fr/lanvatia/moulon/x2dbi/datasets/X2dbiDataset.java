/*
 * Wraps one dataset element and derives its name, root flag, SQL pieces, links and attribute
 * references from the DOM on each call, exposing some as JAXB properties. Attribute membership is
 * held as attribut child elements whose text is an attribute id. getAttributes returns those raw
 * ids, while getX2dbiAttributeList resolves each one against the whole owning document into
 * X2dbiAttribute wrappers. Lookups use getElementsByTagName, so matching elements at any depth
 * below the dataset count, in document order.
 */
package fr.lanvatia.moulon.x2dbi.datasets;

import fr.lanvatia.moulon.x2dbi.X2dbiException;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

@XmlRootElement(name = "dataset")
@XmlAccessorType(XmlAccessType.NONE)
public class X2dbiDataset {
	Element dataset_element = null;
	
	public X2dbiDataset() {
	}
	
	public X2dbiDataset(Element element) {
	    this.dataset_element = element;
		
	}
	
	@XmlAttribute(name = "id", required = true)
	public String getXmlId(){
		return dataset_element.getAttribute("id");
	}
	
	public void setXmlId(String id) {
	}
	
	@XmlAttribute(name = "name", required = true)
	public String getName(){
		// Falls back to the id when no name is set.
		String sql_where = dataset_element.getAttribute("name");
		if(sql_where == null || sql_where.isEmpty()) {
			sql_where = dataset_element.getAttribute("id");
		}
		return sql_where;
	}
	
	public void setName(String name) {
	}
	
	@XmlAttribute(name = "isRoot")
	public Boolean getIsRoot() {
		// Reads the default attribute: absent gives null, "0" or "false" give false, and any other
		// value such as "1" or "yes" gives true.
		String sql_where = dataset_element.getAttribute("default");
		if(sql_where!=null&&!sql_where.isEmpty()) {
			if (sql_where.equals("0")||sql_where.equals("false"))
				return false;
			else
				return true;
		}
		else
			return null;
		
		
	}
	
	public void setIsRoot(Boolean id) {
	}
	
	@XmlElement(name = "attribute")
	public List<X2dbiAttribute> getX2dbiAttributeList() throws X2dbiException {
		NodeList sqlfrom_list = this.dataset_element.getElementsByTagName("attribut");
		List<X2dbiAttribute> result = new ArrayList<X2dbiAttribute>();
		for (int i = 0; i < sqlfrom_list.getLength(); i++) {
			// Each attribut's text is an id looked up in the whole document, not only inside this
			// dataset.
			String attributeID = sqlfrom_list.item(i).getTextContent();
			// getElementById finds only elements whose id attribute is typed as an ID, so
			// resolution depends on how the document was parsed; an unknown id aborts the whole
			// list instead of being skipped.
			Element element = dataset_element.getOwnerDocument().getElementById(attributeID);
			if (element == null) {
				throw new X2dbiException("The attribute "+attributeID+" is not defined");
			} else {
				result.add(new X2dbiAttribute(element));
			}
		}
		return result;
	}
	
	public void setX2dbiAttributeList(List<X2dbiAttribute> liste) {
	}
	
	@XmlAttribute(name = "links", required = true)
	public ArrayList<String> getLinks() {
		ArrayList<String> result = new ArrayList<String>();
		NodeList sqlfrom_list = this.dataset_element.getElementsByTagName("link");
		for (int i = 0; i < sqlfrom_list.getLength(); i++) {
			result.add(sqlfrom_list.item(i).getTextContent());
		}
		return result;
	}
	
	public void setLinks(List<String> liste) {
	}
	
	public ArrayList<String> getSqlFroms() {
		ArrayList<String> result = new ArrayList<String>();
		NodeList sqlfrom_list = this.dataset_element.getElementsByTagName("sqlfrom");
		for (int i = 0; i < sqlfrom_list.getLength(); i++) {
			result.add(sqlfrom_list.item(i).getTextContent());
		}
		return result;
	}

	
	/**
	 * An empty or missing sqlwhere gives null rather than an empty string.
	 */
	public String getSqlWhere() {
		String sql_where = dataset_element.getAttribute("sqlwhere");
		if (sql_where.equals("")) {
			return null;
		}
		return sql_where;
	}
	
	public ArrayList<String> getAttributes() {
		ArrayList<String> result = new ArrayList<String>();
		NodeList sqlfrom_list = this.dataset_element.getElementsByTagName("attribut");
		for (int i = 0; i < sqlfrom_list.getLength(); i++) {
			result.add(sqlfrom_list.item(i).getTextContent());
		}
		return result;
	}

	/**
	 * Compares the wrapper's id with each raw id of this dataset without resolving them, so an
	 * undefined reference cannot make it throw.
	 */
	public boolean hasX2dbiAttribute(X2dbiAttribute datasetAttribute) {
		ArrayList<String> attribute_list = getAttributes();
		for (String attributeId : attribute_list) {
			if(datasetAttribute.getXmlId().equals(attributeId)) {
				return true;
			}
		}
		return false;
	}

}
