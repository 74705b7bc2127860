/*
 * Links one Seq object to one ProticPeptideHit under its own primitive id. It also carries
 * optional start and stop positions and two optional residue strings. The three-argument
 * constructor sets only the id and the two links, leaving positions and residues null, while the
 * seven-argument one sets every field. No method checks the values or their order.
 */
package fr.lanvatia.moulon.proticport.server.dao;

import fr.lanvatia.moulon.proticport.server.dao.go_.Seq;

import java.io.Serializable;

public class ProticSeq2peptideHit implements Serializable {

    private long seq2peptideHitId;
    private Seq seq;
    private ProticPeptideHit proticPeptideHit;
    /**
     * These are Integer wrappers, so an unknown position is null. Code that unboxes them into int
     * must check for null first, because unboxing null throws NullPointerException. Nothing here
     * checks that start is at most stop.
     */
    private Integer start;
    private Integer stop;
    /**
     * Plain strings with no length or content check, stored exactly as given.
     */
    private String residueBeforeNter;
    private String residueAfterCter;

    public ProticSeq2peptideHit() {
    }

    public ProticSeq2peptideHit(long seq2peptideHitId, Seq seq, ProticPeptideHit proticPeptideHit) {
        this.seq2peptideHitId = seq2peptideHitId;
        this.seq = seq;
        this.proticPeptideHit = proticPeptideHit;
    }

    public ProticSeq2peptideHit(long seq2peptideHitId, Seq seq, ProticPeptideHit proticPeptideHit, Integer start,
            Integer stop, String residueBeforeNter, String residueAfterCter) {
        this.seq2peptideHitId = seq2peptideHitId;
        this.seq = seq;
        this.proticPeptideHit = proticPeptideHit;
        this.start = start;
        this.stop = stop;
        this.residueBeforeNter = residueBeforeNter;
        this.residueAfterCter = residueAfterCter;
    }

    public long getSeq2peptideHitId() {
        return this.seq2peptideHitId;
    }

    public void setSeq2peptideHitId(long seq2peptideHitId) {
        this.seq2peptideHitId = seq2peptideHitId;
    }

    public Seq getSeq() {
        return this.seq;
    }

    public void setSeq(Seq seq) {
        this.seq = seq;
    }

    public ProticPeptideHit getProticPeptideHit() {
        return this.proticPeptideHit;
    }

    public void setProticPeptideHit(ProticPeptideHit proticPeptideHit) {
        this.proticPeptideHit = proticPeptideHit;
    }

    public Integer getStart() {
        return this.start;
    }

    public void setStart(Integer start) {
        this.start = start;
    }

    public Integer getStop() {
        return this.stop;
    }

    public void setStop(Integer stop) {
        this.stop = stop;
    }

    public String getResidueBeforeNter() {
        return this.residueBeforeNter;
    }

    public void setResidueBeforeNter(String residueBeforeNter) {
        this.residueBeforeNter = residueBeforeNter;
    }

    public String getResidueAfterCter() {
        return this.residueAfterCter;
    }

    public void setResidueAfterCter(String residueAfterCter) {
        this.residueAfterCter = residueAfterCter;
    }

}
