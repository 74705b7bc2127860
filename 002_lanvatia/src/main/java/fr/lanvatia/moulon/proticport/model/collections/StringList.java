/*
 * Wraps a list of String values that JAXB writes as a stringList root with one string element per
 * value, reading and writing the field directly.
 */
package fr.lanvatia.moulon.proticport.model.collections;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "stringList")
@XmlAccessorType(XmlAccessType.FIELD)
public class StringList {

    @XmlElement(name = "string")
    private List<String> stringList;

    public StringList() {
        stringList = new ArrayList<String>();
    }

    /**
     * Stores the given list itself, so the caller and this object share one list.
     */
    public StringList(List<String> aStringList) {
        this.stringList = aStringList;
    }

    public List<String> getString() {
        return stringList;
    }

    public void setString(List<String> aStringList) {
        this.stringList = aStringList;
    }

    public void addString(String aString) {
        this.stringList.add(aString);
    }

    /**
     * Removes only the first equal string and returns false if none is present.
     */
    public boolean removeString(String aString) {
        return this.stringList.remove(aString);
    }

    public void clear() {
        stringList.clear();
    }

    public int size() {
        return stringList.size();
    }
}
