/*
 * Keeps the chosen room and table. Both start from the given MyPreference.RoomWithTable, and
 * either may be null.
 */
package com.galmelor.emenu.viewModel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.galmelor.emenu.utils.const_.MyPreference
import com.galmelor.poslib.db.beans.Room
import com.galmelor.poslib.db.beans.Table

class SpinnerTableRoomViewModel(roomWithTable: MyPreference.RoomWithTable) : ViewModel() {
    private val roomLiveData: MutableLiveData<Room?> = MutableLiveData(roomWithTable.room)
    private val tableLiveData: MutableLiveData<Table?> = MutableLiveData(roomWithTable.table)

    /* The welcome screen reads the chosen room and table as properties. */
    var room: Room?
        @JvmName("roomValue") get() = getRoom()
        /**
         * Assigning null is ignored and keeps the previous room, so a room cannot be cleared
         * through this property. The table setter works the same way.
         */
        @JvmName("roomAssign") set(value) { if (value != null) setRoom(value) }
    var table: Table?
        @JvmName("tableValue") get() = getTable()
        @JvmName("tableAssign") set(value) { if (value != null) setTable(value) }

    fun getRoom(): Room? {
        return roomLiveData.value
    }

    fun setRoom(room: Room) {
        roomLiveData.value = room
    }

    fun getTable(): Table? {
        return tableLiveData.value
    }

    fun setTable(table: Table) {
        tableLiveData.value = table
    }
}
