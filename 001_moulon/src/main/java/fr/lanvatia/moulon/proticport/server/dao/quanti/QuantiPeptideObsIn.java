/*
 * Record tying a QuantiPeptideObsInId key to the QuantiPeptide it belongs to. It only stores and
 * returns those two references.
 */
package fr.lanvatia.moulon.proticport.server.dao.quanti;

import java.io.Serializable;

public class QuantiPeptideObsIn implements Serializable {

    private QuantiPeptideObsInId id;
    private QuantiPeptide quantiPeptide;

    public QuantiPeptideObsIn() {
    }

    public QuantiPeptideObsIn(QuantiPeptideObsInId id,
            QuantiPeptide quantiPeptide) {
        this.id = id;
        this.quantiPeptide = quantiPeptide;
    }

    public QuantiPeptideObsInId getId() {
        return this.id;
    }

    public void setId(QuantiPeptideObsInId id) {
        this.id = id;
    }

    public QuantiPeptide getQuantiPeptide() {
        return this.quantiPeptide;
    }

    /**
     * Sets only this side; the peptide's quantiPeptideObsIns set is left unchanged.
     */
    public void setQuantiPeptide(QuantiPeptide quantiPeptide) {
        this.quantiPeptide = quantiPeptide;
    }
}
