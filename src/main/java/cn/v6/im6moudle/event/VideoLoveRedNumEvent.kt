package cn.v6.im6moudle.event

import cn.v6.im6moudle.bean.VideoLoveRedNumBean
import com.common.bus.BaseEvent

/**
 * 视频预告直播，通知彩条的红包数量
 */
data class VideoLoveRedNumEvent(var bean: VideoLoveRedNumBean?) : BaseEvent()
