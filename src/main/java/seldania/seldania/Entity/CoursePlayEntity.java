/*
 * Holds the data for one course's play page: the course itself, its teachers, the courses in its
 * package, a two-level tree of kpoints, a favorites flag, a free video id, a share url and two
 * bargain objects. EntityBean and every class nested in it implement Serializable, while
 * CoursePlayEntity does not. Most fields are read-only; isok, the course's currentPrice and its
 * bargaining field can be set after the bean is filled.
 */
package seldania.seldania.Entity;

import java.io.Serializable;
import java.util.List;

public class CoursePlayEntity {

    private EntityBean entity;

    public EntityBean getEntity() {
        return entity;
    }

    /**
     * Serializable, so the whole graph below it can be written out with Java serialization, as
     * long as the list objects assigned to its fields are serializable too.
     */
    public static class EntityBean implements Serializable {

        /**
         * isok is read with getisIsok and written with setIsok; it defaults to false.
         */
        private boolean isok;
        /**
         * isFavorites is read through isIsFavorites and has no setter here.
         */
        private boolean isFavorites;
        /**
         * An int id that reads 0 when never written; nothing here checks it against the kpoint
         * ids.
         */
        private int freeVideoId;
        private String shareUrl;
        /**
         * getCourse returns null when course was never written, so callers reading the price must
         * check it first.
         */
        private CourseBean course;
        private List<TeacherListBean> teacherList;
        private List<CourseListOfPackgeBean> courseListOfPackge;
        /**
         * Each parent kpoint holds its own kpointList, so reaching one kpoint takes two index
         * steps, e.g. getParentKpointList().get(0).getKpointList().get(2).
         */
        private List<ParentKpointListBean> parentKpointList;
        private BargainActivityDtoBean bargainActivityDto;
        private BargainPublishDtoBean bargainPublishDto;

        public boolean getisIsok() {
            return isok;
        }

        public void setIsok(boolean isok) {
            this.isok = isok;
        }

        public boolean isIsFavorites() {
            return isFavorites;
        }

        public int getFreeVideoId() {
            return freeVideoId;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        public CourseBean getCourse() {
            return course;
        }

        public List<TeacherListBean> getTeacherList() {
            return teacherList;
        }

        public List<CourseListOfPackgeBean> getCourseListOfPackge() {
            return courseListOfPackge;
        }

        public List<ParentKpointListBean> getParentKpointList() {
            return parentKpointList;
        }

        public BargainActivityDtoBean getBargainActivityDto() {
            return bargainActivityDto;
        }

        public BargainPublishDtoBean getBargainPublishDto() {
            return bargainPublishDto;
        }

        public static class CourseBean implements Serializable {

            private int courseId;
            private String courseName;
            private String title;
            private String context;
            private String logo;
            /**
             * An int; this class gives its values no meaning.
             */
            private int loseType;
            private int pageViewcount;
            /**
             * sourcePrice has only a getter, while currentPrice can be overwritten with
             * setCurrentPrice, so after a change the two may differ: after setCurrentPrice(80.0),
             * getCurrentPrice returns 80.0 and getSourcePrice keeps the value filled earlier.
             */
            private double currentPrice;
            private double sourcePrice;
            private String bargaining;

            public int getCourseId() {
                return courseId;
            }

            public String getCourseName() {
                return courseName;
            }

            public String getTitle() {
                return title;
            }

            public String getContext() {
                return context;
            }

            public String getLogo() {
                return logo;
            }

            public int getLoseType() {
                return loseType;
            }

            public int getPageViewcount() {
                return pageViewcount;
            }

            public double getCurrentPrice() {
                return currentPrice;
            }

            public void setCurrentPrice(double currentPrice) {
                this.currentPrice = currentPrice;
            }

            public double getSourcePrice() {
                return sourcePrice;
            }

            public void setBargaining(String bargaining) {
                this.bargaining = bargaining;
            }
        }

        public static class TeacherListBean implements Serializable {

            private String name;
            private String picPath;
            private String education;
            /**
             * An int count that reads 0 when never written; the other teacher fields are Strings.
             */
            private int teachCourseSum;

            public String getName() {
                return name;
            }

            public String getPicPath() {
                return picPath;
            }

            public String getEducation() {
                return education;
            }

            public int getTeachCourseSum() {
                return teachCourseSum;
            }
        }

        public static class CourseListOfPackgeBean implements Serializable {

            private int courseId;
            private String logo;
            private String courseName;
            /**
             * A String here, unlike the double currentPrice of CourseBean above, so comparing a
             * package course's price with the course price needs parsing.
             */
            private String currentPrice;
            private int pageViewcount;

            public int getCourseId() {
                return courseId;
            }

            public String getLogo() {
                return logo;
            }

            public String getCourseName() {
                return courseName;
            }

            public String getCurrentPrice() {
                return currentPrice;
            }

            public int getPageViewcount() {
                return pageViewcount;
            }
        }

        public static class ParentKpointListBean implements Serializable {

            private int kpointId;
            private String name;
            /**
             * kpointType is an int and fileType a String; nothing here links the two.
             */
            private int kpointType;
            private String fileType;
            private String supplier;
            private List<KpointListBean> kpointList;

            public int getKpointId() {
                return kpointId;
            }

            public String getName() {
                return name;
            }

            public int getKpointType() {
                return kpointType;
            }

            public String getFileType() {
                return fileType;
            }

            public String getSupplier() {
                return supplier;
            }

            public List<KpointListBean> getKpointList() {
                return kpointList;
            }

            public static class KpointListBean implements Serializable {

                private int kpointId;
                private String name;
                /**
                 * free is an int, not a boolean; the class gives its values no meaning.
                 */
                private int free;
                private String fileType;
                /**
                 * Live status and begin time are unparsed Strings.
                 */
                private String liveStatus;
                private String appLiveBeginTimeFormat;

                public int getKpointId() {
                    return kpointId;
                }

                public String getName() {
                    return name;
                }

                public int getFree() {
                    return free;
                }

                public String getFileType() {
                    return fileType;
                }

                public String getLiveStatus() {
                    return liveStatus;
                }

                public String getAppLiveBeginTimeFormat() {
                    return appLiveBeginTimeFormat;
                }
            }
        }

        /**
         * Holds a name and kpoints that carry a vid; its nested KpointListBean shares its simple
         * name with the one inside ParentKpointListBean, so code must qualify which it means.
         */
        public static class ParentKpointDownListBean implements Serializable {

            private String name;
            private List<KpointListBean> kpointList;

            public String getName() {
                return name;
            }

            public List<KpointListBean> getKpointList() {
                return kpointList;
            }

            public static class KpointListBean implements Serializable {

                private String name;
                private String fileType;
                /**
                 * vid is a String found only on this kpoint type, not on
                 * ParentKpointListBean.KpointListBean.
                 */
                private String vid;

                public String getName() {
                    return name;
                }

                public String getFileType() {
                    return fileType;
                }

                public String getVid() {
                    return vid;
                }
            }
        }

        public static class BargainActivityDtoBean implements Serializable {

            /**
             * The bargain activity carries an original price and a low price, both doubles that
             * read 0.0 when never written.
             */
            private int id;
            private double originalPrice;
            private double lowPrice;

            public int getId() {
                return id;
            }

            public double getOriginalPrice() {
                return originalPrice;
            }

            public double getLowPrice() {
                return lowPrice;
            }
        }

        public static class BargainPublishDtoBean implements Serializable {

            /**
             * A separate id from the one in BargainActivityDtoBean; both read 0 when never
             * written.
             */
            private int id;

            public int getId() {
                return id;
            }
        }
    }
}
