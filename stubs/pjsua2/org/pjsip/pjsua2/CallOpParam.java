// Stands in for the native pjsua2 library (org.pjsip.pjsua2): the status code and settings of a call operation.
package org.pjsip.pjsua2;

public class CallOpParam {
    pjsip_status_code statusCode;
    private final CallSetting opt = new CallSetting();

    public void setStatusCode(pjsip_status_code statusCode) {
        this.statusCode = statusCode;
    }

    public CallSetting getOpt() {
        return opt;
    }

    int code(int otherwise) {
        return statusCode == null ? otherwise : statusCode.swigValue();
    }
}
