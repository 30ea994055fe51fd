/*
 * Parses gift socket messages and fans each gift out. processMessageBean fills a GiftBean from the
 * envelope and its nested content object. It drops the message when content.abcbool matches an
 * entry in blockedKeywords, a list decoded once from stored configuration when the class loads.
 * dispatchGift looks up the gift definition and copies the bean onto it. It then lets
 * notifyGiftReceivers call each listener and post bus events, and finally pushes a styled chat
 * line into TcpPipeBus. Item ids 7570, 7569 and 8667 skip both the definition lookup and the
 * listeners.
 */
package cn.v6.garnetro.socket.chatreceiver.common;

import android.text.TextUtils;

import cn.v6.chat.util.LiveRoomChatStyleUtils;
import cn.v6.giftanim.utils.MultiGiftWhiteListManager;
import cn.v6.multivideo.event.MultiStickGiftEvent;
import cn.v6.garnetro.socket.RoommsgBeanFormatUtils;
import cn.v6.garnetro.socket.chat.ChatMsgSocketCallBack;
import cn.v6.garnetro.v6library.bean.ConfigureInfoBean;
import cn.v6.garnetro.v6library.bean.Gift;
import cn.v6.garnetro.v6library.bean.GiftBean;
import cn.v6.garnetro.v6library.bean.RoommsgBean;
import cn.v6.garnetro.v6library.socketcore.TcpPipeBus;
import cn.v6.garnetro.v6library.socketcore.common.SocketUtil;
import cn.v6.garnetro.v6library.utils.GiftJsonParser;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.SharedPreferencesUtils;

import com.common.bus.V6RxBus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 功能描述：礼物bean管理器
 */
public class GiftBeanManager extends MessageBeanManager {

    /**
     * Keys read with get are required: tm, fid, frid, from, to, coin6Rank and content, plus item,
     * num and msg inside content. A missing one throws JSONException out of this method before
     * anything is dispatched. Keys read with opt fall back to empty or zero instead.
     */
    @Override
    public void processMessageBean(JSONObject contentJson, int typeID, List list) throws JSONException {
        // 公用字段
        GiftBean giftBean = new GiftBean();
        giftBean.setTypeId(typeID);
        giftBean.setTm(contentJson.getLong("tm"));
        giftBean.setFid(contentJson.getInt("fid"));
        giftBean.setFrid(contentJson.getInt("frid"));
        giftBean.setFrom(contentJson.getString("from"));
        giftBean.setTo(contentJson.getString("to"));
        giftBean.setCoin6Rank(contentJson.getString("coin6Rank"));
        giftBean.setFb(contentJson.optString("fb"));
        giftBean.setBgPic(contentJson.optString("bgPic"));
        giftBean.setByName(contentJson.optString("byName"));
        giftBean.setPropMsg(contentJson.optString("propMsg"));
        giftBean.setPropType(contentJson.optString("propType"));
        giftBean.setToName(contentJson.optString("toName"));
        giftBean.setToPic(contentJson.optString("toPic"));
        giftBean.setByPic(contentJson.optString("byPic"));
        giftBean.setRouter(contentJson.optString("router"));
        giftBean.setRouterName(contentJson.optString("routerName"));
        JSONObject contents = contentJson.getJSONObject("content");

        // With an empty list every message passes. Otherwise a message whose content.abcbool
        // equals a listed entry is dropped silently: no listener call and no chat line.
        if (blockedKeywords.size() == 0 || !blockedKeywords.contains(contents.optString("abcbool"))) {//屏蔽逻辑
            int item = contents.getInt("item");
            giftBean.setItem(item);
            giftBean.setNum(contents.getInt("num"));
            // For item 430 both receiver ids are forced to 0 and tid/trid are never read, so the
            // envelope may omit them. For any other item both keys are required.
            if (item == Integer.parseInt("430")) {
                giftBean.setTid(0);
                giftBean.setTrid(0);
            } else {
                giftBean.setTid(contentJson.getInt("tid"));
                giftBean.setTrid(contentJson.getInt("trid"));
            }
            giftBean.setMsg(contents.getString("msg"));
            giftBean.setGroupnum(contents.optInt("groupnum"));
            giftBean.setEffect(contents.optInt("effect"));
            // Continuous is true only when isContinue is exactly the string "1"; a missing key or
            // any other value gives false.
            giftBean.setContinuous(TextUtils.equals("1", contents.optString("isContinue")));
            if (contents.has("showItem")) {
                giftBean.setShowItem(contents.getString("showItem"));
            }
            // keep is optional. Without it the continue id is left at whatever GiftBean holds by
            // default.
            JSONObject keep = contents.optJSONObject("keep");
            if (keep != null) {
                giftBean.setCountinueId(keep.optLong("tmp_id"));
            }

            giftBean.setIsInventory(contents.optInt("isInventory"));

            giftBean.setGiftCoin(contents.optString("giftCoin"));
            // 处理prop
            List<String> props = new ArrayList<>();
            // prop is read from the outer envelope, not from content. A missing array still yields
            // an empty, non-null list.
            JSONArray propsArray = contentJson.optJSONArray("prop");
            if (propsArray != null) {
                for (int i = 0, length = propsArray.length(); i < length; i++) {
                    props.add(propsArray.optString(i));
                }

            }
            giftBean.setProp(props);

            dispatchGift(giftBean, list);
        }
    }

