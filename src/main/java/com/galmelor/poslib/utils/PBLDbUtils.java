package com.galmelor.poslib.utils;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.galmelor.poslib.Configuration;
import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.db.beans.AbstractBean;
import com.galmelor.poslib.db.beans.AndroidVersion;
import com.galmelor.poslib.db.beans.AppliedDiscount;
import com.galmelor.poslib.db.beans.CartItem;
import com.galmelor.poslib.db.beans.CashReport;
import com.galmelor.poslib.db.beans.Category;
import com.galmelor.poslib.db.beans.Client;
import com.galmelor.poslib.db.beans.Discount;
import com.galmelor.poslib.db.beans.GroupedIngredientsItem;
import com.galmelor.poslib.db.beans.Ingredient;
import com.galmelor.poslib.db.beans.IngredientGroupsIngredient;
import com.galmelor.poslib.db.beans.IngredientGroupsItem;
import com.galmelor.poslib.db.beans.ItemRecommendation;
import com.galmelor.poslib.db.beans.ItemSet;
import com.galmelor.poslib.db.beans.ItemSetGroup;
import com.galmelor.poslib.db.beans.ItemSetGroupItem;
import com.galmelor.poslib.db.beans.LoyaltyCard;
import com.galmelor.poslib.db.beans.MealSize;
import com.galmelor.poslib.db.beans.Menu;
import com.galmelor.poslib.db.beans.Order;
import com.galmelor.poslib.db.beans.OrderClient;
import com.galmelor.poslib.db.beans.OrderItem;
import com.galmelor.poslib.db.beans.OrderItemIngredient;
import com.galmelor.poslib.db.beans.Room;
import com.galmelor.poslib.db.beans.Table;
import com.galmelor.poslib.db.beans.UpMenuSettings;
import com.galmelor.poslib.db.beans.User;
import com.galmelor.poslib.enums.AppBuildType;
import com.galmelor.poslib.enums.ScannedBarcodeType;
import com.galmelor.poslib.enums.Target;
import com.galmelor.poslib.helpers.PromoContainer;
import com.galmelor.poslib.helpers.ScannedBarcodeTypeContainer;
import com.galmelor.poslib.sync.SyncDeviceInputContainer;

