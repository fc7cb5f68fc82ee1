/*
 * Holds a certificate reply as a single nested DataBean carrying a certificate number, a version
 * string and a platform certificate string. The outer object only wraps that bean, so callers
 * reach every field through getData(), which returns null until setData has run.
 */
package com.raltarex.mobilebus.entity.oldqrcode;

/**
 * 证书应答实体类
 */

public class CertAck {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * certNo is a primitive int, so an unset value reads as 0, not null.
         */
        private int certNo;
        private String version;
        private String platformCert;

        public int getCertNo() {
            return certNo;
        }

        public void setCertNo(int certNo) {
            this.certNo = certNo;
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public String getPlatformCert() {
            return platformCert;
        }

        public void setPlatformCert(String platformCert) {
            this.platformCert = platformCert;
        }
    }

}
