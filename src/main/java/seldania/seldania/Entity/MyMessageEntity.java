/*
 * Wraps a list of EntityBean items that have no fields, so only the list's presence and size carry
 * data.
 */
package seldania.seldania.Entity;

import java.util.List;

public class MyMessageEntity {

    private List<EntityBean> entity;

    public List<EntityBean> getEntity() {
        return entity;
    }

    public static class EntityBean {
    }
}
