/*
 * Wraps one invite record (title, content, logo, link) under an entity field. No setters or
 * constructors exist, so each getter returns null unless the private fields are filled from
 * outside, for example by reflection.
 */
package seldania.seldania.Entity;

public class DistributionEntity {

    private EntityBean entity;

    public EntityBean getEntity() {
        return entity;
    }

    public static class EntityBean {

        private String inviteTitle;
        private String inviteContent;
        private String inviteLogo;
        private String inviteUrl;

        public String getInviteTitle() {
            return inviteTitle;
        }

        public String getInviteContent() {
            return inviteContent;
        }

        public String getInviteLogo() {
            return inviteLogo;
        }

        public String getInviteUrl() {
            return inviteUrl;
        }
    }
}
