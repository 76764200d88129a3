/*
 * Robolectric tests that open the program's database helper before each test and release it after
 * each one. In between, they drive the generated table classes against that database. The tests
 * cover turning a JSON sync row into a stored bean, updates and where-builder clauses, reading an
 * order-item set back with its members' ingredients, and relation stubs against full reads. They
 * also cover collecting unsynced notes into nested push JSON and rebuilding the schema on an
 * upgrade.
 */
package org.welroria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.robolectric.RuntimeEnvironment;

import com.galmelor.poslib.db.BistroDatabaseHelper;
import com.galmelor.poslib.db.beans.AbstractBean;
import com.galmelor.poslib.db.beans.ItemSet;
import com.galmelor.poslib.db.beans.Note;
import com.galmelor.poslib.db.beans.OrderItem;
import com.galmelor.poslib.db.beans.OrderItemIngredient;
import com.galmelor.poslib.db.beans.PushableAbstractBean;
import com.galmelor.poslib.db.beans.Room;
import com.galmelor.poslib.db.beans.Tax;
import com.galmelor.poslib.db.beans.User;
import com.galmelor.poslib.utils.PBLPreferencesUtils;

import java.util.Arrays;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.welroria.generated.NoteTableWelroRia;
import org.welroria.generated.OrderItemTableWelroRia;
import org.welroria.generated.RoomTableWelroRia;
import org.welroria.generated.TableUtils;
import org.welroria.generated.TaxTableWelroRia;
import org.welroria.generated.UserTableWelroRia;

