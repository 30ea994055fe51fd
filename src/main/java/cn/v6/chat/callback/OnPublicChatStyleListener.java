/*
 * Callback a public-chat text styler uses to get the host's activity, user and room context, and
 * to obtain click spans for styled text.
 */
package cn.v6.chat.callback;

import android.app.Activity;
import android.text.style.ClickableSpan;

import androidx.annotation.NonNull;

/**
 * @ClassName OnPublicChatStyleListener
 * @Description: 设置公聊文本对象监听
 */
public interface OnPublicChatStyleListener {

    Activity getActivity();

    String getUid();

    String getRoomNameUid();

    boolean isMultiVideo();

    boolean isLoginUserInOwnRoom();

    SetClickableSpanListener getSetClickableSpanListener();

    /**
     * The two overloads build a span either from a type plus text or from text alone.
     */
    ClickableSpan onTypeClick(String type, String txt);

    ClickableSpan onTypeClick(String txt);

    void onClickFirstRechargeCongratlations(@NonNull String uid, @NonNull String nickname);
}
