package com.welleno.wawu.qupai;

import java.util.UUID;

/**
 * Settings of the short-video recorder and upload (Qupai): the encoder's options, the account
 * (app key, secret and space, to be filled with the app's own) and what an upload carries. The
 * access token is set when the upload service has authorised the app.
 */
public class Contant {

    // 视频编码参数
    public static final String DEFAULT_VIDEO_Preset = "faster";
    public static final int DEFAULT_VIDEO_RATE_CRF = 6;
    public static final int DEFAULT_VIDEO_LEVEL = 30;
    public static final String DEFAULT_VIDEO_TUNE = "zerolatency";
    public static final String DEFAULT_VIDEO_MOV_FLAGS_KEY = "movflags";
    public static final String DEFAULT_VIDEO_MOV_FLAGS_VALUE = "+faststart";

    // 账号
    public static final String appkey = "YOUR_QUPAI_APPKEY";
    public static final String appsecret = "YOUR_QUPAI_APPSECRET";
    public static final String space = "YOUR_QUPAI_SPACE";

    // 上传: 视频的地址是 domain + "/v/" + 上传返回的名字
    public static final String domain = "http://video.wawu.example";
    public static String accessToken;
    public static final String uuid = UUID.randomUUID().toString().replace("-", "");
    public static final int shareType = 0;
    public static final String tags = "wawu";
    public static final String description = "wawu";
}
