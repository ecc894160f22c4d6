/*
 * Holds the data for a landing page: a total page count, a letterNum count, a list of shared
 * ArticleListBean articles, a course list, top-level subject categories and several image slots
 * (headLogo, underBanner and numbered opt slots). Each image slot is an ImagesBean with a URL and
 * a title. Category entries have setters for type, name and image, so callers can adjust them
 * after filling; all other fields are read-only and stay null or zero until set.
 */
package seldania.seldania.Entity;

import seldania.seldania.Entity.bean.ArticleListBean;
import java.util.List;

public class InfoEntity {

    private EntityBean entity;

    public EntityBean getEntity() {
        return entity;
    }

    public static class EntityBean {

        private PageBean page;
        private ImagesBean underBanner;
        private int letterNum;
        private ImagesBean headLogo;
        /**
         * Article items use the shared ArticleListBean type from the bean package, unlike the
         * other lists here, which use nested classes.
         */
        private List<ArticleListBean> articleList;
        private List<CourseListBean> courseList;
        private List<ArticleOneClassBean> articleOneClass;
        private ImagesBean opt1;
        private ImagesBean opt2;
        private ImagesBean opt3;
        private ImagesBean opt4;
        /**
         * The numbered slots run 1 to 4 and 6 to 9 with no opt5; each slot is null when unset, so
         * callers check it before reading its URL.
         */
        private ImagesBean opt6;
        private ImagesBean opt7;
        private ImagesBean opt8;
        private ImagesBean opt9;

        public PageBean getPage() {
            return page;
        }

        public ImagesBean getUnderBanner() {
            return underBanner;
        }

        public int getLetterNum() {
            return letterNum;
        }

        public ImagesBean getHeadLogo() {
            return headLogo;
        }

        public List<ArticleListBean> getArticleList() {
            return articleList;
        }

        public List<CourseListBean> getCourseList() {
            return courseList;
        }

        public List<ArticleOneClassBean> getArticleOneClass() {
            return articleOneClass;
        }

        public ImagesBean getOpt1() {
            return opt1;
        }

        public ImagesBean getOpt2() {
            return opt2;
        }

        public ImagesBean getOpt3() {
            return opt3;
        }

        public ImagesBean getOpt4() {
            return opt4;
        }

        public ImagesBean getOpt6() {
            return opt6;
        }

        public ImagesBean getOpt7() {
            return opt7;
        }

        public ImagesBean getOpt8() {
            return opt8;
        }

        public ImagesBean getOpt9() {
            return opt9;
        }

        public static class PageBean {

            private int totalPageSize;

            public int getTotalPageSize() {
                return totalPageSize;
            }
        }

        /**
         * One URL and title pair reused for underBanner, headLogo and every opt slot, so a field
         * added here appears in all of them.
         */
        public static class ImagesBean {

            private String imagesUrl;
            private String title;

            public String getImagesUrl() {
                return imagesUrl;
            }

            public String getTitle() {
                return title;
            }
        }

        public static class CourseListBean {

            private int courseId;
            private String courseName;
            /**
             * Courses here carry pageViewcount, where FindEntity's course items carry pageBuycount
             * instead.
             */
            private int pageViewcount;
            private String logo;

            public int getCourseId() {
                return courseId;
            }

            public String getCourseName() {
                return courseName;
            }

            public int getPageViewcount() {
                return pageViewcount;
            }

            public String getLogo() {
                return logo;
            }
        }

        /**
         * Unlike the other nested types, this one has setters for type, subjectName and
         * subjectImg, so its entries can be relabeled after being filled; indexes and subjectId
         * stay read-only.
         */
        public static class ArticleOneClassBean {

            private String type;
            private int indexes;
            private String subjectName;
            private int subjectId;
            private String subjectImg;

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public int getIndexes() {
                return indexes;
            }

            public String getSubjectName() {
                return subjectName;
            }

            public void setSubjectName(String subjectName) {
                this.subjectName = subjectName;
            }

            public int getSubjectId() {
                return subjectId;
            }

            public String getSubjectImg() {
                return subjectImg;
            }

            public void setSubjectImg(String subjectImg) {
                this.subjectImg = subjectImg;
            }
        }
    }
}
