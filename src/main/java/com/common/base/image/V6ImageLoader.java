/*
 * Wraps Fresco to set up the image pipeline once and to load images into V6ImageView widgets,
 * reporting load results through one shared PublishSubject of V6ImageInfo. initFresco must run
 * first, because the display and request methods read the pipeline it sets up. disPlayFromUrl and
 * requestImageLocalPath go through loadImagePath, which checks the disk cache, downloads the image
 * when the file is missing, and publishes the local file path, or publishes the throwable on
 * failure. Each returned Observable is a filtered view of the shared subject. It ends on its own
 * result or on a clear event for its holder id from clearOnDestroyByHoldId.
 */
package com.common.base.image;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.common.base.ui.BaseBindingActivity;
import com.common.bus.FilterTakeObserver;
import com.facebook.binaryresource.BinaryResource;
import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.CacheKey;
import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.internal.Supplier;
import com.facebook.common.memory.MemoryTrimType;
import com.facebook.common.memory.MemoryTrimmable;
import com.facebook.common.memory.NoOpMemoryTrimmableRegistry;
import com.facebook.common.util.ByteConstants;
import com.facebook.common.util.UriUtil;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.datasource.DataSubscriber;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.imageformat.ImageFormatChecker;
import com.facebook.imagepipeline.animated.factory.AnimatedFactory;
import com.facebook.imagepipeline.animated.factory.AnimatedFactoryProvider;
import com.facebook.imagepipeline.backends.okhttp3.OkHttpImagePipelineConfigFactory;
import com.facebook.imagepipeline.bitmaps.PlatformBitmapFactory;
import com.facebook.imagepipeline.bitmaps.PlatformBitmapFactoryProvider;
import com.facebook.imagepipeline.cache.BitmapCountingMemoryCacheFactory;
import com.facebook.imagepipeline.cache.CountingMemoryCache;
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;
import com.facebook.imagepipeline.cache.MemoryCacheParams;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.common.ImageDecodeOptionsBuilder;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.core.CloseableReferenceFactory;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.decoder.DefaultImageDecoder;
import com.facebook.imagepipeline.decoder.ImageDecoder;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.image.CloseableStaticBitmap;
import com.facebook.imagepipeline.image.EncodedImage;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.image.QualityInfo;
import com.facebook.imagepipeline.listener.BaseRequestListener;
import com.facebook.imagepipeline.listener.RequestListener;
import com.facebook.imagepipeline.platform.PlatformDecoder;
import com.facebook.imagepipeline.platform.PlatformDecoderFactory;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.facebook.imagepipeline.request.Postprocessor;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.io.File;
import java.util.HashSet;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * Fresco封装类
 */
public class V6ImageLoader {

    /**
     * Heap ceiling in bytes. The memory cache gets one twentieth of it: a 256 MB heap gives a
     * cache of about 12.8 MB and, in FrescoSupplier, an eviction queue of about 6.4 MB.
     */
    private static final int MAX_HEAP_SIZE = (int) Runtime.getRuntime().maxMemory();
    private static final int MAX_MEMORY_CACHE_SIZE = MAX_HEAP_SIZE / 20;
    /**
     * With ByteConstants.MB as 1024*1024, 1280 MB is 1342177280 bytes, which still fits in an int.
     * Low disk space shrinks the main disk cache to 50 MB, and very low disk space to 10 MB.
     */
    private static final int MAX_DISK_CACHE_SIZE = 1280 * ByteConstants.MB;
    private static final int MAX_DISK_ON_LOW_DISK_SPACE_CACHE_SIZE = 50 * ByteConstants.MB;
    private static final int MAX_DISK_ON_VERY_LOW_DISK_SPACE_CACHE_SIZE = 10 * ByteConstants.MB;
    /**
     * Size suffixes that getCompressionUrl inserts before the file extension. The empty one yields
     * the plain name with no suffix.
     */
    public static final String _LIMG = "_l";
    public static final String _BIMG = "_b";
    public static final String _SIMG = "_s";
    public static final String _OIMG = "";
    /**
     * Volatile so that the double-checked locking in getInstance sees a fully built instance.
     */
    private static volatile V6ImageLoader mV6ImageLoader = null;
    /**
     * Single bus shared by every request: results, failures and clear events are all pushed here,
     * and each caller's Observable picks out its own events. Being a PublishSubject, it does not
     * replay events to late subscribers.
     */
    private PublishSubject<V6ImageInfo> mPublishSubject = PublishSubject.create();

