package com.sytadex.utils;

/**
 * 反比例缓动曲线：把 0..1 的进度映射到 0..1。
 * 上升曲线过 (0,0)、(x,y)、(1,1)；下降曲线是同一曲线的 1 - f，过 (x,y)。
 */
public class InverseFunction {
    private final double c;
    private final boolean rising;

    /**
     * @param x      曲线经过点的进度
     * @param y      该进度对应的值
     * @param rising true 为淡入（0→1），false 为淡出（1→0）
     */
    public InverseFunction(double x, double y, boolean rising) {
        this.rising = rising;
        double target = rising ? y : 1 - y;
        // f(p) = p(1+c)/(p+c)，由 f(x) = target 解出 c；x == target 时退化为直线
        this.c = x == target ? Double.POSITIVE_INFINITY : x * (target - 1) / (x - target);
    }

    public double f(double p) {
        p = Math.max(0, Math.min(1, p));
        double v = Double.isInfinite(c) ? p : p * (1 + c) / (p + c);
        return rising ? v : 1 - v;
    }
}
