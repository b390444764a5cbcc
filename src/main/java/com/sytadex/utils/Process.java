package com.sytadex.utils;

import java.util.function.DoubleConsumer;

/**
 * 三段式过程：淡入、保持、淡出
 */
public class Process {

    /**
     * @param t               当前时间
     * @param fadeInLength    淡入持续时间，0..fadeInLength 内调用 fadeIn(进度)
     * @param fadeOutStart    淡出开始时间，之前调用 middle
     * @param fadeOutDuration 淡出持续时间，之后调用 fadeOut(进度)，进度最多为 1
     */
    public static void run(float t, float fadeInLength, float fadeOutStart, float fadeOutDuration,
                         DoubleConsumer fadeIn, Runnable middle, DoubleConsumer fadeOut) {
        if (t < fadeInLength) {
            fadeIn.accept(t / fadeInLength);
        } else if (t < fadeOutStart) {
            middle.run();
        } else {
            fadeOut.accept(Math.min(1.0, (t - fadeOutStart) / fadeOutDuration));
        }
    }
}
