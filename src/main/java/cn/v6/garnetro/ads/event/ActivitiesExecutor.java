/*
 * Singleton that drives activity beans through per-bean state machines. It keeps one map from bean
 * to machine, keyed by bean equality. execute starts a machine for each bean, resume and pause
 * forward to existing machines, the cancel methods stop machines and drop their entries, and
 * release empties both the map and the machine pool. Machines come from
 * ActivitiesMachineImpl.obtain and are started through executeEvent before being mapped. Both
 * execute and the list form of cancel upload a statistic per bean and read pageInfo, so pageInfo
 * must be non-null there.
 */
package cn.v6.garnetro.ads.event;

import androidx.annotation.NonNull;

import cn.v6.garnetro.ads.data.request.api.AdsStatistic;
import cn.v6.garnetro.ads.event.annotation.ActivitiesPageType;
import cn.v6.garnetro.ads.event.bean.ActivitiesBean;
import cn.v6.garnetro.ads.event.bean.GetActivitiesBean;
import cn.v6.garnetro.ads.event.bean.PopupActivitiesBean;
import cn.v6.garnetro.ads.event.bean.SubscribePageInfo;
import cn.v6.garnetro.v6library.utils.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivitiesExecutor implements IActivitiesExecutor {

    private static final String logTag = "ActivitiesExecutor";

    /**
     * Holds at most one machine per equal bean. A later startMachine for an equal bean replaces
     * the entry.
     */
    private Map<ActivitiesBean, IActivitiesMachine> machinesByBean = new HashMap<>();

    private ActivitiesExecutor() {

    }

    /**
     * The machine starts before it is mapped. A still-running machine already mapped to an equal
     * bean is cancelled before put replaces it.
     */
    private void startMachine(ActivitiesBean event) {
        IActivitiesMachine old = machinesByBean.get(event);
        if (old != null && event.equals(old.getEvent())) {
            old.cancel(true);
        }
        IActivitiesMachine machine = ActivitiesMachineImpl.obtain();
        machine.executeEvent(event);
        machinesByBean.put(event, machine);
    }

    public static ActivitiesExecutor getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Returns only the beans whose machine refused to cancel, and those keep their mapping so a
     * later call can retry. Beans without a machine are not returned, yet every non-null bean
     * still gets a "cancel" statistic with the given actType. isNow is passed straight to the
     * machine's current state.
     */
    public <T extends ActivitiesBean> List<T> cancel(@NonNull List<T> eventList, boolean isNow,
            SubscribePageInfo pageInfo, String actType) {
        LogUtils.wToFile(logTag + " : cancel activities : " + eventList);
        ArrayList<T> cancelFails = new ArrayList<>();
        for (T event : eventList) {
            if (event != null) {
                IActivitiesMachine machine = machinesByBean.get(event);
                if (machine != null) {
                    boolean success = machine.cancel(isNow);
                    if (success) {
                        machinesByBean.remove(event);
                    } else {
                        cancelFails.add(event);
                    }
                }

                GetActivitiesBean.PopupItem popupItem = new GetActivitiesBean.PopupItem();
                popupItem.setEventname(event.getEventName());

                String tag;
                // Same source mapping as the display path: "http" and unknown sources become
                // "getEventPop", while "320" and "322" pass through.
                switch (event.getDataSource()) {
                    case "http":
                        tag = "getEventPop";
                        break;
                    case "320":
                        tag = "320";
                        break;
                    case "322":
                        tag = "322";
                        break;
                    default:
                        tag = "getEventPop";
                        break;
                }

                Map<String, String> eventParams = new HashMap<>();
                if (pageInfo.getPageType() == ActivitiesPageType.INDEX) {
                    eventParams.put("page", "index");
                    eventParams.put("user_type", "");
                    eventParams.put("room_type", "");
                } else if (pageInfo.getPageType() == ActivitiesPageType.ROOM) {
                    eventParams.put("page", "room");
                    eventParams.put("user_type", pageInfo.getUserType() + "");
                    eventParams.put("room_type", pageInfo.getRoomType() + "");
                }
                AdsStatistic.uploadStatisticLog(popupItem, tag, "cancel",
                        "0", actType, eventParams);
            }
        }
        return cancelFails;
    }

    /**
     * A mapped machine whose event is null has been reset, e.g. by returning to its pool, so it is
     * replaced by a newly started machine instead of being resumed. An unmapped bean is also
     * started, so resume works as a first start too.
     */
    public <T extends ActivitiesBean> void resume(@NonNull List<T> eventList) {
        LogUtils.wToFile(logTag + " : resume activities : " + eventList);
        for (T event : eventList) {
            if (event != null) {
                IActivitiesMachine machine = machinesByBean.get(event);
                if (machine != null) {
                    if (machine.getEvent() != null) {
                        machine.resume();
                    } else {
                        startMachine(event);
                    }
                } else {
                    startMachine(event);
                }
            }
        }
    }

    /**
     * Beans without a machine are ignored, and nothing is started.
     */
    public <T extends ActivitiesBean> void pause(@NonNull List<T> eventList) {
        LogUtils.wToFile(logTag + " : pause activities : " + eventList);
        for (T event : eventList) {
            if (event != null) {
                IActivitiesMachine machine = machinesByBean.get(event);
                if (machine != null) {
                    machine.pause();
                }
            }
        }
    }

    /**
     * True only when a machine is mapped for an equal bean and its current state is the displayed
     * state.
     */
    public boolean isDisplaying(PopupActivitiesBean event) {
        IActivitiesMachine machine = machinesByBean.get(event);
        return machine != null && machine.isDisplayState();
    }

    /**
     * Unlike the list form, the entry is removed whatever the machine's cancel returns, and no
     * statistic is sent.
     */
    public <T extends ActivitiesBean> void cancel(@NonNull T event, boolean isNow) {
        IActivitiesMachine machine = machinesByBean.get(event);
        if (machine != null) {
            machine.cancel(isNow);
            machinesByBean.remove(event);
        }
    }

    /**
     * The JVM initializes this holder, and so creates the executor, on the first getInstance call.
     */
    private static class SingletonHolder {
        private static final ActivitiesExecutor instance = new ActivitiesExecutor();
    }

    /**
     * Every non-null bean gets a "match" statistic with act "ready_to_execute_popup" and then a
     * new machine, even if one is already mapped. startMachine cancels the old machine only when
     * it still holds an equal bean.
     */
    @Override
    public <T extends ActivitiesBean> void execute(@NonNull List<T> eventList, SubscribePageInfo pageInfo) {
        LogUtils.wToFile(logTag + " : execute activities : " + eventList);
        for (T event : eventList) {
            if (event != null) {
                GetActivitiesBean.PopupItem popupItem = new GetActivitiesBean.PopupItem();
                popupItem.setEventname(event.getEventName());

                String tag;
                switch (event.getDataSource()) {
                    case "http":
                        tag = "getEventPop";
                        break;
                    case "320":
                        tag = "320";
                        break;
                    case "322":
                        tag = "322";
                        break;
                    default:
                        tag = "getEventPop";
                        break;
                }

                Map<String, String> eventParams = new HashMap<>();
                if (pageInfo.getPageType() == ActivitiesPageType.INDEX) {
                    eventParams.put("page", "index");
                    eventParams.put("user_type", "");
                    eventParams.put("room_type", "");
                } else if (pageInfo.getPageType() == ActivitiesPageType.ROOM) {
                    eventParams.put("page", "room");
                    eventParams.put("user_type", pageInfo.getUserType() + "");
                    eventParams.put("room_type", pageInfo.getRoomType() + "");
                }
                AdsStatistic.uploadStatisticLog(popupItem, tag,
                        "match", "0",
                        "ready_to_execute_popup", eventParams);
                startMachine(event);
            }
        }
    }

    /**
     * Forwarded only when a machine is mapped for an equal bean.
     */
    @Override
    public <T extends ActivitiesBean> void update(T event) {
        LogUtils.wToFile(logTag + " : update activities : " + event);
        if(event != null){
            IActivitiesMachine machine = machinesByBean.get(event);
            if (machine != null) {
                machine.update();
            }
        }
    }

    /**
     * Drops all mappings without calling cancel on the machines, and empties the pool so later
     * obtain calls build new machines.
     */
    public void release() {
        machinesByBean.clear();
        ActivitiesMachineImpl.clearPool();
    }
}
