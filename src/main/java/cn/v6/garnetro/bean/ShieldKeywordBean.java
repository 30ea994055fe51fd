package cn.v6.garnetro.bean;

import java.io.Serializable;

public class ShieldKeywordBean implements Serializable {
    private String id;
    private String word;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getWord() {
        return word;
    }
}
