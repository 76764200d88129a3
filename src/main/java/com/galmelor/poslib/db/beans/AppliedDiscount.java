/*
 * Discount applied to an order, either to the whole order or to one order item, stored in
 * applied_discounts as a pushable bean. The copy constructor clones an existing applied discount
 * onto a new order and item with a fresh id and timestamps. refund turns a discount into its
 * negative. persist fills in the discount source from whether an item is attached, then hands the
 * row to the generated AppliedDiscountTableWelroRia helper. Amount, percent and the closed-price
 * flag are nullable but read back as 0 or false.
 */
package com.galmelor.poslib.db.beans;

import android.util.Log;

import com.galmelor.poslib.enums.Status;
import com.galmelor.poslib.interfaces.CheckBeanInterface;
import com.galmelor.poslib.interfaces.OnSendingOrderListener;
import com.galmelor.poslib.utils.PBLDateUtils;

import java.sql.SQLException;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.welroria.WelroRiaDateInferface;
import org.welroria.WelroRiaLazyMethod;
import org.welroria.WelroRiaTable;
import org.welroria.WelroRiaUpdateBuilder;
import org.welroria.generated.AppliedDiscountTableWelroRia;

@WelroRiaTable(superClass = "PushableAbstractBean", tableName = "applied_discounts")
public class AppliedDiscount extends PushableAbstractBean implements CheckBeanInterface, OnSendingOrderListener
{
	public enum DiscountSource
	{
		global, local, loyalty_card;
		
		public static DiscountSource[] getAll()
		{
			return new DiscountSource[]{global, local, loyalty_card};
		}
	}

	public Status status;

	public Discount.Type discountType;

	public Discount.CalcBase calculationsBase;

	public DiscountSource discountSource;

	public String name;

	public Double amount;

	public Double percent;

	public double value;

	public boolean increase;

	public boolean deposit;

	public OrderItem orderItem;

	public Discount discount;

	public Order order;

	public User user;

	public Date paidAt;

	public User authorizedByUser;

	public String authorizedBy;

	public LoyaltyCard loyaltyCard;

	public Boolean skipClosedPriceItems;

	public OrderItem secondaryOrderItem;

	public boolean fromRW = false;

	public AppliedDiscount()
	{
	}

	public AppliedDiscount(UUID id)
	{
		this.id = id;
	}

	/**
	 * Copies the pricing data of anotherDiscount but gives the copy a new random id, current
	 * created and updated dates, an unsynced state, and the caller's order, item and authorizing
	 * user; paidAt and fromRW are not copied. Because setValue runs after setIncrease, a negative
	 * value forces increase to true: a source with increase false and value -5 yields a copy with
	 * increase true. A null amount or percent becomes 0.0 through the getters.
	 */
	public AppliedDiscount(AppliedDiscount anotherDiscount, OrderItem itemDiscountAttachTo, Order orderForAutoApplyDiscount, User newDiscountUser)
	{
		this.setActive(anotherDiscount.isActive());
		setAmount(anotherDiscount.getAmount());
		this.setCalculationsBase(anotherDiscount.getCalculationsBase());
		this.setCreatedAt(PBLDateUtils.getDate());
		this.setDiscount(anotherDiscount.getDiscount());
		this.setDiscountType(anotherDiscount.getDiscountType());
		this.setId(UUID.randomUUID());
		this.setName(anotherDiscount.getName());
		this.setPercent(anotherDiscount.getPercent());
		this.setSecondaryOrderItem(anotherDiscount.getSecondaryOrderItem());
		this.setSource(anotherDiscount.getSource());
		this.setStatus(anotherDiscount.getStatus());
		this.setSynced(false);
		this.setUpdatedAt(PBLDateUtils.getDate());
		this.setUser(anotherDiscount.getUser());
		this.setDeposit(anotherDiscount.isDeposit());
		this.setDiscountSource(anotherDiscount.getDiscountSource());
		this.setIncrease(anotherDiscount.isIncrease());
		this.setValue(anotherDiscount.getValue());
		this.setDiscountSource(anotherDiscount.getDiscountSource());
		// A null newDiscountUser leaves both authorizedBy and authorizedByUser null.
		this.setAuthorizedBy(newDiscountUser != null ? newDiscountUser.getFullNameOrEmail() : null);
		this.setAuthorizedByUser(newDiscountUser);
		this.setOrder(orderForAutoApplyDiscount);
		this.setOrderItem(itemDiscountAttachTo);
		this.setLoyaltyCard(anotherDiscount.getLoyaltyCard());
		this.setSkipClosedPriceItems(anotherDiscount.isSkipClosedPriceItems());
	}

