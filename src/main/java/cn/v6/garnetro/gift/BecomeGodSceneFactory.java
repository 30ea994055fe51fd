/*
 * Builds one become-god banner scene from a BecomeGodBean when the sender alias, receiver alias,
 * rank and room id are all non-empty. Otherwise, or for any other input, it returns null. The rank
 * string picks the god tier and BecomeGodSceneBuilder makes the scene.
 */
package cn.v6.garnetro.gift;

import android.text.TextUtils;

import cn.v6.garnetro.bean.BecomeGodBean;
import cn.v6.garnetro.surfaceanim.AnimScene;
import cn.v6.garnetro.surfaceanim.animinterface.IAnimSceneFactory;
import cn.v6.garnetro.surfaceanim.flybanner.becomegod.BecomeGodSceneBuilder;
import cn.v6.garnetro.surfaceanim.flybanner.becomegod.BecomeGodSceneParameter;
import cn.v6.garnetro.surfaceanim.flybanner.becomegod.GodType;

public class BecomeGodSceneFactory implements IAnimSceneFactory {

	@Override
	public AnimScene[] generateAnimScene(Object data) {
		if(data instanceof BecomeGodBean) {
			BecomeGodBean bean = (BecomeGodBean)data;
			String alias = bean.getAlias();
			String ralias = bean.getRalias();
			String bg = bean.getBg();
			String rank = bean.getRank();
			String rid = bean.getRid();
			// The background may be empty; only these four fields block the scene.
			if(TextUtils.isEmpty(alias)||TextUtils.isEmpty(ralias)||TextUtils.isEmpty(rank)||TextUtils.isEmpty(rid)) {
				return null;
			}
			BecomeGodSceneParameter becomeGodSceneParameter = new BecomeGodSceneParameter();
			becomeGodSceneParameter.setFromUser(alias);
			becomeGodSceneParameter.setToUser(ralias);
			becomeGodSceneParameter.setBgUrl(bg);
			// rid is passed on as the target room uid.
			becomeGodSceneParameter.setToRoomUid(rid);
			// Rank "25" maps to GOD, "26" to GOD_OF_GODS and "27" to CREATOR_GOD. Any other rank,
			// such as "24", leaves the god type at the parameter's default, and the scene is still
			// built.
			if(rank.equals(String.valueOf(25))) {
				becomeGodSceneParameter.setGodType(GodType.GOD);
			}else if(rank.equals(String.valueOf(26))) {
				becomeGodSceneParameter.setGodType(GodType.GOD_OF_GODS);
			}else if(rank.equals(String.valueOf(27))) {
				becomeGodSceneParameter.setGodType(GodType.CREATOR_GOD);
			}

			AnimScene becomeGodScene = BecomeGodSceneBuilder.createScene(becomeGodSceneParameter);

			return new AnimScene[]{becomeGodScene};
		}
		return null;
	}
}
