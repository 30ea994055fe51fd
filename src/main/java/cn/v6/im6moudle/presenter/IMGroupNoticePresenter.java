/*
 * Drives the group-notice list: it loads the first page, loads further pages by index, and sends
 * agree, refuse or clear-all operations on a notice. For each load, loadStatus(true) is set after
 * the request is issued, and each of the three callbacks sets it back to false, whether the
 * request succeeded or failed. A successful operation shows a toast. Clear-all then reloads page
 * one, while agree or refuse removes an item, and agree also posts a GroupNoticeEvent. onDestroy
 * only nulls the view, so every view call is null-checked.
 */
package cn.v6.im6moudle.presenter;

import android.app.Activity;

import cn.v6.im6moudle.bean.GroupNoticeBean;
import cn.v6.im6moudle.event.GroupNoticeEvent;
import cn.v6.im6moudle.presenter.interfaces.IM6GroupNoticeIView;
import cn.v6.im6moudle.request.IMGroupNoticeListRequest;
import cn.v6.im6moudle.request.IMGroupOperationNoticeRequest;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.interfaces.ShowRetrofitCallBack;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;

public class IMGroupNoticePresenter {

    private IM6GroupNoticeIView view;
    /**
     * Set in the constructor and never reassigned here. Methods check it for null before sending,
     * but each request is actually made on a new IMGroupNoticeListRequest.
     */
    private IMGroupNoticeListRequest noticeListRequest;


    public IMGroupNoticePresenter(IM6GroupNoticeIView view) {
        this.view = view;

        noticeListRequest = new IMGroupNoticeListRequest();

    }

    //获取通知列表信息
    public void getNoticeData() {
        if (null == noticeListRequest) {
            return;
        }

        // The page is always the string "1", because 1 + "" yields "1".
        new IMGroupNoticeListRequest().getGroupNotice(1 + "", new ObserverCancelableImpl<>(new RetrofitCallBack<GroupNoticeBean>() {
            @Override
            public void onSucceed(GroupNoticeBean noticeBean) {
                if (view != null) {
                    view.setNoticeData(noticeBean);
                }
                if (view != null) {
                    view.loadStatus(false);
                }
            }

            @Override
            public void error(Throwable e) {
                if (view != null) {
                    view.loadStatus(false);
                }
            }

            @Override
            public void handleErrorInfo(String s, String s1) {
                if (view != null) {
                    view.loadStatus(false);
                }
            }
        }));

        // The loading state goes on after the request is started. Whichever callback fires then
        // turns it off.
        if (view != null) {
            view.loadStatus(true);
        }

    }


    //下拉分页加载
    public void loadMoreNoticeData(Activity activity,int index) {
        if (null == noticeListRequest) {
            return;
        }
        // The index becomes the page string, for example 3 becomes "3". Unlike getNoticeData, this
        // uses a ShowRetrofitCallBack bound to the caller's activity.
        new IMGroupNoticeListRequest().getGroupNotice(index + "", new ObserverCancelableImpl<>(new ShowRetrofitCallBack<GroupNoticeBean>() {
            @Override
            public void onSucceed(GroupNoticeBean noticeBean) {
                if (view != null) {
                    view.setNoticeData(noticeBean);
                }
                if (view != null) {
                    view.loadStatus(false);
                }

            }

            @Override
            public void error(Throwable e) {
                if (view != null) {
                    view.loadStatus(false);
                }

            }

            @Override
            public Activity getShowActivity() {
                return activity;
            }

            @Override
            public void handleErrorInfo(String s, String s1) {
                if (view != null) {
                    view.loadStatus(false);
                }

            }
        }));
        if (view != null) {
            view.loadStatus(true);
        }
    }

    // 同意
    public void agreeNotice(Activity activity, String type, String id, String inviteID) {
        operateNotice(activity, "agree", type, id, inviteID);
    }

    //拒绝
    public void refuseNotice(Activity activity, String type, String id, String inviteID) {
        operateNotice(activity, "refuse", type, id, inviteID);
    }

    // 清空
    public void clearAllNotice(Activity activity, String type, String id, String inviteID) {
        operateNotice(activity, "all", type, id, inviteID);
    }

    //通知操作：同意、拒绝或清空
    private void operateNotice(final Activity activity, final String operation, String type, String id, String inviteID) {
        if (null == noticeListRequest) {
            return;
        }
        new IMGroupOperationNoticeRequest().operationGroupNotice(operation, type, id, inviteID, new ObserverCancelableImpl<>(new RetrofitCallBack<String>() {
            @Override
            public void onSucceed(String s) {
                // The toast does not depend on the view, so it still shows if the screen was
                // destroyed while the request was in flight.
                ToastUtils.showToast("操作成功！");
                // For example, "all" reloads page one instead of removing an item, "refuse" only
                // removes the item, and "agree" removes it and then notifies observers with the
                // "userAdd" tag.
                if ("all".equals(operation)) {
                    getNoticeData();
                } else {
                    if (view != null) {
                        view.removeItem();
                    }

                    if ("agree".equals(operation)) {
                        EventManager.getDefault().nodifyObservers(new GroupNoticeEvent(), "userAdd");
                    }
                }
            }

            @Override
            public void error(Throwable e) {
            }

            @Override
            public void handleErrorInfo(String code, String message) {
                // Returning here also skips HandleErrorUtils, so no error handling happens after
                // onDestroy.
                if (view == null) {
                    return;
                }

                // "502" shows the invitation-failed dialog and "503" shows the apply-failed
                // dialog. Every other code is handed to HandleErrorUtils together with the
                // activity.
                if ("502".equals(code)) {
                        view.showInvitationFailDialog();
                } else if ("503".equals(code)) {
                        view.showApplyFailDialog();
                } else {
                    HandleErrorUtils.handleErrorResult(code, message, activity);
                }
            }
        }));

    }

    public void onDestroy() {
        // Requests already in flight are not cancelled. Their callbacks see the null view and skip
        // all view updates.
        this.view = null;
    }

}
