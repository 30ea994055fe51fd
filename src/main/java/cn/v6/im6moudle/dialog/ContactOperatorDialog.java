/*
 * Confirmation dialog for one action on a contact: blacklisting, cancelling a follow, or
 * cancelling a kick. It shows the contact's avatar, name and room number, and picks the title,
 * message and confirm text by action. On confirm it dismisses itself, then starts the action
 * through the relationship manager or the hosting kick activity. It can be built from an activity
 * or a fragment; only the fragment form lets a cancel-follow show the fragment's loading dialog.
 */
package cn.v6.im6moudle.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.v6.im6moudle.activity.IM6RoomKickActivity;
import cn.v6.im6moudle.bean.ContactBean;
import cn.v6.im6moudle.fragment.ContactBaseFragment;
import cn.v6.im6moudle.manager.UserRelationshipManager;
import cn.v6.garnetro.v6library.base.BaseFragment;
import cn.v6.garnetro.v6library.utils.AutoDismissDialog;

import com.common.base.image.V6ImageView;
import com.example.im6moudle.R;

public class ContactOperatorDialog extends AutoDismissDialog {

    /**
     * Chooses both the texts shown and what the confirm button does.
     */
    public enum Action {
        BLACK, CANCEL_FOCUS, CANCEL_KICK
    }
    private BaseFragment fragment;
    /**
     * May be null; then the contact views keep their layout defaults and confirm runs no action.
     */
    private ContactBean.ContactUserBean contactUser; // 被操作的好友
    private Activity activity;
    private Action action;
    private TextView titleView;
    private V6ImageView avatarView;
    private TextView nameView;
    private TextView roomNumView;
    private TextView cancelView;
    private TextView confirmView;
    private TextView messageView;

    public ContactOperatorDialog(@Nullable ContactBean.ContactUserBean contactUser, @NonNull Activity
            activity, Action action) {
        super(activity, R.style.Theme_dialog);
        this.contactUser = contactUser;
        this.action = action;
        this.activity = activity;
    }

    /**
     * The fragment's context builds the dialog, and its activity is kept for resource lookups and
     * manager calls.
     */
    public ContactOperatorDialog(@Nullable ContactBean.ContactUserBean contactUser,@NonNull BaseFragment fragment, Action action) {
        super(fragment.getContext(), R.style.Theme_dialog);
        this.contactUser = contactUser;
        this.action = action;
        this.fragment = fragment;
        this.activity = fragment.getActivity();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_contact_operator);
        titleView = findViewById(R.id.tv_title);
        avatarView = findViewById(R.id.sdv_avatar);
        nameView = findViewById(R.id.tv_name);
        roomNumView = findViewById(R.id.tv_room_num);
        cancelView = findViewById(R.id.tv_cancel);
        confirmView = findViewById(R.id.tv_confirm);
        messageView = findViewById(R.id.tv_message);

        // The views are looked up first because initView writes to them.
        initView();
    }

    private void initView() {
        if (contactUser != null) {
            avatarView.setImageURI(contactUser.getPicuser());
            String aliasStr = contactUser.getAlias();
            String remarkName = contactUser.getRemark();
            // With a remark, the alias and the remark are each cut to 5 characters plus "..."; for
            // example, alias "abcdefgh" and remark "xy" give "abcde... (xy)".
            if (!TextUtils.isEmpty(remarkName)) {
                if (aliasStr.length() > 5) {
                    aliasStr = aliasStr.substring(0, 5) + "...";
                }

                if (remarkName.length() > 5) {
                    remarkName = remarkName.substring(0, 5) + "...";
                }
                aliasStr += " ("+remarkName + ")";
                nameView.setText(aliasStr);
            } else {
                // Without a remark, the alias alone may use up to 10 characters before "..." is
                // added.
                if (aliasStr.length() > 10) {
                    aliasStr = aliasStr.substring(0, 10) + "...";
                }
                nameView.setText(aliasStr);
            }
            roomNumView.setText(contactUser.getRid());
        }

        // All three texts stay empty if the action matches none of the branches, for example when
        // it is null.
        String title = "";
        String message = "";
        String confirmText = "";
        if (action == Action.BLACK) {
            title = activity.getResources().getString(R.string.text_black);
            message = activity.getResources().getString(R.string.text_black_msg);
            confirmText = activity.getResources().getString(R.string.text_black_sure);
        } else if (action == Action.CANCEL_FOCUS) {
            title = activity.getResources().getString(R.string.text_black);
            message = activity.getResources().getString(R.string.text_cancel_focus_msg);
            confirmText = activity.getResources().getString(R.string.text_cancel_focus_sure);
        } else if (action == Action.CANCEL_KICK) {
            title = activity.getResources().getString(R.string.text_kick_out);
            message = activity.getResources().getString(R.string.text_kick_out_msg);
            confirmText = activity.getResources().getString(R.string.text_kick_out_sure);
        }
        titleView.setText(title);
        messageView.setText(message);
        confirmView.setText(confirmText);
        cancelView.setText(R.string.text_cancel);
        cancelView.setTextColor(getContext().getResources().getColor(R.color.dialog_cancel_text));
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the action starts, so it closes whatever the
                // action's outcome.
                dismiss();
                if (action == Action.BLACK) {
                    if (activity != null && contactUser != null) {
                        // Blacklisting is handed to the manager with the contact's uid, with no
                        // loading dialog.
                        UserRelationshipManager.getInstance().addBlacklist(activity, contactUser.getUid());
                    }

                } else if (action == Action.CANCEL_FOCUS) {
                    // The loading dialog only appears when the dialog was built from a
                    // ContactBaseFragment; the activity constructor leaves fragment null.
                    if (activity != null && contactUser != null) {
                        // 显示进度条
                        if (null != fragment && fragment instanceof ContactBaseFragment){
                            ((ContactBaseFragment) fragment).showLoadingDialog(R.string.dialog_loading_text);
                        }
                        UserRelationshipManager.getInstance().cancelFocus(activity, contactUser.getUid());
                    }


                } else if (action == Action.CANCEL_KICK) {
                    if (activity != null && contactUser != null) {
                        // Cancelling a kick only runs when the host is IM6RoomKickActivity; from
                        // any other activity, confirm just closes the dialog.
                        if (activity instanceof IM6RoomKickActivity) {
                            ((IM6RoomKickActivity) activity).cancelKickUser(contactUser.getUid());
                        }
                    }
                }
            }
        });
    }
}
