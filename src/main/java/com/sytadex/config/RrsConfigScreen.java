package com.sytadex.config;

// 配置界面占位类，当前无实现
public class RrsConfigScreen {
}
