/*
 * Models a list-style result: a success flag, a message and a list of EntityBean records, each a
 * flat bag of course, pricing, counting, department and live-stream fields. Every field is
 * private, with a getter and setter that store and return values unchanged, so any parsing,
 * validation or defaulting has to happen in the code that fills or reads these objects. The nested
 * class is static, so its records can be created and held without an outer result object.
 */
package seldania.seldania.life.Entity;

import java.util.List;

/**
 * 生活服务 信息列表返回结果对象
 */
public class LifeInfoListEntity {

    /**
     * Defaults to false, so a result never given a value reads as unsuccessful.
     */
    private boolean success;
    /**
     * Null until set; nothing here ties its content to the success flag.
     */
    private String message;
    /**
     * Null until set, which differs from an empty list; readers should check both before
     * iterating.
     */
    private List<EntityBean> entity;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Returns the stored list object itself, so changes made through it are seen by every holder
     * of this result.
     */
    public List<EntityBean> getEntity() {
        return entity;
    }

    /**
     * Keeps a reference to the caller's list rather than a copy, so later edits by the caller show
     * up here too.
     */
    public void setEntity(List<EntityBean> entity) {
        this.entity = entity;
    }

    /**
     * One record of the list; static, so it holds no reference to a LifeInfoListEntity and can be
     * built on its own.
     */
    public static class EntityBean {

        /**
         * Stored as raw text; no field in this class parses or checks a date format, so comparing
         * two records by time needs parsing outside.
         */
        private String addTime;
        private String activityAddress;
        private String activityPresenter;
        /**
         * Counts are plain ints with no bounds or derived relations; for example, nothing keeps
         * bargainCount within limitCount or clamps negatives.
         */
        private int bargainCount;
        private int bogusBuycount;
        /**
         * The bogus and page counters are independent fields; no method here sums them or picks
         * one for display.
         */
        private int bogusViewcount;
        private int certificateApplyId;
        private int certificateId;
        private int commentNum;
        /**
         * A plain String, not an Android Context object; its getter and setter only pass text
         * through.
         */
        private String context;
        private int countNum;
        private int courseId;
        private String courseName;
        private int courseNum;
        /**
         * Prices are doubles, so decimal amounts are binary approximations: 0.1 + 0.2 gives
         * 0.30000000000000004, which matters if totals are summed or compared for equality.
         */
        private double currentPrice;
        /**
         * One of three parallel sets of department ids (this single id, the one-to-four level ids
         * and the query level ids); the class keeps no consistency between them.
         */
        private int departmentId;
        private int examPaperNum;
        private int fourDepartmentId;
        /**
         * Kept as an int rather than a boolean; the class assigns no meaning to its values, so
         * callers must agree on them.
         */
        private int isavaliable;
        private int lessionNum;
        private int limitCount;
        /**
         * Begin and end times are separate strings; nothing checks that the end follows the begin.
         */
        private String liveBeginTime;
        private String liveCid;
        private String liveEndTime;
        /**
         * The HLS, HTTP and RTMP pull addresses and the push address are independent strings, each
         * null when absent; no fallback from one to another is done here.
         */
        private String liveHlsPullUrl;
        private String liveHttpPullUrl;
        private String liveName;
        private int liveNum;
        private String livePushUrl;
        private String liveRtmpPullUrl;
        private String logo;
        private int loseType;
        private int oneDepartmentId;
        private int pageBuycount;
        private int pageViewcount;
        private int passThroughNum;
        private int practiceQuestionNum;
        /**
         * The query level ids sit beside the plain level ids; a record may carry different values
         * in each, as no setter copies one into the other.
         */
        private int queryFourDepartmentId;
        private int queryOneDepartmentId;
        private int queryThreeDepartmentId;
        private int queryTwoDepartmentId;
        /**
         * Unlike the numeric codes around it, this is a String, so comparisons must use equals,
         * not ==.
         */
        private String sellType;
        /**
         * An int order key; ties and gaps are not prevented, so any sort on it needs its own
         * tiebreak.
         */
        private int sequence;
        /**
         * Stored apart from currentPrice; no discount or difference is computed, so 99.0 and 59.0
         * stay two numbers until a caller subtracts them.
         */
        private double sourcePrice;
        private int subjectId;
        private int threeDepartmentId;
        private String title;
        private int twoDepartmentId;
        private int createUserId;

        /**
         * Accessors follow here in an order that does not match the fields; the addTime pair comes
         * last.
         */
        public String getActivityAddress() {
            return activityAddress;
        }

        public void setActivityAddress(String activityAddress) {
            this.activityAddress = activityAddress;
        }

        public String getActivityPresenter() {
            return activityPresenter;
        }

