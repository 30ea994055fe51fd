/*
 * DialogFragment base that uses a full-screen black no-title theme, makes the dialog window's
 * background transparent before the view is built, and gives subclasses a view-resizing helper
 * that uses the hosting activity.
 */
package cn.v6.garnetro.v6library.base;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import cn.v6.garnetro.v6library.utils.ViewUtil;

public class BaseDialogFragment extends DialogFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle takes effect only when called before the dialog is created, hence it is called
        // here in onCreate.
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        //透明背景
        Dialog d = getDialog();
        // getDialog() is null when the fragment is not shown as a dialog, so this line requires
        // dialog use.
        d.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    protected void resetViewSize(View[]views, int[][]sizes){
        // Passes both arrays unchanged to ViewUtil, with the hosting activity as the context.
        ViewUtil.resetViewSize(getActivity(),views,sizes);
    }
}
