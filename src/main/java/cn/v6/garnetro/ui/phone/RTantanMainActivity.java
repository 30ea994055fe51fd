/*
 * Shows voice cards in a swipeable stack and plays the top card's audio on its own. One request in
 * onCreate fills the adapter. Each swipe moves the removed card to the end of the list, so the
 * deck loops. It also stops playback and posts MSG_FLING_CARD. The handler turns that message into
 * a delayed MSG_PLAY_AUDIO, which reads the uid and voice URL of item 0 and starts playback unless
 * the activity is paused. When playback completes it posts MSG_FLING_CARD again, so item 0 is
 * replayed after flipDelay. Pausing clears both messages and stops audio, and resuming does not
 * restart it.
 */
package cn.v6.garnetro.ui.phone;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.adapter.CardAdapter;
import cn.v6.garnetro.bean.VoiceCardBean;
import cn.v6.garnetro.bean.VoiceCardListBean;
import cn.v6.garnetro.interfaces.CardViewCallback;
import cn.v6.garnetro.manager.CardHelper;
import cn.v6.garnetro.request.VoiceCardListRequest;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.base.WeakHandler;
import cn.v6.garnetro.v6library.interfaces.ShowRetrofitCallBack;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import com.common.base.image.V6ImageView;
import com.lorentzos.flingswipe.SwipeFlingAdapterView;

import java.util.List;

public class RTantanMainActivity extends BaseFragmentActivity implements View.OnClickListener, CardViewCallback.PlayAudioCallback, SwipeFlingAdapterView.onFlingListener, SwipeFlingAdapterView.OnItemClickListener {

    private SwipeFlingAdapterView swipeView;
    private RelativeLayout backLayout;
    private TextView rightText;
    private TextView publishText;
    private TextView myVoiceListText;
    private TextView pageIndexText;

    private CardAdapter cardAdapter;
    /**
     * Set only when MSG_PLAY_AUDIO runs, so it stays null until the first auto-play; the report
     * button sends it as the target uid.
     */
    private String currentUid;   // 当前顶层UID
    private String voiceUrl;    // 顶层声音的链接
    /**
     * Grows by one on every updatePageIndex call and is never wrapped; getPageNumber maps it back
     * into 1..count.
     */
    private int currentPage;    // 当前坐标
    private CardHelper cardHelper;

    /**
     * isPlayPaused drives the play/pause icon. isActivityPaused gates the automatic playback paths
     * between onPause and onResume.
     */
    private boolean isPlayPaused = false;
    private boolean isActivityPaused = false;
    /**
     * Milliseconds between a fling or completion and the next automatic play.
     */
    private int flipDelay = 1000;

    private final int MSG_FLING_CARD = 1000;
    private final int MSG_PLAY_AUDIO = 1001;

    /**
     * Must run before any playback path, because the card listener and handler use cardHelper
     * without a null check.
     */
    private void initData() {
        cardHelper = new CardHelper();
    }

    private void initView() {
        swipeView = findViewById(R.id.swipe_view);
        backLayout = findViewById(R.id.rl_common_trans_back);
        rightText = findViewById(R.id.tv_right);
        publishText = findViewById(R.id.tv_publish);
        myVoiceListText = findViewById(R.id.tv_my_voice_list);
        pageIndexText = findViewById(R.id.tv_page_index);

        backLayout.setOnClickListener(this);
        rightText.setOnClickListener(this);
        publishText.setOnClickListener(this);
        myVoiceListText.setOnClickListener(this);
        pageIndexText.setOnClickListener(this);

        rightText.setVisibility(View.VISIBLE);
        rightText.setText(getString(R.string.report));
        rightText.setTextSize(16);
        rightText.setTextColor(Color.parseColor("#999999"));
        rightText.getPaint().setFakeBoldText(true);

        // Depends on swipeView having been found above; otherwise no adapter is created and
        // cardAdapter stays null.
        initCardAdapter();

    }

