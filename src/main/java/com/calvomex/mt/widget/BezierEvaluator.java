/*
 * Computes points on a cubic Bézier curve for an Android TypeEvaluator. The two control points are
 * fixed at construction, and the animator supplies the start point, end point and fraction on each
 * call.
 */
package com.calvomex.mt.widget;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

/**
 * 贝塞尔轨迹估值器 Bezier trajectory evaluator
 */
public class BezierEvaluator implements TypeEvaluator<PointF> {
    private PointF pointF1; // 控制点
    private PointF pointF2; // 控制点

    public BezierEvaluator(PointF pointF1, PointF pointF2) {
        this.pointF1 = pointF1;
        this.pointF2 = pointF2;
    }

    @Override
    public PointF evaluate(float t, PointF startPointF, PointF endPointF) {
        float f = 1 - t;
        PointF pointF = new PointF();
        // The four factors are the cubic Bernstein weights. At t=0.5 they are 1/8, 3/8, 3/8 and
        // 1/8, and they always sum to 1. At t=0 the result is the start point and at t=1 it is the
        // end point.
        pointF.x = startPointF.x * (f * f * f) + pointF1.x * 3 * t * (f * f) + pointF2.x * 3 * t * t * f + endPointF.x * (t * t * t);
        pointF.y = startPointF.y * (f * f * f) + pointF1.y * 3 * t * (f * f) + pointF2.y * 3 * t * t * f + endPointF.y * (t * t * t);
        return pointF;
    }
}
