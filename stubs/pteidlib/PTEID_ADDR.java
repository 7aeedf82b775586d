/*
 * Stand-in for the citizen-card middleware's address record (see pteid).
 */
package pteidlib;

public class PTEID_ADDR {

    public String streettype;
    public String street;
    public String numMor;
    public String cp4;
    public String cp3;
    public String municipalityDesc;
    public String freguesia;
    public String district;
    public String country;
}
