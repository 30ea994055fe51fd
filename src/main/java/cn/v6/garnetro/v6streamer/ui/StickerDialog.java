/*
 * Lists stickers from a JSON file in a GridView, with an empty item at index 0 meaning no sticker,
 * and reports the chosen one to an ISticker as a zip file name and a directory. Each sticker's key
 * is its download URL, and its file lives under filesDir/sticker/ named by the MD5 of the key plus
 * .zip. That file merely existing counts as downloaded. Taps go to ItemClickListener, which shares
 * adapter, selectedIndex, listener and handler with the download callbacks through package access.
 * onCreate must size the window before building the grid, because the grid reads the landscape
 * flag set there.
 */
package cn.v6.garnetro.v6streamer.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.GridView;

import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.FileUtil;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.MD5Utils;
import cn.v6.garnetro.v6streamer.R;
import cn.v6.garnetro.v6streamer.StreamerConfiguration;
import cn.v6.garnetro.v6streamer.bean.StickerBean;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StickerDialog extends Dialog {
    StickerGridViewAdapter adapter;
    int selectedIndex = 0;
    ISticker listener;
    private GridView gridView;
    private List<StickerBean> stickers;
    private boolean landscape = false;
    /**
     * Created with the dialog, so it posts to the looper of the thread that constructs the dialog;
     * download results pass through it.
     */
    Handler handler = new Handler();

    public StickerDialog(Context context, ISticker listener) {
        super(context, R.style.Transparent_Sticker);
        this.listener = listener;
    }
    /**
     * Resets to the empty item and notifies the listener with empty strings, whereas a tap on item
     * 0 passes nulls.
     */
    public void clearSelectState() {
        selectPosition(0);
        if (this.listener!=null){
            this.listener.onItemSelect("","");
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_sticker);
        setupWindow();
        setupGridView();
        setupAdapter();
    }

    /**
     * Runs after setupGridView, which assigns gridView.
     */
    private void setupAdapter() {
        stickers = loadStickers();
        adapter = new StickerGridViewAdapter(getContext(), stickers);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new ItemClickListener(this));
    }

    /**
     * In landscape the grid has three columns and is 220dp wide with 16dp margins on each side,
     * which exactly fills the 252dp window set in setupWindow (16 + 220 + 16).
     */
    private void setupGridView() {
        gridView = findViewById(R.id.gv_sticker);
        if (landscape) {
            gridView.setNumColumns(3);
            gridView.setHorizontalSpacing(DensityUtil.dip2px(20));
            gridView.setVerticalSpacing(DensityUtil.dip2px(10));
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(DensityUtil.dip2px(220), ViewGroup.LayoutParams.MATCH_PARENT);
            params.leftMargin = DensityUtil.dip2px(16);
            params.rightMargin = DensityUtil.dip2px(16);
            params.topMargin = DensityUtil.dip2px(10);
            params.bottomMargin = DensityUtil.dip2px(10);
            gridView.setLayoutParams(params);
            gridView.getLayoutParams();
        }
    }

    /**
     * Landscape means width strictly greater than height, as in 1920 by 1080; a square display
     * counts as portrait. The flag is computed only here, at creation.
     */
    private void setupWindow() {
        WindowManager dm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        int width = dm.getDefaultDisplay().getWidth();
        int height = dm.getDefaultDisplay().getHeight();
        if (width > height) {
            landscape = true;
        }
        Window window = this.getWindow();
        ViewGroup.LayoutParams layoutParams = window.getAttributes();
        WindowManager.LayoutParams wlp = (WindowManager.LayoutParams) layoutParams;
        if (landscape) {
            wlp.gravity = Gravity.RIGHT;
            wlp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            wlp.width = DensityUtil.dip2px(252);
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            wlp.gravity = Gravity.BOTTOM;
            wlp.height = DensityUtil.dip2px(240);
            wlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        }

    }

    /**
     * Checks only that the file exists, not what it contains.
     */
    boolean isDownloaded(String key) {
        String path = getStickerDir() + getStickerFileName(key);
        File file = new File(path);
        LogUtils.i("StickerDialog", key + " :" + file.exists());
        return file.exists();
    }

    /**
     * Expects root.props to be an array whose entries carry a down URL string and a pic.img3x.img
     * icon. A read error or an empty file returns an empty list with no leading empty item. A
     * JSONException stops parsing but keeps the stickers read so far, and the empty item is still
     * put first, moving every sticker's position up by one.
     */
    private List<StickerBean> loadStickers() {
        List<StickerBean> stickers = new ArrayList<>();
        String json = null;
        try {
            json = FileUtil.readFile(StreamerConfiguration.getStickPath());
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(json)) {
            return stickers;
        }
        JSONArray props = null;
        try {
            JSONObject root = new JSONObject(json);
            props = root.optJSONArray("props");
            JSONObject prop;
            for (int i = 0; i < props.length(); i++) {
                prop = (JSONObject) props.get(i);
                JSONObject pic = prop.optJSONObject("pic");
                String key = prop.getString("down");
                String icon = pic.optJSONObject("img3x").optString("img");
                StickerBean bean = new StickerBean(key, icon, false);
                // Checks the disk for each entry, so files from earlier sessions show as ready.
                bean.setLoaded(isDownloaded(key));
                stickers.add(bean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        StickerBean empty = new StickerBean();
        empty.setLoaded(true);
        empty.setUrl("asset:///close.png");
        stickers.add(0, empty);
        return stickers;
    }

    /**
     * Takes the adapter's current selection as the old position and redraws both rows; with no
     * adapter yet, only selectedIndex changes.
     */
    void selectPosition(int position) {
        selectedIndex = position;
        if (adapter != null) {
            int oldPosition = adapter.getSelectItem();
            refreshItemViews(oldPosition, position);
        }
    }

    /**
     * Updates the bean first so the state holds for rows that are off screen, then redraws the row
     * directly when its position is at or after the first visible one.
     */
    final void updateItemState(int position, boolean showProgress, boolean loaded) {
        stickers.get(position).setLoaded(loaded);
        stickers.get(position).setShowProgress(showProgress);

        int visiblePosition = gridView.getFirstVisiblePosition();
        int itemIndex = position - visiblePosition;
        if (itemIndex >= 0) {
            LogUtils.i("StickerDialog", "itemIndex:" + position + " visiblePosition:" + visiblePosition);
            View v = gridView.getChildAt(itemIndex);
            adapter.updateView(v, position, showProgress, loaded);
        }
    }

    /**
     * Grid children are indexed from the first visible position: with first visible 4, position 6
     * is child 2, while position 3 gives -1 and is skipped.
     */
    private void refreshItemViews(int oldPos, int newPos) {
        int visiblePosition = gridView.getFirstVisiblePosition();
        int oldIndex = oldPos - visiblePosition;
        if (oldIndex >= 0) {
            View v = gridView.getChildAt(oldIndex);
            adapter.updateView(v, false, oldPos);
        }
        int newIndex = newPos - visiblePosition;
        if (newIndex >= 0) {
            View v = gridView.getChildAt(newIndex);
            adapter.updateView(v, true, newPos);
        }
    }

    final String getStickerDir() {
        return ContextHolder.getContext().getFilesDir().toString() + File.separator + "sticker/";
    }

    /**
     * The download target, the existence check and the failure cleanup all build their path from
     * this name, so they stay in step.
     */
    final String getStickerFileName(String key) {
        return MD5Utils.getMD5Str(key) + ".zip";
    }

}
