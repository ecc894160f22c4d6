/*
 * Carries one filter change for the life list: type names the filter that changed, and the
 * matching fields hold its new value. LifeListActivity posts it with the type "Department" (four
 * department ids), "subjectId" (one activity type id) or "orderByopt" (one sort code).
 */
package seldania.seldania.life.Event;

public class LiveInquiryEvent {
    /**
     * 参数类型：
     *  Department:单位id；
     *  subjectId:课题ID
     */
    public String type;

    /**
     * All ids start at 0, so an event carries 0 in every field that does not belong to its type.
     */
    private int oneDepartmentId=0;
    private int twoDepartmentId=0;
    private int threeDepartmentId=0;
    private int fourDepartmentId=0;
    private int subjectId=0;
    /**
     * These codes equal the row positions of the sort popup in LifeListActivity, which copies the
     * tapped position straight into this field.
     */
    private int orderByopt=0;//排序条件：0默认，1创建时间升序，2创建时间降序；3开始时间升序；4开始时间降序；

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getOneDepartmentId() {
        return oneDepartmentId;
    }

    public void setOneDepartmentId(int oneDepartmentId) {
        this.oneDepartmentId = oneDepartmentId;
    }

    public int getTwoDepartmentId() {
        return twoDepartmentId;
    }

    public void setTwoDepartmentId(int twoDepartmentId) {
        this.twoDepartmentId = twoDepartmentId;
    }

    public int getThreeDepartmentId() {
        return threeDepartmentId;
    }

    public void setThreeDepartmentId(int threeDepartmentId) {
        this.threeDepartmentId = threeDepartmentId;
    }

    public int getFourDepartmentId() {
        return fourDepartmentId;
    }

    public void setFourDepartmentId(int fourDepartmentId) {
        this.fourDepartmentId = fourDepartmentId;
    }

    public int getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }

    public int getOrderByopt() {
        return orderByopt;
    }

    public void setOrderByopt(int orderByopt) {
        this.orderByopt = orderByopt;
    }
}