        public void setActivityPresenter(String activityPresenter) {
            this.activityPresenter = activityPresenter;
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

        public int getCertificateId() {
            return certificateId;
        }

        public void setCertificateId(int certificateId) {
            this.certificateId = certificateId;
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

        public int getCountNum() {
            return countNum;
        }

        public void setCountNum(int countNum) {
            this.countNum = countNum;
        }

        public int getCourseId() {
            return courseId;
        }

        public void setCourseId(int courseId) {
            this.courseId = courseId;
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
         * Returns the double as stored; formatting to two decimals for display, such as 59.9 as
         * 59.90, is left to callers.
         */
        public double getCurrentPrice() {
            return currentPrice;
        }

        public void setCurrentPrice(double currentPrice) {
            this.currentPrice = currentPrice;
        }

        public int getDepartmentId() {
            return departmentId;
        }

        public void setDepartmentId(int departmentId) {
            this.departmentId = departmentId;
        }

        public int getExamPaperNum() {
            return examPaperNum;
        }

        public void setExamPaperNum(int examPaperNum) {
            this.examPaperNum = examPaperNum;
        }

        public int getFourDepartmentId() {
            return fourDepartmentId;
        }

        public void setFourDepartmentId(int fourDepartmentId) {
            this.fourDepartmentId = fourDepartmentId;
        }

        public int getIsavaliable() {
            return isavaliable;
        }

        /**
         * Stores any int, including values other than 0 or 1; no range check is made.
         */
        public void setIsavaliable(int isavaliable) {
            this.isavaliable = isavaliable;
        }

        public int getLessionNum() {
            return lessionNum;
        }

        public void setLessionNum(int lessionNum) {
            this.lessionNum = lessionNum;
        }

        public int getLimitCount() {
            return limitCount;
        }

        public void setLimitCount(int limitCount) {
            this.limitCount = limitCount;
        }

        public String getLiveBeginTime() {
            return liveBeginTime;
        }

        public void setLiveBeginTime(String liveBeginTime) {
            this.liveBeginTime = liveBeginTime;
        }

        public String getLiveCid() {
            return liveCid;
        }

        public void setLiveCid(String liveCid) {
            this.liveCid = liveCid;
        }

        public String getLiveEndTime() {
            return liveEndTime;
        }

        public void setLiveEndTime(String liveEndTime) {
            this.liveEndTime = liveEndTime;
        }

        public String getLiveHlsPullUrl() {
            return liveHlsPullUrl;
        }

        public void setLiveHlsPullUrl(String liveHlsPullUrl) {
            this.liveHlsPullUrl = liveHlsPullUrl;
        }

        public String getLiveHttpPullUrl() {
            return liveHttpPullUrl;
        }

        public void setLiveHttpPullUrl(String liveHttpPullUrl) {
            this.liveHttpPullUrl = liveHttpPullUrl;
        }

        public String getLiveName() {
            return liveName;
        }

        public void setLiveName(String liveName) {
            this.liveName = liveName;
        }

        public int getLiveNum() {
            return liveNum;
        }

        public void setLiveNum(int liveNum) {
            this.liveNum = liveNum;
        }

        public String getLivePushUrl() {
            return livePushUrl;
        }

        /**
         * Accepts any string, including null or empty, without checking that it is a well-formed
         * address.
         */
        public void setLivePushUrl(String livePushUrl) {
            this.livePushUrl = livePushUrl;
        }

        public String getLiveRtmpPullUrl() {
            return liveRtmpPullUrl;
        }

        public void setLiveRtmpPullUrl(String liveRtmpPullUrl) {
            this.liveRtmpPullUrl = liveRtmpPullUrl;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public int getLoseType() {
            return loseType;
        }

        public void setLoseType(int loseType) {
            this.loseType = loseType;
        }

        public int getOneDepartmentId() {
            return oneDepartmentId;
        }

        public void setOneDepartmentId(int oneDepartmentId) {
            this.oneDepartmentId = oneDepartmentId;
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

        public int getPassThroughNum() {
            return passThroughNum;
        }

        public void setPassThroughNum(int passThroughNum) {
            this.passThroughNum = passThroughNum;
        }

        public int getPracticeQuestionNum() {
            return practiceQuestionNum;
        }

        public void setPracticeQuestionNum(int practiceQuestionNum) {
            this.practiceQuestionNum = practiceQuestionNum;
        }

        public int getQueryFourDepartmentId() {
            return queryFourDepartmentId;
        }

        public void setQueryFourDepartmentId(int queryFourDepartmentId) {
            this.queryFourDepartmentId = queryFourDepartmentId;
        }

        public int getQueryOneDepartmentId() {
            return queryOneDepartmentId;
        }

        public void setQueryOneDepartmentId(int queryOneDepartmentId) {
            this.queryOneDepartmentId = queryOneDepartmentId;
        }

        public int getQueryThreeDepartmentId() {
            return queryThreeDepartmentId;
        }

        public void setQueryThreeDepartmentId(int queryThreeDepartmentId) {
            this.queryThreeDepartmentId = queryThreeDepartmentId;
        }

        public int getQueryTwoDepartmentId() {
            return queryTwoDepartmentId;
        }

        public void setQueryTwoDepartmentId(int queryTwoDepartmentId) {
            this.queryTwoDepartmentId = queryTwoDepartmentId;
        }

        public String getSellType() {
            return sellType;
        }

        public void setSellType(String sellType) {
            this.sellType = sellType;
        }

        public int getSequence() {
            return sequence;
        }

        public void setSequence(int sequence) {
            this.sequence = sequence;
        }

        public double getSourcePrice() {
            return sourcePrice;
        }

        public void setSourcePrice(double sourcePrice) {
            this.sourcePrice = sourcePrice;
        }

        public int getSubjectId() {
            return subjectId;
        }

        public void setSubjectId(int subjectId) {
            this.subjectId = subjectId;
        }

        public int getThreeDepartmentId() {
            return threeDepartmentId;
        }

        public void setThreeDepartmentId(int threeDepartmentId) {
            this.threeDepartmentId = threeDepartmentId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getTwoDepartmentId() {
            return twoDepartmentId;
        }

        public void setTwoDepartmentId(int twoDepartmentId) {
            this.twoDepartmentId = twoDepartmentId;
        }

        /**
         * Declared last among the fields; like the other ids it reads 0 when never set.
         */
        public int getCreateUserId() {
            return createUserId;
        }

        public void setCreateUserId(int createUserId) {
            this.createUserId = createUserId;
        }

        public String getAddTime() {
            return addTime;
        }

        public void setAddTime(String addTime) {
            this.addTime = addTime;
        }
    }
}
