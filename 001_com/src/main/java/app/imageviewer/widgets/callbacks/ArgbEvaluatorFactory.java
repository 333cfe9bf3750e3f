/*
 * Zero-argument Kotlin function object that builds a new ArgbEvaluator on each invoke, so callers
 * never share an evaluator. INSTANCE holds no state.
 */
package app.imageviewer.widgets.callbacks;

import android.animation.ArgbEvaluator;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ArgbEvaluatorFactory extends Lambda<ArgbEvaluator> implements Function0<ArgbEvaluator> {
    public static final ArgbEvaluatorFactory INSTANCE = new ArgbEvaluatorFactory();

    @Override
    public final ArgbEvaluator invoke() {
        return new ArgbEvaluator();
    }

    public ArgbEvaluatorFactory() {
        // Arity 0 matches Function0.
        super(0);
    }
}
