/*
 * A two-item popup menu that reports which item was tapped to an optional listener and closes
 * itself after every tap. Each time it is shown through showAsDropDown or showAtLocation, it finds
 * the popup window's root view and sets the dim-behind flag, so the screen behind darkens by
 * dimAmount.
 */
package cn.v6.garnetro.user.popupwindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import cn.v6.garnetro.user.R;

public class FansCardMenuPopup extends PopupWindow {
    public static final int MENU_AUTO_RENEWAL  = 1;
    public static final int MENU_FANS_CARD_INTRODUCE = 2;

    public @interface MenuId {}

    private final WindowManager windowManager;
    /**
     * Fraction used for the dim-behind effect; it is set to 0.4 in the constructor and applied on
     * every show.
     */
    private float dimAmount;
    private OnMenuItemClickListener onItemClickListener;

    public FansCardMenuPopup(Context context) {
        super(context);
        View contentView = LayoutInflater.from(context).inflate(R.layout.fans_card_menu_popup, null);
        setContentView(contentView);

        dimAmount = .4f;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        setupPopupStyle();
        bindMenuClicks(contentView);
    }

    /**
     * Walks up from the content view to the popup window's root view. The depth depends on whether
     * a background is set and on the API level, where M and above add a wrapping layer. Any
     * exception, such as a null parent before the popup is shown, makes it return null.
     */
    public View getDecorView() {
        View view = null;
        try {
            if (getBackground() == null) {
                view =  Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? (View) getContentView().getParent() : getContentView();
            } else {
                view =  Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? (View) getContentView().getParent().getParent() : (View) getContentView().getParent();
            }
        } catch (Exception ignore) {
        }
        return view;
    }

    private void bindMenuClicks(View contentView) {
        contentView.findViewById(R.id.auto_renewal_manager).setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(MENU_AUTO_RENEWAL);
            }
            // Dismissal happens even when no listener is set.
            dismiss();
        });

        contentView.findViewById(R.id.fans_card_introduce).setOnClickListener(v -> {
            if (onItemClickListener != null) {
               onItemClickListener.onItemClick(MENU_FANS_CARD_INTRODUCE);
            }
            dismiss();
        });
    }

    public void setOnMenuItemClickListener (OnMenuItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        super.showAsDropDown(anchor, xoff, yoff, gravity);
        // The dim is applied after super's show because the root view only has window layout
        // params once the popup is attached.
        applyDimAmount(dimAmount);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        applyDimAmount(dimAmount);
    }

    private void setupPopupStyle() {
        // A background is always set here, so getDecorView takes its background branch unless the
        // background is later cleared.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setFocusable(true);
        setTouchable(true);
    }

    private void applyDimAmount(float dimAmount) {
        View decorView = getDecorView();
        if (decorView != null) {
            WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) decorView.getLayoutParams();
            // FLAG_DIM_BEHIND with dimAmount darkens everything behind the popup window; for
            // example, 0.4 gives a 40% dim.
            layoutParams.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            layoutParams.dimAmount = dimAmount;
            layoutParams.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR;
            // Pushes the changed params to the already-attached window; the whole step is skipped
            // when getDecorView returned null.
            windowManager.updateViewLayout(decorView, layoutParams);
        }
    }

    public interface OnMenuItemClickListener {
        void onItemClick(@MenuId int menuId);
    }
}
