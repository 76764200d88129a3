// Stand-in for Star Micronics StarIO SDK (com.starmicronics.stario, a vendor jar not served by
// Maven Central): the exception thrown by port operations.
package com.starmicronics.stario;

public class StarIOPortException extends Exception {
    public StarIOPortException(String message) {
        super(message);
    }
}
