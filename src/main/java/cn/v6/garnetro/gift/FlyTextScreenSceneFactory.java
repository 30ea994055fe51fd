/*
 * Wraps a FlyTextBean's content, sender and isLive flag in a FlySceneParameter and returns them as
 * a single FlyScene; any other input yields null.
 */
package cn.v6.garnetro.gift;

import cn.v6.garnetro.surfaceanim.AnimScene;
import cn.v6.garnetro.surfaceanim.animinterface.IAnimSceneFactory;
import cn.v6.garnetro.surfaceanim.flyframe.FlyScene;
import cn.v6.garnetro.surfaceanim.flyframe.FlySceneParameter;

import com.v6.room.bean.FlyTextBean;

public class FlyTextScreenSceneFactory implements IAnimSceneFactory {

	@Override
	public AnimScene[] generateAnimScene(Object data) {
		if(data instanceof FlyTextBean){
			FlySceneParameter flySceneParameter = new FlySceneParameter();
			FlyTextBean bean = (FlyTextBean) data;
			flySceneParameter.setText(bean.content);
			flySceneParameter.setFromUser(bean.from);
			flySceneParameter.isLive = bean.isLive;
			FlyScene flyScene = new FlyScene(flySceneParameter);
			return new AnimScene[]{flyScene};
		}
		// Null, not an empty array, signals unsupported data.
		return null;
	}

}
