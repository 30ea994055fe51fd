/*
 * Feeds a ListView with feed posts from a list of WeiBoListMsgBean, inflating or recycling one row
 * layout per post. getView parses each bean into a WeiboBean, skips and removes beans that fail to
 * parse, then binds the post itself, an optional forwarded post, a music or video attachment and
 * the click handlers. All bind steps write into the adapter-level holder field, so getView must
 * set that holder before any bind method runs. Outside code drives audio playback state through
 * updateSingleRow, which redraws only the visible row for that bean. One externally supplied click
 * listener receives every clickable child, and it reads the tags stored on those views.
 */
package cn.v6.garnetro.adapter;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.v6.dynamic.bean.WeiBoDetailsBean;
import cn.v6.dynamic.bean.WeiBoListMsgBean;
import cn.v6.dynamic.bean.WeiboBean;
import cn.v6.dynamic.bean.WeiboMusicBean;
import cn.v6.dynamic.bean.WeiboVideoBean;
import cn.v6.dynamic.util.DynamicAnalysisUtils;
import cn.v6.garnetro.R;
import cn.v6.garnetro.v6library.bean.Gift;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.DynamicDateUtils;
import cn.v6.garnetro.v6library.utils.GiftJsonParser;
import cn.v6.garnetro.v6library.utils.IntentUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.v6library.widget.DraweeSpan;
import cn.v6.garnetro.v6library.widget.DraweeTextView;

import com.common.base.image.V6ImageLoader;
import com.common.base.image.V6ImageView;

import java.util.ArrayList;

public class DynamicMsgAdapter extends BaseAdapter{
	private Context context;
	private ArrayList<WeiBoListMsgBean> items;
	
	private View.OnClickListener clickListener;
	/**
	 * The holder of the row currently being bound; getView assigns it and every private bind
	 * method reads it, so those methods are only valid inside a getView call.
	 */
	private ViewHolder holder;
	

	
	/**
	 * Only one rotation animator is tracked at a time: each startLoading replaces it, and
	 * stopLoading ends whichever animator was started last.
	 */
	private ObjectAnimator rotationAnimator;

	
	public DynamicMsgAdapter(Context context, ArrayList<WeiBoListMsgBean> items) {
		super();
		this.context = context;
		this.items = items;
	    context.getResources().getDimension(cn.v6.garnetro.v6library.R.dimen.msg_img_max_width);
	}

	@Override
	public int getCount() {
		// The adapter's list is the caller's list, not a copy, so getView's removal of unparsable
		// items also changes the caller's list.
		return items.size();
	}
	/**
	 * 删除某一条信息
	 * @param msgBean
	 */
	public void deleteMsgItem(WeiBoListMsgBean msgBean) {
		// Removes by equals; if the bean is not in the list nothing is removed, but the list is
		// still told to refresh.
		items.remove(msgBean);
		notifyDataSetChanged();
	}
	/**
	 * 刷新一条数据
	 * @param oldMsgBean
	 * @param msgBean
	 */
	public void updateSingleItem(WeiBoListMsgBean oldMsgBean, WeiBoListMsgBean msgBean) {
		// Precondition: oldMsgBean must be in the list, otherwise indexOf gives -1 and set throws
		// IndexOutOfBoundsException.
		int position = items.indexOf(oldMsgBean);
		items.set(position, msgBean);
		notifyDataSetChanged();
	}
	/**
	 * Position must be between 0 and the list size inclusive, as List.add requires.
	 */
	public void addSingleItem(WeiBoListMsgBean msgBean, int position) {
		items.add(position, msgBean);
		notifyDataSetChanged();
	}
	/**
	 * 刷新一条数据
	 * @param view
	 * @param msgBean
	 */
	public void updateSingleRow(ListView view, WeiBoListMsgBean msgBean, int status)
	{
		if (view == null || msgBean == null)
			return;
		// The player flags are set on the bean first, so the rebind below reads the new loading
		// and playing state.
		msgBean = updatePlayerState(status,msgBean);
		int firstVisiblePosition = view.getFirstVisiblePosition();
		int lastVisiblePosition = view.getLastVisiblePosition();
		// Only rows currently on screen are searched; a bean that is scrolled off gets its flags
		// updated here and shows them the next time getView binds it.
		for (int position = firstVisiblePosition; position <= lastVisiblePosition; position++)
		{
			// Compares by reference, so the bean passed in must be the very object held in the
			// list.
			if (msgBean == view.getItemAtPosition(position))
			{
				View itemView = view.getChildAt(position - firstVisiblePosition);
				// Passing the existing child as convertView rebinds that row in place without a
				// full notifyDataSetChanged.
				getView(position, itemView, view);
				break;
			}
		}
	}
	@Override
	public WeiBoListMsgBean getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids are not stable when items are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		WeiBoListMsgBean msgBean = getItem(position);
		WeiboBean msg;
		// Only RelativeLayout rows are reused; the hidden TextView returned below for a dropped
		// item fails this check, so it is never taken as a recycled row.
		if (convertView != null && convertView instanceof RelativeLayout) {
			holder = (ViewHolder) convertView.getTag();
		} else {
			convertView = View.inflate(context, R.layout.dynamic_msg_listview_item, null);
			holder = new ViewHolder();
			// 去绑定相应的view
			bindViews(convertView);
			convertView.setTag(holder);
		}		
		updateDividerLine(position);
		// 解析失败的条目会被移除，改用后面一条数据
		msg = DynamicAnalysisUtils.analysis(context, msgBean);
		// Loops until a bean parses: each failed bean at position is removed and the next one is
		// tried in its place, so after one removal the former position+1 item sits at position.
		while (null == msg) {
			// When the failing bean is the last one there is nothing to shift in, so it is removed
			// and a GONE placeholder view is returned for this position.
			if (position + 1 == items.size()) {
				items.remove(position);
				notifyDataSetChanged();
				TextView tv = new TextView(context);
				tv.setVisibility(View.GONE);
				return tv;
			}
			msgBean = items.get(position + 1);
			msg = DynamicAnalysisUtils.analysis(context, msgBean);
			items.remove(position);
			notifyDataSetChanged();
		}
		
