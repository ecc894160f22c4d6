/*
 * Holds a dues payment summary: a total money string plus a list of entries, each pairing its own
 * money string with the name of its dues task. Every field is read-only and null until set from
 * outside.
 */
package seldania.seldania.Entity;

import java.util.List;

public class DuesPayInfoEntity {

    private EntityBean entity;

    public EntityBean getEntity() {
        return entity;
    }

    public static class EntityBean {

        /**
         * The total is text like the per-entry amounts, and nothing here checks that it equals
         * their sum.
         */
        private String money;
        private List<PayInfoListBean> payInfoList;

        public String getMoney() {
            return money;
        }

        public List<PayInfoListBean> getPayInfoList() {
            return payInfoList;
        }

        public static class PayInfoListBean {

            private DuesTaskBean duesTask;
            private String money;

            public DuesTaskBean getDuesTask() {
                return duesTask;
            }

            public String getMoney() {
                return money;
            }

            public static class DuesTaskBean {

                private String taskName;

                public String getTaskName() {
                    return taskName;
                }
            }
        }
    }
}
