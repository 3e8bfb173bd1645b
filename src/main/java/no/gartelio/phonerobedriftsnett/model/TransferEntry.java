/*
 * Transfer target decoded by Gson, holding contact, company, extension, agent and presence data.
 * After decoding, only the agent status can be changed.
 */
package no.gartelio.phonerobedriftsnett.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class TransferEntry implements Serializable {

    @Expose private String id;
    @Expose private String name;
    @Expose private String companyname;
    @Expose private String number;
    @Expose private String ext;
    @Expose private String agent;
    @Expose private int agent_status;
    @Expose private String function;
    @Expose private int presence;
    @Expose private int favorite;
    @Expose private String type;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }

    public String getExtension() {
        return ext;
    }

    public String getAgent() {
        return agent;
    }

    public int getAgentStatus() {
        return agent_status;
    }

    /**
     * The only setter, letting a live agent status replace the decoded value.
     */
    public void setAgentStatus(int status) {
        agent_status = status;
    }

    public String getCompanyname() {
        return companyname;
    }

    public String getFunction() {
        return function;
    }

    /**
     * Returns the raw integer presence as decoded, unconverted.
     */
    public int getStaticPresence() { return presence; }

    /**
     * Returns true only when the integer flag is 1; 0 and any other value read as false.
     */
    public boolean getFavorite() {
        return favorite == 1;
    }

    public String getType() {
        return type;
    }
}
