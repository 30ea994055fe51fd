/*
 * Connects several live-room PK modes (mic-link PK, gift PK, pig-versus-duck PK, team PK and
 * multi-user mic) to the UI through the room's TCP socket. Each register method subscribes to
 * TcpPipeBus for one message type id and records that id in typeIdArray. Its callback runs on the
 * computation scheduler and posts the payload into one of the LiveData fields, which the getters
 * expose. Each send method wraps an envelope of ic, t and an optional content bean in a
 * TcpRequestConverter and passes it to sendTcpRequest. sendTcpRequest observes the reply on the
 * main thread and turns some replies into toasts or a teamPkEndResult value. onDestroy clears the
 * bus observable for every recorded id, and a LiveData receives nothing until its register method
 * has been called.
 */
package cn.v6.garnetro.pk.viewmodel;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import cn.v6.garnetro.pk.bean.GiftPkBean;
import cn.v6.garnetro.pk.bean.GiftPkDownTimeBean;
import cn.v6.garnetro.pk.bean.GiftPkDownTimeMsgBean;
import cn.v6.garnetro.pk.bean.GiftPkInviteParamBean;
import cn.v6.garnetro.pk.bean.GiftPkMsgBean;
import cn.v6.garnetro.pk.bean.LianMaiPkParamBean;
import cn.v6.garnetro.pk.bean.MultiUserMicListMsgBean;
import cn.v6.garnetro.pk.bean.MultiUserPkMsgBean;
import cn.v6.garnetro.pk.bean.PigPKDuckMsgBean;
import cn.v6.garnetro.pk.bean.PigPkDuckBean;
import cn.v6.garnetro.pk.bean.PigPkDuckInviteBean;
import cn.v6.garnetro.pk.bean.PkCallInvitationMsgBean;
import cn.v6.garnetro.pk.bean.PkCallInvitationMsgBean.PkCallInvitationBean;
import cn.v6.garnetro.pk.bean.TeamPkBean;
import cn.v6.garnetro.pk.bean.TeamPkJoinParamBean;
import cn.v6.garnetro.pk.bean.TeamPkMsgBean;
import cn.v6.garnetro.pk.bean.TeamPkParamBean;
import cn.v6.garnetro.v6library.bean.VmSocketParamBean;
import cn.v6.garnetro.v6library.bean.VmSocktResponseBean;
import cn.v6.garnetro.v6library.socketcore.TcpPipeBus;
import cn.v6.garnetro.v6library.socketcore.common.TcpRequest;
import cn.v6.garnetro.v6library.socketcore.common.TcpRequestConverter;
import cn.v6.garnetro.v6library.socketcore.common.TcpResponse;
import cn.v6.garnetro.v6library.utils.AppInfoUtils;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.v6library.utils.VmTcpParseUtils;

import com.common.base.viewmodel.BaseViewModel;
import com.common.bus.BaseMsg;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 连麦pk ViewModel
 *
 */
public class PkCallViewModel extends BaseViewModel {
    /**
     * Log tag used by every LogUtils.d call in this class, so filtering on it shows both incoming
     * socket pushes and the JSON of outgoing requests.
     */
    public static final String TAG = "pkCall";

    /**
     * Inside this class every LiveData below is written only with postValue, from a socket
     * callback or from the reply handler. Values therefore reach observers on the main thread, and
     * if several pushes arrive before that runs, observers see only the latest one.
     */
    private MutableLiveData<MultiUserPkMsgBean> multiUserPkMsgResult = new MutableLiveData<>();
    private MutableLiveData<MultiUserMicListMsgBean> multiUserMicListResult = new MutableLiveData<>();
    private MutableLiveData<PkCallInvitationBean> lianMaiPkResult = new MutableLiveData<>();
    private MutableLiveData<PigPkDuckBean> pigPkDuckChangeMsg = new MutableLiveData<>();
    /**
     * Holds the whole type 15144 message as a BaseMsg rather than an inner content bean, because
     * the handler posts the message exactly as received.
     */
    private MutableLiveData<BaseMsg> pigPkDuckEndResult = new MutableLiveData<>();
    /**
     * Filled only by the reply handling in sendTcpRequest, never by a socket push subscription.
     */
    private MutableLiveData<String> teamPkEndResult = new MutableLiveData<>();
    private MutableLiveData<GiftPkBean> giftPkChange = new MutableLiveData<>();
    private MutableLiveData<TeamPkBean> teamPkResult = new MutableLiveData<>();
    private MutableLiveData<GiftPkDownTimeBean> giftPkDownTimeResult = new MutableLiveData<>();
    /**
     * 1527
     * 礼物pk数值变化
     * @see GiftPkBean
     */
    public MutableLiveData<GiftPkBean> getGiftPkChange() {
        // Fed by registerReceiveGiftPkBean, which posts the content of each type 1527 message.
        return giftPkChange;
    }

