package cn.v6.api.chat;

import android.app.Activity;

import androidx.lifecycle.ViewModel;

import cn.v6.router.facade.template.IProvider;

/**
 * What the room screens ask of the IM module.
 */
public interface IMProxyService extends IProvider {

	boolean isBlackForUserRelationshipManager(String uid);

	/**
	 * Opens the anchor's fans group from the fans card; the returned view model reports the result.
	 */
	ViewModel openFansGroupForFansCard(Activity activity, String type);

	void shareToSixRoomOfIM(Activity activity, String alias, String rid, String uid, String picuser);
}
