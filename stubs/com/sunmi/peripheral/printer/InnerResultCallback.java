// Stand-in for the Sunmi printer library (com.sunmi.peripheral.printer, AIDL client of the Sunmi
// built-in printer service; not served by Maven Central): result callback of a service call.
package com.sunmi.peripheral.printer;

public abstract class InnerResultCallback {
    public abstract void onRunResult(boolean isSuccess);

    public abstract void onReturnString(String result);

    public abstract void onRaiseException(int code, String msg);

    public abstract void onPrintResult(int code, String msg);
}
