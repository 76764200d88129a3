/*
 * Maps a user row in the users table to a bean and writes it through the generated
 * UserTableWelroRia helper. It builds display names from name, surname and email, and looks up the
 * user's WorkTime and UserRoles rows by matching user_id against getId(). persist and update catch
 * SQLException and log it rather than rethrowing, so a failed write reaches callers only through
 * the log. persistWithTime calls setDataForPersist before persist.
 */
package com.galmelor.poslib.db.beans;

import android.util.Log;

import com.galmelor.poslib.enums.UnlockType;

import java.lang.reflect.InvocationTargetException;
import java.sql.SQLException;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.welroria.WelroRiaDateInferface;
import org.welroria.WelroRiaLazyMethod;
import org.welroria.WelroRiaTable;
import org.welroria.WelroRiaUpdateBuilder;
import org.welroria.generated.UserRolesTableWelroRia;
import org.welroria.generated.UserTableWelroRia;
import org.welroria.generated.WorkTimeTableWelroRia;

@WelroRiaTable(superClass = "PushableAbstractBean", tableName = "users")
public class User extends PushableAbstractBean {

	public String name;
	public String surname;
	public String email;
	public String unlockPattern;
	/**
	 * New users default to PIN unlocking and are allowed to be cashiers until changed.
	 */
	public UnlockType unlockType = UnlockType.pin;
	public String phone;
	public String imageBigPath;
	public String imageMediumPath;
	public boolean cashier = true;

	public User() {

	}

	public User(UUID id) {
		this.id = id;
	}

