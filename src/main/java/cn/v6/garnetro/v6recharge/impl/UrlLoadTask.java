/*
 * Runnable, posted to the UI thread, that loads the stored URL into the listener's web view.
 */
package cn.v6.garnetro.v6recharge.impl;

class UrlLoadTask implements Runnable {
    final PayUrlInterceptListener listener;
    final String url;

    UrlLoadTask(PayUrlInterceptListener listener, String url) {
        this.listener = listener;
        this.url = url;
    }

    @Override
    public void run() {
        listener.view.loadUrl(url);
    }
}
