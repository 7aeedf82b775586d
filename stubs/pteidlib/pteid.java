/*
 * Stand-in for the citizen-card middleware pteidlib (a card reader: a device), not the real
 * library. The inserted card is a properties file named by the system property pteid.card, with
 * one key per field read ("id.name", "addr.street", "token.label", ...); with no such property no
 * card is present.
 */
package pteidlib;

import java.io.IOException;
import java.io.Reader;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Properties;

public class pteid {

    private static Properties cartao;

    /**
     * Reads the card; with no card, or one that can't be read, throws the 1104 error.
     */
    public static void Init(String leitor) throws PteidException {
        String ficheiro = System.getProperty("pteid.card");
        if (ficheiro == null) {
            throw new PteidException(1104);
        }
        try (Reader in = Files.newBufferedReader(Paths.get(ficheiro))) {
            cartao = new Properties();
            cartao.load(in);
        } catch (IOException ex) {
            throw new PteidException(1104);
        }
    }

    /**
     * This stub ignores the flag; the real middleware uses it to switch verification of the card's
     * signed data (SOD) on or off.
     */
    public static void SetSODChecking(boolean ativo) throws PteidException {
    }

    public static PTEID_ID GetID() throws PteidException {
        return preencher(new PTEID_ID(), "id.");
    }

    public static PTEID_ADDR GetAddr() throws PteidException {
        return preencher(new PTEID_ADDR(), "addr.");
    }

    public static PTEID_TokenInfo GetTokenInfo() throws PteidException {
        return preencher(new PTEID_TokenInfo(), "token.");
    }

    public static void Exit(int modo) throws PteidException {
    }

    /**
     * Sets each public String field of obj from the card key prefix + field name.
     */
    private static <T> T preencher(T obj, String prefixo) throws PteidException {
        try {
            for (Field f : obj.getClass().getFields()) {
                f.set(obj, cartao.getProperty(prefixo + f.getName()));
            }
        } catch (IllegalAccessException ex) {
            throw new PteidException(1210);
        }
        return obj;
    }
}
