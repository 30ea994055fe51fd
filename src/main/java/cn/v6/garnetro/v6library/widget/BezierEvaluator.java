/*
 * Gives an animator the point at fraction time along a cubic Bezier curve from the start value to
 * the end value, bent by two fixed control points.
 */
package cn.v6.garnetro.v6library.widget;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

public class BezierEvaluator implements TypeEvaluator<PointF> {
	//中间转折点1
	private PointF controlPoint1;
	//中间转折点2
	private PointF controlPoint2;
	/**
	 * Every call reuses and returns this one PointF, so a caller that keeps a value must copy it.
	 */
	private PointF result;

	public BezierEvaluator(PointF controlPoint1, PointF controlPoint2) {
		this.controlPoint1 = controlPoint1;
		this.controlPoint2 = controlPoint2;
		result = new PointF();
	}

	@Override
	public PointF evaluate(float time, PointF startValue, PointF endValue) {
		// At time 0.5 the four weights are 0.125, 0.375, 0.375 and 0.125; at 0 and 1 the curve
		// sits on the start and end.
		result.x =
				(float) (
						startValue.x * Math.pow(1 - time, 3) +
								3 * controlPoint1.x * time * Math.pow(1 - time, 2) +
								3 * controlPoint2.x * Math.pow(time, 2) * (1 - time) +
								endValue.x * Math.pow(time, 3)
				);
		result.y =
				(float) (
						startValue.y * Math.pow(1 - time, 3) +
								3 * controlPoint1.y * time * Math.pow(1 - time, 2) +
								3 * controlPoint2.y * Math.pow(time, 2) * (1 - time) +
								endValue.y * Math.pow(time, 3)
				);
		return result;
	}
}
