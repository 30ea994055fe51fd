/*
 * Lists likes, comments and replies on the user's videos in a paged pull-to-refresh list, and
 * marks entries the user has opened as read. Pages come through a single VideoMessageRequest whose
 * callback requestMessages attaches once. loadPage sends the current pageNum; pull-down resets it
 * to 1, pull-up increments it before sending, and every failure steps it back. Read state is a
 * comma-joined string of vid+tm keys kept in SharedPreferences under "interactive_read". It is
 * loaded in onCreate, appended on each tap, and checked for each row when it is bound.
 */
package cn.v6.garnetro.ui.phone;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.dynamic.richtext.RichTextView;
import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.VideoMessageBean;
import cn.v6.garnetro.bean.WrapVideoMessageBean;
import cn.v6.garnetro.request.VideoMessageRequest;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.bean.SmallVideoBean;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.network.SimpleCancleableImpl;
import cn.v6.garnetro.v6library.utils.DynamicDateUtils;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.IntentUtils;
import cn.v6.garnetro.v6library.utils.SharedPreferencesUtils;

import com.common.base.image.V6ImageView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.view.SixRoomPullToRefreshRecyclerView;
import com.recyclerview.SimpleItemTypeAdapter;
import com.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class VideoMessageActivity extends BaseFragmentActivity {
    /**
     * Built over the messages list in initRecyclerView; the callback changes that list and then
     * calls notifyDataSetChanged.
     */
    private SimpleItemTypeAdapter<VideoMessageBean> adapter;
    private List<VideoMessageBean> messages;
    private SixRoomPullToRefreshRecyclerView pullToRefreshView;
    private RecyclerView recyclerView;
    /**
     * Comma-separated read keys, each being vid joined with tm. It only grows, repeats included,
     * and is saved back whole after every tap.
     */
    private String readIds;
    /**
     * The 1-based page requested next; the callback compares it with totalPages to decide whether
     * pull-up stays enabled.
     */
    private int pageNum = 1;
    /**
     * Parsed only from a first-page response. It stays 0 until a non-empty numeric pageCount
     * arrives.
     */
    private int totalPages;
    private VideoMessageRequest messageRequest;


    /**
     * Matches zero or more ASCII digits, so an empty string also returns true; the caller rules
     * out empty input with TextUtils.isEmpty first.
     */
    public static boolean isNumeric(String str) {
        Pattern pattern = Pattern.compile("[0-9]*");
        return pattern.matcher(str).matches();
    }

    public static void startSelf(Activity activity) {
        Intent intent = new Intent(activity, VideoMessageActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setLightFullScreen();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_interactivy_message);
        // Restores read keys saved in earlier sessions, defaulting to an empty string.
        readIds = (String) SharedPreferencesUtils.get("interactive_read", "");
        messages = new ArrayList<>();
        initDefaultTitleBar(null,
                getResources().getDrawable(R.drawable.default_titlebar_back_selector), null, null,
                "互动消息", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }, null);
        initRecyclerView();
        // Must run before loadPage, because it creates messageRequest, which loadPage
        // dereferences.
        requestMessages();
        loadPage();
    } // end OnCreate()

    // PullToRefreshRecyclerView加载完成
    private void finishRefresh() {
        // Called on every response, success or failure, so both the load-more and the refresh
        // indicators always stop.
        if (null != pullToRefreshView) {
            pullToRefreshView.onLoadReset();
            pullToRefreshView.onRefreshComplete();
        }
    }

    private void loadPage() {
        // The shared callback reads pageNum when the response arrives, not the value sent here.
        messageRequest.getVideoMessage(pageNum);
    }

    private void requestMessages() {
        pageNum = 1;
        // The callback is registered only the first time; later calls only reset pageNum.
        if (messageRequest == null) {
            messageRequest = new VideoMessageRequest();
            messageRequest.setMessageCallBack(new SimpleCancleableImpl<>(
                    new RetrofitCallBack<WrapVideoMessageBean>() {
                        @Override
                        public void onSucceed(WrapVideoMessageBean bean) {
                            finishRefresh();
                            List<VideoMessageBean> tagMessages = bean.getContent();
                            // A missing content list is treated like a failed page: pageNum is
                            // rolled back so the next pull-up asks for the same page again, and
                            // the list is left untouched.
                            if (tagMessages == null) {
                                if (pageNum > 1) {
                                    pageNum--;
                                }
                                return;
                            }
                            // Page 1 is a refresh: pull-up is re-enabled, the old rows are
                            // dropped, and the page count is read again.
                            if (pageNum == 1) {
                                if (pullToRefreshView != null) {
                                    pullToRefreshView.setMode(PullToRefreshBase.Mode.BOTH);
                                }
                                messages.clear();// 下拉刷新
                                String pageCount = bean.getPageCount();
                                if (!TextUtils.isEmpty(pageCount) && isNumeric(pageCount)) {
                                    totalPages = Integer.parseInt(pageCount);
                                }
                            }
                            messages.addAll(tagMessages);
                            // For example, with pageCount "3", the third page makes pageNum equal
                            // totalPages, so only pull-down remains. If no count has ever been
                            // parsed, totalPages is 0 and loading stops after the first page.
                            if (pageNum == totalPages || totalPages == 0) {
                                if (pullToRefreshView != null) {
                                    pullToRefreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                                }
                            }
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                        }

                        @Override
                        public void error(Throwable e) {
                            finishRefresh();
                            // Undoes the increment made by pull-up, so a retry asks for the same
                            // page; page 1 is never lowered.
                            if (pageNum > 1) {
                                pageNum--;
                            }
                            HandleErrorUtils.showSystemErrorByRetrofit(e, VideoMessageActivity.this);
                        }

                        @Override
                        public void handleErrorInfo(String errorCode, String errorMsg) {
                            finishRefresh();
                            if (pageNum > 1) {
                                pageNum--;
                            }
                            HandleErrorUtils.handleErrorResult(errorCode, errorMsg, VideoMessageActivity.this);
                        }
                    }));
        }
    }

    private void initRecyclerView() {
        pullToRefreshView = (SixRoomPullToRefreshRecyclerView) findViewById(R.id.pull_to_fresh);
        // Both directions start enabled; the callback narrows this to pull-down once the last page
        // is reached.
        pullToRefreshView.setMode(PullToRefreshBase.Mode.BOTH);
        pullToRefreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Pull-down always restarts from the first page, which clears the list when it
                // arrives.
                pageNum = 1;
                loadPage();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Advances before sending; the callback rolls it back if this page fails.
                pageNum++;
                loadPage();
            }
        });
        recyclerView = pullToRefreshView.getRefreshableView();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        recyclerView.setLayoutManager(linearLayoutManager);
        DividerItemDecoration decoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        decoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.recycler_view_divider_item_decoration));
        recyclerView.addItemDecoration(decoration);
        adapter = new SimpleItemTypeAdapter<VideoMessageBean>(mActivity, R.layout.abslist_item_interactive_message, messages) {

            @Override
            protected void convert(ViewHolder holder, final VideoMessageBean item, int pos) {
                if (null == item) {
                    return;
                }
                String type = item.getType();
                V6ImageView portrait = (V6ImageView) holder.getView(R.id.simple_drawee_view);
                V6ImageView imageVideo = (V6ImageView) holder.getView(R.id.image);
                imageVideo.setImageURI(item.getPic());
                portrait.setImageURI(item.getUserpic());
                final TextView userName = (TextView) holder.getView(R.id.username);
                final RichTextView text = (RichTextView) holder.getView(R.id.text);
                // Lets touches on the rich text reach the row, so tapping the text still opens the
                // video.
                text.setNeedForceEventToParent(true);
                userName.setText(item.getUalias());
                String msg = item.getMsg();
                if ("1".equals(type)) {
                    // 互动类型：1 点赞，2 评论，3 回复
                    text.setRichText("等" + item.getNum() + getString(R.string.interactive_message_praise));
                } else if ("2".equals(type)) {
                    // An empty msg on a comment or reply shows the deleted-message text instead of
                    // the content.
                    text.setRichText(TextUtils.isEmpty(msg) ? getString(R.string.interactive_message_del)
                            : getString(R.string.interactive_message_comment) + msg);
                } else if ("3".equals(type)) {
                    text.setRichText(TextUtils.isEmpty(msg) ? getString(R.string.interactive_message_del)
                            : getString(R.string.interactive_message_reply) + msg);
                }
                holder.setText(R.id.time, DynamicDateUtils.dateToStr(item.getTm()));
                // The key is built the same way as in the tap handler below, so the two must stay
                // in step or rows never show as read.
                boolean isRead = isMessageRead(item.getVid() + item.getTm());
                if (isRead) {
                    userName.setSelected(true);
                    text.setSelected(true);
                } else {
                    userName.setSelected(false);
                    text.setSelected(false);
                }
                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Appends even when the key is already present. The first append to an
                        // empty string produces ",key", whose empty first entry never matches a
                        // real key.
                        readIds = readIds + "," + item.getVid() + item.getTm();
                        SharedPreferencesUtils.put("interactive_read", readIds);
                        // Sets the read look directly, so the row changes at once without being
                        // rebound.
                        userName.setSelected(true);
                        text.setSelected(true);

                        SmallVideoBean smallVideoBean = new SmallVideoBean();
                        smallVideoBean.setPlayurl(item.getPlayurl());
                        smallVideoBean.setVid(item.getVid());
                        smallVideoBean.setUid(item.getUid());
                        smallVideoBean.setAlias(item.getUalias());
                        smallVideoBean.setPicurl(item.getPic());
                        smallVideoBean.setBigpicurl(item.getBpic());
                        // Comments and replies open the player with its comment panel; likes open
                        // the plain player; other types are only marked read.
                        if ("2".equals(item.getType()) || "3".equals(item.getType())) {
                            IntentUtils.gotoSmallPlayerRoomOpenComment(VideoMessageActivity.this, smallVideoBean, true);
                        } else if ("1".equals(item.getType())) {
                            IntentUtils.gotoSmallPlayerRoom(VideoMessageActivity.this, smallVideoBean);
                        }
                    }
                });
                portrait.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the sender's profile, tagged with "video_interactive_msg" as the
                        // source.
                        IntentUtils.gotoPersonalActivity(mActivity, -1, item.getUid(), null, false, "video_interactive_msg");
                    }
                });
            }
        };
        View emptyView = View.inflate(this, R.layout.act_interactivy_message_empty, null);

        // Shown by the adapter when messages holds no rows, including before the first page
        // arrives.
        adapter.setEmptyView(emptyView);
        recyclerView.setAdapter(adapter);
    }

    /**
     * 判断消息是否已读
     *
     * @param id 追加到readIds中的格式
     */
    private boolean isMessageRead(String id) {
        // Splits readIds on commas and scans for an exact match of a whole entry, so a key that is
        // only a prefix of a stored key does not count as read.
        if (TextUtils.isEmpty(id)) {
            return false;
        }
        if (!TextUtils.isEmpty(readIds)) {
            String[] readIdsArray = readIds.split(",");
            if (readIdsArray != null && readIdsArray.length > 0) {
                for (String readId : readIdsArray) {
                    if (readId.equals(id)) {
                        return true;
                    }
                }
                return false;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

}
