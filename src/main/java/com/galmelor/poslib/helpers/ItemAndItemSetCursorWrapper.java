/*
 * Reads the first rowCount rows of a cursor and, for each one, looks up the meal size whose UUID
 * is in column 0. A row becomes an ItemWithSizeObject for its Item or, if no Item is linked, for
 * its ItemSet. Rows whose meal size is missing or that link to neither are skipped. The whole list
 * is built in the constructor, and the wrapped cursor is closed before it returns.
 */
package com.galmelor.poslib.helpers;

import android.database.Cursor;
import android.database.CursorWrapper;

import com.galmelor.poslib.db.Constants;
import com.galmelor.poslib.db.beans.Item;
import com.galmelor.poslib.db.beans.ItemSet;
import com.galmelor.poslib.db.beans.MealSize;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import org.welroria.generated.MealSizeTableWelroRia;

public class ItemAndItemSetCursorWrapper extends CursorWrapper implements Constants {
	
	/**
	 * Raw list filled only in the constructor; getItemsWithSizes returns this same list, not a
	 * copy.
	 */
	public List itemsWithSizes = new ArrayList();
	
	public ItemAndItemSetCursorWrapper(Cursor cursor, final int rowCount) {
		super(cursor);
		// The second argument is used as a row count: rows 0 to rowCount - 1 are read.
		for(int i = 0; i < rowCount; i++){
			super.moveToPosition(i);
			// A column 0 value that is not a valid UUID string makes UUID.fromString throw and
			// stops the constructor.
			MealSize m = MealSizeTableWelroRia.getMealSize(UUID.fromString(cursor.getString(0)));
			if( m != null && m.getItem() != null){
				Item item = m.getItem();
				// Refreshed so the wrapped bean carries its stored fields, not just what the meal
				// size link holds.
				item.refresh();
				itemsWithSizes.add(new ItemWithSizeObject(item, m));
			}
			else if ( m != null && m.getItemSet() != null) {
				ItemSet set = m.getItemSet();
				set.refresh();
				// The set's sizes are narrowed to this single row's size, which getSmallestPrice
				// in ItemWithSizeObject then reads as its only price.
				set.setMealSizes(Collections.singletonList(m));
				itemsWithSizes.add(new ItemWithSizeObject(set, m));
			}
		}
		cursor.close();
	}

	public List<ItemWithSizeObject> getItemsWithSizes() {
		return itemsWithSizes;
	}
}
