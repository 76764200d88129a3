/*
 * Stand-in for the SMC (State Machine Compiler) Java runtime, statemap.FSMContext: holds the
 * current state, the event being handled (_transition) and the previous state.
 */
package statemap;

import java.io.Serializable;

public abstract class FSMContext implements Serializable {
    private static final long serialVersionUID = 1L;

    protected transient State _state;
    protected transient State _previousState;
    protected String _transition = "";

    protected FSMContext(State initState) {
        _state = initState;
    }

    public String getTransition() {
        return _transition;
    }

    public void setState(State state) {
        _previousState = _state;
        _state = state;
    }
}
