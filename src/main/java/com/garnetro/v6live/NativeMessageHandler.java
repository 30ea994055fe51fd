/*
 * Handler bound to the given looper that keeps a reference to the manager but ignores every
 * message it receives.
 */
package com.garnetro.v6live;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class NativeMessageHandler extends Handler
{
    final NativeManager manager;

    NativeMessageHandler(NativeManager manager, Looper looper) {
        super(looper);
        this.manager = manager;
    }

    @Override
    public final void handleMessage(Message msg) {
    }
}
