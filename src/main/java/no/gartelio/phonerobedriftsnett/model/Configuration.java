/*
 * Holds integer settings that Gson reads from snake_case JSON keys, such as clock rates,
 * echo-cancel options, registration timing, keep-alive interval, packet time and quality. Every
 * field is an int with a plain getter and setter and no validation. A key missing from the JSON
 * leaves its field at 0.
 */
package no.gartelio.phonerobedriftsnett.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Configuration
{
    /**
     * Flag-like settings such as this one are stored as int, so callers compare them against
     * numbers rather than reading booleans.
     */
    @Expose
    @SerializedName("allow_contact_rewrite")
    private int allowContactRewrite;

    @Expose
    @SerializedName("allow_sdp_nat_rewrite")
    private int allowSdpNatRewrite;

    /**
     * clock_rate and snd_clock_rate are separate keys, and both are stored exactly as received,
     * with no unit conversion or range check.
     */
    @Expose
    @SerializedName("clock_rate")
    private int clockRate;

    @Expose
    @SerializedName("contact_rewrite_method")
    private int contactRewriteMethod;

    @Expose
    @SerializedName("ec_options")
    private int ecOptions;

    @Expose
    @SerializedName("ec_tail_len")
    private int ecTailLen;

    @Expose
    @SerializedName("no_vad")
    private int noVad;

    @Expose
    @SerializedName("snd_auto_close_time")
    private int sndAutoCloseTime;

    /**
     * The registration retry interval and timeout are passed through unchanged. A missing key also
     * yields 0, so a caller cannot tell an absent value from an explicit zero.
     */
    @Expose
    @SerializedName("reg_retry_interval")
    private int regRetryInterval;

    @Expose
    @SerializedName("reg_timeout")
    private int regTimeout;

    @Expose
    @SerializedName("snd_clock_rate")
    private int sndClockRate;

    @Expose
    @SerializedName("ka_interval")
    private int kaInterval;

    /**
     * ptime and quality have no SerializedName, so their JSON keys are the field names themselves.
     */
    @Expose
    private int ptime;

    @Expose
    private int quality;

    /**
     * Each accessor reads or writes exactly one field, and the setters accept any int, including
     * negative values.
     */
    public int getSndAutoCloseTime()
    {
        return sndAutoCloseTime;
    }

    public void setSndAutoCloseTime(int sndAutoCloseTime)
    {
        this.sndAutoCloseTime = sndAutoCloseTime;
    }

    public int getClockRate()
    {
        return clockRate;
    }

    public void setClockRate(int clockRate)
    {
        this.clockRate = clockRate;
    }

    public int getSndClockRate()
    {
        return sndClockRate;
    }

    public void setSndClockRate(int sndClockRate)
    {
        this.sndClockRate = sndClockRate;
    }

    public int getQuality()
    {
        return quality;
    }

    public void setQuality(int quality)
    {
        this.quality = quality;
    }

    public int getPtime()
    {
        return ptime;
    }

    public void setPtime(int ptime)
    {
        this.ptime = ptime;
    }

    public int getEcOptions()
    {
        return ecOptions;
    }

    public void setEcOptions(int ecOptions)
    {
        this.ecOptions = ecOptions;
    }

    public int getEcTailLen()
    {
        return ecTailLen;
    }

    public void setEcTailLen(int ecTailLen)
    {
        this.ecTailLen = ecTailLen;
    }

    public int getNoVad()
    {
        return noVad;
    }

    public void setNoVad(int noVad)
    {
        this.noVad = noVad;
    }

    public int getRegRetryInterval()
    {
        return regRetryInterval;
    }

    public void setRegRetryInterval(int regRetryInterval)
    {
        this.regRetryInterval = regRetryInterval;
    }

    public int getRegTimeout()
    {
        return regTimeout;
    }

    public void setRegTimeout(int regTimeout)
    {
        this.regTimeout = regTimeout;
    }

    public int getKaInterval()
    {
        return kaInterval;
    }

    public void setKaInterval(int kaInterval)
    {
        this.kaInterval = kaInterval;
    }

    public int getAllowContactRewrite()
    {
        return allowContactRewrite;
    }

    public void setAllowContactRewrite(int allowContactRewrite)
    {
        this.allowContactRewrite = allowContactRewrite;
    }

    public int getContactRewriteMethod()
    {
        return contactRewriteMethod;
    }

    public void setContactRewriteMethod(int contactRewriteMethod)
    {
        this.contactRewriteMethod = contactRewriteMethod;
    }

    public int getAllowSdpNatRewrite()
    {
        return allowSdpNatRewrite;
    }

    public void setAllowSdpNatRewrite(int allowSdpNatRewrite)
    {
        this.allowSdpNatRewrite = allowSdpNatRewrite;
    }
}
