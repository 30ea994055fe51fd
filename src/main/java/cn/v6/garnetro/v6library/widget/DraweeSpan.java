/*
 * Draws a network image inline in text, showing a placeholder of width by height until Fresco
 * delivers the decoded image. The host view calls onAttach to start the fetch and become the
 * drawable callback, and calls onDetach to cancel an unfinished fetch and stop animation; the two
 * calls may alternate many times. getDrawable always returns the same ForwardingDrawable, and
 * setImage swaps the drawable inside it, so the text layout never needs a new one. Bitmaps may be
 * made circular or drawn into a fans card, while other image types go through Fresco's animated
 * drawable factory.
 */
package cn.v6.garnetro.v6library.widget;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.text.style.DynamicDrawableSpan;
import android.view.View;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.drawable.ForwardingDrawable;
import com.facebook.imagepipeline.drawable.DrawableFactory;
import com.facebook.imagepipeline.image.CloseableBitmap;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;

/**
 * 文字里的网络图片：先画占位图，所在的 TextView 调 onAttach 后用 Fresco 加载，加载完换成图片并重画
 */
public class DraweeSpan extends DynamicDrawableSpan {

    private final String uri;
    private final int width;
    private final int height;
    private final boolean circle;
    private final boolean showAnimaImmediately;
    private final String fansCardName;
    private final Bitmap fansCardLevel;
    /**
     * This wrapper is what getDrawable returns. Its inner drawable starts as the placeholder and
     * is replaced by setImage, and both keep the fixed width by height bounds.
     */
    private final ForwardingDrawable drawable;
    private View attachedView;
    /**
     * Non-null only while a fetch is in flight, which stops onAttach from starting a second
     * request. It is cleared on success, on failure and on detach.
     */
    private DataSource<CloseableReference<CloseableImage>> dataSource;
    /**
     * Keeps the pipeline reference open while its image is shown, because the bitmap drawables
     * wrap the underlying bitmap. A newer reference closes the older one.
     */
    private CloseableReference<CloseableImage> imageRef;
    /**
     * Becomes true once an image is shown. After that, onAttach never fetches again and only
     * restarts the animation.
     */
    private boolean loaded;

    private DraweeSpan(Builder builder) {
        // ALIGN_BOTTOM lines the image's bottom up with the bottom of the surrounding text.
        super(ALIGN_BOTTOM);
        uri = builder.uri;
        width = builder.width;
        height = builder.height;
        circle = builder.circle;
        showAnimaImmediately = builder.showAnimaImmediately;
        fansCardName = builder.fansCardName;
        fansCardLevel = builder.fansCardLevel;
        // When no placeholder is given, a transparent one fills the space, so the span has its
        // final size before loading.
        Drawable placeHolder = builder.placeHolder != null ? builder.placeHolder : new ColorDrawable(Color.TRANSPARENT);
        placeHolder.setBounds(0, 0, width, height);
        drawable = new ForwardingDrawable(placeHolder);
        drawable.setBounds(0, 0, width, height);
    }

    @Override
    public Drawable getDrawable() {
        return drawable;
    }

