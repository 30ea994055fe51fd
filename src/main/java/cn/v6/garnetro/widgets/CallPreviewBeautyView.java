/*
 * A RelativeLayout built entirely in code, holding one centered, full-size hint text; it draws no
 * beauty controls itself.
 */
package cn.v6.garnetro.widgets;

import android.content.Context;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.v6.garnetro.view.interfaces.CallPreviewDialogInterface;

/**
 * 连麦预览对话框的美颜页。美颜由推流端处理，这里只提示美颜已开启
 */
public class CallPreviewBeautyView extends RelativeLayout {

    private CallPreviewDialogInterface callPreviewDialogInterface;

    public CallPreviewBeautyView(@NonNull Context context) {
        super(context);
        TextView hintText = new TextView(context);
        hintText.setText("美颜已开启");
        hintText.setGravity(Gravity.CENTER);
        // MATCH_PARENT in both directions plus CENTER gravity keeps the hint in the middle of
        // whatever size the page is given.
        addView(hintText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setCallPreviewDialogInterface(CallPreviewDialogInterface callPreviewDialogInterface) {
        this.callPreviewDialogInterface = callPreviewDialogInterface;
    }
}
