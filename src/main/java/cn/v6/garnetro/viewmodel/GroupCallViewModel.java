/*
 * Fetches group lists and sends join applications over HTTP through GroupCallUseCase, listens for
 * TCP push messages of type 4051 and 4052 on the TcpPipeBus singleton, and sends two TCP commands:
 * responding to an apply and starting a group call. Each outcome is published into a LiveData that
 * the UI reads through the getters. HTTP outcomes are wrapped in VmHttpContentBean, and a failure
 * is stored with setThrowException instead of being thrown. Pushed messages arrive only after
 * registerReceiveCallApply or registerReceiveNoInGroup has been called, and onDestroy clears the
 * bus observables for both type ids. Both TCP send methods write to the one tcpRequestResponse
 * field, so that field alone does not show which command a response answers.
 */
package cn.v6.garnetro.viewmodel;

import android.os.Bundle;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import cn.v6.garnetro.bean.GroupBean;
import cn.v6.garnetro.bean.GroupCallApplyMsgBean;
import cn.v6.garnetro.bean.GroupCallNPMsgBean;
import cn.v6.garnetro.bean.GroupCallParamBean;
import cn.v6.garnetro.bean.ResponseGroupApplyParamBean;
import cn.v6.garnetro.usecase.GroupCallUseCase;
import cn.v6.garnetro.v6library.bean.HttpContentBean;
import cn.v6.garnetro.v6library.bean.VmHttpContentBean;
import cn.v6.garnetro.v6library.bean.VmSocketParamBean;
import cn.v6.garnetro.v6library.bean.VmSocktResponseBean;
import cn.v6.garnetro.v6library.socketcore.TcpPipeBus;
import cn.v6.garnetro.v6library.socketcore.common.TcpRequest;
import cn.v6.garnetro.v6library.socketcore.common.TcpRequestConverter;
import cn.v6.garnetro.v6library.socketcore.common.TcpResponse;
import cn.v6.garnetro.v6library.utils.AppInfoUtils;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.VmTcpParseUtils;

import com.common.base.util.RxLifecycleUtilsKt;
import com.common.base.viewmodel.BaseViewModel;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.json.JSONException;

public class GroupCallViewModel extends BaseViewModel {

    /**
     * Written with setValue, so the use-case observable in getNetGroupList must deliver on the
     * main thread; LiveData rejects setValue from other threads.
     */
    private MutableLiveData<VmHttpContentBean<List<GroupBean>>> groupList = new MutableLiveData<>();

    //tcp
    private MutableLiveData<GroupCallApplyMsgBean.GroupCallApplyBean> groupApplyResult = new MutableLiveData<>();
    private MutableLiveData<GroupCallNPMsgBean.GroupCallNoPermissionBean> groupNoInResult = new MutableLiveData<>();
    /**
     * Shared by responseGroupApply and startGroupApllyCall; whichever response is parsed last is
     * the current value.
     */
    private MutableLiveData<VmSocktResponseBean<String>> tcpRequestResponse = new MutableLiveData<>();

    //申请加入
    private MutableLiveData<VmHttpContentBean<String>> applyResult = new MutableLiveData<>();


