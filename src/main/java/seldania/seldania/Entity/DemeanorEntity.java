/*
 * Holds a response with a success flag, a message and an EntityBean, which in turn nests a
 * CourseBean and a WebsitemapBean. Every class here implements Serializable, so Java serialization
 * can write a whole DemeanorEntity as one object graph; that requires each nested bean to be
 * serializable as well. The beans only store values through getters and setters, with no checks,
 * defaults beyond Java's own, or conversions, so any rules about the values live with the code
 * that fills or reads them.
 */
package seldania.seldania.Entity;

import java.io.Serializable;

/**
 * With no serialVersionUID declared, Java serialization derives one from the class's shape. Adding
 * or removing a field then makes earlier serialized copies fail to read back.
 */
public class DemeanorEntity implements Serializable{

    /**
     * false until set, so a default object and one explicitly set to false look the same.
     */
    private boolean success;
    private String message;
    /**
     * Null until setEntity is called. Any path down to course or websitemap must check each level,
     * since EntityBean and its nested beans may each be null.
     */
    private EntityBean entity;

    /**
     * Returns the primitive success flag directly, so it has no null state.
     */
    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * Returns null until setMessage is called.
     */
    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public EntityBean getEntity() {
        return entity;
    }

    public void setEntity(EntityBean entity) {
        this.entity = entity;
    }

    /**
     * Static nested and Serializable on its own, so it can be built, stored or serialized without
     * the outer object.
     */
    public static class EntityBean implements Serializable {

        private String departmentName;
        private String shareUrl;
        /**
         * Each field named isX gets a getter named isIsX: isSignUp, for example, is read through
         * isIsSignUp, while the field like uses plain isLike.
         */
        private boolean isSignUp;
        private boolean isAdmin;
        /**
         * A primitive int, so a bean never given one returns 0 from getFreeVideoId.
         */
        private int freeVideoId;
        private WebsitemapBean websitemap;
        private boolean isFavorites;
        private boolean like;
        /**
         * An int counter; setPraiseCount accepts negative values, since nothing checks the range.
         */
        private int praiseCount;
        /**
         * A flag separate from success on the outer object; neither is derived from the other.
         */
        private boolean isok;
        /**
         * Null until setCourse is called; it holds the CourseBean reference passed in, not a copy.
         */
        private CourseBean course;

        public String getDepartmentName() {
            return departmentName;
        }

        public void setDepartmentName(String departmentName) {
            this.departmentName = departmentName;
        }

        /**
         * Has no Is doubling in its name, because the field like itself lacks the is prefix.
         */
        public boolean isLike() {
            return like;
        }

        public void setLike(boolean like) {
            this.like = like;
        }

        public int getFreeVideoId() {
            return freeVideoId;
        }

        public void setFreeVideoId(int freeVideoId) {
            this.freeVideoId = freeVideoId;
        }

        public int getPraiseCount() {
            return praiseCount;
        }

        public void setPraiseCount(int praiseCount) {
            this.praiseCount = praiseCount;
        }

        /**
         * Named isIsFavorites because the field already starts with is.
         */
        public boolean isIsFavorites() {
            return isFavorites;
        }

        /**
         * Needs this., because the parameter isFavorites hides the field.
         */
        public void setIsFavorites(boolean isFavorites) {
            this.isFavorites = isFavorites;
        }

        public boolean isIsok() {
            return isok;
        }

