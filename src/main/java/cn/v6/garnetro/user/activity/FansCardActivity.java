/*
 * Shows the user's fan cards and lets them choose how the badge is displayed: closed, visible
 * everywhere, or visible in the room. On create it builds the views and fetches the card data.
 * Each successful fetch is stored in myFansCard, and updateView then syncs the radio group, header
 * badge and list from its status. Radio taps and row actions send set or delete requests. A
 * successful set refetches the data, while a delete edits the cached data list in place.
 * lastRadioId is shared by the tap guard and checkRadio, so a rejected tap can restore the
 * previous selection.
 */
package cn.v6.garnetro.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.v6.garnetro.user.R;
import cn.v6.garnetro.user.adapter.FansCardAdapter;
import cn.v6.garnetro.user.bean.FansCard;
import cn.v6.garnetro.user.bean.MyFansCard;
import cn.v6.garnetro.user.popupwindow.FansCardMenuPopup;
import cn.v6.garnetro.user.request.MyFansCardRequest;
import cn.v6.garnetro.user.request.MyFansCardSetRequest;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.listener.ItemClickCallback;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.BitmapUtils;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.FastDoubleClickUtil;
import cn.v6.garnetro.v6library.utils.H5UrlUtil;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.IntentUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.widget.DraweeTextView;

import java.util.ArrayList;
import java.util.List;

public class FansCardActivity extends BaseFragmentActivity {

    public static final String TAG = "FansCardActivity";
    private ListView listView;
    private FansCardAdapter adapter;
    private RadioGroup radioGroup;
    private RadioButton allRadioButton;
    private RadioButton roomRadioButton;
    private RadioButton closeRadioButton;
    private DraweeTextView headerTextView;
    private View myFansCardView;
    private MyFansCard myFansCard;
    private View arrowView;
    private MyFansCardRequest request;
    private View emptyView;
    /**
     * Backing list handed to the adapter once in initUI; refreshList clears and refills this same
     * instance instead of assigning a new list, then notifies the adapter.
     */
    private List<FansCard> fansCards = new ArrayList<>();
    /**
     * Radio id restored when a tap is rejected; it stays NO_ID until initUI reads the group's
     * initial checked id.
     */
    private int lastRadioId = View.NO_ID;

