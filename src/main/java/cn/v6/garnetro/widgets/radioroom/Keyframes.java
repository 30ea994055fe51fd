/*
 * Holds position and tangent samples for a path and hands them out by fraction or by index through
 * a single reused PosTan. The constructor measures the path's length and rejects a null or empty
 * path with NullPointerException.
 */
package cn.v6.garnetro.widgets.radioroom;

import android.graphics.Path;
import android.graphics.PathMeasure;

import androidx.annotation.FloatRange;

import cn.v6.garnetro.bean.PosTan;

import java.util.List;

public class Keyframes {
    private float[] xs;
    private float[] ys;
    private float[] tans;
    private float pathLength;
    private int pointCount;
    private PosTan reusablePosTan;
    private float maxX;
    private float maxY;
    private List<PosTan> posTans;

    public Keyframes(Path path) {
        measurePath(path);
        this.reusablePosTan = new PosTan();
    }

    private void measurePath(Path path) {
        if (path == null || path.isEmpty()) {
            throw new NullPointerException("path is empty!");
        }
        PathMeasure pm = new PathMeasure(path, false);
        this.pathLength = pm.getLength();
    }

    public int getMaxX() {
        return (int) maxX;
    }

    public int getMaxY() {
        return (int) maxY;
    }

    public int getPathLength() {
        return (int) pathLength;
    }

    public List<PosTan> getPosTans() {
        return posTans;
    }

    /**
     * Maps a fraction in [0, 1) to an index by truncation, e.g. 0.25 with 100 points gives index
     * 25; 1 and negatives return null. The returned object is shared and overwritten by the next
     * call, so callers must copy values they keep.
     */
    public PosTan getValue(@FloatRange(from = 0f, to = 1f) float offsetPercentage) {
        if (offsetPercentage >= 1 || offsetPercentage < 0) {
            return null;
        }
        int index = (int) (pointCount * offsetPercentage);
        reusablePosTan.set(xs[index], ys[index], tans[index]);
        return reusablePosTan;
    }

    /**
     * Drops the arrays and the reused PosTan; neither getValue form may be called afterwards.
     */
    public void release() {
        xs = null;
        ys = null;
        tans = null;
        reusablePosTan = null;
    }

    public void setPosTans(List<PosTan> posTans) {
        this.posTans = posTans;
    }

    public PosTan getValue(int position) {
        reusablePosTan.set(xs[position], ys[position], tans[position]);
        return reusablePosTan;
    }
}
