/*
 * Abstract gift scene that adds a gift name to SingleScene's parameters.
 */
package cn.v6.garnetro.surfaceanim.giftframe.giftscene;

import cn.v6.garnetro.surfaceanim.giftframe.SingleRailScene.SingleScene;

/**
 * 礼物场景：第一行送礼人，第二行礼物名
 */
public abstract class GiftScene extends SingleScene {

    public GiftScene(GiftSceneParameter sceneParameter) {
        super(sceneParameter);
    }

    public static class GiftSceneParameter extends SingleScene.GiftSceneParameter {

        private String giftName;

        public String getGiftName() {
            return giftName;
        }

        /**
         * 礼物名显示在第二行
         */
        public void setGiftName(String giftName) {
            this.giftName = giftName;
            // This also overwrites the second-line text with the send phrase, so a later
            // setToUserName call replaces what shows for the gift name.
            setToUserName("送出 " + giftName);
        }
    }
}
