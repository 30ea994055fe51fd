/*
 * Screen where the user writes a short post with text, emoji and at most one picture, and
 * publishes it. The user sends through the title bar's right button, which calls sendBlog. With no
 * picture, the text goes to UserSendMBlog with an empty url. With a picture, MBlogSendPicEngine
 * uploads the file first, and its reply is posted to the handler, which then publishes the text
 * with the returned url. The picPath field drives the whole flow: camera results, album results
 * through onNewIntent and restored drafts set it. The send path, the preview, the exit save dialog
 * and the per-user draft in shared preferences all read it. Handler messages order the delayed UI
 * steps: swapping between the soft keyboard and the emoji keyboard, opening the picker and
 * dismissing the progress dialog.
 */
package cn.v6.garnetro.ui.phone;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.photo.Bimp;
import cn.v6.garnetro.ui.fragment.DynamicMsgFragment;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.base.WeakHandler;
import cn.v6.garnetro.v6library.bean.ImageItem;
import cn.v6.garnetro.v6library.bean.MBlogResult;
import cn.v6.garnetro.v6library.engine.MBlogSendPicEngine;
import cn.v6.garnetro.v6library.engine.UserSendMBlog;
import cn.v6.garnetro.v6library.permission.PermissionManager;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.DialogForSaveMBlog;
import cn.v6.garnetro.v6library.utils.DialogUtils;
import cn.v6.garnetro.v6library.utils.FastDoubleClickUtil;
import cn.v6.garnetro.v6library.utils.FileUtil;
import cn.v6.garnetro.v6library.utils.ImprovedProgressDialog;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.SharedPreferencesUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import com.selnoro.ExpressionKeyboard;
import com.selnoro.PhoneSmileyParser;
import com.selnoro.SmileyVo;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One onClick dispatches every button, the picker panel's options and its backdrop by view id.
 */
public class SendMBlogActivity extends BaseFragmentActivity implements View.OnClickListener {

	public static final String	TAG					= SendMBlogActivity.class.getSimpleName();

	/**
	 * Carries every delayed or cross-callback UI step to handleMessage; onDestroy removes any
	 * messages still pending.
	 */
	private MessageHandler		handler				= new MessageHandler(this);
	/** 消息:显示表情键盘 **/
	protected static final int	HANDLER_CLOSE_KEYBOARD		= 1;
	/** 消息:打开软键盘 **/
	protected static final int	HANDLER_OPEN_KEYBOARD		= 0;
	/** 消息:打开相机 **/
	protected static final int	HANDLER_OPEN_CAMERA			= 2;
	/** 消息:打开相册 **/
	protected static final int	HANDLER_OPEN_ALBUM			= 3;
	/** 消息:关闭进度条 **/
	protected static final int	HANDLER_DISMISS				= 4;
	/** 消息:解析图片上传结果 **/
	protected static final int	HANDLER_ANALYSIS_PIC		= 5;
	/** 消息:恢复表情按钮点击 **/
	protected static final int	HANDLER_GO_EMOJI_MODE		= 7;
	/** 提交数据 **/
	private EditText			etPutIn;
	/**
	 * Built in initView and set non-cancelable, so it stays up until HANDLER_DISMISS or a direct
	 * dismiss after a publish or upload callback.
	 */
	private ImprovedProgressDialog			progressDialog;
	private RelativeLayout rootLayout;
	private ImageView			ivExpression, ivClose, ivPhoto, ivAddPhoto;
	private InputMethodManager	mInputMethodManager;
	/** 表情键盘 **/
	private ExpressionKeyboard	phoneEmojiKeyboard;
	/** 工具容器 **/
	private RelativeLayout		sendToolLayout;
	/** 是否处于表情模式 **/
	private boolean				emojiMode			= false;
	/** 工具栏和表情键盘的布局参数 **/
	private RelativeLayout.LayoutParams		rl_sendBlog_param, rl_emojiKeyboard_param;
	/** 图片上传引擎 **/
	private MBlogSendPicEngine			sendPicEngine;
	/** 发布动态 **/
	private UserSendMBlog		userSendMBlog;
	/** 已选图片路径 **/
	private String				picPath;

	private DialogForSaveMBlog		dialog;

	/**
	 * onNewIntent reads the returned picture list under this key.
	 */
	public final static String	RESULT_PHOTO_KEY		= "data_photo_result";
	/**
	 * openAlbum passes the currently chosen picture under this key as one preselected item.
	 */
	public final static String	REQUEST_PHOTO_KEY		= "data_photo_request";
	/** 动画类 **/
	private RelativeLayout		rl_bgClickToCancel;
	private LinearLayout		ll_animationPart;
	/**
	 * True while picPath is a photo taken through the camera flow; onDestroy deletes that file.
	 */
	private boolean isFromCamera;

