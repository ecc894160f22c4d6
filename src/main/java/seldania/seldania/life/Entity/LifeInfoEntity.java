/*
 * Reply describing one activity: a success flag, a message and an entity. The entity holds course,
 * place, presenter, subject, begin and end times, four department levels, stream addresses and a
 * list of course items. All values are plain fields read through getters; the only setter,
 * setItemPlanRead, lets a course item's read flag change after loading.
 */
package seldania.seldania.life.Entity;

import java.util.List;

public class LifeInfoEntity {

    private boolean success;
    private String message;
    /**
     * Null until filled, in which case getEntity returns null and every nested value is out of
     * reach.
     */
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

        /**
         * Returned as the stored list itself, so changes to it, such as setItemPlanRead on an
         * item, stay visible to every holder.
         */
        private List<CourseKpointListBean> courseKpointList;
        private String courseName;
        private String activityAddress;
        private String activityPresenter;
        private int subjectId;
        private String subjectName;
        /**
         * Times stay strings; nothing here parses or checks them.
         */
        private String liveBeginTime;
        private String liveEndTime;
        /**
         * Four fixed department levels, each an int id paired with a name field below; an unset id
         * reads 0 and an unset name reads null.
         */
        private int oneDepartmentId;
        private int twoDepartmentId;
        private int threeDepartmentId;
        private int fourDepartmentId;
        private String departmentOneName;
        private String departmentTwoName;
        private String departmentThreeName;
        private String departmentFourName;
        /**
         * Pull and push addresses are separate strings, returned unchanged.
         */
        private String liveRtmpPullUrl;
        private String livePushUrl;
        private String liveCid;

        public List<CourseKpointListBean> getCourseKpointList() {
            return courseKpointList;
        }

        public String getCourseName() {
            return courseName;
        }

        public String getActivityAddress() {
            return activityAddress;
        }

        public String getActivityPresenter() {
            return activityPresenter;
        }

        public int getSubjectId() {
            return subjectId;
        }

        public String getSubjectName() {
            return subjectName;
        }

        public String getLiveBeginTime() {
            return liveBeginTime;
        }

        public String getLiveEndTime() {
            return liveEndTime;
        }

        public int getOneDepartmentId() {
            return oneDepartmentId;
        }

        public int getTwoDepartmentId() {
            return twoDepartmentId;
        }

        public int getThreeDepartmentId() {
            return threeDepartmentId;
        }

        public int getFourDepartmentId() {
            return fourDepartmentId;
        }

        public String getDepartmentOneName() {
            return departmentOneName;
        }

        public String getDepartmentTwoName() {
            return departmentTwoName;
        }

        public String getDepartmentThreeName() {
            return departmentThreeName;
        }

        public String getDepartmentFourName() {
            return departmentFourName;
        }

        public String getLiveRtmpPullUrl() {
            return liveRtmpPullUrl;
        }

        public String getLivePushUrl() {
            return livePushUrl;
        }

        public String getLiveCid() {
            return liveCid;
        }

        public static class CourseKpointListBean {

            private String name;
            /**
             * fileType decides nothing here; any choice between content, videoUrl, fileName and
             * examUrl falls to the caller.
             */
            private String fileType;
            private String content;
            private String videoUrl;
            private String fileName;
            private String examUrl;
            /**
             * Defaults to false until filled or set.
             */
            private boolean itemPlanRead;

            public String getName() {
                return name;
            }

            public String getFileType() {
                return fileType;
            }

            public String getContent() {
                return content;
            }

            public String getVideoUrl() {
                return videoUrl;
            }

            public String getFileName() {
                return fileName;
            }

            public String getExamUrl() {
                return examUrl;
            }

            public boolean isItemPlanRead() {
                return itemPlanRead;
            }

            public void setItemPlanRead(boolean itemPlanRead) {
                this.itemPlanRead = itemPlanRead;
            }
        }
    }
}
