/*
 * Defines the AI modes written to the AI_STATE memory, plus a mutable mode field that starts at
 * NONE.
 */
package com.sytadex.overworld.registry.entitis.ai.brains;

public class BrainsState {
    public enum BrainTree{
        NONE,MOVE,TARGET,ATTACK,JUMP;
    }
    public BrainTree AITree = BrainTree.NONE;

}
