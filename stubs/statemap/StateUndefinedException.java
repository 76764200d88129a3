/* Stand-in for the SMC Java runtime's statemap.StateUndefinedException (no current state). */
package statemap;

public class StateUndefinedException extends RuntimeException {
    public StateUndefinedException() {
        super("State undefined");
    }
}
