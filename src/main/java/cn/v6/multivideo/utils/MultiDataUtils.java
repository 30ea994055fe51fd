/*
 * Turns a room's user list into the fixed-size, seat-ordered list of MultiCallBean held by a
 * MultiOperatorBean, and works out the current user's call state string. getCallBeans (from a
 * config bean) and reSetCallBeans (from a raw user list) both split users by flag, build one bean
 * per online user, then walk seats 1 to N, with N from getSeatCount, filling empty seats with
 * blank beans and finally reordering PK layouts. The getCallStatus variants map a matching user's
 * flag to "1" offline, "2" online or "0" otherwise.
 */
package cn.v6.multivideo.utils;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import cn.v6.multivideo.bean.MultiCallBean;
import cn.v6.multivideo.bean.MultiCallConfigBean;
import cn.v6.multivideo.bean.MultiLayoutBean;
import cn.v6.multivideo.bean.MultiOperatorBean;
import cn.v6.garnetro.v6library.bean.MultiUserBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 多人连麦数据处理工具类
 */
public class MultiDataUtils {
    /**
     * Flag values compared against MultiUserBean.getFlag(); the same strings are returned as call
     * states.
     */
    public final static String ONLINE = "2";
    public static final String OFFLINE = "1";
    public static final String NORMAL = "0";

    /**
     * Blind date gives 3, or 6 when getF() is a TypePk; make-friend gives 4, or 8 with TypePk;
     * TypeMakeFriend7 gives 7; any other type, or null, gives 3.
     */
    private static int getSeatCount(MultiRoomType roomType) {
        int seatCount = 3;
        if (roomType != null) {
            if (roomType instanceof MultiRoomType.TypeBlindData) {
                if (roomType.getF() instanceof MultiTypeFunction.TypePk) {
                    seatCount = 6;
                } else {
                    seatCount = 3;
                }
            } else if (roomType instanceof MultiRoomType.TypeMakeFriend) {
                if (roomType.getF() instanceof MultiTypeFunction.TypePk) {
                    seatCount = 8;
                } else {
                    seatCount = 4;
                }
            } else if (roomType instanceof MultiRoomType.TypeMakeFriend7) {
                seatCount = 7;
            }
        }
        return seatCount;
    }

    /**
     * Rebuilds operatorBean's call bean list in place; myUid and roomId go into every bean, blank
     * ones included.
     */
    public static void getCallBeans(MultiCallConfigBean multiCallConfigBean, MultiOperatorBean operatorBean, String channel, String myUid, String roomId, MultiRoomType roomType) {

        //离线列表
        operatorBean.setOfflineList(getofflineList(multiCallConfigBean.getUserlist()));

        // State is "2" if any user's uid equals channel, else "0"; this path never yields offline.
        String callState = getCallStatusByConfig(multiCallConfigBean.getUserlist(), channel);

        //在线列表
        operatorBean.setOnLineList(multiCallConfigBean.getUserlist());
        List<MultiCallBean> callBeanList = operatorBean.getCallBeans();

        List<MultiUserBean> onLineLists = operatorBean.getOnLineList();
        List<MultiCallBean> tempList = new ArrayList<>();

        // Cleared in place, so anything holding this list sees the new contents.
        callBeanList.clear();
        for (int i = 0; i < onLineLists.size(); i++) {
            // Filled beans copy channel, flvtitle, layout and uploadip from the config; the blank
            // seats below get none of these.
            MultiCallBean callBean = getDefaultCallBean(multiCallConfigBean);
            callBean.setUid(myUid);
            callBean.setMultiUserBean(onLineLists.get(i));
            callBean.setCallState(callState);
            callBean.setRoomTitle(roomId);
            tempList.add(callBean);
        }

        int onLineCount = getSeatCount(roomType);

        //按座位号排列，空位补默认数据
        for (int k = 0; k < onLineCount; k++) {
            MultiCallBean callBean1 = null;
            for (MultiCallBean item : tempList) {
                if (item != null && (parseIntSafe(item.getMultiUserBean().getSeat()) - 1 == k)) {
                    callBean1 = item;
                }
            }
            if (callBean1 != null) {
                callBeanList.add(callBean1);
            } else {
                callBean1 = new MultiCallBean();
                callBean1.setCallState(callState);
                callBean1.setRoomTitle(roomId);
                callBean1.setUid(myUid);
                MultiUserBean multiUserBean = new MultiUserBean();
                callBean1.setMultiUserBean(multiUserBean);
                callBeanList.add(callBean1);
            }
        }

        // roomType must be non-null here. Blind date PK with 6 seats: order 1,2,3,4,5,6 becomes
        // 1,4,2,3,5,6. Make-friend PK with 8 seats: it becomes 1,2,5,6,3,4,7,8. The seat counts
        // above guarantee these indexes exist.
        if (roomType.getF() instanceof MultiTypeFunction.TypePk) {
            if (roomType instanceof MultiRoomType.TypeBlindData) {
                MultiCallBean callBean1 = callBeanList.get(3);
                callBeanList.set(3, callBeanList.get(2));
                callBeanList.set(2, callBeanList.get(1));
                callBeanList.set(1, callBean1);
            } else if (roomType instanceof MultiRoomType.TypeMakeFriend) {
                MultiCallBean callBean1 = callBeanList.get(2);
                MultiCallBean callBean2 = callBeanList.get(3);
                callBeanList.set(2, callBeanList.get(4));
                callBeanList.set(3, callBeanList.get(5));
                callBeanList.set(4, callBean1);
                callBeanList.set(5, callBean2);
            }
        }
    }

