/*
 * Plain holder pairing an image URL with an error message, exposed both as public fields and
 * through matching getters and setters.
 */
package com.zs.easy.imgcompress.bean;

public class ErrorBean {
    public String errorImgUrl;
    public String errorMsg;

    public String getErrorImgUrl() {
        return errorImgUrl;
    }


    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorImgUrl(String errorImgUrl) {
        this.errorImgUrl = errorImgUrl;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
}
