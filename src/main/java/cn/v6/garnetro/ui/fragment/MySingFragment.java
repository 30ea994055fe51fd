/*
 * Shows the current user's voice recordings as a paged list, plays either a row's main voice or
 * its reply (one row at a time), and deletes a recording after the user confirms. onCreateView
 * binds the views, creates the presenter, adapter and player, and requests page 1. The presenter
 * answers through loadDataSucess, error, handErrorInfo or deleteAudioSucess. playingPosition,
 * voicePlaying and replyPlaying together hold the playback state: the click handlers, the player's
 * completion callback and onPause read and reset them together. type is handed to the adapter only
 * in initData, so setType has to run before the view is created.
 */
package cn.v6.garnetro.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.adapter.MySingAdapter;
import cn.v6.garnetro.audio.MediaPlayUtil;
import cn.v6.garnetro.bean.MySingBean;
import cn.v6.garnetro.interfaces.MySingInterface;
import cn.v6.garnetro.presenter.MySingPresenter;
import cn.v6.garnetro.v6library.base.BaseFragment;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.SafeNumberSwitchUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.widget.MyLoadingProrgessBar;
import cn.v6.garnetro.v6library.widget.TwoBtnDialog;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

public class MySingFragment extends BaseFragment implements MySingInterface.IMySingView,
        PullToRefreshBase.OnRefreshListener2, MySingAdapter.ClickListener{

    /**
     * Bound in findViews; the null checks in the show and hide helpers guard calls made before
     * that.
     */
    TextView emptyTextView;
    PullToRefreshRecyclerView pullRefreshView;
    MyLoadingProrgessBar loadingBar;

    private MySingAdapter adapter;
    private MySingInterface.IMySingPresenter presenter;
    private LinearLayoutManager layoutManager;
    private MediaPlayUtil mediaPlayUtil;
    /**
     * Page last requested: 1 on refresh, one higher on each pull-up, and moved back by one when a
     * pull-up request fails.
     */
    private int pageNo;
    /**播放中的条目位置*/
    private int playingPosition = -1;
    /**
     * voicePlaying and replyPlaying say which audio of the row at playingPosition is playing, and
     * the click handlers switch between them.
     */
    private boolean voicePlaying = false;
    private boolean replyPlaying = false;
    /**
     * Read from page_total in each successful response; it stays 0 before the first one, so an
     * early pull-up goes straight to showLastView.
     */
    private int totalPages;//总的页数
    /**
     * True from loadData until a response or error arrives, so the error handlers roll back pageNo
     * only for a request that was actually sent.
     */
    private boolean pageLoading = false;
    private String type;
    View rootView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragmnet_my_sing, container, false);
        // findViews must run first because initData uses pullRefreshView, and setListener comes
        // after initData because it needs the adapter and player it creates.
        findViews();
        initData();
        setListener();
        return rootView;
    }

    private void findViews() {
        emptyTextView = (TextView) rootView.findViewById(R.id.tv_no_sing);
        pullRefreshView = (PullToRefreshRecyclerView) rootView.findViewById(R.id.pb_my_sing);
        loadingBar = (MyLoadingProrgessBar) rootView.findViewById(R.id.pb_loading);
    }

    private void initData() {
        presenter = new MySingPresenter(this);
        adapter  = new MySingAdapter(getActivity());
        layoutManager = new LinearLayoutManager(getActivity());
        mediaPlayUtil  = new MediaPlayUtil();
        adapter.setType(type);
        RecyclerView recyclerView = pullRefreshView.getRefreshableView();
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        showLoadingView();
        requestPage(true);
        pullRefreshView.setOnRefreshListener(this);
    }

    private void setListener(){
        adapter.setClickListener(this);
        mediaPlayUtil.setListener(new MediaPlayUtil.PlayerListener() {
            @Override
            public void onPrepared(long duration) {

            }

            @Override
            public void onPlaying(long currentDuration, long duration) {
                // Remaining time in milliseconds, shown in whole seconds: duration 30000 with
                // 12500 played gives 17500, shown as "17".
                long time = duration - currentDuration;
                // Only the main voice shows a countdown; reply playback leaves the time text
                // alone.
                if (playingPosition != -1 && adapter != null && voicePlaying) {
                    adapter.onTimeChanged(time / 1000 + "", playingPosition);
                }
            }

            @Override
            public void onPlayerStart(long position) {

            }

            @Override
            public void onPlayCompletion() {
                // Resets the row's icon or time for whichever audio just ended, then marks no row
                // as playing.
                if (adapter != null) {
                    if (replyPlaying) {
                        replyPlaying = false;
                        adapter.resetPlayAudioIcon(playingPosition);
                    }
                    if (voicePlaying) {
                        voicePlaying = false;
                        adapter.resetTime(playingPosition);
                    }
                }
                playingPosition = -1;
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        if (adapter != null) {
            // Resets the playing row's UI and clears all playback state before releasing the
            // player, so the list shows idle rows when the page comes back.
            adapter.reSetPauseUI(playingPosition);
        }
        voicePlaying = false;
        replyPlaying = false;
        playingPosition = -1;
        if(mediaPlayUtil != null){
            mediaPlayUtil.release();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(!isVisibleToUser){
            // Treats the page being hidden the same as a pause, which stops any audio.
            onPause();
        }
    }

    public void showLastView() {
        // Limits the list to pull-down, which turns off pull-up until loadData sets BOTH again.
        pullRefreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        ToastUtils.showToast(getResources().getString(R.string.tantan_no_more_data));
    }

    private void finishRefresh() {
        pullRefreshView.onRefreshComplete();
    }

    @Override
    public void loadDataSucess(MySingBean mySingBean) {
        pageLoading = false;
        finishRefresh();
        hideLoading();
        if (mySingBean != null && mySingBean.getContent() != null) {
            totalPages = SafeNumberSwitchUtils.switchIntValue(mySingBean.getContent().getPage_total());
            // Page 1 replaces the list (an empty or null list shows the empty view); a later page
            // is appended, and an empty later page means there is nothing more to load.
            if (pageNo == 1) {
                if (mySingBean.getContent().getList() != null) {
                    if (mySingBean.getContent().getList().size() == 0) {
                        showEmptyView();
                    } else {
                        hideEmptyView();
                    }
                    adapter.setData(mySingBean.getContent().getList());
                } else {
                    showEmptyView();
                }
            } else {
                if (mySingBean.getContent().getList() == null || mySingBean.getContent().getList().size() == 0) {
                    showLastView();
                } else {
                    adapter.addData(mySingBean.getContent().getList());
                }
            }
        }
    }

    @Override
    public void showEmpteView() {
        showEmptyView();
    }

    @Override
    public void error(int code) {
        hideLoading();
        finishRefresh();
        // Undoes the increment made by requestPage(false) so the next pull-up asks for the same
        // page again, e.g. a failed page 3 sets pageNo back to 2. A refresh at page 1 is left
        // unchanged.
        if (pageLoading && pageNo > 1) {
            pageNo--;
        }
        pageLoading = false;
        HandleErrorUtils.showErrorToast(code);
    }

    @Override
    public void handErrorInfo(String errorCode, String errorMsg) {
        hideLoading();
        finishRefresh();
        if (pageLoading && pageNo > 1) {
            pageNo--;
        }
        pageLoading = false;
        HandleErrorUtils.handleVoiceErrorResult(errorCode, errorMsg, getActivity());
    }

    @Override
    public void deleteAudioSucess(String msg,int position) {
        hideLoading();
        // position is the index that setOnLongClickListener passed to presenter.deleteVoice.
        adapter.deleteAudioSucess(position);
        ToastUtils.showToast(msg);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        requestPage(true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        requestPage(false);
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public void onClickVoicePul(MySingBean.ContentBean.ListBean oldVoiceBean,int position) {
        if(oldVoiceBean == null){
            return;
        }
        // Same row while its reply plays switches to the voice, and same row while its voice plays
        // stops it. A different row starts its own voice.
        if (playingPosition == position) {
            if (replyPlaying) {
                playVoice(oldVoiceBean,position);
            } else {
                stopPlayer();
                playingPosition = -1;
                voicePlaying = false;
            }
        } else {
            playVoice(oldVoiceBean,position);
        }
    }

    @Override
    public void onClickVoiceReply(MySingBean.ContentBean.ListBean oldVoiceBean,int position) {
        if (playingPosition == position) {
            if (voicePlaying) {
                // The reply URL is checked before any state is cleared, so when it is missing the
                // voice keeps playing and only a toast appears.
                if(mediaPlayUtil != null && !TextUtils.isEmpty(oldVoiceBean.getReply().getVoice_url())){
                    adapter.resetReply(playingPosition);
                    adapter.resetTime(playingPosition);
                    playingPosition = -1;
                    voicePlaying = false;
                    replyPlaying = false;
                    playReplyVoice(oldVoiceBean,position);
                }else{
                    ToastUtils.showToast("找不到音频文件");
                }
            } else {
                // Same row with its reply playing: a second tap resets the icon and stops the
                // player.
                if(adapter != null){
                    adapter.resetPlayAudioIcon(playingPosition);
                }
                playingPosition = -1;
                if(mediaPlayUtil != null){
                    mediaPlayUtil.release();
                }
                replyPlaying = false;
            }
        } else {
            playReplyVoice(oldVoiceBean,position);
        }
    }

    @Override
    public void setOnLongClickListener(final String voiceId, final int position) {
        // Stops playback and resets the UI before the confirm dialog appears.
        onPause();
        final TwoBtnDialog dialog = new TwoBtnDialog(getActivity());
        dialog.setText("提示","是否确定删除语音", "取消", "确定",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The loading bar shown here is hidden again by deleteAudioSucess or by
                        // either error handler.
                        showLoadingView();
                        presenter.deleteVoice(voiceId,position);
                        dialog.dismiss();
                    }
                });
        dialog.show();
    }

    private void playReplyVoice(MySingBean.ContentBean.ListBean oldVoiceBean,int position) {
        if(mediaPlayUtil != null && !TextUtils.isEmpty(oldVoiceBean.getReply().getVoice_url())){
            // Stops whatever is playing before this row's reply URL is loaded into the player.
            stopPlayer();
            playingPosition = position;
            if(adapter != null){
                adapter.setPlayAudioIcon(position);
            }
            replyPlaying = true;
            mediaPlayUtil.setAudioUrl(oldVoiceBean.getReply().getVoice_url(), true);
        }else{
            ToastUtils.showToast("找不到音频文件");
        }
    }

    private void hideLoading(){
        if(loadingBar != null){
            loadingBar.setVisibility(View.GONE);
        }
    }

    private void showLoadingView(){
        if(loadingBar != null){
            loadingBar.setVisibility(View.VISIBLE);
        }
    }

    private void playVoice(MySingBean.ContentBean.ListBean contentBean,int position) {
        if(mediaPlayUtil != null && !TextUtils.isEmpty(contentBean.getVoice_url())){
            stopPlayer();
            // The previous row's reply icon has to be reset before playingPosition is overwritten,
            // because after that the old position is lost.
            if (replyPlaying) {
                if (adapter != null) {
                    adapter.resetPlayAudioIcon(playingPosition);
                }
                replyPlaying = false;
            }
            playingPosition = position;
            voicePlaying = true;
            mediaPlayUtil.setAudioUrl(contentBean.getVoice_url(), true);
        }else{
            ToastUtils.showToast("找不到音频文件");
        }
    }

    private void stopPlayer(){
        if(mediaPlayUtil != null){
            mediaPlayUtil.release();
        }
    }

    public void showEmptyView() {
        if(pullRefreshView != null){
            // Besides showing the empty text, limits the list to pull-down because there is no
            // page to load after an empty first page.
            pullRefreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }
        if(emptyTextView != null){
            emptyTextView.setVisibility(View.VISIBLE);
        }
    }

    public void hideEmptyView() {
        if(pullRefreshView != null){
            pullRefreshView.setVisibility(View.VISIBLE);
        }
        if(emptyTextView != null){
            emptyTextView.setVisibility(View.GONE);
        }
    }

    /**
     * A refresh always requests page 1. A pull-up increments first and then checks the page: with
     * totalPages 3, pageNo 3 becomes 4, so nothing is requested and the end notice appears.
     */
    private void requestPage(boolean isRefresh){
        if(isRefresh){
            pageNo = 1;
            loadData();
        }else{
            pageNo++;
            if(pageNo <= totalPages){
                loadData();
            }else{
                finishRefresh();
                showLastView();
            }
        }

    }

    private void loadData (){
        // Turns pull-up back on in case showLastView or showEmptyView had limited the list to
        // pull-down.
        pullRefreshView.setMode(PullToRefreshBase.Mode.BOTH);
        pageLoading = true;
        presenter.loadData(pageNo,type);
    }

}
