/*
 * Holds a notice-list response: a success flag and a nested class named Entity that holds
 * noticeList, whose entries carry a title, a noticeId and link fields.
 */
package seldania.seldania.Entity;

import java.util.List;

public class NoticeEntity {

    private boolean success;
    private Entity entity;

    public boolean isSuccess() {
        return success;
    }

    public Entity getEntity() {
        return entity;
    }

    /**
     * Inside this file the name Entity means this nested class, not the seldania.seldania.Entity
     * package.
     */
    public static class Entity {

        private List<NoticeList> noticeList;

        public List<NoticeList> getNoticeList() {
            return noticeList;
        }

        public static class NoticeList {

            private String title;
            /**
             * isExteLink is an int, not a boolean, and is read next to exteUrl; no value check
             * happens here.
             */
            private int isExteLink;
            private String exteUrl;
            private int noticeId;

            public String getTitle() {
                return title;
            }

            public int getIsExteLink() {
                return isExteLink;
            }

            public String getExteUrl() {
                return exteUrl;
            }

            public int getNoticeId() {
                return noticeId;
            }
        }
    }
}
