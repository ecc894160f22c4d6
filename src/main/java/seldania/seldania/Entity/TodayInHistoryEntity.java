/*
 * Holds a daily-content response: a success flag, then an EntityBean with a HistoryTodayBean image
 * path, a flag boolean, a realName string and a PoliticsBirthdayBean date. Fields have getters
 * only; unset booleans read false and unset objects read null.
 */
package seldania.seldania.Entity;

public class TodayInHistoryEntity {

    private boolean success;
    private EntityBean entity;

    public boolean isSuccess() {
        return success;
    }

    public EntityBean getEntity() {
        return entity;
    }

    public static class EntityBean {

        private HistoryTodayBean historyToday;
        /**
         * flag is separate from the outer success; both read false when unset.
         */
        private boolean flag;
        private String realName;
        private PoliticsBirthdayBean politicsBirthday;

        public HistoryTodayBean getHistoryToday() {
            return historyToday;
        }

        public boolean isFlag() {
            return flag;
        }

        public String getRealName() {
            return realName;
        }

        public PoliticsBirthdayBean getPoliticsBirthday() {
            return politicsBirthday;
        }

        public static class HistoryTodayBean {

            private String imagePath;

            public String getImagePath() {
                return imagePath;
            }
        }

        public static class PoliticsBirthdayBean {

            /**
             * day, month and yearNum are Strings, so compare or sort them only after parsing.
             */
            private String day;
            private String month;
            private String yearNum;

            public String getDay() {
                return day;
            }

            public String getMonth() {
                return month;
            }

            public String getYearNum() {
                return yearNum;
            }
        }
    }
}