		// Binding uses position only as a parameter; msgBean may now be a later bean than
		// getItem(position) returned at the start.
		bindItemRow(position, msgBean, msg);
		
		return convertView;
	}
	private void updateDividerLine(int position) {
		// The last row hides its divider; INVISIBLE keeps the row height the same as the other
		// rows.
		if (position == (items.size()-1)) {
			holder.line.setVisibility(View.INVISIBLE);
		} else {
			holder.line.setVisibility(View.VISIBLE);
		}
	}
	/**
	 * @param convertView
	 */
	private void bindViews(View convertView) {
		// Looks up every child view once per inflated row and caches it in the holder, so recycled
		// rows skip findViewById.
		holder.name = (TextView) convertView.findViewById(R.id.msg_name);
		holder.avatar = (V6ImageView) convertView.findViewById(R.id.msg_avatar);

		holder.date = (TextView) convertView.findViewById(R.id.msg_date);

		holder.contentV6 = (DraweeTextView) convertView.findViewById(R.id.msg_text_v6);
		
		holder.msgImg = (V6ImageView) convertView.findViewById(R.id.msg_img);
		
        holder.comment = (TextView) convertView.findViewById(R.id.msg_comment);
        
        holder.commentFrame =  (FrameLayout) convertView.findViewById(R.id.msg_comment_frame);
        
        holder.commentImage = (ImageView) convertView.findViewById(R.id.iv_comment);
	    holder.retransmit = (TextView) convertView.findViewById(R.id.msg_retransmit);
	    
	    holder.retransmitFrame =  (FrameLayout) convertView.findViewById(R.id.msg_retransmit_frame);
	    
	    holder.msgDel = (FrameLayout) convertView.findViewById(R.id.msg_operation);
	    
	    
	   
	    holder.line = convertView.findViewById(R.id.line);
	    
	    holder.forwardWrapper = (RelativeLayout) convertView
				.findViewById(R.id.forward_wrapper);
	    holder.forwardNameAndText = (DraweeTextView)convertView.findViewById(R.id.forward_name_text);
	    holder.forwardImg = (V6ImageView) convertView
				.findViewById(R.id.forward_img);
	    
	    //类型
	    holder.tv_type = (TextView)convertView.findViewById(R.id.tv_type);
	    
	    //主音视频
	    holder.msg_video = (V6ImageView)convertView.findViewById(R.id.msg_video);
	    holder.msg_video_wrapper = (FrameLayout)convertView.findViewById(R.id.msg_video_wrapper);
	    holder.weibo_video_start = (ImageView)convertView.findViewById(R.id.weibo_video_start);
	    
	    holder.msg_audio_wrapper = (RelativeLayout)convertView.findViewById(R.id.msg_audio_wrapper);
	    holder.msg_audio_start= (ImageView) convertView
				.findViewById(R.id.msg_audio_start);
		holder.msg_audio_stop = (ImageView) convertView
				.findViewById(R.id.msg_audio_stop);
		holder.msg_audio_tx_music_name = (TextView) convertView
				.findViewById(R.id.msg_audio_tx_music_name);
		holder.msg_audio_tx_music_from = (TextView) convertView
				.findViewById(R.id.msg_audio_tx_music_from);
		
		//转发音视频
		holder.forward_video = (V6ImageView)convertView.findViewById(R.id.forward_video);
	    holder.forward_video_wrapper = (FrameLayout)convertView.findViewById(R.id.forward_video_wrapper);
	    holder.forward_weibo_video_start = (ImageView)convertView.findViewById(R.id.forward_weibo_video_start);
	    
	    holder.forward_audio_wrapper = (RelativeLayout)convertView.findViewById(R.id.forward_audio_wrapper);
	    holder.forward_audio_start= (ImageView) convertView
				.findViewById(R.id.forward_audio_start);
		holder.forward_audio_stop = (ImageView) convertView
				.findViewById(R.id.forward_audio_stop);
		holder.forward_audio_tx_music_name = (TextView) convertView
				.findViewById(R.id.forward_audio_tx_music_name);
		holder.forward_audio_tx_music_from = (TextView) convertView
				.findViewById(R.id.forward_audio_tx_music_from);
	}
    /**
     * 绑定第position条数据
     * @param position
     * @param msgBean
     * @param msg
     */
    private void bindItemRow(final int position, final WeiBoListMsgBean msgBean,
			final WeiboBean msg) {
		// Main content is bound first, then the forwarded block, then the attachment, and click
		// listeners last, after all tags are in place.
		bindMainContent(msgBean, msg);//绑定主动态内容

		bindForward(msgBean, msg.getForWardBean());//绑定转发内容
		
		bindAttachment(msgBean, msg.getMusicBean(), msg.getVideoBean());
		
		bindClickListeners();
	}

    /**
	 * @param msgBean
	 * @param musicBean
	 * @param videoBean
	 */
	private void bindAttachment(WeiBoListMsgBean msgBean, WeiboMusicBean musicBean, WeiboVideoBean videoBean) {
		// Music takes precedence: if a post has both a music and a video bean, only the audio
		// block is shown.
		if (musicBean != null) {
			holder.msg_video_wrapper.setVisibility(View.GONE);
			holder.tv_type.setText(context.getResources().getString(R.string.share_type_music));
			holder.tv_type.setVisibility(View.VISIBLE);
			String id = musicBean.getAid();
			String uName = musicBean.getUalias();
			String name = musicBean.getAudname();
			holder.msg_audio_tx_music_name.setText(name);
			holder.msg_audio_tx_music_from.setText(uName);
			boolean isPlayingAudio = msgBean.isPlayingAudio();

			// Start and stop buttons swap with INVISIBLE, not GONE, so the audio block keeps its
			// layout when toggled.
			if (isPlayingAudio) {
				holder.msg_audio_stop.setVisibility(View.VISIBLE);
				holder.msg_audio_start.setVisibility(View.INVISIBLE);
			} else {
				holder.msg_audio_start.setVisibility(View.VISIBLE);
				holder.msg_audio_stop.setVisibility(View.INVISIBLE);
			}
			boolean isPlayerLoding = msgBean.isPlayerLoding();
			if (isPlayerLoding) {
				startLoading(holder.msg_audio_start);
			} else {
				stopLoading(holder.msg_audio_start);
			}
			holder.msg_audio_wrapper.setVisibility(View.VISIBLE);
			// The plain tag carries the audio id and the keyed tag carries the list bean, so the
			// click listener can tell which track and which row were pressed.
			holder.msg_audio_start.setTag(id);
			holder.msg_audio_start.setTag(R.id.msg_audio_start, msgBean);
			
		} else if (videoBean != null) {
			holder.msg_audio_wrapper.setVisibility(View.GONE);
			// Small videos use a different play-button drawable from regular videos.
			if(videoBean.isSmallVideo()){
				holder.weibo_video_start.setImageResource(R.drawable.selector_small_video_cover_play);
			}else{
				holder.weibo_video_start.setImageResource(R.drawable.weibo_video_start_selector);
			}
			holder.tv_type.setText(context.getResources().getString(R.string.share_type_video));
			holder.tv_type.setVisibility(View.VISIBLE);
			String url = videoBean.getUrl();
			// The cover image is loaded from the video bean's url; a null url would make Uri.parse
			// throw.
			Uri uri = Uri.parse(url);
			holder.msg_video.setImageURI(uri);
			holder.msg_video.setVisibility(View.VISIBLE);
			holder.msg_video_wrapper.setVisibility(View.VISIBLE);
			holder.msg_video.setTag(videoBean);
			holder.weibo_video_start.setTag(videoBean);
		} else {
			// Without an attachment the type label and both wrappers are hidden, clearing whatever
			// a recycled row showed before.
			holder.tv_type.setText("");
			holder.tv_type.setVisibility(View.GONE);
			holder.msg_audio_wrapper.setVisibility(View.GONE);
			holder.msg_video_wrapper.setVisibility(View.GONE);
		}

	}
	@SuppressLint("NewApi")
	private void startLoading(ImageView view) {
		view.setImageResource(R.drawable.audio_loading);
		// Devices at API 14 or higher use a property animator; older ones fall back to a view
		// animation loaded from resources.
		if (Build.VERSION.SDK_INT >= 14) {
			rotationAnimator = ObjectAnimator
					.ofFloat(view, "rotation", 0f, 359f).setDuration(1000);
			rotationAnimator.setInterpolator(new LinearInterpolator());
			// Each turn is 0 to 359 degrees over 1000 ms; a repeat count of 100 gives 101 turns,
			// so the spinner stops on its own after about 101 seconds.
			rotationAnimator.setRepeatCount(100);
			rotationAnimator.start();
		} else {
			Animation animation = AnimationUtils.loadAnimation(context,
					R.anim.progress_rotation_animation);
			animation.setInterpolator(new LinearInterpolator());
			view.setAnimation(animation);
			animation.startNow();
		}

	}

	@SuppressLint("NewApi")
	private void stopLoading(ImageView view) {
		// Must use the same API branch as startLoading so the matching kind of animation is the
		// one ended.
		if (Build.VERSION.SDK_INT >= 14) {
			if (rotationAnimator != null) {
				rotationAnimator.end();
				rotationAnimator = null;
			}
		} else {
			Animation animation = view.getAnimation();
			if (animation != null) {
				animation.cancel();
				view.clearAnimation();
			}
		}
		// The loading icon is always swapped back to the start icon, even when no animation was
		// running.
		view.setImageResource(R.drawable.audio_start);
	}
	
	/**
	 * @param msgBean
	 * @param forward
	 *            没有转发的动态消息为null
	 */
	private void bindForward(WeiBoListMsgBean msgBean,
			final WeiboBean forward) {

		if (forward != null) {
			holder.forwardWrapper.setVisibility(View.VISIBLE);
			// A deleted original shows a fixed notice and returns early, hiding its image, audio
			// and video but leaving the wrapper visible.
			if (forward.isDeleted()) {//已被删除则显示原帖已经删除！不往下执行
				holder.forwardNameAndText.setText("原帖已经删除！");
				holder.forwardImg.setVisibility(View.GONE);
				holder.forward_audio_wrapper.setVisibility(View.GONE);
				holder.forward_video_wrapper.setVisibility(View.GONE);
				return;
			}

			// The name is suffixed with ": " so the clickable span covers the colon and the
			// trailing space too; for alias "ab" the span runs over 0..4.
			String name = forward.getAlias() + ":";
			name = name + " ";
			String commnum = forward.getCommnum();
			commnum = String.format(this.context.getResources().getString(
					R.string.msg_comment), commnum);
			String forwardnum = forward.getForwardnum();
			forwardnum = String.format(this.context.getResources().getString(
					R.string.msg_forward),
					TextUtils.isEmpty(forwardnum) ? "0" : forwardnum);
			Spannable text = forward.getText();
			String imgUrl = forward.getImgUrl();
			SpannableString nameSpan = new SpannableString(name);
			if (name != null) {
				nameSpan.setSpan(
						new ClickableSpan() {

							@Override
							public void onClick(View arg0) {
								// Clicking the forwarded author's name opens that user's personal
								// page, using the forwarded post's uid.
								IntentUtils.gotoPersonalActivity(context, -1, forward.getUid(), null, false,
										"dis_message");
								
								
							}

							@Override
							public void updateDrawState(TextPaint ds) {// 改变颜色
								// Draws the name in the forward-name colour with no underline
								// instead of the default link style.
								ds.setColor(DynamicMsgAdapter.this.context
										.getResources().getColor(
												R.color.dynamic_forward_name));
								ds.setUnderlineText(false);// 去掉下划线
							}
						}, 0, name.length(),
						Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
			}

			// The forwarded text is appended after the clickable name, so any span offsets in the
			// text shift by the name's length.
			SpannableStringBuilder sb = new SpannableStringBuilder().append(nameSpan);
			if (TextUtils.isEmpty(imgUrl)) {
				holder.forwardImg.setVisibility(View.GONE);
			} else {
				holder.forwardImg.setVisibility(View.VISIBLE);
				V6ImageLoader.getInstance().disPlayFromUrl(holder.forwardImg, imgUrl);
				holder.forwardImg.setTag(forward);
			}

			if (text != null) {
				sb.append(text);
			}
			// The gift is looked up from the list bean's own forwarded details, not from the
			// parsed forward WeiboBean.
			Gift gift = resolveGift(msgBean.getForWardBean().getMsgBean());
			// 使文字中的链接可点击
			holder.forwardNameAndText.setVisibility(View.VISIBLE);
			// LinkMovementMethod is needed for the ClickableSpan on the name to receive touches.
			holder.forwardNameAndText.setMovementMethod(LinkMovementMethod.getInstance());
			if (gift != null) {
				String string = sb.toString();
				// Only the last "[gift]" marker is replaced; for "ab: hi [gift]" the index is 7
				// and the icon span covers 7..13.
				int index = string.lastIndexOf("[gift]");
				if (index >= 0) {
					SpannableStringBuilder ssb = new SpannableStringBuilder(sb);
					// The gift marker is drawn as a 23 dp square image span; the text is set only
					// when the marker is found.
					ssb.setSpan(new DraweeSpan.Builder(gift.getSpic().getImg())
							.setLayout(DensityUtil.dip2px(23), DensityUtil.dip2px(23)).build(), index,
							index + "[gift]".length(),
							Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					holder.forwardNameAndText.setText(ssb);
				}
			} else {
				holder.forwardNameAndText.setText(sb);
			}
			holder.forwardNameAndText.setTag(forward);
			
			WeiboMusicBean musicBean = forward.getMusicBean();
			WeiboVideoBean videoBean = forward.getVideoBean();
			// Forwarded attachments follow the same music-before-video rule as the main attachment
			// and reuse the same startLoading and stopLoading helpers.
			if (musicBean != null) {
				holder.forward_video_wrapper.setVisibility(View.GONE);
				
				String id = musicBean.getAid();
				String uName = musicBean.getUalias();
				String name1 = musicBean.getAudname();
				holder.forward_audio_tx_music_name.setText(name1);
				holder.forward_audio_tx_music_from.setText(uName);
				// Playing and loading state come from the list bean, so the main and forwarded
				// audio blocks share one pair of flags.
				boolean isPlayingAudio = msgBean.isPlayingAudio();

				if (isPlayingAudio) {
					holder.forward_audio_stop.setVisibility(View.VISIBLE);
					holder.forward_audio_start.setVisibility(View.INVISIBLE);
				} else {
					holder.forward_audio_start.setVisibility(View.VISIBLE);
					holder.forward_audio_stop.setVisibility(View.INVISIBLE);
				}
				boolean isPlayerLoding = msgBean.isPlayerLoding();
				if (isPlayerLoding) {
					startLoading(holder.forward_audio_start);
				} else {
					stopLoading(holder.forward_audio_start);
				}
				holder.forward_audio_wrapper.setVisibility(View.VISIBLE);
				holder.forward_audio_start.setTag(id);
				// Same tag scheme as the main audio button, keyed with the forward_audio_start id.
				holder.forward_audio_start.setTag(R.id.forward_audio_start, msgBean);
				
			} else if (videoBean != null) {
				holder.forward_audio_wrapper.setVisibility(View.GONE);
				if(videoBean.isSmallVideo()){
					holder.forward_weibo_video_start.setImageResource(R.drawable.selector_small_video_cover_play);
				}else{
					holder.forward_weibo_video_start.setImageResource(R.drawable.weibo_video_start_selector);
				}
				String url = videoBean.getUrl();
				Uri uri = Uri.parse(url);
				holder.forward_video.setImageURI(uri);
				holder.forward_video.setVisibility(View.VISIBLE);
				holder.forward_video_wrapper.setVisibility(View.VISIBLE);
				holder.forward_video.setTag(videoBean);
				holder.forward_weibo_video_start.setTag(videoBean);
			} else {

				holder.forward_audio_wrapper.setVisibility(View.GONE);
				holder.forward_video_wrapper.setVisibility(View.GONE);
			}
		} else {// 设置不可见

			// Posts without a forward hide the whole forwarded block, so nothing from a recycled
			// row shows through.
			holder.forwardWrapper.setVisibility(View.GONE);


		}
	}

	private void bindMainContent(WeiBoListMsgBean msgBean,
			final WeiboBean msg) {
		String name = msg.getAlias();
		String avatar = msg.getUserpic();
		
		String date = msg.getTm();
		// The raw time string is converted for display by DynamicDateUtils before being shown.
		date = DynamicDateUtils.dateToStr(date);
		String commentCount = msg.getCommnum();

		String retransmitCount = msg.getForwardnum();
		Spannable content = msg.getText();
		String img = msg.getImgUrl();
		
		String sender = msg.getUid();
		
		holder.name.setText(name);
		holder.name.setTag(msg);
		holder.date.setText(date);
		
		holder.avatar.setImageURI(avatar);
		holder.avatar.setTag(msg);
		//删除自己的信息
		if(null!=UserInfoUtils.getUserBean()){
			if (UserInfoUtils.getUserBean().getId().equals(sender)) {
				holder.msgDel.setVisibility(View.VISIBLE);
				holder.msgDel.setTag(msgBean);
			} else {
				holder.msgDel.setVisibility(View.INVISIBLE);
			}
		}
		

		// A missing or "0" count shows the plain label text instead of a number; for example "3"
		// is shown as 3, while "" or "0" shows the comment label.
		if (!TextUtils.isEmpty(commentCount) && !commentCount.equals("0")) {
			holder.comment.setText(commentCount);
		} else {
			holder.comment.setText(context.getString(R.string.comment));
		}
		holder.commentFrame.setTag(msgBean);
		if (!TextUtils.isEmpty(retransmitCount) && !retransmitCount.equals("0")) {
			holder.retransmit.setText(retransmitCount);
		} else {
			holder.retransmit.setText(context.getString(R.string.retransmit));
		}
		// The retransmit frame carries both the parsed post and the list bean under two keyed
		// tags, for the click listener to read.
		holder.retransmitFrame.setTag(R.id.tag_first, msg);
		holder.retransmitFrame.setTag(R.id.tag_second, msgBean);

		if (TextUtils.isEmpty(img)) {
			holder.msgImg.setVisibility(View.GONE);
		} else {
			holder.msgImg.setVisibility(View.VISIBLE);
			V6ImageLoader.getInstance().disPlayFromUrl(holder.msgImg, img);
			holder.msgImg.setTag(msg);
		}

		// Empty content hides the text view; otherwise links in it become clickable through
		// LinkMovementMethod.
		if (!TextUtils.isEmpty(content)) {
			Gift gift = resolveGift(msgBean.getMsgBean());//先解析gift
			holder.contentV6.setVisibility(View.VISIBLE);
			holder.contentV6.setMovementMethod(LinkMovementMethod.getInstance());
			// Gift icons in the main text are used only for list items of type "17"; any other
			// type gets the plain content.
			if ("17".equals(msgBean.getType()) && gift != null) {
	            String string = content.toString();
	    		int index = string.lastIndexOf("[gift]");
	    		if (index >= 0) {
	    			SpannableStringBuilder ssb = new SpannableStringBuilder(
	    					content);
	    			ssb.setSpan(new DraweeSpan.Builder(gift.getSpic().getImg())
	    					.setLayout(DensityUtil.dip2px(23), DensityUtil.dip2px(23)).build(), index, index
	    					+ "[gift]".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
	    			holder.contentV6.setText(ssb);
	    		}
				
			} else {
				holder.contentV6.setText(content);
			}

			
		}else{
			holder.contentV6.setVisibility(View.GONE);
		}
	}
    private void bindClickListeners() {
		// Every clickable child gets the same listener, which must tell the views apart by id and
		// the tags set during binding.
		holder.avatar.setOnClickListener(clickListener);
		holder.name.setOnClickListener(clickListener);
		holder.commentFrame.setOnClickListener(clickListener);
		holder.retransmitFrame.setOnClickListener(clickListener);
		holder.msgDel.setOnClickListener(clickListener);
		holder.msgImg.setOnClickListener(clickListener);
		holder.forwardImg.setOnClickListener(clickListener);
		
		holder.msg_video.setOnClickListener(clickListener);
		holder.weibo_video_start.setOnClickListener(clickListener);
		
		holder.msg_audio_start.setOnClickListener(clickListener);
		holder.msg_audio_stop.setOnClickListener(clickListener);
		
		
		holder.forward_video.setOnClickListener(clickListener);
		holder.forward_weibo_video_start.setOnClickListener(clickListener);
		
		holder.forward_audio_start.setOnClickListener(clickListener);
		holder.forward_audio_stop.setOnClickListener(clickListener);
		
		
	}
    /**
     * 根据id查找礼物
     */
	private Gift resolveGift(WeiBoDetailsBean bean) {
		// Maps the gift id in the details bean to a Gift through the shared GiftJsonParser; a null
		// result makes the callers show plain text.
		return GiftJsonParser.getInstance().getGiftBeanById(
				bean.getGift());
	}

	/**
	 * 设置点击事件
	 * @param clickListener
	 */
	public void setOnClick(View.OnClickListener clickListener) {
		// Must be called before rows are bound, since bindClickListeners attaches whatever
		// listener is stored at that time.
		this.clickListener = clickListener;
	}
	private WeiBoListMsgBean updatePlayerState(int status,
			WeiBoListMsgBean listMessage) {
		// 播放器状态：102 加载中，5 播放中，8 已停止
		switch (status) {
		// Loading (102) only sets the loading flag; any other status code leaves both flags
		// unchanged.
		case 102:
			listMessage.setPlayerLoding(true);
			break;
		case 5:
			listMessage.setPlayerLoding(false);
			listMessage.setPlayingAudio(true);
			break;
		case 8:
			listMessage.setPlayerLoding(false);
			listMessage.setPlayingAudio(false);
			break;
		}
		return listMessage;

	}
	/**
	 * view缓存    
	 *
	 */
    public static class ViewHolder {
		/**
		 * Fields are filled by bindViews for each inflated row and stored as the row's tag so
		 * recycled rows reuse them.
		 */
		public  TextView name;
		public  V6ImageView avatar;
		public  TextView date;
		public DraweeTextView contentV6;
		public  V6ImageView msgImg;
		public  TextView comment;
		public  ImageView commentImage;
		public  TextView retransmit;

		
		public  RelativeLayout forwardWrapper;
		public  DraweeTextView forwardNameAndText;
		public  V6ImageView forwardImg;
		public  View reply_header_line;
		public  View line;
		public  FrameLayout msgDel;
		public FrameLayout commentFrame;
		public FrameLayout retransmitFrame;
		
		public TextView tv_type;
		//主音视频
		public V6ImageView msg_video;
		public FrameLayout msg_video_wrapper;
		public ImageView weibo_video_start;
		
		public RelativeLayout msg_audio_wrapper;
		public ImageView msg_audio_start;
		public ImageView msg_audio_stop;
	
		public TextView msg_audio_tx_music_name;
		public TextView msg_audio_tx_music_from;
		//转发音视频
		public V6ImageView forward_video;
		public FrameLayout forward_video_wrapper;
		public ImageView forward_weibo_video_start;
		
		public RelativeLayout forward_audio_wrapper;
		public ImageView forward_audio_start;
		public ImageView forward_audio_stop;
		
		public TextView forward_audio_tx_music_name;
		public TextView forward_audio_tx_music_from;
	}



}
