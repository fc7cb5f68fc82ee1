package com.raltarex.mobilebus.entity.bus;

/**
 * Carries one message or notice entry: title, content and description text, author and applicant,
 * company and area, several times kept as strings, status codes and two ids. Every getter returns
 * its field as stored and every setter assigns its argument unchanged, so no field depends on
 * another.
 */
public class MsgListDataBean {


    /**
     * String fields start null, so a caller displaying them must handle the null case itself.
     */
    private String applyUser;
    private String area;
    private String author;
    private int companyId;
    private String companyName;
    private String content;
    private String createTime;
    private int delFlag;
    /**
     * Accessor names follow the field spelling diaplayTime exactly, so any mapping by property
     * name must use that spelling.
     */
    private String diaplayTime;
    private String displayMsg;
    /**
     * id is an int and reads 0 when unset; stringId is a separate string and is not filled from
     * it.
     */
    private int id;
    private String noticeDesc;
    private String remarks;
    private String reserved1;
    /**
     * status and delFlag are int codes taken as given; no range is enforced.
     */
    private int status;
    private String stringId;
    /**
     * submitTime, createTime and diaplayTime are three independent strings; setting one leaves the
     * others untouched.
     */
    private String submitTime;
    /**
     * Accessors follow the field spelling surafcePlot exactly, so mapping by property name must
     * use that spelling.
     */
    private String surafcePlot;
    private String title;

    public String getApplyUser() {
        return applyUser;
    }

    public String getArea() {
        return area;
    }

    public String getAuthor() {
        return author;
    }

    public int getCompanyId() {
        return companyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getDelFlag() {
        return delFlag;
    }

    public String getDiaplayTime() {
        return diaplayTime;
    }

    public String getDisplayMsg() {
        return displayMsg;
    }

    public int getId() {
        return id;
    }

    public String getNoticeDesc() {
        return noticeDesc;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getReserved1() {
        return reserved1;
    }

    public int getStatus() {
        return status;
    }

    public String getStringId() {
        return stringId;
    }

    public String getSubmitTime() {
        return submitTime;
    }

    public String getSurafcePlot() {
        return surafcePlot;
    }

    public String getTitle() {
        return title;
    }

    public void setApplyUser(String applyUser) {
        this.applyUser = applyUser;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDelFlag(int delFlag) {
        this.delFlag = delFlag;
    }

    public void setDiaplayTime(String diaplayTime) {
        this.diaplayTime = diaplayTime;
    }

    public void setDisplayMsg(String displayMsg) {
        this.displayMsg = displayMsg;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setNoticeDesc(String noticeDesc) {
        this.noticeDesc = noticeDesc;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setReserved1(String reserved1) {
        this.reserved1 = reserved1;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStringId(String stringId) {
        this.stringId = stringId;
    }

    public void setSubmitTime(String submitTime) {
        this.submitTime = submitTime;
    }

    public void setSurafcePlot(String surafcePlot) {
        this.surafcePlot = surafcePlot;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
