/*
 * Bottom sheet that shows the lottery benefits description, with a back button that closes it.
 * newInstance stores the requested height in the arguments. onStart, which runs once the dialog
 * exists, applies that height as both the sheet's height and its peek height.
 */
package cn.v6.dynamic.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import cn.v6.dynamic.R;
import cn.v6.garnetro.v6library.base.BaseBottomSheetDialogFragment;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class InitiateBenefitsDescriptionFragment extends BaseBottomSheetDialogFragment {

    /**
     * The height goes into layout params as-is, so it is in pixels.
     */
    public static InitiateBenefitsDescriptionFragment newInstance(int height) {
        InitiateBenefitsDescriptionFragment fragment = new InitiateBenefitsDescriptionFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("HEIGHT", height);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dynamic_fragment_initiate_benefits_description, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View view = requireView();
        //返回
        ImageView ivBack = view.findViewById(R.id.iv_back);
        // The back icon only dismisses the sheet.
        ivBack.setOnClickListener(v -> dismiss());

        TextView descrTv = view.findViewById(R.id.descrTv);
        descrTv.setText(getResources().getString(R.string.dynamic_lottery_description));
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        // Without a dialog, window or arguments, the sheet keeps its default size.
        if (dialog == null || dialog.getWindow() == null || getArguments() == null) {
            return;
        }

        // Looks up the Material bottom sheet container inside the dialog.
        FrameLayout layout = dialog.findViewById(cn.v6.dynamic.R.id.design_bottom_sheet);
        if (layout != null) {
            CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) layout.getLayoutParams();
            lp.height = getArguments().getInt("HEIGHT");
            layout.setLayoutParams(lp);
            BottomSheetBehavior<FrameLayout> behavior = BottomSheetBehavior.from(layout);
            // Equal height and peek height make the sheet open fully: newInstance(1200) gives a
            // sheet 1200 pixels tall that opens showing all 1200 pixels.
            behavior.setPeekHeight(getArguments().getInt("HEIGHT"));
        }
    }

}
