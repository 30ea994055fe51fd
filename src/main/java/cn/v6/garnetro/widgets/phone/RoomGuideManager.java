/*
 * Shows room guide and hint bubbles as popups anchored above a given view, using two reusable
 * PopupWindows: the primary one holds a small hint or the new-happy view, and the secondary one
 * holds the big guide view. Views come from inflate-once caches held through weak references, so
 * an inflated view is reused while anything else still holds it. Each show method first closes
 * whatever either popup is displaying, so after a successful call only the popup it just opened is
 * visible. The context must be an Activity, since every show and dismiss path casts it.
 */
package cn.v6.garnetro.widgets.phone;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.v6library.utils.DensityUtil;

import java.lang.ref.WeakReference;

/**
 * 一个client最多弹两个
 * 一个主的,一个客的
 */
public class RoomGuideManager {
    /**
     * Created lazily by setPopupContent and reused, with its content view swapped per hint.
     */
    private PopupWindow primaryPopup;
    /**
     * Created only inside the big guide methods, with the big guide view as its content.
     */
    private PopupWindow secondaryPopup;

    public Context context;

    /**
     * Weak cache of the inflated small guide layout; a popup showing it keeps it reachable, so the
     * same instance keeps coming back.
     */
    private WeakReference<View> smallGuideRef;

    private WeakReference<View> bigGuideRef;

    private WeakReference<View> newHappyRef;

    /**
     * Only stores the context; no view is inflated and no popup is created until a show method
     * runs.
     */
    public RoomGuideManager(Context context) {
        this.context = context;
    }

