/*
 * Holds one action with its call-first numbers and a string parameter map read from JSON. It
 * exposes the map as a list of Parameter objects, built on first request and then cached.
 */
package no.gartelio.phonerobedriftsnett.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ActionSettings implements Serializable {

    /**
     * Has no SerializedName, so the JSON key is the field name, action.
     */
    @Expose
    private String action;
    @Expose
    @SerializedName("call_first_normal")
    private int callFirstNormal;
    /**
     * Filled from the parameters key; getParameters reads it only once, to build the list.
     */
    @Expose
    @SerializedName("parameters")
    Map<String, String> parametersMap;
    /**
     * Not bound to any JSON key; it stays null until getParameters or setParameters fills it.
     */
    private List<Parameter> parameterList;
    @Expose
    @SerializedName("call_first_busy")
    private int callFirstBusy;

    public String
    getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public int getCallFirstNormal() {
        return callFirstNormal;
    }

    public void setCallFirstNormal(int callFirstNormal) {
        this.callFirstNormal = callFirstNormal;
    }

    /**
     * Builds the list lazily, one Parameter per map entry, in the map's iteration order. For
     * example, {"a":"1","b":"2"} gives [Parameter(a,1), Parameter(b,2)]. A null or empty map gives
     * an empty list. Later changes to the map are not seen once the list exists.
     */
    public List<Parameter> getParameters() {
        if (parameterList == null) {
            parameterList = new ArrayList<>();
            if (parametersMap != null && !parametersMap.isEmpty()) {
                for (String str : parametersMap.keySet()) {
                    parameterList.add(new Parameter(str, parametersMap.get(str)));
                }
            }
        }

        return parameterList;
    }

    /**
     * Replaces the cached list without touching parametersMap; passing null makes the next
     * getParameters rebuild the list from the map.
     */
    public void setParameters(List<Parameter> parameters) {
        this.parameterList = parameters;
    }

    public int getCallFirstBusy() {
        return callFirstBusy;
    }

    public void setCallFirstBusy(int callFirstBusy) {
        this.callFirstBusy = callFirstBusy;
    }
}
