/*
 * Creates and persists a development printer record for a given protocol, pointed at the loopback
 * address and tied to the current organization, terminal and user. The two overloads differ only
 * in where they get the app and the user.
 */
package com.galmelor.emenu.settings.printing.utils;

import com.galmelor.emenu.activities.SettingsActivity;
import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.db.beans.User;
import com.galmelor.poslib.enums.DeviceConnectionType;
import com.galmelor.poslib.utils.PBLDateUtils;
import com.galmelor.poslib.utils.PBLPrinterUtils;

public class PBPrinterUtils extends PBLPrinterUtils {

   /**
    * Takes the app explicitly and uses settingsActivity.user as it stands, even when it is null.
    */
   public static void addPrinterDev(SettingsActivity settingsActivity, Printer.Protocol protocol, POSlibApp app) {
      User user = settingsActivity.user;
      Printer printer = new Printer("Printer DEV " + protocol.name(), null, DeviceConnectionType.app, protocol, app.getCurrentLocation().getOrganizationId(), app.getTerminalShortId(), user);
      printer.setDeviceAddress("127.0.0.1");
      // The activity listener runs before setPrinter and persistWithTime, so the record has been
      // through it by the time it is saved.
      settingsActivity.onDeviceSerialIdRetrieveListener(printer);
      // The printer's own id is stored as its printer reference, after the listener call above.
      printer.setPrinter(printer.getId());
      printer.persistWithTime(PBLDateUtils.getDate());
   }

   public static void addPrinterDev(SettingsActivity settingsActivity, Printer.Protocol protocol) {
      User user = settingsActivity.user;
      // Falls back to the current cashier when the activity has no user set.
      if (user == null) {
         user = settingsActivity.getApps().getCurrentCashier();
      }
      Printer printer = new Printer("Printer DEV " + protocol.name(), null, DeviceConnectionType.app, protocol, settingsActivity.getApps().getCurrentLocation().getOrganizationId(), settingsActivity.getApps().getTerminalShortId(), user);
      printer.setDeviceAddress("127.0.0.1");
      settingsActivity.onDeviceSerialIdRetrieveListener(printer);
      printer.setPrinter(printer.getId());
      printer.persistWithTime(PBLDateUtils.getDate());
   }

}
