package cn.v6.multivideo.view;

import android.app.Dialog;

import androidx.fragment.app.DialogFragment;

/**
 * A DialogFragment whose dialog lets go of the fragment once its view is gone, so a dialog
 * message still queued after the fragment closes cannot keep it alive.
 */
public class NoleakDialogFragment extends DialogFragment {

    @Override
    public void onDestroyView() {
        Dialog dialog = getDialog();
        super.onDestroyView();
        if (dialog != null) {
            dialog.setOnCancelListener(null);
            dialog.setOnShowListener(null);
        }
    }
}