	/**
	 * The body is empty; the annotation lists the five columns id, _id, name, email and surname.
	 */
	@WelroRiaLazyMethod(values = { "id", "_id", "name", "email", "surname" })
	public void getUserForOpenOrders() {
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSurname() {
		return surname;
	}

	public void setSurname(String surname) {
		this.surname = surname;
	}

	/**
	 * Null and the empty string both count as missing, here and in hasSurname and hasPhone.
	 */
	public boolean hasName() {
		return name != null && name.length() > 0;
	}

	public boolean hasSurname() {
		return surname != null && surname.length() > 0;
	}

	public boolean hasPhone() {
		return phone != null && phone.length() > 0;
	}

	/**
	 * Falls back in order: full name, surname alone, name alone, then email, which may itself be
	 * null. For example, name "Ann" with no surname gives "Ann".
	 */
	public String getNameOrEmail() {
		if (hasName() && hasSurname()) {
			return name + " " + surname;
		} else if (!hasName() && hasSurname()) {
			return surname;
		} else if (hasName() && !hasSurname()) {
			return name;
		} else {
			return email;
		}
	}

	public String getNameShortOrEmail() {
		String returnValue;
		if (hasName() && hasSurname()) {
			// Joins without a space and keeps only the first two surname characters, so "Ann" and
			// "Smith" give "AnnSm".
			returnValue = name + (surname.length() > 2 ? surname.substring(0, 2) : surname);
		} else if (!hasName() && hasSurname()) {
			returnValue = surname;
		} else if (hasName() && !hasSurname()) {
			returnValue = name;
		} else {
			returnValue = email;
		}
		// Caps the label at 17 characters, so a 20-character email keeps only its first 17.
		return returnValue.length() > 17 ? returnValue.substring(0, 17) : returnValue;
	}

	public String getFullNameOrEmail() {
		if (hasName() && hasSurname()) {
			return name + " " + surname;
		} else if (!hasName() && hasSurname()) {
			return surname;
		} else if (hasName()) {
			return name;
		} else {
			return email;
		}
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getUnlockPattern() {
		return unlockPattern;
	}

	public boolean canBeCashier() {
		return cashier;
	}

	public void setUnlockPattern(String unlockPattern) {
		this.unlockPattern = unlockPattern;
	}

	public UnlockType getUnlockType() {
		return unlockType;
	}

	public void setUnlockType(UnlockType unlockType) {
		this.unlockType = unlockType;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	/**
	 * A bean with no id stands for "no user" rather than a stored row.
	 */
	public boolean isNoUser() {
		return getId() == null;
	}

	public WorkTime getLastWorkTime() {
		// Matches only active rows with no ends_at, newest created_at first, limit 1 at offset 0;
		// it uses getFull where the next two methods use get.
		List<WorkTime> workTimes = WorkTimeTableWelroRia.getFull("active = 1 AND user_id='" + getId() + "' AND ends_at is null",
				"created_at DESC", 1, 0);
		return workTimes.size() > 0 ? workTimes.get(0) : null;
	}

	public WorkTime getCurrentWorkTime() {
		List<WorkTime> workTimes = WorkTimeTableWelroRia.get("active = 1 AND user_id='" + getId() + "' AND ends_at is null", "created_at DESC", 1, 0);
		return !workTimes.isEmpty() ? workTimes.get(0) : null;
	}

	public boolean isCurrentlyWorking() {
		// Same filter as getCurrentWorkTime, but only checks whether a row exists.
		return !WorkTimeTableWelroRia.get("active = 1 AND user_id='" + getId() + "' AND ends_at is null", "created_at DESC", 1, 0).isEmpty();
	}

	public List<WorkTime> getAllFinishedWorkTimes() {
		// Finished shifts are those with ends_at set; all of them are returned newest first, with
		// no limit.
		return WorkTimeTableWelroRia.get("active = 1 AND (user_id=\"" + getId() + "\" AND ends_at is not null)", "created_at DESC");
	}

	public UserRoles getUserRole() {
		// A user may have several role rows; only the newest active one is returned, or null if
		// there are none.
		List<UserRoles> userRoles = UserRolesTableWelroRia.get("active = 1 AND user_id='" + getId() + "'", "created_at DESC", 1, 0);
		return !userRoles.isEmpty() ? userRoles.get(0) : null;
	}

	public boolean isCurrentCashier(User currentCashier) {
		// Returns false for a null cashier; otherwise the other user's id must be non-null,
		// because equals is called on it.
		return currentCashier != null && currentCashier.getId().equals(getId());
	}

	public String getImageBigPath() {
		return imageBigPath;
	}

	public void setImageBigPath(String imageBigPath) {
		this.imageBigPath = imageBigPath;
	}

	public String getImageMediumPath() {
		return imageMediumPath;
	}

	public void setImageMediumPath(String imageMediumPath) {
		this.imageMediumPath = imageMediumPath;
	}

	@Override
	public void persist() {
		try {
			UserTableWelroRia.persist(this);
		} catch(SQLException e) {
			// The error is logged with the tag "User" and swallowed, so callers see no exception.
			Log.e(User.class.getSimpleName(), e.toString(), e);
		}
	}

	@Override
	public void persistWithTime(Date changeTime) {
		// Persist data must be set from changeTime before the row is written.
		setDataForPersist(changeTime);
		persist();
	}

	@Override
	public void refresh() {
		UserTableWelroRia.refresh(this);
	}

	@Override
	public void update(WelroRiaUpdateBuilder updateBuilder) {
		try {
			UserTableWelroRia.update(updateBuilder, this);
		} catch(SQLException e) {
			Log.e(User.class.getSimpleName(), e.toString(), e);
		}
	}

	@Override
	public JSONObject getJSONObject(WelroRiaDateInferface dateInferface) throws JSONException {
		return UserTableWelroRia.getJSONObject(this, dateInferface);
	}

	@Override
	public JSONArray getPushableRow(WelroRiaDateInferface dateInferface) throws JSONException {
		return UserTableWelroRia.getPushableRow(this, dateInferface);
	}

	@Override
	public JSONArray getPushableRelations() throws JSONException, NoSuchMethodException, IllegalArgumentException, IllegalAccessException,
			InvocationTargetException {
		// Callers receive null rather than an empty array, so they must check for it.
		return null;
	}

	/**
	 * Setter that overloads the canBeCashier getter name and takes a boolean.
	 */
	public void canBeCashier(boolean cashier) {
		this.cashier = cashier;
	}

}
