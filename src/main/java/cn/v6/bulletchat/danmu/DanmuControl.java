/*
 * Drives a DanmakuSurfaceView that scrolls bullets right to left, each a round avatar followed by
 * name and message inside a colored bubble. Beans handed to produceDanmu go into a static queue
 * shared by every instance and are drained one every 800 ms, while addDanmu shows a single bean at
 * once. Each bullet carries a DraweeDanmuProxy tag that the cache-stuffer proxy uses to load and
 * release its resources, and BubbleCacheStuffer paints the bubble in one of two alternating
 * colors. Construct first, then call setDanmakuView before adding anything, route lifecycle events
 * through lifecycleCallback, and destroy at the end.
 */
package cn.v6.bulletchat.danmu;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;

import cn.v6.bulletchat.model.DanmuBean;
import cn.v6.bulletchat.model.FistDanmuBean;
import cn.v6.bulletchat.utils.DpOrSp2PxUtil;
import cn.v6.bulletchat.view.CenteredImageSpan;
import cn.v6.bulletchat.view.CircleDrawable;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;

import com.common.base.autodispose.AutoDisposeViewProvider;
import com.common.base.util.RxLifecycleUtilsKt;
import com.enjoy.bulletchat.R;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.TimeUnit;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDisplayer;
import master.flame.danmaku.danmaku.model.android.BaseCacheStuffer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.model.android.SpannedCacheStuffer;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;
import master.flame.danmaku.ui.widget.DanmakuSurfaceView;

/**
 * <pre>
 *     desc   :弹幕控制
 * </pre>
 */
public class DanmuControl {

	//暂停弹幕的播放
	public static final int ON_PAUSE = 0;
	//恢复播放
	public static final int ON_RESUME = 1;
	//类似销毁
	public static final int ON_DESTROY = 2;
	//保证多次进出直播间，只有一个queue
	private static final Queue<DanmuBean> pendingDanmus = new ConcurrentLinkedQueue<>();

	//context
	private Context appContext;
	/**
	 * Inner drain helper; it reads and writes this object's isQueueDrawing as well as the static
	 * queue.
	 */
	private DanmuRepository repository;
	/**
	 * Null until setDanmakuView and again after destroy; addDanmu and showDanmuBean dereference it
	 * without checking, so they need it set.
	 */
	private DanmakuSurfaceView danmakuView;
	//全局的弹幕设置
	private DanmakuContext danmakuContext;
	//弹幕头像大小设置，单位dp，会根据屏幕分辨率做适配
	private int avatarWidth = 18;
	/**
	 * Replaced with a pixel value by initDimensions; both avatar sizes are computed from this
	 * height, giving a square avatar.
	 */
	private int avatarHeight = 18;
	//头像bitmap
	private Bitmap avatarBitmap;
	/**
	 * Round drawable over avatarBitmap, shared by the image span of every bullet.
	 */
	private CircleDrawable avatarDrawable;
	//是否绘制弹幕的行为，true就是正在绘制弹幕
	private boolean isQueueDrawing;
	//true是紫色，false蓝色
	private boolean isGuestTurn = false;
	//气泡大小等于弹幕大小
	private float danmuTextSize = 11;
	/**
	 * This and the bubble sizes below are dp until initDimensions converts them to pixels in the
	 * constructor.
	 */
	private int danmuPadding = 8;
	private int bubbleMargin = 7;
	private int bubbleInset = 2;
	private int bubbleCornerRadius = 10;
	/**
	 * drawBackground forces each bullet's paintHeight to this value, so every bubble has the same
	 * height.
	 */
	private int bubbleHeight = 34;

	public DanmuControl(Context context) {
		// Keeps only the application context, so the control does not hold the calling activity.
		appContext = context.getApplicationContext();
		// Must run before initDanmakuContext, which scales the avatar bitmap and sets its bounds
		// using the pixel sizes computed here.
		initDimensions(context);
		initDanmakuContext();
	}

