package com.garlavo;

import android.content.Context;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieResult;
import com.airbnb.lottie.LottieTask;

/**
 * Loads a lottie composition (json or zip) from a url; Lottie caches it by the url.
 */
public class NetworkFetcher {

    public static LottieTask<LottieComposition> fetch(Context context, String url) {
        return LottieCompositionFactory.fromUrl(context, url);
    }

    public static LottieResult<LottieComposition> fetchSync(Context context, String url) {
        return LottieCompositionFactory.fromUrlSync(context, url);
    }
}