    private void initUI() {
        initDefaultTitleBar(null, getResources().getDrawable(R.drawable.default_titlebar_back_selector), null,
                getResources().getDrawable(R.drawable.fans_card_setting_selector),
                "我的粉丝牌", new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                finish();
            }
        }, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                FansCardMenuPopup menuPopup = new FansCardMenuPopup(FansCardActivity.this);
                menuPopup.setOnMenuItemClickListener(new FansCardMenuPopup.OnMenuItemClickListener() {

                    @Override
                    public void onItemClick(int position) {
                        // Menu position 1 opens the auto-renewal manager and 2 opens the intro
                        // page; any other position does nothing.
                        if (position == 1) {
                            Intent intent = new Intent(mActivity, FansCardAutoRenewalManagerActivity.class);
                            mActivity.startActivity(intent);
                        } else if (position == 2) {
                            IntentUtils.gotoEvent(mActivity, H5UrlUtil.generateH5Url("https://live-host.example/js/test/fans-group-intro.html"), "");
                        }
                    }
                });
                // 根据标题栏右侧按钮的宽度计算弹窗的横向偏移
                TextView helpDesc = getTitleBarRight();
                // Example: a 40px button, 5dp = 15px at 3x density and a 150px menu give 40 + 15 -
                // 150 = -95. The popup's left edge moves 95px left of the button, so its right
                // edge sits 15px past the button's right edge.
                int xOffect = (int) (helpDesc.getWidth() + DensityUtil.dip2px(5.0F) -
                        getResources().getDimension(R.dimen.fans_card_menu_pop_width));
                menuPopup.showAsDropDown(helpDesc, xOffect, 0);
            }
        });
        listView = (ListView) findViewById(R.id.list_fans);
        emptyView = findViewById(R.id.fl_empty);
        listView.setEmptyView(emptyView);
        adapter = new FansCardAdapter(this);
        adapter.setData(fansCards);
        listView.setAdapter(adapter);
        radioGroup = (RadioGroup) findViewById(R.id.rg_card);
        // Recorded before any tap so the first rejected tap has a selection to restore.
        lastRadioId = radioGroup.getCheckedRadioButtonId();
        headerTextView = (DraweeTextView) findViewById(R.id.fans_card_header);
        arrowView = findViewById(R.id.iv_arrow);
        arrowView.setVisibility(View.GONE);

        allRadioButton = (RadioButton) findViewById(R.id.rb_card_all);
        roomRadioButton = (RadioButton) findViewById(R.id.rb_card_room);
        closeRadioButton = (RadioButton) findViewById(R.id.rb_card_close);
        allRadioButton.setOnClickListener(radioClickListener);
        roomRadioButton.setOnClickListener(radioClickListener);
        closeRadioButton.setOnClickListener(radioClickListener);

        myFansCardView = findViewById(R.id.tv_my_fans_card);

        // Row tag 0 deletes that card on the server and tag 2 switches to room mode using that
        // card's uid; other tags are ignored.
        adapter.setItemClickClickCallBack(new ItemClickCallback<FansCard>() {
            @Override
            public void onItemClick(final FansCard entity, final int position, int tag) {
                if (tag == 0) {
                    MyFansCardSetRequest request = new MyFansCardSetRequest(new RetrofitCallBack<String>() {
                        @Override
                        public void onSucceed(String result) {
                            LogUtils.d(TAG, "删除结果：" + result);
                            if (myFansCard != null) {
                                // This local list is myFansCard's own data list, which refreshList
                                // copies into the adapter's list, so removing from it and
                                // refreshing updates the rows.
                                List<FansCard> fansCards = myFansCard.getData();
                                // Removes the card itself, so rows shifted by an earlier delete or a
                                // refresh while the request was in flight do not matter.
                                if (fansCards.remove(entity)) {
                                    refreshList(false);
                                    // myFansCard's uid marks the card in use, the one refreshList
                                    // checks, so deleting that card also clears the header badge.
                                    if (entity.getUid().equals(myFansCard.getUid())) {
                                        headerTextView.setVisibility(View.GONE);
                                        headerTextView.setText("");
                                    }
                                }
                            }
                        }

                        @Override
                        public void error(Throwable throwable) {
                            HandleErrorUtils.showSystemErrorByRetrofit(throwable, FansCardActivity.this);
                        }

                        @Override
                        public void handleErrorInfo(String code, String msg) {
                            HandleErrorUtils.handleErrorResult(code, msg, FansCardActivity.this);
                        }
                    });
                    // The delete is sent with the credential read from Provider and the card's
                    // uid; the list changes only in onSucceed.
                    request.deleteCard(Provider.readEncpass(), entity.getUid());
                }
                if (tag == 2) {
                    setCard("2", entity.getUid());
                }
            }

        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLightFullScreen();
        setWhiteStatusBar();
        // The layout must be set before initUI looks up views, and initUI must run before the
        // fetch because the fetch callback touches those views.
        setContentView(R.layout.activity_fans_card);
        initUI();
        requestMyFansCard();
    }

    /**
     * Maps status to a radio and list state: "0" and "1" hide the list, and any other value,
     * including null, falls through to room mode with the list shown. Example: status "1" checks
     * rb_card_all and hides the list.
     */
    private void updateView() {
        if (myFansCard == null) {
            return;
        }
        String status = myFansCard.getStatus();
        String content = myFansCard.getContent();
        String rank = myFansCard.getRank();
        String fbbg = myFansCard.getFbbg();
        if ("0".equals(status)) {//0 关闭
            checkRadio(R.id.rb_card_close);
            refreshList(true);
        } else if ("1".equals(status)) {//1 显示全部粉丝牌
            checkRadio(R.id.rb_card_all);
            refreshList(true);
        } else {//2 显示房间内粉丝牌
            checkRadio(R.id.rb_card_room);
            refreshList(false);
        }
        if (TextUtils.isEmpty(content)) {
            headerTextView.setVisibility(View.GONE);
            // Text is cleared as well as hidden so a badge from an earlier fetch cannot reappear
            // later.
            headerTextView.setText("");
        } else {
            headerTextView.setVisibility(View.VISIBLE);
            BitmapUtils.setFansCradView(headerTextView, content, rank, fbbg);
        }
    }

    /**
     * A click listener is used rather than a checked-change listener, so checkRadio's programmatic
     * checks never send a set request.
     */
    private View.OnClickListener radioClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.rb_card_room) {// 房间内可见
                // The double-click guard runs before any view or request change, so a rejected tap
                // changes nothing and the radio it checked is set back.
                if (isRejectedTap()) {
                    return;
                }
                // The list is shown at once, before any server reply.
                refreshList(false);
                if (myFansCard != null) {
                    String status = myFansCard.getStatus();
                    // Already in room mode on the server, so no request is sent.
                    if ("2".equals(status)) {
                        return;
                    }
                    String roomUid = myFansCard.getUid();
                    // With an empty or "0" uid, no request is sent; the list is still shown, and
                    // the user can pick a row, tag 2, to set a card.
                    if (!TextUtils.isEmpty(roomUid) && !"0".equals(roomUid)) {
                        setCard("2", myFansCard.getUid());
                    }
                }
            } else if (id == R.id.rb_card_all) {// 全站可见
                if (isRejectedTap()) {
                    return;
                }
                // Whole-site mode hides the list and sends status "1" with no uid.
                refreshList(true);
                setCard("1", null);
            } else if (id == R.id.rb_card_close) {// 关闭
                if (isRejectedTap()) {
                    return;
                }
                // Closed mode hides the list and sends status "0" with no uid.
                refreshList(true);
                setCard("0", null);
            }
        }
    };


    /**
     * isuseuid is null for statuses "0" and "1" and a card uid for "2". On success the server's
     * text is shown as a toast and the data is refetched, so updateView re-applies the confirmed
     * state.
     */
    private void setCard(@NonNull String status, @Nullable String isuseuid) {
        MyFansCardSetRequest request = new MyFansCardSetRequest(new RetrofitCallBack<String>() {
            @Override
            public void onSucceed(String result) {
                ToastUtils.showToast(result);
                requestMyFansCard();
            }

            @Override
            public void error(Throwable throwable) {
                HandleErrorUtils.showSystemErrorByRetrofit(throwable, FansCardActivity.this);
            }

            @Override
            public void handleErrorInfo(String code, String msg) {
                HandleErrorUtils.handleErrorResult(code, msg, FansCardActivity.this);
            }
        });
        request.cardSet(Provider.readEncpass(), status, isuseuid);
    }

    /**
     * true hides the list, empty view and section header. false shows them and rebuilds the rows
     * from myFansCard. When myFansCard is null the adapter is still notified with whatever the
     * list already holds.
     */
    private void refreshList(boolean isRefresh) {
        if (isRefresh) {
            listView.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
            myFansCardView.setVisibility(View.GONE);
        } else {
            listView.setVisibility(View.VISIBLE);
            myFansCardView.setVisibility(View.VISIBLE);
            if (myFansCard != null) {
                fansCards.clear();
                List<FansCard> cards = myFansCard.getData();
                for (FansCard card : cards) {
                    // Every card is reset first so only cards whose uid matches myFansCard's uid
                    // stay checked after a refetch.
                    card.setChecked(false);
                    if (card.getUid().equals(myFansCard.getUid())) {
                        card.setChecked(true);
                    }
                }
                fansCards.addAll(cards);
            }
            adapter.notifyDataSetChanged();
        }
    }

    private void requestMyFansCard() {
        // The request and its callback are built once and reused for every later fetch, including
        // the ones set by setCard.
        if (request == null) {
            request = new MyFansCardRequest(new RetrofitCallBack<MyFansCard>() {
                @Override
                public void onSucceed(MyFansCard fansCard) {
                    if (fansCard == null) {
                        // A null result leaves the previous myFansCard and views unchanged.
                        return;
                    }
                    myFansCard = fansCard;
                    myFansCard.getStatus();
                    updateView();
                }

                @Override
                public void error(Throwable throwable) {
                    HandleErrorUtils.showSystemErrorByRetrofit(throwable, FansCardActivity.this);
                }

                @Override
                public void handleErrorInfo(String code, String msg) {
                    HandleErrorUtils.handleErrorResult(code, msg, FansCardActivity.this);
                }
            });
        }
        request.sendRequest(Provider.readEncpass());
    }

    /**
     * When onClick runs, the RadioGroup has already checked the tapped button. Example: room is
     * selected and a fast tap hits "all"; the guard rejects it and check(lastRadioId) puts room
     * back. An accepted tap records the new id instead.
     */
    private boolean isRejectedTap() {
        if (FastDoubleClickUtil.isFastDoubleClick()) {
            radioGroup.check(lastRadioId);
            return true;
        }
        lastRadioId = radioGroup.getCheckedRadioButtonId();
        return false;
    }

    private void checkRadio(@IdRes int resid) {
        // lastRadioId follows the server state even when the radio is already checked, so a later
        // rejected tap restores the confirmed mode.
        lastRadioId = resid;
        int id = radioGroup.getCheckedRadioButtonId();
        if (id != resid) {
            // The button is looked up inside the group and checked only when it differs, which
            // avoids a redundant check change.
            RadioButton radioButton = (RadioButton) radioGroup.findViewById(resid);
            radioButton.setChecked(true);
        }
    }


}