    /**
     * Same build as getCallBeans, but only users flagged "2" get seats, each bean takes its
     * channel from its user and a new layout carrying bitRate, and the state comes from
     * getCallStatus using channel or WeChat.
     */
    public static void reSetCallBeans(@NonNull List<MultiUserBean> onLineList, MultiOperatorBean operatorBean, String channel, String myUid, String roomId, MultiRoomType roomType, String bitRate, String WeChat) {
        //离线列表
        operatorBean.setOfflineList(getofflineList(onLineList));
        operatorBean.setOnLineList(getOnlineList(onLineList));

        List<MultiCallBean> callBeanList = operatorBean.getCallBeans();
        List<MultiUserBean> onLineLists = operatorBean.getOnLineList();

        List<MultiCallBean> callBeanLists = new ArrayList<>();
        callBeanList.clear();
        // Worked out from the full list, so an offline entry for the current user still yields
        // "1".
        String callStatus = getCallStatus(onLineList, channel, WeChat);

        for (MultiUserBean multiUserBean : onLineLists) {
            MultiCallBean callBean = new MultiCallBean();
            MultiLayoutBean multiLayoutBean = new MultiLayoutBean();
            MultiLayoutBean.MultiPlBean multiPlBean = new MultiLayoutBean.MultiPlBean();
            // bitRate must be a decimal integer string, since Integer.parseInt throws otherwise;
            // with no online users it is never parsed.
            multiPlBean.setBitrate(Integer.parseInt(bitRate));
            multiLayoutBean.setLive(multiPlBean);
            callBean.setLayout(multiLayoutBean);
            callBean.setUid(myUid);
            callBean.setMultiUserBean(multiUserBean);
            callBean.setChannel(multiUserBean.getChannel());
            callBean.setCallState(callStatus);
            callBean.setRoomTitle(roomId);
            callBeanLists.add(callBean);
        }

        int onLineCount = getSeatCount(roomType);
        // Same seat filling as getCallBeans: the last match per seat wins, unplaced users are
        // dropped and blanks fill the rest.
        for (int i = 0; i < onLineCount; i++) {
            MultiCallBean callBean = null;
            for (MultiCallBean item : callBeanLists) {
                if (item != null && (parseIntSafe(item.getMultiUserBean().getSeat()) - 1 == i)) {
                    callBean = item;
                }
            }
            if (callBean != null) {
                callBeanList.add(callBean);
            } else {
                callBean = new MultiCallBean();
                callBean.setCallState(callStatus);
                callBean.setRoomTitle(roomId);
                callBean.setUid(myUid);
                MultiUserBean multiUserBean = new MultiUserBean();
                callBean.setMultiUserBean(multiUserBean);
                callBeanList.add(callBean);
            }
        }

        //pk 交换位置
        if (roomType.getF() instanceof MultiTypeFunction.TypePk) {
            if (roomType instanceof MultiRoomType.TypeBlindData) {
                MultiCallBean callBean1 = callBeanList.get(3);
                callBeanList.set(3, callBeanList.get(2));
                callBeanList.set(2, callBeanList.get(1));
                callBeanList.set(1, callBean1);
            } else if (roomType instanceof MultiRoomType.TypeMakeFriend) {
                MultiCallBean callBean1 = callBeanList.get(2);
                MultiCallBean callBean2 = callBeanList.get(3);
                callBeanList.set(2, callBeanList.get(4));
                callBeanList.set(3, callBeanList.get(5));
                callBeanList.set(4, callBean1);
                callBeanList.set(5, callBean2);
            }
        }
    }

