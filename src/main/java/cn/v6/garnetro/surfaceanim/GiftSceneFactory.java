/*
 * Turns a gift message into at most one animated scene, choosing the scene level from the total
 * price (unit price times count) and a special variant when the count is in a fixed list; two gift
 * ids yield no scene.
 */
package cn.v6.garnetro.surfaceanim;

import cn.v6.garnetro.surfaceanim.giftframe.giftscene.GiftScene;
import cn.v6.garnetro.surfaceanim.giftframe.giftscene.util.GiftSceneBuilder;
import cn.v6.garnetro.surfaceanim.util.SceneType;
import cn.v6.garnetro.v6library.bean.Gift;

import java.util.Arrays;

public class GiftSceneFactory extends AnimSceneFactory {
	
	public final String IGNORE_ID = "463";
	public final String IGNORE_ID_2 = "5037";

	// sorted gift counts that get the special scene variant
	private int[] specialNums = new int[] { 50, 99, 100, 300, 520, 999, 1314, 2345, 3344, 5200, 9999 };

	@Override
	public AnimScene[] generateAnimScene(Object message) {
		Gift msg = (Gift) message;
		// Gifts with either ignored id skip scene creation and fall through to return null.
		if (!IGNORE_ID.equals(msg.getId()) && !IGNORE_ID_2.equals(msg.getId())) {
			GiftScene.GiftSceneParameter data = new GiftScene.GiftSceneParameter();
			data.setFromUserName(msg.getFrom());
			data.setGiftName(msg.getTitle());
			data.setIconUrl(msg.getMpic().getImg3x());
			data.setGiftNum(msg.getNum());
			// Throws NumberFormatException if the price string is not an integer; e.g. price "20"
			// and count 99 give 1980.
			int price = Integer.parseInt(msg.getPrice()) * msg.getNum();
			SceneType sceneType;
			// Thresholds: below 1000 is level 1, 1000 to 4999 is level 2, and 5000 or more is
			// level 3.
			if (price < 1000) {
				sceneType = SceneType.SCENE_LEVEL1;
			} else if (price < 5000) {
				// binarySearch relies on specialNums staying sorted; continuing the example, 1980
				// with count 99 selects SCENE_LEVEL2_SP.
				if (Arrays.binarySearch(specialNums, msg.getNum()) >= 0) {
					sceneType = SceneType.SCENE_LEVEL2_SP;
				} else {
					sceneType = SceneType.SCENE_LEVEL2;
				}
			} else {
				if (Arrays.binarySearch(specialNums, msg.getNum()) >= 0) {
					sceneType = SceneType.SCENE_LEVEL3_SP;
				} else {
					sceneType = SceneType.SCENE_LEVEL3;
				}
			}
			if (sceneType == SceneType.NONE) {
				return null;
			}
			AnimScene giftScene = GiftSceneBuilder.createScene(sceneType, data);
			return new AnimScene[] { giftScene };
		}
		return null;
	}
}
