/*
 * Stores one fiscal report as a pushable row in fiscal_reports: its type, text content, covered
 * start and end dates, terminal and printer name. The TYPE_ constants name the expected report
 * types, but setReportType accepts any string. A new report gets a random UUID, persistWithTime
 * stamps the persist time before saving, and persist and update log SQL errors instead of throwing
 * them.
 */
package com.galmelor.poslib.db.beans;

import android.util.Log;

import java.sql.SQLException;
import java.util.Date;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.welroria.WelroRiaDateInferface;
import org.welroria.WelroRiaTable;
import org.welroria.WelroRiaUpdateBuilder;
import org.welroria.generated.FiscalReportTableWelroRia;

@WelroRiaTable(tableName = "fiscal_reports", superClass = "PushableAbstractBean")
public class FiscalReport extends PushableAbstractBean {
    /**
     * reportType is a plain String, so compare it with these constants using equals rather than
     * ==.
     */
    public static final String TYPE_DAILY = "daily";
    public static final String TYPE_PERIODIC = "periodic";
    public static final String TYPE_MONTHLY = "monthly";

    public String reportType;
    /**
     * The report text is kept as one String and is not parsed here.
     */
    public String content;
    public String terminalShortId;
    /**
     * dateStart and dateEnd are set independently; nothing here checks that the start comes before
     * the end.
     */
    public Date dateEnd;
    public Date dateStart;
    public String printerName;

    public FiscalReport() {
        id = UUID.randomUUID();
    }

    public FiscalReport(UUID id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public Date getDateEnd() {
        return dateEnd;
    }

    public Date getDateStart() {
        return dateStart;
    }

    @Override
    public JSONObject getJSONObject(WelroRiaDateInferface welroRiaDateInferface) throws JSONException {
        return FiscalReportTableWelroRia.getJSONObject(this, welroRiaDateInferface);
    }

    public String getPrinterName() {
        return printerName;
    }

    @Override
    public JSONArray getPushableRelations() {
        return null;
    }

    @Override
    public JSONArray getPushableRow(WelroRiaDateInferface welroRiaDateInferface) throws JSONException {
        return FiscalReportTableWelroRia.getPushableRow(this, welroRiaDateInferface);
    }

    public String getReportType() {
        return reportType;
    }

    public String getTerminalShortId() {
        return terminalShortId;
    }

    @Override
    public void persist() {
        try {
            FiscalReportTableWelroRia.persist(this);
        } catch (SQLException e) {
            Log.e(FiscalReport.class.getSimpleName(), e.toString(), e);
        }
    }

    @Override
    public void persistWithTime(Date now) {
        setDataForPersist(now);
        persist();
    }

    @Override
    public void refresh() {
        FiscalReportTableWelroRia.refresh(this);
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDateEnd(Date dateEnd) {
        this.dateEnd = dateEnd;
    }

    public void setDateStart(Date dateStart) {
        this.dateStart = dateStart;
    }

    public void setPrinterName(String printerName) {
        this.printerName = printerName;
    }

    public void setReportType(String reportType) {
        this.reportType = reportType;
    }

    public void setTerminalShortId(String terminalShortId) {
        this.terminalShortId = terminalShortId;
    }

    @Override
    public void update(WelroRiaUpdateBuilder welroRiaUpdateBuilder) {
        try {
            FiscalReportTableWelroRia.update(welroRiaUpdateBuilder, this);
        } catch (SQLException e) {
            Log.e(FiscalReport.class.getSimpleName(), e.toString(), e);
        }
    }
}
