/*
 * Turns become-god announcement data into an AdvancedScene by building a congratulation message
 * and copying over the background URL and the target room uid.
 */
package cn.v6.garnetro.surfaceanim.flybanner.becomegod;

import cn.v6.garnetro.surfaceanim.AnimScene;
import cn.v6.garnetro.surfaceanim.flybanner.advanced.AdvancedScene;
import cn.v6.garnetro.surfaceanim.flybanner.advanced.AdvancedSceneParameter;

/**
 * 成神公告以高级飞屏横幅显示，点击进入主播房间
 */
public class BecomeGodSceneBuilder {

    public static AnimScene createScene(BecomeGodSceneParameter parameter) {
        AdvancedSceneParameter advancedParameter = new AdvancedSceneParameter();
        // A null god type gives an empty title, so the message ends after the room phrase instead
        // of printing null.
        String title = parameter.getGodType() == null ? "" : parameter.getGodType().getTitle();
        // Null user names are appended as the text null by string concatenation.
        advancedParameter.setMsg("恭喜 " + parameter.getFromUser() + " 在 " + parameter.getToUser() + " 的房间成为" + title);
        advancedParameter.setBgUrl(parameter.getBgUrl());
        advancedParameter.setToRoomUid(parameter.getToRoomUid());
        return new AdvancedScene(advancedParameter);
    }
}
