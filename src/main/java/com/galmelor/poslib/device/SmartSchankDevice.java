/*
 * Builds a byte payload for each order item and sends it over TCP to the host and port returned by
 * getIP and getPort. Every payload starts as a template and grows through appendQuantity,
 * appendPrice, appendPlu and appendName, in that order. Each append swaps the shared buffer field
 * for a longer copy. sendCredits does this on a background thread with up to copies attempts, and
 * marks each item released once its bytes are written. It then broadcasts an alert for every item
 * that has a meal size but was still not released, and persists the rest with a timestamp.
 */
package com.galmelor.poslib.device;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.galmelor.poslib.R;
import com.galmelor.poslib.db.Constants;
import com.galmelor.poslib.db.beans.OrderItem;
import com.galmelor.poslib.enums.AlertType;
import com.galmelor.poslib.utils.BistroDevice;
import com.galmelor.poslib.utils.PBLDateUtils;
import com.galmelor.poslib.utils.PBLStringUtils;
import com.galmelor.poslib.utils.PBLUtils;

import java.io.BufferedOutputStream;
import java.net.Socket;
import java.util.List;
import java.util.Locale;

import org.welroria.WelroRiaUpdateBuilder;

public class SmartSchankDevice extends BistroDevice implements Constants {

	public Context context;
	/**
	 * The working payload; the append methods replace it with a new, longer array, so neither
	 * template array is changed by appending.
	 */
	public byte[] buffer = { 27, 64, 27, 116, 19, 75, 114, 101, 100, 105, 116,
			98, 101, 115, 116, 101, 108, 108, 117, 110, 103, 13, 10, 115, 109,
			97, 114, 116, 83, 67, 72, 65, 78, 75, 32, 86, 49, 13, 10, 84, 105,
			115, 99, 104, 58, 32, 48, 32, 13, 10, 66, 101, 100, 46, 32, 48, 32,
			13, 10, 27, 33, 0, 45, 45, 45, 45, 45, 45, 45, 45, 45, 45, 45, 45,
			45, 45, 45, 45, 45, 45, 45, 45, 45, 45, 45, 45, 45, 45, 45, 45, 45,
			45, 45, 45, 45, 45, 45, 45, 45, 45, 45, 45, 13, 10, 27, 33, 16, 32 };
	public byte[] creditTemplate = { 27, 64, 27, 116, 19, 75, 114, 101, 100,
			105, 116, 98, 101, 115, 116, 101, 108, 108, 117, 110, 103, 13, 10,
			115, 109, 97, 114, 116, 83, 67, 72, 65, 78, 75, 32, 86, 49, 13, 10,
			84, 105, 115, 99, 104, 58, 32, 48, 32, 13, 10, 66, 101, 100, 46, 32,
			48, 32, 13, 10, 27, 33, 0, 45, 45, 45, 45, 45, 45, 45, 45, 45, 45,
			45, 45, 45, 45, 45, 45, 45, 45, 45, 45, 45, 45, 45, 45, 45, 45, 45,
			45, 45, 45, 45, 45, 45, 45, 45, 45, 45, 45, 45, 13, 10, 27, 33, 16,
			32 };
	/**
	 * Upper bound on connection attempts in sendCredits, not a count of printed copies.
	 */
	public int copies = 3;

	public byte[] alternateTemplate = { 27, 64, 27, 116, 19, 75, 114, 101,
			100, 105, 116, 98, 101, 115, 116, 101, 108, 108, 117, 110, 103,
			13, 10, 115, 109, 97, 114, 116, 83, 67, 72, 65, 78, 75, 32, 86, 49,
			13, 10, 84, 105, 115, 99, 104, 58, 32, 48, 32, 13, 10, 66, 101, 100,
			46, 32, 48, 32, 13, 10, 27, 33, 0, 45, 45, 45, 45, 45, 45, 45, 45,
			45, 45, 45, 45, 45, 45, 45, 45, 45, 45, 45, 45, 45, 45, 45, 45, 45,
			45, 45, 45, 45, 45, 45, 45, 45, 45, 45, 45, 45, 45, 13, 10, 27, 33,
			16, 32 };

