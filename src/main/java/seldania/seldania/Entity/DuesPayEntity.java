/*
 * Holds one page of dues tasks: entity carries the total page count and a list of task entries,
 * and each entry points at its dues task with a name, an end time and an overdue flag. Every value
 * is read-only except check, the one flag callers can set on an entry, so a list can keep per-row
 * selection state in the same objects. Object fields and lists stay null, numbers zero and flags
 * false until filled from outside.
 */
package seldania.seldania.Entity;

import java.util.List;

public class DuesPayEntity {

    private EntityBean entity;

    public EntityBean getEntity() {
        return entity;
    }

    public static class EntityBean {

        private PageBean page;
        private List<TaskUserListBean> taskUserList;

        public PageBean getPage() {
            return page;
        }

        public List<TaskUserListBean> getTaskUserList() {
            return taskUserList;
        }

        public static class PageBean {

            private int totalPageSize;

            public int getTotalPageSize() {
                return totalPageSize;
            }
        }

        public static class TaskUserListBean {

            private int taskUserId;
            private DuesTaskBean duesTask;
            /**
             * The amount is kept as a String, so it must be parsed before any arithmetic.
             */
            private String money;
            private int taskCase;
            private String createTime;
            /**
             * Defaults to false, so a freshly filled list starts with no entry checked.
             */
            private boolean check;

            public int getTaskUserId() {
                return taskUserId;
            }

            public DuesTaskBean getDuesTask() {
                return duesTask;
            }

            public String getMoney() {
                return money;
            }

            public int getTaskCase() {
                return taskCase;
            }

            public String getCreateTime() {
                return createTime;
            }

            public boolean isCheck() {
                return check;
            }

            public void setCheck(boolean check) {
                this.check = check;
            }

            public static class DuesTaskBean {

                private String taskName;
                private String endTime;
                private boolean pastDue;

                public String getTaskName() {
                    return taskName;
                }

                public String getEndTime() {
                    return endTime;
                }

                public boolean isPastDue() {
                    return pastDue;
                }
            }
        }
    }
}
