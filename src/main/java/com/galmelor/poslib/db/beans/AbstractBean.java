package com.galmelor.poslib.db.beans;

import com.galmelor.poslib.utils.PBLDateUtils;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

import org.welroria.WelroRiaField;
import org.welroria.WelroRiaInterface;
import org.welroria.WelroRiaTable;

@WelroRiaTable
public abstract class AbstractBean implements Serializable, WelroRiaInterface
{
    public static final String NAME = "AbstractBean";

    /**
     * Format to be used to parse and format Date values in Pushable rows
    **/
    public static DateFormat getDateFormat()
    {
        // The pattern writes a literal 'Z', so the UTC zone set below is what makes that suffix
        // true; a new instance is built per call because SimpleDateFormat is not thread-safe.
        DateFormat result = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH);

        // Without this, dates would be formatted in the device's default zone yet still carry the
        // 'Z' suffix.
        result.setTimeZone(TimeZone.getTimeZone("UTC"));

        return result;
    }

	/**
	 * Format to be used to parse and format Date values exposed to client:
	 * e.g. in tracking file of the orders
	**/
    public static DateFormat getHourFormat()
    {
        // No zone is set, so hours are rendered in the device's default time zone, unlike
        // getDateFormat.
        return new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH);
    }

    /**
     * The local identifier of this object
    **/
    @WelroRiaField(id=true, canBeNull=false, columnName="id", index=true, pushable=false)
    protected UUID id;

    /**
     * The local insert date
    **/
    @WelroRiaField(canBeNull=false, columnName="created_at")
    protected Date createdAt = PBLDateUtils.getDate();

    /**
     * The internal id of the row in database
    **/
    @WelroRiaField(defaultValue="1", canBeNull=false, columnName="_id", pullable=false, pushable=false)
    protected long internalID;

    /**
     * The updating date of the local record
    **/
    @WelroRiaField(columnName="sync_record_last_update", pushable=false)
    protected Date lastSyncAt;

    /**
     * The last update date
    **/
    @WelroRiaField(canBeNull=false, columnName="updated_at")
    protected Date updatedAt = PBLDateUtils.getDate();

    @WelroRiaField(columnName="sync_order_column", pushable=false)
    protected Long syncOrder;

    @WelroRiaField(columnName="active", index = true)
    protected boolean active = true;

    @Override
    public boolean equals(Object bean)
    {
        // Two beans are equal only when they share both the id and the exact runtime class, so
        // subclasses with the same id differ. A bean without an id equals only itself.
        return bean == this || ((bean instanceof AbstractBean) && id != null && id.equals(((AbstractBean)bean).id))
        	&& this.getClass().equals(bean.getClass());
    }

    /**
     * @return the createdAt
    **/
    public Date getCreatedAt()
    {
        return createdAt;
    }

    /**
	 * @return the internalID
	 */
	public long getInternalID()
	{
		return internalID;
	}

	/**
     * @return the lastSyncAt
    **/
    public Date getLastSyncAt()
    {
        return lastSyncAt;
    }

    public long getSyncOrder()
    {
        // An unset sync order reads as 0.
        return syncOrder == null ? 0 : syncOrder;
    }

    /**
     * @return the updatedAt
    **/
    public Date getUpdatedAt()
    {
        return updatedAt;
    }

	@Override
	public int hashCode() {
		// A bean without an id hashes to 0, consistent with equals only once the id is set.
		if (id != null)
			return id.hashCode();
		else
			return 0;
	}

	public boolean isActive()
    {
        return active;
    }

    /**
     * @param id the id to set
    **/
    public void setId(UUID id)
    {
        this.id = id;
    }

	public void setActive(boolean active) {
		this.active = active;
	}

    /**
     * @param createdAt the createdAt to set
    **/
    public void setCreatedAt(Date createdAt)
    {
        // created_at is declared non-null, so a null is rejected here instead of at persist time.
        if(createdAt == null)
        {
            throw new NullPointerException();
        }

        this.createdAt = createdAt;
    }

    /**
     * @param internalID the internalID to set
     */
    public void setInternalID(long internalID)
    {
        this.internalID = internalID;
    }

	/**
     * @param lastSyncAt the lastSyncAt to set
    **/
    public void setLastSyncAt(Date lastSyncAt)
    {
        this.lastSyncAt = lastSyncAt;
    }

    public void setSyncOrder(Long syncOrder)
    {
        // Null is stored as 0, so after this setter syncOrder is never null.
        this.syncOrder = syncOrder == null ? Long.valueOf(0) : syncOrder;
    }

    /**
     * @param updatedAt the updatedAt to set
    **/
    public void setUpdatedAt(Date updatedAt)
    {
        this.updatedAt = updatedAt;
    }

    @Override
	public UUID getId() {
		return id;
	}

	@Override
	public void setId(Object id) {
		// The argument must be a String in UUID form; any other type throws ClassCastException,
		// and malformed text throws IllegalArgumentException.
		this.id = UUID.fromString((String)id);
	}

	public void setId(String id) {
		this.id = UUID.fromString(id);
	}
}
