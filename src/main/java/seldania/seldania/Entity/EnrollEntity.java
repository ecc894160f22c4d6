/*
 * Holds one page of enrollment results: a success flag, a message, the total page count and a list
 * of enrolled people with user name, real name and a signIn code. Fields are read-only; lists and
 * strings stay null and numbers zero until filled from outside.
 */
package seldania.seldania.Entity;

import java.util.List;

public class EnrollEntity {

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

        private PageBean page;
        private List<EnrollPageInfoBean> enrollPageInfo;

        public PageBean getPage() {
            return page;
        }

        public List<EnrollPageInfoBean> getEnrollPageInfo() {
            return enrollPageInfo;
        }

        public static class PageBean {

            private int totalPageSize;

            public int getTotalPageSize() {
                return totalPageSize;
            }
        }

        public static class EnrollPageInfoBean {

            private String userName;
            private String realName;
            /**
             * signIn is a plain int whose values this class does not interpret; callers decide how
             * to read it.
             */
            private int signIn;

            public String getUserName() {
                return userName;
            }

            public String getRealName() {
                return realName;
            }

            public int getSignIn() {
                return signIn;
            }
        }
    }
}
