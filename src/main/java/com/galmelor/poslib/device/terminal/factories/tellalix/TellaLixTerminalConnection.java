/*
 * Drives a card payment through the CardEaseMobile library. sendCommand first makes sure the
 * library is initialised and configured, then walks the PIN pad through a check, a configuration
 * update and a connection before it starts a sale or a refund. Each of these steps is
 * asynchronous: library listener callbacks chain into the next step, and processTransaction is
 * reached either directly or from the connection listener. Failures are posted to the main looper
 * and reported to the OnTerminalPayment cast of terminalInfo, but only while the payment task is
 * subscribed. The sale or refund outcome itself is handled by the
 * TellaLixTransactionPaymentListener that this code installs on the library.
 */
package com.galmelor.poslib.device.terminal.factories.tellalix;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.tellalix.cardeasemobile.CardEaseMobile;
import com.tellalix.cardeasemobile.CardEaseMobileAmountTypeEnum;
import com.tellalix.cardeasemobile.CardEaseMobileErrorCode;
import com.tellalix.cardeasemobile.CardEaseMobileProperties;
import com.tellalix.cardeasemobile.ConfigurationException;
import com.tellalix.cardeasemobile.ConnectionException;
import com.tellalix.cardeasemobile.Currency;
import com.tellalix.cardeasemobile.DeviceRootedException;
import com.tellalix.cardeasemobile.ICardEaseMobileInitialisationListener;
import com.tellalix.cardeasemobile.IPinPadCheckListener;
import com.tellalix.cardeasemobile.IPinPadConnectionListener;
import com.tellalix.cardeasemobile.ITmsUpdateListener;
import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.R;
import com.galmelor.poslib.db.beans.Device;
import com.galmelor.poslib.db.beans.Payment;
import com.galmelor.poslib.db.beans.PaymentMethod;
import com.galmelor.poslib.db.beans.User;
import com.galmelor.poslib.device.terminal.connection.SettlementStatus;
import com.galmelor.poslib.device.terminal.connection.TerminalStatus;
import com.galmelor.poslib.device.terminal.factories.TerminalAbstractFactory;
import com.galmelor.poslib.interfaces.OnTerminalInfo;
import com.galmelor.poslib.interfaces.OnTerminalPayment;
import com.galmelor.poslib.interfaces.PaymentTaskInterface;
import com.galmelor.poslib.printer.CommandNotSupportedException;
import com.galmelor.poslib.tasks.PaymentTerminalRefundTask;
import com.galmelor.poslib.tasks.PaymentTerminalTask;
import com.galmelor.poslib.utils.PBLUtils;
import com.galmelor.poslib.utils.PaymentTerminalInfo;

import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import lombok.SneakyThrows;

/**
 * The command type is the payment amount as a Double. The sale, refund and void builders pass the
 * total through unchanged, and sendCommand casts it back.
 */
public class TellaLixTerminalConnection extends TerminalAbstractFactory<Double> {
	private static final String logTag = TellaLixTerminalConnection.class.getName();

