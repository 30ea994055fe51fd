package cn.v6.dynamic.event;

import com.common.bus.BaseEvent;

/**
 * The comment count of one dynamic changed.
 */
public class CommentsNumRefreshEvent extends BaseEvent {
    public String dynamicId;
    public String commentsNum;
}
