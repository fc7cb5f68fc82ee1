/*
 * Describes one payment choice: an image int, a method name and two flags, isDefault and isSelect,
 * all four required by the constructor.
 */
package com.raltarex.mobilebus.entity.mall;

public class MallPayMethodBean {

    private int     image;
    private String  payMethod;
    private boolean isDefault;
    private boolean isSelect;

    public MallPayMethodBean(int image, String payMethod, boolean isDefault, boolean isSelect) {
        this.image = image;
        this.payMethod = payMethod;
        this.isDefault = isDefault;
        this.isSelect = isSelect;
    }

    public int getImage() {
        return image;
    }

    public String getPayMethod() {
        return payMethod;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public boolean isSelect() {
        return isSelect;
    }

    /**
     * Setter names drop the is prefix, setDefault and setSelect, while the getters keep it;
     * JavaBeans introspection sees the properties as default and select.
     */
    public void setDefault(boolean aDefault) {
        isDefault = aDefault;
    }

    public void setImage(int image) {
        this.image = image;
    }

    public void setPayMethod(String payMethod) {
        this.payMethod = payMethod;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
