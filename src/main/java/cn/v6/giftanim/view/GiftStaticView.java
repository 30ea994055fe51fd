/*
 * Renders gift animations on a transparent top-layer surface from a background loop that combines
 * three kinds of draw objects in each frame. Love draws are all painted together until every one
 * has ended. Pending draws are promoted into a concurrent set capped at maxConcurrent. Queued
 * draws play one at a time as currentDraw. The add methods, the render loop and the clear methods
 * touch these collections under one lock. surfaceCreated starts an Rx worker thread for the loop
 * and a HandlerThread for asynchronous and lazy initialisation; surfaceDestroyed stops both and
 * ends every draw, and add calls are dropped until the surface returns.
 */
package cn.v6.giftanim.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import cn.v6.giftanim.draw.StaticSurfaceAsynInitDraw;
import cn.v6.giftanim.draw.StaticSurfaceLazyDraw;
import cn.v6.giftbox.tasks.StaticSurfaceDraw;
import cn.v6.giftbox.tasks.StaticSurfaceTextDraw;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.LogUtils;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.ListIterator;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 显示静态礼物动画view
 */

public class GiftStaticView extends SurfaceView implements SurfaceHolder.Callback {
    private HandlerThread handlerThread;
    private Handler workHandler;
    /**
     * Guards the draw lists and currentDraw, which are shared by the add callers, the render
     * thread and the clear methods.
     */
    private final Object lock = new Object();
    /**
     * Runs the render loop. It is null before surfaceCreated and after surfaceDestroyed, and every
     * add method returns without storing the draw while it is null.
     */
    private Scheduler.Worker worker;
    private ArrayList<StaticSurfaceDraw> loveDraws = new ArrayList<>();
    private ArrayList<StaticSurfaceDraw> pendingDraws = new ArrayList<>();
    private ArrayList<StaticSurfaceDraw> concurrentDraws = new ArrayList<>();
    /**
     * Overwritten in the constructor with the larger of the core count and 4.
     */
    private int maxConcurrent = 3;
    /**
     * Sequential draws. currentDraw is taken from the head once the previous one has ended.
     */
    private ConcurrentLinkedQueue<StaticSurfaceDraw> queuedDraws = new ConcurrentLinkedQueue<>();
    /**
     * Reset at the start of each render loop and incremented by each lazy init. It is used only in
     * log output.
     */
    int drawCount = 0;
    private StaticSurfaceDraw currentDraw;
    private int fps = 30;//帧率设置
    /**
     * Integer division gives 33 ms per frame at 30 fps.
     */
    private int frameInterval = 1000 / fps;//帧间隔时间
    private SurfaceHolder surfaceHolder;
    private RenderTask renderTask;
    LinearGradient gradient;
    Paint textPaint;
    private Paint paint;
    private Rect clipRect;

    public GiftStaticView(Context context) {
        this(context, null);
    }

    public void addGiftLoveStatic(StaticSurfaceDraw bean){
        LogUtils.e("GiftStaticView", "addGiftStaticTask  love");
        if (worker == null) {
            return;
        }
        synchronized (lock) {
            // Unlike pending draws, love draws start their asynchronous init immediately on the
            // handler thread.
            loveDraws.add(bean);
            if(bean instanceof StaticSurfaceAsynInitDraw){
                ((StaticSurfaceAsynInitDraw)bean).asynInit(workHandler);
            }
            scheduleRender();
        }
    }

    /**
     * 获取到动画数据 (加入队列，等待执行)
     */
    public void addGiftStaticTask(StaticSurfaceDraw bean) {
        LogUtils.e("GiftStaticView", "addGiftStaticTask  ");
        if (worker == null) {
            return;
        }
        synchronized (lock) {
            // Stays here until drawConcurrentDraws has a free slot for it.
            pendingDraws.add(bean);
            scheduleRender();
        }
    }

    /**
     * 收到单独的文字动画
     */
    public void addSingleGiftStaticTask(StaticSurfaceDraw bean){
        LogUtils.e("GiftStaticView", "addSingleGiftStaticTask  ");
        if (worker == null) {
            return;
        }
        synchronized (lock) {
            // Ending the current draw and emptying the queue makes this draw replace whatever
            // sequential animation was playing. The loop polls it once it sees the current one has
            // ended.
            if(currentDraw != null){
                currentDraw.end();
            }
            //清除队列
            if(!queuedDraws.isEmpty()){
                queuedDraws.clear();
            }
            queuedDraws.offer(bean);
            scheduleRender();
        }
    }

