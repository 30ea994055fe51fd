package cn.v6.garnetro.v6library.presenter;

/**
 * Follows / unfollows a user and asks whether one is followed; results go to a
 * CommonFollowViewable.
 */
public interface CommonFollowPresenterable {

    void followOrCancel(String targetId, String uid, String ts, boolean isFollow, String from);

    void getFollowStatus(String targetId, String uid);

    void onDestroy();
}
