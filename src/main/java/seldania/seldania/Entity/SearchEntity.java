/*
 * Holds a search response as a list of EntityBean entries, each carrying only a courseName string;
 * entity may be null.
 */
package seldania.seldania.Entity;

import java.util.List;

public class SearchEntity {

    private List<EntityBean> entity;

    public List<EntityBean> getEntity() {
        return entity;
    }

    public static class EntityBean {

        private String courseName;

        public String getCourseName() {
            return courseName;
        }
    }
}
