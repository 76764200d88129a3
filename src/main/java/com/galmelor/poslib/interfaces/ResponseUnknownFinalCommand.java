/*
 * Single accessor returning an AbstractCommand from the printer package.
 */
package com.galmelor.poslib.interfaces;

import com.galmelor.poslib.printer.AbstractCommand;

public interface ResponseUnknownFinalCommand {

    AbstractCommand getCommand();
}
