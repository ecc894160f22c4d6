/*
 * Reply with a success flag and an entity that is one string, not an object.
 */
package seldania.seldania.life.Entity;

public class RecordExportEntity {

    private boolean success;
    private String entity;

    public boolean isSuccess() {
        return success;
    }

    public String getEntity() {
        return entity;
    }
}
