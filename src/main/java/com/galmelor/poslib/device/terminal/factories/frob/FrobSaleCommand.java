package com.galmelor.poslib.device.terminal.factories.frob;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.utils.PBLUtils;

public class FrobSaleCommand extends FrobAbstractCommand {
	public final POSlibApp app;
	public final String reference;
	public final double surcharge;
	public final double amount;
	public final double baseAmount;
	public final double tip;
	public final String extra;

	/**
	 * @param app           android current aplication
	 * @param amount        sale amount
	 * @param tip           tip amount to be sent to the terminal
	 * @param reference     payment reference (POS)
	 * @param port	at which the terminal is connected
	 */
	public FrobSaleCommand(POSlibApp app, double amount, double tip, String reference, int port) {
		super(port);

		this.amount = amount;
		this.app = app;
		this.reference = reference;
		this.surcharge = 0.0;
		this.baseAmount = amount;
		this.extra = "";
		this.tip = tip;
	}

	/**
	 * @param app           android current aplication
	 * @param amount        sale amount
	 * @param reference     payment reference (POS)
	 * @param surcharge     additional cost of card payment
	 * @param port		at which the terminal is connected
	 */
	public FrobSaleCommand(POSlibApp app, double amount, double baseAmount, double surcharge, double tip, String reference,
					String extra, int port) {
		super(port);

		this.amount = amount;
		this.app = app;
		this.reference = reference;
		this.surcharge = surcharge;
		this.extra = extra;
		this.baseAmount = baseAmount;
		this.tip = tip;
	}

		public double getAmount () {
			return amount;
		}

		@Override
		public String initMessage () {
			int paymentAmount = (int) PBLUtils.round((amount + tip) * 100);
			int paymentSurcharge = (int) PBLUtils.round((surcharge) * 100);

			int paymentBaseAmount = (int) PBLUtils.round((baseAmount) * 100);

			return this.getToken() + "\u001c" + getFROBType() + "\u001c" + getType() + "\u001c" + app.getTerminalShortId()
					+ "\u001c" + reference + "\u001c" + paymentAmount + "\u001c" + paymentBaseAmount + "\u001c" + paymentSurcharge + "\u001c" + extra + "\u001c";
		}

		@Override
		public FrobResponseType getFROBType ()
			{
				return FrobResponseType.S1;
			}

			public String getType () {
				return "";
			}

		public double getTip() {
			return tip;
		}
	}
