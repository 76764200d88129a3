// Stand-in for the novelpay NVP integration SDK (pl.novelpay.integration.lib.nvp; private, not served):
// only the members this project calls.
package pl.novelpay.integration.lib.nvp.commands.base;

/** A command answered synchronously with a response of type R. */
public abstract class CmdWithResponse<R> extends Cmd {
}
