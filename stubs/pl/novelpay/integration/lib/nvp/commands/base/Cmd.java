// Stand-in for the novelpay NVP integration SDK (pl.novelpay.integration.lib.nvp; private, not served):
// only the members this project calls.
package pl.novelpay.integration.lib.nvp.commands.base;

/** A command for the NVP payment application on the PAX device. */
public abstract class Cmd {
    /** Operation name the NVP application knows the command by. */
    public abstract String getOperation();
}
