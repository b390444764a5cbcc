/*
 * Callback contract with one method that takes a stage identifier string.
 */
package com.sytadex.network.c2s;

// 关键帧处理接口
public interface IKeyframeHandler {
    void onKeyframeTrigger(String stageId);
}
