package com.garnetro.v6live;

final class StopVideoTask implements Runnable
{
    final int code;

    StopVideoTask(int code) {
        super();
        this.code = code;
    }

    @Override
    public final void run() {
        final String tag = NativeManager.TAG;
        // Forwards the stored code to the singleton, on whatever thread runs this task.
        NativeManager.mInstance.stopVideoNativeWithCode(this.code);
    }
}