    /**
     * 接收礼物PK 是否降时
     */

    public MutableLiveData<GiftPkDownTimeBean> getGiftPkDownTimeResult() {
        // Fed by registerReceiveGiftPkDownTime with the content of each type 817 message.
        return giftPkDownTimeResult;
    }

    /**
     * 已注册监听的消息 typeId，销毁时逐个清除
     */
    private final List<Integer> typeIdArray = new ArrayList<>();


    /**
     * Receives the inner invitation bean of each type 811 message once registerReceiveInvitation
     * has run.
     */
    public MutableLiveData<PkCallInvitationBean> getLianMaiPkResult() {
        return lianMaiPkResult;
    }

    /**
     * Receives the whole type 825 message object, wrapper included, from
     * registerReceiveMultiUserMicList.
     */
    public MutableLiveData<MultiUserMicListMsgBean> getMultiUserMicListResult() {
        return multiUserMicListResult;
    }

    /**
     * Receives the whole type 1547 message object, wrapper included, from
     * registerReceiveMultiUserPk.
     */
    public MutableLiveData<MultiUserPkMsgBean> getMultiUserPkMsgResult() {
        return multiUserPkMsgResult;
    }

    /**
     * 猪猪pk 数据变化
     */
    public MutableLiveData<PigPkDuckBean> getPigPkDuckChangeMsg() {
        // Receives the content of each type 1514 message once registerReceivePigPkDuck has run.
        return pigPkDuckChangeMsg;
    }

    /**
     * 猪猪pk ，最终的结果
     */
    public MutableLiveData<BaseMsg> getPigPkDuckEndResult() {
        return pigPkDuckEndResult;
    }

    /**
     * 团队pk 用户战队/加入战队 成功时返回的内容
     * @return content 为空时为 "NONE"
     */
    public MutableLiveData<String> getTeamPkEndResult() {
        // Written from the reply handler only when the reply's t is "priv_giftpk_user_team" or
        // "priv_giftpk_team_join" and its flag is "001". A null content is replaced by "NONE", so
        // this path never posts null.
        return teamPkEndResult;
    }

    /**
     * teamPk 时，房间内推送的数据
     */
    public MutableLiveData<TeamPkBean> getTeamPkResult() {
        // Receives the content of each type 1545 message once registerReceiveTeamPk has run.
        return teamPkResult;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.d(TAG, "PkCallViewModel-onDestroy");
        // Calls clearObservableByTypeId once for each id the register methods recorded, then
        // empties the list, so a second onDestroy clears nothing.
        if (typeIdArray.size() != 0) {
            for (Integer typeId : typeIdArray) {
                TcpPipeBus.getInstance().clearObservableByTypeId(typeId);
            }
            typeIdArray.clear();
        }
        // After the clear above this always logs 0.
        LogUtils.d(TAG, "PkCallViewModel-typeIdArray.size: " + typeIdArray.size());
    }


    /**
     * 监听拒绝视频连麦的消息 814，只打印日志
     */
    public void registerReceiveCallRefuse() {
        // The id is recorded before subscribing so that onDestroy can clear it. The contains check
        // keeps each id in the list once even when the method is called again, although every call
        // still subscribes again.
        if (!typeIdArray.contains(814)) {
            typeIdArray.add(814);
        }
        // No LiveData is updated here; the only effect of a type 814 message is a log line.
        TcpPipeBus.getInstance()
                .toObservable(814, BaseMsg.class)
                .observeOn(Schedulers.computation())
                .as(bindLifecycle())
                .subscribe(new Consumer<BaseMsg>() {
                    @Override
                    public void accept(BaseMsg baseMsg) throws Exception {
                        // Forwards only items whose own type id equals the subscribed id. The
                        // 1527, 817, 811 and 1514 handlers have no such check.
                        if (baseMsg.getTypeId() == 814) {
                            LogUtils.d(TAG, "receive PkCall apply 814");
                        }
                    }
                });
    }

