package com.sytadex.utils;

/**
 * 命中类型，随 GorePacket 发往客户端
 */
public enum HitType {
    MELEE
}
