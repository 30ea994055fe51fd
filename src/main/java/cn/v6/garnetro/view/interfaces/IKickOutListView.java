/*
 * Callbacks reporting the results of freeing a user and of loading a paged user list.
 */
package cn.v6.garnetro.view.interfaces;

public interface IKickOutListView {
    void onFreeUserError();

    void onFreeUserSuccess();

    void onGetUserListError();

    void onGetUserListSuccess(boolean isLastPage);
}
