/*
 * Maps an integer input range linearly onto an integer output range, and can group inputs in steps
 * so every input inside one step maps to the same output. Inputs at or below fromValue clamp to
 * startValue, and inputs at or above toValue clamp to endValue. Between those limits, evaluate
 * scales the stepped position by valueRange and rounds away from startValue. The reset methods
 * recompute the cached ranges, and skewingValue shifts both output ends by a given offset.
 */
package cn.v6.giftanim.giftutils;

/**
 * <p>描述：
 *
 * 一个可以简化属性动画关键帧的类(支持步距定义)
 *
 * 设计思想 - 重新抽象为：输入范围-[fromValue - toValue],输出范围-[startValue - endValue]
 *           数据处理流程：输入值(input) -> 输入范围中的百分比(outRangePercent)
 *                       -> 处理输出百分比-根据取值即输出范围(valueRange)计算，处理成属性赋值模拟帧数据即时(safeScaleValue)
 *                       -> 加载基础值(baseValue) -> 输出帧数据即时(baseValue + safeScaleValue)
 *
 * 步距用法：eg实际值：100-160  希望按偶数在评估(原动画属性-animation.addUpdateListener)中只生成到偶数范围内
 *              AnimIntEvaluator intEvaluator = new AnimIntEvaluator(100, 160, 0, 10, 2);
 *              animation.addUpdateListener(() -> {
 *                  Integer intValue = animation.getAnimatedValue();
 *                  //gapDistance做与步距余数的抵消-accurateValue
 *                  int gapDistance = intValue % intEvaluator.stepSize;
 *                  intEvaluator.skewingValue(gapDistance)
 *
 *                  //这个精准值既可以数据方式提供给PropertyValuesHolder，也可以通过fraction获取值像下面
 *                  int accurateValue = intEvaluator.evaluate(intValue);
 *              });
 *
 *              解析：步距，就是属性动画的原输入属性作间隔缩进计算，例如只需要160和102或140等，均属于102、160之间偶数范围属性值，那么步距就是2
 *                   这样计算是为省去其它多余帧数据，也方便设计动画。
 *
 *                   步距一般取值并不多，这里不考虑2的倍数以外的
 */
public class AnimIntEvaluator{

    //属性值起点
    private int startValue;

    //属性值最大变化范围(即取值范围)
    private int valueRange;

    //属性值终点
    private int endValue;

    //百分比对应输入值的中起点
    private int fromValue;

    //输入值百分比换算范围
    private int inputRange;

    //输入值终点
    private int toValue;

    /**
     * 步距(默认单步 - 1)
     * 即比原动画属性间隔缩进计算多步
     */
    private int stepSize = 1;

    /**
     * Builds a constant evaluator: fromValue and toValue are both Integer.MAX_VALUE, so every int
     * input is at or below fromValue and evaluate always returns anint.
     */
    public AnimIntEvaluator(int anint) {
        resetEvaluator(Integer.MAX_VALUE, Integer.MAX_VALUE, anint, anint);
    }

    public int evaluate(int input) {
        if (input <= fromValue) {
            return startValue;
        } else if (input >= toValue) {
            return endValue;
        } else {
            // Integer division by stepSize groups the inputs first. Example (100, 160, 0, 10, 2):
            // inputRange is 30; input 130 gives 30/2 = 15 and 15/30 = 0.5, and input 131 also
            // gives 15, so both map to the same output.
            float outRangePercent = (float) ((input - fromValue) / stepSize) / inputRange;
            // Ceil for rising ranges and floor for falling ones both round away from startValue:
            // 0.5*10 = 5 gives 5, 0.55*10 = 5.5 gives 6, and with valueRange -10 the value -5.5
            // gives -6.
            int safeScaleValue = (int) (valueRange < 0 ? Math.floor(outRangePercent * valueRange) : Math.ceil(outRangePercent * valueRange));
            return (int) (startValue + safeScaleValue);
        }
    }

    /**
     * Leaves stepSize as it is and uses the full input span as inputRange, without dividing by
     * stepSize as the five-argument form does.
     */
    public void resetEvaluator(int fromValue, int toValue, int startValue, int endValue) {
        this.fromValue = fromValue;
        this.toValue = toValue;
        this.startValue = startValue;
        this.endValue = endValue;
        this.inputRange = this.toValue - this.fromValue;
        this.valueRange = this.endValue - this.startValue;
    }

    /**
     * 偏斜度处理属性值-由于步距累加将会导致实际目标属性值偏大或者偏小
     *
     * @param gapDistance 与步距的余数差值(即偏移量)
     */
    public void skewingValue(int gapDistance) {
        // Shifts both output ends by the same offset, so repeated calls accumulate; valueRange is
        // unchanged.
        this.startValue += gapDistance;
        this.endValue += gapDistance;
    }


    public AnimIntEvaluator(int fromValue, int toValue, int startValue, int endValue) {
        resetEvaluator(fromValue, toValue, startValue, endValue);
    }

    public AnimIntEvaluator(int fromValue, int toValue, int startValue, int endValue, int stepSize) {
        resetEvaluator(fromValue, toValue, startValue, endValue, stepSize);
    }

    public void resetEvaluator(int fromValue, int toValue, int startValue, int endValue, int stepSize) {
        this.fromValue = fromValue;
        this.toValue = toValue;
        this.startValue = startValue;
        this.endValue = endValue;
        // Values of 1 or less are ignored, which keeps the previous stepSize (1 by default).
        if (stepSize > 1) {
            this.stepSize = stepSize;
        }
        //获取步距单位百分比【即步距所占步百分比】
        this.inputRange = (this.toValue - this.fromValue) / this.stepSize;
        this.valueRange = this.endValue - this.startValue;
    }
}
