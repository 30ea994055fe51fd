/*
 * Turns a broadcast bean into one AdvancedScene banner animation. An AdvancedBean supplies HTML
 * message text, link URL, rtype, target uid and background. A SuperFireworksBean instead has its
 * message assembled here, with the sender and local names colored. Any other input, including
 * null, yields null rather than an empty array, so callers must check for it.
 */
package cn.v6.garnetro.gift;

import android.graphics.Color;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import cn.v6.garnetro.bean.AdvancedBean;
import cn.v6.garnetro.bean.SuperFireworksBean;
import cn.v6.garnetro.surfaceanim.AnimScene;
import cn.v6.garnetro.surfaceanim.animinterface.IAnimSceneFactory;
import cn.v6.garnetro.surfaceanim.flybanner.advanced.AdvancedScene;
import cn.v6.garnetro.surfaceanim.flybanner.advanced.AdvancedSceneParameter;

public class AdvancedSceneFactory implements IAnimSceneFactory {

	@Override
	public AnimScene[] generateAnimScene(Object data) {
		if(data instanceof AdvancedBean) {
			AdvancedBean bean = (AdvancedBean)data;
			AdvancedSceneParameter advancedSceneParameter = new AdvancedSceneParameter();
			advancedSceneParameter.setToRoomUid(bean.getTuid());
			advancedSceneParameter.setBgUrl(bean.getBgurl());
			// The message is parsed as HTML, so markup in it becomes styled spans instead of
			// literal text.
			advancedSceneParameter.setMsg(Html.fromHtml(bean.getMsg()));
			advancedSceneParameter.setLinkurl(bean.getLinkurl());
			advancedSceneParameter.setRtype(bean.getRtype());
			AdvancedScene advancedScene = new AdvancedScene(advancedSceneParameter);
			return new AnimScene[]{advancedScene};
		}else if(data instanceof SuperFireworksBean) {
			SuperFireworksBean bean = (SuperFireworksBean)data;
			AdvancedSceneParameter advancedSceneParameter = new AdvancedSceneParameter();
			String localname = bean.getLocalname();
			String localrid = bean.getLocalrid();
			String localuid = bean.getLocaluid();
			String uname = bean.getUname();
			String bg = bean.getBg();
			String itemtitle = bean.getItemtitle();
			String subtitle = bean.getSubtitle();
			SpannableStringBuilder builder = new SpannableStringBuilder();
			// For uname "Ann" and localname "Bob" the text begins Ann送Bob", so the sender covers
			// characters 0 to 3 and the local name, skipping the single-char 送, covers 4 to 7.
			String msg = uname+"送"+localname+"\""+itemtitle+"\""+subtitle+"速去领豆>>";
			builder.append(msg);
			ForegroundColorSpan foregroundColorSpan_1 = new ForegroundColorSpan(Color.parseColor("#FFF700"));
			// SPAN_EXCLUSIVE_INCLUSIVE lets the color grow over text inserted at the span's end
			// but not at its start.
			builder.setSpan(foregroundColorSpan_1, 0, uname.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

			ForegroundColorSpan foregroundColorSpan_2 = new ForegroundColorSpan(Color.parseColor("#FFF700"));
			// The +1 offset counts the one-character separator 送; changing that separator in msg
			// means changing this offset too.
			builder.setSpan(foregroundColorSpan_2, uname.length()+1, uname.length()+1+localname.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);




			advancedSceneParameter.setMsg(builder);
			// Unlike the AdvancedBean path, this path sets a room id but no link URL or rtype.
			advancedSceneParameter.setToRoomUid(localuid);
			advancedSceneParameter.setToRoomId(localrid);
			advancedSceneParameter.setBgUrl(bg);
			AdvancedScene advancedSceneBanner = new AdvancedScene(advancedSceneParameter);
			return new AnimScene[]{advancedSceneBanner};
		}

		return null;
	}

}
