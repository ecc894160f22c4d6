/*
 * Holds a bargaining response: share text and share url, plus the published bargain's id, end time
 * and summed amount, all read through getters only.
 */
package seldania.seldania.Entity;

public class BargainingEntity {

    private EntityBean entity;

    public EntityBean getEntity() {
        return entity;
    }

    public static class EntityBean {

        private String shareInfo;
        private String bargainShareUrl;
        private BargainPublishBean bargainPublish;

        public String getShareInfo() {
            return shareInfo;
        }

        public String getBargainShareUrl() {
            return bargainShareUrl;
        }

        public BargainPublishBean getBargainPublish() {
            return bargainPublish;
        }

        public static class BargainPublishBean {

            private int id;
            /**
             * The end time stays a String; nothing here parses it into a date.
             */
            private String endTime;
            /**
             * A double, while the share fields are Strings; it reads 0.0 when never set.
             */
            private double bargainSumMoney;

            public int getId() {
                return id;
            }

            public String getEndTime() {
                return endTime;
            }

            public double getBargainSumMoney() {
                return bargainSumMoney;
            }
        }
    }
}
