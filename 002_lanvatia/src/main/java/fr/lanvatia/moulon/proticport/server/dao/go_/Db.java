/*
 * Bean holding a database's id, name, full name, data type, generic URL, URL pattern and the
 * associations tied to it, each read and written through plain getters and setters. It does not
 * override equals or hashCode, so two Db objects are equal only when they are the same instance.
 */
package fr.lanvatia.moulon.proticport.server.dao.go_;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

/**
 * A database that cross-references and associations name. urlSyntax is the address pattern
 * of one entry of this database and may be null.
 */
public class Db implements Serializable {

    private int id;
    private String name;
    private String fullname;
    private String datatype;
    private String genericUrl;
    private String urlSyntax;
    /**
     * Starts as an empty set, so a Db made by either shorter constructor returns a non-null set
     * until null is passed to setAssociations.
     */
    private Set<Association> associations = new HashSet<Association>(0);

    public Db() {
    }

    /**
     * Every other field stays null, and the sets stay empty.
     */
    public Db(int id) {
        this.id = id;
    }

    public Db(int id, String name, String fullname, String datatype, String genericUrl, String urlSyntax, Set<Association> associations) {
        this.id = id;
        this.name = name;
        this.fullname = fullname;
        this.datatype = datatype;
        this.genericUrl = genericUrl;
        this.urlSyntax = urlSyntax;
        this.associations = associations;
    }

    public int getId() {
        return this.id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFullname() {
        return this.fullname;
    }

    public void setFullname(String fullname) {
        this.fullname = fullname;
    }

    public String getDatatype() {
        return this.datatype;
    }

    public void setDatatype(String datatype) {
        this.datatype = datatype;
    }

    public String getGenericUrl() {
        return this.genericUrl;
    }

    public void setGenericUrl(String genericUrl) {
        this.genericUrl = genericUrl;
    }

    public String getUrlSyntax() {
        return this.urlSyntax;
    }

    public void setUrlSyntax(String urlSyntax) {
        this.urlSyntax = urlSyntax;
    }

    /**
     * Returns the stored set itself, so adding to or removing from it changes this Db.
     */
    public Set<Association> getAssociations() {
        return this.associations;
    }

    public void setAssociations(Set<Association> associations) {
        this.associations = associations;
    }
}
