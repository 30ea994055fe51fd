/*
 * Lets the user forward a post. onCreate reads alias, mid, text and a serialized WeiBoListMsgBean
 * from the launching Intent, prefills the edit box, wires views and listeners, and renders a
 * read-only preview of the forwarded post. The title bar's right button sends the forward through
 * RetransmitEngine, whose callback either hands the resulting bean and mid back to the caller via
 * setResult(1011) and finishes, or reports the error. The emoticon panel and the soft keyboard
 * share the bottom wrapper's layout params. Switching between them goes through delayed
 * WeakHandler messages, and a global layout listener closes the panel whenever the keyboard opens.
 */
package cn.v6.garnetro.ui.phone;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.v6.dynamic.bean.WeiBoDetailsBean;
import cn.v6.dynamic.bean.WeiBoListMsgBean;
import cn.v6.dynamic.bean.WeiBoPicBean;
import cn.v6.garnetro.R;
import cn.v6.garnetro.engine.RetransmitEngine;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.base.WeakHandler;
import cn.v6.garnetro.v6library.bean.Gift;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.GiftJsonParser;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.Html2Text;
import cn.v6.garnetro.v6library.utils.ImprovedProgressDialog;
import cn.v6.garnetro.v6library.utils.StarLevelImageUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.v6library.utils.WealthRankImageUtils;
import cn.v6.garnetro.v6library.widget.DraweeSpan;
import cn.v6.garnetro.v6library.widget.DraweeTextView;
import cn.v6.garnetro.v6library.widget.ImageSpanCenter;

import com.common.base.image.V6ImageView;
import com.selnoro.ExpressionKeyboard;
import com.selnoro.PhoneSmileyParser;
import com.selnoro.SmileyVo;

/**
 * 微博转发
 */
