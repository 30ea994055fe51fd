/*
 * Shows a confirmation dialog for one song entry and, on confirm, sends a song request through the
 * room activity's chat socket. It is opened with show(bean), which creates the views through the
 * dialog's first show, resets the mystery toggle and fills name, note and price from the bean. The
 * confirm handler later reads fields back from that stored bean. The toggle state is one field
 * shared by show, the toggle click and the confirm click.
 */
package cn.v6.garnetro;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.v6.garnetro.bean.SubLiveListBean;
import cn.v6.garnetro.interfaces.RoomActivityBusinessable;
import cn.v6.garnetro.v6library.utils.AutoDismissDialog;

public class TalentConfirmDialog extends AutoDismissDialog {

    /**
     * Flipped by each tap on tvMysteryMan, reset to false by every show(bean), and sent as "1" or
     * "0" when the request is confirmed.
     */
    private boolean mysteryChecked;

    private TextView tvMysteryMan;

    private TextView tvPrice;

    private TextView tvNote;

    private TextView tvName;

    /**
     * Entry stored by show(bean) and read back by the confirm handler to build the request.
     */
    private SubLiveListBean talent;

    private Context context;

    private RoomActivityBusinessable roomActivity;

    public TalentConfirmDialog(@NonNull Context context, RoomActivityBusinessable roomActivity) {
        super(context, R.style.Theme_dialog);
        this.context = context;
        this.roomActivity = roomActivity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_talent_confirm);

        TextView tvCancel = this.findViewById(R.id.tv_cancel);
        TextView tvConfirm = this.findViewById(R.id.tv_confirm);
        tvMysteryMan = this.findViewById(R.id.tv_mystery_man);
        tvPrice = this.findViewById(R.id.tv_price);
        tvNote = this.findViewById(R.id.tv_note);
        tvName = this.findViewById(R.id.tv_name);

        tvMysteryMan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mysteryChecked = !mysteryChecked;
                // The left drawable is swapped to match the new flag, so the icon reflects the
                // current choice.
                tvMysteryMan.setCompoundDrawablesWithIntrinsicBounds(
                        mysteryChecked ? R.drawable.ic_talent_mystery_checked :
                                R.drawable.ic_talent_mystery_normal, 0, 0, 0);
            }
        });

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each field falls back to an empty string when null or empty, so setSong never
                // receives null for these values.
                String songName = !TextUtils.isEmpty(talent.getMscName()) ? talent.getMscName() : "";
                String singType = !TextUtils.isEmpty(talent.getMscFirst()) ? talent.getMscFirst() : "";
                String singerId = !TextUtils.isEmpty(talent.getUid()) ? talent.getUid() : "";
                String songId = !TextUtils.isEmpty(talent.getMid()) ? talent.getMid() : "";
                String coin6 = !TextUtils.isEmpty(talent.getCoin6()) ? talent.getCoin6() : "";
                // Without a room activity or chat socket nothing is sent, but the dialog still
                // closes below.
                if (roomActivity != null && roomActivity.getChatSocket() != null) {
                    roomActivity.getChatSocket().setSong(songName, singType, "", singerId, songId,
                            coin6, mysteryChecked ? "1" : "0");
                }
                dismiss();
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void show(SubLiveListBean bean) {
        // super.show() must come first: the first show runs onCreate, which looks up the views, so
        // touching tvMysteryMan or tvName earlier would hit null fields.
        super.show();
        // Reset so that a toggle left on from an earlier opening does not carry over to this
        // entry.
        mysteryChecked = false;
        tvMysteryMan.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_talent_mystery_normal, 0, 0, 0);
        this.talent = bean;
        tvName.setText(bean.getMscName());
        tvNote.setText(bean.getMscFirst());
        tvPrice.setText(context.getString(R.string.talent_price_1, bean.getCoin6()));
    }
}
