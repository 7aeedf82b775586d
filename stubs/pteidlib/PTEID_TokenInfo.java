/*
 * Stand-in for the citizen-card middleware's token record (see pteid).
 */
package pteidlib;

public class PTEID_TokenInfo {

    public String label;
    public String serial;
}
