/*
 * Lists small video categories, each with the text code that getType returns for it.
 */
package cn.v6.garnetro.v6library.constants;

/**
 * 小视频类型
 */
public enum SmallVideoType {

    RECOMMEND("recommend"),
    FOLLOW("follow"),
    NEW("new"),
    PERSONAL("user"),
    ROOM("room"),
    FIND_ANCHOR("find_anchor");
    private String type;

    SmallVideoType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

}
