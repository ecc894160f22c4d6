/*
 * One chat message: the sender's id, real name and image string plus the chat text, all read-only
 * here.
 */
package seldania.seldania.life.Entity;

public class MeetingDiscussEntity {

    private int userId;
    private String realName;
    private String image;
    private String chatContent;

    public int getUserId() {
        return userId;
    }

    public String getRealName() {
        return realName;
    }

    public String getImage() {
        return image;
    }

    public String getChatContent() {
        return chatContent;
    }
}
