/*
 * Holds one pairing of a Seq and a Dbxref under a SeqDbxrefId key made of two int ids. The
 * no-argument constructor leaves every field null until the setters fill them.
 */
package fr.lanvatia.moulon.proticport.server.dao.go_;

import java.io.Serializable;

public class SeqDbxref implements Serializable {

    private SeqDbxrefId id;
    private Seq seq;
    private Dbxref dbxref;

    public SeqDbxref() {
    }

    public SeqDbxref(SeqDbxrefId id, Seq seq, Dbxref dbxref) {
        this.id = id;
        this.seq = seq;
        this.dbxref = dbxref;
    }

    public SeqDbxrefId getId() {
        return this.id;
    }

    public void setId(SeqDbxrefId id) {
        this.id = id;
    }

    public Seq getSeq() {
        return this.seq;
    }

    public void setSeq(Seq seq) {
        this.seq = seq;
    }

    public Dbxref getDbxref() {
        return this.dbxref;
    }

    public void setDbxref(Dbxref dbxref) {
        this.dbxref = dbxref;
    }

}
