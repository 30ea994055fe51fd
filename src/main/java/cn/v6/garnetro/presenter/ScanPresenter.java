/*
 * Turns QR scan results into navigation. setScanResult hands the raw scan text to the
 * activity-scoped ScanViewModel, whose liveData is observed in initScanViewModel with the activity
 * as lifecycle owner. A result flagged "001" is parsed as a URI whose target query parameter
 * chooses between opening a room and opening an event, both using extraParam0; any other result is
 * shown as a toast.
 */
package cn.v6.garnetro.presenter;

import android.net.Uri;
import android.util.Log;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.bean.SimpleRoomBean;
import cn.v6.garnetro.v6library.utils.IntentUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.viewmodel.ScanViewModel;

public class ScanPresenter {

    private BaseFragmentActivity activity;

    private static final String tag = "ScanPresenter";

    private ScanViewModel viewModel;

    public ScanPresenter(BaseFragmentActivity activity) {
        this.activity = activity;
        // ViewModelProvider keyed on the activity returns the same ScanViewModel for the
        // activity's lifetime, including across recreation on configuration change.
        this.viewModel = new ViewModelProvider(activity).get(ScanViewModel.class);
    }

    /**
     * 初始化 ScanViewModel
     * 监听扫描二维码返回的结果
     */
    public void initScanViewModel() {
        viewModel.liveData.observe(activity, new Observer<ScanViewModel.ScanResultBean>() {
            @Override
            public void onChanged(ScanViewModel.ScanResultBean scanResultBean) {
                Log.d(tag, "onChanged: ThreadName======>" + Thread.currentThread().getName());
                // A null result or null content is dropped without any feedback.
                if(scanResultBean != null && scanResultBean.content != null) {
                    if("001".equals(scanResultBean.flag)) {
                        Uri uri = Uri.parse(scanResultBean.content);
                        Log.d(tag, "onChanged: router====>" + scanResultBean.content);
                        String target = uri.getQueryParameter("target");
                        String rid = uri.getQueryParameter("extraParam0");
                        Log.d(tag, "scan: target======" + target + "  ,rid===>" + rid);
                        if("room".equals(target)) {
                            /**
                             * 跳转直播间，rid 先做 decode
                             */
                            String encodeRid = Uri.decode(rid);
                            // The decoded rid goes in as the second argument, with an empty first
                            // argument.
                            SimpleRoomBean bean = new SimpleRoomBean("", encodeRid);
                            IntentUtils.gotoRoomForOutsideRoom(activity, bean);
                        } else if("event".equals((target))) {
                            Log.d(tag, "event: " + Uri.decode(rid));
                            IntentUtils.gotoEvent(activity, rid);
                        }
                    }else {
                        Log.d(tag, "onChanged: router====>" + scanResultBean.content);
                        ToastUtils.showToast(scanResultBean.content);
                    }
                }
            }
        });
    }

    /**
     * 将扫描二维码返回的数据传入到ViewModel，处理成返回类型
     * @param data 返回的数据
     */
    public void setScanResult(String data) {
        viewModel.getScanResult(data);
    }

    public void onDestroy() {

    }
}
