/*
 * Links a sample to a species through a ProticMsSampleSpeciesId key plus a direct reference to the
 * ProticMsSamples object. The key's msSampleId and that reference are set separately, and nothing
 * here checks that they name the same sample.
 */
package fr.lanvatia.moulon.proticport.server.dao;

import java.io.Serializable;

public class ProticMsSampleSpecies implements Serializable {


     private ProticMsSampleSpeciesId id;
     private ProticMsSamples proticMsSamples;

    public ProticMsSampleSpecies() {
    }

    public ProticMsSampleSpecies(ProticMsSampleSpeciesId id, ProticMsSamples proticMsSamples) {
       this.id = id;
       this.proticMsSamples = proticMsSamples;
    }
   
    public ProticMsSampleSpeciesId getId() {
        return this.id;
    }
    
    public void setId(ProticMsSampleSpeciesId id) {
        this.id = id;
    }
    public ProticMsSamples getProticMsSamples() {
        return this.proticMsSamples;
    }
    
    public void setProticMsSamples(ProticMsSamples proticMsSamples) {
        this.proticMsSamples = proticMsSamples;
    }




}
