// Stands in for the lljjcoder city picker's DistrictBean (obfuscated accessors).
package com.lljjcoder.bean;

public class DistrictBean {

    private String code;
    private String id;
    private String name;

    /** getCode */
    public String b() {
        return code;
    }

    /** getId */
    public String c() {
        return id;
    }

    /** getName */
    public String d() {
        return name;
    }

    /** setCode */
    public void f(String code) {
        this.code = code;
    }

    /** setId */
    public void g(String id) {
        this.id = id;
    }

    /** setName */
    public void h(String name) {
        this.name = name;
    }
}
