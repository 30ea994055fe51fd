/*
 * Helpers for RxJava 2 that move work between the IO scheduler and the Android main thread. The
 * task runners emit the task object once with Flowable.just, switch threads with observeOn, and
 * run the captured task in a Subscriber that requests one item and cancels after it. doTask runs
 * Task.doOnIOThread inside Observable.create on an IO thread, emits the task's value, then calls
 * Task.doOnUIThread on the main thread. The transformer factories return reusable
 * subscribeOn/observeOn chains meant to be applied with compose.
 */
package cn.v6.garnetro.v6library.network;

import androidx.lifecycle.LifecycleOwner;

import cn.v6.garnetro.v6library.utils.LogUtils;

import com.common.base.util.RxLifecycleUtilsKt;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public class RxSchedulersUtil {

    private static String TAG = RxSchedulersUtil.class.getSimpleName();

    /**
     * 线程切换通用方法
     */
    public static <T> FlowableTransformer<T, T> applyFlowableMainThread() {
        // subscribeOn(io) moves the upstream subscription and its emission work onto an IO thread,
        // while observeOn(main) delivers every downstream signal on the Android main thread; each
        // call builds a new transformer.
        return new FlowableTransformer<T, T>() {
            @Override
            public Publisher<T> apply(Flowable<T> flowable) {
                return flowable.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }


    /**
     * 在IO线程执行任务
     */

    public static <T> void doOnIOThread(final IOTask<T> ioTask) {

        // The emitted value is only a trigger; onNext runs the captured ioTask, and observeOn(io)
        // makes that happen on an IO thread rather than the caller's.
        Flowable.just(ioTask)
                .observeOn(Schedulers.io())
                .onBackpressureLatest()
                .subscribe(new Subscriber<IOTask<T>>() {

                    private Subscription subscription;

                    @Override
                    public void onSubscribe(Subscription s) {
                        subscription = s;
                        // A raw Subscriber receives nothing until it requests, because Flowable
                        // honours backpressure, so requesting exactly one lets the single task
                        // through.
                        s.request(1);
                    }

                    @Override
                    public void onNext(IOTask<T> task) {
                        ioTask.doOnIOThread();
                        // Cancelling after the single item stops the stream; nothing in this
                        // subscriber depends on onComplete.
                        if (subscription != null)
                            subscription.cancel();
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Errors are only printed here and are not passed back to the caller.
                        t.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * 在UI线程执行任务
     */
    @Deprecated
    public static <T> Disposable doOnUiThread(final UITask<T> task) {

        // The returned Disposable lets the caller drop the task before the main thread gets to it;
        // errors go to the second Consumer and are printed.
        return Flowable.just(task)
                .observeOn(AndroidSchedulers.mainThread())
                .onBackpressureLatest()
                .subscribe(new Consumer<UITask<T>>() {
                    @Override
                    public void accept(UITask<T> tUITask) throws Exception {
                        task.doOnUIThread();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                });
    }


    /**
     * 在UI线程执行任务
     */

    public static <T> void doOnUiThreadBySubscriber(final UITask<T> uiTask) {

        // Same single-request-then-cancel pattern as doOnIOThread, but observeOn(main) makes the
        // task run on the main thread, and onError leaves errors unreported.
        Flowable.just(uiTask)
                .observeOn(AndroidSchedulers.mainThread())
                .onBackpressureLatest()
                .subscribe(new Subscriber<UITask<T>>() {

                    private Subscription subscription;

                    @Override
                    public void onSubscribe(Subscription s) {
                        subscription = s;
                        s.request(1);
                    }

                    @Override
                    public void onNext(UITask<T> task) {
                        uiTask.doOnUIThread();
                        if (subscription != null)
                            subscription.cancel();
                    }

                    @Override
                    public void onError(Throwable t) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    @Deprecated
    public static <T> void doOnUiThreadBySubscriber(@NonNull LifecycleOwner owner, @NonNull final UITask<T> uiTask) {
        // The stream is passed through the converter from RxLifecycleUtilsKt.bindLifecycle(owner)
        // before subscribing, and each callback stage is logged at error level under TAG.
        Flowable.just(uiTask)
                .observeOn(AndroidSchedulers.mainThread())
                .onBackpressureLatest()
                .as(RxLifecycleUtilsKt.bindLifecycle(owner))
                .subscribe(new Subscriber<UITask<T>>() {

                    private Subscription subscription;

                    @Override
                    public void onSubscribe(Subscription s) {
                        subscription = s;
                        s.request(1);
                        LogUtils.e(TAG, "onSubscribe()---");
                    }

                    @Override
                    public void onNext(UITask<T> task) {
                        uiTask.doOnUIThread();
                        if (subscription != null)
                            subscription.cancel();
                        LogUtils.e(TAG, "onNext()---");
                    }

                    @Override
                    public void onError(Throwable t) {
                        LogUtils.e(TAG, "onError()---t : " + t);
                    }

                    @Override
                    public void onComplete() {
                        LogUtils.e(TAG, "onComplete()---");
                    }
                });
    }



    /**
     * 先在IO线程上订阅和处理,在UI线程上观察
     */

    public static <T> void doTask(@NonNull LifecycleOwner owner, @NonNull final Task<T> task) {

        //subscribeOn表示在IO线程上订阅和处理
        //observeOn表示在UI线程上观察
        Observable.create(new ObservableOnSubscribe<T>() {
                    // rxSchedulerHelperMain puts this on an IO thread. getT is read after
                    // doOnIOThread, so a value set with setT during the IO work is what gets
                    // emitted. If getT returns null, RxJava 2 turns onNext(null) into a
                    // NullPointerException error, so doOnUIThread is skipped and onError runs
                    // instead.
                    @Override
                    public void subscribe(ObservableEmitter<T> emitter) throws Exception {
                        task.doOnIOThread();
                        emitter.onNext(task.getT());
                        emitter.onComplete();
                    }
                })
                .compose(rxSchedulerHelperMain())
                .as(RxLifecycleUtilsKt.bindLifecycle(owner))
                .subscribe(new Observer<T>() {

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        // Hands the subscription's Disposable to the task so its owner can stop
                        // the work before doOnUIThread runs.
                        task.OnDisposable(disposable);
                    }

                    @Override
                    public void onNext(T t) {
                        // The emitted value is ignored; the task reads its own state instead.
                        task.doOnUIThread();

                    }

                    @Override
                    public void onError(Throwable t) {
                        // An exception thrown by doOnIOThread is caught by Observable.create and
                        // arrives here, where it is only printed.
                        t.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    @Deprecated
    public static <T> ObservableTransformer<T, T> rxSchedulerHelperIo() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(@NonNull Observable<T> upstream) {
                // Subscription, disposal and delivery all stay on the IO scheduler, so no callback
                // reaches the main thread.
                return upstream
                        .subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io());
            }
        };
    }

    @Deprecated
    public static <T> ObservableTransformer<T, T> rxSchedulerHelperIoToMian() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(@NonNull Observable<T> upstream) {
                // The second observeOn decides where downstream runs, so results end on the main
                // thread after an extra hop through the IO scheduler.
                return upstream
                        .subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    public static <T> ObservableTransformer<T, T> rxSchedulerHelperMain() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(@NonNull Observable<T> upstream) {
                // unsubscribeOn(io) makes disposing the upstream run on an IO thread instead of
                // whichever thread calls dispose.
                return upstream.subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    public static <T> ObservableTransformer<T, T> rxSchedulerToMain() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(@NonNull Observable<T> upstream) {
                // Only delivery is switched; subscription and upstream work stay on the thread
                // that subscribes.
                return upstream.observeOn(AndroidSchedulers.mainThread());
            }
        };
    }




    /**
     * Holds the value that doTask emits; doOnIOThread runs first on an IO thread, then
     * doOnUIThread runs on the main thread only if a non-null value was emitted.
     */
    public abstract static class Task<T> {


        public Task(T t) {
            this.t = t;
        }

        private T t;

        //IO线程中进行相关处理，之后在UI线程执行doOnUIThread（）
        public abstract void doOnIOThread();

        //刷新UI
        public abstract void doOnUIThread();

        /**
         * Called once when doTask subscribes, before any IO work is delivered.
         */
        public abstract void OnDisposable(Disposable disposable);

        public T getT() {
            return t;
        }

        public void setT(T t) {
            this.t = t;
        }
    }

    /**
     * The type parameter is not used by the single method; the runners call doOnUIThread and
     * nothing else.
     */
    public interface UITask<T> {
        void doOnUIThread();
    }

    public interface IOTask<T> {
        void doOnIOThread();
    }
}
