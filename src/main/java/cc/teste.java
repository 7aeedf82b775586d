/*
 * Reads a citizen card through the pteid native library and prints the holder's identity, address
 * and token details to standard output. main loads pteidlibj, initialises the library and calls
 * print_info. print_info reads the ID, address and token records in that order and passes each to
 * a print helper, or prints it directly. Card errors travel back to main, which pulls a numeric
 * code out of the exception message and prints a message for three codes it recognises. The static
 * path never touches the public instance fields; only GetcardType writes one of them.
 */
package cc;

import pteidlib.PTEID_ADDR;
import pteidlib.PTEID_ID;
import pteidlib.PTEID_TokenInfo;
import pteidlib.PteidException;
import pteidlib.pteid;

public class teste {

    public String name = null;
    public String numNIF = null;
    public String numBI = null;
    public String birthDate = null;
    public String certserial = null;
    public int errors = 0;
    public String valError = "";
    public String cardType = null;
    public String serialCertBI = null;
    public String street = null;
    public String streetType = null;
    public String cp4 = null;
    public String cp3 = null;
    public String municipality = null;

    public static void main(String[] args) {
        try {
            System.loadLibrary("pteidlibj");
            // Init pteid     
            pteid.Init("");
            // SOD checking is switched off here, but print_info switches it back on before any
            // read, so this setting does not apply to the reads.
            pteid.SetSODChecking(false);
            print_info();       // Print ID, address and token info
        } catch (PteidException e) {
            e.printStackTrace();
            System.out.println(e.getMessage());
            String msg = e.getMessage();
            // Drops the first 14 characters of the message and expects the rest to be an integer
            // code. A shorter message makes substring throw, and a non-numeric rest makes parseInt
            // throw; main catches neither.
            msg = msg.substring(14);
            int cod = Integer.parseInt(msg);
            // Codes other than these three print nothing beyond the stack trace and raw message
            // already printed above.
            switch (cod) {
                case 1101:
                    System.out.println("Não foram encontrados leitores");
                    break;
                case 1104:
                    System.out.println("Cartão Não Presente");

                    break;
                case 1210:
                    System.out.println("Cartão Inválido");
                    break;
            }
        }

    }

    /**
     * Prints the first name and surname joined by a space, then the birth date, country, sex, NIF
     * and BI number, one per line; print_info null-checks the record before calling this.
     */
    public static void PrintID(PTEID_ID user) {

        System.out.println("\nCidadão: ");
        String nome = user.firstname + " " + user.name;
        System.out.println(nome);
        System.out.println(user.birthDate);
        System.out.println(user.country);
        System.out.println(user.sex);
        System.out.println(user.numNIF);
        System.out.println(user.numBI);

    }

    private static void PrintADDR(PTEID_ADDR addr) {

        System.out.println("\nMorada: ");

        System.out.println(addr.streettype + " " + addr.street + " Nº " + addr.numMor);
        System.out.println(addr.cp4);
        System.out.println(addr.cp3);
        System.out.println(addr.municipalityDesc);
        System.out.println(addr.freguesia);
        System.out.println(addr.district);
        System.out.println(addr.country);
        // Prints the whole object through its toString, after the individual fields above.
        System.out.println(addr);
    }

    /**
     * Maps a card-type number to a label in the instance field cardType: 0 means the type could
     * not be read, 1 and 2 name card versions, and any other value gets the default label.
     */
    public void GetcardType(int card) {
        //Figuring out card type
        switch (card) {
            case 0:
                cardType = "Unable to get the card type";
                break;
            case 1:
                cardType = "IAS 0.7 card";
                break;
            case 2:
                cardType = "IAS 1.0.1 card";
                break;
            default:
                cardType = "Unknown card type";
                break;
        }

    }

    /**
     * Reads ID, address and token info in that order, and ends the session with Exit in any case;
     * a card error is passed on to the caller, any other failure is only printed.
     */
    public static void print_info() throws PteidException {
        try {
            // Overrides the false set in main, so SOD checking is on for the ID, address and token
            // reads.
            pteid.SetSODChecking(true);
            PTEID_ID user = pteid.GetID();

            if (null != user) {
                PrintID(user);
            }

            PTEID_ADDR adData = pteid.GetAddr();

            if (null != adData) {
                System.out.println("Morada:");
                PrintADDR(adData);
            }
            PTEID_TokenInfo token = pteid.GetTokenInfo();
            // The token is not null-checked; a null result raises a NullPointerException that the
            // generic catch below only prints.
            System.out.println("Token: " + token.label + "\nN.Serie: " + token.serial);
        } catch (PteidException ex) {
            // Card errors are rethrown so main can map their codes, and Exit in finally still runs
            // before they leave.
            throw ex;
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            // Runs on success and on both failure paths, so the library session is closed however
            // the reads end.
            pteid.Exit(1);
        }
    }
}
