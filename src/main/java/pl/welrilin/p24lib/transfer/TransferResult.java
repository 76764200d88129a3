/*
 * Serializable payment outcome with final fields: success has a null error code, failure carries
 * the code reported by the page.
 */
package pl.welrilin.p24lib.transfer;

import java.io.Serializable;

import pl.welrilin.p24lib.util.APISecure;

@APISecure
public class TransferResult implements Serializable {

    public final String errorCode;
    public final boolean success;

    public static TransferResult createError(String errorCode) {
        return new TransferResult(false, errorCode);
    }

    public static TransferResult createSucess() {
        return new TransferResult(true, null);
    }

    /**
     * Public, so combinations the factories never produce are possible, such as success with an
     * error code.
     */
    public TransferResult(boolean success, String errorCode) {
        this.success = success;
        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public boolean isSuccess() {
        return success;
    }
}