	/**
	 * Parses each element with the UTC pattern from getDateFormat and keeps array order. An empty
	 * array gives an empty list, and any element that fails to parse aborts the whole call.
	 */
	public static List<AppliedDiscount> parseBeanCollection(JSONArray jsonArray) throws Exception
	{
		List<AppliedDiscount> results = new LinkedList<AppliedDiscount>();

		for(int i = 0; i < jsonArray.length(); i++)
		{
			AppliedDiscount bean = AppliedDiscountTableWelroRia.parseBean(jsonArray.getJSONObject(i), getDateFormat());

			results.add(bean);
		}

		return results;
	}

	public Double getAmount()
	{
		// A null amount reads as 0, so callers never unbox a null; the stored field itself stays
		// null.
		return this.amount == null ? 0 : amount;
	}

	public String getAuthorizedBy()
	{
		return authorizedBy;
	}

	public User getAuthorizedByUser()
	{
		return authorizedByUser;
	}

	public Discount.CalcBase getCalculationsBase()
	{
		return calculationsBase;
	}

	public Discount getDiscount()
	{
		return discount;
	}

	public DiscountSource getDiscountSource()
	{
		return discountSource;
	}

	public Discount.Type getDiscountType()
	{
		return discountType;
	}

	public final OrderItem getSecondaryOrderItem()
	{
		return secondaryOrderItem;
	}

    /**
     * The body is empty; the annotation's list of columns id, updated_at, sync_order_column,
     * active and status is what this declaration carries.
     */
    @WelroRiaLazyMethod(values =
        {
            "id", "updated_at",
            "sync_order_column", "active", "status"
        })
    public void getOldBean()
    {
    }

	@Override
	public JSONObject getJSONObject(WelroRiaDateInferface dateMapper) throws JSONException
	{
		return AppliedDiscountTableWelroRia.getJSONObject(this, dateMapper);
	}

	public LoyaltyCard getLoyaltyCard() {
		return loyaltyCard;
	}

	public String getName() {
		return name;
	}

	@Override
	public AbstractBean getOldAbstractBean(String connectionSource) {
		
		// Only the first result is used, and an empty result yields null, so callers must handle a
		// missing previous row.
		List<AppliedDiscount> resultList = AppliedDiscountTableWelroRia.getOldBean(connectionSource, null, 1, 0);

		if (resultList.isEmpty())
		{
			return null;
		}

		return resultList.get(0);
	}

	@Override
	public Order getOrder()
	{
		return order;
	}

	@Override
	public UUID getOrderId()
	{
		return order != null ? order.getId() : null;
	}

	public OrderItem getOrderItem()
	{
		return orderItem;
	}

	public Date getPaidAt()
	{
		return paidAt;
	}

	public Double getPercent()
	{
		return percent == null ? 0 : percent;
	}

	@Override
	public JSONArray getPushableRelations() throws JSONException
	{
		// Applied discounts report no related rows to push alongside their own.
		return null;
	}

	@Override
	public JSONArray getPushableRow(WelroRiaDateInferface dateMapper) throws JSONException
	{
		return AppliedDiscountTableWelroRia.getPushableRow(this, dateMapper);
	}

	public Status getStatus()
	{
		return status;
	}

	public User getUser()
	{
		return user;
	}

	public double getValue()
	{
		return value;
	}

	public boolean isNotCustom()
	{
		// Exact complement of isCustom; a null type written directly to the public field counts as
		// not custom.
		return this.discountType != Discount.Type.custom;
	}
	
	public boolean isCustom()
	{
		return this.discountType == Discount.Type.custom;
	}

	public boolean isDeposit()
	{
		return deposit;
	}

	public boolean isFromRW() {
		return fromRW;
	}
	
	/**
	 * @return {@code true} if the discount influences on the whole order
	 */
	public boolean isGlobal()
	{
		// Scope follows only from whether an order item is attached, not from discountSource.
		return getOrderItem() == null;
	}

	public boolean isIncrease()
	{
		return increase;
	}

	public boolean isSkipClosedPriceItems()
	{
		return skipClosedPriceItems == null ? false : skipClosedPriceItems.booleanValue();
	}
	
