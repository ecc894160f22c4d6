/*
 * Holds a course listing response: parent subjects with their child subjects, member types,
 * teachers, a page count, the courses themselves and a list of sell-type string lists. Apart from
 * the select flag on a parent subject, every field is read through getters only.
 */
package seldania.seldania.Entity;

import java.util.List;

public class CourseEntity {

    private EntityBean entity;

    public EntityBean getEntity() {
        return entity;
    }

    public static class EntityBean {

        private List<ParentSubjectListBean> parentSubjectList;
        private List<MemberTypeListBean> memberTypeList;
        private List<TeacherListBean> teacherList;
        private PageBean page;
        private List<CourseListBean> courseList;
        /**
         * A list of lists of Strings; this class gives the inner lists no structure, so their
         * length and order come from whatever fills them.
         */
        private List<List<String>> sellTypeList;

        public List<ParentSubjectListBean> getParentSubjectList() {
            return parentSubjectList;
        }

        public List<MemberTypeListBean> getMemberTypeList() {
            return memberTypeList;
        }

        public List<TeacherListBean> getTeacherList() {
            return teacherList;
        }

        public PageBean getPage() {
            return page;
        }

        public List<CourseListBean> getCourseList() {
            return courseList;
        }

        public List<List<String>> getSellTypeList() {
            return sellTypeList;
        }

        public static class PageBean {

            private int totalPageSize;

            public int getTotalPageSize() {
                return totalPageSize;
            }
        }

        public static class ParentSubjectListBean {

            private int subjectId;
            private String subjectName;
            private List<SubjectListBean> subjectList;
            /**
             * The one mutable field in this file: setSelect changes it in place on an entry a
             * caller already holds, and it starts false.
             */
            private boolean select;

            public int getSubjectId() {
                return subjectId;
            }

            public String getSubjectName() {
                return subjectName;
            }

            public List<SubjectListBean> getSubjectList() {
                return subjectList;
            }

            public boolean isSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }

            /**
             * Child subjects have the same id and name fields as the parent, but no select flag
             * and no further children.
             */
            public static class SubjectListBean {

                private int subjectId;
                private String subjectName;

                public int getSubjectId() {
                    return subjectId;
                }

                public String getSubjectName() {
                    return subjectName;
                }
            }
        }

        /**
         * Declares no fields, so each element of memberTypeList carries no readable values through
         * this class.
         */
        public static class MemberTypeListBean {
        }

        public static class TeacherListBean {

            private int id;
            private String name;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }

        public static class CourseListBean {

            private int courseId;
            private String courseName;
            private String logo;
            private int pageViewcount;
            /**
             * A double here, while AnewPayEntity's orders and CoursePlayEntity's package courses
             * hold currentPrice as a String.
             */
            private double currentPrice;
            private String teacherName;
            private String sellType;
            /**
             * An int that reads 0 when never written.
             */
            private int bargainCount;

            public int getCourseId() {
                return courseId;
            }

            public String getCourseName() {
                return courseName;
            }

            public String getLogo() {
                return logo;
            }

            public int getPageViewcount() {
                return pageViewcount;
            }

            public double getCurrentPrice() {
                return currentPrice;
            }

            public String getTeacherName() {
                return teacherName;
            }

            public String getSellType() {
                return sellType;
            }

            public int getBargainCount() {
                return bargainCount;
            }
        }
    }
}