    @SuppressLint("HandlerLeak")
    private WeakHandler messageHandler = new WeakHandler<Activity>(this) {
        @Override
        public void onHandleMessage(Activity activity, Message message) {
            switch (message.what) {
                case MSG_PLAY_AUDIO:
                    // Index 0 is the top card, since removeFirstObjectInAdapter takes cards from
                    // the front.
                    VoiceCardBean bean = cardAdapter.getItem(0);
                    if (bean != null) {
                        currentUid = bean.getUid();
                        voiceUrl = bean.getVoice_url();
                    }
                    // The uid and URL are still refreshed while paused, so the report button
                    // targets the visible card; only the sound is held back.
                    if (!isActivityPaused) {
                        playCurrentAudio();
                    }
                    break;

                case MSG_FLING_CARD:
                    // Clearing both queues before posting merges quick swipes into one playback.
                    // With flipDelay 1000, two swipes 300 ms apart give a single play 1000 ms
                    // after the second.
                    messageHandler.removeMessages(MSG_FLING_CARD);
                    messageHandler.removeMessages(MSG_PLAY_AUDIO);
                    messageHandler.sendEmptyMessageDelayed(MSG_PLAY_AUDIO, flipDelay);
                    break;

                default:
                    break;
            }
        }
    };

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_common_trans_back) {
            finish();

        } else if (id == R.id.tv_right) {
            //举报
            RadioReportActivity.startSelf(this, "2", currentUid, 101);

        } else if (id == R.id.tv_publish) {
            //发布
            if (UserInfoUtils.isLoginWithTips(this)) {
                Intent intent = new Intent(this, RTantanPublishActivity.class);
                startActivity(intent);
            }

        } else if (id == R.id.tv_my_voice_list) {
            //我的声音列表
            if (UserInfoUtils.isLoginWithTips(this)) {
                Intent intent = new Intent(this, MySingActivity.class);
                startActivity(intent);
            }

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tantan_main);
        initData();
        initView();

        VoiceCardListRequest cardListRequest = new VoiceCardListRequest();
        // Only the success path acts. Errors are ignored, so a failed load leaves an empty stack
        // with no message.
        cardListRequest.setGetVoiceListCallback(new ObserverCancelableImpl<>(new ShowRetrofitCallBack<VoiceCardListBean>() {
            @Override
            public void onSucceed(VoiceCardListBean voiceCardListBean) {
                List<VoiceCardBean> cardList = voiceCardListBean.getList();
                // An empty list skips onCardsLoaded, so the page index is never shown and no
                // playback is scheduled.
                if (!cardList.isEmpty()) {
                    onCardsLoaded(cardList);
                }
            }

            @Override
            public void error(Throwable e) {
            }

            @Override
            public void handleErrorInfo(String url, String errorInfo) {
            }

            @Override
            public Activity getShowActivity() {
                return mActivity;
            }
        }));
        // Sent after the callback is attached, so the result always has a receiver.
        cardListRequest.getVoiceCardList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (cardHelper != null) {
            cardHelper.releaseMediaPlayer();
        }
        messageHandler.removeMessages(MSG_FLING_CARD);
        messageHandler.removeMessages(MSG_PLAY_AUDIO);
        // The handler is nulled only after its queue is emptied, and nothing may post to it after
        // onDestroy.
        messageHandler = null;
        cardHelper = null;

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stopping here and dropping pending messages keeps a queued MSG_PLAY_AUDIO from starting
        // audio in the background.
        isPlayPaused = true;
        isActivityPaused = true;
        messageHandler.removeMessages(MSG_FLING_CARD);
        messageHandler.removeMessages(MSG_PLAY_AUDIO);
        if (cardHelper != null) {
            cardHelper.stopPlay();
        }

        // Position 0 is always inside the visible range, so the top card's icon switches to
        // "play".
        updatePlayIcon(0, isPlayPaused);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only clears the flag; audio restarts when a later swipe posts a message or the user taps
        // play.
        isActivityPaused = false;
    }

    @Override
    public void onRightCardExit(Object dataObject) {
    }

    @Override
    public void onLeftCardExit(Object dataObject) {
    }

    /**
     * 播放完成
     */
    @Override
    public void onPlayCompletion() {
        isPlayPaused = true;
        if (!isActivityPaused) {
            // Goes through MSG_FLING_CARD rather than playing directly, so the replay waits
            // flipDelay and can be cancelled.
            messageHandler.obtainMessage(MSG_FLING_CARD).sendToTarget();
        }
    }

    /**
     * 声音准备完毕
     */
    @Override
    public void onPrepared() {
        // Preparing can finish after onPause has run; stopping here keeps the audio from playing
        // while the screen is hidden.
        if (isActivityPaused && cardHelper != null) {
            cardHelper.stopPlay();
        }
    }

    @Override
    public void onAdapterAboutToEmpty(int itemsInAdapter) {
    }

    @Override
    public void onScroll(float scrollProgressPercent, float up) {
    }

    @Override
    public void removeFirstObjectInAdapter() {
        // Moving the removed card to the end keeps the deck endless: cards A, B, C become B, C, A
        // after one swipe.
        VoiceCardBean cardBean = cardAdapter.remove(0);
        if (null != cardBean) {
            cardAdapter.add(cardBean);
        }

        if (cardHelper != null) {
            cardHelper.stopPlay();
        }

        // Schedules the delayed play of the new top card.
        messageHandler.obtainMessage(MSG_FLING_CARD).sendToTarget();

        // Each swipe advances the counter, so the shown page number follows the swipe count.
        updatePageIndex();
    }

    @Override
    public void onItemClicked(MotionEvent event, View v, Object dataObject) {
    }

    public void updateSingleToFollow(int clickPosition, boolean isFollow) {
        // Acts only when clickPosition is visible, and then always edits the last child, which is
        // the card drawn on top.
        int first = swipeView.getFirstVisiblePosition();
        int last = swipeView.getLastVisiblePosition();
        if (clickPosition >= first && clickPosition <= last) {
            View v = swipeView.getChildAt(swipeView.getChildCount() - 1);
            TextView followText = v.findViewById(R.id.tv_follow_status);
            followText.setText(isFollow ? getString(R.string.followed) : getString(R.string.follow));
        }
    }

    private void updatePageIndex() {
        if (cardAdapter.isEmpty()) {
            pageIndexText.setVisibility(View.GONE);
        } else {
            pageIndexText.setVisibility(View.VISIBLE);
            // Incremented before display, so the first call after onCardsLoaded resets the counter
            // to 0 and shows page 1.
            currentPage++;
            String pageText = getString(R.string.tantan_page_index,
                    getPageNumber(cardAdapter.getCount()), cardAdapter.getCount());
            pageIndexText.setText(pageText);
        }
    }

    /**
     * 播放音频源
     */
    private void playCurrentAudio() {
        if (!TextUtils.isEmpty(voiceUrl)) {
            isPlayPaused = false;
            cardHelper.startPlayAudio(voiceUrl, this);
        }
    }

    private void onCardsLoaded(List<VoiceCardBean> data) {
        if (null != cardAdapter) {
            // addAll appends, so a second load would add to the existing cards instead of
            // replacing them.
            cardAdapter.addAll(data);
            cardAdapter.notifyDataSetChanged();
        }
        // Reset to 0 so the following updatePageIndex call shows page 1.
        currentPage = 0;
        messageHandler.obtainMessage(MSG_FLING_CARD).sendToTarget();

        updatePageIndex();
    }

    private void initCardAdapter() {
        if (swipeView != null) {
            swipeView.setIsNeedSwipe(true);
            swipeView.setFlingListener(this);
            swipeView.setOnItemClickListener(this);
            cardAdapter = new CardAdapter(this);
            cardAdapter.setOnCardListener(new CardAdapter.OnCardListener() {
                @Override
                public void clickPlayAudio(String playUrl) {
                    // 顶部卡片

                    if (cardHelper.getIsPlay()) {
                        isPlayPaused = true;
                        cardHelper.stopPlay();

                    } else {
                        isPlayPaused = false;
                        cardHelper.startPlayAudio(playUrl, RTantanMainActivity.this);

                    }
                    // The icon and rotation change at once. An automatic start does not call this,
                    // so only taps and onPause update it.
                    updatePlayIcon(0, isPlayPaused);
                }
            });

            swipeView.setAdapter(cardAdapter);
        }
    }

    /**
     * Maps the growing counter into 1..adapterCount. With 3 cards, counters 1, 3, 4 and 6 give 1,
     * 3, 1 and 3. adapterCount must be above zero; updatePageIndex only calls this when the
     * adapter is not empty.
     */
    private int getPageNumber(int adapterCount) {
        if (currentPage == adapterCount) {
            return adapterCount;
        } else if (currentPage % adapterCount == 0) {
            return adapterCount;
        } else {
            return currentPage % adapterCount;
        }
    }

    private void updatePlayIcon(int clickPosition, boolean isPlayPause) {
        int first = swipeView.getFirstVisiblePosition();
        int last = swipeView.getLastVisiblePosition();

        // Like updateSingleToFollow, this only edits the top child view, and only when
        // clickPosition is in the visible range.
        if (clickPosition >= first && clickPosition <= last) {
            View v = swipeView.getChildAt(swipeView.getChildCount() - 1);
            ImageView playPauseView = v.findViewById(R.id.iv_operation_voice);
            V6ImageView imgSdv = v.findViewById(R.id.sdv_speak);
            // Paused stops the avatar rotation and shows the play icon. Playing starts the
            // rotation and shows the pause icon.
            if (isPlayPause) {
                cardAdapter.setRotateAnimation(imgSdv, false);
                playPauseView.setImageResource(R.drawable.icon_sing_audio_play);

            } else {
                cardAdapter.setRotateAnimation(imgSdv, true);
                playPauseView.setImageResource(R.drawable.ic_tantan_pause);

            }
        }
    }
}
