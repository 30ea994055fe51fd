/*
 * Loads a list of rooms for a pattern through SubjectRequest and hands it to an ISubject view.
 * Each LiveItemBean of the result is wrapped in a WrapperRoom built with 140, collected in the
 * rooms field, and passed to onGetData. Failures reach onError, either with an empty code and a
 * message derived from the throwable, or with the code and message given to handleErrorInfo.
 */
package cn.v6.garnetro.presenter;

import cn.v6.garnetro.bean.SubjectBean;
import cn.v6.garnetro.request.SubjectRequest;
import cn.v6.garnetro.v6library.bean.LiveItemBean;
import cn.v6.garnetro.v6library.bean.WrapperRoom;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;

import java.util.ArrayList;
import java.util.List;

public class SubjectPresenter {
    private ISubject view;
    private List<WrapperRoom> rooms = new ArrayList<>();

    public SubjectPresenter(ISubject view) {
        this.view = view;
    }

    public void getData(String pattern) {
        new SubjectRequest().sendRequest(new ObserverCancelableImpl<>(new RetrofitCallBack<SubjectBean>() {
            @Override
            public void onSucceed(SubjectBean result) {
                List<LiveItemBean> liveItemBeans = result.getRoomList();
                rooms.clear();
                // A null room list still leads to a call to onGetData, with the now-empty list.
                if (liveItemBeans != null) {
                    for (LiveItemBean bean : liveItemBeans) {
                        WrapperRoom room = new WrapperRoom(140);
                        room.setLiveItem(bean);
                        // rooms is cleared on each successful call, so the view gets only the
                        // items of the latest result.
                        rooms.add(room);
                    }
                }

                if (view != null) {
                    // onGetData receives the presenter's own rooms list, so a later successful
                    // call clears and refills the list the view was given.
                    view.onGetData(rooms);
                }
            }

            @Override
            public void error(Throwable throwable) {
                if (view != null) {
                    view.onError("", HandleErrorUtils.getSystemErrorMsgByRetrofit(throwable));
                }
            }

            @Override
            public void handleErrorInfo(String code, String error) {
                if (view != null) {
                    view.onError(code, error);
                }
            }
        }), pattern);
    }

    public interface ISubject {
        void onGetData(List<WrapperRoom> result);

        void onError(String code, String message);
    }
}
