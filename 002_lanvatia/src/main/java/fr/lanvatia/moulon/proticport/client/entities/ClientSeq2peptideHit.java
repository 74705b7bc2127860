package fr.lanvatia.moulon.proticport.client.entities;

import fr.lanvatia.moulon.proticport.model.entities.Seq2peptideHit;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Representation of a peptide part of a MS protein identification.
 * By extending Seq2peptideHit, this class gives additional methods to handle
 * web server calls.
 *
 */
@XmlRootElement(name = "Seq2peptideHit")
public class ClientSeq2peptideHit extends Seq2peptideHit {

    /**
     * JAXB needs a no-argument constructor to create this class when reading XML.
     */
    public ClientSeq2peptideHit() {
    }

}
