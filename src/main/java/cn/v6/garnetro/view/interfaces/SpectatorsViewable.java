/*
 * View contract for a spectator list, extending BaseRoomActivityErrorable. Its caller pushes in
 * the user list with online count and ids, the selected tag index and guard messages. The caller
 * also reports refresh completion and error types, and asks the view to dismiss itself or to
 * request all rooms.
 */
package cn.v6.garnetro.view.interfaces;

import cn.v6.garnetro.presenter.runnable.BaseRoomActivityErrorable;
import cn.v6.garnetro.v6library.bean.UserInfoBean;

import java.util.List;

public interface SpectatorsViewable extends BaseRoomActivityErrorable {
    void showOpenGuard(String message);

    void pullToRefreshComplete();

    void updateSpectatorsView(List<UserInfoBean> userlist, String onLineCount, String guiId, String suoUid);

    void updateSelectedType(int selectedTagIndex);

    /**
     * 请求所有的room列表
     */
    void sendLoadAllRoomList();

    /**
     * 更新错误信息
     * @param type
     */
    void updateError(int type);

    /**
     * 关闭弹窗
     */
    void dismiss();
}
