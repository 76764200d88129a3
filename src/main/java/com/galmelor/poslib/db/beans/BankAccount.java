/*
 * Bank account entry of the bank_accounts table, holding a name, a number, a source string, two
 * default flags and a link to its InvoiceSettings. JSON and pushable-row output, persist, refresh
 * and update go through the generated BankAccountTableWelroRia helper. SQL errors from persist and
 * update are logged and not rethrown.
 */
package com.galmelor.poslib.db.beans;

import android.util.Log;

import java.sql.SQLException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.welroria.WelroRiaDateInferface;
import org.welroria.WelroRiaLazyMethod;
import org.welroria.WelroRiaTable;
import org.welroria.WelroRiaUpdateBuilder;
import org.welroria.generated.BankAccountTableWelroRia;

@WelroRiaTable(superClass = "AbstractBean", tableName = "bank_accounts")
public class BankAccount extends AbstractBean
{
	/**
	 * Kept separate from useAsDefault; each flag has its own getter and setter, and neither setter
	 * changes the other.
	 */
	public boolean defaultAccount;

	public String name;

	public String number;

	public boolean useAsDefault;

	public BankAccount()
	{
		super();
	}

	/**
	 * Declared after the constructor but still initialised before it runs, to null, until
	 * setInvoiceSetting is called.
	 */
	public InvoiceSettings invoiceSetting;

	public String source;

	public InvoiceSettings getInvoiceSetting()
	{
		return invoiceSetting;
	}

	@Override
	public JSONObject getJSONObject(WelroRiaDateInferface dateMapper) throws JSONException
	{
		return BankAccountTableWelroRia.getJSONObject(this, dateMapper);
	}

	public String getName()
	{
		return name;
	}

	public String getNumber()
	{
		return number;
	}

	@Override
	public JSONArray getPushableRow(WelroRiaDateInferface dateMapper) throws JSONException
	{
		return BankAccountTableWelroRia.getPushableRow(this, dateMapper);
	}

	public String getSource()
	{
		return source;
	}

	public boolean isDefaultAccount()
	{
		return defaultAccount;
	}

	public boolean isUseAsDefault()
	{
		return useAsDefault;
	}
	@Override
	public void persist()
	{
		try
		{
			BankAccountTableWelroRia.persist(this);
		}
		catch(SQLException e)
		{
			// The failure only reaches the log; callers see persist return normally.
			Log.e(BankAccount.class.getSimpleName(), e.toString(), e);
		}
	}

	@Override
	public void refresh()
	{
		BankAccountTableWelroRia.refresh(this);
	}

	public void setDefaultAccount(boolean defaultAccount)
	{
		this.defaultAccount = defaultAccount;
	}

	public void setInvoiceSetting(InvoiceSettings invoiceSetting)
	{
		this.invoiceSetting = invoiceSetting;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public void setNumber(String number)
	{
		this.number = number;
	}

	public void setSource(String source)
	{
		this.source = source;
	}

	public void setUseAsDefault(boolean useAsDefault)
	{
		this.useAsDefault = useAsDefault;
	}

	@Override
	public void update(WelroRiaUpdateBuilder updateBuilder)
	{
		try
		{
			BankAccountTableWelroRia.update(updateBuilder, this);
		}
		catch(SQLException e)
		{
			Log.e(BankAccount.class.getSimpleName(), e.toString(), e);
		}
	}

	/**
	 * Empty body; only the annotation naming the number column carries information.
	 */
	@WelroRiaLazyMethod(values = "number")
	public void getBankAccountNumber()
	{
	}
}
