package com.v6.room.bean

import cn.v6.garnetro.v6library.utils.DisPlayUtil
import com.common.bus.BaseEvent

/**
 * 活动区域事件
 *
 * @property visibility 控制h5活动区域隐藏显示
 * @property width 不同布局时h5活动区域宽度
 * @property isLandscape 是否横屏
 */
data class H5VisibileEvent @JvmOverloads constructor(
    var visibility: Int = 0,
    var width: Int = 0,
    var isLandscape: Boolean = DisPlayUtil.isLandscape()
) : BaseEvent()
