// Stands in for the native pjsua2 library (org.pjsip.pjsua2): a codec and its priority.
package org.pjsip.pjsua2;

public class CodecInfo {
    private final String codecId;

    CodecInfo(String codecId) {
        this.codecId = codecId;
    }

    public String getCodecId() {
        return codecId;
    }

    public String getDesc() {
        return "";
    }
}