        public void setIsok(boolean isok) {
            this.isok = isok;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        public void setShareUrl(String shareUrl) {
            this.shareUrl = shareUrl;
        }

        /**
         * Returns the nested WebsitemapBean or null. The reference is shared with the caller, so
         * changes made through it affect this bean.
         */
        public WebsitemapBean getWebsitemap() {
            return websitemap;
        }

        public void setWebsitemap(WebsitemapBean websitemap) {
            this.websitemap = websitemap;
        }

        public CourseBean getCourse() {
            return course;
        }

        /**
         * Stores the given CourseBean reference, so later edits to that object are seen here too.
         */
        public void setCourse(CourseBean course) {
            this.course = course;
        }

        public boolean isIsAdmin() {
            return isAdmin;
        }

        public void setIsAdmin(boolean isAdmin) {
            this.isAdmin = isAdmin;
        }

        public boolean isIsSignUp() {
            return isSignUp;
        }

        /**
         * The parameter is named signUp, unlike the field, so the assignment needs no this
         * qualifier.
         */
        public void setIsSignUp(boolean signUp) {
            isSignUp = signUp;
        }

        /**
         * Course details: counts, prices and identifiers are ints, while times and most text
         * values are Strings kept unparsed.
         */
        public static class CourseBean implements Serializable {

            private int courseId;
            private int subjectId;
            private String courseKpoint;
            private int certificateId;
            private String courseName;
            private int pageViewcount;
            private int pageBuycount;
            /**
             * bogusViewcount and bogusBuycount are separate fields from pageViewcount and
             * pageBuycount; nothing here combines or compares them.
             */
            private int bogusViewcount;
            private int bogusBuycount;
            private String logo;
            private String sellType;
            /**
             * Prices are held as ints, so they carry no fractional part; no relation between
             * currentPrice and sourcePrice is enforced.
             */
            private int currentPrice;
            private int sourcePrice;
            private int bargainCount;
            /**
             * isavaliable, isExteLink and loseType are int codes; this class gives no meaning to
             * their values and accepts any int.
             */
            private int isavaliable;
            /**
             * addTime, loseTime, updateTime and the certificate times are Strings stored as given,
             * with no date parsing, so their format depends on whoever sets them.
             */
            private String addTime;
            private String context;
            /**
             * courseNum, examPaperNum, liveNum, practiceQuestionNum and lessionNum are independent
             * counts; none is computed from the others here.
             */
            private int courseNum;
            private int examPaperNum;
            private int liveNum;
            private int practiceQuestionNum;
            private int lessionNum;
            private int isExteLink;
            /**
             * Stored independently of isExteLink; setting one does not change the other.
             */
            private String exteUrl;
            private int loseType;
            private String loseTime;
            private int commentNum;
            private String certificateStartTime;
            private String certificateEndTime;
            private String videoUrl;
            /**
             * A String rather than a boolean, so any text value is kept as is.
             */
            private String whetherToPay;
            /**
             * limitCount and sequence are plain ints with no bounds check.
             */
            private int limitCount;
            private int sequence;
            private String updateTime;
            private int certificateApplyId;
            /**
             * Separate from courseName; the two are kept as distinct Strings.
             */
            private String title;

            public String getExteUrl() {
                return exteUrl;
            }

            public void setExteUrl(String exteUrl) {
                this.exteUrl = exteUrl;
            }

            public int getIsExteLink() {
                return isExteLink;
            }

            /**
             * Accepts any int; no code here restricts it to particular values.
             */
            public void setIsExteLink(int isExteLink) {
                this.isExteLink = isExteLink;
            }

            public String getAddTime() {
                return addTime;
            }

            public void setAddTime(String addTime) {
                this.addTime = addTime;
            }

            public int getBargainCount() {
                return bargainCount;
            }

            public void setBargainCount(int bargainCount) {
                this.bargainCount = bargainCount;
            }

            public int getBogusBuycount() {
                return bogusBuycount;
            }

            public void setBogusBuycount(int bogusBuycount) {
                this.bogusBuycount = bogusBuycount;
            }

            public int getBogusViewcount() {
                return bogusViewcount;
            }

            public void setBogusViewcount(int bogusViewcount) {
                this.bogusViewcount = bogusViewcount;
            }

            public int getCertificateApplyId() {
                return certificateApplyId;
            }

            public void setCertificateApplyId(int certificateApplyId) {
                this.certificateApplyId = certificateApplyId;
            }

            public String getCertificateEndTime() {
                return certificateEndTime;
            }

            public void setCertificateEndTime(String certificateEndTime) {
                this.certificateEndTime = certificateEndTime;
            }

            public int getCertificateId() {
                return certificateId;
            }

            public void setCertificateId(int certificateId) {
                this.certificateId = certificateId;
            }

            public String getCertificateStartTime() {
                return certificateStartTime;
            }

            public void setCertificateStartTime(String certificateStartTime) {
                this.certificateStartTime = certificateStartTime;
            }

            public int getCommentNum() {
                return commentNum;
            }

            public void setCommentNum(int commentNum) {
                this.commentNum = commentNum;
            }

            public String getContext() {
                return context;
            }

            public void setContext(String context) {
                this.context = context;
            }

            /**
             * Returns 0 for a CourseBean that was never given an id.
             */
            public int getCourseId() {
                return courseId;
            }

            public void setCourseId(int courseId) {
                this.courseId = courseId;
            }

            /**
             * courseKpoint is a String, not a number, so this returns exactly the text that was
             * set.
             */
            public String getCourseKpoint() {
                return courseKpoint;
            }

            public void setCourseKpoint(String courseKpoint) {
                this.courseKpoint = courseKpoint;
            }

            public String getCourseName() {
                return courseName;
            }

            public void setCourseName(String courseName) {
                this.courseName = courseName;
            }

            public int getCourseNum() {
                return courseNum;
            }

            public void setCourseNum(int courseNum) {
                this.courseNum = courseNum;
            }

            /**
             * Returns currentPrice unchanged, with no rounding or conversion step.
             */
            public int getCurrentPrice() {
                return currentPrice;
            }

            public void setCurrentPrice(int currentPrice) {
                this.currentPrice = currentPrice;
            }

            public int getExamPaperNum() {
                return examPaperNum;
            }

            public void setExamPaperNum(int examPaperNum) {
                this.examPaperNum = examPaperNum;
            }

            /**
             * Returns the stored int unchanged; the accessor's spelling follows the field name
             * isavaliable.
             */
            public int getIsavaliable() {
                return isavaliable;
            }

            public void setIsavaliable(int isavaliable) {
                this.isavaliable = isavaliable;
            }

            public int getLessionNum() {
                return lessionNum;
            }

            public void setLessionNum(int lessionNum) {
                this.lessionNum = lessionNum;
            }

            public String getLoseTime() {
                return loseTime;
            }

            public void setLoseTime(String loseTime) {
                this.loseTime = loseTime;
            }

            public int getLoseType() {
                return loseType;
            }

            public void setLoseType(int loseType) {
                this.loseType = loseType;
            }

            public int getLimitCount() {
                return limitCount;
            }

            public void setLimitCount(int limitCount) {
                this.limitCount = limitCount;
            }

            public int getLiveNum() {
                return liveNum;
            }

            public void setLiveNum(int liveNum) {
                this.liveNum = liveNum;
            }

            public String getLogo() {
                return logo;
            }

            public void setLogo(String logo) {
                this.logo = logo;
            }

            public int getPageBuycount() {
                return pageBuycount;
            }

            public void setPageBuycount(int pageBuycount) {
                this.pageBuycount = pageBuycount;
            }

            public int getPageViewcount() {
                return pageViewcount;
            }

            public void setPageViewcount(int pageViewcount) {
                this.pageViewcount = pageViewcount;
            }

            public int getPracticeQuestionNum() {
                return practiceQuestionNum;
            }

            public void setPracticeQuestionNum(int practiceQuestionNum) {
                this.practiceQuestionNum = practiceQuestionNum;
            }

            public int getSequence() {
                return sequence;
            }

            public void setSequence(int sequence) {
                this.sequence = sequence;
            }

            public String getSellType() {
                return sellType;
            }

            public void setSellType(String sellType) {
                this.sellType = sellType;
            }

            public int getSourcePrice() {
                return sourcePrice;
            }

            public void setSourcePrice(int sourcePrice) {
                this.sourcePrice = sourcePrice;
            }

            public int getSubjectId() {
                return subjectId;
            }

            public void setSubjectId(int subjectId) {
                this.subjectId = subjectId;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            /**
             * The passThroughNum field is declared after these accessors; where a field sits
             * inside a class does not affect its use.
             */
            public int getPassThroughNum() {
                return passThroughNum;
            }

            public void setPassThroughNum(int passThroughNum) {
                this.passThroughNum = passThroughNum;
            }

            /**
             * Like the other int counts, 0 until set.
             */
            private int passThroughNum;

            public String getUpdateTime() {
                return updateTime;
            }

            public void setUpdateTime(String updateTime) {
                this.updateTime = updateTime;
            }

            /**
             * A separate field from exteUrl and from the site's onlineUrl.
             */
            public String getVideoUrl() {
                return videoUrl;
            }

            public void setVideoUrl(String videoUrl) {
                this.videoUrl = videoUrl;
            }

            public String getWhetherToPay() {
                return whetherToPay;
            }

            public void setWhetherToPay(String whetherToPay) {
                this.whetherToPay = whetherToPay;
            }

        }

        /**
         * Site details such as title, keywords, logos and contact texts, all held as Strings that
         * are null until set.
         */
        public static class WebsitemapBean implements Serializable {

            private String title;
            private String keywords;
            private String description;
            /**
             * logo, logo2 and logo3 are three independent fields, each with its own accessor pair.
             */
            private String logo;
            private String onlineUrl;
            private String onlineImageUrl;
            private String logo2;
            private String logo3;
            private String phone;
            private String company;
            private String workTime;
            private String remarks;
            private String copyright;
            /**
             * Stored as the given text; it is neither parsed nor run here.
             */
            private String censusCodeString;
            private String email;
            /**
             * email and author, like the other fields here, are plain Strings with no format
             * check.
             */
            private String author;

            public String getCopyright() {
                return copyright;
            }

            public void setCopyright(String copyright) {
                this.copyright = copyright;
            }

            public String getLogo2() {
                return logo2;
            }

            public void setLogo2(String logo2) {
                this.logo2 = logo2;
            }

            public String getKeywords() {
                return keywords;
            }

            public void setKeywords(String keywords) {
                this.keywords = keywords;
            }

            /**
             * onlineUrl and onlineImageUrl are separate fields; setting one leaves the other
             * untouched.
             */
            public String getOnlineUrl() {
                return onlineUrl;
            }

            public void setOnlineUrl(String onlineUrl) {
                this.onlineUrl = onlineUrl;
            }

            public String getOnlineImageUrl() {
                return onlineImageUrl;
            }

            public void setOnlineImageUrl(String onlineImageUrl) {
                this.onlineImageUrl = onlineImageUrl;
            }

            public String getAuthor() {
                return author;
            }

            public void setAuthor(String author) {
                this.author = author;
            }

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public String getTitle() {
                return title;
            }

            /**
             * WebsitemapBean.title and CourseBean.title are separate fields in different classes.
             */
            public void setTitle(String title) {
                this.title = title;
            }

            public String getWorkTime() {
                return workTime;
            }

            public void setWorkTime(String workTime) {
                this.workTime = workTime;
            }

            public String getLogo3() {
                return logo3;
            }

            public void setLogo3(String logo3) {
                this.logo3 = logo3;
            }

            public String getPhone() {
                return phone;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public String getLogo() {
                return logo;
            }

            public void setLogo(String logo) {
                this.logo = logo;
            }

            public String getCompany() {
                return company;
            }

            public void setCompany(String company) {
                this.company = company;
            }

            /**
             * Returns the text stored by setCensusCodeString, unchanged.
             */
            public String getCensusCodeString() {
                return censusCodeString;
            }

            public void setCensusCodeString(String censusCodeString) {
                this.censusCodeString = censusCodeString;
            }

            public String getEmail() {
                return email;
            }

            public void setEmail(String email) {
                this.email = email;
            }

            public String getRemarks() {
                return remarks;
            }

            public void setRemarks(String remarks) {
                this.remarks = remarks;
            }

        }
    }
}