	public boolean isTarget()
	{
		return this.calculationsBase == Discount.CalcBase.target;
	}
	
	@Override
	public void persist()
	{
		// A missing source is derived just before saving: no order item means global, otherwise
		// local. loyalty_card is never chosen here, and a source that is already set is kept.
		if(discountSource == null)
		{
			if(orderItem == null)
			{
				discountSource = DiscountSource.global;
			}
			else
			{
				discountSource = DiscountSource.local;
			}
		}

		try
		{
			AppliedDiscountTableWelroRia.persist(this);
		}
		catch(SQLException e)
		{
			Log.e(AppliedDiscount.class.getSimpleName(), e.toString(), e);
		}
	}

	@Override
	public void persistWithTime(Date date)
	{
		// Runs the superclass setDataForPersist with date before persist, so the same source
		// defaulting and error logging apply.
		this.setDataForPersist(date);
		this.persist();
	}

	@Override
	public void refresh()
	{
		AppliedDiscountTableWelroRia.refresh(this);
	}

	public void refund(User authorizedByUser)
	{
		status = Status.refunded;
		// Negates directly instead of through setValue, so increase is left as it was: 5.0 becomes
		// -5.0, and a second refund would restore 5.0.
		this.value = -value;
		this.authorizedByUser = authorizedByUser;
		// authorizedByUser must be non-null, because its name is read here.
		this.authorizedBy = authorizedByUser.getFullNameOrEmail();
	}

	public void setAmount(Double amount)
	{
		this.amount = amount;
	}

	/**
	 * The primitive overload boxes the value, so the field is never null after this call.
	 */
	public void setAmount(double amount)
	{
		this.amount = amount;
	}

	public void setAuthorizedBy(String authorizedBy)
	{
		this.authorizedBy = authorizedBy;
	}

	public void setAuthorizedByUser(User authorizedByUser)
	{
		this.authorizedByUser = authorizedByUser;
	}

	public void setCalculationsBase(Discount.CalcBase calculationsBase)
	{
		this.calculationsBase = calculationsBase;
	}

	public void setDeposit(boolean deposit)
	{
		this.deposit = deposit;
	}

	public void setDiscount(Discount discount)
	{
		this.discount = discount;
	}

	public void setDiscountSource(DiscountSource discountSource)
	{
		this.discountSource = discountSource;
	}

	public void setDiscountType(Discount.Type discountType)
	{
		// A null type is stored as custom, so isCustom then returns true.
		this.discountType = discountType == null ? Discount.Type.custom : discountType;
	}

	public void setFromRW(boolean fromRW) {
		this.fromRW = fromRW;
	}

	public void setIncrease(boolean increase)
	{
		this.increase = increase;
	}

	public void setLoyaltyCard(LoyaltyCard loyaltyCard) {
		this.loyaltyCard = loyaltyCard;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setOrder(Order order)
	{
		this.order = order;
	}

	public void setOrderItem(OrderItem orderItem)
	{
		this.orderItem = orderItem;
	}

	public void setPaidAt(Date paidAt)
	{
		this.paidAt = paidAt;
	}

	public void setPercent(double percent) {
		this.percent = percent;	
	}

	public void setPercent(Double percent)
	{
		this.percent = percent;
	}

	public void setSecondaryOrderItem(OrderItem secondaryOrderItem)
	{
		this.secondaryOrderItem = secondaryOrderItem;
	}

	public void setSkipClosedPriceItems(Boolean skipClosedPriceItems)
	{
		this.skipClosedPriceItems = skipClosedPriceItems;
	}

	public void setStatus(Status status)
	{
		this.status = status;
	}

	public void setUser(User user)
	{
		this.user = user;
	}

	public void setValue(double value)
	{
		// Only a negative value touches increase, and only to set it: setValue(-3) makes increase
		// true, and a later setValue(2) leaves it true.
		if(value < 0)
			this.increase = true;

		this.value = value;
	}

	@Override
	public void update(WelroRiaUpdateBuilder updateBuilder)
	{
		try
		{
			AppliedDiscountTableWelroRia.update(updateBuilder, this);
		}
		catch(SQLException e)
		{
			// Update failures are logged under the class's simple name and not rethrown, as in
			// persist.
			Log.e(AppliedDiscount.class.getSimpleName(), e.toString(), e);
		}
	}
}
