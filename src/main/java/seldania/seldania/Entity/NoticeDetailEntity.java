/*
 * Holds one notice-detail response: a top-level success flag plus an EntityBean that carries the
 * NoticeBean metadata and a separate content string. Fields have getters only. success reads false
 * and objects read null when unset, so check isSuccess() and null before reading entity.
 */
package seldania.seldania.Entity;

public class NoticeDetailEntity {

    private boolean success;
    private EntityBean entity;

    public boolean isSuccess() {
        return success;
    }

    public EntityBean getEntity() {
        return entity;
    }

    public static class EntityBean {

        private NoticeBean notice;
        /**
         * The body text sits here, beside the notice and not inside NoticeBean. NoticeBean's
         * summary is a separate field.
         */
        private String content;

        public NoticeBean getNotice() {
            return notice;
        }

        public String getContent() {
            return content;
        }

        public static class NoticeBean {

            private String title;
            private String summary;
            private int noticeId;
            private String imageUrl;
            /**
             * publishTime is a raw String and is not parsed here.
             */
            private String publishTime;
            /**
             * teacher may be null, so getTeacher().getName() needs a null check.
             */
            private TeacherBean teacher;
            private int clickNum;
            private int praiseCount;

            public String getTitle() {
                return title;
            }

            public String getSummary() {
                return summary;
            }

            public int getNoticeId() {
                return noticeId;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public String getPublishTime() {
                return publishTime;
            }

            public TeacherBean getTeacher() {
                return teacher;
            }

            public int getClickNum() {
                return clickNum;
            }

            public int getPraiseCount() {
                return praiseCount;
            }

            public static class TeacherBean {

                private String name;

                public String getName() {
                    return name;
                }
            }
        }
    }
}
