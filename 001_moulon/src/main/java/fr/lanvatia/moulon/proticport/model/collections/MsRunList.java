/*
 * Wraps a list of MsRun objects so JAXB can write it as an msRunList root with one msRun child per
 * entry, and so callers can walk it in for-each loops; every method forwards to the single list
 * field.
 */
package fr.lanvatia.moulon.proticport.model.collections;

import fr.lanvatia.moulon.proticport.model.entities.MsRun;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "msRunList")
@XmlAccessorType(XmlAccessType.FIELD)
public class MsRunList implements Iterable<MsRun>
{

    @XmlElement(name = "msRun")
    private List<MsRun> biosourceList = new ArrayList<MsRun>();


    public MsRunList ()
    {
        super ();
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later changes through either reference
     * are seen by both.
     */
    public MsRunList (List<MsRun> aMsRunList)
    {
        super ();
        this.biosourceList = aMsRunList;
    }


    public List<MsRun> getBiosource ()
    {
        return biosourceList;
    }

    public void clear ()
    {
        this.biosourceList.clear ();
    }

    public int size ()
    {
        return this.biosourceList.size ();
    }

    public Iterator<MsRun> iterator ()
    {
        return biosourceList.iterator ();
    }

    public boolean add (MsRun msRun)
    {
        return biosourceList.add (msRun);
    }

}
