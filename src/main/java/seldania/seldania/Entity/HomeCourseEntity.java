/*
 * Defines only a nested course summary type; the outer class has no fields, so instances of it
 * hold nothing. The nested bean mirrors the recommendation items in FindEntity but omits courseId,
 * so a course read through it cannot be identified by id.
 */
package seldania.seldania.Entity;

public class HomeCourseEntity {

    public static class EntityBean {

        private String courseName;
        private int pageBuycount;
        private double currentPrice;
        private String sellType;
        private int bargainCount;
        private String logo;

        public String getCourseName() {
            return courseName;
        }

        public int getPageBuycount() {
            return pageBuycount;
        }

        public double getCurrentPrice() {
            return currentPrice;
        }

        public String getSellType() {
            return sellType;
        }

        public int getBargainCount() {
            return bargainCount;
        }

        public String getLogo() {
            return logo;
        }
    }
}
