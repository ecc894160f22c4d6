/*
 * Holds one page of a list view with three lists side by side: shared ArticleListBean articles,
 * subjects with name and id, and shared TeacherListBean teachers, plus a success flag and the
 * total page count. Any of the lists is null when unset, so callers check each one before
 * iterating. Fields are read-only.
 */
package seldania.seldania.Entity;

import seldania.seldania.Entity.bean.ArticleListBean;
import seldania.seldania.Entity.bean.TeacherListBean;
import java.util.List;

public class InfoListEntity {

    private boolean success;
    private EntityBean entity;

    public boolean isSuccess() {
        return success;
    }

    public EntityBean getEntity() {
        return entity;
    }

    public static class EntityBean {

        private PageBean page;
        private List<ArticleListBean> articleList;
        private List<SubjectListBean> subjectList;
        private List<TeacherListBean> teacherList;

        public PageBean getPage() {
            return page;
        }

        public List<ArticleListBean> getArticleList() {
            return articleList;
        }

        public List<SubjectListBean> getSubjectList() {
            return subjectList;
        }

        public List<TeacherListBean> getTeacherList() {
            return teacherList;
        }

        public static class PageBean {

            private int totalPageSize;

            public int getTotalPageSize() {
                return totalPageSize;
            }
        }

        /**
         * Carries only a name and an id, a smaller shape than the subject entries in IndexEntity
         * and InfoEntity.
         */
        public static class SubjectListBean {

            private String subjectName;
            private int subjectId;

            public String getSubjectName() {
                return subjectName;
            }

            public int getSubjectId() {
                return subjectId;
            }
        }
    }
}
