/*
 * Holds a uid, nickname and rank given to the constructor; there are no setters, so the values
 * stay fixed for the object's life.
 */
package cn.v6.garnetro.bean;

public class RadioRankChangedBean {
    private String mUid;
    private String mNickName;
    private int mRank;

    public RadioRankChangedBean(String uid, String nickName, int rank) {
        mUid = uid;
        mNickName = nickName;
        mRank = rank;
    }

    public String getUid() {
        return mUid;
    }

    public String getNickName() {
        return mNickName;
    }

    public int getRank() {
        return mRank;
    }
}
