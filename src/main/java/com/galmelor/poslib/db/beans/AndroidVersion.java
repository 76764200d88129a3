/*
 * Row of the android_versions table describing an application build by number, type, version
 * string and download URL. JSON output, pushable rows, persist, refresh and update are each handed
 * to the generated AndroidVersionTableWelroRia helper. persist and update catch SQLException and
 * only log it under the class's simple name, so a caller gets no signal that a write failed.
 */
package com.galmelor.poslib.db.beans;

import android.util.Log;

import java.sql.SQLException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.welroria.WelroRiaDateInferface;
import org.welroria.WelroRiaTable;
import org.welroria.WelroRiaUpdateBuilder;
import org.welroria.generated.AndroidVersionTableWelroRia;

@WelroRiaTable(superClass = "AbstractBean", tableName = "android_versions")
public class AndroidVersion extends AbstractBean
{

    /**
     * Public fields are read and written directly as well as through the accessors below.
     */
    public int applicationNumber;

    public String applicationType;

    public String version;

    public String downloadUrl;

    /**
     * Default constructor
     **/
    public AndroidVersion()
    {
        super();
    }

    /**
     * @return the applicationNumber
     **/
    public int getApplicationNumber()
    {
        return applicationNumber;
    }

    /**
     * @return the applicationType
     **/
    public String getApplicationType()
    {
        return applicationType;
    }

    /**
     * @return the downloadUrl
     **/
    public String getDownloadUrl()
    {
        return downloadUrl;
    }

    @Override
    public JSONObject getJSONObject(WelroRiaDateInferface dateMapper) throws JSONException
    {
        // Date fields are rendered by the given dateMapper, not by a format fixed in this class.
        return AndroidVersionTableWelroRia.getJSONObject(this, dateMapper);
    }

    @Override
    public JSONArray getPushableRow(WelroRiaDateInferface dateMapper) throws JSONException
    {
        return AndroidVersionTableWelroRia.getPushableRow(this, dateMapper);
    }

    /**
     * @return the version
     **/
    public String getVersion()
    {
        return version;
    }

    @Override
    public void persist()
    {
        try
        {
            AndroidVersionTableWelroRia.persist(this);
        }
        catch(SQLException e)
        {
            // The error is logged with its stack trace and swallowed; the bean stays in memory
            // unchanged.
            Log.e(AndroidVersion.class.getSimpleName(), e.toString(), e);
        }
    }

    @Override
    public void refresh()
    {
        // No try block here: whatever the helper throws reaches the caller, unlike persist and
        // update.
        AndroidVersionTableWelroRia.refresh(this);
    }

    public void setApplicationNumber(int applicationNumber)
    {
        this.applicationNumber = applicationNumber;
    }

    public void setApplicationType(String applicationType)
    {
        this.applicationType = applicationType;
    }

    public void setDownloadUrl(String downloadUrl)
    {
        this.downloadUrl = downloadUrl;
    }

    public void setVersion(String version)
    {
        this.version = version;
    }

    @Override
    public void update(WelroRiaUpdateBuilder updateBuilder)
    {
        try
        {
            // Applies the changes described by updateBuilder to this bean's row; SQL failures are
            // logged as in persist.
            AndroidVersionTableWelroRia.update(updateBuilder, this);
        }
        catch(SQLException e)
        {
            Log.e(AndroidVersion.class.getSimpleName(), e.toString(), e);
        }
    }

}