import org.welroria.WelroRiaDatabaseHelper;
import org.welroria.generated.AndroidVersionTableWelroRia;
import org.welroria.generated.AppliedDiscountTableWelroRia;
import org.welroria.generated.CashReportTableWelroRia;
import org.welroria.generated.DiscountTableWelroRia;
import org.welroria.generated.GroupedIngredientsItemTableWelroRia;
import org.welroria.generated.IngredientGroupsIngredientTableWelroRia;
import org.welroria.generated.ItemRecommendationTableWelroRia;
import org.welroria.generated.ItemSetGroupItemTableWelroRia;
import org.welroria.generated.ItemSetGroupTableWelroRia;
import org.welroria.generated.MealSizeTableWelroRia;
import org.welroria.generated.MenuTableWelroRia;
import org.welroria.generated.OrderClientTableWelroRia;
import org.welroria.generated.OrderItemIngredientTableWelroRia;
import org.welroria.generated.OrderItemTableWelroRia;
import org.welroria.generated.OrderTableWelroRia;
import org.welroria.generated.OrderTaxTotalizerTableWelroRia;
import org.welroria.generated.PaymentTableWelroRia;
import org.welroria.generated.TableTableWelroRia;
import org.welroria.generated.UpMenuSettingsTableWelroRia;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Database look-ups shared by the library and the app, on top of the generated table classes.
 * Values put into a WHERE text are quoted with {@link DatabaseUtils#sqlEscapeString}.
 */
public class PBLDbUtils {

	private static final String TAG = PBLDbUtils.class.getSimpleName();

	private PBLDbUtils() {
	}

	private static String q(final Object value) {
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}

	private static SQLiteDatabase db() {
		return WelroRiaDatabaseHelper.getDB();
	}

	/* ---------------------------------------------------------------- transactions */

	public static void beginTransaction() {
		db().beginTransaction();
	}

	/** Commits and closes the transaction opened by {@link #beginTransaction()}. */
	public static void endTransaction() {
		SQLiteDatabase db = db();
		if (db.inTransaction()) {
			db.setTransactionSuccessful();
			db.endTransaction();
		}
	}

	/* ---------------------------------------------------------------- generic */

	/** Whether a row with the bean's id is stored in the table. */
	public static boolean isBeanPersisted(final String table, final AbstractBean bean) {
		return bean != null && isBeanPersisted(table, bean.getId());
	}

	/** Whether a row with the id is stored in the table. */
	public static boolean isBeanPersisted(final String table, final UUID id) {
		if (id == null) {
			return false;
		}
		try (Cursor cursor = db().rawQuery("SELECT 1 FROM " + table + " WHERE id = ? LIMIT 1",
				new String[]{id.toString()})) {
			return cursor.moveToFirst();
		}
	}

	/** Rows made here and not pushed yet, over all pushable tables. */
	public static int getUnsyncedBeansCount() {
		return (int) getUnsyncedBeansCount(new ArrayList<String>());
	}

	/** Rows made here and not pushed yet, over the pushable tables not in {@code tablesToIgnore}. */
	public static long getUnsyncedBeansCount(final List<String> tablesToIgnore) {
		long count = 0;
		for (Map.Entry<String, Long> entry : unsyncedCounts(tablesToIgnore).entrySet()) {
			count += entry.getValue();
		}
		return count;
	}

	/** "table: count" lines of the tables with rows waiting to be pushed. */
	public static String getUnsyncedBeansString() {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, Long> entry : unsyncedCounts(new ArrayList<String>()).entrySet()) {
			if (sb.length() > 0) {
				sb.append('\n');
			}
			sb.append(entry.getKey()).append(": ").append(entry.getValue());
		}
		return sb.toString();
	}

	private static Map<String, Long> unsyncedCounts(final List<String> tablesToIgnore) {
		Map<String, Long> counts = new java.util.LinkedHashMap<>();
		for (String table : Configuration.PUSHABLE_TABLES) {
			if (tablesToIgnore != null && tablesToIgnore.contains(table)) {
				continue;
			}
			try {
				long n = DatabaseUtils.longForQuery(db(), "SELECT COUNT(*) FROM " + table + " WHERE is_synced = 0", null);
				if (n > 0) {
					counts.put(table, n);
				}
			} catch (Exception e) {
				Log.w(TAG, "no sync state in " + table + ": " + e);
			}
		}
		return counts;
	}

	/* ---------------------------------------------------------------- orders */

	/** The next order number: one more than the highest stored. */
	public static int getOrderNo() {
		long max = DatabaseUtils.longForQuery(db(), "SELECT IFNULL(MAX(order_no), 0) FROM orders", null);
		return (int) max + 1;
	}

	/**
	 * Stores the order keeping the given update time (the one the sync brought), with its items (set
	 * members too), their ingredients and discounts, its own discounts, tax totals and payments.
	 * When one of those fails to store, the order row is left as it was.
	 */
	public static void persistOrder(final Order order, final Date updatedAt) {
		order.setUpdatedAt(updatedAt);
		try {
			List<OrderItem> orderItems = new ArrayList<>();
			for (OrderItem item : order.getOrderItems()) {
				if (item.getOrderItemParent() == null) {
					orderItems.add(item);
					orderItems.addAll(item.getSetMembers());
				}
			}
			List<OrderItemIngredient> ingredients = new ArrayList<>();
			List<AppliedDiscount> discounts = new ArrayList<>(order.getAppliedDiscounts());
			for (OrderItem item : orderItems) {
				ingredients.addAll(item.getOrderItemIngredients());
				discounts.addAll(item.getAppliedDiscounts());
			}
			OrderItemTableWelroRia.persist(orderItems);
			OrderItemIngredientTableWelroRia.persist(ingredients);
			AppliedDiscountTableWelroRia.persist(discounts);
			OrderTaxTotalizerTableWelroRia.persist(new ArrayList<>(order.getTaxTotalizers()));
			PaymentTableWelroRia.persist(new ArrayList<>(order.getPayments()));
			order.persist();
		} catch (SQLException e) {
			Log.e(TAG, e.toString(), e);
		}
	}

	/**
	 * Reloads the order with its relations: items (set members under their parents), their
	 * ingredients and discounts, its own discounts, tax totals and payments.
	 */
	public static Order getFullOrder(final Order order) {
		if (OrderTableWelroRia.refreshFull(order) == null) {
			return null;
		}
		HashMap<UUID, OrderItem> orderItems = new HashMap<>();
		order.setOrderItems(PBLDbGetOrder.getOrderItems(order, null, null));
		for (OrderItem item : order.getOrderItems()) {
			orderItems.put(item.getId(), item);
		}
		PBLDbGetOrder.getOrderItems(order, orderItems, null);
		PBLDbGetOrder.getOrderItemIngriedent(order, orderItems);
		order.setAppliedDiscounts(new ArrayList<AppliedDiscount>());
		PBLDbGetOrder.getAppliedDiscount(order, orderItems);
		order.setTaxTotalizers(PBLDbGetOrder.getOrderTaxTotalizer(order));
		order.setPayments(PaymentTableWelroRia.get("order_id = " + q(order.getId()), "created_at ASC"));
		return order;
	}

	public static boolean equalsUpdatedAt(final Order stored, final Order synced) {
		if (stored == null || synced == null) {
			return false;
		}
		Date a = stored.getUpdatedAt();
		Date b = synced.getUpdatedAt();
		return a == null ? b == null : b != null && a.getTime() == b.getTime();
	}

	/** Active clients of the order. */
	public static List<OrderClient> getOrderClients(final Order order) {
		return OrderClientTableWelroRia.get("order_id = " + q(order.getId()) + " AND active = 1", "created_at ASC");
	}

	/** All clients of the order, removed ones too. */
	public static List<OrderClient> getAllOrderClients(final Order order) {
		return OrderClientTableWelroRia.get("order_id = " + q(order.getId()), "created_at ASC");
	}

	public static void addOrderClient(final Order order, final Client client, final OrderClient.OrderClientType type,
									  final POSlibApp app) {
		addOrderClient(order, client, type, null, app);
	}

	/**
	 * Gives the order a client of the type (with the loyalty card, if any); the previous client of
	 * that type is removed.
	 */
	public static void addOrderClient(final Order order, final Client client, final OrderClient.OrderClientType type,
									  final LoyaltyCard card, final POSlibApp app) {
		if (order == null || client == null) {
			return;
		}
		OrderClient orderClient = new OrderClient(UUID.randomUUID());
		orderClient.setClient(client);
		orderClient.setOrder(order);
		orderClient.setType(type);
		orderClient.setCard(card);
		orderClient.setActive(true);
		orderClient.setCreatedAt(PBLDateUtils.getDate());
		orderClient.setUpdatedAt(orderClient.getCreatedAt());
		order.setOrderClientOfType(orderClient, type);
	}

	/** Marks the stored clients of the type removed (except the one that replaces them). */
	public static void removeOrderClient(final Order order, final OrderClient.OrderClientType type, final OrderClient keep) {
		for (OrderClient orderClient : getOrderClients(order)) {
			if (orderClient.getType() == type && (keep == null || !orderClient.getId().equals(keep.getId()))) {
				orderClient.setActive(false);
				orderClient.persistWithTime(PBLDateUtils.getDate());
			}
		}
	}

	/** Points of the Kekemeke card the order's meal sizes give. */
	public static double getKekemekePoints(final Order order) {
		double points = 0;
		for (OrderItem orderItem : order.getOrderItems(true)) {
			MealSize mealSize = orderItem.getMealSize();
			if (mealSize != null) {
				points += mealSize.getKekemekeCardPoints() * orderItem.getQuantity();
			}
		}
		return points;
	}

	/* ---------------------------------------------------------------- discounts */

	/** The "custom" discount the server keeps for amounts typed in by hand. */
	public static Discount getCustomDiscount() throws SQLException {
		Discount discount = DiscountTableWelroRia.getFirst("type = " + q(Discount.Type.custom.name()), "created_at ASC");
		if (discount == null) {
			throw new SQLException("no custom discount in the database");
		}
		return discount;
	}

	/** The order item's applied discount that came from a loyalty card, or null. */
	public static AppliedDiscount getDiscountWithLoyaltyCard(final OrderItem orderItem, final boolean onlyActive) {
		Collection<AppliedDiscount> discounts = orderItem.getAppliedDiscounts();
		if (discounts == null) {
			return null;
		}
		for (AppliedDiscount applied : discounts) {
			if (onlyActive && !applied.isActive()) {
				continue;
			}
			if (applied.getLoyaltyCard() != null
					|| (applied.getDiscount() != null && applied.getDiscount().isLoyaltyCardRequired())) {
				return applied;
			}
		}
		return null;
	}

	/** Automatic discounts that are active and available now (the cashier may use them all). */
	public static List<Discount> getCashierAvailableAutomaticDiscounts(final POSlibApp app, final Order order,
																	   final OrderItem orderItem, final User cashier) {
		List<Discount> result = new ArrayList<>();
		for (Discount discount : DiscountTableWelroRia.get("active = 1 AND automatic = 1", "position ASC")) {
			if (AvailabilityUtils.isAvailableNow(discount)) {
				result.add(discount);
			}
		}
		return result;
	}

	/* ---------------------------------------------------------------- menu */

	public static List<Menu> getMenus() {
		return MenuTableWelroRia.get("active = 1", "name ASC");
	}

	public static List<Table> getTables(final Room room) {
		if (room == null) {
			return new ArrayList<>();
		}
		return TableTableWelroRia.get("room_id = " + q(room.getId()) + " AND active = 1", "number ASC");
	}

	public static List<ItemSetGroup> getItemSetGroups(final ItemSet itemSet) {
		return ItemSetGroupTableWelroRia.get("item_set_id = " + q(itemSet.getId()) + " AND active = 1", "position ASC");
	}

	public static List<ItemSetGroupItem> getItemsInItemSetGroup(final ItemSetGroup group) {
		List<ItemSetGroupItem> options = ItemSetGroupItemTableWelroRia.get("item_set_group_id = " + q(group.getId()) + " AND active = 1", "position ASC");
		// the set builder shows and orders each option with its item and meal size in full
		for (ItemSetGroupItem option : options) {
			ItemSetGroupItemTableWelroRia.refreshFull(option);
		}
		return options;
	}

	/** Whether the order item's item (or set) has only one meal size. */
	public static boolean isSingleMealSize(final OrderItem orderItem) {
		String where;
		if (orderItem.getItem() != null) {
			where = "item_id = " + q(orderItem.getItem().getId());
		} else if (orderItem.getItemSet() != null) {
			where = "item_set_id = " + q(orderItem.getItemSet().getId());
		} else {
			return true;
		}
		return MealSizeTableWelroRia.countOf(where + " AND active = 1") <= 1;
	}

	/** Whether the cart item's item (or set) has only one meal size (kioskA: the kiosk's cart lines). */
	public static boolean isSingleMealSize(final com.galmelor.poslib.db.beans.CartItem cartItem) {
		String where;
		if (cartItem.getItem() != null) {
			where = "item_id = " + q(cartItem.getItem().getId());
		} else if (cartItem.getItemSet() != null) {
			where = "item_set_id = " + q(cartItem.getItemSet().getId());
		} else {
			return true;
		}
		return MealSizeTableWelroRia.countOf(where + " AND active = 1") <= 1;
	}

	/**
	 * The ingredients of the meal size's item as the menu groups them, optionally only those included
	 * (or not) in the price, of one group, or of one ingredient.
	 */
	public static ArrayList<GroupedIngredientsItem> getGroupedIngredients(final MealSize mealSize, final Boolean included,
																		  final IngredientGroupsItem group,
																		  final Ingredient ingredient) {
		ArrayList<GroupedIngredientsItem> result = new ArrayList<>();
		if (mealSize == null || mealSize.getItem() == null) {
			return result;
		}
		StringBuilder where = new StringBuilder("active = 1 AND ingredient_groups_item_id IN (SELECT id FROM ingredient_groups_items WHERE active = 1 AND item_id = ")
				.append(q(mealSize.getItem().getId()))
				.append(" AND (meal_size_id IS NULL OR meal_size_id = ").append(q(mealSize.getId())).append("))");
		if (included != null) {
			where.append(" AND included = ").append(included ? 1 : 0);
		}
		if (group != null) {
			where.append(" AND ingredient_groups_item_id = ").append(q(group.getId()));
		}
		if (ingredient != null) {
			where.append(" AND ingredient_id = ").append(q(ingredient.getId()));
		}
		result.addAll(GroupedIngredientsItemTableWelroRia.get(where.toString(), "position ASC"));
		return result;
	}

	public static boolean hasAnyIngredients(final MealSize mealSize) {
		return !getGroupedIngredients(mealSize, null, null, null).isEmpty();
	}

	/** The price entry of the ingredient in the group, or null. */
	public static IngredientGroupsIngredient getIngredientGroupIngredient(final IngredientGroupsItem group,
																		  final Ingredient ingredient) {
		if (group == null || ingredient == null || group.getIngredientGroup() == null) {
			return null;
		}
		return IngredientGroupsIngredientTableWelroRia.getFirst("active = 1 AND ingredient_group_id = " + q(group.getIngredientGroup().getId())
				+ " AND ingredient_id = " + q(ingredient.getId()), null);
	}

	/**
	 * Promotions of the meal size (its active discounts available now) and the recommendations for
	 * its item and the order target.
	 */
	public static List<PromoContainer> getPromosAndRecommendations(final Order order, final MealSize mealSize,
																	final Target target, final boolean onlyAvailable) {
		List<PromoContainer> result = new ArrayList<>();
		if (mealSize == null) {
			return result;
		}
		for (Discount discount : DiscountTableWelroRia.get("active = 1 AND meal_size_id = " + q(mealSize.getId()), "position ASC")) {
			if (!onlyAvailable || AvailabilityUtils.isAvailableNow(discount)) {
				PromoContainer container = new PromoContainer(mealSize, discount);
				if (!result.contains(container)) {
					result.add(container);
				}
			}
		}
		for (ItemRecommendation recommendation : recommendations(mealSize, target)) {
			if (recommendation.getRecommendedMealSize() != null) {
				recommendation.getRecommendedMealSize().refresh(); // the query gives the size's id only; callers read its item
				PromoContainer container = new PromoContainer(recommendation.getRecommendedMealSize(), null);
				if (!result.contains(container)) {
					result.add(container);
				}
			}
		}
		return result;
	}

	private static List<ItemRecommendation> recommendations(final MealSize mealSize, final Target target) {
		String where = "active = 1 AND (meal_size_id = " + q(mealSize.getId())
				+ (mealSize.getItem() != null ? " OR item_id = " + q(mealSize.getItem().getId()) : "") + ")";
		if (target != null) {
			where += " AND (order_target IS NULL OR order_target = " + q(target.name()) + ")";
		}
		return ItemRecommendationTableWelroRia.getRecommendation(where, "position ASC", -1, 0);
	}

	/**
	 * Packages to add automatically with a cart item: the automatic recommendations of its category
	 * for the target, as cart items of the same quantity.
	 */
	public static List<CartItem> getAutoPackageRecommendation(final MealSize size, final Category category,
															  final Target target, final double quantity) {
		List<CartItem> packages = new ArrayList<>();
		if (category == null) {
			return packages;
		}
		String where = "active = 1 AND automatic = 1 AND category_id = " + q(category.getId());
		if (target != null) {
			where += " AND (order_target IS NULL OR order_target = " + q(target.name()) + ")";
		}
		for (ItemRecommendation recommendation : ItemRecommendationTableWelroRia.getRecommendation(where, "position ASC", -1, 0)) {
			MealSize packageSize = recommendation.getRecommendedMealSize();
			if (packageSize == null) {
				continue;
			}
			packageSize.refresh(); // the query gives the size's id only
			CartItem item = new CartItem(UUID.randomUUID());
			item.setSize(packageSize);
			item.setItem(packageSize.getItem());
			item.setItemSet(packageSize.getItemSet());
			item.setQuantity(quantity);
			packages.add(item);
		}
		return packages;
	}

	/* ---------------------------------------------------------------- cash reports */

	/**
	 * The open (not finished) report of the type: for cashier and driver reports the user's, for the
	 * others this terminal's.
	 */
	public static CashReport getOpenReport(final CashReport.CashReportType type, final User user, final POSlibApp app) {
		StringBuilder where = new StringBuilder("active = 1 AND finished = 0 AND type = ").append(q(type.name()));
		if (user != null && (type == CashReport.CashReportType.cashier || type == CashReport.CashReportType.driver)) {
			where.append(" AND cashier_id = ").append(q(user.getId()));
		} else if (app != null && app.getTerminalShortId() != null) {
			where.append(" AND terminal_short_id = ").append(q(app.getTerminalShortId()));
		}
		return CashReportTableWelroRia.getFirst(where.toString(), "starts_at DESC");
	}

	/** The cashier reports that started within the given (shift) report. */
	public static List<CashReport> getCashierReports(final CashReport report) {
		StringBuilder where = new StringBuilder("active = 1 AND type = ").append(q(CashReport.CashReportType.cashier.name()));
		if (report.getTerminalId() != null) {
			where.append(" AND terminal_short_id = ").append(q(report.getTerminalId()));
		}
		List<CashReport> result = new ArrayList<>();
		for (CashReport cashierReport : CashReportTableWelroRia.get(where.toString(), "starts_at ASC")) {
			Date start = cashierReport.getStartsAt();
			if (start == null || report.getStartsAt() == null || start.before(report.getStartsAt())) {
				continue;
			}
			if (report.isFinished() && report.getEndsAt() != null && start.after(report.getEndsAt())) {
				continue;
			}
			result.add(cashierReport);
		}
		return result;
	}

	/** Next row number of cash entries (deposits and withdrawals are numbered apart). */
	public static int getCashEntryRowNo(final boolean deposit) {
		long max = DatabaseUtils.longForQuery(db(),
				"SELECT IFNULL(MAX(row_number), 0) FROM cash_report_entries WHERE deposit = ?",
				new String[]{deposit ? "1" : "0"});
		return (int) max + 1;
	}

	/* ---------------------------------------------------------------- other */

	/** The newest app version the server published for the build type, or null. */
	public static AndroidVersion getLatestVersion(final AppBuildType buildType) {
		String where = "active = 1";
		if (buildType != null) {
			where += " AND application_type = " + q(buildType.name());
		}
		return AndroidVersionTableWelroRia.getFirst(where, "application_number DESC");
	}

	public static UpMenuSettings getUpMenuSettings() {
		return UpMenuSettingsTableWelroRia.getFirst("active = 1", "updated_at DESC");
	}

	/**
	 * What a scanned number stands for: a loyalty card (found by number at the back office), a meal
	 * size (by barcode) or a discount (by barcode); unknown otherwise.
	 */
	public static ScannedBarcodeTypeContainer getObjectByBarcode(final POSlibApp app, final SyncDeviceInputContainer container) {
		String number = container.number;
		if (number == null || number.isEmpty()) {
			return null;
		}
		LoyaltyCard card = PBLNetworkUtils.getLoyaltyCardByNumber(app, number);
		if (card != null) {
			return new ScannedBarcodeTypeContainer(ScannedBarcodeType.loyaltyCard, card, number);
		}
		MealSize mealSize = MealSizeTableWelroRia.getFirst("active = 1 AND barcode = " + q(number), null);
		if (mealSize != null) {
			return new ScannedBarcodeTypeContainer(ScannedBarcodeType.item, mealSize, number);
		}
		Discount discount = DiscountTableWelroRia.getFirst("active = 1 AND barcode = " + q(number), null);
		if (discount != null) {
			return new ScannedBarcodeTypeContainer(ScannedBarcodeType.discount, discount, number);
		}
		return new ScannedBarcodeTypeContainer(ScannedBarcodeType.unknown, null, number);
	}

	/**
	 * Copies the order's notes (allergies, preferences …) onto the client the order is for, so the
	 * next order of that client shows them: each note not yet on the client is added on a new line.
	 */
	public static void checkHelpfulNotes(final POSlibApp app, final boolean force, final Order order, final User user,
										 final Date date, final Client client, final boolean fromCart, final boolean silent) {
		if (order == null || client == null || order.getNotes() == null) {
			return;
		}
		String existing = client.getNote() == null ? "" : client.getNote();
		StringBuilder notes = new StringBuilder(existing);
		for (com.galmelor.poslib.db.beans.Note note : order.getNotes()) {
			String text = note.getText() == null ? "" : note.getText().trim();
			if (!text.isEmpty() && (force || !existing.contains(text))) {
				if (notes.length() > 0) {
					notes.append('\n');
				}
				notes.append(text);
			}
		}
		if (!notes.toString().equals(existing)) {
			client.setNote(notes.toString());
			client.persistWithTime(date == null ? PBLDateUtils.getDate() : date);
		}
	}
}
