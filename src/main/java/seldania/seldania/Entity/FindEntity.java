/*
 * Carries two course recommendation lists, foryouRecommend and hotRecommend, next to a success
 * flag and a message. Both item types hold the same seven fields with the same getters but are
 * separate classes, so code meant to treat them alike must handle both types or convert between
 * them. Everything is read-only, and unset values stay null, zero or false.
 */
package seldania.seldania.Entity;

import java.util.List;

public class FindEntity {

    private boolean success;
    private String message;
    private EntityBean entity;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public EntityBean getEntity() {
        return entity;
    }

    public static class EntityBean {

        private List<ForyouRecommendBean> foryouRecommend;
        private List<HotRecommendBean> hotRecommend;

        public List<ForyouRecommendBean> getForyouRecommend() {
            return foryouRecommend;
        }

        public List<HotRecommendBean> getHotRecommend() {
            return hotRecommend;
        }

        /**
         * Same fields as HotRecommendBean and HomeCourseEntity.EntityBean (which lacks courseId),
         * though no shared type links them; a change to one shape must be repeated in the others
         * by hand.
         */
        public static class ForyouRecommendBean {

            private int courseId;
            private String courseName;
            private int pageBuycount;
            /**
             * currentPrice is a double, so decimal prices can carry binary rounding error, e.g.
             * 0.1 + 0.2 gives 0.30000000000000004; format it before display.
             */
            private double currentPrice;
            /**
             * sellType is free text; nothing here restricts which values it may hold.
             */
            private String sellType;
            private int bargainCount;
            private String logo;

            public int getCourseId() {
                return courseId;
            }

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

        /**
         * Kept field-for-field in step with ForyouRecommendBean above.
         */
        public static class HotRecommendBean {

            private int courseId;
            private String courseName;
            private int pageBuycount;
            private double currentPrice;
            private String sellType;
            private int bargainCount;
            private String logo;

            public int getCourseId() {
                return courseId;
            }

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
}
