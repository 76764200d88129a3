/*
 * A single class serves for one order position and for one of its add-ons, so add-ons can nest to
 * any depth through addons. The fields are plain and public, with paired getters and setters and
 * no computation.
 */
package com.galmelor.poslib.helpers.external;

import java.util.List;
import java.util.UUID;

/**
 * A position of an UpMenu order ("items" of the order JSON), or an add-on of a position
 * ("addons"): the product by name and code, price (with add-ons) and quantity.
 */
public class UpMenuCartItem {
	public UUID id;
	public String code;
	public String productName;
	/**
	 * Price and addonsPrice are independent doubles, and nothing here checks one against the
	 * other.
	 */
	public double price;
	public double addonsPrice;
	/**
	 * Boxed, so null means the order gave no old price; defaultQuantity below works the same way.
	 */
	public Double oldPrice;
	/**
	 * A double, so fractional quantities are kept as sent; a missing value leaves 0.
	 */
	public double quantity;
	public Double defaultQuantity;
	public String comment;
	public String promotionName;
	/**
	 * May be null for a position without add-ons, and the getter returns the same list, not a
	 * copy.
	 */
	public List<UpMenuCartItem> addons;

	public Object getId() {
		return id;
	}

	public void setId(UUID id) {
		this.id = id;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	/** Unit price including the add-ons. */
	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public double getAddonsPrice() {
		return addonsPrice;
	}

	public void setAddonsPrice(double addonsPrice) {
		this.addonsPrice = addonsPrice;
	}

	/** Unit price before a promotion, or null. */
	public Double getOldPrice() {
		return oldPrice;
	}

	public void setOldPrice(Double oldPrice) {
		this.oldPrice = oldPrice;
	}

	public double getQuantity() {
		return quantity;
	}

	public void setQuantity(double quantity) {
		this.quantity = quantity;
	}

	/** For an add-on that removes or changes an included ingredient: its quantity in the recipe. */
	public Double getDefaultQuantity() {
		return defaultQuantity;
	}

	public void setDefaultQuantity(Double defaultQuantity) {
		this.defaultQuantity = defaultQuantity;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getPromotionName() {
		return promotionName;
	}

	public void setPromotionName(String promotionName) {
		this.promotionName = promotionName;
	}

	public List<UpMenuCartItem> getAddons() {
		return addons;
	}

	public void setAddons(List<UpMenuCartItem> addons) {
		this.addons = addons;
	}
}
