/*
 * Holds a login result: the user id, display name, picture, last system time, four department ids,
 * an admin value, a binding value, a profile id and avatar, plus a nested user repeating the id,
 * name, picture and time. Everything is read-only; ints default to zero and strings to null when
 * absent.
 */
package seldania.seldania.Entity;

public class LoginEntity {

    private EntityBean entity;

    public EntityBean getEntity() {
        return entity;
    }

    public static class EntityBean {

        private int userId;
        private String displayName;
        private String picImg;
        private String lastSystemTime;
        /**
         * The four department ids are plain ints, so an unset level reads 0, the same as a
         * department whose id is 0; callers cannot tell the two apart.
         */
        private int oneDepartmentId;
        private int twoDepartmentId;
        private int threeDepartmentId;
        private int fourDepartmentId;
        /**
         * isAdmin is an int and isBinding a String, so neither can be tested as a boolean
         * directly.
         */
        private int isAdmin;
        private String isBinding;
        private int userProfileId;
        private String userProfileAvatar;
        /**
         * Repeats four of the outer fields; nothing here keeps the two copies equal.
         */
        private UserBean user;

        public int getUserId() {
            return userId;
        }

        public String getDisplayName() {
            return displayName;
        }

        public String getPicImg() {
            return picImg;
        }

        public String getLastSystemTime() {
            return lastSystemTime;
        }

        public int getOneDepartmentId() {
            return oneDepartmentId;
        }

        public int getTwoDepartmentId() {
            return twoDepartmentId;
        }

        public int getThreeDepartmentId() {
            return threeDepartmentId;
        }

        public int getFourDepartmentId() {
            return fourDepartmentId;
        }

        public int getIsAdmin() {
            return isAdmin;
        }

        public String getIsBinding() {
            return isBinding;
        }

        public int getUserProfileId() {
            return userProfileId;
        }

        public String getUserProfileAvatar() {
            return userProfileAvatar;
        }

        public UserBean getUser() {
            return user;
        }

        public static class UserBean {

            private int userId;
            private String displayName;
            private String picImg;
            private String lastSystemTime;

            public int getUserId() {
                return userId;
            }

            public String getDisplayName() {
                return displayName;
            }

            public String getPicImg() {
                return picImg;
            }

            public String getLastSystemTime() {
                return lastSystemTime;
            }
        }
    }
}
