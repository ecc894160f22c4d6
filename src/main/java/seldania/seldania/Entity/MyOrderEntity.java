/*
 * Holds a paged order-list response: entity leads to an EntityBean with an orderList and a
 * PageBean. Each OrderListBean lists its items as TrxorderDetailListBean entries with a course id,
 * name, logo and price. Fields have getters only, so unset values read null or 0.
 */
package seldania.seldania.Entity;

import java.util.List;

public class MyOrderEntity {

    private EntityBean entity;

    public EntityBean getEntity() {
        return entity;
    }

    public static class EntityBean {

        private List<OrderListBean> orderList;
        private PageBean page;

        public List<OrderListBean> getOrderList() {
            return orderList;
        }

        public PageBean getPage() {
            return page;
        }

        public static class PageBean {

            private int totalResultSize;
            private int totalPageSize;

            public int getTotalResultSize() {
                return totalResultSize;
            }

            public int getTotalPageSize() {
                return totalPageSize;
            }
        }

        public static class OrderListBean {

            private String createTime;
            /**
             * Two identifiers are kept: orderNo as a String, and orderId as an int that reads 0
             * when unset.
             */
            private String orderNo;
            /**
             * states and orderType are raw Strings; no allowed values are checked here.
             */
            private String states;
            private int orderId;
            private String orderType;
            /**
             * The courses of an order are reached only through this list, which may be null or
             * empty.
             */
            private List<TrxorderDetailListBean> trxorderDetailList;

            public String getCreateTime() {
                return createTime;
            }

            public String getOrderNo() {
                return orderNo;
            }

            public String getStates() {
                return states;
            }

            public int getOrderId() {
                return orderId;
            }

            public String getOrderType() {
                return orderType;
            }

            public List<TrxorderDetailListBean> getTrxorderDetailList() {
                return trxorderDetailList;
            }

            public static class TrxorderDetailListBean {

                private int courseId;
                private String courseName;
                private String logo;
                /**
                 * currentPrice is a String, so totals across items need parsing first.
                 */
                private String currentPrice;

                public int getCourseId() {
                    return courseId;
                }

                public String getCourseName() {
                    return courseName;
                }

                public String getLogo() {
                    return logo;
                }

                public String getCurrentPrice() {
                    return currentPrice;
                }
            }
        }
    }
}
