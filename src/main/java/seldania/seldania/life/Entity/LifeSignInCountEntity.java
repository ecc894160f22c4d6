/*
 * Reply with a success flag, a message and one entity holding two int counts, countNum and
 * signNum.
 */
package seldania.seldania.life.Entity;

public class LifeSignInCountEntity {

    private boolean success;
    private String message;
    private EntityBean entity;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public EntityBean getEntity() {
        return entity;
    }

    public static class EntityBean {

        /**
         * Both read 0 when left unset.
         */
        private int countNum;
        private int signNum;

        public int getCountNum() {
            return countNum;
        }

        public int getSignNum() {
            return signNum;
        }
    }
}
