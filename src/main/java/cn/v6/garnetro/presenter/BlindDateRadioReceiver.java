/*
 * Carries blind-date radio room events (mic list changes, game step, heart choices, hat gifts,
 * private mic lists) into a BlindDataContentView. Seat beans are recalculated through the view's
 * BlindDataBeanUtils before the view is redrawn. The last step, heart choices and hat list are
 * kept in fields, so a later mic refresh is recalculated with the latest of each. The micBeans
 * list is shared with the caller, and hat updates change its beans in place. A step or hat list
 * identical to the previous one is ignored.
 */
package cn.v6.garnetro.presenter;

import android.text.TextUtils;

import cn.v6.garnetro.bean.BlindDateLoveChoice;
import cn.v6.garnetro.bean.BlindDateStep;
import cn.v6.garnetro.bean.BlindListPrivateBean;
import cn.v6.garnetro.bean.RadioGiftListBean;
import cn.v6.garnetro.bean.RadioHeartbeatBean;
import cn.v6.garnetro.bean.RadioMICListBean;
import cn.v6.garnetro.presenter.runnable.RadioReceiverable;
import cn.v6.garnetro.utils.BlindDataBeanUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.widgets.radioroom.BlindDataContentView;

import java.util.List;

public class BlindDateRadioReceiver implements RadioReceiverable{
    public static final String TAG = BlindDateRadioReceiver.class.getSimpleName();

    private BlindDataContentView contentView;
    private List<RadioMICListBean.RadioMICContentBean> micBeans;
    private List<RadioMICListBean.RadioMICContentBean> recycleBeans;
    private BlindDataBeanUtils beanUtils;
    private BlindDateStep lastStep;
    private List<BlindDateLoveChoice> loveChoices;
    private List<RadioGiftListBean.RadioGiftListContentBean> hatList;
    /**
     * contentView must be non-null here, since the bean helper and the recycled seat list are both
     * taken from it once and reused for every later notification.
     */
    public BlindDateRadioReceiver(BlindDataContentView contentView,  List<RadioMICListBean.RadioMICContentBean> micBeans){
        this.contentView = contentView;
        this.micBeans = micBeans;
        this.beanUtils = contentView.getBlindDataBeanUtils();
        this.recycleBeans = contentView.getMicRecycleContentBeans();
    }
    @Override
    public void notifyMICDataChange() {
        // lastStep, loveChoices and hatList are each null until their own event has arrived, so
        // this recalculation uses whatever has been received so far.
        beanUtils.calculateSeizeSeates(micBeans,lastStep, loveChoices,hatList);
        contentView.notifyDataSetChanged();
    }

    public void notifyListPrivateMicView(List<BlindListPrivateBean> blindListPrivateBeans) {
        contentView.managerPrivateListView(blindListPrivateBeans);
    }

    public void notifyPrivateMicView() {
        contentView.managerPrivateView();
    }

    public void notifyPrivateMicView(List<RadioHeartbeatBean> blindPrivateBeans) {
        contentView.managerPrivateView(blindPrivateBeans);
    }

    public void notifyLoveAnnounce(List<RadioHeartbeatBean> blindPrivateBeans) {
        contentView.notifyLoveAnnounce(blindPrivateBeans);
    }

    public void notifyLoveHeartChoice(List<BlindDateLoveChoice> heartChoices) {
        // Kept so that later notifyMICDataChange calls still apply the current heart choices.
        this.loveChoices = heartChoices;
        beanUtils.calculateSeizeSeates(recycleBeans, micBeans, heartChoices);
        contentView.getRadioBindDataAdapter().notifyDataSetChanged();
    }


    public void notifyStepChange(BlindDateStep step) {
        // Relies on BlindDateStep.equals; a repeated step message is logged and dropped, with no
        // recalculation or redraw.
        if(lastStep != null && lastStep.equals(step)){
            LogUtils.d("524","524消息，当前游戏阶段一样");
           return;
        }
        // Stored before the recalculation, so later mic refreshes and duplicate checks see the new
        // step.
        this.lastStep = step;
        beanUtils.calculateSeizeSeates(recycleBeans,micBeans,step);
        contentView.getRadioBindDataAdapter().notifyDataSetChanged();
        // The seat adapter is refreshed first, and then the view gets its own step change for any
        // step-specific UI.
        contentView.notifyStepChange(step);
    }

    public void notifyHatChange(List<RadioGiftListBean.RadioGiftListContentBean> listBeanList) {
        if(listBeanList != null && !listBeanList.isEmpty()) {
            // Same size plus containsAll means the same entries in any order, judged by the gift
            // bean's equals. For example, a repeat of [A, B] arriving as [B, A] is skipped.
            if(hatList != null &&hatList.size() == listBeanList.size() && hatList.containsAll(listBeanList)){
                LogUtils.e("908", "帽子消息连续返回两条一样的，再返回一样的 不刷新");
                return;
            }
            this.hatList = listBeanList;
            // Seats with an empty uid are skipped. Every occupied seat has its hat cleared first,
            // so a user who dropped out of the new list loses the hat.
            for (RadioMICListBean.RadioMICContentBean bean : micBeans) {
                if (TextUtils.isEmpty(bean.getUid()))
                    continue;
                bean.setHat("");
                bean.setBlidDateHatPic("");

                for (RadioGiftListBean.RadioGiftListContentBean giftListBean : listBeanList) {
                    // Only entries with a non-empty hat_pic count, and the first matching uid wins
                    // because of the break.
                    if (!TextUtils.isEmpty(giftListBean.getHat_pic()) && bean.getUid().equals(giftListBean.getUid())) {
                        bean.setHat(giftListBean.getHat());
                        bean.setBlidDateHatPic(giftListBean.getHat_pic());
                        break;
                    }
                }
            }
            contentView.notifyDataSetChanged();
        } else {
            // A null or empty list clears hats only when there were hats before. Otherwise nothing
            // is stored or redrawn, so repeated empty messages cost nothing.
            if(hatList != null &&!hatList.isEmpty()){
                this.hatList = listBeanList;
                for (RadioMICListBean.RadioMICContentBean bean : micBeans) {
                    if (TextUtils.isEmpty(bean.getUid()))
                        continue;
                    bean.setHat("");
                    bean.setBlidDateHatPic("");
                }
                contentView.notifyDataSetChanged();
            }
       
        }
    }

}