    /**
     * 接收猪猪pk 结束消息 15144
     */
    public void registerReceiveEndPigPkDuck() {
        if (!typeIdArray.contains(15144)) {
            typeIdArray.add(15144);
        }
        // Callbacks run on the computation scheduler, so LiveData must be updated with postValue,
        // because setValue off the main thread throws.
        TcpPipeBus.getInstance()
                .toObservable(15144, BaseMsg.class)
                .observeOn(Schedulers.computation())
                .as(bindLifecycle())
                .subscribe(new Consumer<BaseMsg>() {
                    @Override
                    public void accept(BaseMsg baseMsg) throws Exception {
                        if (baseMsg.getTypeId() == 15144) {
                            LogUtils.d(TAG, "receive PkCall apply 15144:  " + baseMsg.getClass().getSimpleName());
                            // The BaseMsg itself is posted, so observers get the wrapper and not a
                            // parsed content bean.
                            pigPkDuckEndResult.postValue(baseMsg);
                        }
                    }
                });
    }

    /**
     * 接收礼物pk 变化的值
     */
    public void registerReceiveGiftPkBean() {
        if (!typeIdArray.contains(1527)) {
            typeIdArray.add(1527);
        }
        TcpPipeBus.getInstance()
                .toObservable(1527, GiftPkMsgBean.class)
                .observeOn(Schedulers.computation())
                .as(bindLifecycle())
                .subscribe(new Consumer<GiftPkMsgBean>() {
                    @Override
                    public void accept(GiftPkMsgBean giftPkMsgBean) throws Exception {
                        LogUtils.d(TAG, "receive PkCall apply 1527");
                        // Only the content field is forwarded. It is posted as it is, even when it
                        // is null.
                        giftPkChange.postValue(giftPkMsgBean.content);
                    }
                });

    }

    /**
     * 接收礼物pk 是否降时 817
     */
    public void registerReceiveGiftPkDownTime() {
        if (!typeIdArray.contains(817)) {
            typeIdArray.add(817);
        }
        TcpPipeBus.getInstance()
                .toObservable(817, GiftPkDownTimeMsgBean.class)
                .observeOn(Schedulers.computation())
                .as(bindLifecycle())
                .subscribe(new Consumer<GiftPkDownTimeMsgBean>() {
                    @Override
                    public void accept(GiftPkDownTimeMsgBean giftPkDownTimeMsgBean) throws Exception {
                        // The content is posted without a log line or a type id check.
                        giftPkDownTimeResult.postValue(giftPkDownTimeMsgBean.content);
                    }
                });

    }

    /**
     * 监听连麦pk 邀请 811
     */
    public void registerReceiveInvitation() {
        if (!typeIdArray.contains(811)) {
            typeIdArray.add(811);
        }
        TcpPipeBus.getInstance()
                .toObservable(811, PkCallInvitationMsgBean.class)
                .observeOn(Schedulers.computation())
                .as(bindLifecycle())
                .subscribe(new Consumer<PkCallInvitationMsgBean>() {
                    @Override
                    public void accept(PkCallInvitationMsgBean requestCallMsgBean) throws Exception {
                        LogUtils.d(TAG, "receive PkCall apply 811");
                        // Only the inner invitation bean is forwarded; the other fields of the
                        // wrapper are dropped.
                        lianMaiPkResult.postValue(requestCallMsgBean.content);

                    }
                });
    }

    /**
     * 825
     * 多人连麦 麦序列表
     */
    public void registerReceiveMultiUserMicList() {
        if (!typeIdArray.contains(825)) {
            typeIdArray.add(825);
        }
        TcpPipeBus.getInstance()
                .toObservable(825, MultiUserMicListMsgBean.class)
                .observeOn(Schedulers.computation())
                .as(bindLifecycle())
                .subscribe(new Consumer<MultiUserMicListMsgBean>() {
                    @Override
                    public void accept(MultiUserMicListMsgBean multiUserMsgBean) throws Exception {
                        if (multiUserMsgBean.getTypeId() == 825) {
                            LogUtils.d(TAG, "receive PkCall apply 825");
                            // The whole message object is forwarded, so observers read the mic
                            // list through the wrapper.
                            multiUserMicListResult.postValue(multiUserMsgBean);
                        }
                    }
                });
    }

