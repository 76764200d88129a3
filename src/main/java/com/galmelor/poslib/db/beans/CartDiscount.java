/*
 * Holds one discount row of a cart as a database-mapped bean. Setting the calculation base also
 * sets the increase flag, so the two stay in step through either setter name. New discounts,
 * including copies made for another item, always get a fresh random id. Storage, JSON and push
 * work goes to the generated CartDiscountTableWelroRia class, and SQL errors are logged and
 * swallowed.
 */
package com.galmelor.poslib.db.beans;

import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.sql.SQLException;
import java.util.Date;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.welroria.WelroRiaDateInferface;
import org.welroria.WelroRiaTable;
import org.welroria.WelroRiaUpdateBuilder;
import org.welroria.generated.CartDiscountTableWelroRia;

/**
 * A discount on a cart (cart_item null: on the whole cart) or on one of its items, stored in
 * cart_discounts (the columns of BistroDatabaseHelper.recreateCartDiscountsTable).
 */
@WelroRiaTable(superClass = "PushableAbstractBean", tableName = "cart_discounts")
public class CartDiscount extends PushableAbstractBean {

	public CartItem cartItem;
	public Cart cart;
	public String name;
	public Discount discount;
	public Discount.Type discountType;
	public AppliedDiscount.DiscountSource discountSource;
	public Double percent;
	public Double amount;
	public Discount.CalcBase calculationsBase;
	public double value;
	public boolean increase;

	public CartDiscount() {
		// Each instance gets a random id, so every new discount becomes a row of its own.
		id = UUID.randomUUID();
	}

	public CartDiscount(UUID id) {
		this.id = id;
	}

	/** A copy of another cart discount for the given item (an item copied in the cart). */
	public CartDiscount(CartDiscount copyFrom, CartItem cartItem) {
		// this() gives the copy a new id, so it is stored as its own row instead of overwriting
		// the original.
		this();
		this.cartItem = cartItem;
		this.cart = copyFrom.cart;
		this.name = copyFrom.name;
		this.discount = copyFrom.discount;
		this.discountType = copyFrom.discountType;
		this.discountSource = copyFrom.discountSource;
		this.percent = copyFrom.percent;
		this.amount = copyFrom.amount;
		this.calculationsBase = copyFrom.calculationsBase;
		// The fields are assigned directly, so increase is copied as it was rather than derived
		// again from the base. The cart and discount references are shared with the original.
		this.value = copyFrom.value;
		this.increase = copyFrom.increase;
		// The inherited source field is copied too.
		this.source = copyFrom.source;
	}

	public CartItem getCartItem() { return cartItem; }
	public void setCartItem(CartItem cartItem) { this.cartItem = cartItem; }
	public Cart getCart() { return cart; }
	public void setCart(Cart cart) { this.cart = cart; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public Discount getDiscount() { return discount; }
	public void setDiscount(Discount discount) { this.discount = discount; }
	public Discount.Type getDiscountType() { return discountType; }
	public void setDiscountType(Discount.Type discountType) { this.discountType = discountType; }
	public AppliedDiscount.DiscountSource getDiscountSource() { return discountSource; }
	public void setDiscountSource(AppliedDiscount.DiscountSource discountSource) { this.discountSource = discountSource; }
	public Double getPercent() { return percent; }
	public void setPercent(Double percent) { this.percent = percent; }
	/**
	 * A float percent is widened, which keeps float precision: 0.1f becomes about 0.10000000149.
	 */
	public void setPercent(float percent) { this.percent = (double) percent; }
	public Double getAmount() { return amount; }
	public void setAmount(Double amount) { this.amount = amount; }
	public Discount.CalcBase getCalculationsBase() { return calculationsBase; }
	public void setCalculationsBase(Discount.CalcBase calculationsBase) {
		this.calculationsBase = calculationsBase;
		// Only the two increase bases set the flag; any other base, or null, clears it. For
		// example, percent_increase gives true and percent gives false.
		this.increase = calculationsBase == Discount.CalcBase.amount_increase
				|| calculationsBase == Discount.CalcBase.percent_increase;
	}
	public Discount.CalcBase getCalcBase() { return calculationsBase; }
	/**
	 * Alias of setCalculationsBase, so it updates increase too.
	 */
	public void setCalcBase(Discount.CalcBase calcBase) { setCalculationsBase(calcBase); }
	public double getValue() { return value; }
	public void setValue(double value) { this.value = value; }
	public boolean isIncrease() { return increase; }
	/**
	 * A value set directly holds only until the base is set again, which recomputes it.
	 */
	public void setIncrease(boolean increase) { this.increase = increase; }

	@Override
	public JSONObject getJSONObject(WelroRiaDateInferface dateMapper) throws JSONException {
		return CartDiscountTableWelroRia.getJSONObject(this, dateMapper);
	}

	@Override
	public JSONArray getPushableRow(WelroRiaDateInferface dateMapper) throws JSONException {
		return CartDiscountTableWelroRia.getPushableRow(this, dateMapper);
	}

	@Override
	public JSONArray getPushableRelations() throws JSONException, NoSuchMethodException,
			IllegalArgumentException, IllegalAccessException, InvocationTargetException {
		return null;
	}

	@Override
	public void persist() {
		try {
			// Errors are only logged; the caller cannot tell that the discount was not written.
			CartDiscountTableWelroRia.persist(this);
		} catch (SQLException e) {
			Log.e(CartDiscount.class.getSimpleName(), e.toString(), e);
		}
	}

	@Override
	public void persistWithTime(Date time) {
		setDataForPersist(time);
		persist();
	}

	@Override
	public void refresh() {
		CartDiscountTableWelroRia.refresh(this);
	}

	@Override
	public void update(WelroRiaUpdateBuilder updateBuilder) {
		try {
			// SQL failures are logged and dropped, as in persist.
			CartDiscountTableWelroRia.update(updateBuilder, this);
		} catch (SQLException e) {
			Log.e(CartDiscount.class.getSimpleName(), e.toString(), e);
		}
	}
}
