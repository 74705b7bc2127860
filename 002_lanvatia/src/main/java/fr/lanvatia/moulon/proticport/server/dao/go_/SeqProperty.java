/*
 * Plain serializable bean tying one property row, by int id, to its sequence; getters return and
 * setters replace the two fields.
 */
package fr.lanvatia.moulon.proticport.server.dao.go_;

import java.io.Serializable;

/**
 * One property row of a sequence.
 */
public class SeqProperty implements Serializable {

    private int id;
    private Seq seq;

    public SeqProperty() {
    }

    public SeqProperty(int id, Seq seq) {
        this.id = id;
        this.seq = seq;
    }

    public int getId() {
        return this.id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Seq getSeq() {
        return this.seq;
    }

    public void setSeq(Seq seq) {
        this.seq = seq;
    }
}
