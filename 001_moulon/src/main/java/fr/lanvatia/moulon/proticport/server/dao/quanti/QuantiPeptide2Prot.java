/*
 * Link record joining one QuantiPeptide to one QuantiProt under its own long id. It only stores
 * the two references.
 */
package fr.lanvatia.moulon.proticport.server.dao.quanti;

import java.io.Serializable;

public class QuantiPeptide2Prot implements Serializable {

    private long quantiPeptide2ProtId;
    private QuantiPeptide quantiPeptide;
    private QuantiProt quantiProt;

    public QuantiPeptide2Prot() {
    }

    public QuantiPeptide2Prot(long quantiPeptide2ProtId,
            QuantiPeptide quantiPeptide, QuantiProt quantiProt) {
        this.quantiPeptide2ProtId = quantiPeptide2ProtId;
        this.quantiPeptide = quantiPeptide;
        this.quantiProt = quantiProt;
    }

    public long getQuantiPeptide2ProtId() {
        return this.quantiPeptide2ProtId;
    }

    public void setQuantiPeptide2ProtId(long quantiPeptide2ProtId) {
        this.quantiPeptide2ProtId = quantiPeptide2ProtId;
    }

    public QuantiPeptide getQuantiPeptide() {
        return this.quantiPeptide;
    }

    /**
     * Assigns the field only. The link is not added to or removed from either peptide's
     * quantiPeptide2Prots set, so a caller that needs both sides must also update the set.
     */
    public void setQuantiPeptide(QuantiPeptide quantiPeptide) {
        this.quantiPeptide = quantiPeptide;
    }

    public QuantiProt getQuantiProt() {
        return this.quantiProt;
    }

    public void setQuantiProt(QuantiProt quantiProt) {
        this.quantiProt = quantiProt;
    }
}
