/*
 * Holds one message as four read-only strings, ava, content, nick and time, each null until filled
 * from outside.
 */
package seldania.seldania.Entity;

public class LiveMessageEntity {

    private String ava;
    private String content;
    private String nick;
    private String time;

    public String getAva() {
        return ava;
    }

    public String getContent() {
        return content;
    }

    public String getNick() {
        return nick;
    }

    public String getTime() {
        return time;
    }
}
