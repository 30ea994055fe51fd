// Stand-in for ijkplayer's example app (tv.danmaku.ijk.media.example.widget.media): the view video is drawn into.
package tv.danmaku.ijk.media.example.widget.media;

import android.view.Surface;
import android.view.View;

public interface IRenderView {
    View getView();

    interface ISurfaceHolder {
        IRenderView getRenderView();

        Surface openSurface();
    }
}
