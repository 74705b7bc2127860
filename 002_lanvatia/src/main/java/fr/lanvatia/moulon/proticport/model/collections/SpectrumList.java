/*
 * Keeps Spectrum entries in a single ArrayList that JAXB writes as a spectrumList root with one
 * spectrum element per entry, binding the field directly.
 */
package fr.lanvatia.moulon.proticport.model.collections;

import fr.lanvatia.moulon.proticport.model.entities.Spectrum;

import java.util.ArrayList;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "spectrumList")
@XmlAccessorType(XmlAccessType.FIELD)
public class SpectrumList {
    @XmlElement(name="spectrum")
    private ArrayList<Spectrum> spectrumList = new ArrayList<Spectrum>();

    public SpectrumList() {
    }

    public void setSpectrum(ArrayList<Spectrum> spectrum) {
        this.spectrumList = spectrum;
    }

    /**
     * Returns the live list, so edits to it change this object and what is later marshalled.
     */
    public ArrayList<Spectrum> getSpectrumList() {
        return spectrumList;
    }

    public void addSpectrum(Spectrum spectrum) {
        this.spectrumList.add(spectrum);
    }

    public void clear() {
        this.spectrumList.clear();
    }

    /**
     * Drops the first entry equal to aspectrum and returns false when none matches.
     */
    public boolean remove(Spectrum aspectrum) {
        return this.spectrumList.remove(aspectrum);
    }

    public int size() {
        return spectrumList.size();
    }

}
