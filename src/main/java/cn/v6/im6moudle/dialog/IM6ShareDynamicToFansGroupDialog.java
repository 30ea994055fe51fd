/*
 * Asks whether to share a dynamic to a group. On the right button it dismisses and sends that
 * dynamic to targetId through ShareToImRequest. The constructor stores the ids, creates the
 * request object and sets the activity as owner. onCreate then rewires the inherited right button.
 * The third prompt string passed to the parent is empty.
 */
package cn.v6.im6moudle.dialog;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.NonNull;

import cn.v6.im6moudle.bean.ShareToImBean;
import cn.v6.im6moudle.bean.ShareTypeMessage;
import cn.v6.im6moudle.request.ShareToImRequest;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;

import com.example.im6moudle.R;

/**
 * Describe 发送动态到群 dialog
 * 提示内容 ：确认是否发送消息
 * 最右边：是
 */
public class IM6ShareDynamicToFansGroupDialog extends GroupAskDialog {

    String targetId;
    private String dynamicId;

    String shareContent;

    private ShareToImRequest shareRequest;

    public IM6ShareDynamicToFansGroupDialog(@NonNull Activity context, @NonNull String targetId, @NonNull String dynamicId, @NonNull String shareContent) {
        super(context, context.getResources().getString(R.string.are_you_sure_to_share_dynamic),
                context.getResources().getString(R.string.be_sure), "");
        this.targetId = targetId;
        this.dynamicId = dynamicId;
        this.shareContent = shareContent;
        shareRequest = new ShareToImRequest();
        // Makes the activity readable later through getOwnerActivity().
        this.setOwnerActivity(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set after super.onCreate, so this listener replaces any click listener the parent put on
        // the same button.
        mRightButton.setOnClickListener(v -> {
            this.dismiss();
            ShareTypeMessage shareTypeMessage = new ShareTypeMessage(dynamicId);
            ShareToImBean shareToImBean = new ShareToImBean(shareTypeMessage, targetId);
            // dynamicId serves as both the message content id and the message id.
            shareToImBean.setMsgId(dynamicId);
            // The callback receives this dialog itself, which is already dismissed at this point.
            shareRequest.shareToIm(shareToImBean, new ObserverCancelableImpl<>(new ShareDynamicToFansGroupCallback(IM6ShareDynamicToFansGroupDialog.this)));
        });

    }
}
