/*
 * Holds a favorites list: each entry has a course id, name, logo, view count, sell type and its
 * teachers' names. There are getters only, so fields keep Java defaults until written directly.
 */
package seldania.seldania.Entity;

import java.util.List;

public class CollectionEmpty {

    private EntityBean entity;

    public EntityBean getEntity() {
        return entity;
    }

    public static class EntityBean {

        private List<FavoriteListBean> favoriteList;

        public List<FavoriteListBean> getFavoriteList() {
            return favoriteList;
        }

        public static class FavoriteListBean {

            private String logo;
            private String courseName;
            private int pageViewcount;
            /**
             * sellType is a String here, as it is in CourseEntity's course list.
             */
            private String sellType;
            private List<TeacherListBean> teacherList;
            private int courseId;

            public String getLogo() {
                return logo;
            }

            public String getCourseName() {
                return courseName;
            }

            public int getPageViewcount() {
                return pageViewcount;
            }

            public String getSellType() {
                return sellType;
            }

            public List<TeacherListBean> getTeacherList() {
                return teacherList;
            }

            public int getCourseId() {
                return courseId;
            }

            /**
             * A separate type from the same-named classes in the other entities, so code must
             * import or qualify the one it means.
             */
            public static class TeacherListBean {

                private String name;

                public String getName() {
                    return name;
                }
            }
        }
    }
}
