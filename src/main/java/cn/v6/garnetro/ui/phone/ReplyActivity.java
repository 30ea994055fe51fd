/*
 * Shows one post as a list header above its paged replies, with an input bar and an emoji panel
 * for posting a reply. onCreate reads the message id and an optional serialized post bean from the
 * intent, which builds the header, then binds views, creates the two engines, requests page 1 and
 * only then registers listeners. List results are merged into replyList according to refreshMode:
 * 0 replaces the list and 1 appends to it. A successful post is prepended, and its timestamp is
 * kept so that an older refresh cannot overwrite it. The flags keyboardShowing, emptyComment and
 * firstLoad together decide when the empty-reply text and the keyboard appear. Header audio state
 * lives on the post bean and is redrawn by rebinding the whole header.
 */
package cn.v6.garnetro.ui.phone;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.v6.dynamic.bean.WeiBoDetailsBean;
import cn.v6.dynamic.bean.WeiBoListMsgBean;
import cn.v6.dynamic.bean.WeiboBean;
import cn.v6.dynamic.bean.WeiboMusicBean;
import cn.v6.dynamic.bean.WeiboVideoBean;
import cn.v6.dynamic.listener.AudioPlayCallback;
import cn.v6.dynamic.ui.WeiboVideoActivity;
import cn.v6.dynamic.util.DynamicAnalysisUtils;
import cn.v6.dynamic.widgets.AudioPlayer;
import cn.v6.router.launcher.V6Router;
import cn.v6.garnetro.R;
import cn.v6.garnetro.adapter.DynamicMsgAdapter;
import cn.v6.garnetro.adapter.MsgReplyAdapter;
import cn.v6.garnetro.bean.MsgReplyBean;
import cn.v6.garnetro.engine.MsgReplyAddEngine;
import cn.v6.garnetro.engine.MsgReplyEngine;
import cn.v6.garnetro.smallvideo.plugin.PluginManager;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.bean.Gift;
import cn.v6.garnetro.v6library.bean.SmallVideoBean;
import cn.v6.garnetro.v6library.constants.SmallVideoType;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.DynamicDateUtils;
import cn.v6.garnetro.v6library.utils.GiftJsonParser;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.ImprovedProgressDialog;
import cn.v6.garnetro.v6library.utils.IntentUtils;
import cn.v6.garnetro.v6library.utils.ListViewUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.v6library.widget.DraweeSpan;
import cn.v6.garnetro.v6library.widget.DraweeTextView;
import cn.v6.garnetro.widgets.phone.ReplyWeiBoListView;

import com.common.base.image.V6ImageLoader;
import com.common.base.image.V6ImageView;
import com.selnoro.ExpressionKeyboard;
import com.selnoro.PhoneSmileyParser;
import com.selnoro.SmileyVo;
import com.qihoo360.replugin.RePlugin;

import java.util.ArrayList;

/**
 * Also serves as the click listener for the header's avatar, name, images, video and audio
 * controls, and tells them apart by view id in onClick.
 */
public class ReplyActivity extends BaseFragmentActivity implements View.OnClickListener {

	protected static final String TAG = ReplyActivity.class.getSimpleName();
	public static final String FLAG_WEIBOLISTMSGBEAN = "WeiBoListMsgBean";
	/**
	 * Delay in milliseconds before the comment count is checked again after a reply is posted.
	 */
	public static final long DELAYED = 200L;
	private View rootView, titleBar, headerView;
	private InputMethodManager inputMethodManager;
	private ExpressionKeyboard expressionKeyboard;
	private ImageView expressionButton;
	private RelativeLayout.LayoutParams inputLayoutParams;
	private EditText replyInput;
	private TextView sendButton;
	private ListView replyListView;
	private ReplyWeiBoListView pullToRefreshView;
	private TextView emptyReplyText;
	private MsgReplyEngine replyEngine;
	private MsgReplyAddEngine replyAddEngine;
	/**
	 * Backing list shared with replyAdapter; it is changed in place and then followed by
	 * notifyDataSetChanged, so it must not be reassigned.
	 */
	private ArrayList<MsgReplyBean> replyList;
	private MsgReplyAdapter replyAdapter;
	/**
	 * Total page count reported by the list engine; the footer refresh compares pageIndex against
	 * it to decide whether another page exists.
	 */
	private int pageCount;
	/**
	 * 评论提交时上锁
	 */
	private ImprovedProgressDialog progressDialog;
	/**
	 * True until the first list result has been handled; it makes updateListPosition run once and
	 * opens the keyboard when the first page is empty.
	 */
	private boolean firstLoad = true;
	/**
	 * Kept up to date by the global layout listener; judgmentDisplayEmptyComment reads it to keep
	 * the empty text hidden while the keyboard is up.
	 */
	private boolean keyboardShowing = false;
	/**
	 * 查看动态中某条数据的全部评论时经过增加评论 评论列表为空的标志
	 */
	private boolean emptyComment = false;
	private ProgressBar progressBar;
	private RelativeLayout progressBarLayout;
	/**
	 * Plain text of the "@ alias: " mention put into the input when a reply row is tapped; the
	 * send handler strips it from the front of the text.
	 */
	private String replyPrefix = null;
	private WeiBoListMsgBean weiboMsg;
	/**
	 * Created once by bindHolderViews and reused on every rebind of the header.
	 */
	private DynamicMsgAdapter.ViewHolder headerHolder;
	private String msgId;
	/**
	 * Page requested by the last list call; a pull-down resets it to 1 and a pull-up increments
	 * it.
	 */
	private int pageIndex = 1;
	/** 0 下拉刷新, 1 上拉加载 */
	private int refreshMode = 0;
	/**
	 * Sent with every new reply; it starts as "1" and is set to "0" when a reply row is tapped.
	 */
	private String replyType = "1";
	/**
	 * Uid of the user being answered; "0" means the reply targets the post itself. It is reset
	 * after each send and on a header tap.
	 */
	private String replyToUid = "0";
	/**
	 * Sent as the parent id with every new reply; this class never assigns it again.
	 */
	private String parentId = "0";
	/** 上次评论成功的时间 */
	private long lastReplyTime = 0L;
	/**
	 * Created on the main thread, so delayed runnables posted to it can touch views; onDestroy
	 * clears them.
	 */
	private Handler handler = new Handler();
	private boolean headerMeasured = false;
	/**
	 * Free height below the header, measured once by showEmptyText; -1 until then.
	 */
	private int emptyTextOffset = -1;
	/**
	 * Created on the first play request and reused for later tracks; onPause destroys it and sets
	 * it back to null.
	 */
	private AudioPlayer audioPlayer;
	/**
	 * Single rotation animator shared by both audio start buttons; stopLoadingAnimation ends
	 * whichever one is stored here.
	 */
	private ObjectAnimator loadingAnimator;

