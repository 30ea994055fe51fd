/*
 * Three god ranks, each carrying the display title that the announcement message appends.
 */
package cn.v6.garnetro.surfaceanim.flybanner.becomegod;

/**
 * 神的等级(rank 25/26/27)
 */
public enum GodType {
    GOD("神"),
    GOD_OF_GODS("神中神"),
    CREATOR_GOD("创世神");

    private final String title;

    GodType(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
