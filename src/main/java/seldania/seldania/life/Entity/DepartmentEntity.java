/*
 * Plain holder for four numbered department levels, each an id paired with a name; nothing links
 * the pairs, so callers must set and read each level's id and name together, and no setter checks
 * its input.
 */
package seldania.seldania.life.Entity;

public class DepartmentEntity {
    /**
     * Unset ids read as 0, Java's int default, so 0 cannot be told apart from a level that was
     * never filled.
     */
    private int oneDepartmentId, twoDepartmentId, threeDepartmentId, fourDepartmentId;
    /**
     * Names start as null and stay null until their setter runs; a name can be set without its
     * matching id.
     */
    private String oneDepartmentName, twoDepartmentName, threeDepartmentName, fourDepartmentName;

    public int getOneDepartmentId() {
        return oneDepartmentId;
    }

    public void setOneDepartmentId(int oneDepartmentId) {
        this.oneDepartmentId = oneDepartmentId;
    }

    public String getOneDepartmentName() {
        return oneDepartmentName;
    }

    public void setOneDepartmentName(String oneDepartmentName) {
        this.oneDepartmentName = oneDepartmentName;
    }

    public int getTwoDepartmentId() {
        return twoDepartmentId;
    }

    public void setTwoDepartmentId(int twoDepartmentId) {
        this.twoDepartmentId = twoDepartmentId;
    }

    public String getTwoDepartmentName() {
        return twoDepartmentName;
    }

    public void setTwoDepartmentName(String twoDepartmentName) {
        this.twoDepartmentName = twoDepartmentName;
    }

    public int getThreeDepartmentId() {
        return threeDepartmentId;
    }

    public void setThreeDepartmentId(int threeDepartmentId) {
        this.threeDepartmentId = threeDepartmentId;
    }

    public String getThreeDepartmentName() {
        return threeDepartmentName;
    }

    public void setThreeDepartmentName(String threeDepartmentName) {
        this.threeDepartmentName = threeDepartmentName;
    }

    public int getFourDepartmentId() {
        return fourDepartmentId;
    }

    public void setFourDepartmentId(int fourDepartmentId) {
        this.fourDepartmentId = fourDepartmentId;
    }

    public String getFourDepartmentName() {
        return fourDepartmentName;
    }

    public void setFourDepartmentName(String fourDepartmentName) {
        this.fourDepartmentName = fourDepartmentName;
    }
}
