/*
 * Holds one article's detail view: a success flag, the article metadata, the body content as a
 * separate string and a like flag. The metadata includes title, id, publish time, click and praise
 * counts, summary, image URL and a teacher who carries only a name. All fields are read-only;
 * unset counts read zero and unset strings null.
 */
package seldania.seldania.Entity;

public class InfoDetailEntity {

    private boolean success;
    private EntityBean entity;

    public boolean isSuccess() {
        return success;
    }

    public EntityBean getEntity() {
        return entity;
    }

    public static class EntityBean {

        private ArticleBean article;
        /**
         * The body sits beside article rather than inside it, so showing a full article takes both
         * getContent and getArticle.
         */
        private String content;
        private boolean like;

        public ArticleBean getArticle() {
            return article;
        }

        public String getContent() {
            return content;
        }

        public boolean isLike() {
            return like;
        }

        public static class ArticleBean {

            private String title;
            private int articleId;
            /**
             * Kept as text, so sorting by it follows string order, not time order.
             */
            private String publishTime;
            private TeacherBean teacher;
            private int clickNum;
            private int praiseCount;
            private String summary;
            private String imageUrl;

            public String getTitle() {
                return title;
            }

            public int getArticleId() {
                return articleId;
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

            public String getSummary() {
                return summary;
            }

            public String getImageUrl() {
                return imageUrl;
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
