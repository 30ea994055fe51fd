/*
 * Shows up to five user avatars inside a view sized from its measured width, and animates score
 * badges and a bomb explosion over them. setDataList picks which users to keep, then layoutCells
 * takes pooled FrameLayouts from MultiSweepPicViewPool, places them according to the user count,
 * and fills in each avatar and flag. users and cellLayouts are parallel lists that share the same
 * index. showScoreAnim later reads each kept user's score, which updateDataList refreshes in
 * place. It shows the matching badge after SweepManager's scoreInternal delay and can also start
 * the 50-frame explosion. clear calls the pool's resetData and empties both lists.
 */
package cn.v6.multivideo.sweep

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import cn.v6.R
import cn.v6.multivideo.utils.MultiSweepPicViewPool
import cn.v6.garnetro.v6library.ContextHolder
import cn.v6.garnetro.v6library.utils.DensityUtil
import cn.v6.garnetro.v6library.utils.LogUtils
import cn.v6.garnetro.v6library.utils.UrlUtils
import com.common.base.autodispose.AutoDisposeViewProvider
import com.common.base.image.V6ImageView
import com.common.base.util.bindLifecycle
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * 扫雷视图
 */
class MultiSweepPicView : RelativeLayout {


    // 单元格大小
    private var cellSize = DensityUtil.dip2px(25f)
    // 边距
    private var gapSize = DensityUtil.dip2px(1f)
    // 缩进
    private var inset = DensityUtil.dip2px(2f)
    // 外扩
    private var outset = DensityUtil.dip2px(3f)
    // -------------- 积分 ------------
    private var scoreWidthSingle = DensityUtil.dip2px(17f)
    private var scoreHeightSingle = DensityUtil.dip2px(11f)
    /**
     * The Multi pair is used by showScoreAnim when more than one user is shown; the Single pair
     * above applies when exactly one is.
     */
    private var scoreWidthMulti = DensityUtil.dip2px(13f)
    private var scoreHeightMulti = DensityUtil.dip2px(9f)

    //单元格内用户数据
    private val users: MutableList<SweepUserBean> = mutableListOf()

    //单元视图
    private var cellLayouts:MutableList<FrameLayout> = mutableListOf()