    private V6ImageLoader() {
    }

    /**
     * Builds the caller-side stream for one request. takeUntil passes each event on and completes
     * right after the first one that either carries this request's getAskId or is a clear event
     * (null uri) for the same holderId. filter then lets through only events with this request's
     * getAskId, so a clear event ends the stream without being delivered unless the ask ids match.
     * Subscription runs on the io scheduler and delivery on the Android main thread.
     */
    private Observable<V6ImageInfo> createObservable(final V6ImageInfo v6ImageInfo) {
        return mPublishSubject.takeUntil(new Predicate<V6ImageInfo>() {
            @Override
            public boolean test(@io.reactivex.annotations.NonNull V6ImageInfo v6ImageInfo1) {
                if (v6ImageInfo.getAskId().equals(v6ImageInfo1.getAskId()))
                    return true;
                return v6ImageInfo1.uri == null && v6ImageInfo.holderId.equals(v6ImageInfo1.holderId);
            }
        }).filter(new Predicate<V6ImageInfo>() {
            @Override
            public boolean test(@io.reactivex.annotations.NonNull V6ImageInfo v6ImageInfo1) {
                return v6ImageInfo.getAskId().equals(v6ImageInfo1.getAskId());
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * Builds a uri from the given scheme and path, with no authority, and lets the view load it
     * directly. No result is published for these loads.
     */
    private void displayLocalPath(@NonNull V6ImageView simpleDraweeView, @NonNull String scheme, @NonNull String uriStr) {
        Uri uri = new Uri.Builder()
                .scheme(scheme)
                .path(uriStr).build();
        simpleDraweeView.setImageURI(uri);
    }

    /**
     * Looks up the encoded-image cache key, as the pipeline computes it for a plain request of
     * this uri, first in the main disk cache and then in the small-image disk cache. Returns null
     * when neither holds the key. The cast assumes the cache returns file-backed resources.
     */
    private File getBitmapFromDisk(@NonNull Uri uri) {
        ImageRequest imageRequest = ImageRequest.fromUri(uri);
        CacheKey cacheKey = DefaultCacheKeyFactory.getInstance().getEncodedCacheKey(imageRequest, null);
        BinaryResource binaryResource = null;
        if (ImagePipelineFactory.getInstance().getMainFileCache().hasKey(cacheKey)) {
            binaryResource = ImagePipelineFactory.getInstance().getMainFileCache().getResource(cacheKey);
        } else if (ImagePipelineFactory.getInstance().getSmallImageFileCache().hasKey(cacheKey)) {
            binaryResource = ImagePipelineFactory.getInstance().getSmallImageFileCache().getResource(cacheKey);
        }

        File file = null;
        if (binaryResource != null)
            file = ((FileBinaryResource) binaryResource).getFile();
        return file;
    }

    /**
     * Uses the external cache directory when external storage is mounted, otherwise the app's
     * internal cache directory. Both disk caches in initFresco are created under it.
     */
    private File getCacheDir(Context context) {
        String sdcardState = Environment.getExternalStorageState();
        File cachePathRoot = null;
        if (Environment.MEDIA_MOUNTED.equals(sdcardState)) {
            cachePathRoot = context.getExternalCacheDir();
        } else {
            cachePathRoot = context.getCacheDir();
        }
        return cachePathRoot;
    }

    /**
     * Rewrites an image url to the size variant named by imgType. Null or empty urls, unknown
     * types and urls with no '.' come back unchanged. Otherwise the url is split at the last '.'
     * in the whole string, any trailing size suffixes are stripped, and the requested one is
     * inserted before the extension.
     */
    public static String getCompressionUrl(String url, String imgType) {
        if (TextUtils.isEmpty(url)) return url;
        if (!"_l".equals(imgType) && !"_b".equals(imgType) && !"_s".equals(imgType) && !"".equals(imgType))
            return url;
        int lastIndex = url.lastIndexOf(".");
        if (lastIndex < 0)
            return url;
        String base = url.substring(0, lastIndex);
        String ext = url.substring(lastIndex);
        String[] aImgType = new String[]{"_l", "_b", "_s", ""};
        // Each outer pass removes at most one of _l, _b or _s, checked in that order. Every string
        // ends with "", so a pass that matches none of them stops at the empty entry and changes
        // nothing. Four passes strip up to four stacked suffixes: "pic_b.jpg" with "_s" gives base
        // "pic_b", pass one leaves "pic", and the result is "pic_s.jpg".
        for (int j = 0; j < 4; ++j)
            for (int i = 0; i < 4; ++i) {
                if (base.endsWith(aImgType[i])) {
                    int endIndex = base.length() - aImgType[i].length();
                    base = base.substring(0, endIndex);
                    break;
                }
            }
        StringBuilder stringBuilder = new StringBuilder();
        url = stringBuilder.append(base).append(imgType).append(ext).toString();
        return url;
    }

    /**
     * Finds the holder id of the screen showing the view: first from the view's own context, then
     * from the Activity found by unwrapping that context. Throws IllegalArgumentException when
     * neither is a BaseBindingActivity, so the url-loading methods that call this need such a
     * screen.
     */
    private String getHolderId(@NonNull V6ImageView simpleDraweeView) {
        Context appContext = simpleDraweeView.getContext();
        if (appContext instanceof BaseBindingActivity) {
            BaseBindingActivity baseActivity = ((BaseBindingActivity) appContext);
            return baseActivity.getHolderId();
        } else {
            Activity activity = getActivityFromView(simpleDraweeView);
            if (activity instanceof BaseBindingActivity) {
                BaseBindingActivity baseActivity = ((BaseBindingActivity) activity);
                return baseActivity.getHolderId();
            }
            throw new IllegalArgumentException("simpleDraweeView context must be BaseBindingActivity");
        }
    }

    /**
     * Assembles a decoder from the same parts the pipeline would use (platform decoder, bitmap
     * factory, bitmap memory cache, animated factory) so that decode can be overridden. Any
     * exception is printed and yields null, in which case initFresco keeps its first config.
     */
    private ImageDecoder getImageDecoder(final Context context, ImagePipelineConfig config) {
        try {
            ImageDecoder realImageDecoder = null;

            PlatformDecoder platformDecoder = PlatformDecoderFactory.buildPlatformDecoder(config.getPoolFactory(), config.getExperiments().isGingerbreadDecoderEnabled());
            PlatformBitmapFactory platformBitmapFactory = PlatformBitmapFactoryProvider.buildPlatformBitmapFactory(config.getPoolFactory(), platformDecoder, new CloseableReferenceFactory(config.getCloseableReferenceLeakTracker()));
            CountingMemoryCache<CacheKey, CloseableImage> bitmapCountingMemoryCache = BitmapCountingMemoryCacheFactory.get(config.getBitmapMemoryCacheParamsSupplier(), config.getMemoryTrimmableRegistry(), config.getBitmapMemoryCacheTrimStrategy());
            AnimatedFactory animatedFactory = AnimatedFactoryProvider.getAnimatedFactory(platformBitmapFactory, config.getExecutorSupplier(), bitmapCountingMemoryCache, config.getExperiments().shouldDownscaleFrameToDrawableDimensions());
            ImageDecoder gifImageDecoder = null;
            ImageDecoder webPImageDecoder = null;
            // Without an animated factory, both animated decoders stay null and only the platform
            // decoder is passed on.
            if (null != animatedFactory) {
                gifImageDecoder = animatedFactory.getGifDecoder(config.getBitmapConfig());
                webPImageDecoder = animatedFactory.getWebPDecoder(config.getBitmapConfig());
            }

            if (config.getImageDecoderConfig() == null) {
                realImageDecoder = new DefaultImageDecoder(gifImageDecoder, webPImageDecoder, platformDecoder) {
                    @Override
                    public CloseableImage decode(EncodedImage encodedImage, int length, QualityInfo qualityInfo, ImageDecodeOptions options) {
                        // After normal decoding, a static bitmap gets the screen's densityDpi as
                        // its density. Animated images are returned untouched.
                        CloseableImage image = super.decode(encodedImage, length, qualityInfo, options);
                        if (image instanceof CloseableStaticBitmap) {
                            Bitmap bitmap = ((CloseableStaticBitmap) image).getUnderlyingBitmap();
                            if (bitmap != null) {
                                bitmap.setDensity(context.getResources().getDisplayMetrics().densityDpi);
                            }
                        }
                        return image;
                    }
                };
            } else {
                // Same override as the branch above, but it also passes the config's custom
                // decoders. It then registers the config's custom format checkers on the shared
                // ImageFormatChecker so those formats are recognised.
                realImageDecoder = new DefaultImageDecoder(gifImageDecoder, webPImageDecoder, platformDecoder, config.getImageDecoderConfig().getCustomImageDecoders()) {

                    @Override
                    public CloseableImage decode(EncodedImage encodedImage, int length, QualityInfo qualityInfo, ImageDecodeOptions options) {
                        CloseableImage image = super.decode(encodedImage, length, qualityInfo, options);
                        if (image instanceof CloseableStaticBitmap) {
                            Bitmap bitmap = ((CloseableStaticBitmap) image).getUnderlyingBitmap();
                            if (bitmap != null) {
                                bitmap.setDensity(context.getResources().getDisplayMetrics().densityDpi);
                            }
                        }
                        return image;
                    }
                };
                ImageFormatChecker checker = ImageFormatChecker.getInstance();
                checker.setCustomImageFormatCheckers(config.getImageDecoderConfig().getCustomImageFormats());
            }
            return realImageDecoder;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Downloads the image into the disk cache without decoding it. On success loadImagePath runs
     * again to read the file path; on failure the throwable is published. If the download succeeds
     * but the file is still not found, loadImagePath comes back here, so the two repeat until a
     * file is found or a request fails.
     */
    private void getImageInfoFromNet(final V6ImageInfo v6ImageInfo) {
        Fresco.getImagePipeline().prefetchToDiskCache(ImageRequestBuilder.newBuilderWithSource(v6ImageInfo.uri).setRequestListener(new BaseRequestListener() {
            @Override
            public void onRequestSuccess(ImageRequest request, String requestId, boolean isPrefetch) {
                loadImagePath(v6ImageInfo);
            }

            @Override
            public void onRequestFailure(ImageRequest request, String requestId, Throwable throwable, boolean isPrefetch) {
                v6ImageInfo.throwable = throwable;
                mPublishSubject.onNext(v6ImageInfo);
            }
        }).build(), null);
    }

    /**
     * Lazy singleton using double-checked locking on the class.
     */
    public static V6ImageLoader getInstance() {
        if (mV6ImageLoader == null) {
            synchronized (V6ImageLoader.class) {
                if (mV6ImageLoader == null) {
                    mV6ImageLoader = new V6ImageLoader();
                }
            }
        }
        return mV6ImageLoader;
    }

    /**
     * Asks the pipeline whether the uri is in a disk cache, then resolves the path. A cached file
     * that exists sets path and is published. A cache miss or a missing file hands over to
     * getImageInfoFromNet. If the disk check itself fails, the source is closed and nothing is
     * published, so the caller's stream stays open until another event ends it.
     */
    private void loadImagePath(@NonNull final V6ImageInfo v6ImageInfo) {
        final DataSource<Boolean> inDiskCacheSource = ImagePipelineFactory.getInstance().getImagePipeline().isInDiskCache(v6ImageInfo.uri);
        final DataSubscriber<Boolean> dataSubscriber =
                new BaseDataSubscriber<Boolean>() {
                    @Override
                    protected void onNewResultImpl(DataSource<Boolean> dataSource) {
                        // Only the final result is used; intermediate ones are skipped.
                        if (!dataSource.isFinished()) {
                            return;
                        }
                        Boolean isCacheBool = dataSource.getResult();
                        if (isCacheBool != null && isCacheBool) {
                            File file = getBitmapFromDisk(v6ImageInfo.uri);
                            if (file != null && file.exists()) {
                                v6ImageInfo.path = file.getPath();
                                mPublishSubject.onNext(v6ImageInfo);
                            } else {
                                getImageInfoFromNet(v6ImageInfo);
                            }
                        } else {
                            getImageInfoFromNet(v6ImageInfo);
                        }

                    }

                    @Override
                    protected void onFailureImpl(DataSource<Boolean> dataSource) {
                        if (dataSource.isFinished())
                            dataSource.close();
                    }
                };
        // PublishSubject does not replay, so a result published before anyone subscribes is lost.
        // requestImageLocalPath calls this when its stream is subscribed, and the 10 ms timer
        // leaves room for that subscription to be registered before the disk check starts.
        Observable.timer(10, TimeUnit.MILLISECONDS).subscribe(new FilterTakeObserver<Long>() {
            @Override
            public void onTake(Long aLong) {
                inDiskCacheSource.subscribe(dataSubscriber, CallerThreadExecutor.getInstance());
            }
        });
    }

    /**
     * Clears the in-memory caches only if Fresco has been initialised. Any exception here is
     * ignored.
     */
    public void clearMemoryCache() {
        try {
            if (Fresco.hasBeenInitialized())
                Fresco.getImagePipeline().clearMemoryCaches();
        } catch (Exception e) {

        }

    }

    /**
     * Publishes an event with only this holderId set. Streams from createObservable and
     * requestImageLocalPath complete on it when its uri is null and the holder matches.
     */
    public void clearOnDestroyByHoldId(@NonNull String holderId) {
        if (mPublishSubject != null) {
            V6ImageInfo v6ImageInfo = new V6ImageInfo();
            v6ImageInfo.holderId = holderId;
            mPublishSubject.onNext(v6ImageInfo);
        }
    }

    /**
     * Loads with the view's own sizing and no postprocessor.
     */
    public Observable<V6ImageInfo> disPlayFromUrl(@NonNull V6ImageView simpleDraweeView, @NonNull String uriStr) {
        return disPlayFromUrl(simpleDraweeView, uriStr, null);
    }

    public Observable<V6ImageInfo> disPlayFromUrl(@NonNull V6ImageView simpleDraweeView,
                                                  @NonNull String uriStr, final Postprocessor postprocessor) {
        return disPlayFromUrl(simpleDraweeView, uriStr, 0, 0, postprocessor);
    }

    /**
     * Loads the url into the view and returns a stream that later gets one event: the image size
     * plus its local file path, or the throwable. A zero width or height falls back to sizing from
     * the view. The caller must subscribe soon, because events published before subscription are
     * lost.
     */
    public Observable<V6ImageInfo> disPlayFromUrl(@NonNull V6ImageView simpleDraweeView,
                                                  @NonNull String uriStr,
                                                  int width,
                                                  int height,
                                                  final Postprocessor postprocessor) {
        ImageRequestBuilder imageRequestBuilder;
        if (width != 0 && height != 0)
            imageRequestBuilder = V6ImageView.Companion.createImageRequest(Uri.parse(uriStr), width, height);
        else
            imageRequestBuilder = V6ImageView.Companion.createImageRequest(Uri.parse(uriStr), simpleDraweeView);
        if (postprocessor != null)
            imageRequestBuilder.setPostprocessor(postprocessor);
        final V6ImageInfo v6ImageInfo = new V6ImageInfo();
        v6ImageInfo.uri = Uri.parse(uriStr);
        // Resolved before the controller is set, so a view outside a BaseBindingActivity fails
        // here before any loading starts.
        v6ImageInfo.holderId = getHolderId(simpleDraweeView);
        BaseControllerListener baseControllerListener = new BaseControllerListener<ImageInfo>() {
            // A null imageInfo is ignored, leaving the stream open. Otherwise the decoded size is
            // stored and the disk path lookup follows, so the event is published only once a path
            // or a failure is known.
            @Override
            public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable animatable) {
                if (imageInfo == null) {
                    return;
                }
                v6ImageInfo.w = imageInfo.getWidth();
                v6ImageInfo.h = imageInfo.getHeight();
                loadImagePath(v6ImageInfo);
            }

            @Override
            public void onIntermediateImageSet(String id, @Nullable ImageInfo imageInfo) {

            }

            @Override
            public void onFailure(String id, Throwable throwable) {
                v6ImageInfo.throwable = throwable;
                mPublishSubject.onNext(v6ImageInfo);
            }
        };

        // The listener is attached before the controller is set on the view, so it receives the
        // callbacks of this load.
        DraweeController draweeController = Fresco.newDraweeControllerBuilder().setControllerListener(baseControllerListener).setImageRequest(imageRequestBuilder.build()).build();
        simpleDraweeView.setController(draweeController);
        return createObservable(v6ImageInfo);
    }

    public void displayFromAssets(@NonNull V6ImageView simpleDraweeView, @NonNull String url) {
        displayLocalPath(simpleDraweeView, UriUtil.LOCAL_ASSET_SCHEME, url);
    }

    public void displayFromLocalPath(@NonNull V6ImageView simpleDraweeView, String uriStr) {
        displayLocalPath(simpleDraweeView, UriUtil.LOCAL_FILE_SCHEME, uriStr);
    }

    public void displayFromRes(@NonNull V6ImageView simpleDraweeView, @DrawableRes int resId) {
        displayLocalPath(simpleDraweeView, UriUtil.LOCAL_RESOURCE_SCHEME, String.valueOf(resId));
    }

    /**
     * Plain load without a listener; nothing is published.
     */
    public void displayFromUrl(@NonNull V6ImageView simpleDraweeView, @NonNull String uriStr) {
        simpleDraweeView.setImageURI(Uri.parse(uriStr));
    }

    public void displayPhotoDrawee(@NonNull V6PhotoDrawee photoDrawee, @NonNull Uri uri) {
        photoDrawee.setPhotoUri(uri);
    }


    /**
     * Walks the ContextWrapper chain from the view's context down through base contexts and
     * returns the first Activity. Returns null when the chain reaches a context that is not a
     * wrapper without finding one.
     */
    public Activity getActivityFromView(View view) {
        Context context = view.getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }


    /**
     * Must run before any other loading method, since they all use the pipeline set up here. Two
     * disk caches are created under the same root: a small-image cache with default limits and a
     * main cache with the size limits above.
     */
    public void initFresco(Context context) {
        File frescoDiskCacheDir = getCacheDir(context);
        DiskCacheConfig smallDiskCache = DiskCacheConfig
                .newBuilder(context)
                .setBaseDirectoryPath(frescoDiskCacheDir)
                .setBaseDirectoryName("s_image_cache")
                .build();

        DiskCacheConfig mainDiskCacheConfig = DiskCacheConfig
                .newBuilder(context)
                .setBaseDirectoryPath(frescoDiskCacheDir)
                .setBaseDirectoryName("image_cache")
                .setMaxCacheSize(MAX_DISK_CACHE_SIZE)
                .setMaxCacheSizeOnLowDiskSpace(MAX_DISK_ON_LOW_DISK_SPACE_CACHE_SIZE)
                .setMaxCacheSizeOnVeryLowDiskSpace(MAX_DISK_ON_VERY_LOW_DISK_SPACE_CACHE_SIZE)
                .build();

        NoOpMemoryTrimmableRegistry.getInstance().registerMemoryTrimmable(new FrescoMemoryTrimmable());
        // Bitmaps decode as RGB_565, at two bytes per pixel, and network images may be resized and
        // rotated during decoding. The memory cache limits come from FrescoSupplier.
        ImagePipelineConfig config = OkHttpImagePipelineConfigFactory.newBuilder(context, new OkHttpClient.Builder().build())
                .setBitmapsConfig(Bitmap.Config.RGB_565)
                .setMainDiskCacheConfig(mainDiskCacheConfig)
                .setSmallImageDiskCacheConfig(smallDiskCache)
                .setBitmapsConfig(Bitmap.Config.RGB_565)
                .setMemoryTrimmableRegistry(NoOpMemoryTrimmableRegistry.getInstance())
                .setBitmapMemoryCacheParamsSupplier(new FrescoSupplier())
                .setDownsampleEnabled(true)
                .setResizeAndRotateEnabledForNetwork(true)
                .setRequestListeners(new HashSet<RequestListener>())
                .build();

        // The custom density-setting decoder is tried only above KITKAT (API 19). It is built from
        // the first config and then placed in a second config with the same settings. If building
        // it fails, the first config is used unchanged.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            ImageDecoder decoder = getImageDecoder(context, config);
            if (null != decoder) {
                config = OkHttpImagePipelineConfigFactory.newBuilder(context, new OkHttpClient.Builder().build())
                        .setBitmapsConfig(Bitmap.Config.RGB_565)
                        .setMainDiskCacheConfig(mainDiskCacheConfig)
                        .setSmallImageDiskCacheConfig(smallDiskCache)
                        .setBitmapsConfig(Bitmap.Config.RGB_565)
                        .setMemoryTrimmableRegistry(NoOpMemoryTrimmableRegistry.getInstance())
                        .setBitmapMemoryCacheParamsSupplier(new FrescoSupplier())
                        .setDownsampleEnabled(true)
                        .setImageDecoder(decoder)
                        .setResizeAndRotateEnabledForNetwork(true)
                        .setRequestListeners(new HashSet<RequestListener>())
                        .build();
            }
        }
        // Fresco is initialised with whichever of the two configs was kept.
        Fresco.initialize(context, config);
    }

    /**
     * 预加载
     * @param simpleDraweeView drawee
     * @param uriStr image url
     */
    public void preDisplayFromUrl(@NonNull V6ImageView simpleDraweeView, @NonNull String uriStr) {
        // Empty urls are ignored. Otherwise the request sized for the view is fetched into the
        // decoded bitmap cache and also set on the view. No result is published.
        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        if (TextUtils.isEmpty(uriStr)) {
            return;
        }
        ImageRequestBuilder requestBuilder =
                V6ImageView.Companion.createImageRequest(Uri.parse(uriStr), simpleDraweeView);
        ImageRequest request = requestBuilder.build();
        imagePipeline.prefetchToBitmapCache(request, null);

        simpleDraweeView.setImageRequest(request);
    }

    /**
     * Returns a stream that yields the local file path of an image, downloading it to disk first
     * if needed. The lookup starts only when the stream is subscribed. Unlike createObservable,
     * results are matched by uri string, so any published event for the same uri passes. There is
     * no observeOn, so events arrive on whichever thread publishes them.
     */
    public Observable<V6ImageInfo> requestImageLocalPath(@NonNull final Uri uri, @NonNull String holderId) {
        final V6ImageInfo v6ImageInfo = new V6ImageInfo();
        v6ImageInfo.uri = uri;
        v6ImageInfo.holderId = holderId;
        return mPublishSubject.takeUntil(new Predicate<V6ImageInfo>() {
            @Override
            public boolean test(V6ImageInfo v6ImageInfo1) {
                if (v6ImageInfo.getAskId().equals(v6ImageInfo1.getAskId()))
                    return true;
                return v6ImageInfo1.uri == null && v6ImageInfo.holderId.equals(v6ImageInfo1.holderId);
            }
        }).filter(new Predicate<V6ImageInfo>() {
            @Override
            public boolean test(V6ImageInfo v6ImageInfo1) {
                return v6ImageInfo1.uri != null && uri.toString().equals(v6ImageInfo1.uri.toString());
            }
        }).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) {
                loadImagePath(v6ImageInfo);
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Works like disPlayFromUrl but sizes the request to displayWidth by displayHeight. It
     * publishes the decoded width and height as soon as the final image is set, without looking up
     * a file path.
     */
    public Observable<V6ImageInfo> requestImageRealSize(@NonNull String uriStr, @NonNull V6ImageView simpleDraweeView, int displayWidth, int displayHeight) {

        int w = simpleDraweeView.getResources().getDisplayMetrics().widthPixels;
        int h = simpleDraweeView.getResources().getDisplayMetrics().heightPixels;
        ImageRequestBuilder imageRequestBuilder = V6ImageView.Companion.createImageRequest(Uri.parse(uriStr), displayWidth, displayHeight);
        final V6ImageInfo v6ImageInfo = new V6ImageInfo();
        v6ImageInfo.uri = Uri.parse(uriStr);
        v6ImageInfo.holderId = getHolderId(simpleDraweeView);
        BaseControllerListener baseControllerListener = new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable animatable) {
                if (imageInfo == null) {
                    return;
                }
                v6ImageInfo.w = imageInfo.getWidth();
                v6ImageInfo.h = imageInfo.getHeight();
                mPublishSubject.onNext(v6ImageInfo);
            }

            @Override
            public void onIntermediateImageSet(String id, @Nullable ImageInfo imageInfo) {

            }

            @Override
            public void onFailure(String id, Throwable throwable) {
                v6ImageInfo.throwable = throwable;
                mPublishSubject.onNext(v6ImageInfo);
            }
        };
        DraweeController draweeController = Fresco.newDraweeControllerBuilder().setControllerListener(baseControllerListener).setImageRequest(imageRequestBuilder.build()).build();
        simpleDraweeView.setController(draweeController);
        return createObservable(v6ImageInfo);
    }

    /**
     * Shows a still preview: animated images are forced to a static first frame, and the image is
     * resized to w by h while decoding. The view's current controller is passed as the old
     * controller to the builder.
     */
    public void showThumb(V6ImageView simpleDraweeView, Uri uri, int w, int h) {

        ImageRequest request =
                ImageRequestBuilder.newBuilderWithSource(uri)
                        .setResizeOptions(new ResizeOptions(w, h))
                        .setImageDecodeOptions(
                                new ImageDecodeOptionsBuilder().setForceStaticImage(true).setDecodePreviewFrame(true).build())
                        .build();
        DraweeController controller = Fresco.newDraweeControllerBuilder().setImageRequest(request)
                .setOldController(simpleDraweeView.getController()).setControllerListener(new BaseControllerListener()).build();
        simpleDraweeView.setController(controller);
    }

    /**
     * Same controller setup as showThumb, but with a plain request that has no resize or decode
     * options.
     */
    public void showThumbUri(V6ImageView simpleDraweeView, Uri uri) {

        ImageRequest request =
                ImageRequestBuilder.newBuilderWithSource(uri)
                        .build();

        DraweeController controller = Fresco.newDraweeControllerBuilder().setImageRequest(request)
                .setOldController(simpleDraweeView.getController()).setControllerListener(new BaseControllerListener()).build();
        simpleDraweeView.setController(controller);
    }

    /**
     * Clears all memory caches when the trim type's suggested ratio equals that of one of the
     * three listed types. Any other ratio leaves the caches alone.
     */
    private static class FrescoMemoryTrimmable implements MemoryTrimmable {
        @Override
        public void trim(MemoryTrimType trimType) {

            final double suggestedTrimRatio = trimType.getSuggestedTrimRatio();

            if (MemoryTrimType.OnCloseToDalvikHeapLimit.getSuggestedTrimRatio() == suggestedTrimRatio
                    || MemoryTrimType.OnSystemLowMemoryWhileAppInBackground.getSuggestedTrimRatio() == suggestedTrimRatio
                    || MemoryTrimType.OnSystemLowMemoryWhileAppInForeground.getSuggestedTrimRatio() == suggestedTrimRatio
                    ) {
                Fresco.getImagePipeline().clearMemoryCaches();
            }
        }
    }

    /**
     * Each call returns fresh params. Total size and eviction-queue size are capped in bytes by
     * MAX_MEMORY_CACHE_SIZE, while entry counts and the size of a single entry are left unbounded.
     */
    private static class FrescoSupplier implements Supplier<MemoryCacheParams> {
        @Override
        public MemoryCacheParams get() {
            return new MemoryCacheParams(
                    MAX_MEMORY_CACHE_SIZE,     // Max total size of elements in the cache
                    Integer.MAX_VALUE,                        // Max entries in the cache
                    MAX_MEMORY_CACHE_SIZE / 2,                  // Max total size of elements in eviction queue
                    Integer.MAX_VALUE,                        // Max cache entries in eviction queue
                    Integer.MAX_VALUE);                       // Max size of any single entry
        }
    }
}
