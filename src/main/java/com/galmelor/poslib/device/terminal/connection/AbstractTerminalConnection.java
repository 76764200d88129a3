/*
 * Empty package-private base that gives connections the PrinterCommands and Constants members.
 */
package com.galmelor.poslib.device.terminal.connection;

import com.galmelor.poslib.PrinterCommands;
import com.galmelor.poslib.db.Constants;

abstract class AbstractTerminalConnection implements PrinterCommands, Constants
{
}
