/*
 * Carries the sign button text, the text for a go-complete action and a signed flag. Both strings
 * start non-null and isSigned starts false until a setter changes them.
 */
package com.zaldavia.reader.bean;

public class SignPartialData {

    private String signText = "";//签到按钮文字
    private String skipText = "";//去完成
    private boolean isSigned;//是否已签到

    public String getSignText() {
        return signText;
    }

    public void setSignText(String signText) {
        this.signText = signText;
    }

    public String getSkipText() {
        return skipText;
    }

    public void setSkipText(String skipText) {
        this.skipText = skipText;
    }

    public boolean isSigned() {
        return isSigned;
    }

    public void setSigned(boolean signed) {
        isSigned = signed;
    }
}