  /**
   * Used only to format the completion time that is logged when a TMS update finishes.
   */
  private final DateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.ENGLISH);
  private final OnTerminalInfo terminalInfo;
  /**
   * Decides which library transaction runs (a refund task or a sale task) and, through
   * isSubscribe, whether any failure is reported at all.
   */
  private final PaymentTaskInterface paymentTask;
  /**
   * Library callbacks may arrive on non-UI threads. Failure and authorization notifications are
   * posted through this handler so that the payment listener runs on the main looper.
   */
  private final Handler mainHandler;

  public TellaLixTerminalConnection(PaymentTaskInterface paymentTask, Device device, POSlibApp app, OnTerminalInfo onTerminalInfo,
                                      PaymentMethod paymentMethod) {
    super(Device.TerminalProtocol.TellaLix, device, app, paymentMethod);
    this.terminalInfo = onTerminalInfo;
    this.paymentTask = paymentTask;
    this.mainHandler = new Handler(Looper.getMainLooper());
  }

  /**
   * Asks the library to end a transaction only when it has been initialised; otherwise the cancel
   * request is ignored.
   */
  @Override
  public <T> void sendCancelCommand(T command) throws IOException {
    if (CardEaseMobile.isInitialised()) {
      terminateTransaction();
    }
  }

  @Override
  public String getStatusCommand() throws IOException {
    return null;
  }

  @Override
  public TerminalStatus parseTerminalStatus(PaymentTerminalInfo info) {
    return TerminalStatus.unknown;
  }

  @Override
  public SettlementStatus parseSettlementStatus(String receipt) {
    return SettlementStatus.unknown;
  }

  /**
   * Starts the asynchronous flow and returns at once. The returned info always carries status
   * unknown, because the real result arrives later through the installed transaction listener.
   * When ensureReady returns false, no payment is started here; the initialisation callbacks
   * report instead.
   */
  @Override
  public <T> PaymentTerminalInfo sendCommand(T amount) throws IOException {
    if (ensureReady()) {
      startPayment((Double) amount);
    }

    PaymentTerminalInfo info = new PaymentTerminalInfo(Device.TerminalProtocol.TellaLix);
    info.setTransactionStatus(TerminalStatus.unknown.name());

    return info;
  }


  /**
   * Settlement always throws, so day closing cannot be routed through this terminal.
   */
  @Override
  public Double getDoSettlementCommand(boolean isClosingDay) {
    throw new CommandNotSupportedException("TellaLix is not supporting settlement");
  }

  /**
   * The amount itself is the whole command; the user and order number are ignored. For example,
   * 12.5 stays 12.5 here and becomes 1250 in processTransaction.
   */
  @Override
  public Double getRefundCommand(double totalPayment, User currentUser, int orderNumber) {
    return totalPayment;
  }

  /**
   * The tip and memo are not added to or attached to the amount; only totalPayment is sent.
   */
  @Override
  public Double getSaleCommand(double totalPayment, User currentUser, int orderNumber, double tip, String memo) {
    return totalPayment;
  }

  @Override
  public Double getVoidCommand(double totalPayment, User currentUser, int orderNumber, String cardSlipText) {
    return totalPayment;
  }

  @Override
  public Double getCancelCommand() {
    return null;
  }

  @Override
  public Double getDoTransactionCommand() {
    return null;
  }

	/**
	 * Checks that the CardEase Mobile Library is initialised
	 * @return true if ready, false otherwise
	 */
	private boolean ensureReady() {
		// When the library is not initialised, initialisation is started and false is returned.
		// The payment does not proceed in this call, and the listener below reports back instead.
		if(!CardEaseMobile.isInitialised()) {
			ICardEaseMobileInitialisationListener listener = new ICardEaseMobileInitialisationListener() {
				@Override
				public void cemInitialisationCompleted(final boolean successful, final CardEaseMobileErrorCode.StorageErrorCode storageErrorCode) {
          // The library may call back on its own thread, so the outcome is handled on the main
          // looper.
          mainHandler.post(() -> handleInitialisation(successful));
				}

				private void handleInitialisation(final boolean successful) {
					if(successful) {

						// A successful initialisation does not resume the payment. The payment
						// listener is asked to request authorization, which leaves the next
						// attempt to the caller.
						if (paymentTask.isSubscribe()) {
              ((OnTerminalPayment) terminalInfo).onTerminalRequestAuthorization(Device.TerminalProtocol.TellaLix, paymentMethod);
            }
					}
                    else {
						if (paymentTask.isSubscribe()) {
              ((OnTerminalPayment) terminalInfo).onTerminalPaymentFailure(paymentTask.getAmount(), null, null);
            }
					}
				}

				@Override
				public void newPasswordRequired() {
					// The current location id string is supplied as the password both here and in
					// passwordRequired; retryCount is not consulted.
					CardEaseMobile.setPassword(
						app.getCurrentLocation().getId().toString(),
                        app
					);
				}

				@Override
				public void passwordRequired(int retryCount) {
					CardEaseMobile.setPassword(
						app.getCurrentLocation().getId().toString(),
                        app
					);
				}
			};
			// The application name from resources is passed as the library's application
			// identifier.
			CardEaseMobile.initialise(listener,app,app.getString(R.string.app_name));
		} else {
			// Even when initialised, readiness also needs both the test transaction key and the
			// test terminal id to be non-empty.
			CardEaseMobileProperties properties = CardEaseMobileProperties.fetch();
			// Check that the Transaction Key and CardEase Terminal Id configuration options have been set
			if(TextUtils.isEmpty(properties.getTestTransactionKey()) || TextUtils.isEmpty(properties.getTestCardEaseTerminalId())) {
        // Missing configuration is reported as an authorization request, not as a failure, and
        // ensureReady then returns false.
        mainHandler.post(new Runnable() {
          @Override
          public void run() {
            if (paymentTask.isSubscribe()) {
              ((OnTerminalPayment) terminalInfo).onTerminalRequestAuthorization(Device.TerminalProtocol.TellaLix, paymentMethod);
            }
          }
        });

			} else {
				// Returning true here is the only case in which sendCommand goes on to
				// startPayment.
				return true;
			}
		}
		return false;
	}

	/**
	 * Connect to the PIN pad
	 * @param amount payment amount
	 */
	private void connectPinPad(final Double amount) {
		// Connecting is asynchronous. Readiness is signalled by initialisationCompleted, which
		// then calls processTransaction directly on the callback thread.
		try {
      IPinPadConnectionListener listener = new IPinPadConnectionListener() {
				@Override
				public void connected(final boolean successful, final CardEaseMobileErrorCode.PortCommsConnectionErrorCode portCommsConnectionErrorCode) {
					// A failed connection is reported only when an error code accompanies it.
					if(!successful && portCommsConnectionErrorCode != null) {
						Log.e(logTag, "Failed to connect to PINpad");
						Log.e(logTag, "Error: " + portCommsConnectionErrorCode.getCode());
            mainHandler.post(() -> notifyConnectFailed());
					}
				}



				@Override
				public void disconnected() {
					// Every disconnect is reported to the payment listener as a failure while the
					// task is subscribed.
					Log.e(logTag, "PINpad disconnected");
					mainHandler.post(() -> notifyDisconnected());
				}

				@Override
				public void initialisationCompleted(final boolean successful, final CardEaseMobileErrorCode cardEaseMobileErrorCode) {
					if(successful) {
						Log.e(logTag, "Ready for transactions");
						// This is where the check → update → connect chain ends and the
						// transaction actually starts.
						processTransaction(amount);
					} else if(cardEaseMobileErrorCode != null) {
						Log.e(logTag, "Failed to initialise PINpad");
						Log.e(logTag, "Error: " + cardEaseMobileErrorCode.getCode());
            mainHandler.post(() -> notifyInitFailed());
					}
				}

				@Override
				public void rebootingDevice(boolean automaticReboot) {
					if(automaticReboot) {
						Log.e(logTag, "PINpad rebooting");
					} else {
						Log.e(logTag, "Manual reboot required");
					}
				}

				@Override
				public void updatingConfiguration() {
					Log.e(logTag, "Updating PINpad configuration");
				}

				private void notifyConnectFailed() {
					if (paymentTask.isSubscribe()) {
            ((OnTerminalPayment) terminalInfo).onTerminalPaymentFailure(paymentTask.getAmount(), null, null);
          }
				}

        private void notifyDisconnected() {
          if (paymentTask.isSubscribe()) {
            ((OnTerminalPayment) terminalInfo).onTerminalPaymentFailure(paymentTask.getAmount(), null, null);
          }
        }

				private void notifyInitFailed() {
					if (paymentTask.isSubscribe()) {
            ((OnTerminalPayment) terminalInfo).onTerminalPaymentFailure(paymentTask.getAmount(), null, null);
          }
				}
			};

      // Connect to PINpad
      CardEaseMobile.getInstance().connectToPinPad(listener);
		} catch (final ConfigurationException e) {
			// Both configuration cases, including a pad that is already connected, end in
			// failConfiguration being reported.
			if(e.getConfigurationErrorCode() == CardEaseMobileErrorCode.ConfigurationErrorCode.PinPadAlreadyConnected) {
				Log.e(logTag, "Connect: PINpad already connected");
			} else {
				Log.e(logTag, "Connect: CardEase Mobile not configured");
				Log.e(logTag, "Error: " + e.getConfigurationErrorCode().getCode());
			}
      mainHandler.post(() -> failConfiguration(e));
		} catch (final ConnectionException e) {
			Log.e(logTag, "Connect: Failed to connect to PINpad");
			Log.e(logTag, e.getLocalizedMessage(), e);
      mainHandler.post(() -> failConnection(e));
		}
	}

	/**
	 * The fail* helpers share one shape: they pass the task amount and the exception to
	 * onTerminalPaymentFailure only while subscribed. They differ only in the exception type they
	 * accept.
	 */
	private void failPayment(final Exception e) {
    if (paymentTask.isSubscribe()) {
      ((OnTerminalPayment) terminalInfo).onTerminalPaymentFailure(paymentTask.getAmount(), null, e);
    }
	}

  private void failConfiguration(final ConfigurationException e) {
    if (paymentTask.isSubscribe()) {
      ((OnTerminalPayment) terminalInfo).onTerminalPaymentFailure(paymentTask.getAmount(), null, e);
    }
  }

  private void failConnection(final ConnectionException e) {
    if (paymentTask.isSubscribe()) {
      ((OnTerminalPayment) terminalInfo).onTerminalPaymentFailure(paymentTask.getAmount(), null, e);
    }
  }

  private void failPinPadCheckConnection(final ConnectionException e) {
    if (paymentTask.isSubscribe()) {
      ((OnTerminalPayment) terminalInfo).onTerminalPaymentFailure(paymentTask.getAmount(), null, e);
    }
  }

  private void failPinPadCheckConfiguration(final ConfigurationException e) {
    if (paymentTask.isSubscribe()) {
      ((OnTerminalPayment) terminalInfo).onTerminalPaymentFailure(paymentTask.getAmount(), null, e);
    }
  }

  private void failDeviceRooted(final DeviceRootedException e) {
    if (paymentTask.isSubscribe()) {
      ((OnTerminalPayment) terminalInfo).onTerminalPaymentFailure(paymentTask.getAmount(), null, e);
    }
  }

  private void failTmsConfiguration(final ConfigurationException e) {
    if (paymentTask.isSubscribe()) {
      ((OnTerminalPayment) terminalInfo).onTerminalPaymentFailure(paymentTask.getAmount(), null, e);
    }
  }

	/**
	 * Prepares the pin pad and terminates any previous transaction
	 */
	private void terminateTransaction() {
		// Acts only when the pad is connected. A fresh transaction listener is installed before
		// terminating so that the termination events reach the current payment task.
		if(CardEaseMobile.getInstance().isPinPadConnected()) {
			// Pass a listener to handle sale/refund related events
      CardEaseMobile.getInstance().setListener(new TellaLixTransactionPaymentListener(
        paymentTask,
        device,
        app,
        terminalInfo,
        paymentMethod)
      );

			try {
        // Terminates any existing transactions
        CardEaseMobile.getInstance().terminateTransaction();
			} catch (Exception e) {
				Log.e(logTag, e.toString(), e);
			}
		}
	}

	/**
	 * prepareForTransaction returns true only when no check or update is needed and the pad is
	 * already connected. Otherwise the asynchronous chain it started reaches processTransaction
	 * later.
	 */
	private void startPayment(final Double amount) {
    // Check that the PIN pad is connected and ready
    //
    // If the PIN pad is not connected we first check that it is configured properly.
    // If it is properly configured then we try to connect otherwise we start configuration checks.

    if (prepareForTransaction(amount)) {
			// Connected (or already connected) to PINpad
			Log.e(logTag, "Connected to PINpad");
      processTransaction(amount);
		}
	}

  private void processTransaction(final Double amount) {
    // Initiating a new transaction with transaction listener
    if (amount != null && amount > 0) {
      CardEaseMobile.getInstance().setListener(new TellaLixTransactionPaymentListener(
        paymentTask,
        device,
        app,
        terminalInfo,
        paymentMethod)
      );

      try {
        // The currency is chosen before the transaction starts; if none is available, the
        // resulting exception is caught below and reported.
        setCurrency();

        // The amount is scaled to hundredths as a whole number, for example 25.50 becomes 2550.
        // The cast drops any fraction left after PBLUtils.round.
        long longAmount = (long) PBLUtils.round(amount * 100);

        // The refund type is tested first. A task of neither type starts no transaction, although
        // the currency has already been saved.
        if (paymentTask instanceof PaymentTerminalRefundTask) {
          Payment refundablePayment = ((PaymentTerminalRefundTask) paymentTask).findPaymentToRefund();

          // When an earlier payment is found, a referenced refund is made with its transaction
          // code and PAN. Otherwise an unreferenced refund of the same amount is processed.
          if (refundablePayment != null) {
            CardEaseMobile.getInstance().refundTransactionWithReference(
                String.valueOf(longAmount),
                "", //CashbackAmount
                refundablePayment.getTransactionCode(),
                refundablePayment.getPan(),
                "" //ExtendedOptions
            );
            return;
          }

          CardEaseMobile.getInstance().processRefundTransaction(
              String.valueOf(longAmount),                           //amount
              "",                                                   //cashbackAmount
              CardEaseMobileAmountTypeEnum.Actual,                  //amountType
              ""                                                    //extendedOptions
          );
        } else if (paymentTask instanceof PaymentTerminalTask) {
          CardEaseMobile.getInstance().processSaleTransaction(
              String.valueOf(longAmount),                           //amount
              CardEaseMobileAmountTypeEnum.Actual,                  //amountType
              ""                                                    //extendedOptions
          );
        }
      } catch (final Exception e) {
        // Any exception, including one thrown by setCurrency, is reported on the main looper as a
        // payment failure.
        mainHandler.post(() -> failPayment(e));
        Log.e(logTag, e.toString(), e);
      }
    }
  }

	/**
	 * Check if payment pinpad is ready to operate.
	 * @param amount payment amount
	 */
	private boolean prepareForTransaction(Double amount) {
		// The order is check, then update, then connect. Each branch starts an asynchronous step
		// that resumes the chain itself, so false means the caller must not start the transaction
		// now.
		if(CardEaseMobile.getInstance().isPinPadCheckRequired()) {
			// Run the PINpad check first
	        checkPinPad(amount);
			return false;

		} else if(CardEaseMobile.getInstance().isUpdateRequired()) {
			// Update configuration from the Terminal Management System
			updateTms(amount);
			return false;

		} else if(!CardEaseMobile.getInstance().isPinPadConnected()) {
			// Connect to the PINpad
      connectPinPad(amount);
			return false;
		}

		return true;
	}

	/**
	 * Checks the PIN pad
	 * @param amount payment amount
	 */
	private void checkPinPad(final Double amount) {
		Log.e(logTag, "Performing PINpad check");
		try {
			IPinPadCheckListener listener = new IPinPadCheckListener() {
				@Override
				public void checkCompleted(final boolean successful, final CardEaseMobileErrorCode.PortCommsConnectionErrorCode portCommsConnectionErrorCode) {
					if(successful) {
						// A successful check can still leave an update pending, so the flow goes
						// to updateTms before it connects.
						if(CardEaseMobile.getInstance().isUpdateRequired()) {
              updateTms(amount);
						} else {
              // Now that the PIN pad has been verified, connect to it and process the transaction
              connectPinPad(amount);
						}
					} else {
						// Reached on an unsuccessful check, whose error code is logged before the
						// failure is posted.
						Log.e(logTag, "Error: " + portCommsConnectionErrorCode.getCode());
            mainHandler.post(() -> notifyCheckFailed());
					}
				}

				private void notifyCheckFailed() {
					if (paymentTask.isSubscribe()) {
            ((OnTerminalPayment) terminalInfo).onTerminalPaymentFailure(paymentTask.getAmount(), null, null);
          }
				}
			};

			CardEaseMobile.getInstance().pinPadCheck(listener);
		} catch (ConnectionException e) {
			Log.e(logTag, "PINpad Check: Failed to connect to PIN pad");
			Log.e(logTag, "Error: " + e.getPortCommsConnectionErrorCode().getCode());
      mainHandler.post(() -> failPinPadCheckConnection(e));
		} catch (ConfigurationException e) {
			Log.e(logTag, "PINpad Check: CardEase Mobile not configured");
			Log.e(logTag, "Error: " + e.getConfigurationErrorCode().getCode());
      mainHandler.post(() -> failPinPadCheckConfiguration(e));
		}
	}

	/**
	 * Updates the CardEase Mobile Library by downloading required configuration data from the Terminal Management System
	 * @param amount payment amount
	 */
	private void updateTms(final Double amount) {
		Log.e(logTag, "Performing TMS update");
		try {
			ITmsUpdateListener listener = new ITmsUpdateListener() {
				@Override
				public void updateFinished(final Date date) {
					// Update completion continues the chain by connecting; the connection listener
					// then processes the transaction.
					Log.e(logTag, "TMS update completed at " + dateFormat.format(date));

					// Connect to the PINpad and process the transaction
          connectPinPad(amount);
				}

				@Override
				public void updateFailed(final CardEaseMobileErrorCode errorCode) {
          mainHandler.post(() -> notifyTmsFailed(errorCode));
				}

				private void notifyTmsFailed(CardEaseMobileErrorCode cardEaseMobileErrorCode) {
          if (paymentTask.isSubscribe()) {
            // An unsuccessful HTTP request is reported as a failure and is then followed by an
            // authorization request. Any other error code only requests authorization.
            if(cardEaseMobileErrorCode == CardEaseMobileErrorCode.ConnectionErrorCode.UnsuccessfulHttpRequest) {
              ((OnTerminalPayment) terminalInfo).onTerminalPaymentFailure(paymentTask.getAmount(), null, null);
            }
            ((OnTerminalPayment) terminalInfo).onTerminalRequestAuthorization(Device.TerminalProtocol.TellaLix, paymentMethod);
          }
				}
			};
			// Whether to force the update follows the library's own recommendation.
			CardEaseMobile.getInstance().updateFromTms(listener, CardEaseMobile.getInstance().isForcedUpdateRecommended(), false);
		} catch (DeviceRootedException e) {
			// This means the device that the application is running on is rooted.
			Log.e(logTag, "TmsUpdate failed");
			Log.e(logTag, "TmsUpdate: Rooted device detected");
			Log.e(logTag, e.getLocalizedMessage(), e);
      mainHandler.post(() -> failDeviceRooted(e));
		} catch (ConfigurationException e) {
			// An update that is refused because a check is required loops back to checkPinPad. A
			// successful check then returns here or goes on to connect.
			if(e.getConfigurationErrorCode() == CardEaseMobileErrorCode.ConfigurationErrorCode.PinPadCheckRequired) {
				Log.e(logTag, "TmsUpdate failed");
				Log.e(logTag, "TmsUpdate: PINpad check required");
        checkPinPad(amount);
			} else {
				Log.e(logTag, "TmsUpdate failed");
				Log.e(logTag, "TmsUpdate: CardEase Mobile not configured");
				Log.e(logTag, e.getLocalizedMessage(), e);
        mainHandler.post(() -> failTmsConfiguration(e));
			}
		}
	}

	/**
	 * Checked exceptions from the properties calls escape undeclared. processTransaction catches
	 * Exception around this call.
	 */
	@SneakyThrows
	private void setCurrency() {
		CardEaseMobileProperties properties = CardEaseMobileProperties.fetch();
		// Only currencies available for card payments are considered.
		List<Currency> currencies = properties.getAvailableCurrencies().get(com.tellalix.cardeasemobile.PaymentMethod.Card);
    String currencyCode = app.getLocationCurrency();

		// Matches the location's currency code without regard to case. The first match is saved
		// and the method returns; for example, "usd" matches a currency whose char code is "USD".
		for(Currency currency : currencies) {
			if(currencyCode.equalsIgnoreCase(currency.getCharCode())) {
				properties.setCurrency(currency);
				properties.save();
				return;
			}
		}

		// When nothing matches, the first available currency is saved as a fallback. An empty list
		// throws instead, and that is reported as a payment failure.
		if(currencies.isEmpty()) {
			throw new IllegalStateException("No currency to set");
		} else {
			properties.setCurrency(currencies.get(0));
			properties.save();
		}
	}
}
