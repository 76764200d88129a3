/*
 * Pushable record of a barcode in the barcode_infos table, with a flag for whether it has been
 * used, an integer kekemekeCardId and a points count. It pushes no related rows. Its persistence
 * calls go through the generated BarcodeInfoTableWelroRia helper, which logs SQL errors instead of
 * throwing them.
 */
package com.galmelor.poslib.db.beans;

import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.sql.SQLException;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.welroria.WelroRiaDateInferface;
import org.welroria.WelroRiaTable;
import org.welroria.WelroRiaUpdateBuilder;
import org.welroria.generated.BarcodeInfoTableWelroRia;

@WelroRiaTable(superClass = "PushableAbstractBean", tableName ="barcode_infos")
public class BarcodeInfo extends PushableAbstractBean {

	public String barcode;
	
	/**
	 * Plain flag with no guard: setUsed can set it back to false.
	 */
	public boolean used;
	
	public int kekemekeCardId;
	
	public int points;
	
	
	/**
	 * Default constructor
	**/
    public BarcodeInfo()
	{
	}

    /**
	 * @return the barcode
	**/
    public String getBarcode()
	{
		return barcode;
	}

    @Override
	public JSONObject getJSONObject(WelroRiaDateInferface dateMapper) throws JSONException
	{
		return BarcodeInfoTableWelroRia.getJSONObject(this, dateMapper);
	}

	/**
	 * @return the kekemekeCardId
	**/
	public int getKekemekeCardId()
	{
		return kekemekeCardId;
	}

    /**
	 * @return the points
	**/
    public int getPoints()
	{
		return points;
	}

    @Override
	public JSONArray getPushableRelations() throws JSONException, NoSuchMethodException, IllegalArgumentException, IllegalAccessException, InvocationTargetException
	{
		// No related rows are pushed with a barcode, so only getPushableRow contributes data.
		return null;
	}

    @Override
	public JSONArray getPushableRow(WelroRiaDateInferface dateMapper) throws JSONException
	{
		return BarcodeInfoTableWelroRia.getPushableRow(this, dateMapper);
	}

    /**
	 * @return the used
	**/
    public boolean isUsed()
	{
		return used;
	}

    @Override
	public void persist()
	{
		try
		{
			BarcodeInfoTableWelroRia.persist(this);
		}
		catch(SQLException e)
		{
			Log.e(BarcodeInfo.class.getSimpleName(), e.toString(), e);
		}
	}

    @Override
	public void persistWithTime(Date time)
	{
		// setDataForPersist from the superclass runs with the given time before the row is
		// written, so persist sees its result.
		this.setDataForPersist(time);
		this.persist();
	}

    @Override
	public void refresh()
	{
		// Not wrapped in a try block, unlike persist and update.
		BarcodeInfoTableWelroRia.refresh(this);
	}

    /**
     * @param barcode the barcode to set
    **/
    public void setBarcode(String barcode)
	{
		this.barcode = barcode;
	}

	public void setKekemekeCardId(int kekemekeCardId) {
		this.kekemekeCardId = kekemekeCardId;
	}

    public void setPoints(int points) 
	{
		this.points = points;
	}

    /**
     * @param used the used to set
    **/
    public void setUsed(boolean used)
	{
		this.used = used;
	}

    @Override
	public void update(WelroRiaUpdateBuilder updateBuilder)
	{
		try
		{
			BarcodeInfoTableWelroRia.update(updateBuilder, this);
		}
		catch(SQLException e)
		{
			// Logged with the stack trace under the class's simple name; the caller continues as
			// if the update succeeded.
			Log.e(BarcodeInfo.class.getSimpleName(), e.toString(), e);
		}
	}
	
	
	
}
