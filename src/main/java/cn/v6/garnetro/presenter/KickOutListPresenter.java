/*
 * Pages through the list of kicked-out users and frees single users, reporting each outcome to
 * IKickOutListView. Page loads go through KickOutUserListRequest with this presenter as callback,
 * and each successful reply sets the page counters, resets the list when page 1 arrives, appends
 * the entries and tells the view whether the end is reached. getNextPageData relies on those
 * counters, so a first page must succeed before it requests anything; until then both counters are
 * 0 and it reports no more pages.
 */
package cn.v6.garnetro.presenter;

import android.app.Activity;

import cn.v6.garnetro.bean.KickOutUserBean;
import cn.v6.garnetro.bean.KickOutUserListBean;
import cn.v6.garnetro.request.KickOutUserListRequest;
import cn.v6.garnetro.v6library.presenter.RxBasePresent;
import cn.v6.garnetro.view.interfaces.IKickOutListView;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class KickOutListPresenter extends RxBasePresent<IKickOutListView> implements KickOutUserListRequest.KickOutUserCallback, KickOutUserListRequest.FreeUserCallback {
    private KickOutUserListRequest request;
    /**
     * getKickOutList returns this same list object, so the caller sees each later clear and
     * append.
     */
    private List<KickOutUserBean> kickOutList = new ArrayList<>();
    private int currentPage;
    private int totalPage;

    public KickOutListPresenter() {
        this.request = new KickOutUserListRequest();
    }

    private void loadPage(Activity activity, int page) {
        request.getKickOutUserList(activity, page, this);
    }

    public void freeKickOutUser(Activity activity, KickOutUserBean user) {
        // Only the user's tuid is sent; on success the list is left unchanged and the view is just
        // told.
        request.freeKickOutUser(activity, user.getTuid(), this);
    }

    public void getFirstPageData(Activity activity) {
        loadPage(activity, 1);
    }

    public List<KickOutUserBean> getKickOutList() {
        return this.kickOutList;
    }

    /**
     * Once the last page is reached, this reports true ("no more") without sending a request.
     * Otherwise the next page is requested, and only a successful reply advances the counter from
     * the server.
     */
    public void getNextPageData(Activity activity) {
        if (currentPage >= totalPage) {
            if (mView != null) {
                mView.onGetUserListSuccess(true);
            }
        } else {
            loadPage(activity, currentPage + 1);
        }
    }

    @Override
    public void onFreeUserError(int error) {
        if (mView != null) {
            mView.onFreeUserError();
        }
    }

    @Override
    public void onFreeUserSuccess() {
        if (mView != null) {
            mView.onFreeUserSuccess();
        }
    }

    @Override
    public void onGetUserListError(int error) {
        if (mView != null) {
            mView.onGetUserListError();
        }
    }

    @Override
    public void onGetUserListSuccess(KickOutUserListBean bean) {
        // total is compared against the page number as a page count: page 2 of 3 appends and
        // reports false, page 3 of 3 appends and reports true.
        currentPage = bean.getPage();
        totalPage = bean.getTotal();
        // Page 1 replaces the old entries, so a reload after a change does not duplicate rows;
        // every other page appends.
        if (1 == currentPage) {
            kickOutList.clear();
        }

        kickOutList.addAll(bean.getList());
        if (mView != null) {
            mView.onGetUserListSuccess(currentPage >= totalPage);
        }
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        // Each request's Disposable goes to the base presenter, which keeps it with the
        // presenter's other subscriptions.
        addSubscribe(disposable);
    }
}
