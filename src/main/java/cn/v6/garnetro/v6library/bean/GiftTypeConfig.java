/*
 * Pairs a cid with a title; toString prints both quoted and shows null as null.
 */
package cn.v6.garnetro.v6library.bean;

public class GiftTypeConfig {
    public String cid;
    public String title;

    @Override
    public String toString() {
        return "GiftTypeConfig{" +
                "cid='" + cid + '\'' +
                ", title='" + title + '\'' +
                '}';
    }
}
