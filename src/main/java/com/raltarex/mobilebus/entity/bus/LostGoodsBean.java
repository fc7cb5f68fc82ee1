package com.raltarex.mobilebus.entity.bus;

/**
 * Carries one lost-item entry with company, place, time and contact details, several status codes
 * and two ids, one int and one string. Besides that data it keeps a show flag with its own
 * default. All accessors pass values through unchanged.
 */
public class LostGoodsBean {

    /**
     * claimStatus, releaseStatus and delFlag are plain int codes whose values are not checked
     * here; unset they read as 0.
     */
    private int claimStatus;
    private int companyId;
    private String companyName;
    private String county;
    /**
     * Times are kept as strings in whatever form they are set; nothing here parses or checks them.
     */
    private String createTime;
    private int delFlag;
    /**
     * id and stringId are stored separately, and neither is derived from the other.
     */
    private int id;
    private String linkman;
    private String lostAddress;
    private String lostDetails;
    private String lostTime;
    /**
     * The contact number is stored as text, so leading zeros and separators are kept as given.
     */
    private String phone;
    private int releaseStatus;
    private String remarks;
    private String reserved1;
    private String stringId;
    private String type;
    /**
     * 是否显示详情
     */
    private boolean show = false;

    public int getClaimStatus() {
        return claimStatus;
    }

    public int getCompanyId() {
        return companyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getCounty() {
        return county;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getDelFlag() {
        return delFlag;
    }

    public int getId() {
        return id;
    }

    public String getLinkman() {
        return linkman;
    }

    public String getLostAddress() {
        return lostAddress;
    }

    public String getLostDetails() {
        return lostDetails;
    }

    public String getLostTime() {
        return lostTime;
    }

    public String getPhone() {
        return phone;
    }

    public int getReleaseStatus() {
        return releaseStatus;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getReserved1() {
        return reserved1;
    }

    public String getStringId() {
        return stringId;
    }

    public String getType() {
        return type;
    }

    /**
     * Boolean getter named with is, so bean tools see the property as show.
     */
    public boolean isShow() {
        return show;
    }

    public void setClaimStatus(int claimStatus) {
        this.claimStatus = claimStatus;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDelFlag(int delFlag) {
        this.delFlag = delFlag;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLinkman(String linkman) {
        this.linkman = linkman;
    }

    public void setLostAddress(String lostAddress) {
        this.lostAddress = lostAddress;
    }

    public void setLostDetails(String lostDetails) {
        this.lostDetails = lostDetails;
    }

    public void setLostTime(String lostTime) {
        this.lostTime = lostTime;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setReleaseStatus(int releaseStatus) {
        this.releaseStatus = releaseStatus;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setReserved1(String reserved1) {
        this.reserved1 = reserved1;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public void setStringId(String stringId) {
        this.stringId = stringId;
    }

    public void setType(String type) {
        this.type = type;
    }
}
