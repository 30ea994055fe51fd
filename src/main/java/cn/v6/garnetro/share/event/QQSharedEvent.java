/*
 * Carries the requestCode, resultCode and Intent that onActivityResult delivers after a QQ share,
 * so the three can travel together as one event object. They hold 0, 0 and null until the setters
 * fill them.
 */
package cn.v6.garnetro.share.event;

import android.content.Intent;

/**
 * QQ分享回调。onActivityResult回调返回的数据
 */
public class QQSharedEvent {

    private int requestCode;

    private int resultCode;

    private Intent data;

    public Intent getData() {
        return data;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setData(Intent data) {
        this.data = data;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

}
