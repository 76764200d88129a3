/*
 * Stand-in for the SMC (State Machine Compiler) Java runtime, statemap.State, which
 * EmvCardReaderControllerContext (SMC-generated) extends. Only the members the generated code uses.
 */
package statemap;

import java.io.Serializable;

public abstract class State implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String _name;
    /**
     * The id is kept but this stub has no getter for it, unlike SMC's statemap.State, which
     * returns it from getId().
     */
    private final int _id;

    protected State(String name, int id) {
        _name = name;
        _id = id;
    }

    public String getName() {
        return _name;
    }

    /** Entry and exit actions; the generated states define none, so these do nothing. */
    public void entry(FSMContext context) {
    }

    public void exit(FSMContext context) {
    }

    @Override
    public String toString() {
        return _name;
    }
}