public class RetransmitActivitiy extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * Forward text the user sends; prefilled from forwardText in initView and the target of
     * emoticon insertion and deletion.
     */
    private EditText retransmitEdit;
    /**
     * Id of the post being forwarded, from the Intent extra "mid"; sent to the engine and echoed
     * back in the result Intent.
     */
    private String mid;
    private RetransmitEngine retransmitEngine;
    private RelativeLayout blogLayout;
    private InputMethodManager inputMethodManager;
    private ImageView expressionButton;
    private ExpressionKeyboard expressionKeyboard;
    /**
     * Bottom wrapper's params: ALIGN_PARENT_BOTTOM is set to TRUE while the emoticon panel is
     * hidden and cleared with 0 while it shows.
     */
    private RelativeLayout.LayoutParams bottomLayoutParams;
    /**
     * Must be read from the Intent before buildRetransmitSpan runs, because that method embeds it
     * in the prefilled text.
     */
    private String alias;
    private RelativeLayout commentLayout;
    private CheckBox commentCheckBox;
    private TextView commentText;
    /**
     * Shown while a send is in flight and dismissed from every engine callback and on back.
     */
    private ImprovedProgressDialog progressDialog;

    // 微博转发加上模块
    public static final String FLAG_WEIBOLISTMSGBEAN = "WeiBoListMsgBean";
    private V6ImageView pictureImage;
    private TextView nameText;
    private DraweeTextView contentText;
    private LinearLayout itemLayout;
    /**
     * Post to preview, from the Serializable extra FLAG_WEIBOLISTMSGBEAN; when null,
     * bindWeiBoPreview leaves the preview untouched.
     */
    private WeiBoListMsgBean msgBean;
    /**
     * Null when the "text" extra is empty, an empty string for the excluded prefixes, otherwise
     * "//alias :text" with the alias coloured.
     */
    private SpannableString forwardText;

    /**
     * Carries the delayed messages 1 and 7; its queue is cleared in onDestroy.
     */
    private RetransmitHandler handler = new RetransmitHandler(this);

    /**
     * Passes each message to the activity's handleMessage through onHandleMessage.
     */
    private static class RetransmitHandler extends WeakHandler<RetransmitActivitiy> {

        public RetransmitHandler(RetransmitActivitiy t) {
            super(t);
        }

        @Override
        public void onHandleMessage(RetransmitActivitiy t, Message msg) {
            t.handleMessage(msg);
        }

    }

    /**
     * Delegates to the three-argument handleErrorResult, passing this activity as the last
     * argument.
     */
    private void handleErrorResult(String flag, String msg) {
        handleErrorResult(flag, msg, this);
    }

    /**
     * Registers the emoticon button, the with-comment row and a layout listener; must run after
     * initView, since it uses the views that method looks up.
     */
    private void initListener() {
        expressionButton.setOnClickListener(this);
        commentLayout.setOnClickListener(this);
        blogLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Root height minus blogLayout's height estimates how much the window shrank; with
                // SOFT_INPUT_ADJUST_RESIZE it grows when the keyboard opens. E.g. a 1920 px root
                // and a 1100 px layout give 820, which counts as keyboard open only if it exceeds
                // the threshold dimension.
                int screenHeight = blogLayout.getRootView().getHeight();
                int heightDifference = screenHeight - blogLayout.getHeight();
                if (heightDifference > DensityUtil.getResourcesDimension(R.dimen.soft_keyboard_height_dp_threshold)) {
                    // The keyboard and the panel must not show together, so an open panel is
                    // closed, the wrapper re-anchored to the bottom and the button icon restored.
                    if (expressionKeyboard.getVisibility() == View.VISIBLE) {
                        bottomLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                        expressionKeyboard.setVisibility(View.GONE);
                        expressionButton.setImageResource(R.drawable.rooms_third_expression_white);
                    }
                }
            }
        });
    }

    /**
     * Must run after setContentView and after forwardText is built, because it looks up the views
     * and puts forwardText into the edit box.
     */
    private void initView() {
        blogLayout = (RelativeLayout) findViewById(R.id.rl_retransmit_blog);
        retransmitEdit = (EditText) findViewById(R.id.et_retransmit);
        expressionButton = (ImageView) findViewById(R.id.iv_expression);
        commentLayout = (RelativeLayout) findViewById(R.id.rl_withcomment);
        commentText = (TextView) findViewById(R.id.tv_comment);
        commentCheckBox = (CheckBox) findViewById(R.id.cb_comment);
        // 微博预览模块
        pictureImage = (V6ImageView) findViewById(R.id.id_iv_image_retransmit);
        nameText = (TextView) findViewById(R.id.id_tx_name_retransmit);
        contentText = (DraweeTextView) findViewById(R.id.id_tx_content_retransmit);
        itemLayout = (LinearLayout) findViewById(R.id.id_ll_item_retransmit);

        commentText.setText("同时评论");

        retransmitEdit.setText(forwardText);
        // Cursor goes to the start, so typed text lands before the quoted "//alias :" part.
        retransmitEdit.setSelection(0);

        RelativeLayout retransmitBottomWrapper = (RelativeLayout) findViewById(R.id.retransmit_bottom_wrapper);
        bottomLayoutParams = (RelativeLayout.LayoutParams) retransmitBottomWrapper.getLayoutParams();
        expressionKeyboard = (ExpressionKeyboard) findViewById(R.id.rl_expression_page);
        progressDialog = new ImprovedProgressDialog(this, "发送中...");
        // The user cannot cancel the dialog; only the engine callbacks or onBackPressed dismiss
        // it.
        progressDialog.setCancelable(false);
    }

    private void tipLogin() {
        HandleErrorUtils.showLoginDialog(this);
    }

    /**
     * Only what 1 and what 7 are acted on; any other message is ignored.
     */
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1: // 显示表情键盘
                // Passing 0 removes ALIGN_PARENT_BOTTOM so the wrapper is no longer pinned while
                // the panel shows; this message arrives 300 ms after toggleExpression hid the
                // keyboard.
                bottomLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
                expressionKeyboard.setVisibility(View.VISIBLE);
                expressionButton.setImageResource(R.drawable.rooms_third_room_keyboard);
                break;
            case 7: // 恢复表情点击监听
                // Re-attaches the click listener that onClick detached, 300 ms after the click.
                expressionButton.setOnClickListener(this);
                break;
        }
    }

    /**
     * Builds the engine; must run before any send, since the title bar's send button calls
     * retransmitEngine.
     */
    public void initData() {
        retransmitEngine = new RetransmitEngine(new RetransmitEngine.CallBack() {

            @Override
            public void result(WeiBoListMsgBean weiBoListMsgBean) {
                // On success, returns the new bean and the forwarded post's mid with result code
                // 1011, then closes this screen.
                Intent intent = new Intent();
                intent.putExtra("msgBean", weiBoListMsgBean);
                intent.putExtra("mid", mid);
                setResult(1011, intent);
                dismissProgressDialog();
                finish();
            }

            @Override
            public void handleErrorInfo(String flag, String msg) {
                // Error flags from the engine go to the shared error handler after the dialog is
                // closed.
                dismissProgressDialog();
                handleErrorResult(flag, msg);
            }

            @Override
            public void error(int what) {
                // Any other failure only shows the generic send-failure toast; the code in what is
                // not used.
                dismissProgressDialog();
                showToast(getString(R.string.send_fails));
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open emoticon panel and restores the anchor and icon; only when the
        // panel is not visible does it finish.
        dismissProgressDialog();
        if (expressionKeyboard.getVisibility() == View.VISIBLE) {
            expressionKeyboard.setVisibility(View.GONE);
            bottomLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            expressionButton.setImageResource(R.drawable.rooms_third_expression_white);
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_expression) {
            // 防止重复点击
            expressionButton.setOnClickListener(null);

            // The listener comes back through message 7 after 300 ms, or at once from the panel's
            // finish button.
            showExpressionPanel();
        } else if (id == R.id.rl_withcomment) {
            // A tap anywhere in the row flips the checkbox, whose state becomes the "1"/"0"
            // comment flag sent with the forward.
            commentCheckBox.setChecked(!commentCheckBox.isChecked());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.phone_activity_retransmit);
        getWindow().setBackgroundDrawableResource(R.color.white);
        Intent intent = getIntent();
        alias = intent.getStringExtra("alias");
        mid = intent.getStringExtra("mid");
        // alias is assigned just above, because buildRetransmitSpan uses it.
        forwardText = buildRetransmitSpan(intent.getStringExtra("text"));
        msgBean = (WeiBoListMsgBean) intent.getSerializableExtra(FLAG_WEIBOLISTMSGBEAN);
        // Left button finishes without sending; right button sends the forward.
        initDefaultTitleBar(null, getResources().getDrawable(R.drawable.default_titlebar_back_selector),
                getResources().getString(R.string.reply_send_text_v4), null,
                getResources().getString(R.string.retransmit_title_name),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Without a logged-in user, the login dialog is shown and nothing is sent.
                        if (null == UserInfoUtils.getUserBean()) {
                            tipLogin();
                            return;
                        }
                        if (!progressDialog.isShowing() && progressDialog != null) {
                            progressDialog.show();
                        }
                        // Comment flag is "1" when the checkbox is checked, otherwise "0"; forward
                        // is always "0".
                        String checkBox = "0";
                        if (commentCheckBox.isChecked()) {
                            checkBox = "1";
                        }
                        String forward = "0";
                        String retransmitText = retransmitEdit.getText().toString();
                        // An empty edit box sends the fixed default text instead of an empty
                        // string.
                        if (TextUtils.isEmpty(retransmitText))
                            retransmitText = "转发动态";
                        // Passed to the engine together with the current user's id.
                        String encpass = Provider.readEncpass();
                        retransmitEngine.retransmitBlog(mid, retransmitText, checkBox, forward,
                                UserInfoUtils.getUserBean().getId(), encpass);

                    }
                });

        // initView must come first, because initListener and bindWeiBoPreview use the views it
        // finds.
        initView();
        initListener();
        initData();
        bindWeiBoPreview();
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        // ADJUST_RESIZE makes the window shrink when the keyboard opens, which is the height
        // change the global layout listener measures.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);//界面自适应软键盘
    }

    @Override
    protected void onDestroy() {
        // Drops pending messages 1 and 7, so none of them runs after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Reinstalls the panel listeners on every click, swaps the panel and the keyboard, then
     * schedules message 7 to restore the button's click listener.
     */
    private void showExpressionPanel() {
        setupExpressionKeyboard();
        toggleExpression();
        handler.sendEmptyMessageDelayed(7, 300);// 300毫秒后恢复表情按钮点击
    }

    private void setupExpressionKeyboard() {
        expressionKeyboard.disableExpress();
        expressionKeyboard.setOnFinishButtonClickLister(new ExpressionKeyboard.OnFinishButtonClickListener() {

            @Override
            public void onFinishButtonClicked(View v) {
                // The finish button hides the panel, re-pins the wrapper, restores the icon and
                // re-enables the button at once, without waiting for message 7.
                expressionKeyboard.setVisibility(View.GONE);
                bottomLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                expressionButton.setImageResource(R.drawable.rooms_third_expression_white);
                expressionButton.setOnClickListener(RetransmitActivitiy.this);
            }
        });
        expressionKeyboard.setOnOperateListener(new ExpressionKeyboard.OnOperateListener() {

            @Override
            public void selectedSmileyVo(SmileyVo smileyVo) {
                // Inserts the emoticon's face name as plain text at the cursor position.
                Editable chatMessageEditableText = retransmitEdit.getText();
                CharSequence text = smileyVo.getFaceName();
                int cursorIndex = retransmitEdit.getSelectionStart();
                chatMessageEditableText.insert(cursorIndex, text);
            }

            @Override
            public void sendChatInfo() {
            }

            @Override
            public void openKeyboard() {
                // Shows the soft keyboard and hides the panel.
                inputMethodManager.showSoftInput(retransmitEdit, 0);
                expressionKeyboard.setVisibility(View.GONE);

            }

            @Override
            public void deleteSmileyVo(PhoneSmileyParser phoneSmileyParser) {
                // Backspace for the panel. If the text before the cursor contains '/', the piece
                // from the last '/' to the cursor goes to parserText. When that returns false, the
                // whole piece is deleted; otherwise, or with no '/', one character is deleted.
                // E.g. "hi/abc" with the cursor at 6 gives "/abc"; if parserText returns false,
                // characters 2 to 6 are removed.
                Editable chatMessageEditableText = retransmitEdit.getText();
                int chatMsgLength = chatMessageEditableText.length();
                // Empty text: nothing to delete.
                if (chatMsgLength <= 0) {
                    return;
                }
                String text = chatMessageEditableText.toString();
                int selectionEndIndex = retransmitEdit.getSelectionStart();
                String subTextBeforeIndex = text.substring(0, selectionEndIndex);
                char splitorChar = '/';
                int posOfSplittor = subTextBeforeIndex.lastIndexOf(splitorChar);
                boolean deleted = posOfSplittor != -1 ? !phoneSmileyParser.parserText(subTextBeforeIndex.substring(posOfSplittor)) : false;
                if (deleted) {
                    chatMessageEditableText.delete(posOfSplittor, subTextBeforeIndex.length());
                } else {
                    // Cursor at position 0: no character before it, so nothing is deleted.
                    if (subTextBeforeIndex.length() - 1 < 0) {
                        return;
                    }
                    chatMessageEditableText.delete(subTextBeforeIndex.length() - 1, subTextBeforeIndex.length());
                }
            }

            @Override
            public void closeKeyboard() {
                expressionKeyboard.setVisibility(View.GONE);
            }

        });
    }

    /**
     * When the panel is GONE, hides the keyboard and shows the panel via message 1 after 300 ms;
     * when it is VISIBLE, does the reverse at once. INVISIBLE matches neither branch.
     */
    private void toggleExpression() {
        int visibility = expressionKeyboard.getVisibility();
        if (View.GONE == visibility) {
            inputMethodManager.hideSoftInputFromWindow(retransmitEdit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            handler.sendEmptyMessageDelayed(1, 300);
        } else if (visibility == View.VISIBLE) {
            inputMethodManager.showSoftInput(retransmitEdit, 0);
            bottomLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            expressionKeyboard.setVisibility(View.GONE);
            expressionButton.setImageResource(R.drawable.rooms_third_expression_white);
        }
    }

    /**
     * 展示被转发动态的预览
     */
    private void bindWeiBoPreview() {
        // Fills the preview with picture, name and content.
        if (msgBean != null) {

            WeiBoDetailsBean detailsBean;
            WeiBoListMsgBean forwardBean;
            Gift gift;
            Spannable content;
            String picurl;
            String name = msgBean.getAlias();
            String userPic = msgBean.getUserpic();
            String type = msgBean.getType();
            // 如果加载的是转发微博
            if (type.equals("18")) {
                // For type "18" the preview shows the inner post: name, avatar, details and type
                // all come from forwardBean. A missing forwardBean, or a missing inner msgBean,
                // shows the deleted hint and stops.
                forwardBean = msgBean.getForWardBean();
                if (forwardBean == null) {
                    showDeletedHint();
                    return;
                } else if (forwardBean.getMsgBean() == null) {
                    showDeletedHint();
                    return;
                } else {
                    name = forwardBean.getAlias();
                    userPic = forwardBean.getUserpic();
                    detailsBean = forwardBean.getMsgBean();
                    picurl = resolveImageUrl(userPic, detailsBean.getPic(), detailsBean.getUrl());
                    content = buildContentSpan(forwardBean.getType(), detailsBean);
                    gift = findGift(detailsBean);
                }
            } else {
                // For any other type, the outer post's own details and type are previewed.
                detailsBean = msgBean.getMsgBean();

                picurl = resolveImageUrl(userPic, detailsBean.getPic(), detailsBean.getUrl());
                content = buildContentSpan(type, detailsBean);
                gift = findGift(detailsBean);
            }
            // picurl is chosen by resolveImageUrl, so it may be the avatar, the picture bean's url
            // or the details url.
            pictureImage.setImageURI(Uri.parse(picurl));
            nameText.setText(name);
            // Cleared first, so when a gift is found but content is null the text simply stays
            // empty.
            contentText.setText("");

            // 当为赠送礼物时 添加gift动画标签
            if (gift != null) {
                // With a gift, the last "[gift]" marker gets a 23 dp image span of the gift's
                // picture. E.g. "A送给B2个[gift]" has the marker at index 6, so the span covers 6 to
                // 12.
                if (content != null) {
                    int gifSize = DensityUtil.dip2px(23);
                    SpannableStringBuilder giftStuffix = new SpannableStringBuilder(content);

                    DraweeSpan builder = new DraweeSpan.Builder(gift.getSpic().getImg())
                            .setLayout(gifSize, gifSize)
                            .setPlaceHolderImage(getResources().getDrawable(R.drawable.style_img_default))
                            .build();
                    int matchGifIndex = giftStuffix.toString().lastIndexOf("[gift]");
                    giftStuffix.setSpan(builder, matchGifIndex, matchGifIndex + "[gift]".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    contentText.setText(giftStuffix);
                }
            } else {
                if (content != null) {
                    // Without a gift, the content is shown as is; a null content means the post is
                    // treated as deleted.
                    contentText.setText(content);
                } else {
                    showDeletedHint();
                }
            }
        }
    }

    private void showDeletedHint() {
        // INVISIBLE hides the preview but keeps its space in the layout.
        itemLayout.setVisibility(View.INVISIBLE);
        ToastUtils.showToast("原帖已经删除!");
    }

    /**
     * Priority is the details url if non-empty, then the picture bean's url if non-empty, then
     * normal. E.g. avatar A, picture bean url P and an empty url give P.
     */
    private String resolveImageUrl(String normal, WeiBoPicBean picbean, String url) {
        String picUrl = normal;
        if (picbean != null && !TextUtils.isEmpty(picbean.getUrl())) {
            picUrl = picbean.getUrl();
        }
        if (!TextUtils.isEmpty(url)) {
            picUrl = url;
        }
        return picUrl;
    }

    /**
     * Maps the type code to the preview text. It returns null for "5" and unknown codes, for "7"
     * and "17" when the gift id is unknown, and for "9" and "10" when there is no level image.
     */
    private Spannable buildContentSpan(String type, WeiBoDetailsBean detailsBean) {
        Spannable blogContent = null;
        // 动态形式
        if (type.equals("1")) {
            String detailsmsg = detailsBean.getMsg();
            // HTML is reduced to plain text before emoticon spans are added.
            detailsmsg = Html2Text.convertHtmlToText(detailsmsg);
            blogContent = PhoneSmileyParser.getInstance().addSmileySpans(detailsmsg);
        } else if (type.equals("2")) // 图片
        {
            blogContent = new SpannableString("");
        } else if (type.equals("3")) // 音频
        {
            String audname = detailsBean.getAudname();
            blogContent = new SpannableString(audname);
        } else if (type.equals("4") || type.equals("20")) {
            String audname = detailsBean.getAudname();
            blogContent = new SpannableString(audname);
        } else if (type.equals("5")) {
        } else if (type.equals("6")) // 送礼
        {
            try {
                //   送礼物金额人数
                String sendName = detailsBean.getUalias();
                // The text ends with the "[gift]" marker that bindWeiBoPreview overlays with the
                // gift picture; exceptions leave the result null.
                String beSendName = detailsBean.getTalias();
                String giftId = detailsBean.getGift();
                String num = detailsBean.getNum();
                // 含有gift emoji
                String giftMsg = sendName + "送给" + beSendName + num + "个" + "[gift]";
                blogContent = new SpannableString(giftMsg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (type.equals("7")) { // 收到礼物
            String giftId = detailsBean.getGift();
            String num = detailsBean.getNum();
            // The gift title comes from the local gift catalogue; an unknown id makes the whole
            // content null.
            Gift gift = GiftJsonParser.getInstance().getGiftBeanById(giftId);
            if (gift == null) {
                return null;
            }
            String giftName = gift.getTitle();
            // 含有gift emoji
            String giftMsg = "收到" + num + "个" + giftName + "[gift]";
            blogContent = new SpannableString(giftMsg);
        } else if (type.equals("8")) {// 删除好友
            String uid = detailsBean.getUalias();
            String fuid = detailsBean.getFalias();
            blogContent = new SpannableString(uid + "删除" + fuid);

        } else if (type.equals("9")) {// 财富等级升级
            // num holds the level; a non-numeric value makes parseInt throw NumberFormatException.
            int level = Integer.parseInt(detailsBean.getNum());
            int resId = WealthRankImageUtils.getLocationWealthRankImg(level);
            // Resource id 0 means no image exists for this level, so no content is built.
            if (resId == 0)
                return null;
            Drawable drawable = getApplicationContext().getResources().getDrawable(resId);
            // Intrinsic bounds are set because a Drawable's bounds start empty.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());// 这里设置图片的大小

            blogContent = new SpannableString("财富等级升到" + "[smile]");
            ImageSpanCenter imageSpan = new ImageSpanCenter(drawable);
            // The span covers the "[smile]" placeholder after the 6-character prefix, i.e. 6 to
            // 13.
            blogContent.setSpan(imageSpan, "财富等级升到".length(), "财富等级升到".length() + "[smile]".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        } else if (type.equals("10")) {// 明星等级升级
            int level = Integer.parseInt(detailsBean.getNum());
            int resId = StarLevelImageUtils.getStarLevelImageResource(level);
            if (resId == 0)
                return null;
            Drawable drawable = getApplicationContext().getResources().getDrawable(resId);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());// 这里设置图片的大小

            blogContent = new SpannableString("明星等级升级到" + "[img]");
            ImageSpanCenter imageSpan = new ImageSpanCenter(drawable);
            // The span covers "[img]" after the 7-character prefix, i.e. 7 to 12.
            blogContent.setSpan(imageSpan, "明星等级升级到".length(), "明星等级升级到".length() + "[img]".length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        } else if (type.equals("11")) {// 本周明星排行
            String rank = detailsBean.getNum();
            blogContent = new SpannableString("获得了本周明星排行 第 " + rank + "名");
        } else if (type.equals("12")) {
            String rank = detailsBean.getNum();
            blogContent = new SpannableString("获得了本月明星排行  第" + rank + "名");
        } else if (type.equals("13")) {
            String groupInfo = detailsBean.getFname();
            blogContent = new SpannableString(groupInfo);
        } else if (type.equals("14")) {
            String roomInfo = detailsBean.getFname();
            blogContent = new SpannableString(roomInfo);
        } else if (type.equals("15")) {// 关注了哪个明星
            String nick = detailsBean.getTalias();
            String uid = detailsBean.getTuid();

            // The span starts where the nick starts and runs to the end, painting it grey without
            // underline; its onClick does nothing. E.g. nick "Ann" gives the 8-character "关注了
            // Ann" and a span of 5 to 8.
            String follow = "关注了" + " " + " " + nick;
            blogContent = new SpannableString(follow);
            blogContent.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setARGB(255, 153, 153, 153);
                    ds.setUnderlineText(false); // 不显示下划线
                }
            }, follow.length() - String.valueOf(nick).length(), blogContent.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        } else if (type.equals("16")) {// 明星开播
            String nick = detailsBean.getTalias();
            blogContent = new SpannableString(nick);
        } else if (type.equals("17")) {// 明星中奖
            String title = detailsBean.getGame();
            String sendnum = detailsBean.getNum() + "个";
            String giftId = detailsBean.getGift();
            Gift gift = GiftJsonParser.getInstance().getGiftBeanById(giftId);
            if (gift == null) {
                return null;
            }
            String giftName = gift.getTitle();
            // Game title, count plus "个", gift name and the "[gift]" marker for the overlay.
            String winedGift = title + "," + "赢得" + sendnum + giftName + "[gift]";
            blogContent = new SpannableString(winedGift);
        }
        return blogContent;
    }

    /**
     * Runs for every type; a non-null result switches bindWeiBoPreview to the gift-overlay branch.
     */
    private Gift findGift(WeiBoDetailsBean detailsBean) {
        // 如果是送礼物
        String giftId = detailsBean.getGift();
        return GiftJsonParser.getInstance().getGiftBeanById(giftId);
    }

    /**
     * 前景色为彩色
     *
     * @param str
     * @return SpannableString 字符串加了前景色span
     */
    private SpannableString buildRetransmitSpan(String str) {
        // Example: alias "Bob" and str "hi" give "//Bob :hi", with the colour (255,102,102) on
        // indices 2 to 7, covering "Bob :".
        SpannableString spannableString = null;
        // 如果正文不为空，则添加
        if (!TextUtils.isEmpty(str)) {
            // 不显示 财富等级升到和关注了
            if (str.startsWith("财富等级升到") || str.startsWith("关注了")) {
                spannableString = new SpannableString("");
            } else {
                spannableString = new SpannableString("//" + alias + " :" + str);
                int blue = Color.argb(255, 255, 102, 102);
                // 设置前景色为字体颜色
                spannableString.setSpan(new ForegroundColorSpan(blue), 2, 2 + 2 + alias.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannableString;
    }

    /**
     * Null-guarded, so it can be called from back and from every engine callback.
     */
    private void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

}
