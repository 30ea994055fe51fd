/*
 * Four view callbacks: two carry a user's follow state, two carry a failure, either as server code
 * and message or a thrown error.
 */
package cn.v6.garnetro.v6library.interfaces;

/**
 * View side of CommonFollowPresenter.
 */
public interface CommonFollowViewable {

    void initFollow(String uid, boolean isFollow);

    void updateFollow(String uid, boolean isFollow);

    void updateFollowServerError(String handleId, String errorCode, String errorMsg);

    void updateFollowSystemError(String handleId, Throwable e);
}
