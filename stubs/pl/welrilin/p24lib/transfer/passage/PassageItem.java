/*
 * Stand-in for a class of the payment provider's Android SDK (renamed here pl.welrilin.p24lib), whose
 * source is not in the tree and which no registry serves: only the members the tree calls.
 */
package pl.welrilin.p24lib.transfer.passage;

import java.io.Serializable;

/** One position of a marketplace cart, paid out to the target point of sale. */
public class PassageItem implements Serializable {
	private final String name;
	private final String description;
	private final int quantity;
	private final int price;
	private final int number;
	private final int targetAmount;
	private final int targetPosId;

	public PassageItem(String name, String description, int quantity, int price, int number, int targetAmount, int targetPosId) {
		this.name = name;
		this.description = description;
		this.quantity = quantity;
		this.price = price;
		this.number = number;
		this.targetAmount = targetAmount;
		this.targetPosId = targetPosId;
	}

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}

	public int getQuantity() {
		return quantity;
	}

	public int getPrice() {
		return price;
	}

	public int getNumber() {
		return number;
	}

	public int getTargetAmount() {
		return targetAmount;
	}

	public int getTargetPosId() {
		return targetPosId;
	}
}
