package org.alsator.android.autolayout.config;

/**
 * 如果你想设置横屏，请继承此接口
 */
public interface UseLandscape
{
}