    /**
     * Callers must run this before using primaryPopup, because it is the only place that field is
     * created.
     */
    private void setPopupContent(View view) {
        if (primaryPopup == null) {
            primaryPopup = new PopupWindow(view, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // An empty ColorDrawable gives the window a transparent background, so only the
            // content view's own background is seen.
            primaryPopup.setBackgroundDrawable(new ColorDrawable());
        } else {
            primaryPopup.setContentView(view);
        }
    }

    private View getSmallGuideView() {
        View view;
        // Inflates again when there is no cache yet or the weakly held view has been collected.
        if (smallGuideRef == null || smallGuideRef.get() == null) {
            view = View.inflate(context, R.layout.room_small_guide, null);
            // Wrap-content params are set on the detached view, since inflating with a null parent
            // attaches no layout params.
            view.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            smallGuideRef = new WeakReference<>(view);
        } else {
            view = smallGuideRef.get();
        }

        return view;
    }

    private View getNewHappyView() {
        View view;
        if (newHappyRef == null || newHappyRef.get() == null) {
            view = View.inflate(context, R.layout.popupwindow_new_happy, null);
            view.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            newHappyRef = new WeakReference<>(view);
        } else {
            view = newHappyRef.get();
        }

        return view;
    }


    /**
     * 消除已经弹起的popupwindow
     */
    public void dissMiss() {
        // Skipped while the activity is finishing, and the popups are kept rather than cleared, so
        // they can be reused by later show calls.
        if (primaryPopup != null && primaryPopup.isShowing()) {
            if (!((Activity)context).isFinishing()) {
                primaryPopup.dismiss();
            }
        }
        if (secondaryPopup != null && secondaryPopup.isShowing()) {
            if (!((Activity)context).isFinishing()) {
                secondaryPopup.dismiss();
            }
        }
    }

    /**
     * Dismisses without the finishing check and clears a field only if its popup was showing; a
     * popup that was hidden stays referenced.
     */
    public void onDestory(){
        if (primaryPopup != null && primaryPopup.isShowing()){
            primaryPopup.dismiss();
            primaryPopup=null;
        }
        if (secondaryPopup != null && secondaryPopup.isShowing()){
            secondaryPopup.dismiss();
            secondaryPopup=null;
        }
    }

    /**
     * 显示加油站提示
     */
    public boolean showGasStationHint(View v, boolean canHide) {
        // A zero width or height means the anchor has not been laid out yet, so false is returned
        // and the caller can try again later; the same check starts every show method.
        if (v.getWidth() == 0 || v.getHeight() == 0 || ((Activity)context).isFinishing()) {
            return false;
        }
        View view = getSmallGuideView();
        ImageView iv_img = (ImageView) view.findViewById(R.id.iv_prefix);
        TextView tv_desc = (TextView) view.findViewById(R.id.tv_des);
        iv_img.setImageResource(R.drawable.room_small_red_gasstaion);
        tv_desc.setText(context.getResources().getString(R.string.room_hint_gas));

        int vWidth = v.getWidth();
        int vHeight = v.getHeight();

        // Both popups are closed first so that only this hint is visible afterwards.
        if (secondaryPopup != null && secondaryPopup.isShowing()) {
            secondaryPopup.dismiss();
        }

        if (primaryPopup != null && primaryPopup.isShowing()) {
            primaryPopup.dismiss();
        }
        setPopupContent(view);

        // The background is set on every call because the small guide view is shared with the red
        // packet and video chat hints, which set their own backgrounds.
        view.setBackgroundResource(R.drawable.room_small_guide_gas);

        // When canHide is true, a touch outside the popup dismisses it.
        primaryPopup.setOutsideTouchable(canHide);// 是否消失

        // The content is measured before showing because a wrap-content popup has no size until it
        // is laid out, and the offsets below need that size.
        primaryPopup.getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int width = primaryPopup.getContentView().getMeasuredWidth();
        int height = primaryPopup.getContentView().getMeasuredHeight();
        // showAsDropDown starts below the anchor's bottom-left corner; the y offset moves the
        // popup up by its own height plus the anchor's, so its bottom meets the anchor's top, and
        // the x offset right-aligns it with a 5dp inset. With a 200x80 anchor, a 150x60 popup and
        // 5dp equal to 10px, xoff is 200-150-10 = 40 and yoff is -(60+80) = -140.
        primaryPopup.showAsDropDown(v, vWidth - width - DensityUtil.dip2px(
                5), -(height + vHeight));
        return true;
    }

    /**
     * 显示新欢乐提示
     */
    public boolean showNewHappyHint(View v, boolean canHide) {
        if (v.getWidth() == 0 || v.getHeight() == 0 || ((Activity)context).isFinishing()) {
            return false;
        }
        // The new-happy layout is shown as inflated, with no image, text or background set here.
        View view = getNewHappyView();

        int vWidth = v.getWidth();
        int vHeight = v.getHeight();

        if (secondaryPopup != null && secondaryPopup.isShowing()) {
            secondaryPopup.dismiss();
        }

        if (primaryPopup != null && primaryPopup.isShowing()) {
            primaryPopup.dismiss();
        }
        setPopupContent(view);

        primaryPopup.setOutsideTouchable(canHide);// 是否消失

        primaryPopup.getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int width = primaryPopup.getContentView().getMeasuredWidth();
        int height = primaryPopup.getContentView().getMeasuredHeight();
        // Same right-aligned placement above the anchor as the gas station hint.
        primaryPopup.showAsDropDown(v, vWidth - width - DensityUtil.dip2px(
                5), -(height + vHeight));
        return true;
    }

    private View getBigGuideView() {
        View view;
        if (bigGuideRef == null || bigGuideRef.get() == null) {
            view = View.inflate(context, R.layout.room_big_guide, null);
            view.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            bigGuideRef = new WeakReference<>(view);
        } else {
            view = bigGuideRef.get();
        }
        return view;
    }

    /**
     * 显示实时互动的新手指导图
     */
    public boolean showInterActiveGuide(View v, boolean canHide) {

        // The big guides use secondaryPopup rather than primaryPopup, but showing one still closes
        // the other.
        if (v.getWidth() == 0 || v.getHeight() == 0 ||  ((Activity)context).isFinishing()) {
            return false;
        }
        View view = getBigGuideView();
        ImageView iv_img = (ImageView) view.findViewById(R.id.iv_prefix);
        TextView tv_desc = (TextView) view.findViewById(R.id.tv_des);
        iv_img.setImageResource(R.drawable.room_big_interactive);
        tv_desc.setText(context.getResources().getString(R.string.room_guide_interactive));

        int vWidth = v.getWidth();
        int vHeight = v.getHeight();

        if (primaryPopup != null && primaryPopup.isShowing()) {
            primaryPopup.dismiss();
        }
        if (secondaryPopup != null && secondaryPopup.isShowing()) {
            secondaryPopup.dismiss();
        } else if (secondaryPopup == null) {
            secondaryPopup = new PopupWindow(view, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            secondaryPopup.setBackgroundDrawable(new ColorDrawable());
        }
        secondaryPopup.setOutsideTouchable(canHide);// 是否消失

        secondaryPopup.getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int width = secondaryPopup.getContentView().getMeasuredWidth();
        int height = secondaryPopup.getContentView().getMeasuredHeight();
        // Centres the popup over the anchor using integer division, so the result may be negative.
        // With a 100px anchor and a 150px popup, (100-150)/2 = -25, which moves the popup 25px
        // left of the anchor's left edge.
        int offsetX = (vWidth - width) / 2;
        int offsetY = -(height + vHeight);
        secondaryPopup.showAsDropDown(v, offsetX, offsetY);
        return true;
    }

    /**
     * 显示红包提示
     * **/
    public boolean showRedPacketHint(View v, boolean canHide) {
        // Uses the shared small guide view in primaryPopup, centred like the big guides instead of
        // right-aligned.
        if (v.getWidth() == 0 || v.getHeight() == 0 ||  ((Activity)context).isFinishing()) {
            return false;
        }
        //小的
        View view = getSmallGuideView();
        ImageView iv_img = (ImageView) view.findViewById(R.id.iv_prefix);
        TextView tv_desc = (TextView) view.findViewById(R.id.tv_des);
        iv_img.setImageResource(R.drawable.room_small_red_packet);
        tv_desc.setText(context.getResources().getString(R.string.room_hit_redpackt));
        int vWidth = v.getWidth();
        int vHeight = v.getHeight();

        if (secondaryPopup != null && secondaryPopup.isShowing()) {
            secondaryPopup.dismiss();
        }

        if (primaryPopup != null && primaryPopup.isShowing()) {
            primaryPopup.dismiss();
        }
        setPopupContent(view);

        // This background differs from the one used by the gas station and video chat hints.
        view.setBackgroundResource(R.drawable.room_small_guide);

        primaryPopup.setOutsideTouchable(canHide);// 是否消失

        primaryPopup.getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int width = primaryPopup.getContentView().getMeasuredWidth();
        int height = primaryPopup.getContentView().getMeasuredHeight();
        // With a 200px anchor and a 150px popup, (200-150)/2 = 25, so the popup starts 25px right
        // of the anchor's left edge.
        int offsetX = (vWidth - width) / 2;
        int offsetY = -(height + vHeight);
        primaryPopup.showAsDropDown(v, offsetX, offsetY);
        return true;
    }

    /**
     * 显示红包的引导界面
     */
    public boolean showRedPacketGuide(View v, boolean canHide) {
        // Same flow as showInterActiveGuide, with only the image and text changed on the shared
        // big guide view.
        if (v.getWidth() == 0 || v.getHeight() == 0 ||  ((Activity)context).isFinishing()) {
            return false;
        }
        View view = getBigGuideView();
        ImageView iv_img = (ImageView) view.findViewById(R.id.iv_prefix);
        TextView tv_desc = (TextView) view.findViewById(R.id.tv_des);
        iv_img.setImageResource(R.drawable.room_big_red_packet);
        tv_desc.setText(context.getResources().getString(R.string.room_guide_redpacket));
        int vWidth = v.getWidth();
        int vHeight = v.getHeight();

        if (primaryPopup != null && primaryPopup.isShowing()) {
            primaryPopup.dismiss();
        }
        if (secondaryPopup != null && secondaryPopup.isShowing()) {
            secondaryPopup.dismiss();
        } else if (secondaryPopup == null) {
            // Reached only if no big guide popup exists yet; otherwise the existing one and its
            // content view are reused.
            secondaryPopup = new PopupWindow(view, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            secondaryPopup.setBackgroundDrawable(new ColorDrawable());
        }
        secondaryPopup.setOutsideTouchable(canHide);// 是否消失

        secondaryPopup.getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int width = secondaryPopup.getContentView().getMeasuredWidth();
        int height = secondaryPopup.getContentView().getMeasuredHeight();
        int offsetX = (vWidth - width) / 2;
        int offsetY = -(height + vHeight);
        secondaryPopup.showAsDropDown(v, offsetX, offsetY);
        return true;
    }

    /**
     * Uses the same small-guide flow and right-aligned placement as the gas station hint, but with
     * text only.
     */
    public boolean showVideoChatHint(View viewParent, boolean canHide) {
        if (viewParent.getWidth() == 0 || viewParent.getHeight() == 0 || ((Activity)context).isFinishing()) {
            return false;
        }
        View view = getSmallGuideView();

        ImageView iv_img = (ImageView) view.findViewById(R.id.iv_prefix);
        TextView tv_desc = (TextView) view.findViewById(R.id.tv_des);
        // Hides the leading image on the shared small guide view, which leaves just the text.
        iv_img.setVisibility(View.GONE);
        tv_desc.setText(context.getResources().getString(R.string.pop_hint_tips));
        int vWidth = viewParent.getWidth();
        int vHeight = viewParent.getHeight();

        if (secondaryPopup != null && secondaryPopup.isShowing()) {
            secondaryPopup.dismiss();
        }

        if (primaryPopup != null && primaryPopup.isShowing()) {
            primaryPopup.dismiss();
        }
        setPopupContent(view);

        // Uses the same background as the gas station hint.
        view.setBackgroundResource(R.drawable.room_small_guide_gas);

        primaryPopup.setOutsideTouchable(canHide);// 是否消失

        primaryPopup.getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int width = primaryPopup.getContentView().getMeasuredWidth();
        int height = primaryPopup.getContentView().getMeasuredHeight();
        // Right-aligns the popup with a 5dp inset and places its bottom edge at the anchor's top
        // edge.
        primaryPopup.showAsDropDown(viewParent, vWidth - width - DensityUtil.dip2px(
                5), -(height + vHeight));
        return true;
    }
}