	/** 注册各控件的监听 */
	private void initListener() {
		// Detects the soft keyboard from the height difference between the window root and this
		// layout. For example, a root of 1920 px and a layout of 1100 px leave 820 px, which
		// counts as the keyboard being shown if it exceeds the threshold dimension.
		rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				int displayHeight = rootView.getRootView().getHeight();
				int elementHeight = rootView.getHeight();
				if ((displayHeight - elementHeight) > DensityUtil.getResourcesDimension(R.dimen.soft_keyboard_height_dp_threshold)) {// 大这个数就认为是弹出键盘
					keyboardShowing = true;
					hideExpression();
					// The empty-reply placeholder would be pushed under the keyboard, so it is
					// hidden while the keyboard is up.
					hideEmptyText();
				} else {
					keyboardShowing = false;
					if (isEmptyComment()) {
						// When the keyboard closes and the list is still empty, the placeholder
						// may be shown again, unless the emoji panel is open.
						judgmentDisplayEmptyComment();
					}
				}
			}
		});

		// The adapter stores the author's uid as a String tag on the avatar and name views of each
		// row.
		replyAdapter.setOnClick(new View.OnClickListener() {// 微吧用户名，头像

					@Override
					public void onClick(View v) {
						int id = v.getId();
						if (id == R.id.reply_avatar || id == R.id.reply_name) {
							String uid = (String) v.getTag();
							openUserPage(uid);
						}
					}
				});
		
		sendButton.setOnClickListener(new View.OnClickListener() {
			// 点击发送按钮-- 提交评论

			@Override
			public void onClick(View v) {
				// Without a logged-in user, only the login dialog is shown and nothing is sent.
				if(UserInfoUtils.getUserBean() == null){
					tipLogin();
					return;
				}
				String text = replyInput.getText().toString().trim();
				// Removes the mention prefix so that a bare mention counts as empty. For example,
				// the input "@ Tom: hi" with the prefix "@ Tom: " drops the 6 trimmed prefix
				// characters "@ Tom:", and " hi" trims to "hi".
				if (replyPrefix != null && text.startsWith(replyPrefix.trim())) {
					StringBuffer sb = new StringBuffer();
					sb.append(text);
					sb.replace(0, replyPrefix.trim().length(), "");
					text = sb.toString().trim();
				}
				if (TextUtils.isEmpty(text)) {
					ReplyActivity.this.showToast("不能发送空消息");
				} else {
					// The dialog cannot be cancelled, which blocks new taps until an add-engine
					// callback dismisses it.
					if (progressDialog != null && !progressDialog.isShowing()) {
						progressDialog.show();
					}
					// 在消息发送前，将消息中所有空格删掉
					text = text.replace(" ", "");
					// The two empty strings and the stored encrypted password are passed along
					// with the reply fields; the result arrives in replyAddEngine's callback.
					replyAddEngine.addReplyMsg(msgId, text, replyToUid, parentId, replyType, "", "", Provider.readEncpass());
					// The input is cleared right after the request is queued, without waiting for
					// the result.
					replyInput.setText(null);
					hideExpression();
					hideSoftInput();
					// Only the target uid is reset here; replyType and replyPrefix keep the values
					// set by the last row tap.
					replyToUid = "0";
				}
			}

		});
		pullToRefreshView.setOnHeaderRefreshListener(new ReplyWeiBoListView.OnHeaderRefreshListener() {

			@Override
			public void onHeaderRefresh(ReplyWeiBoListView view) {
				// A pull-down always restarts from page 1, so the result callback takes the
				// replace branch.
				refreshMode = 0;// 顶部发起的是下拉刷新
				pageIndex = 1;
				replyEngine.getReplyMsg(msgId, String.valueOf(pageIndex), Provider.readEncpass());
				// 取消底部上拉刷新的禁用
				pullToRefreshView.isBanPullUpRefresh(false);
			}
		});

		pullToRefreshView.setOnFooterRefreshListener(new ReplyWeiBoListView.OnFooterRefreshListener() {
			@Override
			public void onFooterRefresh(ReplyWeiBoListView view) {
				// The index is incremented before the check. With pageCount 3 and pageIndex 3, it
				// becomes 4, which is over the limit, so pull-up is disabled and a toast is shown
				// instead of a request. pageIndex stays at 4 until the next pull-down resets it.
				pageIndex++;
				refreshMode = 1;
				if (pageIndex > pageCount) {
					pullToRefreshView.isBanPullUpRefresh(true);// 禁用底部上拉刷新
					ReplyActivity.this.showToast(getResources().getString(R.string.noMoreSearchResult));
				} else {
					replyEngine.getReplyMsg(msgId, String.valueOf(pageIndex), Provider.readEncpass());
				}

			}

		});

		expressionButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				toggleExpression();
			}
		});

		replyInput.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping the input always switches from the emoji panel back to the soft
				// keyboard.
				hideExpression();
				showSoftInput();
			}
		});

		/** 点击评论列表弹出键盘 */
		replyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The keyboard is opened only if the emoji panel is closed, so the two never
				// overlap.
				if (expressionKeyboard.getVisibility() == View.GONE) {
					showSoftInput();
				}

				// Reply rows carry their MsgReplyBean under this tag key; the header row has none,
				// so tapping it stops here after the keyboard step.
				Object tag = view.getTag(R.id.id_reply_layout);
				if (tag == null) {// 代表是点击头布局
					return;
				}

				StringBuilder sb = new StringBuilder("@ ");
				sb.append(((MsgReplyBean) tag).getAlias() + ": ");
				SpannableString spanner = new SpannableString(sb.toString());
				ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.argb(255, 84, 205, 209));
				// Colors "@ alias" but not the trailing ": ". For example, "@ Tom: " has length 7,
				// so the span covers indices 0 to 5.
				spanner.setSpan(colorSpan, 0, sb.length() - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				// The plain string is kept so that send can compare it with the typed text, which
				// carries no spans.
				replyPrefix = spanner.toString();
				replyInput.setText(spanner);
				// 把光标移到@xxx的后面
				replyInput.setSelection(sb.toString().length());
				replyType = "0";//非楼主评论@用户none 0
				replyToUid = ((MsgReplyBean) tag).getUid();
			}
		});

		// headerView exists only when the intent carried a post bean, because bindMsgHeader is
		// what inflates it.
		if (headerView != null) {
			/** 点击评论列表head的时候置回话题 */
			View.OnClickListener onClickListener = new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					replyToUid = "0";//添加楼主默认值none为0
					// Clearing the input also removes any mention prefix, so the next send goes to
					// the post itself.
					replyInput.setText("");
					if (expressionKeyboard.getVisibility() == View.GONE) {
						showSoftInput();
					}
				}
			};
			headerView.setOnClickListener(onClickListener);
			// The comment frame, the text and the forwarded text each handle clicks themselves, so
			// each one needs the same listener for the tap to reach the reply target.
			headerHolder.commentFrame.setOnClickListener(onClickListener);
			headerHolder.contentV6.setOnClickListener(onClickListener);
			headerHolder.forwardNameAndText.setOnClickListener(onClickListener);
		}

	}

	/**
	 * Must run after initUI, which finds replyListView, and before initListener, which uses
	 * replyAdapter and the engines created here.
	 */
	private void initData() {
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// 回复列表
		replyList = new ArrayList<MsgReplyBean>();
		replyAdapter = new MsgReplyAdapter(ReplyActivity.this, replyList);
		replyListView.setAdapter(replyAdapter);

		initEngines();
		// 第一次一定是刷新操作
		replyEngine.getReplyMsg(msgId, "1", Provider.readEncpass());
	}

	/**
	 * 初始化网络引擎
	 */
	private void initEngines() {
		// All list callbacks end both pull indicators, because either a header or a footer pull
		// may have started the request.
		replyEngine = new MsgReplyEngine(new MsgReplyEngine.CallBack() {

			@Override
			public void resultsumPage(String sumPage) {
				// Total pages from the server; the footer refresh compares pageIndex against this
				// value.
				pageCount = Integer.parseInt(sumPage);

			}

			@Override
			public void resultNull() {
				// Called when the server returns no list; the list itself is left unchanged.
				hideProgress();
				pullToRefreshView.onHeaderRefreshComplete();
                pullToRefreshView.onFooterRefreshComplete();
				
			}

			@Override
			public void result(ArrayList<MsgReplyBean> list) {
				hideProgress();

				if (refreshMode == 0) {// 下拉刷新
					pullToRefreshView.onHeaderRefreshComplete();
					if(list!=null&&list.size()>0) {
						// Replaces the list only if the newest returned item is at least as recent
						// as the last reply posted here. For example, with lastReplyTime 500 and a
						// first item with tm 400, the refresh is ignored so the locally prepended
						// reply is not lost. At 0, any first item passes.
						if(list.get(0)!=null&&list.get(0).getTm()!=null&&Long.parseLong(list.get(0).getTm())>=lastReplyTime) {
							replyList.clear();
							replyList.addAll(list);
							replyAdapter.notifyDataSetChanged();
						}
					}
				} else if (refreshMode == 1) {// 上拉加载
					pullToRefreshView.onFooterRefreshComplete();
					
					// Pull-up results are appended after the pages already loaded.
					replyList.addAll(list);
                    replyAdapter.notifyDataSetChanged();
				}

				// Only an empty first page marks the post as having no comments; an empty later
				// page leaves the flag alone.
				if (list.size() > 0) {
					setEmptyComment(false);
				} else {
					if (pageIndex == 1) {
						setEmptyComment(true);
						if (firstLoad) {
							// On the very first load with no replies, the keyboard opens so the
							// user can write the first comment.
							showSoftInput();
						}
					}
				}

				// Runs before checkCommentCount; after this first call, firstLoad is false.
				updateListPosition();

                checkCommentCount();
			}

			@Override
			public void handleErrorInfo(String code, String msg) {
				hideProgress();
				handleErrorResult(code, msg, ReplyActivity.this);
				pullToRefreshView.onHeaderRefreshComplete();
                pullToRefreshView.onFooterRefreshComplete();
			}

			@Override
			public void error(int errorCode) {
				hideProgress();
				ReplyActivity.this.showToast(getString(R.string.get_reply_failed));
				pullToRefreshView.onHeaderRefreshComplete();
                pullToRefreshView.onFooterRefreshComplete();
			}
		});
		// Handles the result of posting a reply; each path dismisses the progress dialog.
		replyAddEngine = new MsgReplyAddEngine(new MsgReplyAddEngine.CallBack() {

			@Override
			public void result(ArrayList<MsgReplyBean> list) {

				/**
				 * 评论成功时记录本次评论的时间,刷新时据此判断是否替换列表
				 */
				lastReplyTime = Long.parseLong(list.get(0).getTm());
				// The dialog is dismissed before the list is updated.
				dismissDialog();
				// The new reply is inserted at the top of the list rather than fetched again,
				// which is why the refresh guard above compares timestamps.
				replyList.addAll(0, list);

				if (isEmptyComment()) {
					setEmptyComment(false);
				}
                // The count check is delayed by DELAYED (200 ms) and runs from the handler, which
                // onDestroy clears.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        checkCommentCount();
                    }
                },DELAYED);
				replyAdapter.notifyDataSetChanged();
				// Result code 1013 is set after each successful post.
				setResult(1013);
			}

			@Override
			public void handleErrorInfo(String errCode, String errMsg) {
				handleErrorResult(errCode, errMsg, ReplyActivity.this);
				dismissDialog();
			}

			@Override
			public void error(int errCode) {
				showErrorToast(errCode);
				dismissDialog();
			}
		});
	}
	
	/**
	 * Shows the larger of the server comment count and the number of loaded replies. For example,
	 * commnum "12" with 20 rows loaded shows 20 and writes "20" back into weiboMsg.
	 */
	public void checkCommentCount() {
		int commentCount = getCommentNum();
		int replyCount = getReplyCount();
        // With no loaded rows, the placeholder follows the keyboard and panel state; otherwise it
        // is forced hidden and the empty flag is cleared.
        if(replyCount==0){
            judgmentDisplayEmptyComment();
        }else{
            setEmptyComment(false);
            hideEmptyText();
        }
		// Without a post bean there is no header, so the count is not written.
		if (weiboMsg != null ) {
			if (commentCount < replyCount) {
				setCommentCount(replyCount);
			} else {
				setCommentCount(commentCount);
			}
		}
	}
	
	private int getReplyCount() {
		return replyList != null ? replyList.size() : 0;
	}

	/**
	 * Returns 0 when there is no post bean or when commnum is null or not a number, because the
	 * parse exception is swallowed.
	 */
	private int getCommentNum() {
		int commentCount = 0;
		if (weiboMsg != null) {
			String commentCountString = weiboMsg.getCommnum();
			try {
				commentCount = Integer.valueOf(commentCountString);
			} catch (Exception e) {
			}
		}
		return commentCount;
	}

	private void dismissDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	/**
	 * Sets up the emoji panel with the plus button and the finish button turned off, and routes
	 * its events into the reply input.
	 */
	private void initExpression() {
		expressionKeyboard.disableExpress();// 禁用加号
		expressionKeyboard.disableFinishButton();// 不显示完成按钮
		expressionKeyboard.setOnOperateListener(new ExpressionKeyboard.OnOperateListener() {

			@Override
			public void sendChatInfo() {
			}

			/**
			 * 点击删除按钮
			 */
			@Override
			public void deleteSmileyVo(PhoneSmileyParser phoneSmileyParser) {
				// Deletes whatever sits just before the cursor: either the whole tail that starts
				// at the last "/", when the parser returns false for that tail, or else one
				// character.
				Editable editable = replyInput.getText();
				int len = editable.length();
				if (len <= 0) {
					return;
				}

				// Only text before the cursor is examined, so a deletion in the middle of the
				// input works the same as one at the end.
				String inputText = editable.toString().substring(0, replyInput.getSelectionStart());
				int lastIndexOf = inputText.lastIndexOf("/");
				boolean deleteSmiley = false;
				if (lastIndexOf != -1) {
					String expression = inputText.substring(lastIndexOf);
					deleteSmiley = !phoneSmileyParser.parserText(expression);
				}
				if (deleteSmiley) {
					editable.delete(lastIndexOf, inputText.length());
				} else {
					// A cursor at position 0 leaves nothing before it to delete.
					if (inputText.length() - 1 < 0) {
						return;
					}
					editable.delete(inputText.length() - 1, inputText.length());
				}
			}

			/**
			 * 点击表情 隐藏表情 弹出输入
			 */
			@Override
			public void openKeyboard() {
				// Switches back to the soft keyboard, the same as tapping the input.
				hideExpression();
				showSoftInput();
			}

			/**
			 * 点击gird里的表情
			 */
			@Override
			public void selectedSmileyVo(SmileyVo smileyVo) {
				// 将表情显示到输入框中
				replyInput.getText().insert(replyInput.getSelectionStart(), smileyVo.getFaceName());
			}

			/**
			 * 点击表情页面的关闭键盘 隐藏键盘
			 */
			@Override
			public void closeKeyboard() {
				// Hides the panel directly, without the layout rule and button icon changes that
				// hideExpression makes.
				expressionKeyboard.setVisibility(View.GONE);
			}
		});
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must be called before setContentView, or the window feature request is rejected.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.phone_activity_reply);
		ContextHolder.getContext().getResources().getDimension(cn.v6.garnetro.v6library.R.dimen.msg_img_max_width);
		initTitleBar();
		initWindowBackground();

		// The intent is read before initUI so that headerView already exists when addHeaderView
		// runs.
		loadIntentData();
		initUI();
		initData();
		initListener();
	}

	@Override
	public void onBackPressed() {
		// The first back press closes the emoji panel; only a press with the panel closed finishes
		// the activity.
		dismissDialog();
		if (isExpressionVisible()) {
			hideExpression();
		} else {
			finish();
		}
	}

	public boolean isEmptyComment() {
		return emptyComment;
	}

	public void setEmptyComment(boolean emptyComment) {
		this.emptyComment = emptyComment;
	}

	private void loadIntentData() {
		final Intent intent = getIntent();
		if (intent != null) {
			parseIntent(intent);
		}
	}

	/**
	 * 初始化标题栏
	 */
	private void initTitleBar() {
		// Default title bar with a back icon and a title; its back click finishes the activity.
		initDefaultTitleBar(null, getResources().getDrawable(R.drawable.default_titlebar_back_selector), null, null, getResources().getString(R.string.reply_title_name_v4),
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						ReplyActivity.this.finish();
					}
				}, null);

	}

	private void initUI() {
		rootView = findViewById(R.id.reply_root_view);
		titleBar = findViewById(R.id.titlebar_default);
		replyListView = (ListView) findViewById(R.id.mListView);

		replyInput = (EditText) findViewById(R.id.reply_input);
		sendButton = (TextView) findViewById(R.id.sendReply);
		pullToRefreshView = (ReplyWeiBoListView) findViewById(R.id.pullToRefresh);
		expressionButton = (ImageView) findViewById(R.id.iv_expression);

		RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.reply_input_wrapper);
		// The same LayoutParams object is kept so that showExpression and hideExpression can
		// switch the input wrapper's align-bottom rule.
		inputLayoutParams = (RelativeLayout.LayoutParams) relativeLayout.getLayoutParams();
		expressionKeyboard = (ExpressionKeyboard) findViewById(R.id.rl_expression_page);
		initExpression();

		progressDialog = new ImprovedProgressDialog(this, "评论中...");
		// The dialog cannot be dismissed by back or by touch; only dismissDialog closes it.
		progressDialog.setCancelable(false);

		progressBar = (ProgressBar) findViewById(R.id.progress);
		progressBarLayout = (RelativeLayout) findViewById(R.id.rl_progressBar);
		emptyReplyText = (TextView) findViewById(R.id.id_tx_null_reply);
		// The header is added here, before initData sets the adapter, which older ListView
		// versions require.
		addHeaderView();

	}
	
	private void tipLogin(){
		HandleErrorUtils.showLoginDialog(this);
	}
	
	/**
	 * 隐藏键盘
	 */
	private void hideSoftInput() {
		// Hiding uses the input's window token, so it works whichever view has focus.
		inputMethodManager.hideSoftInputFromWindow(replyInput.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * 显示键盘
	 */
	private void showSoftInput() {
		// The input needs focus first, or the keyboard has no target.
		replyInput.requestFocus();
		inputMethodManager.showSoftInput(replyInput, InputMethodManager.SHOW_IMPLICIT);
	}

	/**
	 * 设置窗口背景为白色
	 */
	private void initWindowBackground() {
		getWindow().setBackgroundDrawableResource(R.color.white);
	}

	/**
	 * 是否显示表情的键盘
	 */
	private boolean isExpressionVisible() {
		return expressionKeyboard.getVisibility() == View.VISIBLE;
	}

	private void toggleExpression() {
		if (!isExpressionVisible()) {
			hideSoftInput();
			// Waits 200 ms for the soft keyboard to close before showing the panel, so both are
			// never on screen together.
			handler.postDelayed(new Runnable() {

				@Override
				public void run() {

					showExpression();

				}
			}, 200);
		} else {
			hideExpression();
			showSoftInput();
		}
	}

	private void showExpression() {
		// Passing 0 removes the align-bottom rule, so the input wrapper stops being pinned to the
		// bottom while the panel is open.
		inputLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
		expressionKeyboard.setVisibility(View.VISIBLE);
		expressionButton.setBackgroundResource(R.drawable.rooms_third_room_keyboard);
	}

	private void hideExpression() {
		if (isExpressionVisible()) {
			// Restores the align-bottom rule; it runs only when the panel is visible, so repeated
			// calls do nothing.
			inputLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 1);
			expressionKeyboard.setVisibility(View.GONE);
			expressionButton.setBackgroundResource(R.drawable.rooms_third_expression_white);
		}
	}

	protected void judgmentDisplayEmptyComment() {
		// The placeholder is shown only when neither the keyboard nor the emoji panel is covering
		// the list area.
		if (keyboardShowing || isExpressionVisible()) {
			hideEmptyText();
		} else {
			showEmptyText();
		}
	}

	private void addHeaderView() {
		if (headerView != null)
			replyListView.addHeaderView(headerView);
	}

	/**
	 * Runs only on the first list result. If the estimated list height plus 50 exceeds the root
	 * height minus the title bar (for example, 2000 > 1800 - 150), position 1 is selected to
	 * scroll past the header; otherwise position 0 is selected.
	 */
	private void updateListPosition() {
		if (firstLoad) {
			int inputHeigh = 50;
			// The second argument is the header count: 1 when a post bean built a header,
			// otherwise 0.
			int listHeight = ListViewUtils.getTotalHeigh(replyListView, weiboMsg == null ? 0 : 1) + inputHeigh;
			int rootHeight = rootView.getHeight();
			int titleBarHeight = titleBar.getHeight();
			int fullMountHeight = rootHeight - titleBarHeight;
			if (listHeight > fullMountHeight && weiboMsg != null) {
				replyListView.setSelection(1);
			} else {
				replyListView.setSelection(0);
			}
			firstLoad = false;
		}
	}

	private void hideProgress() {
		// The progress container is hidden only while its bar is visible; the bar itself is never
		// hidden, so later calls hide the container again.
		if (progressBar.getVisibility() == View.VISIBLE) {
			progressBarLayout.setVisibility(View.GONE);
		}
	}

	/** 用于第一次大于100显示,测量header的高 */
	private void showEmptyText() {
		// The offset is measured once. A pull view 1200 px tall with a header 800 px tall gives an
		// offset of 400 and a bottom margin of 200, and since 400 > 100 the text is shown.
		if (!headerMeasured) {
			int listViewHeight = pullToRefreshView.getHeight();
			if (headerView != null) {
				emptyTextOffset = listViewHeight - headerView.getHeight();
			} else {
				emptyTextOffset = listViewHeight;
			}
			FrameLayout.LayoutParams layoutParams = (android.widget.FrameLayout.LayoutParams) emptyReplyText.getLayoutParams();
			layoutParams.bottomMargin = emptyTextOffset / 2;
			emptyReplyText.setLayoutParams(layoutParams);
			headerMeasured = true;
		}
		// When 100 px or less remains below the header, the placeholder stays hidden.
		if (emptyTextOffset > 100) {
			emptyReplyText.setVisibility(View.VISIBLE);
		} else {
			hideEmptyText();
		}
	}

	private void hideEmptyText() {
		emptyReplyText.setVisibility(View.GONE);
	}

	private void parseIntent(Intent intent) {
		msgId = getIntent().getStringExtra("mid");
		weiboMsg = (WeiBoListMsgBean) intent.getSerializableExtra(FLAG_WEIBOLISTMSGBEAN);
		if (weiboMsg != null) {
			// Clears any play or loading flags carried in the serialized bean, so the header
			// starts in the idle audio state.
			weiboMsg.setPlayerLoding(false);
			weiboMsg.setPlayingAudio(false);
			bindMsgHeader(weiboMsg);
		}
	}

	/**
	 * Expects a link split by "&" into at least three parts, the second and third of the form
	 * key=value, and returns those two values. For example, "p&vid=5&uid=9" gives {"5", "9"}.
	 */
	private String[] parseLink(WeiboBean link) {
		String strLink = link.getLink();
		String[] split = strLink.split("&");
		String[] vid = split[1].split("=");
		String[] uid = split[2].split("=");
		String[] resultStrings = new String[2];
		resultStrings[0] = vid[1];
		resultStrings[1] = uid[1];
		return resultStrings;
	}

	/**
	 * 绑定评论头
	 * 
	 * @param msg
	 */
	private void bindMsgHeader(WeiBoListMsgBean msg) {

		// The header view and holder are created once; updatePlayState calls this method again and
		// only refreshes their content.
		if (headerView == null)
			headerView = View.inflate(this, R.layout.dynamic_replay_header_view, null);

		if (headerHolder == null)
			bindHolderViews(headerView);

		// The raw list bean is converted into a display bean, and both are passed on: the display
		// bean supplies text and media, and the list bean supplies gift and audio flags.
		WeiboBean weiboBean = DynamicAnalysisUtils.analysis(this, msg);
		bindWeibo(weiboBean, msg);

	}

	@SuppressLint("NewApi")
	private void startLoadingAnimation(final ImageView v) {
		// Swaps the start icon for the loading icon; stopLoadingAnimation restores the start icon.
		v.setImageResource(R.drawable.audio_loading);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			// Spins the view once per second and repeats 100 times; the animator is stored so that
			// stopLoadingAnimation can end it.
			loadingAnimator = ObjectAnimator.ofFloat(v, "rotation", 0, 359).setDuration(1000);

			loadingAnimator.setRepeatCount(100);
			loadingAnimator.start();
		} else {
			// Older platforms fall back to a view animation, which stopLoadingAnimation cancels
			// through the view.
			Animation loadingAnimation = AnimationUtils.loadAnimation(this, R.anim.progress_rotation_animation);
			loadingAnimation.setInterpolator(new LinearInterpolator());
			v.setAnimation(loadingAnimation);
			loadingAnimation.startNow();
		}
	}

	/**
	 * 将动态内容绑定到头部的ViewHolder
	 * 
	 * @param weiboBean
	 * @param weiboListBean
	 */
	private void bindWeibo(WeiboBean weiboBean, WeiBoListMsgBean weiboListBean) {
		String user = weiboBean.getAlias();
		String icon = weiboBean.getUserpic();
		String time = weiboBean.getTm();
		String commentCount = weiboBean.getCommnum();
		String repostCount = weiboBean.getForwardnum();
		Spannable msgContent = weiboBean.getText();
		String imgUrl = weiboBean.getImgUrl();
		WeiboBean forWardBean = weiboBean.getForWardBean();
		// Posts without a forwarded post hide the whole forward block.
		if (forWardBean == null) {
			headerHolder.forwardWrapper.setVisibility(View.GONE);
		} else {
			headerHolder.forwardWrapper.setVisibility(View.VISIBLE);
			if (forWardBean.isDeleted()) {
				headerHolder.forwardNameAndText.setText("原帖已经删除！");
				headerHolder.forwardImg.setVisibility(View.GONE);
			} else {
				String forwardName = forWardBean.getAlias() + ": ";
				String forwardCommentCount = forWardBean.getCommnum();
				String.format(getResources().getString(R.string.msg_comment), forwardCommentCount);
				String forwardforwardCount = forWardBean.getForwardnum();
				String.format(getResources().getString(R.string.msg_forward), TextUtils.isEmpty(forwardforwardCount) ? "0" : forwardforwardCount);

				Spannable forwardMsgContent = forWardBean.getText();

				String forwardimgUrl = forWardBean.getImgUrl();
				SpannableString forwardNameSS = new SpannableString(forwardName);
				// The clickable span makes the forwarded author's name open that user's page;
				// LinkMovementMethod below is what delivers those clicks.
				if (forwardName != null) {
					forwardNameSS.setSpan(new ClickableSpan() {

						@Override
						public void onClick(View widget) {
							IntentUtils.gotoPersonalActivity(mActivity, -1, forWardBean.getUid(), null, false, null);
						}

						@Override
						public void updateDrawState(TextPaint ds) {
							ds.setColor(getResources().getColor(R.color.dynamic_forward_name));
							ds.setUnderlineText(false);
						}
					}, 0, forwardName.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
				}
				// The forwarded text is built as the colored name followed by the forwarded
				// content.
				SpannableStringBuilder SS = new SpannableStringBuilder().append(forwardNameSS);

				if (TextUtils.isEmpty(forwardimgUrl)) {
					headerHolder.forwardImg.setVisibility(View.GONE);
				} else {
					headerHolder.forwardImg.setVisibility(View.VISIBLE);
					V6ImageLoader.getInstance().disPlayFromUrl(headerHolder.forwardImg, forwardimgUrl);

					// The forwarded bean is stored as the tag; onClick reads it back for
					// forward_img and parses its link.
					headerHolder.forwardImg.setOnClickListener(this);
					headerHolder.forwardImg.setTag(forWardBean);
				}

				// 处理转发的信息
				if (forwardMsgContent != null) {
					SS.append(forwardMsgContent);
				}
				// 如果有礼物，匹配标签图片
				Gift gift = getGift(weiboListBean.getForWardBean().getMsgBean());

				headerHolder.forwardNameAndText.setVisibility(View.VISIBLE);
				headerHolder.forwardNameAndText.setMovementMethod(LinkMovementMethod.getInstance());

				if (gift != null) {
					String forwardMsgContentString = SS.toString();
					// The span covers the six characters of "[gift]" and draws the gift image at
					// 23 dp in their place. For example, in "hi [gift]" the index is 3 and the
					// span covers 3 to 9.
					int giftIndex = forwardMsgContentString.lastIndexOf("[gift]");
					if (giftIndex >= 0) {
						SpannableStringBuilder builder = new SpannableStringBuilder(SS);
						DraweeSpan draweeSpan = new DraweeSpan.Builder(gift.getSpic().getImg()).setLayout(DensityUtil.dip2px(23), DensityUtil.dip2px(23)).build();
						builder.setSpan(draweeSpan, giftIndex, giftIndex + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
						headerHolder.forwardNameAndText.setText(builder);
					}
				} else {
					headerHolder.forwardNameAndText.setText(SS);
				}
				headerHolder.forwardNameAndText.setTag(forWardBean);

				WeiboMusicBean forwardMusicBean = forWardBean.getMusicBean();
				WeiboVideoBean forwardVideoBean = forWardBean.getVideoBean();
				// 处理音频
				if (forwardMusicBean != null) {
					headerHolder.forward_video_wrapper.setVisibility(View.GONE);
					String aid = forwardMusicBean.getAid();
					String musicAlias = forwardMusicBean.getUalias();
					String musicName = forwardMusicBean.getAudname();
					headerHolder.forward_audio_tx_music_name.setText(musicName);
					headerHolder.forward_audio_tx_music_from.setText(musicAlias);
					// The play and stop buttons swap visibility according to the bean's flags,
					// which updatePlayState sets before rebinding.
					if (weiboListBean.isPlayingAudio()) {
						headerHolder.forward_audio_stop.setVisibility(View.VISIBLE);
						headerHolder.forward_audio_start.setVisibility(View.INVISIBLE);

					} else {
						headerHolder.forward_audio_start.setVisibility(View.VISIBLE);
						headerHolder.forward_audio_stop.setVisibility(View.INVISIBLE);
					}
					if (weiboListBean.isPlayerLoding()) {// 判断音频是否正在加载
						startLoadingAnimation(headerHolder.forward_audio_start);
					} else {
						stopLoadingAnimation(headerHolder.forward_audio_start);
					}

					headerHolder.forward_audio_wrapper.setVisibility(View.VISIBLE);
					// Two tags are set: the default tag holds the audio id and the keyed tag holds
					// the list bean, and onClick passes both to playMusic.
					headerHolder.forward_audio_start.setTag(aid);
					headerHolder.forward_audio_start.setTag(R.id.forward_audio_start, weiboListBean);
				} else if (forwardVideoBean != null) { // 处理视频
					headerHolder.forward_audio_wrapper.setVisibility(View.GONE);
					if(forwardVideoBean.isSmallVideo()){
						headerHolder.forward_weibo_video_start.setImageResource(R.drawable.selector_small_video_cover_play);
					}else{
						headerHolder.forward_weibo_video_start.setImageResource(R.drawable.weibo_video_start_selector);
					}
					// The video bean's url is loaded as the cover image.
					Uri uri = Uri.parse(forwardVideoBean.getUrl());
					headerHolder.forward_video.setImageURI(uri);
					headerHolder.forward_video.setVisibility(View.VISIBLE);
					headerHolder.forward_video_wrapper.setVisibility(View.VISIBLE);

					headerHolder.forward_video.setTag(forwardVideoBean);
					headerHolder.forward_weibo_video_start.setTag(forwardVideoBean);
				} else {
					headerHolder.forward_audio_wrapper.setVisibility(View.GONE);
					headerHolder.forward_video_wrapper.setVisibility(View.GONE);
				}
			}

		}

		// An empty or "0" count shows the label string instead of a number; the same rule applies
		// to reposts below.
		if (!TextUtils.isEmpty(commentCount) && !commentCount.equals("0")) {
			headerHolder.comment.setText(commentCount);
		} else {
			headerHolder.comment.setText(getString(R.string.comment));
		}

		if (!TextUtils.isEmpty(repostCount) && !repostCount.equals("0")) {
			headerHolder.retransmit.setText(repostCount);
		} else {
			headerHolder.retransmit.setText(getString(R.string.retransmit));
		}
		headerHolder.name.setText(user);

		if (TextUtils.isEmpty(imgUrl)) {
			headerHolder.msgImg.setVisibility(View.GONE);
		} else {
			headerHolder.msgImg.setVisibility(View.VISIBLE);
			V6ImageLoader.getInstance().disPlayFromUrl(headerHolder.msgImg, imgUrl);
			headerHolder.msgImg.setOnClickListener(this);

			headerHolder.msgImg.setTag(weiboBean);
		}
		if (TextUtils.isEmpty(msgContent)) {
			headerHolder.contentV6.setVisibility(View.GONE);
		} else {
			Gift gift = getGift(weiboListBean.getMsgBean());
			headerHolder.contentV6.setVisibility(View.VISIBLE);
			headerHolder.contentV6.setMovementMethod(LinkMovementMethod.getInstance());
			// The gift image replaces "[gift]" only for type "17" messages; any other type shows
			// the text as it is.
			if ("17".equals(weiboListBean.getType()) && gift != null) {
				String msg = msgContent.toString();
				int giftIndex = msg.lastIndexOf("[gift]");
				if (giftIndex >= 0) {
					SpannableStringBuilder builder = new SpannableStringBuilder(msgContent);
					DraweeSpan span = new DraweeSpan.Builder(gift.getSpic().getImg()).setLayout(DensityUtil.dip2px(23), DensityUtil.dip2px(23)).build();
					builder.setSpan(span, giftIndex, giftIndex + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					headerHolder.contentV6.setText(builder);
				}
			} else {
				headerHolder.contentV6.setText(msgContent);
			}

		}

		WeiboMusicBean musicBean = weiboBean.getMusicBean();
		WeiboVideoBean videoBean = weiboBean.getVideoBean();
		// 处理音频
		if (musicBean != null) {
			headerHolder.msg_video_wrapper.setVisibility(View.GONE);
			String aid = musicBean.getAid();
			String musicAlias = musicBean.getUalias();
			String musicName = musicBean.getAudname();
			headerHolder.msg_audio_tx_music_name.setText(musicName);
			headerHolder.msg_audio_tx_music_from.setText(musicAlias);
			if (weiboListBean.isPlayingAudio()) {
				headerHolder.msg_audio_stop.setVisibility(View.VISIBLE);
				headerHolder.msg_audio_start.setVisibility(View.INVISIBLE);
			} else {
				headerHolder.msg_audio_start.setVisibility(View.VISIBLE);
				headerHolder.msg_audio_stop.setVisibility(View.INVISIBLE);
			}
			if (weiboListBean.isPlayerLoding()) {// 判断音频是否正在加载
				startLoadingAnimation(headerHolder.msg_audio_start);
			} else {
				stopLoadingAnimation(headerHolder.msg_audio_start);
			}
			headerHolder.msg_audio_wrapper.setVisibility(View.VISIBLE);
			headerHolder.msg_audio_start.setTag(aid);
			headerHolder.msg_audio_start.setTag(R.id.msg_audio_start, weiboListBean);
		} else if (videoBean != null) { // 处理视频
			headerHolder.msg_audio_wrapper.setVisibility(View.GONE);
			if(videoBean.isSmallVideo()){
				headerHolder.weibo_video_start.setImageResource(R.drawable.selector_small_video_cover_play);
			}else{
				headerHolder.weibo_video_start.setImageResource(R.drawable.weibo_video_start_selector);
			}
			Uri uri = Uri.parse(videoBean.getUrl());
			headerHolder.msg_video.setImageURI(uri);
			headerHolder.msg_video.setVisibility(View.VISIBLE);
			headerHolder.msg_video_wrapper.setVisibility(View.VISIBLE);
			headerHolder.msg_video.setTag(videoBean);
			headerHolder.weibo_video_start.setTag(videoBean);
		} else {
			headerHolder.msg_audio_wrapper.setVisibility(View.GONE);
			headerHolder.msg_video_wrapper.setVisibility(View.GONE);
		}

		headerHolder.avatar.setImageURI(icon);
		// The raw time value is formatted for display by DynamicDateUtils.
		String strDate = DynamicDateUtils.dateToStr(time);
		headerHolder.date.setText(strDate);

		// Listeners are attached on every bind; they all point to this activity's onClick, so
		// rebinding is harmless.
		headerHolder.avatar.setOnClickListener(this);
		headerHolder.name.setOnClickListener(this);

		headerHolder.msg_video.setOnClickListener(this);
		headerHolder.weibo_video_start.setOnClickListener(this);
		headerHolder.msg_audio_start.setOnClickListener(this);
		headerHolder.msg_audio_stop.setOnClickListener(this);

		headerHolder.forward_video.setOnClickListener(this);
		headerHolder.forward_weibo_video_start.setOnClickListener(this);
		headerHolder.forward_audio_start.setOnClickListener(this);
		headerHolder.forward_audio_stop.setOnClickListener(this);

		// The display bean is stored on the avatar and the name so that onClick can read the
		// author's uid.
		headerHolder.avatar.setTag(weiboBean);
		headerHolder.name.setTag(weiboBean);

	}

	@Override
	public void onClick(View v) {
		// Routes header clicks by view id; each branch casts the tag that bindWeibo set on that
		// view.
		int id = v.getId();
		if (id == R.id.msg_name) {
			WeiboBean tag = (WeiboBean) v.getTag();
			openUserPage(tag);
		} else if (id == R.id.msg_avatar) {
			WeiboBean tag = (WeiboBean) v.getTag();
			openUserPage(tag);
		} else if (id == R.id.msg_img) {
			WeiboBean tag = (WeiboBean) v.getTag();
			// Picture views carry a WeiboBean whose link holds the picture id and the uid, both
			// extracted by parseLink.
			String[] strings = parseLink(tag);
			openPicActivity(strings[0], strings[1]);
		} else if (id == R.id.forward_img) {
			WeiboBean tag = (WeiboBean) v.getTag();
			String[] strings = parseLink(tag);
			openPicActivity(strings[0], strings[1]);
		} else if (id == R.id.weibo_video_start || id == R.id.msg_video) {
			WeiboVideoBean tag = (WeiboVideoBean) v.getTag();
			// Small videos need the plugin. If it is not installed, a toast is shown and loading
			// starts, and the user must tap again once loading is done.
			if(tag.isSmallVideo()){
				if(!RePlugin.isPluginInstalled("small_video_plugin")) {
					ToastUtils.showToast("正在加载功能……");
					PluginManager.getInstance().loadPlugin("small_video_plugin");
					return;
				}
				final SmallVideoBean generateSmallVideoBean = tag.generateSmallVideoBean();
				if(generateSmallVideoBean == null) {
					return;
				}
				
				ArrayList<SmallVideoBean> list = new ArrayList<SmallVideoBean>();
				list.add(generateSmallVideoBean);
				// Opens the small-video list route with a one-item list and the personal type.
				V6Router.getInstance().build("/smallvideo/video_list_activity")
						.withString("vid", generateSmallVideoBean.getVid())
				.withString("uid", generateSmallVideoBean.getUid())
				.withSerializable("type", SmallVideoType.PERSONAL).withSerializable("small_video_list", list).navigation();
			}else{
				// Other videos open the in-app video player with the bean passed as an extra.
				Intent intent = new Intent(this, WeiboVideoActivity.class);
				intent.putExtra("video", tag);
				startActivity(intent);	
			}
		} else if (id == R.id.msg_audio_start) {
			// Passes the audio id from the default tag and the list bean from the keyed tag.
			playMusic((String) v.getTag(), (WeiBoListMsgBean) v.getTag(R.id.msg_audio_start));
		} else if (id == R.id.msg_audio_stop) {
			playMusicStop();
		} else if (id == R.id.forward_weibo_video_start || id == R.id.forward_video) {
			WeiboVideoBean tag = (WeiboVideoBean) v.getTag();
			if(tag.isSmallVideo()){
				if(!RePlugin.isPluginInstalled("small_video_plugin")) {
					ToastUtils.showToast("正在加载功能……");
					PluginManager.getInstance().loadPlugin("small_video_plugin");
					return;
				}
				SmallVideoBean generateSmallVideoBean = tag.generateSmallVideoBean();
				if(generateSmallVideoBean == null) {
					return;
				}
				
				ArrayList<SmallVideoBean> list = new ArrayList<SmallVideoBean>();
				list.add(generateSmallVideoBean);
				V6Router.getInstance().build("/smallvideo/video_list_activity")
				.withString("vid", generateSmallVideoBean.getVid())
				.withString("uid", generateSmallVideoBean.getUid())
				.withSerializable("type", SmallVideoType.PERSONAL).withSerializable("small_video_list", list).navigation();
			}else{
				Intent intent = new Intent(this, WeiboVideoActivity.class);
				intent.putExtra("video", tag);
				startActivity(intent);				
			}
		} else if (id == R.id.forward_audio_start) {
			playMusic((String) v.getTag(), (WeiBoListMsgBean) v.getTag(R.id.forward_audio_start));
		} else if (id == R.id.forward_audio_stop) {
			playMusicStop();
		}
	}

	/**
	 * With no player created yet, there is nothing to stop.
	 */
	protected void playMusicStop() {
		if (audioPlayer != null) {
			audioPlayer.onStop(true);
		}
	}

	/**
	 * An empty audio id is ignored. The first call creates the player with its callbacks; later
	 * calls reuse it through changePlayAid.
	 */
	private void playMusic(String aid, WeiBoListMsgBean weiboBean) {

		if (!TextUtils.isEmpty(aid)) {
            if (audioPlayer == null) {
                audioPlayer = new AudioPlayer(aid,new AudioPlayCallback() {

                    @Override
                    public void stopped(WeiBoListMsgBean weiboBean) {
                        // Each callback maps the player event onto one of the play states handled
                        // in updatePlayState, which redraws the header.
                        updatePlayState(weiboBean, 8);
                    }

                    @Override
                    public void playing(WeiBoListMsgBean weiboBean) {
                        updatePlayState(weiboBean, 5);
                    }

                    @Override
                    public void overTime( WeiBoListMsgBean weiboBean) {
                        updatePlayState(weiboBean, 8);
                    }

                    @Override
                    public void reportDuration(int duration) {
                    }

                    @Override
                    public void reportCurrentTime(final int currentTime) {

                    }

                    @Override
                    public void loading(WeiBoListMsgBean weiboBean) {
                        updatePlayState(weiboBean, 102);
                    }

                    @Override
                    public void handleErrorInfo( String code, String msg, WeiBoListMsgBean weiboBean) {
                        updatePlayState(weiboBean, 8);
                        // The server error is also shown through the shared error handler, after
                        // the header is reset to stopped.
                        handleErrorResult(code, msg, ReplyActivity.this);
                    }

                    @Override
                    public void error( int errorCode, WeiBoListMsgBean weiboBean) {
                        updatePlayState(weiboBean, 8);
                    }

                    @Override
                    public void changeMusic(WeiBoListMsgBean weiboBean) {
                        updatePlayState(weiboBean, 8);
                    }

                    @Override
                    public void onBufferingUpdate(int percent) {

                    }
                },weiboBean);
            } else {
                audioPlayer.changePlayAid(aid,weiboBean);
			}
		}
	}

	/**
	 * 更新播放状态并重新绑定头部: 5 播放中, 8 停止, 102 加载中
	 */
	private void updatePlayState(final WeiBoListMsgBean weiboBean, int playState) {
		// Loading (102) sets only the loading flag and leaves the playing flag unchanged; unknown
		// states change nothing but still trigger the rebind.
		switch (playState) {
		case 5:
			weiboBean.setPlayerLoding(false);
			weiboBean.setPlayingAudio(true);
			break;
		case 102:
			weiboBean.setPlayerLoding(true);
			break;
		case 8:
			weiboBean.setPlayerLoding(false);
			weiboBean.setPlayingAudio(false);
			break;
		default:
			break;
		}

		// The whole header is rebuilt from the bean, so the icons and the animation follow the new
		// flags.
		bindMsgHeader(weiboBean);
	}

	private Gift getGift(WeiBoDetailsBean msgDetail) {
		// Looks up the gift by the id stored in the message details, through the shared
		// GiftJsonParser instance.
		String id = msgDetail.getGift();
		return GiftJsonParser.getInstance().getGiftBeanById(id);
	}

	private void openUserPage(WeiboBean tag) {
		String uid = tag.getUid();
		IntentUtils.gotoPersonalActivity(mActivity, -1, uid, null, false, null);
	}

	private void openUserPage(String uid) {

		// Opens the personal page with the same fixed arguments as the WeiboBean overload.
		IntentUtils.gotoPersonalActivity(mActivity, -1, uid, null, false, null);
	}

	private void openPicActivity(String pid, String uid) {

		Intent intent = new Intent(this, PicActivity.class);
		intent.putExtra("pid", pid);
		intent.putExtra("uid", uid);
		startActivity(intent);
	}

	/**
	 * Fills the shared header holder from the inflated header view, then hides the repost frame,
	 * the delete control and the divider line, which are not used on this screen.
	 */
	private void bindHolderViews(View convertView) {
		headerHolder = new DynamicMsgAdapter.ViewHolder();
		headerHolder.name = (TextView) convertView.findViewById(R.id.msg_name);
		headerHolder.avatar = (V6ImageView) convertView.findViewById(R.id.msg_avatar);
		headerHolder.date = (TextView) convertView.findViewById(R.id.msg_date);
		headerHolder.contentV6 = (DraweeTextView) convertView.findViewById(R.id.msg_text_v6);

		headerHolder.msgImg = (V6ImageView) convertView.findViewById(R.id.msg_img);
		headerHolder.comment = (TextView) convertView.findViewById(R.id.msg_comment);
		headerHolder.commentFrame = (FrameLayout) convertView.findViewById(R.id.msg_comment_frame);
		headerHolder.commentImage = (ImageView) convertView.findViewById(R.id.iv_comment);

		headerHolder.retransmit = (TextView) convertView.findViewById(R.id.msg_retransmit);
		headerHolder.retransmitFrame = (FrameLayout) convertView.findViewById(R.id.msg_retransmit_frame);
		headerHolder.msgDel = (FrameLayout) convertView.findViewById(R.id.msg_operation);
		headerHolder.line = convertView.findViewById(R.id.line);
		headerHolder.forwardWrapper = (RelativeLayout) convertView.findViewById(R.id.forward_wrapper);
		headerHolder.forwardNameAndText = (DraweeTextView) convertView.findViewById(R.id.forward_name_text);
		headerHolder.forwardImg = (V6ImageView) convertView.findViewById(R.id.forward_img);
		headerHolder.reply_header_line = convertView.findViewById(R.id.id_dynamic_reply_header_line);

		headerHolder.msg_video = (V6ImageView) convertView.findViewById(R.id.msg_video);
		headerHolder.msg_video_wrapper = (FrameLayout) convertView.findViewById(R.id.msg_video_wrapper);
		headerHolder.weibo_video_start = (ImageView) convertView.findViewById(R.id.weibo_video_start);
		headerHolder.msg_audio_wrapper = (RelativeLayout) convertView.findViewById(R.id.msg_audio_wrapper);
		headerHolder.msg_audio_start = (ImageView) convertView.findViewById(R.id.msg_audio_start);
		headerHolder.msg_audio_stop = (ImageView) convertView.findViewById(R.id.msg_audio_stop);
		headerHolder.msg_audio_tx_music_name = (TextView) convertView.findViewById(R.id.msg_audio_tx_music_name);
		headerHolder.msg_audio_tx_music_from = (TextView) convertView.findViewById(R.id.msg_audio_tx_music_from);

		headerHolder.forward_video = (V6ImageView) convertView.findViewById(R.id.forward_video);
		headerHolder.forward_video_wrapper = (FrameLayout) convertView.findViewById(R.id.forward_video_wrapper);
		headerHolder.forward_weibo_video_start = (ImageView) convertView.findViewById(R.id.forward_weibo_video_start);
		headerHolder.forward_audio_wrapper = (RelativeLayout) convertView.findViewById(R.id.forward_audio_wrapper);
		headerHolder.forward_audio_start = (ImageView) convertView.findViewById(R.id.forward_audio_start);
		headerHolder.forward_audio_stop = (ImageView) convertView.findViewById(R.id.forward_audio_stop);
		headerHolder.forward_audio_tx_music_name = (TextView) convertView.findViewById(R.id.forward_audio_tx_music_name);
		headerHolder.forward_audio_tx_music_from = (TextView) convertView.findViewById(R.id.forward_audio_tx_music_from);

		headerHolder.retransmitFrame.setEnabled(false);
		headerHolder.retransmitFrame.setVisibility(View.GONE);
		headerHolder.msgDel.setEnabled(false);
		headerHolder.msgDel.setVisibility(View.INVISIBLE);
		headerHolder.line.setVisibility(View.GONE);
		headerHolder.commentImage.setBackgroundResource(R.drawable.rooms_third_comment);
		headerHolder.reply_header_line.setVisibility(View.VISIBLE);
	}

	private void setCommentCount(int count) {
		// A count of 0 shows the label and leaves weiboMsg's commnum untouched; any other count is
		// shown and written back into it.
		if (count == 0) {
			headerHolder.comment.setText("评论");
		} else {
			headerHolder.comment.setText(String.valueOf(count));
			weiboMsg.setCommnum(String.valueOf(count));
		}
	}

	@SuppressLint("NewApi")
	private void stopLoadingAnimation(ImageView v) {
		// Ends the stored animator whichever view it belongs to, and clears the field so a later
		// start creates a new one.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			if (loadingAnimator != null) {
				loadingAnimator.end();
				loadingAnimator = null;
			}
		} else {
			Animation loadingAnimation = v.getAnimation();
			if (loadingAnimation != null) {
				loadingAnimation.cancel();
				v.clearAnimation();
			}
		}
		// The start icon is restored on every path, including when no animation was running.
		v.setImageResource(R.drawable.audio_start);
	}

	@Override
	protected void onPause() {
		// Playback stops whenever the activity leaves the foreground; the next play creates a new
		// player. The bean's play flags are not reset here.
		if (audioPlayer != null) {
			audioPlayer.destroy();
			audioPlayer = null;
		}
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Removes pending runnables, such as the delayed count check and the emoji panel display,
		// so they do not touch views after destruction.
		if (handler != null)
			handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
}
