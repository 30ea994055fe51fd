/*
 * Sends scanned content to ScanCase and publishes the outcome through liveData as a ScanResultBean
 * holding a flag and a message. The constructor creates one bean, which each result overwrites in
 * place and posts again. A ServerException gives its error code plus a fixed format message; any
 * other failure gives flag "0" with a network message.
 */
package cn.v6.garnetro.viewmodel;

import androidx.lifecycle.MutableLiveData;

import cn.v6.garnetro.usecase.ScanCase;
import cn.v6.garnetro.v6library.bean.HttpContentBean;
import cn.v6.garnetro.v6library.network.ServerException;

import com.common.base.viewmodel.BaseViewModel;

import io.reactivex.functions.Consumer;

public class ScanViewModel extends BaseViewModel {
    private ScanCase scanCase;

    public MutableLiveData<ScanResultBean> liveData;

    public ScanViewModel() {
        liveData = new MutableLiveData<>();

        ScanResultBean resultBean = new ScanResultBean();

        liveData.setValue(resultBean);

        scanCase = obtainUseCase(ScanCase.class);
    }

    public void getScanResult(final String content) {

        // The constructor sets this value before any call, so the null return only matters if
        // liveData has been cleared elsewhere.
        final ScanResultBean resultBean = liveData.getValue();

        if (resultBean == null) {
            return;
        }

        scanCase.getScanResult(content)
                .as(bindLifecycle())
                .subscribe(new Consumer<HttpContentBean>() {
                    @Override
                    public void accept(HttpContentBean contentBean) throws Exception {

                        resultBean.flag = contentBean.getFlag();
                        // Assumes the response content is a String.
                        resultBean.content = (String) contentBean.getContent();

                        // Posting the same instance still notifies observers, because LiveData
                        // dispatches every posted value whether or not it has changed.
                        liveData.postValue(resultBean);

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                        if (throwable instanceof ServerException) {
                            resultBean.flag = ((ServerException) throwable).getErrorCode();
                            resultBean.content = "二维码格式错误";
                        } else {
                            // Any failure that is not a ServerException is reported as a network
                            // problem with flag "0".
                            resultBean.flag = "0";
                            resultBean.content = "当前网络不可用，请检查网络连接。";
                        }
                        liveData.postValue(resultBean);
                    }
                });
    }


    public static class ScanResultBean {
        public String flag;
        public String content;
    }
}
