/*
 * Holds one string, appKey, under entity; both read null when unset.
 */
package seldania.seldania.Entity;

public class ShareEntity {

    private EntityBean entity;

    public EntityBean getEntity() {
        return entity;
    }

    public static class EntityBean {

        private String appKey;

        public String getAppKey() {
            return appKey;
        }
    }
}
