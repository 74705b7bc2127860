/*
 * Carries one species record: a required int id, an Integer taxa id that may be null, four
 * descriptive strings and a set of linked GeneProduct objects. The id-only constructor leaves the
 * strings and the taxa id null but keeps the empty gene-product set. The full constructor stores
 * whatever set it is given, null included. getGeneProducts returns the stored set itself, so a
 * caller that adds to it changes this object.
 */
package fr.lanvatia.moulon.proticport.server.dao.go_;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

public class Species implements Serializable {

    private int id;
    private Integer ncbiTaxaId;
    private String commonName;
    private String lineageString;
    private String genus;
    private String species;
    /**
     * Starts as an empty HashSet, so a new instance returns an empty set rather than null until a
     * constructor or setter replaces it.
     */
    private Set<GeneProduct> geneProducts = new HashSet<GeneProduct>(0);

    public Species() {
    }

    public Species(int id) {
        this.id = id;
    }

    public Species(int id, Integer ncbiTaxaId, String commonName, String lineageString, String genus, String species, Set<GeneProduct> geneProducts) {
        this.id = id;
        this.ncbiTaxaId = ncbiTaxaId;
        this.commonName = commonName;
        this.lineageString = lineageString;
        this.genus = genus;
        this.species = species;
        this.geneProducts = geneProducts;
    }

    public int getId() {
        return this.id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Integer getNcbiTaxaId() {
        return this.ncbiTaxaId;
    }

    public void setNcbiTaxaId(Integer ncbiTaxaId) {
        this.ncbiTaxaId = ncbiTaxaId;
    }

    public String getCommonName() {
        return this.commonName;
    }

    public void setCommonName(String commonName) {
        this.commonName = commonName;
    }

    public String getLineageString() {
        return this.lineageString;
    }

    public void setLineageString(String lineageString) {
        this.lineageString = lineageString;
    }

    public String getGenus() {
        return this.genus;
    }

    public void setGenus(String genus) {
        this.genus = genus;
    }

    public String getSpecies() {
        return this.species;
    }

    public void setSpecies(String species) {
        this.species = species;
    }

    public Set<GeneProduct> getGeneProducts() {
        return this.geneProducts;
    }

    public void setGeneProducts(Set<GeneProduct> geneProducts) {
        this.geneProducts = geneProducts;
    }

}
