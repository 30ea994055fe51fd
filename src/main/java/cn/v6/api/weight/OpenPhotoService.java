/*
 * Router service for picking or capturing a photo: startSelectPhoto and openPhoneCamera report a
 * file path through SelectPhotoListener, the host forwards activity results to onActicityResult,
 * and callers can read the crop request code, crop Uri and an image's width and height.
 */
package cn.v6.api.weight;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import cn.v6.router.facade.template.IProvider;

public interface OpenPhotoService extends IProvider {

	void startSelectPhoto(Activity activity, int width, SelectPhotoListener listener);

	void onDestory();

	int getCropRequestCode();

	void onActicityResult(int requestCode, int resultCode, Intent data);

	void openPhoneCamera(Activity activity, SelectPhotoListener listener, boolean whether);

	public interface SelectPhotoListener {
		void resultFilePath(String uri);
	}

	public Uri getCropUri(Intent data);

	public int[] getImageWidthHeight(String mCameraImagePath);


}
