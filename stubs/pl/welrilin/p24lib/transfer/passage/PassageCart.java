/*
 * Stand-in for a class of the payment provider's Android SDK (renamed here pl.welrilin.p24lib), whose
 * source is not in the tree and which no registry serves: only the members the tree calls.
 */
package pl.welrilin.p24lib.transfer.passage;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** A marketplace cart: items paid out to several points of sale. */
public class PassageCart implements Serializable {
	private final List<PassageItem> items = new ArrayList<>();

	public PassageCart addItem(final PassageItem item) {
		items.add(item);
		return this;
	}

	public List<PassageItem> getItems() {
		return items;
	}

	/** Sum of the items' prices times quantities (minor units). */
	public int getSummaryPrice() {
		int sum = 0;
		for (PassageItem item : items) {
			sum += item.getPrice() * item.getQuantity();
		}
		return sum;
	}
}
