/*
 * Holds a course-list response as a read-only tree. entity leads to one EntityBean whose
 * courseList entries (CourseListBeanX) each carry their own inner courseList of CourseListBean,
 * plus a PageBean with paging totals. Every field is private and has only a getter, so within this
 * code the values can be set only by reflection. Unset ints read 0 and unset lists or objects read
 * null. Callers walk entity, then courseList, then each item's courseList or teacherList, and must
 * null-check each step.
 */
package seldania.seldania.Entity;

import java.util.List;

public class MeCourseEntity {

    /**
     * Root of the tree; it is null when nothing filled it, so check getEntity() before calling
     * getCourseList() or getPage().
     */
    private EntityBean entity;

    public EntityBean getEntity() {
        return entity;
    }

    public static class EntityBean {

        /**
         * Outer list. The same name courseList appears again one level down: the outer list holds
         * CourseListBeanX and the inner one holds CourseListBean.
         */
        private List<CourseListBeanX> courseList;
        private PageBean page;

        public List<CourseListBeanX> getCourseList() {
            return courseList;
        }

        public PageBean getPage() {
            return page;
        }

        /**
         * Totals are carried as given; nothing here checks them against the size of courseList.
         */
        public static class PageBean {

            private int totalPageSize;
            private int totalResultSize;

            public int getTotalPageSize() {
                return totalPageSize;
            }

            public int getTotalResultSize() {
                return totalResultSize;
            }
        }

        public static class CourseListBeanX {

            private String sellType;
            private String courseName;
            /**
             * Inner list of CourseListBean entries, each with its own courseId, title and
             * currentPrice; it may be null or empty.
             */
            private List<CourseListBean> courseList;
            private String logo;
            private List<TeacherListBeanX> teacherList;
            private int pageViewcount;
            private int courseId;
            private int lessionNum;

            public String getSellType() {
                return sellType;
            }

            public String getCourseName() {
                return courseName;
            }

            public List<CourseListBean> getCourseList() {
                return courseList;
            }

            public String getLogo() {
                return logo;
            }

            public List<TeacherListBeanX> getTeacherList() {
                return teacherList;
            }

            public int getPageViewcount() {
                return pageViewcount;
            }

            public int getCourseId() {
                return courseId;
            }

            public int getLessionNum() {
                return lessionNum;
            }

            /**
             * TeacherListBeanX carries only a name. It is a separate type from
             * CourseListBean.TeacherListBean and from the top-level bean.TeacherListBean, which
             * also has an id, so imports decide which one a caller gets.
             */
            public static class TeacherListBeanX {

                private String name;

                public String getName() {
                    return name;
                }
            }

            public static class CourseListBean {

                private String logo;
                private String title;
                private List<TeacherListBean> teacherList;
                /**
                 * currentPrice is kept as a String, so any arithmetic on it needs parsing first.
                 */
                private String currentPrice;
                private int pageViewcount;
                private int courseId;

                public String getLogo() {
                    return logo;
                }

                public String getTitle() {
                    return title;
                }

                public List<TeacherListBean> getTeacherList() {
                    return teacherList;
                }

                public String getCurrentPrice() {
                    return currentPrice;
                }

                public int getPageViewcount() {
                    return pageViewcount;
                }

                public int getCourseId() {
                    return courseId;
                }

                public static class TeacherListBean {

                    private String name;

                    public String getName() {
                        return name;
                    }
                }
            }
        }
    }
}
