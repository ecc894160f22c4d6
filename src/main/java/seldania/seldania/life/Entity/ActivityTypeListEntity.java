/*
 * Reply with a success flag, a message and a list of subjects, each an int id and a name; fields
 * are only read here, never set.
 */
package seldania.seldania.life.Entity;

import java.util.List;

public class ActivityTypeListEntity {

    private boolean success;
    private String message;
    /**
     * Null until filled.
     */
    private List<EntityBean> entity;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public List<EntityBean> getEntity() {
        return entity;
    }

    public static class EntityBean {

        private int subjectId;
        private String subjectName;

        public int getSubjectId() {
            return subjectId;
        }

        public String getSubjectName() {
            return subjectName;
        }
    }
}
