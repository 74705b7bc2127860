/*
 * Stores one path between two Terms, held as termByTerm1Id and termByTerm2Id, together with an
 * integer distance. The class itself does no graph work.
 */
package fr.lanvatia.moulon.proticport.server.dao.go_;

import java.io.Serializable;

public class GraphPath  implements Serializable {


     private int id;
     private Term termByTerm2Id;
     private Term termByTerm1Id;
     /**
      * A primitive int, so an object from the no-argument constructor reports distance 0 until it
      * is set.
      */
     private int distance;

    public GraphPath() {
    }

	
    /**
     * The parameter order puts termByTerm2Id before termByTerm1Id, so swapping the arguments
     * silently swaps the two ends.
     */
    public GraphPath(int id, Term termByTerm2Id, Term termByTerm1Id, int distance) {
        this.id = id;
        this.termByTerm2Id = termByTerm2Id;
        this.termByTerm1Id = termByTerm1Id;
        this.distance = distance;
    }
   
    public int getId() {
        return this.id;
    }
    
    public void setId(int id) {
        this.id = id;
    }
    public Term getTermByTerm2Id() {
        return this.termByTerm2Id;
    }
    
    public void setTermByTerm2Id(Term termByTerm2Id) {
        this.termByTerm2Id = termByTerm2Id;
    }
    public Term getTermByTerm1Id() {
        return this.termByTerm1Id;
    }
    
    public void setTermByTerm1Id(Term termByTerm1Id) {
        this.termByTerm1Id = termByTerm1Id;
    }
    public int getDistance() {
        return this.distance;
    }
    
    public void setDistance(int distance) {
        this.distance = distance;
    }




}
