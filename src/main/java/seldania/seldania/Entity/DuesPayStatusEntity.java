/*
 * Describes dues payment status across departments: a success flag, a department list with levels
 * and parent ids, a myLevel value, a total page count, a money string and a page of per-user task
 * entries. Each entry links a user's real name, an amount, a task month and a taskCase code.
 * Everything is read-only; success stays false and lists null until filled from outside.
 */
package seldania.seldania.Entity;

import java.util.List;

public class DuesPayStatusEntity {

    /**
     * Stays false when unset, so a response without this value reads as a failure.
     */
    private boolean success;
    private EntityBean entity;

    public boolean isSuccess() {
        return success;
    }

    public EntityBean getEntity() {
        return entity;
    }

    public static class EntityBean {

        private List<DeapartmenListBean> deapartmenList;
        private int myLevel;
        private PageBean page;
        private List<TaskUserListBean> taskUserList;
        /**
         * Kept as text; convert it before adding or comparing amounts.
         */
        private String money;

        public List<DeapartmenListBean> getDeapartmenList() {
            return deapartmenList;
        }

        public int getMyLevel() {
            return myLevel;
        }

        public PageBean getPage() {
            return page;
        }

        public List<TaskUserListBean> getTaskUserList() {
            return taskUserList;
        }

        public String getMoney() {
            return money;
        }

        public static class PageBean {

            private int totalPageSize;

            public int getTotalPageSize() {
                return totalPageSize;
            }
        }

        /**
         * Each department names its parent through parentId, so the flat list can be rebuilt into
         * a tree by matching parentId to departmentId; nothing here checks that such a parent
         * exists in the list.
         */
        public static class DeapartmenListBean {

            private int level;
            private int parentId;
            private int departmentId;
            private String departmentName;

            public int getLevel() {
                return level;
            }

            public int getParentId() {
                return parentId;
            }

            public int getDepartmentId() {
                return departmentId;
            }

            public String getDepartmentName() {
                return departmentName;
            }
        }

        public static class TaskUserListBean {

            private UserInfoBean userInfo;
            private String money;
            private DuesTaskBean duesTask;
            private int taskCase;

            public UserInfoBean getUserInfo() {
                return userInfo;
            }

            public String getMoney() {
                return money;
            }

            public DuesTaskBean getDuesTask() {
                return duesTask;
            }

            public int getTaskCase() {
                return taskCase;
            }

            public static class UserInfoBean {

                private String realName;

                public String getRealName() {
                    return realName;
                }
            }

            public static class DuesTaskBean {

                /**
                 * month is a String, so sorting entries by it follows text order rather than
                 * calendar order unless its format keeps the two aligned.
                 */
                private String month;

                public String getMonth() {
                    return month;
                }
            }
        }
    }
}