    /**
     * Delegates with defStyleAttr 0; there is no single-argument constructor, so creating the view
     * in code means passing attrs, which may be null.
     */
    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    ) {
        // With clipping turned off, children drawn past the bounds stay visible, such as the bomb
        // view scaled to 2x.
        clipChildren = false
    }

    //显示爆炸动画的第 number 帧，最后一帧后移除视图
    private fun formatCallback(number: Long, bombView: ImageView?) {
        // Frames are looked up by resource name at run time: tick 0 loads icon_sweep_anim1 and
        // tick 49 loads icon_sweep_anim50. A name with no resource gives 0, and that frame is
        // skipped.
        val resId = ContextHolder.getContext().resources.getIdentifier(
            "icon_sweep_anim" + (number + 1),
            "drawable",
            ContextHolder.getContext().packageName
        )
        if (resId != 0) {
            bombView?.setImageResource(resId)
        }
        // Tick 49 is the last of the 50 ticks emitted by take(50) in startIconAnimation, so the
        // bomb view is detached once its last frame has been set.
        if (number == 49L) {
            removeView(bombView)
        }
    }


    //启动动画
    private fun startIconAnimation() {
        // Each explosion reuses an ImageView from the shared pool; it is scaled to 2x here and
        // removed again by formatCallback after the final frame.
        var bombView: ImageView? =MultiSweepPicViewPool.instance.getIdelBombView()
        //添加爆炸视图
        addView(bombView)
        bombView?.scaleX = 2.toFloat()
        bombView?.scaleY = 2.toFloat()
        // Emits ticks 0 to 49, one every 40 ms (about 2 s in total), and delivers them on the main
        // thread because formatCallback changes views. AutoDispose ends the subscription with this
        // view's lifecycle.
        Observable.interval(40, TimeUnit.MILLISECONDS)
            .take(50)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(bindLifecycle(AutoDisposeViewProvider(this)))
            .subscribe(object : Consumer<Long> {
                override fun accept(t: Long) {

                    formatCallback(t, bombView)
                }

            })
    }

    //布局单元格
    private fun layoutCells() {
        //清除视图
        removeAllViews()
        // The layout depends on how many users are kept, 1 to 5 as capped by setDataList. Each
        // branch asks the pool for one layout per user, and a null result skips that user, so
        // cellLayouts can end up shorter than users.
        when (users.size) {
            // A single user fills the view less 4dp on each axis, e.g. a 100px width at density 2
            // gives a 92px square. It is centered and grows from 0.2 to full scale in 200 ms.
            1 ->
                //单个屏
                //单个屏四边间距2
                getFreeLayout()?.let {
                    //单个屏
                    val params = LayoutParams(
                        cellSize - DensityUtil.dip2px(4f),
                        cellSize - DensityUtil.dip2px(4f)
                    )
                    params.addRule(CENTER_IN_PARENT)
                    it.scaleX = 0.2f
                    it.scaleY = 0.2f
                    //添加一个单元视图
                    addView(it, params)
                    cellLayouts.add(it)
                    it.animate().scaleX(1f).scaleY(1f)
                        .setDuration(200).setInterpolator(LinearInterpolator())
                        .start()
                }
            // Two users each get half the width plus outset, so they overlap slightly. Index 0
            // stays at the default top-left and index 1 is pinned bottom-right; e.g. cellSize 100
            // with outset 6px gives 56px each.
            2 ->
                //2 个屏：左上-右下
                for (index in users.indices) {
                    getFreeLayout()?.let {
                        //2 个屏：左上-右下
                        val params = LayoutParams(
                            cellSize / 2 + outset,
                            cellSize / 2 + outset
                        )
                        when (index) {
                            1 -> {
                                params.addRule(ALIGN_PARENT_RIGHT)
                                params.addRule(ALIGN_PARENT_BOTTOM)
                            }
                            0 -> {
                            }
                        }
                        addView(it, params)
                        cellLayouts.add(it)
                    }
                }
            // Three users: index 0 is half minus inset wide and half plus inset tall, centered at
            // the top. Indices 1 and 2 are squares of half minus inset in the bottom corners, each
            // with gapSize margins.
            3 ->
                //3 个屏：中上-左下-右下
                for (index in users.indices) {
                    getFreeLayout()?.let {
                        // Only indices 0 to 2 occur in this branch, so params is always assigned
                        // before addView.
                        var params: LayoutParams? = null
                        //3 个屏
                        when (index) {
                            0 -> {
                                // 0 在中间
                                params = LayoutParams(
                                    cellSize / 2 - inset,
                                    cellSize / 2 + inset
                                )
                                params.addRule(CENTER_HORIZONTAL)
                                params.topMargin = gapSize
                            }
                            1 -> {
                                // 1 在左下
                                params = LayoutParams(
                                    cellSize / 2 - inset,
                                    cellSize / 2 - inset
                                )
                                params.addRule(ALIGN_PARENT_BOTTOM)
                                params.leftMargin = gapSize
                                params.bottomMargin = gapSize
                            }
                            2 -> {
                                // 2 在右下
                                params = LayoutParams(
                                    cellSize / 2 - inset,
                                    cellSize / 2 - inset
                                )
                                params.addRule(ALIGN_PARENT_BOTTOM)
                                params.addRule(ALIGN_PARENT_RIGHT)
                                params.rightMargin = gapSize
                                params.bottomMargin = gapSize
                            }
                        }
                        addView(it, params)
                        cellLayouts.add(it)
                    }
                }
            // Four or five users all use squares of half minus inset. The first four go to the
            // corners with gapSize margins, and a fifth, if present, is centered and drawn above
            // them because it is added last.
            4, 5 ->
                for (index in users.indices) {
                    getFreeLayout()?.let {
                        val params = LayoutParams(
                            cellSize / 2 - inset,
                            cellSize / 2 - inset
                        )
                        //4/5 个屏
                        when (index) {
                            0 -> {
                                // 0 在左上
                                params.leftMargin = gapSize
                                params.topMargin = gapSize
                            }
                            1 -> {
                                // 1 在右上
                                params.addRule(ALIGN_PARENT_RIGHT)
                                params.topMargin = gapSize
                                params.rightMargin = gapSize
                            }
                            2 -> {
                                // 2 在左下
                                params.addRule(ALIGN_PARENT_BOTTOM)
                                params.leftMargin = gapSize
                                params.bottomMargin = gapSize
                            }
                            3 -> {
                                // 3 在右下
                                params.addRule(ALIGN_PARENT_BOTTOM)
                                params.addRule(ALIGN_PARENT_RIGHT)
                                params.rightMargin = gapSize
                                params.bottomMargin = gapSize
                            }
                            4 -> {
                                // 4 在中间
                                params.addRule(CENTER_IN_PARENT)
                            }
                        }
                        addView(it, params)
                        cellLayouts.add(it)
                    }
                }
        }
        //更换头像
        for (index in cellLayouts.indices) {
            // Each layout is paired with the user at the same index; this check keeps the index
            // within users.
            if (index <= users.size - 1) {
                LogUtils.e("Sweep",
                    "for 单元格内点击用户数： " + users.size + " ----------  循环次数：" + index
                )
                val userBean: SweepUserBean = users[index]
                // A null or empty picuser falls back to a default static avatar path built by
                // UrlUtils.
                if (userBean.picuser.isNullOrEmpty()) {
                    cellLayouts[index].findViewById<V6ImageView>(R.id.iv_pic)
                        .setImageURI(UrlUtils.getStaticDrawablePath("love_default_icon.png"))
                } else {
                    cellLayouts[index].findViewById<V6ImageView>(R.id.iv_pic)
                        .setImageURI(userBean.picuser)
                }
                //寻找单元格内的标志视图
                val flagView = cellLayouts[index].findViewById<ImageView>(R.id.iv_flag)
                //判断当前用户是否需要插旗
                if(userBean.isMark){
                    //判断地图单元格视图数量，决定标志大小
                    if (cellLayouts.size == 1) {
                        flagView.layoutParams.width = DensityUtil.dip2px(10f)
                        flagView.layoutParams.height = DensityUtil.dip2px(13f)
                    } else {
                        flagView.layoutParams.width = DensityUtil.dip2px(7f)
                        flagView.layoutParams.height = DensityUtil.dip2px(9f)
                    }
                    //可视化
                    flagView.visibility=View.VISIBLE
                }else{
                    //不可视化
                    flagView.visibility=View.GONE
                }
            }


        }


    }

    /**
     * 获取空闲视图
     *
     */
    private fun getFreeLayout(): FrameLayout?{
        // The pool's result is nullable, and layoutCells skips a user whenever it gets null.
        return MultiSweepPicViewPool.instance.getIdelView()
    }


    /**
     * 清除对象
     */
    fun clear() {
        // Resets the shared pool, then detaches the children and empties both lists. After this
        // users is empty, so the next setDataList with a non-empty list rebuilds the layout.
        MultiSweepPicViewPool.instance.resetData()
        removeAllViews()
        users.clear()
        cellLayouts.clear()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // cellSize starts at 25dp and is replaced by the measured width once that width is
        // positive. layoutCells sizes its layouts from whatever cellSize holds at that moment.
        if (measuredWidth > 0) {
            cellSize = measuredWidth
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (measuredWidth > 0) {
            cellSize = measuredWidth
        }
    }

    //设置数据
    fun setDataList(list: List<SweepUserBean>?) {
        // The view is rebuilt only when the list size differs from the current user count. A list
        // of the same size with different users leaves the view as it is; updateDataList only
        // copies scores by uid.
        if (list != null && list.size != users.size) {
            users.clear()
            cellLayouts.clear()
            // More than five users are cut to the first four plus the last, e.g. seven users keep
            // indices 0, 1, 2, 3 and 6.
            if (list.size > 5) {
                users.addAll(list.subList(0, 4))
                users.add(list[list.size - 1])
            } else {
                users.addAll(list)
            }
            // An empty list clears both lists but skips layoutCells, so its removeAllViews does
            // not run and the earlier child views remain.
            if (users.size > 0) {
                layoutCells()
            }
        }
    }

    //显示分值
    fun showScoreAnim(playIconAnim: Boolean) {
        // scoreInternal is the delay in milliseconds before each badge appears, and every layout
        // uses the same delay.
        val scoreInternal = SweepManager.instance.scoreInternal
        // Walks cellLayouts and reads users at the same index; users always has at least as many
        // entries as cellLayouts.
        for(index in 0 until cellLayouts.size){
            val sweepUserBean = users[index]
            val scoreView= cellLayouts[index].findViewById<ImageView>(R.id.iv_score)
            //设置积分尺寸
            if (users.size == 1) {
                scoreView.layoutParams.width = scoreWidthSingle
                scoreView.layoutParams.height = scoreHeightSingle
            } else {
                scoreView.layoutParams.width = scoreWidthMulti
                scoreView.layoutParams.height = scoreHeightMulti
            }
            //单元格内头像
            val picView=cellLayouts[index].findViewById<V6ImageView>(R.id.iv_pic)
            //分值显示距离头像顶框距离
            val quarterHeight=picView.height/4
            //获取积分
            val resId=when(sweepUserBean.score){
                -5->R.drawable.icon_score_reduce5
                -4->R.drawable.icon_score_reduce4
                -3->R.drawable.icon_score_reduce3
                -2->R.drawable.icon_score_reduce2
                -1->R.drawable.icon_score_reduce1
                0-> R.drawable.icon_score_reduce0
                2->R.drawable.icon_score_add2
                3->R.drawable.icon_score_add3
                6->R.drawable.icon_score_add6
                else->null
            }
            if (resId != null && resId!=0) {
                scoreView.setImageResource(resId)
            }
            // After the delay, the explosion starts if requested. This happens once per layout, so
            // three users start three bomb views. The badge then fades and slides in over 500 ms
            // and is hidden 1 s after that.
            Observable
                .timer(scoreInternal.toLong(), TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(bindLifecycle(AutoDisposeViewProvider(this)))
                .subscribe {
                    if (playIconAnim) {
                        startIconAnimation()
                    }
                    //进入动画效果
                    scoreView.translationY = quarterHeight.toFloat()
                    scoreView.alpha = 0.5f
                    scoreView.visibility = VISIBLE
                    scoreView.animate()
                        .translationY(0f)
                        .alpha(1f)
                        .setDuration(500)
                        .setInterpolator(LinearInterpolator())
                        .setListener(object : AnimatorListenerAdapter() {
                            @SuppressLint("CheckResult")
                            override fun onAnimationEnd(animation: Animator?) {
                                //消失延迟
                                Observable.timer(1000, TimeUnit.MILLISECONDS)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .`as`(bindLifecycle(AutoDisposeViewProvider(this@MultiSweepPicView)))
                                    .subscribe {
                                        scoreView?.visibility = GONE
                                    }
                            }
                        })
                        .start()
                }
        }


    }

    /**
     * Copies the score from list onto each kept user with the same uid, and showScoreAnim reads
     * these scores later. Users missing from list keep their score, and nothing is laid out again.
     */
    fun updateDataList(list: List<SweepUserBean>){
        if (users.isEmpty()||list.isEmpty()) return
        for (user in users) {
            for (newUser in list) {
                if(user.uid==newUser.uid){
                    user.score=newUser.score
                    break
                }
            }
        }
    }


}
