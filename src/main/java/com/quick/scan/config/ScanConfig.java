/*
 * Constants for a barcode scan screen: overlay colors, crop ratios, and size limits for the camera
 * frame. Color.argb packs alpha, red, green and blue into one int.
 */
package com.quick.scan.config;

import android.graphics.Color;

public class ScanConfig {
    //遮罩层颜色
    public static final int MASK_COLOR = Color.argb(0x60, 0x00, 0x00, 0x00);
    //图片识别正确区域的颜色
    public static final int RESULT_COLOR = Color.argb(0xB0, 0x00, 0x00, 0x00);
    // 扫描动画的颜色
    public static final int POSSIBLE_RESULT_POINTS = Color.argb(0xC0, 0xFF, 0xFF, 0x00);
    //四角框的颜色
    public static final int CORNER_COLOR = 0xFF00FF00;
    //截取出来的屏幕高度比例
    public static final float HEIGHT_RADIO = 0.4f;
    //截取出来的屏幕宽度比例
    public static final float WIDTH_RADIO = 0.6f;
    //设置截图为方形，若不设置截图为矩形
    public static final boolean isSquare = true;
    //获取Camera显示区域的最大高度
    public static final int MAX_FRAME_HEIGHT = 720;
    //获取Camera显示区域的最大宽度
    public static final int MAX_FRAME_WIDTH = 720;
    //获取Camera显示区域的最小高度
    public static final int MIN_FRAME_HEIGHT = 360;
    //获取Camera显示区域的最小宽度
    public static final int MIN_FRAME_WIDTH = 360;
    //四角框的宽度
    public static final int CORNER_WIDTH = 5;
}
