/*
 * Holds one step of a method: its id, the owning ProticMethods, a type term id, an optional
 * description and order, and two sets of linked ProticMethodSoftware and ProticMethodInstruments
 * objects. ProticMethods keeps the reverse side in its proticMethodStepses set, and nothing here
 * links the two sides. A caller who wants both sides to agree must update each one separately.
 * Both sets start empty and are handed out directly, so callers add to them in place.
 */
package fr.lanvatia.moulon.proticport.server.dao;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

public class ProticMethodSteps  implements Serializable {


     /**
      * Primitive, so it reads 0 until a constructor or setMethodStepId assigns it.
      */
     private long methodStepId;
     private ProticMethods proticMethods;
     private long methodStepTypeTermId;
     private String methodStepDescription;
     /**
      * Declared as Integer rather than int, so null means no order was given; the three-argument
      * constructor leaves it null. This field is the only place order is recorded, because the
      * HashSets holding steps have no iteration order.
      */
     private Integer stepOrder;
     /**
      * The initial capacity of 0 only sizes the empty HashSet. The seven-argument constructor
      * replaces it with the caller's set reference, which may be null.
      */
     private Set<ProticMethodSoftware> proticMethodSoftwares = new HashSet<ProticMethodSoftware>(0);
     private Set<ProticMethodInstruments> proticMethodInstrumentses = new HashSet<ProticMethodInstruments>(0);

    public ProticMethodSteps() {
    }

	
    /**
     * Fills only the three required fields; description and stepOrder stay null and both sets stay
     * empty.
     */
    public ProticMethodSteps(long methodStepId, ProticMethods proticMethods, long methodStepTypeTermId) {
        this.methodStepId = methodStepId;
        this.proticMethods = proticMethods;
        this.methodStepTypeTermId = methodStepTypeTermId;
    }
    public ProticMethodSteps(long methodStepId, ProticMethods proticMethods, long methodStepTypeTermId, String methodStepDescription, Integer stepOrder, Set<ProticMethodSoftware> proticMethodSoftwares, Set<ProticMethodInstruments> proticMethodInstrumentses) {
       this.methodStepId = methodStepId;
       this.proticMethods = proticMethods;
       this.methodStepTypeTermId = methodStepTypeTermId;
       this.methodStepDescription = methodStepDescription;
       this.stepOrder = stepOrder;
       this.proticMethodSoftwares = proticMethodSoftwares;
       this.proticMethodInstrumentses = proticMethodInstrumentses;
    }
   
    public long getMethodStepId() {
        return this.methodStepId;
    }
    
    public void setMethodStepId(long methodStepId) {
        this.methodStepId = methodStepId;
    }
    public ProticMethods getProticMethods() {
        return this.proticMethods;
    }
    
    public void setProticMethods(ProticMethods proticMethods) {
        this.proticMethods = proticMethods;
    }
    public long getMethodStepTypeTermId() {
        return this.methodStepTypeTermId;
    }
    
    public void setMethodStepTypeTermId(long methodStepTypeTermId) {
        this.methodStepTypeTermId = methodStepTypeTermId;
    }
    public String getMethodStepDescription() {
        return this.methodStepDescription;
    }
    
    public void setMethodStepDescription(String methodStepDescription) {
        this.methodStepDescription = methodStepDescription;
    }
    public Integer getStepOrder() {
        return this.stepOrder;
    }
    
    public void setStepOrder(Integer stepOrder) {
        this.stepOrder = stepOrder;
    }
    /**
     * Returns the live set, not a copy, so the caller's additions and removals change this step's
     * contents.
     */
    public Set<ProticMethodSoftware> getProticMethodSoftwares() {
        return this.proticMethodSoftwares;
    }
    
    public void setProticMethodSoftwares(Set<ProticMethodSoftware> proticMethodSoftwares) {
        this.proticMethodSoftwares = proticMethodSoftwares;
    }
    public Set<ProticMethodInstruments> getProticMethodInstrumentses() {
        return this.proticMethodInstrumentses;
    }
    
    public void setProticMethodInstrumentses(Set<ProticMethodInstruments> proticMethodInstrumentses) {
        this.proticMethodInstrumentses = proticMethodInstrumentses;
    }




}
