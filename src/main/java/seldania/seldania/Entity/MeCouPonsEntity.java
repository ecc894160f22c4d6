/*
 * Holds a page of coupons with three counters (noUserdSum, hasUserdSum, overdue) and a list of
 * coupons, each with an amount, a limit amount, a code and an end time. The counters are separate
 * ints, so nothing here ties them to the size of couponList. Everything is read-only and null or
 * zero until filled.
 */
package seldania.seldania.Entity;

import java.util.List;

public class MeCouPonsEntity {

    private EntityBean entity;

    public EntityBean getEntity() {
        return entity;
    }

    public static class EntityBean {

        private PageBean page;
        private int noUserdSum;
        private int hasUserdSum;
        private int overdue;
        private List<CouponListBean> couponList;

        public PageBean getPage() {
            return page;
        }

        public int getNoUserdSum() {
            return noUserdSum;
        }

        public int getHasUserdSum() {
            return hasUserdSum;
        }

        public int getOverdue() {
            return overdue;
        }

        public List<CouponListBean> getCouponList() {
            return couponList;
        }

        public static class PageBean {

            private int totalPageSize;

            public int getTotalPageSize() {
                return totalPageSize;
            }
        }

        public static class CouponListBean {

            /**
             * amount and limitAmount are strings, so any comparison between them needs parsing
             * first; an unset value is null.
             */
            private String amount;
            private String limitAmount;
            private String couponCode;
            private String endTime;

            public String getAmount() {
                return amount;
            }

            public String getLimitAmount() {
                return limitAmount;
            }

            public String getCouponCode() {
                return couponCode;
            }

            public String getEndTime() {
                return endTime;
            }
        }
    }
}
