/* Stand-in for the SMC Java runtime's statemap.TransitionUndefinedException (event not allowed in the current state). */
package statemap;

public class TransitionUndefinedException extends RuntimeException {
    public TransitionUndefinedException(String message) {
        super(message);
    }
}
