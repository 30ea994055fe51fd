/*
 * Static helpers that turn a live room into share inputs: a ShareTarget from the room's alias and
 * user picture, a ShareContentSource keyed by the room id, and a ShareMsgBean that merges a target
 * with content from the server.
 */
package cn.v6.garnetro.share;

import android.text.TextUtils;

import cn.v6.garnetro.share.event.ShareContentSource;
import cn.v6.garnetro.share.event.ShareTarget;
import cn.v6.garnetro.v6library.bean.ShareContentsBean;
import cn.v6.garnetro.v6library.bean.ShareMsgBean;

import com.v6.room.bean.WrapRoomInfo;

import org.jetbrains.annotations.NotNull;

public class ShareUtils {

    private ShareUtils() {
    }

    public static ShareTarget convert2Target(WrapRoomInfo room) {
        ShareTarget target = new ShareTarget();
        target.setPrefix(room.getRoominfoBean().getAlias());
        target.setPic(room.getRoominfoBean().getUoption().getPicuser());
        return target;
    }

    /**
     * The content is the target prefix in curly quotes followed by the server text, so prefix Ann
     * and text " is live" give “Ann” is live. A non-empty server cover takes priority over the
     * target picture, and TextUtils.isEmpty treats null and empty alike.
     */
    public static ShareMsgBean getShareMsg(ShareTarget target, ShareContentsBean shareContentBean) {
        ShareMsgBean shareMsg = new ShareMsgBean();
        shareMsg.setAppName("石榴秀场直播");

        shareMsg.setContent("“" + target.getPrefix() + "”" + shareContentBean.getContents());

        if (!TextUtils.isEmpty(shareContentBean.getShareCover())) {
            shareMsg.setPicUrl(shareContentBean.getShareCover());
        } else {
            shareMsg.setPicUrl(target.getPic());
        }

        shareMsg.setTargetUrl(shareContentBean.getShareUrl());
        shareMsg.setTitle(shareContentBean.getTitle());
        return shareMsg;
    }

    /**
     * The first argument is fixed to "1" and the last is left empty; only page and the room id
     * vary.
     */
    public static ShareContentSource getSource(@NotNull WrapRoomInfo info, String page) {
        return new ShareContentSource(
                "1", page,
                info.getRoominfoBean().getId(),
                ""
        );
    }


}
