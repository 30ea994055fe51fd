/*
 * A wrap-content popup whose only content is a TextView built in code. setText maps a
 * share-channel code to the prompt shown in it.
 */
package cn.v6.garnetro.widgets.phone;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * 开播页分享按钮上方的提示，文字随选中的分享渠道变化
 */
public class SharePromptPop extends PopupWindow {

    private final TextView textView;

    public SharePromptPop(Context context) {
        super(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textView = new TextView(context);
        setContentView(textView);
    }

    /**
     * @param type 1 微信 2 朋友圈 3 微博 4 QQ 5 QQ空间，其他不分享
     */
    public void setText(int type) {
        String name;
        // Example: type 3 shows 开播后分享到微博. Code 0, or any code outside 1–5, shows 开播后不分享 and
        // returns before the shared prefix is added.
        switch (type) {
            case 1:
                name = "微信好友";
                break;
            case 2:
                name = "朋友圈";
                break;
            case 3:
                name = "微博";
                break;
            case 4:
                name = "QQ好友";
                break;
            case 5:
                name = "QQ空间";
                break;
            default:
                textView.setText("开播后不分享");
                return;
        }
        textView.setText("开播后分享到" + name);
    }
}
