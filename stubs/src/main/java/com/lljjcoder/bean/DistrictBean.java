// Stands in for the lljjcoder city picker's DistrictBean.
package com.lljjcoder.bean;

public class DistrictBean {

    private String code;
    private String id;
    private String name;

    /** getCode */
    public String getCode() {
        return code;
    }

    /** getId */
    public String getId() {
        return id;
    }

    /** getName */
    public String getName() {
        return name;
    }

    /** setCode */
    public void setCode(String code) {
        this.code = code;
    }

    /** setId */
    public void setId(String id) {
        this.id = id;
    }

    /** setName */
    public void setName(String name) {
        this.name = name;
    }
}
