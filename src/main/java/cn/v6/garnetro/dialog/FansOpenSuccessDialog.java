/*
 * Centered, full-width dialog confirming an opened fans card, built on AutoDismissDialog. onCreate
 * sizes the window, wires the confirm button to dismiss, and draws the card badge from cardInfo.
 */
package cn.v6.garnetro.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.v6.garnetro.R;
import cn.v6.garnetro.v6library.bean.FansCardChatBean;
import cn.v6.garnetro.v6library.utils.AutoDismissDialog;
import cn.v6.garnetro.v6library.utils.BitmapUtils;
import cn.v6.garnetro.v6library.widget.DraweeTextView;

public class FansOpenSuccessDialog extends AutoDismissDialog {


    private TextView confirmButton;
    private DraweeTextView fansImage;
    /**
     * Card data from the constructor; may be null.
     */
    private FansCardChatBean cardInfo;

    public FansOpenSuccessDialog(@NonNull Context context, FansCardChatBean cardInfo) {
        super(context, R.style.OutClose_NoTitle_Dialog);
        this.cardInfo = cardInfo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_fans_open_layout);
        Window dialogWindow = this.getWindow();
        // Without a window onCreate returns here, so the button and the badge are never set up.
        if (dialogWindow == null) {
            return;
        }
        //对话框显示的位置信息
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        dialogWindow.setAttributes(lp);
        confirmButton = findViewById(R.id.tv_bottom_button);
        fansImage = findViewById(R.id.iv_fans_img);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // A null cardInfo leaves the badge view as laid out; otherwise its content, rank and fbbg
        // background are passed to BitmapUtils.
        if (cardInfo != null) {
            BitmapUtils.setFansCradView(fansImage, cardInfo.getContent(), cardInfo.getRank(), cardInfo.getFbbg());

        }

    }
}
