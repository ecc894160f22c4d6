/*
 * Holds a list of coupons, each with a code, an amount, a spending limit and an end time, all as
 * Strings.
 */
package seldania.seldania.Entity;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable at the top level too, and its entity is a list itself, not a single bean as in the
 * other entities.
 */
public class CouponsBuyEntity implements Serializable {

    private List<EntityBean> entity;

    public List<EntityBean> getEntity() {
        return entity;
    }

    public static class EntityBean implements Serializable {

        private String couponCode;
        private String amount;
        private String limitAmount;
        private String endTime;

        public String getCouponCode() {
            return couponCode;
        }

        public String getAmount() {
            return amount;
        }

        public String getLimitAmount() {
            return limitAmount;
        }

        public String getEndTime() {
            return endTime;
        }
    }
}
