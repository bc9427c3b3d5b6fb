/*
 * Holds one paper record with its p-prefixed descriptive fields, difficulty strings, paper and
 * student scores, a studentTjTime string and a membership int. Every method only stores or returns
 * a field, so no value is derived from another.
 */
package com.drasato.spt.tk.data.model.vipModel;

public class VipDateBean {

    /**
     * pId is the only int among the p-prefixed fields; the rest, including pStatus, pIsPay and
     * pGrade, are Strings that read null until set, so comparisons on them are string comparisons.
     */
    private int pId;
    private String pName;
    private String pProvince;
    private String pCity;
    private String pArea;
    private String pYear;
    private String pSource;
    private String pCreateTime;
    private String pCreateUser;
    private String pSchoolId;
    private String pStatus;
    private String pIsPay;
    private String pGrade;
    /**
     * diffLevel, diffValue and diff are three independent strings; setting one leaves the others
     * unchanged.
     */
    private String diffLevel;
    private String testNumber;
    private String diffValue;
    private String diff;
    /**
     * paperScore and studentScore are floats defaulting to 0.0.
     */
    private float paperScore;

    public int getpId() {
        return pId;
    }

    public void setpId(int pId) {
        this.pId = pId;
    }

    public String getpName() {
        return pName;
    }

    public void setpName(String pName) {
        this.pName = pName;
    }

    public String getpProvince() {
        return pProvince;
    }

    public void setpProvince(String pProvince) {
        this.pProvince = pProvince;
    }

    public String getpCity() {
        return pCity;
    }

    public void setpCity(String pCity) {
        this.pCity = pCity;
    }

    public String getpArea() {
        return pArea;
    }

    public void setpArea(String pArea) {
        this.pArea = pArea;
    }

    public String getpYear() {
        return pYear;
    }

    public void setpYear(String pYear) {
        this.pYear = pYear;
    }

    public String getpSource() {
        return pSource;
    }

    public void setpSource(String pSource) {
        this.pSource = pSource;
    }

    public String getpCreateTime() {
        return pCreateTime;
    }

    public void setpCreateTime(String pCreateTime) {
        this.pCreateTime = pCreateTime;
    }

    public String getpCreateUser() {
        return pCreateUser;
    }

    public void setpCreateUser(String pCreateUser) {
        this.pCreateUser = pCreateUser;
    }

    public String getpSchoolId() {
        return pSchoolId;
    }

    public void setpSchoolId(String pSchoolId) {
        this.pSchoolId = pSchoolId;
    }

    public String getpStatus() {
        return pStatus;
    }

    public void setpStatus(String pStatus) {
        this.pStatus = pStatus;
    }

    public String getpIsPay() {
        return pIsPay;
    }

    public void setpIsPay(String pIsPay) {
        this.pIsPay = pIsPay;
    }

    public String getpGrade() {
        return pGrade;
    }

    public void setpGrade(String pGrade) {
        this.pGrade = pGrade;
    }

    public String getDiffLevel() {
        return diffLevel;
    }

    public void setDiffLevel(String diffLevel) {
        this.diffLevel = diffLevel;
    }

    public String getTestNumber() {
        return testNumber;
    }

    public void setTestNumber(String testNumber) {
        this.testNumber = testNumber;
    }

    public String getDiffValue() {
        return diffValue;
    }

    public void setDiffValue(String diffValue) {
        this.diffValue = diffValue;
    }

    public String getDiff() {
        return diff;
    }

    public void setDiff(String diff) {
        this.diff = diff;
    }

    public float getPaperScore() {
        return paperScore;
    }

    public void setPaperScore(float paperScore) {
        this.paperScore = paperScore;
    }

    /**
     * Returns studentScore unchanged; it is not checked against paperScore, so a value above
     * paperScore is kept as given.
     */
    public float getStudentScore() {
        return studentScore;
    }

    public void setStudentScore(float studentScore) {
        this.studentScore = studentScore;
    }

    private float studentScore;

    /**
     * studentTjTime is held as text and not parsed by this class.
     */
    public String getStudentTjTime() {
        return studentTjTime;
    }

    public void setStudentTjTime(String studentTjTime) {
        this.studentTjTime = studentTjTime;
    }

    private String studentTjTime;

    /**
     * Returns the stored rate as is, not studentScore divided by paperScore; after
     * setStudentScore(45f) and setPaperScore(50f) this still returns 0.0 until setStudentScoreRate
     * is called.
     */
    public float getStudentScoreRate() {
        return studentScoreRate;
    }

    public void setStudentScoreRate(float studentScoreRate) {
        this.studentScoreRate = studentScoreRate;
    }

    private float studentScoreRate;

    /**
     * isMember is an int, 0 when never set; the setter accepts any int.
     */
    public int getIsMember() {
        return isMember;
    }

    public void setIsMember(int isMember) {
        this.isMember = isMember;
    }

    private int isMember;
}
