package cn.v6.dynamic.bean;

import com.common.bus.BaseEvent;

import java.util.List;

/**
 * Posted after a lottery was started on a dynamic, carrying that dynamic's new lottery list.
 */
public class DynamicInitiateBenefitsSuccessMsgBean extends BaseEvent {
    public String dynamicId;
    public List<DynamicLottery> dynamicLotteries;
}
