package cn.v6.garnetro.v6library.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.TypedValue;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;

public class BitmapUtils {

    /**
     * Pictures read from local files are scaled down to about this size on their longer side.
     */
    private static final int LOCAL_MAX_SIDE = 720;

    /**
     * Share thumbnails (WeChat takes at most 32 KB) are at most this size on their longer side.
     */
    private static final int THUMB_MAX_SIDE = 120;

    public static Bitmap getSmallBitmapFromLocalPath(String path) {
        return getSmallBitmapFromLocalPath(path, Bitmap.Config.RGB_565);
    }

    /**
     * The picture at path, decoded at a power-of-two scale that keeps it near 720 px; null when it
     * cannot be decoded.
     */
    public static Bitmap getSmallBitmapFromLocalPath(String path, Bitmap.Config config) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= LOCAL_MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        options.inPreferredConfig = config;
        return BitmapFactory.decodeFile(path, options);
    }

    public static Bitmap resizeBitmap(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * A thumbnail of the bitmap, at most 120 px on its longer side.
     */
    public static Bitmap getCompressBitmap(Bitmap bitmap) {
        int side = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (side <= THUMB_MAX_SIDE) {
            return bitmap;
        }
        float scale = (float) THUMB_MAX_SIDE / side;
        return resizeBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)), Math.max(1, Math.round(bitmap.getHeight() * scale)));
    }

    public static byte[] Bitmap2Bytes(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /**
     * The bitmap cut to the circle inscribed in it.
     */
    public static Bitmap getSmallCircleBitmap(Bitmap bitmap) {
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap out = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(out).drawCircle(size / 2f, size / 2f, size / 2f, paint);
        return out;
    }

    /**
     * The fans group badge of the chat: the group's name in white on a rounded label.
     */
    public static Bitmap drawFansGroupNameToBitmap(String name) {
        Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(DensityUtil.sp2px(10));
        int padding = DensityUtil.dip2px(4);
        int width = (int) textPaint.measureText(name) + padding * 2;
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        int height = (int) (metrics.bottom - metrics.top) + padding;
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint background = new Paint(Paint.ANTI_ALIAS_FLAG);
        background.setColor(0xFFFF6A8B);
        canvas.drawRoundRect(new RectF(0, 0, width, height), height / 2f, height / 2f, background);
        canvas.drawText(name, padding, padding / 2f - metrics.top, textPaint);
        return bitmap;
    }

    /**
     * A fans card, shown as text: the card's name and its level. The family's card art
     * (StringFormatUtil.getBgUrlOfFansCard of familyId) is not drawn.
     */
    public static void setFansCradView(TextView view, String name, String rank, String familyId) {
        view.setText(name + " " + rank);
    }

    /**
     * Like the four-argument form, with the anchor's alias before the card and the text size in
     * px.
     */
    public static void setFansCradView(TextView view, String name, String rank, String familyId, String alias, int textSize) {
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        view.setText(alias + " " + name + " " + rank);
    }
}
