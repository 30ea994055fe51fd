/*
 * Pairs an Android header View with an int position so both can be passed around together; the
 * setters store the given values as they are.
 */
package cn.v6.garnetro.bean.radio;

import android.view.View;

public class RadioOverlayHeadBean {
    private View mHeadView;
    private int mHeadViewPosition;

    public View getHeadView() {
        return mHeadView;
    }

    public int getHeadViewPosition() {
        return mHeadViewPosition;
    }

    public void setHeadView(View mHeadView) {
        this.mHeadView = mHeadView;
    }

    public void setHeadViewPosition(int mHeadViewPosition) {
        this.mHeadViewPosition = mHeadViewPosition;
    }


}
