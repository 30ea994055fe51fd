/*
 * Loads the delisting square list through a request object created on first use and publishes it
 * to a lazily created LiveData, while failures go to the base throwable and error channels.
 */
package cn.v6.multivideo.viewmodel;

import androidx.lifecycle.MutableLiveData;

import cn.v6.multivideo.bean.MultiDelistingSquareListBean;
import cn.v6.multivideo.bean.WrapErrorBean;
import cn.v6.multivideo.request.MultiDelistingSquareRequest;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.statistic.StatiscProxy;

public class MultiDelistingSquareViewModel extends MultiBaseViewModel {
    private MultiDelistingSquareRequest listRequest;
    private MutableLiveData<MultiDelistingSquareListBean> delistingSquareList;



    /**
     * Returns the same instance the success callback writes to.
     */
    public MutableLiveData<MultiDelistingSquareListBean> getDelistingSquareList() {
        if (null == delistingSquareList) {
            delistingSquareList = new MutableLiveData<>();
        }
        return delistingSquareList;
    }

    public void requestDataList() {
        if (null == listRequest) {
            listRequest = new MultiDelistingSquareRequest();
        }
        listRequest.getDataList(new ObserverCancelableImpl<>(new RetrofitCallBack<MultiDelistingSquareListBean>() {
            @Override
            public void onSucceed(MultiDelistingSquareListBean result) {
                // A list-load statistics event tagged not_single_square is recorded on each
                // successful load, before the list is published.
                StatiscProxy.setEventTrackOfLivelistLoadEvent("not_single_square");
                // The callback creates the LiveData itself if no one has asked for it yet, so the
                // result is kept for a later observer of getDelistingSquareList.
                if (null == delistingSquareList) {
                    delistingSquareList = new MutableLiveData<>();
                }
                delistingSquareList.setValue(result);
            }

            @Override
            public void error(Throwable throwable) {
                getThrowableResult().setValue(throwable);
            }

            @Override
            public void handleErrorInfo(String errorCode, String errorMessage) {
                getErrorResult().setValue(new WrapErrorBean(errorCode, errorMessage));
            }
        }));
    }

}