/** The ORM on the database the program opens (BistroDatabaseHelper.getInstance, as LoginActivity does). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OrmTest {

	/**
	 * Set in open() before every test; used directly only for the last sync order and the upgrade
	 * call.
	 */
	private BistroDatabaseHelper helper;

	@Before
	public void open() {
		Application app = RuntimeEnvironment.getApplication();
		// Preferences are initialised ahead of getInstance, and open() keeps that order.
		PBLPreferencesUtils.init(app);
		helper = BistroDatabaseHelper.getInstance(app);
	}

	@After
	public void close() {
		// Releasing after each test means the next open() gets its helper through getInstance
		// again.
		BistroDatabaseHelper.release();
	}

	@Test
	public void syncRowIsParsedStoredAndReadBack() throws Exception {
		// The row carries a key that no column takes, and the test expects parsing still to
		// succeed. Its sync_order_column of 77 must come back both on the bean and as the table's
		// last sync order.
		JSONObject row = new JSONObject()
				.put("id", "2b1c6a84-6d7e-4d55-9a51-0f0e9c1f1b11")
				.put("name", "VAT A").put("rate", 23.0).put("code", "A")
				.put("created_at", "2024-03-01T10:00:00.000Z").put("updated_at", "2024-03-02T10:00:00.000Z")
				.put("sync_order_column", 77).put("active", true)
				.put("unknown_column", "ignored");
		// Dates are read with AbstractBean.getDateFormat, the same format the assertion below uses
		// to build the expected updated_at.
		WelroRiaInterface bean = TableUtils.parseBean("taxes", row, AbstractBean.getDateFormat());
		TableUtils.persist(bean);

		Tax tax = TaxTableWelroRia.getTax(UUID.fromString("2b1c6a84-6d7e-4d55-9a51-0f0e9c1f1b11"));
		assertEquals("VAT A", tax.getName());
		assertEquals(77, tax.getSyncOrder());
		assertEquals(AbstractBean.getDateFormat().parse("2024-03-02T10:00:00.000Z"), tax.getUpdatedAt());
		assertEquals(77, helper.getLastSyncOrder("taxes", false));
		// The same row under the table name "refund_reasons" yields null from parseBean.
		assertNull(TableUtils.parseBean("refund_reasons", row, AbstractBean.getDateFormat()));
	}

	@Test
	public void updateChangesOnlyThatRow() throws Exception {
		Tax a = new Tax(UUID.randomUUID());
		a.setName("a");
		Tax b = new Tax(UUID.randomUUID());
		b.setName("b");
		TaxTableWelroRia.persist(Arrays.asList(a, b));

		// The new value holds an apostrophe, so this checks that the quote survives the update. It
		// also checks that only row a changes while b keeps "b".
		TaxTableWelroRia.update(new WelroRiaUpdateBuilder().put("name", "it's new"), a);
		assertEquals("it's new", TaxTableWelroRia.refresh(a).getName());
		assertEquals("b", TaxTableWelroRia.getTax(b.getId()).getName());
		// getFirst takes a raw where string; here it must pick b by name.
		assertEquals(b.getId(), TaxTableWelroRia.getFirst("name='b'", null).getId());
	}

	@Test
	public void betweenSelectsOnlyRowsInsideTheRange() throws Exception {
		Tax low = new Tax(UUID.randomUUID());
		low.setSyncOrder(5L);
		Tax mid = new Tax(UUID.randomUUID());
		mid.setSyncOrder(15L);
		Tax high = new Tax(UUID.randomUUID());
		high.setSyncOrder(25L);
		TaxTableWelroRia.persist(Arrays.asList(low, mid, high));

		// With bounds 10 and 20, sync order 5 falls below and 25 above, so only 15 (mid) should
		// come back.
		String where = new WelroRiaWhereBuilder().between("sync_order_column", 10, 20).build();
		java.util.List<WelroRiaInterface> found = TaxTableWelroRia.getEmpty(where, null, 0, 0);
		assertEquals(1, found.size());
		assertEquals(mid.getId(), found.get(0).getId());
	}

	@Test
	public void likeFindsANameWithAnApostrophe() throws Exception {
		Tax tax = new Tax(UUID.randomUUID());
		tax.setName("Chef's VAT");
		tax.persist();

		// The pattern itself holds an apostrophe, and exactly one match shows the builder's clause
		// still reaches the stored "Chef's VAT".
		String where = new WelroRiaWhereBuilder().like("name", "Chef's%").build();
		java.util.List<WelroRiaInterface> found = TaxTableWelroRia.getEmpty(where, null, 0, 0);
		assertEquals(1, found.size());
		assertEquals(tax.getId(), found.get(0).getId());
	}

	@Test
	public void aSetReadBackGivesEachMemberItsOwnIngredients() throws Exception {
		UUID setId = UUID.randomUUID();
		OrderItem set = new OrderItem(setId);
		set.setItemSetType(ItemSet.Type.custom);
		set.persist();
		OrderItem member = new OrderItem(UUID.randomUUID());
		member.setOrderItemParent(set);
		member.persist();
		UUID cheeseId = UUID.randomUUID();
		OrderItemIngredient cheese = new OrderItemIngredient(cheeseId);
		cheese.setOrderItem(member);
		cheese.persist();

		OrderItem stored = OrderItemTableWelroRia.getOrderItem(setId);
		// Members are read only after loadSetMembers; the single member persisted above is the one
		// the iterator yields.
		stored.loadSetMembers();
		OrderItem storedMember = stored.getSetMembers().iterator().next();
		// The ingredient was attached to the member, not to the set, so the member alone must
		// carry exactly that one ingredient.
		assertEquals(1, storedMember.getOrderItemIngredients().size());
		assertEquals(cheeseId, storedMember.getOrderItemIngredients().get(0).getId());
	}

	@Test
	public void relationsAreStubsUnlessFullAndLazyReadsItsColumns() throws Exception {
		User user = new User(UUID.randomUUID());
		user.setName("Ann");
		user.persist();
		Note note = new Note();
		note.setText("no onions");
		note.setUser(user);
		note.persist();

		// A plain read gives the user as a stub holding only its id, so the name is null; getFull
		// fills the related user's columns.
		Note plain = NoteTableWelroRia.getNote(note.getId());
		assertEquals(user.getId(), plain.getUser().getId());
		assertNull(plain.getUser().getName());
		assertEquals("Ann", NoteTableWelroRia.getFull(note.getId()).getUser().getName());

		Room room = new Room(UUID.randomUUID());
		room.setName("Garden");
		room.setCode("G");
		room.persist();
		// The where string quotes the id by hand. Reading the room back this way must still
		// populate its code column.
		Room lazy = RoomTableWelroRia.getRoomForKitchen("id='" + room.getId() + "'", null, 0, 0).get(0);
		assertEquals("G", lazy.getCode());
	}

	@Test
	public void unsyncedRowsArePushedAsNestedTable() throws Exception {
		Note note = new Note();
		note.setText("call me");
		// persistWithTime leaves the note unsynced and writable, so it must show up among rows
		// matching that filter. The loop ORs each id comparison into waiting.
		note.persistWithTime(new java.util.Date());
		boolean waiting = false;
		for (WelroRiaInterface empty : TableUtils.getEmptyTable("notes", "is_synced =0 AND is_read_only =0", "created_at ASC", 5, 0)) {
			waiting |= note.getId().equals(empty.getId());
		}
		assertTrue(waiting);

		// The nested form lists column names once under "attributes". Each entry in "data" pairs a
		// "key" (the id) with a "row" aligned index by index to those names.
		JSONObject nested = PushableAbstractBean.collectionToNestedJson("notes", Arrays.asList(note));
		JSONArray attributes = nested.getJSONArray("attributes");
		JSONObject entry = nested.getJSONArray("data").getJSONObject(0);
		assertEquals(note.getId().toString(), entry.getString("key"));
		JSONArray row = entry.getJSONArray("row");
		assertEquals(attributes.length(), row.length());
		int content = -1;
		// The note's text is looked up by the index of the "content" attribute, not by a fixed
		// position.
		for (int i = 0; i < attributes.length(); i++) if (attributes.getString(i).equals("content")) content = i;
		assertEquals("call me", row.getString(content));
	}

	@Test
	public void unknownOldVersionDropsAndRecreatesSchema() throws Exception {
		new Tax(UUID.randomUUID()).persist();
		SQLiteDatabase db = BistroDatabaseHelper.getDatabase();
		// After this upgrade call, the tax just persisted is gone and the test expects the schema
		// to hold 16 triggers.
		helper.onUpgrade(db, 400, 470);
		assertNull(TaxTableWelroRia.getFirst(null, null));
		Cursor c = db.rawQuery("SELECT count(*) FROM sqlite_master WHERE type='trigger'", null);
		assertTrue(c.moveToFirst());
		assertEquals(16, c.getInt(0));
		c.close();
		// The upgrade leaves the helper open, and the user table's pushable attributes are still
		// available.
		assertFalse(BistroDatabaseHelper.isReleased());
		assertNotNull(UserTableWelroRia.getPushableAttributes());
	}
}