	private TextView		tv_fromCamera, tv_fromGallery, tv_cancel;

	private TranslateAnimation	downOutAnim;
	private TranslateAnimation	upinAnim;
	private Bitmap bitmap;
	/**
	 * Target for the longer side of the preview, in pixels; loadPicture picks a power-of-two
	 * sample size to get near it.
	 */
	private double maxPicSize = 260;
	/**
	 * Last list received in onNewIntent; openAlbum hands it back to Bimp.tempSelectBitmap so the
	 * album opens with the same selection.
	 */
	private ArrayList<ImageItem> selectedImages = null;
	/**
	 * Cleared after launching the camera or album and set again in onResume, so repeated taps
	 * before the screen is left start nothing more.
	 */
	private boolean allowPhotoAction = true;
	private DialogUtils dialogUtils;


	/**
	 * Forwards each message to the owner's handleMessage.
	 */
	private static class MessageHandler extends WeakHandler<SendMBlogActivity> {

		public MessageHandler(SendMBlogActivity owner) {
			super(owner);
		}

		@Override
		public void onHandleMessage(SendMBlogActivity owner, Message msg) {
			owner.handleMessage(msg);
		}
	}

	/**
	 * Runs each message type on the handler; several of them are sent with a delay so that
	 * keyboard changes settle first.
	 */
	public void handleMessage(Message msg) {
        switch (msg.what) {
            case HANDLER_OPEN_KEYBOARD:
                // Toggles the soft keyboard; it is posted 100 ms after a picture result so that
                // typing can resume.
                mInputMethodManager.toggleSoftInput(
                        0, InputMethodManager.HIDE_NOT_ALWAYS);
                break;
            case HANDLER_CLOSE_KEYBOARD:
                // Sent 300 ms after the soft keyboard is hidden: clears the tool bar's bottom
                // rule, docks the emoji keyboard to the bottom and shows it.
                rl_sendBlog_param.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
                rl_emojiKeyboard_param.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                phoneEmojiKeyboard.setVisibility(View.VISIBLE);
                break;
            case HANDLER_DISMISS:
                dismissProgressDialog();
                break;
            case HANDLER_ANALYSIS_PIC:
                // Raw response text of the picture upload, posted by the sendPicEngine callback.
                String picResultInfo = (String) msg.obj;
                if (picResultInfo != null) {
                    String url = "";
                    try {
                        // A reply that is JSON with a "url" key publishes the typed text with that
                        // url. Any other reply throws JSONException, which toasts the reply
                        // itself, or a re-login message when it is empty, and dismisses the
                        // progress dialog. A null reply does neither.
                        JSONObject jsObj = new JSONObject(picResultInfo);
                        url = jsObj.getString("url");
                        LogUtils.i(TAG, url);
                        userSendMBlog.SendMBlog(etPutIn.getText().toString(), url, new JSONObject(), Provider.readEncpass(), UserInfoUtils.getUserBean().getId());
                    } catch (JSONException e) {
                        if (!picResultInfo.equals("")) {
                            showToast(picResultInfo);
                        } else {
                            showToast("请重新登录");
                        }
                        handler.sendEmptyMessage(HANDLER_DISMISS);
                        e.printStackTrace();
                    }
                }

                break;
            case HANDLER_OPEN_CAMERA: {
                openCamera();
                // hidePanel runs here as well as in onClick, so the panel slide-out animation
                // restarts.
                hidePanel();
                break;
            }
            case HANDLER_OPEN_ALBUM:
                openAlbum();
                break;
            case HANDLER_GO_EMOJI_MODE:
                // Restores the emoji button listener that onClick removed, which ends the 300 ms
                // window in which taps are ignored.
                ivExpression.setOnClickListener(this);
                break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Order matters: initView must run before restoreDraft, which writes into the views.
		// updateSendButton then reflects any restored text. The text watcher is added last, so
		// restoring the draft does not fire it.
		setLightFullScreen();
		setContentView(R.layout.phone_activity_sendmblog);
		getWindow().setBackgroundDrawableResource(R.color.white);
		mInputMethodManager = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));
		// The right title-bar item acts as the send button; fast double taps are dropped so one
		// tap publishes once.
		initDefaultTitleBar(
                null,
				getResources().getDrawable(R.drawable.default_titlebar_back_selector),
				getResources().getString(R.string.reply_send_text_v4),
				null,
                getResources().getString(R.string.send_my_blog_title),
				null,
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (FastDoubleClickUtil.isFastDoubleClick()) {
							return;
						}
						sendBlog();
					}
				});
		initView();
		restoreDraft();
		updateSendButton();
		initListener();

	}

	private void dismissProgressDialog() {
		if(progressDialog!= null){
			progressDialog.dismiss();
		}
	}

	private void initView() {
		progressDialog = new ImprovedProgressDialog(this, "发布中...");
		progressDialog.setCancelable(false);
		rootLayout = (RelativeLayout) findViewById(R.id.ll_sendmblog);
		ivClose = (ImageView) findViewById(R.id.iv_xj_sendmblog);
		ivExpression = (ImageView) findViewById(R.id.iv_key_bq_sendmblog);
		ivPhoto = (ImageView) findViewById(R.id.iv_photo_sendmblog);
		ivAddPhoto = (ImageView) findViewById(R.id.iv_photo_add);
		etPutIn = (EditText) findViewById(R.id.et_putin_sendmblog);
		sendToolLayout = (RelativeLayout) findViewById(R.id.send_blog_tool);
		phoneEmojiKeyboard = (ExpressionKeyboard) findViewById(R.id.rl_expression_page);
		// Both params are taken once here and changed in place whenever the tool bar has to move
		// between bottom-docked and above the emoji keyboard.
		rl_sendBlog_param = (RelativeLayout.LayoutParams) sendToolLayout.getLayoutParams();
		rl_emojiKeyboard_param = (RelativeLayout.LayoutParams) phoneEmojiKeyboard.getLayoutParams();
		ivExpression.setImageResource(R.drawable.rooms_third_expression_white);

		/** 动画列表初始化 **/
		rl_bgClickToCancel = (RelativeLayout) findViewById(R.id.rl_bgClickToCancel);
		ll_animationPart = (LinearLayout) findViewById(R.id.ll_animationPart);
		tv_fromCamera = (TextView) findViewById(R.id.tv_fromCamera);
		tv_fromGallery = (TextView) findViewById(R.id.tv_fromGallery);
		tv_cancel = (TextView) findViewById(R.id.tv_cancel);
	}

	private void initListener() {
		ivClose.setOnClickListener(this);
		ivExpression.setOnClickListener(this);
		ivPhoto.setOnClickListener(this);

		rl_bgClickToCancel.setOnClickListener(this);
		tv_cancel.setOnClickListener(this);
		tv_fromCamera.setOnClickListener(this);
		tv_fromGallery.setOnClickListener(this);

		// Each edit re-checks whether the send button may be enabled.
		etPutIn.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
				updateSendButton();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		// The root view's height minus this layout's height beyond a threshold is taken as the
		// soft keyboard being up. For example, 1920 minus 1100 gives 820, and if 820 is over the
		// threshold while the emoji keyboard shows, the emoji keyboard is hidden and the tool bar
		// re-docked, so both keyboards never show together.
		rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

			public void onGlobalLayout() {
				if ((rootLayout.getRootView().getHeight() - rootLayout.getHeight()) > DensityUtil
						.getResourcesDimension(R.dimen.soft_keyboard_height_dp_threshold)
						&& phoneEmojiKeyboard.getVisibility() == View.VISIBLE) {
					rl_sendBlog_param.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 1);
					phoneEmojiKeyboard.setVisibility(View.GONE);
					ivExpression.setImageResource(R.drawable.rooms_third_expression_white);
				}
			}
		});
	}

	/**
	 * Runs on every emoji toggle and sets the listener again each time; the finish button and the
	 * express option are turned off.
	 */
	private void initExpressionKeyboard() {
		phoneEmojiKeyboard.disableFinishButton();
		phoneEmojiKeyboard.disableExpress();
		phoneEmojiKeyboard.setOnOperateListener(new ExpressionKeyboard.OnOperateListener() {
			@Override
			public void deleteSmileyVo(PhoneSmileyParser mSmileyParser) {
				// Backspace from the emoji keyboard works on the end of the text, not at the
				// cursor, and does nothing on empty text.
				Editable editable = etPutIn.getText();
				int len = editable.length();
				if (len <= 0) {
					return;
				}

				String text = editable.toString();
				// The tail from the last "/" is checked with the parser. For "hi/abc" the tail is
				// "/abc": if parserText returns false, all of "/abc" is deleted, leaving "hi"; if
				// true, only "c" is deleted. Text without "/" loses its last character.
				int startPosition = text.lastIndexOf("/");
				int endPosition = text.length();
				if (startPosition != -1) {
					boolean isDeleted = mSmileyParser.parserText(text.substring(startPosition));
					if (!isDeleted) {
						editable.delete(startPosition, endPosition);
					} else {
						editable.delete(endPosition - 1, endPosition);
					}
				} else {
					editable.delete(endPosition - 1, endPosition);
				}
			}

			@Override
			public void closeKeyboard() {
				// Hides the emoji keyboard only; the tool bar's bottom rule is left as it was.
				emojiMode = false;
				phoneEmojiKeyboard.setVisibility(View.GONE);
			}

			@Override
			public void openKeyboard() {
				emojiMode = false;
				mInputMethodManager.showSoftInput(etPutIn, 0);
				phoneEmojiKeyboard.setVisibility(View.GONE);
			}

			@Override
			public void sendChatInfo() {

			}

			@Override
			public void selectedSmileyVo(SmileyVo vo) {
				// 设置到EditText
				etPutIn.append(vo.getFaceName());
			}
		});

	}

	/**
	 * Enabled and selected are always set opposite: empty text disables the button and marks it
	 * selected, and any text does the reverse.
	 */
	private void updateSendButton() {
		String content = etPutIn.getText().toString();
		if (TextUtils.isEmpty(content)) {
			getTitleBarRightFrame().setEnabled(false);
			getTitleBarRightFrame().setSelected(true);
		} else {
			getTitleBarRightFrame().setEnabled(true);
			getTitleBarRightFrame().setSelected(false);

		}
	}

	/**
	 * Needs a logged-in user; isLoginWithTips may prompt otherwise. A saved draft applies only
	 * when its stored uid equals the current user id.
	 */
	private void restoreDraft() {
		if (!UserInfoUtils.isLoginWithTips(SendMBlogActivity.this))
			return;
		String uid = UserInfoUtils.getUserBean().getId();
		String mBlogDraftUid = SharedPreferencesUtils.getMBlogDraftData(this, "mblogDraftUid");
		String mBlogDraftMsg = SharedPreferencesUtils.getMBlogDraftData(this, "mblogDraftMsg");
		String mBlogDraftPic = SharedPreferencesUtils.getMBlogDraftData(this, "mblogDraftPic");

		LogUtils.i(TAG,"saveMBlogDraftData  mBlogDraftUid = " + mBlogDraftUid + "/" + uid + " , mBlogDraftMsg = " + mBlogDraftMsg + " , mBlogDraftPic = "	+ mBlogDraftPic);

		if (!TextUtils.isEmpty(uid) && uid.equals(mBlogDraftUid)) {
			if (!TextUtils.isEmpty(mBlogDraftMsg)) {
				etPutIn.setText(mBlogDraftMsg);
			}
			if (!TextUtils.isEmpty(mBlogDraftPic)) {
				// If the draft's picture file is gone, picPath is cleared and the draft saved
				// again, so the stale path is replaced in preferences.
				if (new File(mBlogDraftPic).exists()) {
					this.picPath = mBlogDraftPic;
					loadPicture(mBlogDraftPic);
				} else {
					this.picPath = null;
					showToast("图片：" + mBlogDraftPic + "被删除了！");
					saveDraft();
				}
			}
		}

	}

	/**
	 * 表情模式切换
	 */
	private void toggleExpressionMode() {
		// Flips the flag and rebinds the keyboard listener before toggling. The button is clicked
		// again through HANDLER_GO_EMOJI_MODE after 300 ms.
		emojiMode = !emojiMode;
		initExpressionKeyboard();
		toggleExpressionKeyboard();
		handler.sendEmptyMessageDelayed(HANDLER_GO_EMOJI_MODE, 300); // 切换之前会有一次点击事件，这里屏蔽
	}

	private void toggleExpressionKeyboard() {

		// GONE: hide the soft keyboard, show the emoji keyboard 300 ms later and show the keyboard
		// icon. VISIBLE: show the soft keyboard, re-dock the tool bar and hide the emoji keyboard.
		// Any other visibility changes nothing.
		int visibility = phoneEmojiKeyboard.getVisibility();
		if (View.GONE == visibility) {
			mInputMethodManager.hideSoftInputFromWindow(etPutIn.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			handler.sendEmptyMessageDelayed(HANDLER_CLOSE_KEYBOARD, 300);
			ivExpression.setImageResource(R.drawable.rooms_third_room_keyboard);
		} else if (View.VISIBLE == visibility) {
			mInputMethodManager.showSoftInput(etPutIn, 0);
			rl_sendBlog_param.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 1);
			phoneEmojiKeyboard.setVisibility(View.GONE);
			ivExpression.setImageResource(R.drawable.rooms_third_expression_white);
		}
	}

	/**
	 * Back closes the innermost layer first: the emoji keyboard, then the picker panel, and only
	 * then the screen through finish, which may ask about saving.
	 */
	@Override
	public void onBackPressed() {
		dismissProgressDialog();
		if (phoneEmojiKeyboard.getVisibility() == View.VISIBLE) {
			phoneEmojiKeyboard.setVisibility(View.GONE);
			ivExpression.setImageResource(R.drawable.rooms_third_expression_white);
			rl_sendBlog_param.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 1);
		} else if (rl_bgClickToCancel.isShown()) {
			hidePanel();
		} else {
			finish();
		}
	}

	

	@Override
	public void finish() {
		String content = etPutIn.getText().toString();
		if (TextUtils.isEmpty(picPath)
				&& TextUtils.isEmpty(content)) {
			picPath = "";
			super.finish();
		} else {
			if (!TextUtils.isEmpty(picPath)) {
				// A picture that no longer exists is dropped. If there is also no text, the screen
				// closes without asking.
				if (!new File(picPath).exists()) {
					picPath = null;
					if (TextUtils.isEmpty(content)) {
						super.finish();
						return;
					}
				}
			}
			showSaveDialog();
		}
	}

	/**
	 * 发表原创
	 */
	private void sendBlog() {
		// A new sender is built on each send. On success the draft is cleared, the new post id is
		// given to DynamicMsgFragment, and super.finish closes the screen without the save dialog.
		userSendMBlog = new UserSendMBlog(new UserSendMBlog.CallBack() {
			public void error(int errCode) {
				showErrorToast(errCode);
				handler.sendEmptyMessage(HANDLER_DISMISS);
			}

			@Override
			public void handleResult(MBlogResult result) {
				showToast("发布成功！");
				clearDraft();
				picPath = null;
				handler.sendEmptyMessage(HANDLER_DISMISS);// 取消进度条
				DynamicMsgFragment.setMid(result.getId());// 把得到的mid存起来
				SendMBlogActivity.super.finish();
			}

			@Override
			public void handleErrorInfo(String code, String msg) {
				handler.sendEmptyMessage(HANDLER_DISMISS);// 取消进度条
				handleErrorResult(code, msg);

			}
		});
		// Text is required even when a picture is chosen.
		if (TextUtils.isEmpty(etPutIn.getText().toString())) {
			showToast("请输入至少一个字！");
		} else {
			if (!progressDialog.isShowing() && progressDialog != null) {
				progressDialog.show();// 打开进度条
			}
			// An existing picture is uploaded first, and the text is published later in
			// HANDLER_ANALYSIS_PIC. Otherwise the preview is reset and the text goes out with an
			// empty url.
			if (picPath != null && new File(picPath).exists()) {

				sendPic();
			} else {
				picPath = null;
				ivPhoto.setImageDrawable(null);
				ivAddPhoto.setImageResource(R.drawable.send_mblog_add_pic);

				// Publishing needs both the stored pass and a user bean; if either is missing,
				// only the dialog is dismissed.
				if (Provider.readEncpass() != null
						&& UserInfoUtils.getUserBean() != null) {

					userSendMBlog.SendMBlog(etPutIn.getText().toString(), "", new JSONObject(), Provider.readEncpass(),
							UserInfoUtils.getUserBean().getId());
				} else {
					dismissProgressDialog();
				}
			}
		}
	}

	/**
	 * 图片上传
	 */
	private void sendPic() {
		// The engine is created once and reused. Its success reply is posted to the handler so
		// that publishing runs in handleMessage, while errors dismiss the dialog directly.
		if (sendPicEngine == null) {
			sendPicEngine = new MBlogSendPicEngine(new MBlogSendPicEngine.CallBack() {

				@Override
				public void resultInfo(String picResultInfo) {
					// 上传成功后的请求内容
					Message message = new Message();
					message.what = HANDLER_ANALYSIS_PIC;
					message.obj = picResultInfo;
					handler.sendMessage(message);
				}

				@Override
				public void error(int errCode) {
					LogUtils.i(TAG, "errorCode=" + errCode);
					LogUtils.i(TAG, "网络v异常" + errCode);
					dismissProgressDialog();
					showErrorToast(errCode);
				}

				@Override
				public void handleErrorInfo(String code, String msg) {
					dismissProgressDialog();
					handleErrorResult(code, msg);
				}
			});
		}
		sendPicEngine.sendMBlogPic(null, picPath, Provider.readEncpass());
	}

	/**
	 * 打开相机拍照
	 */
	private void openCamera() {
        // Ignored while a camera or album launch is already under way.
        if (allowPhotoAction) {
            startCamera();
        }
	}

	private void openAlbum() {
        if (allowPhotoAction) {
            // The album reads Bimp.tempSelectBitmap. It is given the last returned selection, or
            // emptied when there is none.
            if (selectedImages != null) {
                Bimp.tempSelectBitmap = selectedImages;
            } else {
                Bimp.tempSelectBitmap.clear();
            }
            Intent intent = new Intent(this, AlbumActivity.class);
            if (!TextUtils.isEmpty(picPath)) {
                ArrayList<ImageItem> imageItems = new ArrayList<>();
                ImageItem imageItem = new ImageItem();
                imageItem.setImagePath(picPath);
                imageItem.setSelected(true);
                imageItems.add(imageItem);
                intent.putExtra(REQUEST_PHOTO_KEY, imageItems);
            }
            startActivity(intent);
            allowPhotoAction = false;
        }
	}

	/**
	 * 退出不发送内容的时候需要删除清除草稿箱
	 */
	private void clearDraft() {
		SharedPreferencesUtils.clearMBlogDraftData(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.tv_fromCamera) {
			handler.sendEmptyMessage(HANDLER_OPEN_CAMERA);
			hidePanel();
		} else if (id == R.id.tv_fromGallery) {
			handler.sendEmptyMessage(HANDLER_OPEN_ALBUM);
			hidePanel();
		} else if (id == R.id.rl_bgClickToCancel || id == R.id.tv_cancel) {
			hidePanel();
		} else if (id == R.id.iv_key_bq_sendmblog) {
			ivExpression.setOnClickListener(null);
			toggleExpressionMode();
		} else if (id == R.id.iv_photo_sendmblog) {
			if (TextUtils.isEmpty(picPath)) {
				// Keeps the soft keyboard hidden for this window, and any emoji keyboard is
				// closed, before the picker panel slides in.
				getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
				mInputMethodManager.hideSoftInputFromWindow(etPutIn.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				if (phoneEmojiKeyboard.getVisibility() == View.VISIBLE) {
					rl_sendBlog_param.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 1);
					phoneEmojiKeyboard.setVisibility(View.GONE);
					ivExpression.setImageResource(R.drawable.rooms_third_expression_white);
				}
				showPanel();
			} else {
				// With a picture already chosen, tapping it opens a preview of a one-item list at
				// index 0 instead of the picker.
				Intent intent = new Intent(this, PhotoConfirmActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("picIndex", 0);
				ImageItem upLoadPhoto = new ImageItem();
				upLoadPhoto.setImagePath(picPath);
				upLoadPhoto.setSelected(true);
				ArrayList<ImageItem> picPathList = new ArrayList<ImageItem>();
				picPathList.add(upLoadPhoto);
				bundle.putSerializable("picPath", picPathList);
			intent.putExtras(bundle);
			startActivity(intent);

			}
		}
	}

	private void startCamera() {
		// Camera flow runs only after camera permission is granted; request code 0 is handled in
		// onActivityResult, and a denial does nothing.
		PermissionManager.checkCameraPermission(this, new PermissionManager.PermissionListener() {
			@Override
			public void onGranted() {
				Intent intent = new Intent(SendMBlogActivity.this, ShowPhotoActivity.class);
				startActivityForResult(intent, 0);
				allowPhotoAction = false;
			}

			@Override
			public void onDenied() {

			}
		});


	}

	/**
	 * Builds a scaled, rotation-corrected preview. An empty path returns at once, and a
	 * readPictureDegree result of -1 aborts without changing the preview.
	 */
	private void loadPicture(String picPath) {
		LogUtils.i(TAG, "picPath="+picPath);
		if (TextUtils.isEmpty(picPath)) {
			return;
		}
		File tmpFile = new File(picPath);
		int degree = 0;


		if (tmpFile.exists()) {

			degree = FileUtil.readPictureDegree(picPath);
			if (degree == -1) {
				return;
			}

			BitmapFactory.Options options = new BitmapFactory.Options();
			// First decode reads only the dimensions; for 90 or 270 degrees width and height are
			// swapped, so the longer side is judged as the picture will be shown.
			options.inJustDecodeBounds = true;
			bitmap = BitmapFactory.decodeFile(picPath, options);
			int initWidth = options.outWidth;
			int initHeight = options.outHeight;
			if (degree == 90 || degree == 270) {
				initWidth = options.outHeight;
				initHeight = options.outWidth;
			}
			LogUtils.i(TAG, "原始：btp.getWidth()="+initWidth);
			LogUtils.i(TAG, "原始：btp.getHeight()="+initHeight);
			if (initWidth > initHeight) {
				if (initWidth > maxPicSize) {
					LogUtils.i(TAG, "宽大于最大值");
					// Sample size is 2 raised to ceil(log2(longer side / 260)). For width 3000:
					// 3000/260 is about 11.5, its log2 is about 3.53, ceil gives 4, so
					// inSampleSize is 16 and the decode is about 187 wide. Sides of 260 or less
					// keep the default sample size.
					double i =  (Math.log10(initWidth / maxPicSize) / Math.log10(2));
					options.inSampleSize = (int)Math.pow(2, Math.ceil(i));
					LogUtils.i(TAG, "options.inSampleSize="+options.inSampleSize);
				}
				options.inJustDecodeBounds = false;
				try {
					bitmap = BitmapFactory.decodeFile(picPath, options);

					bitmap = FileUtil.rotaingImageView(degree, bitmap);
					initWidth = bitmap.getWidth();
					initHeight = bitmap.getHeight();
				} catch (OutOfMemoryError e) {
					// Running out of memory closes the screen through super.finish, skipping the
					// save dialog; other failures only toast and keep the current preview.
					showToast(getString(R.string.too_big_pic));
					e.printStackTrace();
					super.finish();
					return;
				}catch (Exception e) {
					showToast(getString(R.string.pic_is_problem));
					e.printStackTrace();
					return;
				}
			} else {
				// Square pictures also take this branch, judged by height.
				if (initHeight > maxPicSize) {
					LogUtils.i(TAG, "高大于最大值");
					double i =   Math.log10(initHeight / maxPicSize) / Math.log10(2);
					options.inSampleSize = (int) Math.pow(2, Math.ceil(i));
					LogUtils.i(TAG, "options.inSampleSize="+options.inSampleSize);
				}
				options.inJustDecodeBounds = false;
				try {
					bitmap = BitmapFactory.decodeFile(picPath, options);

					bitmap = FileUtil.rotaingImageView(degree, bitmap);
					initWidth = bitmap.getWidth();
					initHeight = bitmap.getHeight();
				} catch (OutOfMemoryError e) {
					showToast(getString(R.string.too_big_pic));
					e.printStackTrace();
					// Here finish() is the overridden one, so closing after running out of memory
					// may still show the save dialog.
					finish();
					return;
				} catch (Exception e) {
					showToast(getString(R.string.pic_is_problem));
					e.printStackTrace();
					return;
				}

			}
			LogUtils.i(TAG, "处理后：options.outWidth="+initWidth);
			LogUtils.i(TAG, "处理后：options.outHeight="+initHeight);
			LogUtils.i(TAG, "处理后：btp.getWidth()="+bitmap.getWidth());
			LogUtils.i(TAG, "处理后：btp.getHeight()="+bitmap.getHeight());
			// The preview replaces the add-picture icon.
			ivPhoto.setImageDrawable(new BitmapDrawable(bitmap));
			ivAddPhoto.setImageDrawable(null);

		}else {
			// A path that does not exist resets the preview to the add-picture icon.
			LogUtils.i(TAG, "file.length()="+tmpFile.length());
			showToast(getString(R.string.pic_is_problem));
			ivPhoto.setImageDrawable(null);
			ivAddPhoto.setImageResource(R.drawable.send_mblog_add_pic);
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 0:
                if (data != null && data.getStringExtra("picPath") != null) {
                    isFromCamera = true;
                    picPath = data.getStringExtra("picPath");
                    loadPicture(picPath);
                }

                handler.sendEmptyMessageDelayed(HANDLER_OPEN_KEYBOARD, 100);
                break;
            case 2:
                hidePanel();
                isFromCamera = false;
                if (data != null) {
                    Uri uri = data.getData();
                    String[] projection = {MediaStore.Images.Media.DATA};
                    Cursor cursor = getContentResolver().query(uri, projection, null, null, null);
                    int column_index = cursor
                            .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    cursor.moveToFirst();
                    picPath = cursor.getString(column_index); // 图片文件路径
                    if (picPath != null && picPath.length() > 0) {
                        loadPicture(picPath);
                    }
                    cursor.close();
                }
                handler.sendEmptyMessageDelayed(HANDLER_OPEN_KEYBOARD, 100);
                break;
        }
    }


	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent is needed so getIntent below reads the new extras.
		setIntent(intent);
		ArrayList<ImageItem> pics = (ArrayList<ImageItem>) getIntent().getSerializableExtra(RESULT_PHOTO_KEY);
		// A null or empty list means the picture was removed, so the path, the saved selection and
		// the preview are all reset.
		if (pics == null || pics.size() == 0) {
			picPath = null;
			selectedImages = null;
			ivPhoto.setImageDrawable(null);
			ivAddPhoto.setImageResource(R.drawable.send_mblog_add_pic);
		} else {
			selectedImages = pics;
			ImageItem imageItem = pics.get(0);
			// Stays true only if the first returned path still equals the camera path. If an album
			// pick replaces a camera photo, the new file is not deleted in onDestroy.
			isFromCamera = isFromCamera && imageItem.getImagePath() != null
					&& imageItem.getImagePath().equals(picPath);
			picPath = imageItem.getImagePath();
			loadPicture(picPath);
		}
	}

	/**
	 * The dialog is built once and reused. Save needs a login, writes the draft and closes;
	 * discard clears the draft and closes; cancel keeps the screen. Both close through
	 * super.finish so the overridden finish is not re-entered.
	 */
	private void showSaveDialog() {
        if (dialogUtils == null) {
            dialogUtils = new DialogUtils(this);
        }
		if (dialog == null) {
			dialog = DialogUtils.createSaveMBlogDialog(this);
			dialog.setCommonDialogListener(new DialogForSaveMBlog.CommonDialogListener() {
				@Override
				public void onSaveOrNotClick(boolean isSave) {
					if (isSave) {
						if (!UserInfoUtils.isLoginWithTips(mActivity))
							return;
						saveDraft();
						SendMBlogActivity.super.finish();
					} else {
						clearDraft();
						SendMBlogActivity.super.finish();
					}
				}

				@Override
				public void onCancelClick() {
				}
			});

		}
		if (!dialog.isShowing()) {
			dialog.show();
		}
	}

	/**
	 * Three keys form the draft: uid, text (empty when none) and picPath, which may be null.
	 */
	private void saveDraft() {
		String uid = UserInfoUtils.getUserBean().getId();
		String msg = "";
		if (!TextUtils.isEmpty(etPutIn.getText().toString())) {
			msg = etPutIn.getText().toString();
		}
		LogUtils.i(TAG,"saveMBlogDraftData  uid = " + uid + " , msg = " + msg + " , picPath = " + picPath);
		SharedPreferencesUtils.saveMBlogDraftData(this, "mblogDraftUid", uid);
		SharedPreferencesUtils.saveMBlogDraftData(this, "mblogDraftMsg", msg);
		SharedPreferencesUtils.saveMBlogDraftData(this,"mblogDraftPic", picPath);
	}

	/**
	 * 显示动画部分
	 */
	private void showPanel() {
		rl_bgClickToCancel.setVisibility(View.VISIBLE);
		if (upinAnim == null) {
			upinAnim = new TranslateAnimation(
					TranslateAnimation.RELATIVE_TO_SELF, 0,
					TranslateAnimation.RELATIVE_TO_SELF, 0,
					TranslateAnimation.RELATIVE_TO_SELF, 1,
					TranslateAnimation.RELATIVE_TO_SELF, 0);
			upinAnim.setDuration(200);
			upinAnim.setFillAfter(true);
			upinAnim.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    ll_animationPart.setVisibility(View.VISIBLE);
                }
            });
        }
        ll_animationPart.startAnimation(upinAnim);
	}

	/**
	 * Slides the sheet down over 200 ms, and only when the animation ends hides both the backdrop
	 * and the sheet.
	 */
	private void hidePanel() {
		if (downOutAnim == null) {
			downOutAnim = new TranslateAnimation(
					TranslateAnimation.RELATIVE_TO_SELF, 0,
					TranslateAnimation.RELATIVE_TO_SELF, 0,
					TranslateAnimation.RELATIVE_TO_SELF, 0,
					TranslateAnimation.RELATIVE_TO_SELF, 1);
			downOutAnim.setDuration(200);
			downOutAnim.setFillAfter(true);
			downOutAnim.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    rl_bgClickToCancel.setVisibility(View.GONE);
                    ll_animationPart.setVisibility(View.GONE);
                }
			});
		}
		ll_animationPart.startAnimation(downOutAnim);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Returning to the screen allows the next photo action. An emoji keyboard left open is
		// swapped for the soft keyboard.
		allowPhotoAction = true;
		if (phoneEmojiKeyboard.getVisibility() == View.VISIBLE) {
			rl_sendBlog_param.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 1);
			phoneEmojiKeyboard.setVisibility(View.GONE);
			mInputMethodManager.showSoftInput(etPutIn, 0);

		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
        // Removing pending messages stops delayed keyboard and emoji steps from touching views
        // after destruction.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
		dismissProgressDialog();
		if (bitmap != null) {
			LogUtils.i(TAG,"onDestroy销毁mBitmap");
			bitmap.recycle();
			bitmap = null;
		}

		// Only a photo taken by camera is deleted; album pictures are left alone.
		if (isFromCamera && picPath != null) {
			File picFile = new File(picPath);
			deleteFile(picFile);
		}
	}

	/**
	 * 删除文件的方法
	 *
	 * @param file
	 */
	public static void deleteFile(File file) {
		/** 判断传进来的文件是否为空，为空直接返回 **/
		if (file == null) {
			return;
		}
		// Deletes depth-first: a directory's children go before the directory itself. Any
		// exception is printed and ignored.
		try {
			/** 如果文件存在 **/
			if (file.exists()) {
				/** 判断是文件还是文件夹，是文件的话直接删除，是文件夹的话递归去遍历文件 **/
				if (file.isFile()) {
					file.delete();
				} else if (file.isDirectory()) {
					File files[] = file.listFiles();

					for (int i = 0; i < files.length; i++) {
						deleteFile(files[i]);
					}
				}
				// Runs after the loop, so a directory is already empty when its own delete is
				// tried.
				file.delete();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Hands the code and message to the base class's three-argument handler with this activity.
	 */
	private void handleErrorResult(String errCode, String errMsg) {
		handleErrorResult(errCode, errMsg, this);
	}

}