    /**
     * Order matters here. Listeners receive the Gift before the chat line is built, and a gift
     * whose definition is not found is dropped entirely, with neither listener calls nor a chat
     * line.
     */
    private void dispatchGift(GiftBean giftBean,List<ChatMsgSocketCallBack> list) {
        if (giftBean == null) {
            return;
        }
        Gift gift;
        int giftId = giftBean.getItem();
        // 这几种礼物不在礼物配置中查找
        boolean isBarrage = giftId == 7570
                || giftId == 7569
                || giftId == 8667;

        // These ids get a fresh Gift, so only the fields copied below are set. They skip
        // notifyGiftReceivers but still produce a chat line.
        if (isBarrage) {
            gift = new Gift();
        } else {
            gift = findGift(giftBean);
            if (gift == null) {
                return;
            }
        }
        // The message values overwrite the definition's own values, so per-message data wins
        // wherever both hold the same field.
        gift.setFid(giftBean.getFid());
        gift.setFrid(giftBean.getFrid());
        gift.setFrom(giftBean.getFrom());
        gift.setItem(giftBean.getItem());
        gift.setMsg(giftBean.getMsg());
        gift.setGroupnum(giftBean.getGroupnum());
        gift.setEffect(giftBean.getEffect());
        gift.setContinuous(giftBean.isContinuous());
        gift.setCountinueId(giftBean.getCountinueId());
        gift.setIsInventory(giftBean.getIsInventory());
        gift.setNum(giftBean.getNum());
        gift.setTid(giftBean.getTid());
        gift.setTo(giftBean.getTo());
        gift.setTrid(giftBean.getTrid());
        gift.setCoin6Rank(giftBean.getCoin6Rank());
        gift.setTm(giftBean.getTm());
        gift.setShowItem(giftBean.getShowItem());
        gift.setToPic(giftBean.getToPic());
        gift.setByPic(giftBean.getByPic());
        gift.setGiftCoin(giftBean.getGiftCoin());
        if (!isBarrage) {
            notifyGiftReceivers(giftBean, list, gift);
        }

        // formatFromGift receives both the raw bean and the merged Gift. The styled result is
        // queued through TcpPipeBus.addBffMsg.
        RoommsgBean roommsgBean = RoommsgBeanFormatUtils.formatFromGift(giftBean, gift);
        RoommsgBean msg = LiveRoomChatStyleUtils.chatStyleHandle(roommsgBean);
        TcpPipeBus.getInstance().addBffMsg(msg);
    }

    /**
     * The lookup is keyed by the item id as a string; for example, item 123 looks up "123". A null
     * result makes dispatchGift stop.
     */
    private Gift findGift(GiftBean giftBean) {
        return GiftJsonParser.getInstance().getGiftBeanById(String.valueOf(giftBean.getItem()));
    }

    private Gift notifyGiftReceivers(GiftBean sourceBean, List<ChatMsgSocketCallBack> list, Gift target) {
        try {
            target.setBgPic(sourceBean.getBgPic());
            target.setByName(sourceBean.getByName());
            target.setPropMsg(sourceBean.getPropMsg());
            target.setPropType(sourceBean.getPropType());
            target.setToName(sourceBean.getToName());
            // Listener calls and bus posts happen only when fid is nonzero. With fid 0 the display
            // fields above are still copied onto target, but no one is notified here.
            if (sourceBean.getFid() != 0) {
                for(ChatMsgSocketCallBack callback: list) {
                    callback.onReceiveGift(target); //消息监听者
                }
                V6RxBus.INSTANCE.postEvent(target); //实体观察者
                // A second event wrapping the same Gift is posted only when
                // MultiGiftWhiteListManager.checkIsStickGift accepts its id.
                if(MultiGiftWhiteListManager.checkIsStickGift(target.getId())){
                    V6RxBus.INSTANCE.postEvent(new MultiStickGiftEvent(target)); //观察者
                }
                LogUtils.d("GiftLayerViewModel", "send gift");
            }
        } catch (Exception e) {
            // Any exception from a listener or bus post is caught here. The remaining listeners
            // and events for this gift are skipped, yet dispatchGift still goes on to emit the
            // chat line.
            e.printStackTrace();
        }
        return target;
    }

    /**
     * Shared by all instances and reassigned only by the static block below. The list from
     * Arrays.asList is fixed-size.
     */
    private static List<String> blockedKeywords = new ArrayList<>();

    static {
        // Runs once at class load, after the field initializer above; moved above the declaration,
        // the empty-list initializer would overwrite the decoded list. The stored "getinfo"
        // object's whatcode is decrypted and split on '|', so "a|b" gives ["a", "b"]. A missing
        // config, empty values or either caught exception leave the list empty, so nothing is
        // filtered.
        try {
            ConfigureInfoBean configureInfoBean = (ConfigureInfoBean) SharedPreferencesUtils.getObject("getinfo");
            if (configureInfoBean != null) {
                String whatcode = configureInfoBean.getWhatcode();
                if (!TextUtils.isEmpty(whatcode)) {
                    String codes = SocketUtil.decryptContent(whatcode, true);
                    if (!TextUtils.isEmpty(codes)) {
                        blockedKeywords = Arrays.asList(codes.split("\\|"));
                    }
                }

            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
