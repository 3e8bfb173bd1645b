/*
 * Status action paired with a call-first value and an optional map of string parameters.
 */
package no.gartelio.phonerobedriftsnett.model;

import androidx.annotation.NonNull;

import java.util.Map;

public class StatusActionSetting {

    private String mAction;
    private String mCallFirst;
    /**
     * Package-private, and null unless the three-argument constructor is used, so callers of
     * getParameterMap must handle null.
     */
    Map<String, String> mParameterMap;

    public StatusActionSetting(@NonNull String action, @NonNull String callFirst) {
        this.mAction = action;
        this.mCallFirst = callFirst;
    }

    public StatusActionSetting(@NonNull String action, @NonNull String callFirst, Map<String, String> parameterMap) {
        this.mAction = action;
        this.mCallFirst = callFirst;
        this.mParameterMap = parameterMap;
    }

    public String getAction() {
        return mAction;
    }

    public String getCallFirst() {
        return mCallFirst;
    }

    /**
     * Returns the stored map reference itself, so changes made through it show up in this object.
     */
    public Map<String, String> getParameterMap() {
        return mParameterMap;
    }
}
