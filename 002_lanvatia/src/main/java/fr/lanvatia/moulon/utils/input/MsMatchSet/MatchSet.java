/*
 * Pairs a protein hit list with a peptide hit set, both initially null.
 */
package fr.lanvatia.moulon.utils.input.MsMatchSet;

import fr.lanvatia.moulon.proticport.model.collections.ProteinHitList;

public class MatchSet {
    ProteinHitList proteinList= null;
    PeptideHitSet peptideHitSet= null;
}