    /**
     * Any parse failure, null included, gives 0, which never matches a seat index in the loops
     * above.
     */
    private static int parseIntSafe(String str) {
        try {
            return Integer.parseInt(str);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Keeps users whose flag is exactly "2", in list order; the constant is the receiver, so null
     * flags are just skipped.
     */
    public static List<MultiUserBean> getOnlineList(List<MultiUserBean> list) {
        List<MultiUserBean> onlineLists = new ArrayList<>();
        for (MultiUserBean item : list) {
            if (ONLINE.equals(item.getFlag())) {
                onlineLists.add(item);
            }
        }
        return onlineLists;
    }

    /**
     * Same filter for flag "1".
     */
    public static List<MultiUserBean> getofflineList(List<MultiUserBean> list) {
        List<MultiUserBean> offlineList = new ArrayList<>();
        for (MultiUserBean item : list) {
            if (OFFLINE.equals(item.getFlag())) {
                offlineList.add(item);
            }
        }
        return offlineList;
    }

    /**
     * Copies only the connection fields; the caller sets uid, user, call state and room title.
     */
    public static MultiCallBean getDefaultCallBean(MultiCallConfigBean bean) {
        MultiCallBean callBean = new MultiCallBean();
        callBean.setChannel(bean.getChannel());
        callBean.setFlvtitle(bean.getFlvtitle());
        callBean.setLayout(bean.getLayout());
        callBean.setUploadip(bean.getUploadip());
        return callBean;
    }

    /**
     * 返回 我是否在线，是否离线
     */
    public static String getCallStatus(List<MultiUserBean> list, String channel, String WeChat) {
        // The first entry whose uid equals channel or WeChat decides; later duplicates are
        // ignored, and no match gives "0".
        for (MultiUserBean item : list) {
            if (item.getUid().equals(channel) || item.getUid().equals(WeChat)) {
                if (OFFLINE.equals(item.getFlag())) {
                    return "1";
                } else if (ONLINE.equals(item.getFlag())) {
                    return "2";
                } else {
                    return "0";
                }
            }
        }
        return "0";
    }

    /**
     * 返回 我是否在线配置文件
     */
    public static String getCallStatusByConfig(List<MultiUserBean> list, String channel) {
        String callStatus = "0";
        // Only presence is checked, not the flag.
        for (MultiUserBean item : list) {
            if (item.getUid().equals(channel)) {
                return "2";
            }
        }
        return callStatus;
    }

    /**
     * 返回 我是否在线
     */
    public static String getCallStatusByMic(List<MultiCallBean> callBeans, String channel, String WeChat) {
        String callStatus = "0";
        // Blank seats have an empty uid and are skipped, so only seated users can match; the first
        // match decides.
        for (MultiCallBean callBean : callBeans) {
            if (callBean == null || callBean.getMultiUserBean() == null) {
                continue;
            }

            MultiUserBean item = callBean.getMultiUserBean();
            String tempChannel = item.getUid();
            if (TextUtils.isEmpty(tempChannel)) {
                continue;
            }
            if (tempChannel.equals(channel) || tempChannel.equals(WeChat)) {
                if (OFFLINE.equals(item.getFlag())) {
                    callStatus = "1";
                } else if (ONLINE.equals(item.getFlag())) {
                    callStatus = "2";
                } else {
                    callStatus = "0";
                }
                return callStatus;
            }
        }
        return callStatus;
    }

    /**
     * Starts from the seat list as in the three-argument version, then the user list may override
     * it. A matching user flagged "1" or "2" wins outright; a match with another flag stops the
     * search and keeps the seat result. Example: the seat says "2" and the user list says "1", so
     * the result is "1".
     */
    public static String getCallStatusByMic(List<MultiCallBean> callBeans, List<MultiUserBean> userBeanList, String channel, String WeChat) {
        String peerState = "0";
        for (MultiCallBean callBean : callBeans) {
            if (callBean == null || callBean.getMultiUserBean() == null) {
                continue;
            }

            MultiUserBean item = callBean.getMultiUserBean();
            String tempChannel = item.getUid();
            if (TextUtils.isEmpty(tempChannel)) {
                continue;
            }
            if (tempChannel.equals(channel) || tempChannel.equals(WeChat)) {
                if (OFFLINE.equals(item.getFlag())) {
                    peerState = "1";
                } else if (ONLINE.equals(item.getFlag())) {
                    peerState = "2";
                } else {
                    peerState = "0";
                }
                break;
            }
        }

        for (MultiUserBean item : userBeanList) {
            if (item.getUid().equals(channel) || item.getUid().equals(WeChat)) {
                if (OFFLINE.equals(item.getFlag())) {
                    return "1";
                } else if (ONLINE.equals(item.getFlag())) {
                    return "2";
                } else {
                    break;
                }
            }
        }
        return peerState;
    }
}
