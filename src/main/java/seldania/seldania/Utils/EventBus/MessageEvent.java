/*
 * Carrier object posted on the EventBus; receivers branch on type. Note that the constructor takes
 * message first and type second.
 */
package seldania.seldania.Utils.EventBus;

/**
 * EventBus消息：type区分事件，message带内容
 */
public class MessageEvent {
    public String message;
    public String type;

    public MessageEvent(String message, String type) {
        this.message = message;
        this.type = type;
    }
}
