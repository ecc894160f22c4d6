/*
 * Holds a list of departments, each with an image, a name and an id; the list itself is the entity
 * rather than being wrapped in an object. It stays null until filled from outside.
 */
package seldania.seldania.Entity;

import java.util.List;

public class LevelPartyEntity {

    private List<EntityBean> entity;

    public List<EntityBean> getEntity() {
        return entity;
    }

    public static class EntityBean {

        private String image;
        private String departmentName;
        private int departmentId;

        public String getImage() {
            return image;
        }

        public String getDepartmentName() {
            return departmentName;
        }

        public int getDepartmentId() {
            return departmentId;
        }
    }
}
