/*
 * Holds one page of course comments: a total page count and comment entries with the author's
 * picture and name, the text and the add time, read through getters only.
 */
package seldania.seldania.Entity;

import java.util.List;

public class CourseCommentsEntity {

    private EntityBean entity;

    public EntityBean getEntity() {
        return entity;
    }

    public static class EntityBean {

        private List<CommentListBean> commentList;
        /**
         * getPage returns null when page was never written.
         */
        private PageBean page;

        public List<CommentListBean> getCommentList() {
            return commentList;
        }

        public PageBean getPage() {
            return page;
        }

        public static class PageBean {

            /**
             * Reads 0 when never written, so a loop bounded by it runs zero times.
             */
            private int totalPageSize;

            public int getTotalPageSize() {
                return totalPageSize;
            }
        }

        public static class CommentListBean {

            private String picImg;
            private String userName;
            private String content;
            /**
             * The add time stays an unparsed String.
             */
            private String addTime;

            public String getPicImg() {
                return picImg;
            }

            public String getUserName() {
                return userName;
            }

            public String getContent() {
                return content;
            }

            public String getAddTime() {
                return addTime;
            }
        }
    }
}