    /**
     * 清楚队列中任务
     */
    public void clearDrawTask() {
        // Pending and concurrent draws are left running.
        clearLoveDraws();
        clearQueuedDraws();
    }


    /**
     * Both lifecycle hooks only log; the loop is controlled by the surface callbacks.
     */
    public void onPause() {
        LogUtils.e("GiftStaticView", "onPause");
    }

    public void onResume() {
        LogUtils.e("GiftStaticView", "onResume");

    }

    /**
     * 裁剪绘制区域，避免ui来回移动时，绘制的闪烁
     */
    public void setRect(Rect clipRect){
        //向外扩大40dp，保证礼物动画边缘可以绘制完
        this.clipRect = new Rect(clipRect);
        // Grows the rect by 40dp on every side. If 40dp is 120 px, (100,200,500,600) becomes
        // (-20,80,620,720). The caller's rect is copied, not kept.
        int s = DensityUtil.dip2px(40f);
        this.clipRect.left -= s;
        this.clipRect.right += s;
        this.clipRect.bottom += s;
        this.clipRect.top -= s;
    }


    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        LogUtils.e("GiftStaticView", "surfaceChanged");

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        LogUtils.e("GiftStaticView", "surfaceCreated--");
        // Created only when absent, so recreating the surface after surfaceDestroyed gets fresh
        // threads.
        if (worker == null) {
            worker = Schedulers.newThread().createWorker();
        }
        //开启异步线程
        if (handlerThread == null) {
            handlerThread = new HandlerThread("valueThread");
            handlerThread.start();
            workHandler = new Handler(handlerThread.getLooper());
        }
        // With nothing queued, this loop clears one frame and stops itself, because every end
        // condition already holds.
        scheduleRender();

    }


    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        LogUtils.e("GiftStaticView", "surfaceDestroyed--");
        if (renderTask != null) {
            LogUtils.e("GiftStaticView", "surfaceDestroyed-- 1");
            // Clearing the flag lets the loop exit after its current frame. Nulling the reference
            // lets the next scheduleRender start a new task.
            renderTask.running = false;
            renderTask = null;
        }
        if (worker != null && !worker.isDisposed()) {
            worker.dispose();
            worker = null;
        }
        if(workHandler != null){
            // Pending lazy and asynchronous init callbacks are dropped before the thread quits.
            workHandler.removeCallbacksAndMessages(null);
            workHandler = null;
        }
        if(handlerThread != null){
            handlerThread.quit();
            handlerThread = null;
        }
        // Every collection is ended and emptied. currentDraw is ended by clearQueuedDraws, but the
        // field keeps its reference.
        clearLoveDraws();
        clearPendingDraws();
        clearQueuedDraws();
        clearConcurrentDraws();
    }


    private void clearPendingDraws() {
        LogUtils.e("GiftStaticView", "clearFlyTaskBeans-- 1");
        synchronized (lock) {
            if (pendingDraws != null) {
                LogUtils.e("GiftStaticView", "clearFlyTaskBeans-- 2");
                // Each draw gets end() before the list is emptied.
                for (StaticSurfaceDraw taskBean : pendingDraws) {
                    taskBean.end();
                }
                pendingDraws.clear();
            }
        }
    }


    private void clearLoveDraws() {
        LogUtils.e("GiftStaticView", "clearTaskBeans-- 1");
        synchronized (lock) {
            if (loveDraws != null) {
                LogUtils.e("GiftStaticView", "clearTaskBeans-- 2");
                for (StaticSurfaceDraw taskBean : loveDraws) {
                    taskBean.end();
                }
                loveDraws.clear();
            }
        }
    }

    /**
     * textPaint is used only for StaticSurfaceTextDraw frames; every other draw uses paint.
     */
    private void initPaints() {
        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setDither(true);
    }

    /**
     * Only one render task exists at a time. Later adds only join the collections that the running
     * loop reads on every frame.
     */
    private void scheduleRender() {
        if (renderTask == null) {
            renderTask = new RenderTask();
            worker.schedule(renderTask);
            LogUtils.e("GiftStaticView", "新开Runable任务");
        }
    }

    /**
     * Frame loop on the worker thread. Each pass locks the canvas, clears it and, under the lock,
     * draws the love, concurrent and sequential draws. It then posts the canvas and sleeps to hold
     * the frame rate.
     */
    class RenderTask implements Runnable {
        boolean running = true;
        long frameStartTime;

        @Override
        public void run() {
            drawCount = 0;
            boolean animEnd = true;
            // Counts the frames locked so far in this run.
            int isSize = 0;
            while (running) {
                Canvas canvas = null;
                try {
                    frameStartTime = System.currentTimeMillis();//记录视图开始绘制的时间
                    synchronized (lock) {
                        // The first two frames of each run lock and clear the whole surface. From
                        // the third frame on, only the expanded clipRect is locked, if one has
                        // been set.
                        if(clipRect != null && isSize >= 2){
                            canvas = surfaceHolder.lockCanvas(clipRect);
                        }else {
                            canvas = surfaceHolder.lockCanvas();
                        }
                        isSize++;
                        // Clears to transparent so no pixels from the previous frame remain.
                        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

                        // animEnd is true only when every love draw has ended. With the list empty
                        // it is true.
                        animEnd = true;
                        for (int i = 0; i < loveDraws.size(); i++) {
                            //处理动画
                            if (loveDraws.get(i).isEnd()) {
                                continue;
                            }
                            animEnd = false;
                            loveDraws.get(i).draw(canvas, paint);
                        }

                        // Runs under the lock because it moves items out of pendingDraws, which
                        // the add methods fill.
                        boolean concurrentEnd = drawConcurrentDraws(canvas, paint);
                        if(concurrentEnd){
                            clearConcurrentDraws();
                        }

                        //队列执行流程
                        if (currentDraw != null) {

                            //不为空，判断是否执行完成
                            if (currentDraw.isEnd()) {
                                // The next queued draw is not painted until the following frame.
                                // Its lazy init is posted to the handler thread first.
                                currentDraw = queuedDraws.poll();
                                //异步加载动画资源文件
                                if(currentDraw != null){
                                    lazyInitDraw(currentDraw);
                                }
                            } else {
                                //渲染动画
                                //区分文本动画
                                if(currentDraw instanceof StaticSurfaceTextDraw){
                                    LogUtils.d("GiftStaticView", "draw---&");
                                    ((StaticSurfaceTextDraw)currentDraw).draw(canvas, textPaint, gradient);
                                }else {
                                    LogUtils.d("GiftStaticView", "draw---%");
                                    //渲染礼物静态动画
                                    currentDraw.draw(canvas, paint);
                                }
                            }

                        } else if (!queuedDraws.isEmpty()) {
                            //队列不为空，且动画为空
                            LogUtils.e("GiftStaticView", "currentDrawTask first 赋值");
                            currentDraw = queuedDraws.poll();
                            if(currentDraw != null){
                                lazyInitDraw(currentDraw);
                            }

                        }


                        //渲染结束，无队列动画执行的情况下每，需要结束该次动画，后续有新动画后，在新动画执行之前，就这控制该动画的状态
                        if (animEnd && currentDraw == null && concurrentEnd && pendingDraws.isEmpty()) {
                            // Reached only when love draws, the concurrent set, the sequential
                            // slot and pendingDraws are all finished or empty. queuedDraws needs
                            // no check, because the branch above would already have moved a
                            // waiting draw into currentDraw.
                            clearLoveDraws();
                            LogUtils.e("GiftStaticView", "任务执行结束");
                            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                            running = false;
                            // Nulling renderTask lets the next add start a fresh loop.
                            renderTask = null;
                        }
                    }
                } catch (Exception e) {
                    // Any exception in a frame is printed and the loop goes on. The finally block
                    // still posts a canvas that was locked.
                    e.printStackTrace();
                } finally {
                    if (canvas != null) {
                        surfaceHolder.unlockCanvasAndPost(canvas);
                    }
                }

                //正常处理需要判断每帧耗时，不足一帧的速度，需要sleep一下，达到最终一帧的效果
                try {
                    // For example, a frame taking 10 ms sleeps 23 ms, and a frame taking 33 ms or
                    // more does not sleep.
                    long cost = System.currentTimeMillis() - frameStartTime;
                    if (cost < frameInterval) {
                        Thread.sleep(frameInterval - cost);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }
            LogUtils.e("GiftStaticView", "thread run finish");
        }
    }

    private void clearQueuedDraws() {
        LogUtils.e("GiftStaticView", "cleanQueneTasks-- 1");
        synchronized (lock) {
            if (queuedDraws != null) {
                LogUtils.e("GiftStaticView", "cleanQueneTasks-- 2");
                // Also ends the sequential draw that is playing, though currentDraw keeps its
                // reference until the loop polls past it.
                if(currentDraw != null){
                    currentDraw.end();
                }
                for (StaticSurfaceDraw taskBean : queuedDraws) {
                    taskBean.end();
                }
                queuedDraws.clear();
            }
        }
    }

    private void lazyInitDraw(final StaticSurfaceDraw draw){
        // Reads the field once, so the check and the post use the same handler even if
        // surfaceDestroyed nulls the field in the meantime.
        Handler handler = workHandler;
        // Only StaticSurfaceLazyDraw instances are initialised here. Other draws, and calls made
        // after teardown, are skipped.
        if(handler == null || !(draw instanceof StaticSurfaceLazyDraw)){
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                drawCount ++;
                LogUtils.e("GiftStaticView", drawCount + " currentDrawTask next 赋值 currentDrawTask is null " + (currentDraw == null));
                ((StaticSurfaceLazyDraw)draw).lazyInit();
            }
        });
    }

    /**
     * Fills free slots from the head of pendingDraws, e.g. max 4 with 1 running and 5 pending
     * moves 3. Returns true when no draws are left, including after ended draws are removed.
     * Ended draws are ended and removed.
     */
    private boolean drawConcurrentDraws(Canvas canvas, Paint paint){
        // Runs inside the render loop's lock.
        int size = pendingDraws.size();
        //执行新的异步
        if(concurrentDraws.size() < maxConcurrent){
            int len = Math.min(size, maxConcurrent - concurrentDraws.size());
            for (int i = 0; i < len; i++) {
                // 每次取出队首的任务
                StaticSurfaceDraw poll = pendingDraws.remove(0);
                if(poll instanceof StaticSurfaceAsynInitDraw){
                    ((StaticSurfaceAsynInitDraw)poll).asynInit(workHandler);
                }
                concurrentDraws.add(poll);
            }
        }
        if(concurrentDraws.isEmpty()){
            return true;
        }
        for (ListIterator<StaticSurfaceDraw> iterator = concurrentDraws.listIterator(); iterator.hasNext(); ) {
            StaticSurfaceDraw next = iterator.next();
            if(next.isEnd()){
                next.end();
                iterator.remove();
            }else {
                next.draw(canvas, paint);
            }
        }
        return concurrentDraws.isEmpty();
    }

    private void clearConcurrentDraws() {
        LogUtils.e("GiftStaticView", "clearConcurrentTaskBeans-- 1");
        synchronized (lock) {
            if (concurrentDraws != null) {
                LogUtils.e("GiftStaticView", "clearConcurrentTaskBeans-- 2");
                for (StaticSurfaceDraw taskBean : concurrentDraws) {
                    taskBean.end();
                }
                concurrentDraws.clear();
            }
        }
    }

    public GiftStaticView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public GiftStaticView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setZOrderOnTop(true);//使surfaceview放到最顶层
        LogUtils.e("GiftStaticView", "frameTime ++++"+ frameInterval);

        getHolder().setFormat(PixelFormat.TRANSLUCENT);//设置透明度
        surfaceHolder = this.getHolder();
        // The surface callbacks create and stop the threads, so nothing renders until the surface
        // exists.
        surfaceHolder.addCallback(this);
        paint = new Paint();
        paint.setAntiAlias(true);

        //初始化paint
        initPaints();
        // For example, 8 cores give 8 slots and 2 cores give 4.
        maxConcurrent = Runtime.getRuntime().availableProcessors();
        maxConcurrent = Math.max(maxConcurrent, 4);
        LogUtils.e("GiftStaticView", "availableProcessors size " + maxConcurrent);


    }

}
