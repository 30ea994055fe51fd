/*
 * Wraps Lottie internals reached through reflection. loadUrl builds a composition task with
 * NetworkFetcher and hands it to the view's non-public setCompositionTask. preCacheUrlLottieRes
 * fetches a composition synchronously on an RxJava io thread, then recycles its image bitmaps.
 * reSetLottieCompositionCahe replaces the library's composition cache with a new LruCache, guarded
 * by the static hasResetCache flag so it succeeds at most once per process. setLottieFailListener
 * writes the view's private failureListener field. Reflection errors are caught and printed; the
 * loadUrl and setLottieFailListener methods report them as a false return.
 */
package com.garlavo;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.collection.LruCache;

import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.utils.LogUtils;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieImageAsset;
import com.airbnb.lottie.LottieListener;
import com.airbnb.lottie.LottieResult;
import com.airbnb.lottie.LottieTask;
import com.airbnb.lottie.model.LottieCompositionCache;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class LottieUtlis {
    /**
     * Becomes true only after the replacement cache has been installed, so a failed attempt leaves
     * it false and the next call tries again.
     */
    private static boolean hasResetCache;

    /**
     * 通过 LottieTask<LottieComposition> 来间接实现自定义的Url加载 Lottie
     *
     * 此方法通过反射调用 LottieAnimationView 不公开的 setCompositionTask，
     * 传递自己的 LottieTask<LottieComposition> 数据进去进行loading
     */
    public static boolean loadUrl(@NonNull LottieAnimationView animationView,@NonNull String lottieCompositionUrl){
        // A null or empty URL returns false before any fetch task is created.
        if(TextUtils.isEmpty(lottieCompositionUrl))
            return false;

        LottieTask<LottieComposition> compositionLottieTask = NetworkFetcher.fetch(ContextHolder.getContext(), lottieCompositionUrl);
        boolean success = true;
        try {
            // The lookup uses the view's runtime class and the task's runtime class, and
            // getDeclaredMethod searches only that one class, so the method must be declared there
            // with exactly that parameter type or NoSuchMethodException follows.
            Method setCompositionTask = animationView.getClass().getDeclaredMethod("setCompositionTask", compositionLottieTask.getClass());
            // Needed because the target method is not public; without it invoke throws
            // IllegalAccessException.
            setCompositionTask.setAccessible(true);
            // Any exception thrown inside setCompositionTask arrives here wrapped in
            // InvocationTargetException.
            setCompositionTask.invoke(animationView, compositionLottieTask);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            success = false;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            success = false;
        } catch (InvocationTargetException e) {
            e.printStackTrace();
            success = false;
        }
        // True means only that the call reached setCompositionTask without a reflection error, not
        // that the animation has loaded.
        return success;

    }


    /**
     * 是一次性的处理
     */
    public  static void preCacheUrlLottieRes(final String lottieCompositionUrl){
        // Nothing runs until subscribe; subscribeOn(Schedulers.io()) moves the blocking fetch off
        // the caller's thread, so this method returns at once.
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {
                // fetchSync blocks this io thread until the result is ready; an exception thrown
                // from here goes to the observer's empty onError.
                LottieResult<LottieComposition> lottieCompositionLottieResult = NetworkFetcher.fetchSync(ContextHolder.getContext(), lottieCompositionUrl);
                // A result without an exception can still carry a null value, hence the extra null
                // check below.
                if(lottieCompositionLottieResult.getException()==null){
                    LottieComposition lottieComposition = lottieCompositionLottieResult.getValue();
                    if(lottieComposition!=null){
                        LogUtils.e("LottieUtils","pre download lottie success"+lottieCompositionUrl);
                        Map<String, LottieImageAsset> images = lottieComposition.getImages();
                        if(images!=null){
                            //手动清理内存 LottieImageAsset 也没那么智能
                            Set<Map.Entry<String, LottieImageAsset>> entries = images.entrySet();
                            Iterator<Map.Entry<String, LottieImageAsset>> iterator = entries.iterator();
                            while (iterator.hasNext()){
                                Map.Entry<String, LottieImageAsset> next = iterator.next();
                                // Each non-null bitmap that is not yet recycled is recycled, so
                                // the preload keeps no decoded images in memory; the isRecycled
                                // test avoids recycling one twice.
                                if(next.getValue()!=null&&next.getValue().getBitmap()!=null&&(!next.getValue().getBitmap().isRecycled())){
                                    next.getValue().getBitmap().recycle();
                                }
                            }

                        }
                    }

                }else{
                    LogUtils.e("LottieUtils","pre downloadLottie fail"+lottieCompositionUrl);
                }
                // Emitted after both a successful and a failed fetch, so the subscriber cannot
                // tell the two apart from this value.
                e.onNext("success");
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io()).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(String s) {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });
    }

    //提高Lottie的cache 容量
    public static void reSetLottieCompositionCahe(int lruCacheSize){
        // After one successful swap, later calls do nothing, even with a different size.
        if(hasResetCache)
            return;
        try {
            Class<?> aClass = Class.forName("com.airbnb.lottie.model.LottieCompositionCache");
            Method getInstanceMethod = aClass.getMethod("getInstance");
            // getInstance is static, so invoke takes null as its receiver.
            LottieCompositionCache cache  = (LottieCompositionCache) getInstanceMethod.invoke(null);
            Field cacheField = cache.getClass().getDeclaredField("cache");
            cacheField.setAccessible(true);
            // A plain LruCache counts each entry as size 1, so lruCacheSize is a number of
            // compositions; for example, 20 keeps the 20 most recently used. Entries in the old
            // cache are not carried over.
            cacheField.set(cache,new LruCache<String,LottieComposition>(lruCacheSize));
            LogUtils.e("lottie","reSetLottieCompositionCache Success");
            // Any exception above jumps past this line and leaves the flag false.
            hasResetCache =true;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

    }

    /**
     * 设置一个稳妥 的加载失败情况
     *
     * 此处用反射，设置指定 LottieAnimationView  的 failureListener
     */
    public static boolean setLottieFailListener( @NonNull LottieAnimationView animationView,@NonNull LottieListener<Throwable> lottieListener){
        boolean success = true;
        try {
            // getDeclaredField searches only the view's runtime class, so the field must be
            // declared on exactly that class.
            Field failureListener = animationView.getClass().getDeclaredField("failureListener");
            failureListener.setAccessible(true);
            try {
                // Writes the field directly, so it replaces whatever listener the view held
                // before.
                failureListener.set(animationView,lottieListener);
                LogUtils.e("lottie","set failureListenr success");
            } catch (IllegalAccessException e) {
                e.printStackTrace();
                success=false;
                LogUtils.e("lottie","set failureListenr fail");
            }
        } catch (NoSuchFieldException e) {
            success=false;
            LogUtils.e("lottie","set failureListenr fail");
            e.printStackTrace();
        }
        // False when the field is missing or cannot be written; true once the listener is stored.
        return success;
    }
}