    /**
     * 开始加载图片；图片每次变化都让 view 重画
     */
    public void onAttach(View view) {
        attachedView = view;
        drawable.setCallback(view);
        // No request is made when an image is already shown, a fetch is pending, the uri is empty
        // or Fresco is not initialized. In those cases only a possible animation is restarted.
        if (loaded || dataSource != null || TextUtils.isEmpty(uri) || !Fresco.hasBeenInitialized()) {
            startAnimation();
            return;
        }
        ImageRequest request = ImageRequest.fromUri(Uri.parse(uri));
        dataSource = Fresco.getImagePipeline().fetchDecodedImage(request, null);
        dataSource.subscribe(new BaseDataSubscriber<CloseableReference<CloseableImage>>() {
            @Override
            protected void onNewResultImpl(DataSource<CloseableReference<CloseableImage>> source) {
                // Intermediate results arrive unfinished; only the final result is used.
                if (!source.isFinished()) {
                    return;
                }
                CloseableReference<CloseableImage> ref = source.getResult();
                if (ref != null) {
                    // A null result leaves the placeholder in place and loaded false. Because
                    // dataSource is cleared next, a later onAttach retries the fetch.
                    setImage(ref);
                }
                dataSource = null;
            }

            @Override
            protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> source) {
                dataSource = null;
            }
        }, UiThreadImmediateExecutorService.getInstance());
    }

    /**
     * 停止加载和动图播放，不再回调 view
     */
    public void onDetach() {
        if (dataSource != null) {
            // Closing the data source stops delivery. The loaded flag is untouched, so an
            // unfinished load restarts on the next onAttach, while an image that was already shown
            // is kept.
            dataSource.close();
            dataSource = null;
        }
        Drawable current = drawable.getCurrent();
        if (current instanceof Animatable) {
            ((Animatable) current).stop();
        }
        // Without a callback, invalidations from the drawable reach no view after detach.
        drawable.setCallback(null);
        attachedView = null;
    }

    private void setImage(CloseableReference<CloseableImage> ref) {
        CloseableImage image = ref.get();
        Drawable result = null;
        if (image instanceof CloseableBitmap) {
            Bitmap bitmap = ((CloseableBitmap) image).getUnderlyingBitmap();
            // If either fans card field is set, the bitmap becomes a new width by height composite
            // instead of the raw image.
            if (fansCardName != null || fansCardLevel != null) {
                bitmap = drawFansCard(bitmap);
            }
            if (circle) {
                RoundedBitmapDrawable rounded = RoundedBitmapDrawableFactory.create(null, bitmap);
                rounded.setCircular(true);
                result = rounded;
            } else {
                result = new BitmapDrawable(null, bitmap);
            }
        } else {
            // Non-bitmap images need a context, which is taken from the attached view. With no
            // view attached, such an image is dropped.
            DrawableFactory factory = attachedView == null ? null
                    : Fresco.getImagePipelineFactory().getAnimatedDrawableFactory(attachedView.getContext());
            if (factory != null && factory.supportsImageType(image)) {
                result = factory.createDrawable(image);
            }
        }
        // An image that produced no drawable is released at once, and the placeholder stays.
        if (result == null) {
            CloseableReference.closeSafely(ref);
            return;
        }
        // The previous reference is released only after the new drawable is ready.
        CloseableReference.closeSafely(imageRef);
        imageRef = ref;
        loaded = true;
        result.setBounds(0, 0, width, height);
        drawable.setCurrent(result);
        startAnimation();
        if (attachedView != null) {
            attachedView.invalidate();
        }
    }

    private void startAnimation() {
        Drawable current = drawable.getCurrent();
        if (showAnimaImmediately && current instanceof Animatable) {
            ((Animatable) current).start();
        }
    }

    /**
     * 粉丝牌：背景图上左边画等级图，右边写粉丝团名
     */
    private Bitmap drawFansCard(Bitmap background) {
        Bitmap card = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(card);
        canvas.drawBitmap(background, null, new Rect(0, 0, width, height), null);
        // Worked example: a 40 by 20 level bitmap on a 200 by 30 card gets left = 40 * 30 / 20 =
        // 60, which keeps its aspect ratio at full height. The name is then centred at x = (60 +
        // 200) / 2 = 130 with a text size of 18. Math.max guards against a zero-height level
        // bitmap.
        int left = 0;
        if (fansCardLevel != null) {
            left = fansCardLevel.getWidth() * height / Math.max(1, fansCardLevel.getHeight());
            canvas.drawBitmap(fansCardLevel, null, new Rect(0, 0, left, height), null);
        }
        if (fansCardName != null) {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.WHITE);
            paint.setTextSize(height * 0.6f);
            paint.setTextAlign(Paint.Align.CENTER);
            Paint.FontMetrics fm = paint.getFontMetrics();
            // Subtracting the midpoint of ascent and descent from the card's middle puts the
            // text's vertical centre on the card's centre line.
            float baseline = height / 2f - (fm.ascent + fm.descent) / 2f;
            canvas.drawText(fansCardName, (left + width) / 2f, baseline, paint);
        }
        return card;
    }

    public static class Builder {
        private final String uri;
        /**
         * The size is 100 by 100 pixels unless setLayout is called.
         */
        private int width = 100;
        private int height = 100;
        private boolean circle;
        private boolean showAnimaImmediately;
        private Drawable placeHolder;
        private String fansCardName;
        private Bitmap fansCardLevel;

        public Builder(String uri) {
            this.uri = uri;
        }

        public Builder setLayout(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder setPlaceHolderImage(Drawable placeHolder) {
            this.placeHolder = placeHolder;
            return this;
        }

        public Builder setCircle(boolean circle) {
            this.circle = circle;
            return this;
        }

        public Builder setShowAnimaImmediately(boolean showAnimaImmediately) {
            this.showAnimaImmediately = showAnimaImmediately;
            return this;
        }

        public Builder setFansCardName(String fansCardName) {
            this.fansCardName = fansCardName;
            return this;
        }

        public Builder setFansCardLevel(Bitmap fansCardLevel) {
            this.fansCardLevel = fansCardLevel;
            return this;
        }

        /**
         * Each build makes a separate span with its own fetch state. A placeholder drawable shared
         * between builds has its bounds reset each time.
         */
        public DraweeSpan build() {
            return new DraweeSpan(this);
        }
    }
}
