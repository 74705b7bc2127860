/*
 * Holds one analyser: its id, the ProticMsInstrument it belongs to, and a set of
 * ProticMsAnalyserParam objects. Each param points back through its own proticMsAnalyser field,
 * but nothing here keeps the two sides in agreement, so callers must set both. The set starts
 * empty and its getter returns it live.
 */
package fr.lanvatia.moulon.proticport.server.dao;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

public class ProticMsAnalyser  implements Serializable {


     private long analyserId;
     private ProticMsInstrument proticMsInstrument;
     private Set<ProticMsAnalyserParam> proticMsAnalyserParams = new HashSet<ProticMsAnalyserParam>(0);

    public ProticMsAnalyser() {
    }

	
    /**
     * Leaves the param set as the empty default.
     */
    public ProticMsAnalyser(long analyserId, ProticMsInstrument proticMsInstrument) {
        this.analyserId = analyserId;
        this.proticMsInstrument = proticMsInstrument;
    }
    /**
     * Stores the given set reference directly; a null argument replaces the empty default with
     * null.
     */
    public ProticMsAnalyser(long analyserId, ProticMsInstrument proticMsInstrument, Set<ProticMsAnalyserParam> proticMsAnalyserParams) {
       this.analyserId = analyserId;
       this.proticMsInstrument = proticMsInstrument;
       this.proticMsAnalyserParams = proticMsAnalyserParams;
    }
   
    public long getAnalyserId() {
        return this.analyserId;
    }
    
    public void setAnalyserId(long analyserId) {
        this.analyserId = analyserId;
    }
    public ProticMsInstrument getProticMsInstrument() {
        return this.proticMsInstrument;
    }
    
    public void setProticMsInstrument(ProticMsInstrument proticMsInstrument) {
        this.proticMsInstrument = proticMsInstrument;
    }
    /**
     * Returns the stored set itself, so params added by the caller become part of this analyser
     * without a setter call.
     */
    public Set<ProticMsAnalyserParam> getProticMsAnalyserParams() {
        return this.proticMsAnalyserParams;
    }
    
    public void setProticMsAnalyserParams(Set<ProticMsAnalyserParam> proticMsAnalyserParams) {
        this.proticMsAnalyserParams = proticMsAnalyserParams;
    }




}
