/*
 * Lists the four filter kinds that AttributeFilter recognises by name.
 */
package fr.lanvatia.moulon.x2dbi.SqlBuilder;

public enum FilterType {

    set,
    interval,
    like,
    exact
}
