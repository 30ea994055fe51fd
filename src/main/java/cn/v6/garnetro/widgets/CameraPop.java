/*
 * A popup with two text options. Tapping one reports index 1 or 2 to a callback and then dismisses
 * the popup. The content view, size, transparent background and outside-touch setting are applied
 * only when a callback is given. With a null callback none of these is applied, and taps do
 * nothing.
 */
package cn.v6.garnetro.widgets;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.v6.garnetro.R;

public class CameraPop extends PopupWindow implements View.OnClickListener {

    private View contentView;
    private CameraPopCallback callback;
    private final TextView firstButton;
    private final TextView secondButton;

    public CameraPop(LayoutInflater inflater, CameraPopCallback callback, int width, int height, String param1, String param2) {
        contentView = inflater.inflate(R.layout.pop_camera, null);
        firstButton = (TextView) contentView.findViewById(R.id.param1);
        secondButton = (TextView) contentView.findViewById(R.id.param2);
        firstButton.setOnClickListener(this);
        secondButton.setOnClickListener(this);
        firstButton.setText(param1);
        secondButton.setText(param2);
        this.callback = callback;
        // These settings are all skipped when the callback is null, as is the content view.
        if (callback != null) {
            setContentView(contentView);
            setWidth(width);
            setHeight(height);
            setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            setOutsideTouchable(true);
        }
    }

    @Override
    public void onClick(View v) {
        // With no callback, a tap returns early and the popup is not dismissed.
        if (callback == null)
            return;
        int viewId = v.getId();
        // The param1 view sends 1 and the param2 view sends 2. A click from any other view still
        // dismisses the popup.
        if (viewId == R.id.param1) {
            callback.performclick(1);
        } else if (viewId == R.id.param2) {
            callback.performclick(2);

        }
        dismiss();
    }

    public interface CameraPopCallback {
        void performclick(int index);
    }
}
