/*
 * Carrier object posted on the EventBus; both fields are public and can be changed after
 * construction.
 */
package seldania.seldania.Utils.EventBus;

/**
 * 百家云视频事件：type为"baijiayun"，string2为视频id
 */
public class BaiJiaEvent {
    public String type;
    public String string2;

    public BaiJiaEvent(String type, String string2) {
        this.type = type;
        this.string2 = string2;
    }
}
