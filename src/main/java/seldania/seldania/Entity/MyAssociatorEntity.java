/*
 * Holds a membership response in one EntityBean: a list of MemberRecordDTOsBean purchase records,
 * a MemberSaleBean offer, an authTime string and a UserAccountBean balance. PageBean sits beside
 * memberRecordDTOs, the only list here. There are no setters, so values come in only through
 * direct field access; unset objects read null and unset ints or doubles read 0.
 */
package seldania.seldania.Entity;

import java.util.List;

public class MyAssociatorEntity {

    private EntityBean entity;

    public EntityBean getEntity() {
        return entity;
    }

    public static class EntityBean {

        private PageBean page;
        private List<MemberRecordDTOsBean> memberRecordDTOs;
        private MemberSaleBean memberSale;
        /**
         * authTime is a plain String and is not parsed here.
         */
        private String authTime;
        private UserAccountBean userAccount;

        public PageBean getPage() {
            return page;
        }

        public List<MemberRecordDTOsBean> getMemberRecordDTOs() {
            return memberRecordDTOs;
        }

        public MemberSaleBean getMemberSale() {
            return memberSale;
        }

        public String getAuthTime() {
            return authTime;
        }

        public UserAccountBean getUserAccount() {
            return userAccount;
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

        public static class MemberRecordDTOsBean {

            private String imageUrlExpand;
            private String memberTitle;
            private String orderNo;
            private String orderCreateTime;
            /**
             * The record's price is a String, while MemberSaleBean.price is a double and
             * UserAccountBean.balance is a String, so comparing them needs conversion first.
             */
            private String price;
            /**
             * beginDate and endDate are raw Strings; nothing here checks that the begin date comes
             * before the end date.
             */
            private String beginDate;
            private String endDate;

            public String getImageUrlExpand() {
                return imageUrlExpand;
            }

            public String getMemberTitle() {
                return memberTitle;
            }

            public String getOrderNo() {
                return orderNo;
            }

            public String getOrderCreateTime() {
                return orderCreateTime;
            }

            public String getPrice() {
                return price;
            }

            public String getBeginDate() {
                return beginDate;
            }

            public String getEndDate() {
                return endDate;
            }
        }

        public static class MemberSaleBean {

            private int days;
            /**
             * An unset double reads 0.0, which cannot be told apart from a real zero price.
             */
            private double price;
            private int id;

            public int getDays() {
                return days;
            }

            public double getPrice() {
                return price;
            }

            public int getId() {
                return id;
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