    /**
     * 1547
     * 多人连麦 pk
     */
    public void registerReceiveMultiUserPk() {
        if (!typeIdArray.contains(1547)) {
            typeIdArray.add(1547);
        }
        TcpPipeBus.getInstance()
                .toObservable(1547, MultiUserPkMsgBean.class)
                .observeOn(Schedulers.computation())
                .as(bindLifecycle())
                .subscribe(new Consumer<MultiUserPkMsgBean>() {
                    @Override
                    public void accept(MultiUserPkMsgBean multiUserPkMsgBean) throws Exception {
                        if (multiUserPkMsgBean.getTypeId() == 1547) {
                            LogUtils.d(TAG, "receive PkCall apply 1547");
                            // The whole message object is forwarded, so observers read the PK data
                            // through the wrapper.
                            multiUserPkMsgResult.postValue(multiUserPkMsgBean);
                        }
                    }
                });
    }

    /**
     * PigPkDuckBean
     * 1514
     * 猪猪pk
     */
    public void registerReceivePigPkDuck() {
        if (!typeIdArray.contains(1514)) {
            typeIdArray.add(1514);
        }
        TcpPipeBus.getInstance()
                .toObservable(1514, PigPKDuckMsgBean.class)
                .observeOn(Schedulers.computation())
                .as(bindLifecycle())
                .subscribe(new Consumer<PigPKDuckMsgBean>() {
                    @Override
                    public void accept(PigPKDuckMsgBean pigPKDuckMsgBean) throws Exception {
                        LogUtils.d(TAG, "receive PkCall apply 1514");
                        // Only the content of the 1514 message is forwarded, posted as it is.
                        pigPkDuckChangeMsg.postValue(pigPKDuckMsgBean.content);
                    }
                });

    }

    /**
     * 注册 团队 PK
     */
    public void registerReceiveTeamPk() {
        LogUtils.d(TAG, "注册战队pk数据 1545 teamPkBean==>");
        if (!typeIdArray.contains(1545)) {
            typeIdArray.add(1545);
        }
        TcpPipeBus.getInstance()
                .toObservable(1545, TeamPkMsgBean.class)
                .observeOn(Schedulers.computation())
                .as(bindLifecycle())
                .subscribe(new Consumer<TeamPkMsgBean>() {
                    @Override
                    public void accept(TeamPkMsgBean teamPkMsgBean) throws Exception {
                        if (teamPkMsgBean.getTypeId() == 1545) {
                            TeamPkBean teamPkBean = teamPkMsgBean.content;
                            // The content is posted first and logged after that.
                            teamPkResult.postValue(teamPkBean);
                            LogUtils.d(TAG, "receive PkCall apply 1545 teamPkBean==>" + teamPkBean.toString());
                        }
                    }
                });

    }


    /**
     * 同意接通视频连麦
     */
    public void sendCallAgreeMsg(LianMaiPkParamBean videoLinkMsgBean) {
        // Uses the same envelope as an invitation, with t set to "lianmai_agree". The reply
        // handler has no branch for this t, so a reply only reaches the log.
        sendCallInvitationRequest(videoLinkMsgBean, "lianmai_agree");
    }

    /**
     * 发起接通视频连麦的邀请
     */
    public void sendCallInvitationMsg(LianMaiPkParamBean videoLinkMsgBean) {
        // With t "lianmai_invitation", a reply whose flag is "001" and whose content is not empty
        // is shown as a toast by sendTcpRequest.
        sendCallInvitationRequest(videoLinkMsgBean, "lianmai_invitation");
    }

