/*
 * Holds a massage string, a user id and a real name, each read through a getter only.
 */
package seldania.seldania.life.Entity;

public class LiveRoomEntity {

    private String massage;
    private int userId;
    private String realName;

    public String getMassage() {
        return massage;
    }

    public int getUserId() {
        return userId;
    }

    public String getRealName() {
        return realName;
    }
}
