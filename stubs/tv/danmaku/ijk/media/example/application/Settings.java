// Stand-in for the settings of ijkplayer's example app (tv.danmaku.ijk.media.example.application): read from the
// app's default preferences.
package tv.danmaku.ijk.media.example.application;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class Settings {
    private final SharedPreferences mSharedPreferences;

    public Settings(Context context) {
        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    /** Whether local files are read through a FileMediaDataSource. */
    public boolean getUsingMediaDataSource() {
        return mSharedPreferences.getBoolean("pref.using_media_data_source", false);
    }
}
