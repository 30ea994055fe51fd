/*
 * Shows a dialog built from a layout with two controls. One routes to the create-fans-group screen
 * and then closes the dialog; the other only closes it.
 */
package cn.v6.im6moudle.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import cn.v6.router.launcher.V6Router;

import com.example.im6moudle.R;

/**
 * 提示可以创建粉丝群：去创建进入创建粉丝群页面，关闭则不处理
 */
public class IMCreateFansGroupDialogFragment extends DialogFragment {

    /**
     * Takes no arguments, so no Bundle is attached to the fragment.
     */
    public static IMCreateFansGroupDialogFragment newInstance() {
        return new IMCreateFansGroupDialogFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because DialogFragment places the returned view into the dialog
        // itself.
        View view = inflater.inflate(R.layout.dialog_im_create_fans_group, container, false);
        view.findViewById(R.id.tv_create_fans_group).setOnClickListener(v -> {
            // Navigation runs before dismiss, and requireActivity throws if the fragment is no
            // longer attached when the click arrives.
            V6Router.getInstance().build("/im6/im_create_fans_group_activity").navigation(requireActivity());
            dismiss();
        });
        view.findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
        return view;
    }
}
