/*
 * Reply with a success flag, a message and a list of users. Each user has an id, a name, a picture
 * string and two int flags, signIn and online; only signIn has a setter.
 */
package seldania.seldania.life.Entity;

import java.util.List;

public class MeetingCheckImageEntity {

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

        private int userId;
        /**
         * An int, so this class sets no rule on its allowed values; unset it reads 0.
         */
        private int signIn;
        private String realName;
        private String picImg;
        private int online;

        public int getUserId() {
            return userId;
        }

        public int getSignIn() {
            return signIn;
        }

        public void setSignIn(int signIn) {
            this.signIn = signIn;
        }

        public String getRealName() {
            return realName;
        }

        public String getPicImg() {
            return picImg;
        }

        public int getOnline() {
            return online;
        }
    }
}
