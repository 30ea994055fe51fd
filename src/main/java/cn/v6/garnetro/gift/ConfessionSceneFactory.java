/*
 * Builds one ConfessionScene banner from either a PublicNoticeBean or an AvatarAdvancedBean. Both
 * paths copy sender and receiver names, text, background and target room and user ids into a
 * ConfessionSceneParameter. They differ in the avatar header and display time. Public notices get
 * a header only when a receiver avatar exists, while avatar beans always get one and also pass a
 * show time. Any other input returns null.
 */
package cn.v6.garnetro.gift;

import android.text.TextUtils;

import cn.v6.garnetro.bean.AvatarAdvancedBean;
import cn.v6.garnetro.bean.PublicNoticeBean;
import cn.v6.garnetro.surfaceanim.AnimScene;
import cn.v6.garnetro.surfaceanim.animinterface.IAnimSceneFactory;
import cn.v6.garnetro.surfaceanim.flybanner.confession.ConfessionScene;
import cn.v6.garnetro.surfaceanim.flybanner.confession.ConfessionSceneParameter;

public class ConfessionSceneFactory implements IAnimSceneFactory {

	@Override
	public AnimScene[] generateAnimScene(Object data) {
		if(data instanceof PublicNoticeBean) {
			ConfessionSceneParameter confessionSceneParameter = new ConfessionSceneParameter();
			PublicNoticeBean bean = (PublicNoticeBean)data;
			String bg = bean.getBg();
			String msg = bean.getMsg();
			String uname = bean.getUname();
			String tname = bean.getTname();
			String trid = bean.getTrid();
			String tuid = bean.getTuid();
			confessionSceneParameter .setToUser(tname);
			confessionSceneParameter .setFromUser(uname);
			confessionSceneParameter .setText(msg);
			confessionSceneParameter .setBgUrl(bg);
			confessionSceneParameter .setRid(trid);
			confessionSceneParameter .setUid(tuid);
			// Only the receiver avatar is tested; the sender avatar is copied even if it is empty.
			if(!TextUtils.isEmpty(bean.getTavatar())) {
				confessionSceneParameter .setUavatar(bean.getUavatar());
				confessionSceneParameter .setTavatar(bean.getTavatar());
				confessionSceneParameter .setWithHeader(true);
			}



			ConfessionScene confessionScene = new ConfessionScene(confessionSceneParameter);
			return new AnimScene[]{confessionScene};
		}else if(data instanceof AvatarAdvancedBean) {
			AvatarAdvancedBean bean = (AvatarAdvancedBean)data;
			ConfessionSceneParameter confessionSceneParameter = new ConfessionSceneParameter();
			// The header is on whatever the avatar values are.
			confessionSceneParameter.setWithHeader(true);
			confessionSceneParameter.setToUser(bean.getTname());
			confessionSceneParameter.setFromUser(bean.getUname());
			confessionSceneParameter.setText(bean.getMsg());
			confessionSceneParameter.setBgUrl(bean.getBg());
			confessionSceneParameter.setUavatar(bean.getUavatar());
			confessionSceneParameter.setTavatar(bean.getTavatar());
			confessionSceneParameter.setRid(bean.getTrid());
			confessionSceneParameter.setUid(bean.getTuid());
			// A non-numeric or null showtm throws NumberFormatException, which is only printed.
			// The show time then stays at the parameter's default and the scene is still built.
			try {
				confessionSceneParameter.setShowtm(Integer.parseInt(bean.getShowtm()));
			}catch (NumberFormatException e) {
				e.printStackTrace();
			}

			ConfessionScene confessionScene = new ConfessionScene(confessionSceneParameter);
			return new AnimScene[]{confessionScene};
		}


		return null;
	}

}
