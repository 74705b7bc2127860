/*
 * Declares no fields or methods, so instances carry no state.
 */
package fr.lanvatia.moulon.proticport.model.collections;

public class SequenceList {
}
