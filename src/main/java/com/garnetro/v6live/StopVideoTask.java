/*
 * Calls stopVideoNativeWithCode on the static manager instance with the stored code, on whatever
 * thread runs it.
 */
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
        NativeManager.mInstance.stopVideoNativeWithCode(this.code);
    }
}
