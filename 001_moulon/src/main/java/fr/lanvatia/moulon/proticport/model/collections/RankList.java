/*
 * Holds Rank objects for JAXB as a rankList root with rank children and lets callers iterate them;
 * from outside, the list can only be replaced as a whole.
 */
package fr.lanvatia.moulon.proticport.model.collections;

import fr.lanvatia.moulon.proticport.model.entities.Rank;

import java.util.ArrayList;
import java.util.Iterator;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "rankList")
@XmlAccessorType(XmlAccessType.FIELD)
public class RankList implements Iterable<Rank>
{

    @XmlElement(name = "rank")
    private ArrayList<Rank> rankList = new ArrayList<Rank> ();


    /**
     * Stores the given list by reference, with no copy.
     */
    public void setDetectionList (ArrayList<Rank> aDetection)
    {
        rankList = aDetection;
    }


    public Iterator<Rank> iterator ()
    {
        return rankList.iterator ();
    }

}
