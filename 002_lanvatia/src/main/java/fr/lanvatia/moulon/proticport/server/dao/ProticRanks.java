/*
 * Holds one rank within a series: a primitive id, its ProticSeries, an integer order number, a tag
 * string, and a set of ProticBiosourceSampleRanks. All fields are plain properties with no
 * validation.
 */
package fr.lanvatia.moulon.proticport.server.dao;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

public class ProticRanks implements Serializable {

    private long rankId;
    /**
     * ProticSeries keeps its own set of ranks. Setting this reference does not add the rank to
     * that set, so both sides are updated separately.
     */
    private ProticSeries proticSeries;
    /**
     * As a primitive int, the order number always has a value and is 0 after the no-argument
     * constructor. Nothing here checks it for duplicates within a series.
     */
    private int orderNum;
    private String rankTag;
    private Set<ProticBiosourceSampleRanks> proticBiosourceSampleRankses = new HashSet<>(0);

    public ProticRanks() {
    }

    public ProticRanks(long rankId, ProticSeries proticSeries, int orderNum, String rankTag) {
        this.rankId = rankId;
        this.proticSeries = proticSeries;
        this.orderNum = orderNum;
        this.rankTag = rankTag;
    }

    /**
     * Stores the given set by reference, replacing the empty default. A null argument leaves the
     * field null.
     */
    public ProticRanks(long rankId, ProticSeries proticSeries, int orderNum, String rankTag,
            Set<ProticBiosourceSampleRanks> proticBiosourceSampleRankses) {
        this.rankId = rankId;
        this.proticSeries = proticSeries;
        this.orderNum = orderNum;
        this.rankTag = rankTag;
        this.proticBiosourceSampleRankses = proticBiosourceSampleRankses;
    }

    public long getRankId() {
        return this.rankId;
    }

    public void setRankId(long rankId) {
        this.rankId = rankId;
    }

    public ProticSeries getProticSeries() {
        return this.proticSeries;
    }

    public void setProticSeries(ProticSeries proticSeries) {
        this.proticSeries = proticSeries;
    }

    public int getOrderNum() {
        return this.orderNum;
    }

    public void setOrderNum(int orderNum) {
        this.orderNum = orderNum;
    }

    public String getRankTag() {
        return this.rankTag;
    }

    public void setRankTag(String rankTag) {
        this.rankTag = rankTag;
    }

    public Set<ProticBiosourceSampleRanks> getProticBiosourceSampleRankses() {
        return this.proticBiosourceSampleRankses;
    }

    public void setProticBiosourceSampleRankses(Set<ProticBiosourceSampleRanks> proticBiosourceSampleRankses) {
        this.proticBiosourceSampleRankses = proticBiosourceSampleRankses;
    }

}