	public SmartSchankDevice(Context ctx) {
		context = ctx;
	}

	public final void appendName(String name) {
		// Converted with the platform default charset; the name is the last field appended,
		// followed by a fixed trailer.
		byte[] data = name.getBytes();
		byte[] command = { 27, 33, 0, 13, 10, 61, 61, 61, 61, 61, 61, 61, 61,
				61, 61, 61, 61, 61, 61, 61, 61, 61, 61, 61, 61, 61, 61, 61, 61,
				61, 61, 61, 61, 61, 61, 61, 61, 61, 61, 61, 61, 61, 61, 61, 61,
				61, 61, 13, 10, 50, 48, 49, 52, 45, 48, 56, 45, 49, 50, 32, 49,
				49, 58, 52, 54, 58, 52, 55, 13, 10, 29, 86, 65, 0 };
		// Same pattern in every append: field bytes plus fixed command bytes, then previous buffer
		// plus that block. For example, quantity 2.0 adds "2.0" (3 bytes) and 4 command bytes, so
		// a buffer of length L becomes L + 7.
		byte[] concat = new byte[data.length + command.length];
		System.arraycopy(data, 0, concat, 0, data.length);
		System.arraycopy(command, 0, concat, data.length, command.length);

		byte[] previousBuffer = getBuffer();
		byte[] newBuffer = new byte[previousBuffer.length + concat.length];
		System.arraycopy(previousBuffer, 0, newBuffer, 0, previousBuffer.length);
		System.arraycopy(concat, 0, newBuffer, previousBuffer.length,
				concat.length);

		setBuffer(newBuffer);
	}

	public final void appendPlu(int plu) {
		byte[] data = String.valueOf(plu).getBytes();
		byte[] command = { 32, 13, 10, 27, 33, 48 };
		byte[] concat = new byte[data.length + command.length];
		System.arraycopy(data, 0, concat, 0, data.length);
		System.arraycopy(command, 0, concat, data.length, command.length);

		byte[] previousBuffer = getBuffer();
		byte[] newBuffer = new byte[previousBuffer.length + concat.length];
		System.arraycopy(previousBuffer, 0, newBuffer, 0, previousBuffer.length);
		System.arraycopy(concat, 0, newBuffer, previousBuffer.length,
				concat.length);

		setBuffer(newBuffer);
	}

	public final void appendPrice(double price) {
		// Locale.ENGLISH forces a dot as the decimal separator whatever the device locale, and
		// always gives two decimals; for example, 3.5 becomes "3.50".
		String formattedValue = String.format(Locale.ENGLISH, "%.2f",
				PBLUtils.round(price));
		byte[] data = formattedValue.getBytes();
		byte[] command = { 32, 122, 108, 32, 32, 32, 32, 32, 32, 32, 32, 35, 32 };
		byte[] concat = new byte[data.length + command.length];
		System.arraycopy(data, 0, concat, 0, data.length);
		System.arraycopy(command, 0, concat, data.length, command.length);

		byte[] previousBuffer = getBuffer();
		byte[] newBuffer = new byte[previousBuffer.length + concat.length];
		System.arraycopy(previousBuffer, 0, newBuffer, 0, previousBuffer.length);
		System.arraycopy(concat, 0, newBuffer, previousBuffer.length,
				concat.length);

		setBuffer(newBuffer);
	}

	public final void appendQuantity(double quantity) {
		// String.valueOf on a double always keeps a fraction, so 2 is written as "2.0".
		byte[] data = String.valueOf(quantity).getBytes();
		byte[] command = { 120, 32, 32, 32 };
		byte[] concat = new byte[data.length + command.length];
		System.arraycopy(data, 0, concat, 0, data.length);
		System.arraycopy(command, 0, concat, data.length, command.length);

		byte[] previousBuffer = getBuffer();
		byte[] newBuffer = new byte[previousBuffer.length + concat.length];
		System.arraycopy(previousBuffer, 0, newBuffer, 0, previousBuffer.length);
		System.arraycopy(concat, 0, newBuffer, previousBuffer.length,
				concat.length);

		setBuffer(newBuffer);
	}