    /**
     * 连麦pk 请求 [同意、邀请]
     */
    public void sendCallInvitationRequest(LianMaiPkParamBean videoLinkMsgBean, final String type) {
        // The converter captures type and reads the parameter bean back through getContent.
        // setContent below must therefore run before sendTcpRequest hands the converter to the
        // bus.
        TcpRequestConverter<LianMaiPkParamBean> converter = new TcpRequestConverter<LianMaiPkParamBean>() {
            @Override
            public TcpRequest convert(Bundle args) {
                VmSocketParamBean<LianMaiPkParamBean> vmSocketParamBean = new VmSocketParamBean<>();
                // ic carries the app info, t names the requested action and content carries the
                // caller's bean.
                vmSocketParamBean.ic = AppInfoUtils.getAppInfo();
                vmSocketParamBean.t = type;
                vmSocketParamBean.content = getContent();
                // The obj2Json string is only logged unless generateCommand throws JSONException.
                // In that case the stack trace is printed and this JSON string is what goes into
                // the TcpRequest.
                String requestParam = JsonParseUtils.obj2Json(vmSocketParamBean);
                LogUtils.d(TAG, "requestParam =" + requestParam);
                try {
                    requestParam = generateCommand(vmSocketParamBean);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                TcpRequest tcpRequest = new TcpRequest(requestParam);
                return tcpRequest;
            }
        };
        converter.setContent(videoLinkMsgBean);
        sendTcpRequest(converter);
    }

    /**
     * 拒绝接通视频连麦
     */
    public void sendCallRefuseMsg(LianMaiPkParamBean videoLinkMsgBean) {
        // Builds the same envelope as sendCallInvitationRequest with t fixed to "lianmai_refuse".
        // The reply handler has no branch for this t.
        TcpRequestConverter<LianMaiPkParamBean> converter = new TcpRequestConverter<LianMaiPkParamBean>() {
            @Override
            public TcpRequest convert(Bundle args) {
                VmSocketParamBean<LianMaiPkParamBean> vmSocketParamBean = new VmSocketParamBean<>();
                vmSocketParamBean.ic = AppInfoUtils.getAppInfo();
                vmSocketParamBean.t = "lianmai_refuse";
                vmSocketParamBean.content = getContent();
                String requestParam = JsonParseUtils.obj2Json(vmSocketParamBean);
                LogUtils.d(TAG, "requestParam =" + requestParam);
                try {
                    requestParam = generateCommand(vmSocketParamBean);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                TcpRequest tcpRequest = new TcpRequest(requestParam);
                return tcpRequest;
            }
        };
        converter.setContent(videoLinkMsgBean);
        sendTcpRequest(converter);
    }

    /**
     * 礼物pk 同意
     */
    public void sendGiftPkAgreeRequest(GiftPkInviteParamBean giftPkInviteParamBean) {
        // Sent with t "priv_giftpk_agree". The reply handler has no branch for this t, so no toast
        // follows.
        sendGiftPkRequest(giftPkInviteParamBean, "priv_giftpk_agree");
    }

    /**
     * 礼物pk 邀请
     */
    public void sendGiftPkInviteRequest(GiftPkInviteParamBean giftPkInviteParamBean) {
        // Sent with t "priv_giftpk_invite". A reply with this t is shown as a toast whenever its
        // content is not empty, whatever its flag.
        sendGiftPkRequest(giftPkInviteParamBean, "priv_giftpk_invite");
    }

    /**
     * 同意猪猪pk 邀请
     */
    public void sendPigPkYellowDuckAgreeRequest(PigPkDuckInviteBean pigPkDuckInviteBean) {
        // Sent with t "priv_eventdefend_agree". The reply handler has no branch for this t.
        sendPigPkDuckRequest(pigPkDuckInviteBean, "priv_eventdefend_agree");
    }


    /**
     * 猪猪pk 发起邀请
     */
    public void sendPigPkYellowDuckInviteRequest(PigPkDuckInviteBean pigPkDuckInviteBean) {
        // Sent with t "priv_eventdefend_intive", spelled as it stands. A reply carrying this t is
        // shown as a toast whenever its content is not empty.
        sendPigPkDuckRequest(pigPkDuckInviteBean, "priv_eventdefend_intive");
    }


    /**
     * 发起 团队pk
     */
    public void sendStartTeamPkRequest(TeamPkParamBean teamPkParamBean) {
        LogUtils.d(TAG, "注册战队pk数据 1545 teamPkBean==>");
        // Sent with t "priv_giftpk_team_star". The reply handler has no branch for this t, so the
        // outcome only appears in the log.
        TcpRequestConverter<TeamPkParamBean> converter = new TcpRequestConverter<TeamPkParamBean>() {
            @Override
            public TcpRequest convert(Bundle args) {
                VmSocketParamBean<TeamPkParamBean> vmSocketParamBean = new VmSocketParamBean<>();
                vmSocketParamBean.ic = AppInfoUtils.getAppInfo();
                vmSocketParamBean.t = "priv_giftpk_team_star";
                vmSocketParamBean.content = getContent();
                String requestParam = JsonParseUtils.obj2Json(vmSocketParamBean);
                LogUtils.d(TAG, "requestParam =" + requestParam);
                try {
                    requestParam = generateCommand(vmSocketParamBean);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                TcpRequest tcpRequest = new TcpRequest(requestParam);
                return tcpRequest;
            }
        };
        converter.setContent(teamPkParamBean);
        sendTcpRequest(converter);
    }

    /**
     * 加入战队
     */
    public void sendTeamPkJoinRequest(TeamPkJoinParamBean teamPkJoinParamBean) {
        // Sent with t "priv_giftpk_team_join". A reply with this t and flag "001" posts its
        // content, or "NONE", to teamPkEndResult.
        TcpRequestConverter<TeamPkJoinParamBean> converter = new TcpRequestConverter<TeamPkJoinParamBean>() {
            @Override
            public TcpRequest convert(Bundle args) {
                VmSocketParamBean<TeamPkJoinParamBean> vmSocketParamBean = new VmSocketParamBean<>();
                vmSocketParamBean.ic = AppInfoUtils.getAppInfo();
                vmSocketParamBean.t = "priv_giftpk_team_join";
                vmSocketParamBean.content = getContent();
                String requestParam = JsonParseUtils.obj2Json(vmSocketParamBean);
                LogUtils.d(TAG, "requestParam =" + requestParam);
                try {
                    requestParam = generateCommand(vmSocketParamBean);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                TcpRequest tcpRequest = new TcpRequest(requestParam);
                return tcpRequest;
            }
        };
        converter.setContent(teamPkJoinParamBean);
        sendTcpRequest(converter);
    }


    /**
     * 猪猪pk 的邀请和同意
     */

    private void sendPigPkDuckRequest(PigPkDuckInviteBean pigPkDuckInviteBean, final String type) {
        // toString is called on the argument before anything else, so the argument must not be
        // null.
        LogUtils.d(TAG, "sendPigPkYellowDuckRequest: pigPkDuckInviteBean==> " + pigPkDuckInviteBean.toString());
        TcpRequestConverter<PigPkDuckInviteBean> converter = new TcpRequestConverter<PigPkDuckInviteBean>() {
            @Override
            public TcpRequest convert(Bundle args) {
                VmSocketParamBean<PigPkDuckInviteBean> vmSocketParamBean = new VmSocketParamBean<>();
                // Unlike the other request builders, this one also fills uid and rid from the
                // logged-in user.
                vmSocketParamBean.uid = UserInfoUtils.getLoginUID();
                vmSocketParamBean.rid = UserInfoUtils.getLoginRid();
                vmSocketParamBean.ic = AppInfoUtils.getAppInfo();
                vmSocketParamBean.t = type;
                vmSocketParamBean.content = getContent();
                String requestParam = JsonParseUtils.obj2Json(vmSocketParamBean);
                LogUtils.d(TAG, "requestParam =" + requestParam);
                try {
                    requestParam = generateCommand(vmSocketParamBean);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                TcpRequest tcpRequest = new TcpRequest(requestParam);
                return tcpRequest;
            }
        };
        converter.setContent(pigPkDuckInviteBean);
        sendTcpRequest(converter);
    }


    /**
     * 礼物pk 的邀请和同意
     */
    private void sendGiftPkRequest(GiftPkInviteParamBean giftPkInviteParamBean, final String type) {
        // Builds the same envelope as sendCallInvitationRequest, carrying a GiftPkInviteParamBean
        // and whichever gift PK t the caller passes.
        TcpRequestConverter<GiftPkInviteParamBean> converter = new TcpRequestConverter<GiftPkInviteParamBean>() {
            @Override
            public TcpRequest convert(Bundle args) {
                VmSocketParamBean<GiftPkInviteParamBean> vmSocketParamBean = new VmSocketParamBean<>();
                vmSocketParamBean.ic = AppInfoUtils.getAppInfo();
                vmSocketParamBean.t = type;
                vmSocketParamBean.content = getContent();
                String requestParam = JsonParseUtils.obj2Json(vmSocketParamBean);
                LogUtils.d(TAG, "requestParam =" + requestParam);
                try {
                    requestParam = generateCommand(vmSocketParamBean);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                TcpRequest tcpRequest = new TcpRequest(requestParam);
                return tcpRequest;
            }
        };
        converter.setContent(giftPkInviteParamBean);
        sendTcpRequest(converter);
    }


    /**
     * 只带类型、不带内容的 pk 请求
     */
    public void sendPkRequest(final String type) {
        // This converter is raw and never gets setContent, so the envelope's content stays unset
        // and only ic and t are sent. Any t string can be passed, including ones the reply handler
        // reacts to.
        sendTcpRequest(new TcpRequestConverter() {
            @Override
            public TcpRequest convert(Bundle args) {
                VmSocketParamBean<String> vmSocketParamBean = new VmSocketParamBean<>();
                vmSocketParamBean.ic = AppInfoUtils.getAppInfo();
                vmSocketParamBean.t = type;
                String requestParam = JsonParseUtils.obj2Json(vmSocketParamBean);
                LogUtils.d(TAG, "requestParam =" + requestParam);
                try {
                    requestParam = generateCommand(vmSocketParamBean);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                TcpRequest tcpRequest = new TcpRequest(requestParam);
                return tcpRequest;
            }
        });
    }

    /**
     * All the send methods above go through here. The bus builds the request from the converter,
     * and each reply is handled in the consumer below.
     */
    private void sendTcpRequest(TcpRequestConverter converter) {
        TcpPipeBus.getInstance()
                .sendTcpCmd(converter)
                .doOnDispose(new Action() {
                    @Override
                    public void run() throws Exception {
                        LogUtils.d(TAG, "doOnDispose");
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .as(bindLifecycle())
                .subscribe(new Consumer<TcpResponse>() {
                    @Override
                    public void accept(TcpResponse tcpResponse) {
                        // Parses the reply into an envelope whose content is a String. The
                        // branches below compare its t with request type names and its flag with
                        // "001". More than one branch can fire for the same reply only if t
                        // matches both.
                        VmSocktResponseBean<String> vmSocketResponseBean = VmTcpParseUtils.parse(tcpResponse.getContent(), String.class);

                        //团队pk
                        if (("priv_giftpk_user_team".equals(vmSocketResponseBean.t) || ("priv_giftpk_team_join".equals(vmSocketResponseBean.t)))
                                && "001".equals(vmSocketResponseBean.flag)) {
                            String content = vmSocketResponseBean.content;
                            teamPkEndResult.postValue(content == null ? "NONE" : content);
                        }

                        // These two t values produce a toast whatever the flag, as long as the
                        // content is not empty.
                        if ("priv_giftpk_invite".equals(vmSocketResponseBean.t) || "priv_eventdefend_intive".equals(vmSocketResponseBean.t)) {
                            showEventToast(vmSocketResponseBean, "猪头大战小黄鸭 与 礼物大战 相关");
                        }

                        // For a mic-link invitation, a toast is shown only when the flag is "001"
                        // and the content is not empty.
                        if ("lianmai_invitation".equals(vmSocketResponseBean.t)) {
                            if ("001".equals(vmSocketResponseBean.flag)) {
                                showEventToast(vmSocketResponseBean, "连麦pk相关");
                            }
                        }
                    }
                });
    }

    /**
     * Logs the event label together with the whole reply, then shows the reply's content as the
     * toast text. The label itself is never shown to the user.
     */
    private void showEventToast(VmSocktResponseBean<String> vmSocketResponseBean, String msg) {
        LogUtils.d(TAG, "socketMsg-->事件: " + msg + " : vmSocketResponseBean" + vmSocketResponseBean.toString());
        // An empty or null content produces no toast, only the log line above.
        if (vmSocketResponseBean != null && !TextUtils.isEmpty(vmSocketResponseBean.content)) {
            ToastUtils.showToast(vmSocketResponseBean.content);
        }
    }


}
