/*
 * Serializable settings for a kitchen screen. They hold the menu modes and order targets it
 * serves, its service stage, a room filter, and notification, completed and mute flags, and the
 * class adds static checks on orders and progress statuses. The room filter is a UUID list in
 * which a fixed sentinel UUID means the table check is ignored. getRoomsList creates that list on
 * first use with the sentinel already in it, and supportsRoom, isIgnoreCheckTable and
 * isRoomsListContainsSelectedRooms all read it.
 */
package com.galmelor.poslib.kitchen;

import com.galmelor.poslib.db.beans.Order;
import com.galmelor.poslib.db.beans.OrderItem;
import com.galmelor.poslib.db.beans.PresentationChannel;
import com.galmelor.poslib.db.beans.Room;
import com.galmelor.poslib.enums.Mode;
import com.galmelor.poslib.enums.PlaceType;
import com.galmelor.poslib.enums.ProgressStatus;
import com.galmelor.poslib.enums.Target;
import com.galmelor.poslib.utils.PBLPreferencesUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public class KitchenType implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Sentinel entry in roomsList; while it is present every room passes supportsRoom, and it is
	 * not counted as a selected room.
	 */
	private static final String UUID_NO_BEAN5 = "55555555-5555-5555-5555-555555555555";
	private final Set<Mode> supportedModes = new HashSet<>();
	private final Set<Target> supportedTargets;
	private KitchenServiceType serviceType;
	private boolean isShowOnlySupportedPosition = false;
	private boolean showNotification;
	private boolean showCompleted;
	private PresentationChannel channel;
	/**
	 * Boxed so it can be null; isMute then reloads it from preferences.
	 */
	private Boolean mute;
	/**
	 * Stays null until getRoomsList or setIgnoreCheckTable runs; supportsRoom treats a null or
	 * empty list as accepting every room.
	 */
	private List<UUID> roomsList;

	/**
	 * Starts at the preparing stage with nine kitchen-style modes, every target except
	 * in_restaurant and takeaway, and the mute flag read from preferences.
	 */
	public KitchenType() {
		serviceType = KitchenServiceType.preparing;
		showCompleted = false;
		showNotification = false;

		supportedModes.add(Mode.COLD_KITCHEN);
		supportedModes.add(Mode.HOT_KITCHEN);
		supportedModes.add(Mode.CONFECTIONERY);
		supportedModes.add(Mode.ICE_CREAM_STAND);
		supportedModes.add(Mode.BAR);
		supportedModes.add(Mode.KITCHEN2);
		supportedModes.add(Mode.BAR2);
		supportedModes.add(Mode.PIZZA);
		supportedModes.add(Mode.STOCK);

		supportedTargets = new HashSet<>(getTargets());
		mute = PBLPreferencesUtils.isMute();
	}

	/**
	 * Returns every Target value except in_restaurant and takeaway, in a new mutable list on each
	 * call.
	 */
	public static List<Target> getTargets() {
		List<Target> targets = new ArrayList<>(Arrays.asList(Target.values()));
        targets.remove(Target.in_restaurant);
		targets.remove(Target.takeaway);
		return targets;
	}

	/**
	 * Returns true once an active item that is not a set, with a place type other than none, is
	 * enqueued, in progress, completed or on the way. An item failing that test, unless it is a
	 * mixed pizza, has its set members checked by the same status rule. For example, a set whose
	 * member is in_progress matches through that member.
	 */
	public static boolean supportsKitchenOrdersList(Order order) {
		boolean supportsKitchenOrdersList = false;
		for (OrderItem item : order.getOrderItems(true)) {
			if (item.isActive() && item.getPlaceType() != PlaceType.none && (item.getProgressStatus() == ProgressStatus.enqueued
					|| item.getProgressStatus() == ProgressStatus.in_progress || item.getProgressStatus() == ProgressStatus.completed
					|| item.getProgressStatus() == ProgressStatus.on_the_way) && !item.isSet()) {
				supportsKitchenOrdersList = true;
				break;
			} else if (!item.isMixedPizza()) {
				for (OrderItem setItem : item.getSetMembersToIterate()) {
					if (setItem.isActive() && setItem.getPlaceType() != PlaceType.none && (setItem.getProgressStatus() == ProgressStatus.enqueued
							|| setItem.getProgressStatus() == ProgressStatus.in_progress || setItem.getProgressStatus() == ProgressStatus.completed
							|| setItem.getProgressStatus() == ProgressStatus.on_the_way)) {
						supportsKitchenOrdersList = true;
						break;
					}
				}
			}
		}
		return supportsKitchenOrdersList;
	}

	/**
	 * Same scan as supportsKitchenOrdersList, except that taken also counts, for items and for set
	 * members.
	 */
	public static boolean supportsKitchenOrdersListTaken(Order order) {
		boolean supportsKitchenOrdersList = false;
		for (OrderItem item : order.getOrderItems(true)) {
			if (item.isActive() && item.getPlaceType() != PlaceType.none && (item.getProgressStatus() == ProgressStatus.enqueued
					|| item.getProgressStatus() == ProgressStatus.in_progress || item.getProgressStatus() == ProgressStatus.completed
					|| item.getProgressStatus() == ProgressStatus.on_the_way
					|| item.getProgressStatus() == ProgressStatus.taken) && !item.isSet()) {
				supportsKitchenOrdersList = true;
				break;
			} else if (!item.isMixedPizza()) {
				for (OrderItem setItem : item.getSetMembersToIterate()) {
					if (setItem.isActive() && setItem.getPlaceType() != PlaceType.none && (setItem.getProgressStatus() == ProgressStatus.enqueued
							|| setItem.getProgressStatus() == ProgressStatus.in_progress || setItem.getProgressStatus() == ProgressStatus.completed
							|| setItem.getProgressStatus() == ProgressStatus.on_the_way
							|| setItem.getProgressStatus() == ProgressStatus.taken)) {
						supportsKitchenOrdersList = true;
						break;
					}
				}
			}
		}
		return supportsKitchenOrdersList;
	}

	/**
	 * Only completed and on_the_way count; null gives false.
	 */
	public static boolean supportsOrderItemProgressCompletingStatus(ProgressStatus progressStatus) {
		if (progressStatus == null) {
			return false;
		}

		return progressStatus == ProgressStatus.completed || progressStatus == ProgressStatus.on_the_way;
	}

	/**
	 * Only enqueued and in_progress count; null gives false.
	 */
	public static boolean supportsOrderItemProgressStatus(ProgressStatus progressStatus) {
		if (progressStatus == null) {
			return false;
		}

		return progressStatus == ProgressStatus.enqueued || progressStatus == ProgressStatus.in_progress;
	}

	/**
	 * Accepts enqueued, in_progress, completed and on_the_way; any other value, or null, gives
	 * false.
	 */
	public static boolean supportsProgressStatus(ProgressStatus progressStatus) {
		if (progressStatus == null) {
			return false;
		}

		return progressStatus == ProgressStatus.enqueued || progressStatus == ProgressStatus.in_progress ||
				progressStatus == ProgressStatus.completed || progressStatus == ProgressStatus.on_the_way;
	}

	public void addSupportedMode(Mode mode) {
		supportedModes.add(mode);
	}

	public void addSupportedTarget(Target target) {
		supportedTargets.add(target);
	}

	/**
	 * Refills targets from getTargets only when the set is empty, so a customised set that is not
	 * empty is kept.
	 */
	public void createTargets(){
		if(supportedTargets.isEmpty()){
			supportedTargets.addAll(getTargets());
		}
	}

	public PresentationChannel getChannel() {
		return channel;
	}

	/**
	 * Assigns the field before calling setIgnoreCheckTable, so the nested getRoomsList returns the
	 * new list instead of recursing. As a result, a fresh list already holds the sentinel.
	 */
	public List<UUID> getRoomsList() {
		if (roomsList == null) {
			roomsList = new ArrayList<>();
			setIgnoreCheckTable(true);
		}
		return roomsList;
	}

	public KitchenServiceType getServiceType() {
		return serviceType;
	}

	/**
	 * Goes through getRoomsList, so on a fresh instance this creates the list and returns true.
	 */
	public boolean isIgnoreCheckTable() {
		return getRoomsList().contains(UUID.fromString(UUID_NO_BEAN5));
	}

	public boolean isMute() {
		if (mute == null) {
			mute = PBLPreferencesUtils.isMute();
		}
		return mute;
	}

	/**
	 * Counts real rooms and leaves out the sentinel: [sentinel] gives false, [sentinel, roomA]
	 * gives true, [roomA] gives true, and an empty list gives false.
	 */
	public boolean isRoomsListContainsSelectedRooms() {
		boolean isRoomsListContainsSelectedRooms;
		if (getRoomsList().contains(UUID.fromString(UUID_NO_BEAN5))) {
			isRoomsListContainsSelectedRooms = getRoomsList().size() > 1;
		} else {
			isRoomsListContainsSelectedRooms = getRoomsList().size() > 0;
		}
		return isRoomsListContainsSelectedRooms;
	}

	public boolean isShowCompleted() {
		return showCompleted;
	}

	public boolean isShowNotification() {
		return showNotification;
	}

	public boolean isShowOnlySupportedPosition() {
		return isShowOnlySupportedPosition;
	}

	public void removeSupportedMode(Mode mode) {
		supportedModes.remove(mode);
	}

	public void removeSupportedTarget(Target target) {
		supportedTargets.remove(target);
	}

	public void setChannel(PresentationChannel channel) {
		this.channel = channel;
	}

	/**
	 * List add keeps duplicates, so passing true twice stores the sentinel twice, and a single
	 * false then removes only one copy.
	 */
	public void setIgnoreCheckTable(boolean ignoreCheckTable) {
		if (ignoreCheckTable) {
			getRoomsList().add(UUID.fromString(UUID_NO_BEAN5));
		} else {
			getRoomsList().remove(UUID.fromString(UUID_NO_BEAN5));
		}
	}

	public void setMute(boolean mute) {
		this.mute = mute;
	}

	public void setServiceType(KitchenServiceType serviceType) {
		this.serviceType = serviceType;
	}

	public void setShowCompleted(boolean showCompleted) {
		this.showCompleted = showCompleted;
	}

	public void setShowNotification(boolean showNotification) {
		this.showNotification = showNotification;
	}

	public void setShowOnlySupportedPosition(boolean isShowOnlySupportedPosition) {
		this.isShowOnlySupportedPosition = isShowOnlySupportedPosition;
	}

	public boolean supportsMode(Mode mode) {
		return supportedModes.contains(mode);
	}

	/**
	 * Only the table, without_table and retail targets are filtered; others always pass. The field
	 * is read directly, so a null or empty list passes every room without being created. With the
	 * sentinel present every room passes; otherwise the room's id must be in the list, and a null
	 * room fails. For example, a list [roomA] with target table and room roomB gives false.
	 */
	public boolean supportsRoom(Room table, Target target) {
		boolean result = false;
		if (target == Target.table || target == Target.without_table || target == Target.retail) {
			if (roomsList != null && !roomsList.isEmpty()) {
				if (roomsList.contains(UUID.fromString(UUID_NO_BEAN5))) {
					result = true;
				} else {
					if (table != null || roomsList.contains(UUID.fromString(UUID_NO_BEAN5))) {
						if (table != null) {
							result = roomsList.contains(table.getId());
						}
					}
				}
			} else {
				result = true;
			}
		} else {
			result = true;
		}
		return result;
	}

	public boolean supportsTarget(Target target) {
		return supportedTargets.contains(target);
	}

	/**
	 * Service stages a kitchen screen can be set to; the constructor defaults to preparing.
	 */
	public enum KitchenServiceType {
		preparing,
		enqueued,
		in_progress,
		completing,
		taken,
		pickup,
		presentation,
		put_off;

		KitchenServiceType() {
		}

		/**
		 * Returns a new array in declaration order, with the same contents as values().
		 */
		public static KitchenServiceType[] getAll() {
			return new KitchenServiceType[]{preparing, enqueued, in_progress, completing, taken, pickup, presentation, put_off};
		}
	}
}
