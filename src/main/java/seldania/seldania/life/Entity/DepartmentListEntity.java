/*
 * Reply with a success flag, a message and a flat list of departments, each with two int ids, a
 * name and a level, read through getters only.
 */
package seldania.seldania.life.Entity;

import java.util.List;

public class DepartmentListEntity {

    private boolean success;
    private String message;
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

        private int departmentId;
        private String departmentName;
        /**
         * Ints read 0 when unset, so a missing level or parent id can't be told from a real 0.
         */
        private int level;
        private int parentId;

        public int getDepartmentId() {
            return departmentId;
        }

        public String getDepartmentName() {
            return departmentName;
        }

        public int getLevel() {
            return level;
        }

        public int getParentId() {
            return parentId;
        }
    }
}
