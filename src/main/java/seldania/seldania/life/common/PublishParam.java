/*
 * Serializable set of push-stream settings for the lsMediaCapture library, as public fields that
 * the no-arg constructor fills with defaults. The defaults are an audio-and-video RTMP stream,
 * SUPER quality, front camera, filter on with the clean filter, QoS on with mode 1, camera auto
 * mode on and log upload on; 16:9 scaling, watermark and graffiti are off. Being Serializable, the
 * object can be put into a Bundle or Intent extra, since its enum fields are serializable too.
 */
package seldania.seldania.life.common;

import com.netease.LSMediaCapture.lsMediaCapture;
import com.netease.vcloud.video.effect.VideoEffect;

import java.io.Serializable;

public class PublishParam implements Serializable {
    /**
     * 推流地址
     */
    public String pushUrl;

    /**
     * The constructor does not set this, so it stays null until a caller assigns it.
     */
    public String recordPath;

    /**
     * 流类型,参见lsMediaCapture.StreamType
     */
    public lsMediaCapture.StreamType streamType;

    /**
     * 推流协议，参见lsMediaCapture.FormatType
     */
    public lsMediaCapture.FormatType formatType;

    /**
     * 清晰度, 见lsMediaCapture.VideoQuality
     */
    public lsMediaCapture.VideoQuality videoQuality;


    /**
     * 是否按16:9比例编码，默认不开启
     */
    public boolean isScale_16x9;
    /**
     * 是否使用滤镜, 默认使用滤镜
     */
    public boolean useFilter;
    /**
     * 滤镜效果
     */
    public VideoEffect.FilterType filterType;
    /**
     * 是否采用前置摄像头，默认前置摄像头, true前置，false后置
     */
    public boolean frontCamera;
    /**
     * 是否加图片水印，默认不加水印
     */
    public boolean watermark;
    /**
     * Qos是否开启，默认开启
     */
    public boolean qosEnable;
    /**
     * 是否使用相机的自适应模式，默认开启
     */
    public boolean cameraauto;
    /**
     * QOS模式，默认为1
     */
    public int qosEncodeMode;

    public boolean graffitiOn;
    public boolean uploadLog;

    public PublishParam() {
        // 设置默认推流参数
        pushUrl = "";
        streamType = lsMediaCapture.StreamType.AV;
        formatType = lsMediaCapture.FormatType.RTMP;
        frontCamera = true;
        videoQuality = lsMediaCapture.VideoQuality.SUPER;
        isScale_16x9 = false;
        useFilter = true;
        qosEncodeMode = 1;
        filterType = VideoEffect.FilterType.clean;
        //是否开启水印
        watermark = false;
        //Qos是否开启
        qosEnable = true;
        //是否使用相机的自适应模式
        cameraauto = true;
        //是否允许开启涂鸦模式
        graffitiOn = false;
        //是否上传日志
        uploadLog = true;
    }
}