	public void sendCredits(final List<OrderItem> items) {

		Thread connectThread = new Thread() {
			@Override
			public void run() {
				PBLUtils.setThreadName(this);
				// Each attempt opens a fresh socket. Items released by an earlier attempt are
				// skipped, so a retry sends only what failed to go out.
				for (int i = 0; i < copies; i++) {
					int size = items.size();
					try {
						Socket client = new Socket(getIP(), getPort());
						BufferedOutputStream out = new BufferedOutputStream(
								client.getOutputStream());
						int checkSum = 0;
						boolean firstCredit = true;
						// Items without a meal size are never sent, because appendPlu needs their
						// PLU.
						for (OrderItem item : items) {
							if (!item.isSmartSchankReleased()
									&& item.getMealSize() != null) {
								if (firstCredit) {
									// Only the first item sent on this connection starts from
									// creditTemplate; later items start from alternateTemplate.
									// Resetting the buffer drops the previous item's fields.
									setBuffer(getCreditTemplate());
								} else {
									setBuffer(getAlternateTemplate());
								}
								appendQuantity(item.getQuantity());
								appendPrice(item.getGrossPriceTotalWithGlobalDiscount());
								appendPlu(item.getMealSize().getPLU());
								appendName(PBLStringUtils.sanitize(item.getItemName()));
								Log.i("GalmeLor", "Send to " + getIP() + " "
										+ getPort());
								out.write(getBuffer());
								// Released only after its bytes were handed to the stream. A later
								// exception in this attempt still leaves the item marked released,
								// even though the bytes may not have been flushed.
								item.setSmartSchankReleased(true);
								firstCredit = false;
							}
							// Counts every item visited, sent or not, so it equals size whenever
							// the loop finishes without an exception; the retry loop then stops
							// after the first attempt that completes cleanly.
							checkSum++;
						}
						out.flush();
						out.close();
						client.close();
						if (checkSum == size) {
							break;
						}
					} catch (Exception e) {
						Log.e(SmartSchankDevice.class.getName(), e.toString(), e);
					}
				}
				// Items with a meal size still unreleased after all attempts each raise an alert
				// broadcast. Released items are persisted with the current time.
				for (OrderItem item : items) {
					if (item.getMealSize() == null) {
						continue;
					}
					if (!item.isSmartSchankReleased()) {
						Intent intent = new Intent();
						intent.setAction("action_show_alert_dialog");
						Bundle data = new Bundle();
						data.putString("dialog_title", getContext().getString(R.string.error_smart_schank_title));
						data.putString("dialog_message", getContext().getString(R.string.error_smart_schank_message));
						data.putSerializable("dialog_alert_order_item", item);
						data.putSerializable("dialog_alert", AlertType.smartShank);
						intent.putExtras(data);
						getContext().sendBroadcast(intent);
					}
					else {
						// Persisting with the current time records when the release was seen.
						item.persistWithTime( PBLDateUtils.getDate() );
					}
				}
			}
		};
		connectThread.start();
	}

	/**
	 * Marks the item released in memory and writes the flag together with is_synced = false and a
	 * fresh updated_at, so the change is marked for syncing.
	 */
	public void setSmartSchankReleased(OrderItem item) {
		item.setSmartSchankReleased(true);
		WelroRiaUpdateBuilder update = new WelroRiaUpdateBuilder();
		update.put("smart_schank_released", true)
				.put("is_synced", false)
				.put("updated_at", PBLDateUtils.getDate());
		item.update(update);
	}

	private Context getContext() {
		return context;
	}

	private byte[] getBuffer() {
		return buffer;
	}

	private byte[] getCreditTemplate() {
		return creditTemplate;
	}

	private byte[] getAlternateTemplate() {
		return alternateTemplate;
	}

	/**
	 * Stores the reference itself; templates stay intact only because the appends never write into
	 * the array they are given.
	 */
	private void setBuffer(byte[] bufferParam) {
		buffer = bufferParam;
	}
}
