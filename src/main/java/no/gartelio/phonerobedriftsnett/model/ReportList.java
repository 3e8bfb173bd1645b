/*
 * Report list read from JSON: a timeout date and the report entries, taken from the PascalCase
 * keys ReportTimeoutDate and ContentList. The date stays a raw string, and nothing here parses it.
 */
package no.gartelio.phonerobedriftsnett.model;

import com.google.gson.annotations.SerializedName;

public class ReportList {
    @SerializedName("ReportTimeoutDate")
    private String reportTimeoutDate;
    @SerializedName("ContentList")
    private Report.List contentList;

    public String getReportTimeoutDate() {
        return reportTimeoutDate;
    }

    public void setReportTimeoutDate(String reportTimeoutDate) {
        this.reportTimeoutDate = reportTimeoutDate;
    }

    public Report.List getContentList() {
        return contentList;
    }

    public void setContentList(Report.List contentList) {
        this.contentList = contentList;
    }
}
