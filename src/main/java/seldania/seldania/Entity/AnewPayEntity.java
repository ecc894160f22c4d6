/*
 * Holds a payment or order response: one entity with the order totals, the ordered courses with
 * their teachers, a member sale id, the account balance and the coupon amounts. No constructor or
 * setter here writes a field, so each keeps its Java default (null, 0 or 0.0) unless something
 * writes fields directly.
 */
package seldania.seldania.Entity;

import java.io.Serializable;
import java.util.List;

public class AnewPayEntity {

    private EntityBean entity;

    public EntityBean getEntity() {
        return entity;
    }

    /**
     * Implements Serializable, as does every class nested in it, while AnewPayEntity itself does
     * not, so only this bean can go through Java serialization; the list fields serialize only if
     * the list objects assigned to them do.
     */
    public static class EntityBean implements Serializable {

        private TrxorderBean trxorder;
        private List<OrderListBean> orderList;
        private MemberSaleBean memberSale;
        private UserAccountBean userAccount;
        private List<CouponCodeListBean> couponCodeList;

        public TrxorderBean getTrxorder() {
            return trxorder;
        }

        public List<OrderListBean> getOrderList() {
            return orderList;
        }

        public MemberSaleBean getMemberSale() {
            return memberSale;
        }

        public UserAccountBean getUserAccount() {
            return userAccount;
        }

        public List<CouponCodeListBean> getCouponCodeList() {
            return couponCodeList;
        }

        public static class TrxorderBean implements Serializable {

            /**
             * Money comes in two forms here: orderAmount is a double while sumMoney is a String,
             * so code that compares or adds them must convert one first.
             */
            private double orderAmount;
            private String sumMoney;
            private String orderNo;
            /**
             * An int, so it reads 0, not null, when never set.
             */
            private int couponCodeId;
            private int orderId;

            public double getOrderAmount() {
                return orderAmount;
            }

            public String getSumMoney() {
                return sumMoney;
            }

            public String getOrderNo() {
                return orderNo;
            }

            public int getCouponCodeId() {
                return couponCodeId;
            }

            public int getOrderId() {
                return orderId;
            }
        }

        public static class OrderListBean implements Serializable {

            private int courseId;
            private List<TeacherListBean> teacherList;
            private String courseLogo;
            private String courseName;
            /**
             * Held as a String here, unlike the double currentPrice of the course classes in
             * CourseEntity and CoursePlayEntity.
             */
            private String currentPrice;

            public int getCourseId() {
                return courseId;
            }

            public List<TeacherListBean> getTeacherList() {
                return teacherList;
            }

            public String getCourseLogo() {
                return courseLogo;
            }

            public String getCourseName() {
                return courseName;
            }

            public String getCurrentPrice() {
                return currentPrice;
            }

            public static class TeacherListBean implements Serializable {

                private String name;

                public String getName() {
                    return name;
                }
            }
        }

        public static class MemberSaleBean implements Serializable {

            private int id;

            public int getId() {
                return id;
            }
        }

        public static class UserAccountBean implements Serializable {

            /**
             * Balance and coupon amount are Strings, so any arithmetic on them needs parsing
             * first.
             */
            private String balance;

            public String getBalance() {
                return balance;
            }
        }

        public static class CouponCodeListBean implements Serializable {

            private String amount;

            public String getAmount() {
                return amount;
            }
        }
    }
}
