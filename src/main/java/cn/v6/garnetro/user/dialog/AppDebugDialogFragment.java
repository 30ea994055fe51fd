/*
 * Inflates the debug dialog binding and fills its single text view once in onCreateView. The
 * values are not refreshed while the dialog stays open.
 */
package cn.v6.garnetro.user.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import cn.v6.garnetro.user.databinding.DialogFragmentAppDebugBinding;
import cn.v6.garnetro.v6library.utils.AppInfoUtils;
import cn.v6.garnetro.v6library.utils.ChannelUtil;

/**
 * 调试信息：版本、渠道、设备uuid
 */
public class AppDebugDialogFragment extends DialogFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because DialogFragment adds the returned root to its dialog window
        // itself.
        DialogFragmentAppDebugBinding binding = DialogFragmentAppDebugBinding.inflate(inflater, container, false);
        // The three values are joined with newlines, giving text of the form "version: …",
        // "channel: …", "uuid: …" on separate lines.
        binding.tvDebugInfo.setText("version: " + AppInfoUtils.getAppVersFion()
                + "\nchannel: " + ChannelUtil.getChannelNum()
                + "\nuuid: " + AppInfoUtils.getUUID());
        return binding.getRoot();
    }
}
