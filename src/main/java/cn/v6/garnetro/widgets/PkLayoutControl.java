/*
 * A FrameLayout subclass adding no behaviour; the two-argument constructor lets layouts inflate it
 * from XML.
 */
package cn.v6.garnetro.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 房间内放 PK 视图的容器
 */
public class PkLayoutControl extends FrameLayout {

    public PkLayoutControl(Context context) {
        super(context);
    }

    public PkLayoutControl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
