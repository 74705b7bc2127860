/*
 * Wraps a list of Long ids that JAXB writes as a sequence_id_list root with one seq_id element per
 * id, binding the field directly.
 */
package fr.lanvatia.moulon.proticport.model.collections;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "sequence_id_list")
@XmlAccessorType(XmlAccessType.FIELD)
public class SequenceIdList {

    @XmlElement(name = "seq_id")
    private List<Long> sequenceIdList;

    public SequenceIdList() {
        sequenceIdList = new ArrayList<Long>();
    }

    /**
     * Keeps the given list itself rather than a copy, so later add and remove calls change the
     * caller's list.
     */
    public SequenceIdList(List<Long> aSequenceIdList) {
        this.sequenceIdList = aSequenceIdList;
    }

    public List<Long> getSequenceId() {
        return sequenceIdList;
    }

    public void setSequenceId(List<Long> aSequenceIdList) {
        this.sequenceIdList = aSequenceIdList;
    }

    public void addSequenceId(Long aSequenceId) {
        this.sequenceIdList.add(aSequenceId);
    }

    /**
     * Because the argument is a Long, this calls remove(Object) and drops the first equal id, not
     * the entry at that position.
     */
    public boolean removeSequenceId(Long aSequenceId) {
        return this.sequenceIdList.remove(aSequenceId);
    }

    public void clear() {
        sequenceIdList.clear();
    }

    public int size() {
        return sequenceIdList.size();
    }

    public boolean isEmpty() {
        return sequenceIdList.isEmpty();
    }
}