    /**
     * Subscription is bound to the caller's lifecycle owner; success and failure both land in
     * groupList, so observers must check the bean for a thrown exception.
     */
    public void getNetGroupList(LifecycleOwner lifecycleOwner,String roomId){
        obtainUseCase(GroupCallUseCase.class)
                .getGroupList(roomId)
                .as(RxLifecycleUtilsKt.bindLifecycle(lifecycleOwner))
                .subscribe(new Observer<HttpContentBean<List<GroupBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(HttpContentBean<List<GroupBean>> listHttpContentBean) {
                        groupList.setValue(new VmHttpContentBean<>(listHttpContentBean));
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure an empty bean carries only the exception, so its content is
                        // not set.
                        VmHttpContentBean<List<GroupBean>> result = new VmHttpContentBean<>();
                        result.setThrowException(e);
                        groupList.setValue(result);
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Same pattern as getNetGroupList, but results go to applyResult through postValue rather than
     * setValue.
     */
    public void applyJoinGroup(LifecycleOwner owner,String gid){
        obtainUseCase(GroupCallUseCase.class)
                .appleJoinGroup(gid).as(RxLifecycleUtilsKt.bindLifecycle(owner))
                .subscribe(new Observer<HttpContentBean<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(HttpContentBean<String> stringHttpContentBean) {
                        applyResult.postValue(new VmHttpContentBean<>(stringHttpContentBean));

                    }

                    @Override
                    public void onError(Throwable e) {
                        VmHttpContentBean<String> errorBean = new VmHttpContentBean<>();
                        errorBean.setThrowException(e);
                        applyResult.postValue(errorBean);
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    public MutableLiveData<VmHttpContentBean<String>> getApplyResult() {
        return applyResult;
    }

    public MutableLiveData<GroupCallApplyMsgBean.GroupCallApplyBean> getGroupApplyResult() {
        return groupApplyResult;
    }

    public MutableLiveData<VmHttpContentBean<List<GroupBean>>> getGroupListResult() {
        return groupList;
    }

    public MutableLiveData<GroupCallNPMsgBean.GroupCallNoPermissionBean> getGroupNoInResult() {
        return groupNoInResult;
    }

    public MutableLiveData<VmSocktResponseBean<String>> getTcpRequstResponse() {
        return tcpRequestResponse;
    }

    @Override
    public void onDestroy() {
        // The bus is a singleton, so listeners registered by type id outlive this view model
        // unless they are cleared here.
        super.onDestroy();
        //将监听群通话申请和不在群里的监听移除
        TcpPipeBus.getInstance().clearObservableByTypeId(4052);
        TcpPipeBus.getInstance().clearObservableByTypeId(4051);
    }

    /**
     * 将4051申请群通话的监听注册
     */
    public void registerReceiveCallApply() {

        // Pushed messages are handled on the computation scheduler, which is why onNext must use
        // postValue instead of setValue.
        TcpPipeBus.getInstance().toObservable(4051, GroupCallApplyMsgBean.class)
                .observeOn(Schedulers.computation())
                .as(RxLifecycleUtilsKt.bindLifecycle(this))
                .subscribe(new Observer<GroupCallApplyMsgBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(GroupCallApplyMsgBean bean) {
                        LogUtils.e("GroupCall", "receive groupCall apply 4051");

                        // Only the content field is forwarded; if content is null, observers
                        // receive null.
                        groupApplyResult.postValue(bean.content);

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * 将4052不在群通话里的tcp注册
     */
    public void registerReceiveNoInGroup() {
        // Same wiring as registerReceiveCallApply, for type 4052, publishing into groupNoInResult.
        TcpPipeBus.getInstance().toObservable(4052, GroupCallNPMsgBean.class)
                .observeOn(Schedulers.computation())
                .as(RxLifecycleUtilsKt.bindLifecycle(this))
                .subscribe(new Observer<GroupCallNPMsgBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(GroupCallNPMsgBean bean) {



                        // postValue is required because this runs on the computation scheduler.
                        groupNoInResult.postValue(bean.content);

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Sends a priv_responseGroupCallApply command carrying bean and publishes the parsed reply in
     * tcpRequestResponse; convert reads the bean back through getContent, so setContent must run
     * before sendTcpCmd.
     */
    public void responseGroupApply(ResponseGroupApplyParamBean bean, LifecycleOwner owner) {


        TcpRequestConverter<ResponseGroupApplyParamBean> converter = new TcpRequestConverter<ResponseGroupApplyParamBean>() {
            @Override
            public TcpRequest convert(Bundle params) {

                VmSocketParamBean<ResponseGroupApplyParamBean> paramBean = new VmSocketParamBean<>();
                // This request carries the app info in ic; startGroupApllyCall builds its request
                // without it.
                paramBean.ic = AppInfoUtils.getAppInfo();
                paramBean.t = "priv_responseGroupCallApply";
                paramBean.content = getContent();

                // This JSON is only logged; generateCommand below builds the text that is actually
                // sent.
                String requestParam = JsonParseUtils.obj2Json(paramBean);
                LogUtils.d("GroupCall", "requestParam =" + requestParam);
                try {
                    // If generateCommand throws JSONException, requestParam keeps the plain
                    // obj2Json text, and that text is sent instead.
                    requestParam = generateCommand(paramBean);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                return new TcpRequest(requestParam);


            }
        };
        // Must come before sendTcpCmd, because convert reads the bean through getContent when the
        // command is built.
        converter.setContent(bean);


        TcpPipeBus.getInstance()
                .sendTcpCmd(converter)
                .doOnDispose(new Action() {
                    @Override
                    public void run() throws Exception {
                        //dis的回调
                        LogUtils.d("GroupCall", "doOnDispose");
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtilsKt.bindLifecycle(owner))
                .subscribe(new Consumer<TcpResponse>() {
                    @Override
                    public void accept(TcpResponse tcpResponse) throws Exception {
                        String content = tcpResponse.getContent();


                        // The reply content is parsed with a String payload type before it is
                        // published.
                        VmSocktResponseBean<String> vmSocktResponseBean = VmTcpParseUtils.parse(content, String.class);

                        LogUtils.d("GroupCall", "vmSocktResponseBean" + vmSocktResponseBean.toString());
                        tcpRequestResponse.setValue(vmSocktResponseBean);

                    }


                });


    }


    /**
     * Sends a priv_startGroupCall command built from bean, with the same conversion, fallback and
     * reply handling as responseGroupApply.
     */
    public void startGroupApllyCall(GroupCallParamBean bean, LifecycleOwner owner) {

        TcpRequestConverter<GroupCallParamBean> converter = new TcpRequestConverter<GroupCallParamBean>() {
            @Override
            public TcpRequest convert(Bundle params) {

                VmSocketParamBean<GroupCallParamBean> paramBean = new VmSocketParamBean<>();

                paramBean.t = "priv_startGroupCall";
                paramBean.content = getContent();

                String requestParam = JsonParseUtils.obj2Json(paramBean);
                LogUtils.d("GroupCall", "requestParam =" + requestParam);
                try {
                    requestParam = generateCommand(paramBean);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                return new TcpRequest(requestParam);


            }
        };
        // Sets the payload that convert reads through getContent; it must run before the command
        // is sent.
        converter.setContent(bean);

        TcpPipeBus.getInstance()
                .sendTcpCmd(converter)
                .doOnDispose(new Action() {
                    @Override
                    public void run() throws Exception {
                        //dis的回调
                        LogUtils.d("GroupCall", "doOnDispose");
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtilsKt.bindLifecycle(owner))
                .subscribe(new Consumer<TcpResponse>() {
                    @Override
                    public void accept(TcpResponse tcpResponse) throws Exception {
                        String content = tcpResponse.getContent();


                        VmSocktResponseBean<String> vmSocktResponseBean = VmTcpParseUtils.parse(content, String.class);

                        LogUtils.d("GroupCall", "vmSocktResponseBean" + vmSocktResponseBean.toString());
                        tcpRequestResponse.setValue(vmSocktResponseBean);
                    }
                });


    }


}