	/**
	 * 用弹幕逻辑生产的弹幕，限即进即出弹幕
	 */
	public void addDanmu(FistDanmuBean danmaBean) {
		// Shows one bean immediately, bypassing the 800 ms queue; when the factory returns null
		// nothing is shown.
		BaseDanmaku danmaku = danmakuContext.mDanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL);
		if (null == danmaku) {
			return;
		}
		// Text is alias, colon, consume alias, space and content, e.g. alias A, consume alias B
		// and content hi give "A:B hi" after the avatar placeholder.
		SpannableStringBuilder nameSpanStr = buildNameSpan(avatarDrawable, String.format("%s:%s %s", danmaBean.getAlias(), danmaBean.getConsume_alias(), danmaBean.getContent()));
		// Flips the shared toggle and stores the new value, so consecutive bullets from either
		// path alternate bubble colors; the very first bullet gets true.
		danmaku.isGuest = isGuestTurn = !isGuestTurn;
		danmaku.text = nameSpanStr;
		danmaku.padding = danmuPadding;
		danmaku.priority = 0;  // 可能会被各种过滤器过滤并隐藏显示
		danmaku.isLive = false;
		// Stamping with the view's current time makes the bullet appear now rather than at a
		// parsed timestamp.
		danmaku.setTime(danmakuView.getCurrentTime());
		danmaku.textSize = danmuTextSize;
		danmaku.textColor = Color.WHITE;
		// The cache-stuffer proxy casts tag to DraweeDanmuProxy, so each added bullet needs this
		// tag; the default avatar drawable is passed along with the bean.
		danmaku.setTag(new DraweeDanmuProxy(appContext, danmaku, danmaBean, appContext.getResources().getDrawable(R.drawable.default_avatar)));
		danmaku.textShadowColor = 0; // 重要：如果有图文混排，最好不要设置描边(设textShadowColor=0)，否则会进行自动图文对齐
		danmakuView.addDanmaku(danmaku);
	}


	/**
	 * 始末的队列
	 *
	 * @param danmuList
	 */
	public void produceDanmu(List<DanmuBean> danmuList) {
		// Queues the whole list and starts draining unless a drain is already running.
		repository.enqueue(danmuList);
	}

	/**
	 * 首次给弹幕视图设值
	 */
	public void setDanmakuView(DanmakuSurfaceView danmakuView) {
		this.danmakuView = danmakuView;
		// Prepares the view with the empty parser and shared context; playback starts in the
		// prepared callback.
		prepareDanmakuView();
	}

	public void show() {
		if (danmakuView != null) {
			danmakuView.show();
		}
	}

	public void hide() {
		if (danmakuView != null) {
			danmakuView.hide();
		}
	}

	public void pause() {
		// An unprepared view is not paused, so ON_PAUSE before preparation does nothing.
		if (danmakuView != null && danmakuView.isPrepared()) {
			danmakuView.pause();
		}
	}

	/**
	 * 清空弹幕
	 * 设置不想要播放之前的消息
	 */
	public void clearDanmu() {
		// Drops pending beans and resets the drawing flag; bullets already added to the view are
		// not removed.
		repository.clearQueue();
	}

	/**
	 * Maps ON_PAUSE, ON_RESUME and ON_DESTROY to pause, resume and destroy; any other value is
	 * ignored.
	 */
	public void lifecycleCallback(int callbackType) {
		switch (callbackType) {
			case ON_DESTROY:
				destroy();
				break;
			case ON_PAUSE:
				pause();
				break;
			case ON_RESUME:
				resumeDanmaku();
				break;
			default:
				break;
		}
	}

	public void destroy() {
		if (appContext != null) {
			appContext = null;
		}
		if (danmakuView != null) {
			// The static queue is left as is here, so beans still pending stay for the next
			// instance; clearDanmu is what empties it.
			danmakuView.release();
			danmakuView.setCallback(null);
			danmakuView = null;
			if (avatarBitmap != null && !avatarBitmap.isRecycled()) {
				avatarBitmap.recycle();
				avatarBitmap = null;
			}
			if (avatarDrawable != null) {
				avatarDrawable.setCallback(null);
				avatarDrawable = null;
			}
		}
	}

	/**
	 * 恢复已暂停的弹幕播放
	 */
	private void resumeDanmaku() {
		// Resumes only a prepared view that is paused, so ON_RESUME before preparation or while
		// playing does nothing.
		if (danmakuView != null && danmakuView.isPrepared() && danmakuView.isPaused()) {
			danmakuView.resume();
		}
	}

	/**
	 * concurrentQueue缓存的消息队列
	 */
	public class DanmuRepository {

		/**
		 * Each pass waits 800 ms, shows one bean and schedules the next pass while beans remain,
		 * e.g. three queued beans appear at about 800, 1600 and 2400 ms.
		 */
		private void drainQueue() {
			// Set before the timer so enqueue calls during the wait add to the queue instead of
			// starting a second drain.
			isQueueDrawing = true;
			Observable.timer(800, TimeUnit.MILLISECONDS)
					.observeOn(Schedulers.computation())
					.as(RxLifecycleUtilsKt.bindLifecycle(new AutoDisposeViewProvider(danmakuView)))
					.subscribe(aLong -> {
						DanmuBean danmuBean = pendingDanmus.poll();
						showDanmuBean(danmuBean);
						// When the queue is empty the flag clears, letting the next enqueue start
						// a fresh drain.
						if (pendingDanmus.size() > 0) {
							drainQueue();
						} else {
							isQueueDrawing = false;
						}
					});
		}

		void enqueue(List<DanmuBean> localDanmuBeanList) {
			// The queue is static, so beans from all instances merge into one stream.
			pendingDanmus.addAll(localDanmuBeanList);
			if (!isQueueDrawing) {
				drainQueue();
			}
		}

		void clearQueue() {
			isQueueDrawing = false;
			pendingDanmus.clear();
		}
	}

	/**
	 * 该方法初始化弹幕的一些样式以及弹幕缓冲机制和头像气泡依靠框架怎么设定，
	 * 并创建显示头像的bitmap和CircleDrawable，因为头像和气泡绘制的地方在框架绘制缓冲部分控制
	 */
	private void initDanmakuContext() {
		// Created first because produceDanmu and clearDanmu delegate to it.
		repository = new DanmuRepository();
		// 设置最大显示行数
		HashMap<Integer, Integer> maxLinesPair = new HashMap<>();
		// Caps right-to-left scrolling bullets at two rows.
		maxLinesPair.put(BaseDanmaku.TYPE_SCROLL_RL, 2); // 滚动弹幕最大显示2行
		//图文混排使用SpannedCacheStuffer
		// 设置是否禁止重叠
		HashMap<Integer, Boolean> overlappingEnablePair = new HashMap<>();
		overlappingEnablePair.put(BaseDanmaku.TYPE_SCROLL_RL, true);
		overlappingEnablePair.put(BaseDanmaku.TYPE_FIX_TOP, true);
		danmakuContext = DanmakuContext.create();
		// No stroke or shadow style, no merging of duplicate text, scroll speed factor 0.8 and
		// text scaled 1.2; cacheStufferProxy is already set because field initializers run before
		// the constructor body.
		danmakuContext.setDanmakuStyle(IDisplayer.DANMAKU_STYLE_NONE)
				.setDuplicateMergingEnabled(false)
				.setScrollSpeedFactor(0.8f)
				.setScaleTextSize(1.2f)
				.setCacheStuffer(new BubbleCacheStuffer(), cacheStufferProxy)
				.setMaximumLines(maxLinesPair)
				.preventOverlapping(overlappingEnablePair);
		// Uses the pixel avatar sizes from initDimensions, so the default avatar is decoded at the
		// avatar size.
		avatarBitmap = scaleBitmap(R.drawable.default_avatar);
		avatarDrawable = new CircleDrawable(avatarBitmap);
		/*
		 * 偏移作用
		 *  正值图片会向右和上偏移,偏移正值，头像向左偏移，防止圆角，增加气泡效果
		 * 负值图片会向左和下偏移,底部要多留出部分位置给drawable，防止圆角不显示
		 */
		avatarDrawable.setBounds(0, -10, avatarWidth, avatarHeight);
	}

	/**
	 * 设置弹幕的回调等
	 */
	private void prepareDanmakuView() {
		// setDanmakuView needs a non-null view, since prepare below runs outside this check.
		if (danmakuView != null) {
			danmakuView.setCallback(new DrawHandler.Callback() {

				@Override
				public void danmakuShown(BaseDanmaku danmaku) {
				}

				@Override
				public void updateTimer(DanmakuTimer timer) {

				}

				@Override
				public void drawingFinished() {

				}

				@Override
				public void prepared() {
					// Playback starts only once the library signals that preparation is complete.
					danmakuView.start();
				}
			});
		}
		// Prepares with the shared context, whose cache stuffer and proxy handle bubble and avatar
		// drawing.
		danmakuView.prepare(danmakuParser, danmakuContext);
		danmakuView.enableDanmakuDrawingCache(true);
	}

	/**
	 * 目前感觉这个方法做的事就是在绘制弹幕的前后提取头像url以及释放资源
	 */
	private BaseCacheStuffer.Proxy cacheStufferProxy = new BaseCacheStuffer.Proxy() {

		@Override
		public void prepareDrawing(final BaseDanmaku danmaku, boolean fromWorkerThread) {
			// Called by the library before a bullet is drawn; it hands the current view to the
			// bullet's proxy and preloads its resources on the IO scheduler, off the drawing
			// thread.
			DraweeDanmuProxy danmuProxy = (DraweeDanmuProxy) danmaku.tag;
			danmuProxy.setDanmakuView(danmakuView);
			danmuProxy.setAttachedView(danmakuView);
			RxSchedulersUtil.doOnIOThread(() -> danmuProxy.preloadResource(danmaku));
		}

		@Override
		public void releaseResource(BaseDanmaku danmaku) {
			// Releases what the proxy loaded when the library frees the bullet's cache.
			DraweeDanmuProxy danmuProxy = (DraweeDanmuProxy) danmaku.tag;
			danmuProxy.release();
		}
	};

	private void initDimensions(Context context) {
		// Both avatar sizes convert the same 18 dp height, e.g. if the conversion maps 18 dp to 36
		// px, each becomes 36.
		avatarWidth = (int) DpOrSp2PxUtil.dp2pxConvertInt(context, avatarHeight);
		avatarHeight = (int) DpOrSp2PxUtil.dp2pxConvertInt(context, avatarHeight);
		danmuPadding = (int) DpOrSp2PxUtil.dp2pxConvertInt(context, danmuPadding);
		bubbleMargin = (int) DpOrSp2PxUtil.dp2pxConvertInt(context, bubbleMargin);
		bubbleCornerRadius = (int) DpOrSp2PxUtil.dp2pxConvertInt(context, bubbleCornerRadius);
		// The int cast makes the text size a whole pixel count before it goes back into the float
		// field.
		danmuTextSize = (int) DpOrSp2PxUtil.dp2pxConvertInt(context, danmuTextSize);
		bubbleInset = (int) DpOrSp2PxUtil.dp2pxConvertInt(context, bubbleInset);
		bubbleHeight = (int) DpOrSp2PxUtil.dp2pxConvertInt(context, bubbleHeight);
	}

	/**
	 * 这部分是创建弹幕的地方
	 *
	 * @param danmuBean
	 */
	private void showDanmuBean(DanmuBean danmuBean) {
		// Builds a bullet from a queued bean on the computation thread the drain runs on; when the
		// factory returns null the bean, already polled, is skipped.
		BaseDanmaku danmaku = danmakuContext.mDanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL);
		if (null == danmaku) {
			return;
		}
		// Text is alias, colon and two spaces, then message, all taken from the bean's content.
		SpannableStringBuilder nameSpanStr = buildNameSpan(avatarDrawable, danmuBean.getContent().getAlias() + ":  " + danmuBean.getContent().getMsg());
		danmaku.isGuest = isGuestTurn = !isGuestTurn;
		danmaku.text = nameSpanStr;
		danmaku.padding = danmuPadding;
		danmaku.priority = 0;  // 可能会被各种过滤器过滤并隐藏显示
		danmaku.isLive = false;
		danmaku.setTime(danmakuView.getCurrentTime());
		danmaku.textSize = danmuTextSize;
		danmaku.textColor = Color.WHITE;
		// The proxy wraps the bean's content, not the bean itself.
		danmaku.setTag(new DraweeDanmuProxy(appContext, danmaku, danmuBean.getContent(), appContext.getResources().getDrawable(R.drawable.default_avatar)));
		danmaku.textShadowColor = 0; // 重要：如果有图文混排，最好不要设置描边(设textShadowColor=0)，否则会进行自动图文对齐
		danmakuView.addDanmaku(danmaku);
	}

	/**
	 * 对图片进行缩放
	 *
	 * @param resId
	 */
	private Bitmap scaleBitmap(int resId) {
		// A failed decode returns null instead of a scaled bitmap.
		Bitmap bitmap = BitmapFactory.decodeResource(appContext.getResources(), resId);
		Bitmap drawBitmap = null;
		if (bitmap != null) {
			int width = bitmap.getWidth();
			int height = bitmap.getHeight();
			Matrix matrix = new Matrix();
			// Per-axis factors map the resource to the avatar size, e.g. a 120 by 120 image scaled
			// to 36 px gives 0.3 on each axis.
			float scaleWidth = ((float) avatarWidth) / width;
			float scaleHeight = ((float) avatarHeight) / height;
			matrix.postScale(scaleWidth, scaleHeight);
			drawBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
		}
		return drawBitmap;
	}

	/**
	 * Empty parser: prepare loads no bullets, so everything shown comes from addDanmu and the
	 * drain queue.
	 */
	BaseDanmakuParser danmakuParser = new BaseDanmakuParser() {

		@Override
		protected Danmakus parse() {
			return new Danmakus();
		}
	};

	/**
	 * 该部分是为图文混排的解析部分
	 */
	private SpannableStringBuilder buildNameSpan(Drawable drawable, String text) {
		// The six placeholder characters are fully covered by the image span, so the avatar is
		// drawn in their place.
		String spannString = "bitmap"; // 实例可以让DrawHandler检测到这个Span
		SpannableStringBuilder spannable = new SpannableStringBuilder(spannString);
		CenteredImageSpan imageSpan = new CenteredImageSpan(drawable);
		spannable.setSpan(imageSpan, 0, spannString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		// Empty or null text leaves only the avatar; otherwise a space separates it from the
		// trimmed text, and five trailing spaces widen the measured width, giving room at the
		// bubble's right end.
		if (!TextUtils.isEmpty(text)) {
			spannable.append(" ");
			spannable.append(text.trim());
			spannable.append("     ");
		}
		return spannable;
	}

	/**
	 * 这部分就是处理需要绘制气泡的地方，如果是是游客进入的则进行判断
	 */
	private class BubbleCacheStuffer extends SpannedCacheStuffer {

		/**
		 * Reused for every background; only its color changes per bullet.
		 */
		final Paint backgroundPaint = new Paint();

		@Override
		public void measure(BaseDanmaku danmaku, TextPaint paint, boolean fromWorkerThread) {
			super.measure(danmaku, paint, fromWorkerThread);
		}

		/**
		 * Left empty so bullets get no outline stroke.
		 */
		@Override
		public void drawStroke(BaseDanmaku danmaku, String lineText, Canvas canvas, float left, float top, Paint paint) {
		}

		@Override
		public void drawBackground(BaseDanmaku danmaku, Canvas canvas, float left, float top) {
			backgroundPaint.setAntiAlias(true);
			// Non-guest bullets get the first color and guest bullets the second, so the
			// alternating isGuest flag alternates bubble colors.
			if (!danmaku.isGuest) {
				backgroundPaint.setColor(-14843734);
			} else {
				backgroundPaint.setColor(-8703035);
			}
			danmaku.paintHeight = bubbleHeight;
			// The rect is inset by bubbleMargin, shifted left by bubbleInset and widened right by
			// 6 px, e.g. left 0, top 0, paintWidth 200, margin 14, inset 4 and height 68 give 10,
			// 14, 192, 56.
			canvas.drawRoundRect(
					new RectF(
							left + bubbleMargin - bubbleInset,
							top + bubbleMargin,
							left + danmaku.paintWidth - bubbleMargin + 6,
							top + danmaku.paintHeight - bubbleMargin + 2
					),
					bubbleCornerRadius, bubbleCornerRadius,
					backgroundPaint
			);
		}
	}

	public void produceFistDanmu(List<FistDanmuBean> firstDanmaList) {

	}
}
