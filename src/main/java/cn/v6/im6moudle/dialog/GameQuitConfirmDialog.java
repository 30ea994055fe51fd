/*
 * Asks the user to confirm leaving a game. Cancel just closes the dialog; leave closes it and then
 * calls the optional listener with the tapped view.
 */
package cn.v6.im6moudle.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.example.im6moudle.R;

public class GameQuitConfirmDialog extends Dialog {

    private View.OnClickListener leaveListener;

    public GameQuitConfirmDialog(@NonNull Context context, View.OnClickListener leaveListener) {
        super(context, R.style.Theme_dialog);
        this.leaveListener = leaveListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_game_quit_confirm);
        TextView cancel = findViewById(R.id.tv_cancel);
        TextView leave = findViewById(R.id.tv_leave);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        leave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismiss runs before the listener, so the dialog is already closing when the
                // listener acts.
                dismiss();
                if (null != leaveListener) {
                    leaveListener.onClick(v);
                }
            }
        });
    }
}
