/*
 * Turns a Gift message into one animation scene for the single-rail gift display. It fills in the
 * sender, the recipient line, the icon, the count and the total price, and picks the scene level
 * from the total. Any non-Gift message yields null.
 */
package cn.v6.garnetro.gift;

import cn.v6.garnetro.surfaceanim.AnimScene;
import cn.v6.garnetro.surfaceanim.AnimSceneFactory;
import cn.v6.garnetro.surfaceanim.giftframe.SingleRailScene.SingleScene;
import cn.v6.garnetro.surfaceanim.giftframe.giftscene.util.GiftSceneBuilder;
import cn.v6.garnetro.surfaceanim.util.SceneType;
import cn.v6.garnetro.v6library.bean.Gift;

/**
 * 单轨道礼物场景(电台房)：第一行送礼人，第二行 "送给 收礼人 礼物名"，按总价选择场景等级
 */
public class SingleGiftSceneFactory extends AnimSceneFactory {

	@Override
	public AnimScene[] generateAnimScene(Object message) {
		if (!(message instanceof Gift)) {
			return null;
		}
		Gift msg = (Gift) message;
		SingleScene.GiftSceneParameter data = new SingleScene.GiftSceneParameter();
		data.setFromUserName(msg.getFrom());
		data.setToUserName("送给 " + msg.getTo() + " " + msg.getTitle());
		data.setIconUrl(msg.getMpic().getImg3x());
		data.setGiftNum(msg.getNum());
		// Total is unit price times count. For example "200" × 10 = 2000, which is below 5000 and
		// so gives level 2. A non-numeric price string throws NumberFormatException.
		long price = Long.parseLong(msg.getPrice()) * msg.getNum();
		data.setPrice(price);
		SceneType sceneType;
		if (price < 1000) {
			sceneType = SceneType.SCENE_LEVEL1;
		} else if (price < 5000) {
			sceneType = SceneType.SCENE_LEVEL2;
		} else {
			sceneType = SceneType.SCENE_LEVEL3;
		}
		return new AnimScene[]{GiftSceneBuilder.createScene(sceneType, data)};
	}
}
