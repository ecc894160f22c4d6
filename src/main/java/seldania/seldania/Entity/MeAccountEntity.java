/*
 * Holds a page of account transactions: each entry has a description, a formatted creation time
 * and an amount, alongside the total page count and the current balance. Amounts are doubles while
 * the balance is a String, so summing entries and comparing them with the balance needs parsing
 * and rounding care. All fields are read-only.
 */
package seldania.seldania.Entity;

import java.util.List;

public class MeAccountEntity {

    private EntityBean entity;

    public EntityBean getEntity() {
        return entity;
    }

    public static class EntityBean {

        private List<AccListBean> accList;
        private PageBean page;
        private UserAccountBean userAccount;

        public List<AccListBean> getAccList() {
            return accList;
        }

        public PageBean getPage() {
            return page;
        }

        public UserAccountBean getUserAccount() {
            return userAccount;
        }

        public static class AccListBean {

            private String description;
            private String formateCreateTime;
            /**
             * A double, so sums can drift: adding 0.1 and 0.2 yields 0.30000000000000004, so round
             * before showing money.
             */
            private double trxAmount;

            public String getDescription() {
                return description;
            }

            public String getFormateCreateTime() {
                return formateCreateTime;
            }

            public double getTrxAmount() {
                return trxAmount;
            }
        }

        public static class PageBean {

            private int totalPageSize;

            public int getTotalPageSize() {
                return totalPageSize;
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
