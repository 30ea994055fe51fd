/*
 * Keeps three fan ranking lists (seven, three and "supper") and tracks which one the screen is
 * showing, so that a row position can be turned back into a FansBean. getSupperSortFansList shows
 * the loading state and fires one request, and FansListCallBack fills all three lists from its
 * result and hides loading again. changeToFansList only swaps which stored list the view gets and
 * sends no request. onDestroy detaches the view and cancels the pending request.
 */
package cn.v6.garnetro.presenter;

import cn.v6.garnetro.bean.FanslistBean;
import cn.v6.garnetro.request.FanslistRequest;
import cn.v6.garnetro.v6library.bean.FansBean;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.network.SimpleCancleableImpl;

import java.util.ArrayList;
import java.util.List;

public class FansRankingPresenter {

    private FansRankingViewable view;
    private FanslistRequest fansRequest;
    /**
     * Index of the shown list: 0 seven, 1 three, 2 supper; getCurrentFans reads this to pick the
     * list.
     */
    private int selectedTab = 0;
    private List<FansBean> sevenSortList = new ArrayList<>();
    private List<FansBean> threeSortList = new ArrayList<>();
    private List<FansBean> supperSortList = new ArrayList<>();
    private SimpleCancleableImpl<FanslistBean> fansCancelable;

    public FansRankingPresenter(FansRankingViewable view) {
        // The callback reads the view field only when a response arrives, so building the request
        // before the view is assigned is harmless.
        this.initRequests();
        this.view = view;
    }

    /**
     * Returns null rather than throwing when the list is null or the position is past its end; for
     * a list of 3, position 3 gives null.
     */
    private FansBean getFansAt(List<FansBean> fansList, int position) {
        if (fansList != null && fansList.size() > position) {
            return fansList.get(position);
        }
        return null;
    }

    private void initRequests() {
        // The guard makes setup happen once, so one cancelable and one callback serve every
        // request.
        if (fansRequest == null) {
            fansCancelable = new SimpleCancleableImpl<>(new FansListCallBack());
            fansRequest = new FanslistRequest(fansCancelable);
        }
    }

    public void changeToFansList(int tabId) {

        List<FansBean> currentList = null;

        switch (tabId) {
            case 0:
                selectedTab = 0;
                currentList = sevenSortList;
                break;
            case 1:
                selectedTab = 1;
                currentList = threeSortList;
                break;
            case 2:
                selectedTab = 2;
                currentList = supperSortList;
                break;
            // An unknown id keeps the previous selection and hands the view null instead of a
            // list.
            default:
                break;
        }

        if (view != null) {
            view.updateFansView(currentList);
        }
    }

    public FansBean getCurrentFans(int position) {
        List<FansBean> currentList;
        if (selectedTab == 0) {
            currentList = sevenSortList;
        } else if (selectedTab == 1) {
            currentList = threeSortList;
        } else {
            // Every selection other than 0 or 1 falls through to the supper list.
            currentList = supperSortList;
        }
        return getFansAt(currentList, position);
    }

    public void getSupperSortFansList(String prfID) {
        if (view != null) {
            view.showLoading();
        }
        fansRequest.getProfileSupperSortFansList(prfID);
    }

    public void onDestroy() {
        // Clearing the view first means a response that still arrives skips all UI calls; cancel
        // then stops the pending request.
        view = null;
        fansCancelable.cancel();
    }

    private class FansListCallBack implements RetrofitCallBack<FanslistBean> {

        @Override
        public void onSucceed(FanslistBean bean) {
            // All three lists are replaced at once, and the view is given the seven list whatever
            // tab was selected; the selection moves back to the seven list to match.
            selectedTab = 0;
            threeSortList = bean.getThreeSortList();
            sevenSortList = bean.getSevenSortList();
            supperSortList = bean.getSupperSortList();
            if (view != null) {
                view.updateFansView(sevenSortList);
                view.hideLoading();
                view.setRanking(bean.getSetranking());
            }
        }

        @Override
        public void error(Throwable throwable) {
            if (view != null) {
                view.hideLoading();
            }
        }

        @Override
        public void handleErrorInfo(String code, String msg) {
            if (null != view) {
                view.hideLoading();
            }
        }
    }

    public interface FansRankingViewable {
        void updateFansView(List<FansBean> fansBeans);

        void setRanking(int ranking);

        void showLoading();

        void hideLoading();
    }
}
