/*
 * Stand-in for the citizen-card middleware's identity record (see pteid).
 */
package pteidlib;

public class PTEID_ID {

    public String firstname;
    public String name;
    public String birthDate;
    public String country;
    public String sex;
    public String numNIF;
    public String numBI;
}
