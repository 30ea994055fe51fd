package cn.v6.chat.impl

import cn.v6.garnetro.v6library.utils.LogUtils

import io.reactivex.functions.Action

// Logs when the lifecycle-bound subscription is disposed
internal val DoOnDisposeLogger = Action {
    // The tag is fixed, so every subscription using this action logs the same line.
    LogUtils.e("PrivateChatDialogHandleImpl", "doOnDispose()---")
}
