/*
 * Serializable pair of strings, name and rank. rank is stored as text, so sorting or comparing by
 * it needs parsing first.
 */
package cn.v6.dynamic.bean;

import java.io.Serializable;

public class DynamicHotRankBean implements Serializable {
    private String name;
    private String rank;

    public String getName() {
        return name;
    }

    public String getRank() {
        return rank;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }
}
