/*
 * Holds a user's profile page data: the user record and an account whose balance is a string. The
 * user record carries identity, contact and job fields, a year, a flag, dues text and the names of
 * three department levels. The user record and its department names implement Serializable, so
 * they can go through Java serialization; the outer classes and the account do not. Mobile is the
 * only writable field, so a profile edit can update the number in place.
 */
package seldania.seldania.Entity;

import java.io.Serializable;

public class LoginPageEntity {

    private EntityBean entity;

    public EntityBean getEntity() {
        return entity;
    }

    public static class EntityBean {

        private UserBean user;
        private UserAccountBean userAccount;

        public UserBean getUser() {
            return user;
        }

        public UserAccountBean getUserAccount() {
            return userAccount;
        }

        /**
         * No serialVersionUID is declared, so the JVM derives one from the class shape; adding or
         * removing a field changes it and copies serialized before fail to read back. departNames
         * must stay Serializable too, or serializing a user throws NotSerializableException.
         */
        public static class UserBean implements Serializable {

            private int isAdmin;
            private String joinDate;
            private int year;
            private String realName;
            private boolean flag;
            private String picImg;
            private String userName;
            private String jobNum;
            /**
             * idCardNo and mobile are strings, so leading zeros survive that a numeric type would
             * drop.
             */
            private String idCardNo;
            private String mobile;
            private DepartNamesBean departNames;
            private String email;
            private String duty;
            private String dues;

            public int getIsAdmin() {
                return isAdmin;
            }

            public String getJoinDate() {
                return joinDate;
            }

            public int getYear() {
                return year;
            }

            public String getRealName() {
                return realName;
            }

            public boolean isFlag() {
                return flag;
            }

            public String getPicImg() {
                return picImg;
            }

            public String getUserName() {
                return userName;
            }

            public String getJobNum() {
                return jobNum;
            }

            public String getIdCardNo() {
                return idCardNo;
            }

            public String getMobile() {
                return mobile;
            }

            /**
             * Replaces the number on this object only; nothing in this class stores it anywhere
             * else.
             */
            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public DepartNamesBean getDepartNames() {
                return departNames;
            }

            public String getEmail() {
                return email;
            }

            public String getDuty() {
                return duty;
            }

            public String getDues() {
                return dues;
            }

            /**
             * Holds names for levels two, three and four only; there is no first-level name here.
             */
            public static class DepartNamesBean implements Serializable {

                private String twoName;
                private String threeName;
                private String fourName;

                public String getTwoName() {
                    return twoName;
                }

                public String getThreeName() {
                    return threeName;
                }

                public String getFourName() {
                    return fourName;
                }
            }
        }

        public static class UserAccountBean {

            private String balance;

            public String getBalance() {
                return balance;
            }
        }
    }
}
