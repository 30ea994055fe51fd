/*
 * Callbacks a public chat list uses to reach its host: handling taps on shareable items and
 * clickable spans, querying room mode flags, and opening entry or private dialogs.
 */
package com.v6.room.callback;

import cn.v6.garnetro.v6library.bean.UserInfoBean;

import com.v6.room.bean.H5VisibileEvent;

public interface PublicChatListener {

    /**
     * 点击可以分享的item
     */
    void onClickableShareItem();

    /**
     * 字符串的SpannableString点击后的处理
     */
    void onSetClickableSpan(UserInfoBean message, String uid);

    boolean isNewRadio();

    boolean isRadio();

    boolean isMultivideo();

    void onShowEnterRoomDialog(String content,String leftContent);

    H5VisibileEvent getH5VisibileEvent();

    boolean isKeyboardDisallow();

    void showPrivateDialog(UserInfoBean message);

}
