/*
 * Reads only the success flag of a response; it is false when unset.
 */
package seldania.seldania.Entity.bean;

public class Entity1 {

    private boolean success;

    public boolean isSuccess() {
        return success;
    }
}
