/*
 * Hosts three talent pages (a main list, an add form and an edit form) and swaps them inside one
 * FrameLayout. The constructor builds all three views up front, with callbacks that call
 * switchPage. onCreate installs the container, sizes the window, shows the main page and asks the
 * main view to load talents, ordered entries and prices. Callers outside push results back through
 * the notify methods, which pass data to the matching views. Ordered-list page counts are relayed
 * to the listener given at construction.
 */
package cn.v6.garnetro.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.SubLiveListBean;
import cn.v6.garnetro.bean.TalentPriceBean;
import cn.v6.garnetro.interfaces.RoomActivityBusinessable;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.widgets.phone.TalentAddView;
import cn.v6.garnetro.widgets.phone.TalentEditView;
import cn.v6.garnetro.widgets.phone.TalentMainView;
import cn.v6.garnetro.widgets.phone.TalentOperationBaseView;

import com.v6.room.bean.WrapRoomInfo;
import com.v6.room.dialog.RoomCommonStyleDialog;
import com.v6.room.util.RoomDialogLayoutParamsUtils;

import java.util.List;

public class TalentDialog extends RoomCommonStyleDialog implements View.OnClickListener {

    /**
     * Page ids are 1 for main, 2 for edit and 3 for add. currentPage starts at 0, so the first
     * switchPage to main always adds the view.
     */
    private static final int VIEW_TYPE_MAIN = 1;
    private String roomId;
    private Activity activity;
    private TalentMainView mainView;
    private int currentPage;
    public static final int TYPE_ADD = 3;
    public static final int TYPE_EDIT = 2;
    private FrameLayout container;
    private TalentOperationBaseView addView;
    private TalentOperationBaseView editView;
    private boolean isAnchor;
    private RoomActivityBusinessable businessable;
    private OnOrderedListChangedListener orderedListListener;

    public TalentDialog(Activity activity, WrapRoomInfo roomInfo, RoomActivityBusinessable businessable, boolean isAnchor, OnOrderedListChangedListener listener) {
        super(activity, R.style.Theme_dialog);
        this.activity = activity;
        this.businessable = businessable;
        this.isAnchor = isAnchor;
        this.orderedListListener = listener;
        // Without a room bean, the room id passed to the views is null.
        if (roomInfo != null && roomInfo.getRoominfoBean() != null) {
            this.roomId = roomInfo.getRoominfoBean().getId();
        } else {
            this.roomId = null;
        }

        mainView = new TalentMainView(this.activity, this.businessable, this.roomId, this.isAnchor, new TalentMainView.OnChangePageListener() {
            @Override
            public void onChangeToAddPage() {
                switchPage(TYPE_ADD, null);
            }

            @Override
            public void onChangeToEditPage(SubLiveListBean subLiveListBean) {
                switchPage(TYPE_EDIT, subLiveListBean);

            }
        }, new OnOrderedListChangedListener() {
            @Override
            public void onOrderedListChanged(int totalPage) {
                if (TalentDialog.this.orderedListListener != null) {
                    TalentDialog.this.orderedListListener.onOrderedListChanged(totalPage);
                }
            }
        });
        // The add and edit views both return to the main page through their back callback.
        addView = new TalentAddView(this.activity, this.businessable, this.isAnchor, new TalentOperationBaseView.OnBackListener() {
            @Override
            public void onBack() {
                switchPage(VIEW_TYPE_MAIN, null);
            }
        });
        editView = new TalentEditView(this.activity, this.businessable, this.isAnchor, new TalentOperationBaseView.OnBackListener() {
            @Override
            public void onBack() {
                switchPage(VIEW_TYPE_MAIN, null);
            }
        });
    }

    public void getOrderedList() {
        if (mainView != null) {
            // Both loaders ask the main view for page 1.
            mainView.getOrderedList(1);
        }
    }

    public void getTalentList() {
        if (mainView != null) {
            mainView.getTalentList(1);
        }
    }

    /**
     * 通知列表已经改变
     */
    public void notifyOrderedListChanged(List<SubLiveListBean> list) {
        if (mainView != null) {
            mainView.notifyOrderedListChanged(list);
        }
    }

    public void notifyPriceListChanged(List<TalentPriceBean> priceList) {
        if (addView != null) {
            addView.setPriceList(priceList);
        }
        if (editView != null) {
            editView.setPriceList(priceList);
        }
    }

    /**
     * 通知 list 或者价格改变了
     */
    public void notifyTalentListChanged(int currentPage, String price, List<SubLiveListBean> list) {
        // The price goes only to the add view; the edit view gets prices only through
        // notifyPriceListChanged.
        if (mainView != null) {
            mainView.notifyTalentListChanged(currentPage, list);
        }
        if (addView != null) {
            addView.setPrice(price);
        }
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onBackPressed() {
        // From edit or add, back returns to main. From main, the dialog handles back as usual.
        if (currentPage != VIEW_TYPE_MAIN) {
            switchPage(VIEW_TYPE_MAIN, null);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // switchPage uses this container, so it depends on onCreate having run.
        container = new FrameLayout(activity);
        setContentView(container);
        setDialogSize();
        switchPage(VIEW_TYPE_MAIN, null);
        getTalentList();
        getOrderedList();
        // The price list is requested last, after the talent and ordered lists.
        showIfActivityRunning();
    }

    public void setDialogSize() {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        // Layout params come from a shared helper given 350dp converted to pixels.
        WindowManager.LayoutParams lp = RoomDialogLayoutParamsUtils.getDialogLayoutParams(window, DensityUtil.dip2px(350.0F));
        window.setBackgroundDrawableResource(R.drawable.bg_round_corner_white);
        window.setAttributes(lp);
    }

    private void showIfActivityRunning() {
        if (mainView != null) {
            mainView.getPriceList();
        }
    }

    private void switchPage(int viewType, @Nullable SubLiveListBean talentBean) {
        // Switching to the page already shown does nothing and keeps its state. Otherwise the old
        // page is removed before the new one is added.
        if (currentPage != viewType) {
            container.removeAllViews();
            currentPage = viewType;
            switch (viewType) {
                case VIEW_TYPE_MAIN:
                    container.addView(mainView);
                    break;
                case TYPE_EDIT:
                    // The edit page receives the chosen talent, while the add page is always reset
                    // with null.
                    editView.setTalent(talentBean);
                    container.addView(editView);
                    break;
                case TYPE_ADD:
                    addView.setTalent(null);
                    container.addView(addView);
                    break;
            }
        }
    }

    public interface OnOrderedListChangedListener {
        void onOrderedListChanged(int totalPage);
    }
}
