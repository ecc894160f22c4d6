/*
 * Bare reply of a success flag and a message, both only read here.
 */
package seldania.seldania.life.Entity;

public class LifeReleaseEntity {

    private boolean success;
    private String message;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
