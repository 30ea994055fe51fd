/*
 * Maps one command response to a concrete MessageBean chosen by the echoed command name t and the
 * result flag. Failures and a fixed set of commands become ErrorBean, several commands get
 * dedicated beans parsed either from the inner content string or from the whole response object,
 * and any other command becomes a generic SuccessBean. Every result is then stamped with the
 * caller's type id and the outer message's tm, so all branches must produce a non-null bean.
 */
package cn.v6.garnetro.socket.chatreceiver.utils;

import cn.v6.garnetro.bean.CallInitBean;
import cn.v6.garnetro.bean.FansWindowBean;
import cn.v6.garnetro.bean.FireworkFailBean;
import cn.v6.garnetro.bean.FireworkSuccessBean;
import cn.v6.garnetro.bean.GiftListBean;
import cn.v6.garnetro.bean.LotteryGameIDBean;
import cn.v6.garnetro.bean.MessageResponseBean;
import cn.v6.garnetro.bean.RadioChannelKey;
import cn.v6.garnetro.bean.SongLiveListBean;
import cn.v6.garnetro.bean.SuperSofaSuccessBean;
import cn.v6.garnetro.bean.TalentPriceListBean;
import cn.v6.garnetro.bean.TransferResponseBean;
import cn.v6.garnetro.bean.WealthLevelNoticeBean;
import cn.v6.garnetro.bean.WelcomeNewComerResponseBean;
import cn.v6.garnetro.v6library.bean.ErrorBean;
import cn.v6.garnetro.v6library.bean.MessageBean;
import cn.v6.garnetro.v6library.bean.SuccessBean;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;

import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析701应答：content中t为所应答的命令，flag为结果码（001成功），content为结果内容
 */
public class ResponseBeanParseUtils {
    /**
     * 这些命令的应答无论flag如何都以ErrorBean下发，由接收方按flag区分结果
     */
    private static final List<String> FLAG_RESPONSES = Arrays.asList("room_addbaduser", "priv_beginRoomChouJiang",
            "lianmai_invitation", "room_set_contribution", "room_setranking");

    /**
     * Only the outer "content" object is required; getJSONObject throws JSONException without it,
     * while t, flag and content fall back to optString's default.
     */
    public static MessageBean parseMessageBean(JSONObject json, int typeId) throws JSONException {
        JSONObject response = json.getJSONObject("content");
        String t = response.optString("t");
        String flag = response.optString("flag");
        String content = response.optString("content");
        MessageBean bean;
        // The error branch is checked first, so a listed command goes here even when flag is
        // "001". Example: t="room_setranking", flag="001" yields an ErrorBean whose flag is still
        // "001".
        if (!"001".equals(flag) || FLAG_RESPONSES.contains(t)) {
            // firework_get is the only command whose failure is parsed into its own bean instead
            // of ErrorBean.
            if ("firework_get".equals(t)) {
                bean = JsonParseUtils.json2Obj(content, FireworkFailBean.class);
            } else {
                ErrorBean errorBean = new ErrorBean();
                errorBean.setT(t);
                errorBean.setFlag(flag);
                errorBean.setContent(content);
                bean = errorBean;
            }
        } else if (t.startsWith("song_") && !"song_pricelist".equals(t)) {
            SongLiveListBean songLiveListBean = JsonParseUtils.json2Obj(content, SongLiveListBean.class);
            songLiveListBean.setType(t);
            bean = songLiveListBean;
        } else if ("song_pricelist".equals(t)) {
            bean = JsonParseUtils.json2Obj(content, TalentPriceListBean.class);
        } else if ("prop_giftlist".equals(t)) {
            // Some beans are parsed from the whole response (including t and flag) and others from
            // the inner content string only; moving a command between the two changes which JSON
            // fields its bean sees.
            bean = JsonParseUtils.json2Obj(response.toString(), GiftListBean.class);
        } else if ("prop_superseat".equals(t)) {
            bean = JsonParseUtils.json2Obj(response.toString(), SuperSofaSuccessBean.class);
        } else if ("priv_joinRoomChouJiang".equals(t)) {
            bean = JsonParseUtils.json2Obj(content, LotteryGameIDBean.class);
        } else if ("fans_group_window".equals(t)) {
            bean = JsonParseUtils.json2Obj(response.toString(), FansWindowBean.class);
        } else if ("lianmai_getstate".equals(t)) {
            bean = JsonParseUtils.json2Obj(content, CallInitBean.class);
        } else if ("room_transfer".equals(t)) {
            bean = JsonParseUtils.json2Obj(response.toString(), TransferResponseBean.class);
        } else if ("voice_getchannelkey".equals(t)) {
            bean = JsonParseUtils.json2Obj(content, RadioChannelKey.class);
        } else if ("firework_get".equals(t)) {
            bean = JsonParseUtils.json2Obj(content, FireworkSuccessBean.class);
        } else if ("room_welcome_newcomer".equals(t)) {
            bean = JsonParseUtils.json2Obj(response.toString(), WelcomeNewComerResponseBean.class);
        } else if ("wealth_level_notice".equals(t)) {
            bean = JsonParseUtils.json2Obj(content, WealthLevelNoticeBean.class);
        } else if ("msg_room".equals(t) || "msg_private".equals(t)) {
            bean = JsonParseUtils.json2Obj(response.toString(), MessageResponseBean.class);
        } else {
            // A new dedicated bean needs its own branch before this else; otherwise the command
            // lands here with its raw content string.
            SuccessBean successBean = new SuccessBean();
            successBean.setT(t);
            successBean.setFlag(flag);
            successBean.setContent(content);
            bean = successBean;
        }
        // Applied after the branch so every bean kind gets them; tm is read from the outer
        // message, not from the response, and optLong gives 0 when it is absent.
        bean.setTypeId(typeId);
        bean.setTm(json.optLong("tm"));
        return bean;
    }
}
