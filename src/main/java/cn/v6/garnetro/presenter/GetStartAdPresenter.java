/*
 * Requests the start-up ad for this channel and package, caches its media on disk and hands the
 * bean to a UI callback. The request is built once in the constructor with an inner callback. On
 * success, that callback downloads media according to the ad type, saves the bean to a file and
 * then posts delivery to the UI thread. Each download is stored under the MD5 of its URL and is
 * skipped if a non-empty file already exists. Error callbacks do nothing.
 */
package cn.v6.garnetro.presenter;

import android.app.Activity;
import android.text.TextUtils;

import cn.v6.garnetro.bean.AppStartAdBean;
import cn.v6.garnetro.request.GetAppStartAdRequest;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.download.DownInfo;
import cn.v6.garnetro.v6library.download.FileLoader;
import cn.v6.garnetro.v6library.interfaces.CallBack;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.utils.ChannelUtil;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.FileUtil;
import cn.v6.garnetro.v6library.utils.MD5Utils;
import cn.v6.garnetro.v6library.utils.bitmap.SaveFileUtils;

import io.reactivex.observers.DisposableObserver;
import io.rong.imlib.model.Message;

import java.io.File;

public class GetStartAdPresenter{

	private GetAppStartAdRequest request;
	/**
	 * May be null. It is read on the UI thread at delivery time, so calling removeCallback before
	 * then suppresses delivery.
	 */
	private GetStartAdCallback callback;

	public GetStartAdPresenter() {
		initRequest();
	}

	public void getStartAd(Activity context) {
		request.getAppStartAd(context, ChannelUtil.getChannelNum(), ContextHolder.getContext().getPackageName());
	}

	public void removeCallback(){
		callback = null;
	}


	public void setGetStartAdCallback(GetStartAdCallback getStartAdCallback) {
		this.callback = getStartAdCallback;
	}

	private void initRequest() {
		if (request == null) {
			request = new GetAppStartAdRequest(new AdRequestCallBack());
		}
	}

	private class AdRequestCallBack implements CallBack<AppStartAdBean> {

		@Override
		public void onSucceed(final AppStartAdBean appStartAdBean) {

			if (appStartAdBean!=null){
				String eventpic = appStartAdBean.getEventpic();
				if (!TextUtils.isEmpty(eventpic)) {

					// Type "1" is an image that may get an extra @3x copy; type "2" is a single
					// file named by the MD5 of its URL. Any other type downloads nothing, but the
					// bean is still saved and delivered.
					if ("1".equals(appStartAdBean.getType())) {

						// 下载启动图，全面屏时另下载一份@3x图
						downloadSplashImages(eventpic);

					} else if ("2".equals(appStartAdBean.getType())) {

						String fileName = MD5Utils.getMD5Str(eventpic);
						downloadSplashFile(eventpic, fileName);

					}

				}

				// Saved even when eventpic is empty or the type is unknown.
				FileUtil.saveBeanToFile(appStartAdBean);

				RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<Message>() {

					@Override
					public void doOnUIThread() {
						if (callback!=null){
							callback.updateInfo(appStartAdBean);
						}
					}
				});
			}
		}


		@Override
		public void error(final int errorCode) {
		}

		@Override
		public void handleErrorInfo(final String result, final String flag) {
		}

	}

	/**
	 * 下载启动图
	 */
	private void downloadSplashImages(final String url) {
		String fullScreenUrl = null;

		boolean fullScreenMobile = DensityUtil.isFullScreenMobile();
		if (fullScreenMobile) {
			try {
				// The split only confirms that a dot exists and supplies the text after the last
				// one.
				String[] strings = url.split("\\.");

				if (strings != null && strings.length > 1) {
					String lastStr = strings[strings.length - 1];

					StringBuilder extraBuilder = new StringBuilder();
					int index = url.lastIndexOf(".");
					extraBuilder.append(url.substring(0, index)).append("@3x.").append(lastStr);

					fullScreenUrl = extraBuilder.toString();

				}

			} catch (Exception e) {
				e.printStackTrace();
			}

		}


		String fileName1 = MD5Utils.getMD5Str(url);
		// The base image is always fetched; on full-screen devices the @3x variant is fetched as
		// well.
		downloadSplashFile(url, fileName1);


		if (!TextUtils.isEmpty(fullScreenUrl)) {
			String fileName2 = MD5Utils.getMD5Str(fullScreenUrl);
			downloadSplashFile(fullScreenUrl, fileName2);
		}
	}

	private void downloadSplashFile(String url, String fileName) {

		File file = new File(SaveFileUtils.getSplashPath(), fileName);
		// A zero-length leftover is deleted and fetched again. A changed URL hashes to a new file
		// name, so a new image is always downloaded.
		if (!file.exists() || file.length() <= 0) {
			file.delete();

			DownInfo downInfo = new DownInfo();
			downInfo.setDownUrl(url);
			downInfo.setFilePath(SaveFileUtils.getSplashPath());
			downInfo.setFileName(fileName);

			// All events are ignored, so nothing learns whether the download finished or failed.
			FileLoader.downFile(downInfo, new DisposableObserver<DownInfo>() {
				@Override
				public void onNext(DownInfo downInfo) {

				}

				@Override
				public void onError(Throwable e) {

				}

				@Override
				public void onComplete() {

				}
			});
		}
	}

	public interface GetStartAdCallback {
		void updateInfo(AppStartAdBean appStartAdBean);
	}

}
