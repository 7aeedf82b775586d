/*
 * Stand-in for the citizen-card middleware's exception (see pteid). The message is 14 characters
 * of text followed by the error code, e.g. "pteid: codigo 1104".
 */
package pteidlib;

public class PteidException extends Exception {

    public PteidException(int codigo) {
        super("pteid: codigo " + codigo);
    }
}
