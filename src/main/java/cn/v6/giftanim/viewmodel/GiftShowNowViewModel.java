/*
 * Turns bus messages of type 2011 and direct showGift calls into ShowNowBean values posted on
 * lotteryData. For a message, the content's step picks the gift: step 1 builds one in code, and
 * steps 2 to 4 look up a gift by id and copy display fields from the content. Both paths end in
 * dispatchLiveData, which posts only gifts whose gtype is "7". registerGift must be called before
 * messages are received.
 */
package cn.v6.giftanim.viewmodel;

import androidx.lifecycle.MutableLiveData;

import cn.v6.giftanim.bean.OfficeContentBean;
import cn.v6.giftanim.bean.OfficeMsgBean;
import cn.v6.giftanim.bean.ShowNowBean;
import cn.v6.garnetro.v6library.bean.Gift;
import cn.v6.garnetro.v6library.socketcore.TcpPipeBus;
import cn.v6.garnetro.v6library.utils.GiftJsonParser;
import cn.v6.garnetro.v6library.utils.LogUtils;

import com.common.base.util.RxLifecycleUtilsKt;
import com.common.base.viewmodel.BaseViewModel;

import io.reactivex.schedulers.Schedulers;

public class GiftShowNowViewModel extends BaseViewModel {
    private MutableLiveData<ShowNowBean> lotteryData;

    public GiftShowNowViewModel() {
        lotteryData = new MutableLiveData<>();
    }

    /**
     * Built locally with gtype "7", so it passes the dispatch filter; its animation comes from the
     * bundled lottie paths.
     */
    private Gift createLotteryGift(){
        Gift gift=new Gift();
        gift.setId("1711");
        gift.setNum(1);
        gift.setGtype("7");
        gift.setLottieJsonPath("lottie/office/data.json");
        gift.setLottieImagesPath("lottie/office/images");
        return gift;
    }

    public MutableLiveData<ShowNowBean> getLotteryData() {
        return lotteryData;
    }

    public void registerGift() {
        TcpPipeBus.getInstance()
                .toObservable(2011, OfficeMsgBean.class)
                .observeOn(Schedulers.computation())
                .as(RxLifecycleUtilsKt.bindLifecycle(this))
                .subscribe(data -> {
                    // The type is checked again on each message; messages without content, or with
                    // a step that yields no gift, are dropped.
                    if (2011 == data.getTypeID()) {
                        LogUtils.i("GiftConcurrent", "官宣 消息" + data.toString());
                        OfficeContentBean content = data.getContent();
                        if (content != null) {
                            Gift gift = buildGiftFromContent(content);
                            if (gift != null) {
                                gift.setTypeId(2011);
                                ShowNowBean bean=new ShowNowBean();
                                bean.setGift(gift);
                                bean.setObject(content);
                                dispatchLiveData(bean);
                            }
                        }
                    }
                });
    }

    /**
     * Goes through the same gtype filter as bus messages, with no content object attached to the
     * bean.
     */
    public void showGift(Gift gift){
        ShowNowBean bean=new ShowNowBean();
        bean.setGift(gift);
        dispatchLiveData(bean);
    }
    private void dispatchLiveData(ShowNowBean object) {
        Gift gift=object.getGift();
        LogUtils.d("GiftConcurrent", String.format("dispatchLiveData id: %s url:%s images:%s path %s",
                gift.getId(),
                gift.getLottieJsonPath(),
                gift.getLottieUrl(),
                gift.getMobilenewpath()));
        // A gift of any other gtype is logged but never posted; for posted gifts the lottie URL is
        // overwritten with the mobile new path.
        if ("7".equals(gift.getGtype())) {
            gift.setLottieUrl(gift.getMobilenewpath());
            lotteryData.postValue(object);
        }
    }

    /**
     * Steps other than 1 to 4 return null, and a failed id lookup also yields null, so the caller
     * builds no bean.
     */
    private Gift buildGiftFromContent(OfficeContentBean content) {
        Gift gift = null;
        int step = content.getStep();
        switch (step) {
            case 1:
                gift = createLotteryGift();
                break;
            case 2:
                gift = GiftJsonParser.getInstance().getGiftBeanById("171100002");
                gift=fillGiftFromContent(gift,content);
                break;
            case 3:
                gift = GiftJsonParser.getInstance().getGiftBeanById("171100003");
                gift=fillGiftFromContent(gift,content);
                break;
            case 4:
                gift = GiftJsonParser.getInstance().getGiftBeanById("171100004");
                gift=fillGiftFromContent(gift,content);
                break;
        }
        return gift;
    }

    /**
     * Copies the background, message, prop type, names, avatars and link data onto the gift; a
     * null gift or content returns the gift unchanged.
     */
    private Gift fillGiftFromContent(Gift gift, OfficeContentBean content) {
        if (content != null && gift != null) {
            gift.setBgPic(content.getBgurl());
            gift.setPropMsg(content.getMsg());
            gift.setPropType(content.getPropType());
            gift.setToName(content.getJson().getRname());
            gift.setByName(content.getJson().getUname());
            gift.setByPic(content.getJson().getUavatar());
            gift.setToPic(content.getJson().getTavatar());
            gift.setLink(content.getJson().getLink());
            gift.setLinktuid(content.getLinktuid());
            gift.setLinktype(content.getLinktype());
        }
        return gift;
    }


}
