/*
 * Holds transaction params and, on each toString, builds their form fields and encodes them with
 * EncodingUtils; TransferActivity posts that string's bytes.
 */
package pl.welrilin.p24lib.transfer.direct;

import pl.welrilin.p24lib.util.EncodingUtils;

public class PostData {
    public TransactionParams params;

    public PostData(TransactionParams params) {
        this.params = params;
    }

    public static PostData create(TransactionParams params) {
        return new PostData(params);
    }

    @Override
    public String toString() {
        return EncodingUtils.encode(TransactionFormFields.buildFormParams(params));
    }
}
