/*
 * Holds a paged list response: a success flag and message, then a page count, a selected
 * department image, activity entries that carry course and subject ids, and a list of departments.
 * There are getters only, so every field keeps its Java default until written directly.
 */
package seldania.seldania.Entity;

import java.util.List;

public class BasicListEntity {

    private boolean success;
    /**
     * Read alongside success, but this class does not tie the two together, so message can be null
     * whichever way success reads.
     */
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

        private PageBean page;
        private SelectDepartmentBean selectDepartment;
        private List<ActivityListBean> activityList;
        private List<DepartmentListBean> departmentList;

        public PageBean getPage() {
            return page;
        }

        public SelectDepartmentBean getSelectDepartment() {
            return selectDepartment;
        }

        public List<ActivityListBean> getActivityList() {
            return activityList;
        }

        public List<DepartmentListBean> getDepartmentList() {
            return departmentList;
        }

        public static class PageBean {

            /**
             * Reads 0 when the page object is filled without it; a null page makes getPage return
             * null, so callers check both.
             */
            private int totalPageSize;

            public int getTotalPageSize() {
                return totalPageSize;
            }
        }

        public static class SelectDepartmentBean {

            private String image;

            public String getImage() {
                return image;
            }
        }

        public static class ActivityListBean {

            /**
             * Each activity entry points to a course and a subject by id; both read 0 when absent,
             * which a caller cannot tell apart from a real id of 0.
             */
            private int courseId;
            private int subjectId;
            private String courseName;
            /**
             * The add time is kept as an unparsed String.
             */
            private String addTime;
            private int pageViewcount;
            private String logo;

            public int getCourseId() {
                return courseId;
            }

            public int getSubjectId() {
                return subjectId;
            }

            public String getCourseName() {
                return courseName;
            }

            public String getAddTime() {
                return addTime;
            }

            public int getPageViewcount() {
                return pageViewcount;
            }

            public String getLogo() {
                return logo;
            }
        }

        public static class DepartmentListBean {

            private String departmentName;
            private int departmentId;

            public String getDepartmentName() {
                return departmentName;
            }

            public int getDepartmentId() {
                return departmentId;
            }
        }
    }
}
