/*
 * Runs cc.teste's main with the pteid.card system property either naming a properties file of card
 * values or unset, captures what it prints, and checks it. The checks cover the identity, address
 * and token blocks, the two lines printed when no file is named, and the label GetcardType sets
 * for each card type from 0 to 3.
 */
package cc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * cc.teste on the pteidlib stand-in: a card file, no card, and the card type labels.
 */
class TesteTest {

    /** Runs teste.main with the card file given (none when null) and returns what it printed. */
    static String correr(Path cartao) throws Exception {
        // System.out and pteid.card belong to the whole JVM, so both are restored in the finally
        // block; otherwise a failing run would leave later tests printing into this buffer or
        // reading this card file.
        PrintStream original = System.out;
        ByteArrayOutputStream saida = new ByteArrayOutputStream();
        // Autoflush, with UTF-8 used both here and in saida.toString, lets accented labels and
        // values decode intact.
        System.setOut(new PrintStream(saida, true, "UTF-8"));
        try {
            if (cartao == null) {
                System.clearProperty("pteid.card");
            } else {
                System.setProperty("pteid.card", cartao.toString());
            }
            teste.main(new String[0]);
        } finally {
            System.setOut(original);
            System.clearProperty("pteid.card");
        }
        return saida.toString("UTF-8");
    }

    @Test
    void imprimeIdentidadeMoradaETokenDoCartao(@TempDir Path dir) throws Exception {
        Path cartao = dir.resolve("cartao.properties");
        // Keys prefixed id., addr. and token. feed the three printed blocks; firstname and name,
        // for instance, come out on one line joined by a single space.
        Files.writeString(cartao, String.join("\n", "id.firstname=Maria José", "id.name=Sousa", "id.birthDate=12 03 1980",
                "id.country=PRT", "id.sex=F", "id.numNIF=123456789", "id.numBI=11223344",
                "addr.streettype=Rua", "addr.street=das Flores", "addr.numMor=12", "addr.cp4=4700", "addr.cp3=123",
                "addr.municipalityDesc=Braga", "addr.freguesia=Sé", "addr.district=Braga", "addr.country=Portugal",
                "token.label=CARTAO DE CIDADAO", "token.serial=0001"), StandardCharsets.UTF_8);

        String saida = correr(cartao);
        assertTrue(saida.contains("Cidadão: \nMaria José Sousa\n12 03 1980\nPRT\nF\n123456789\n11223344\n"), saida);
        // The street line is streettype, street, "Nº" and numMor joined by spaces, and each
        // remaining address value is printed on its own line.
        assertTrue(saida.contains("Morada: \nRua das Flores Nº 12\n4700\n123\nBraga\nSé\nBraga\nPortugal\n"), saida);
        assertTrue(saida.endsWith("Token: CARTAO DE CIDADAO\nN.Serie: 0001\n"), saida);
    }

    @Test
    void semCartaoImprimeCartaoNaoPresente() throws Exception {
        String[] linhas = correr(null).split("\n");
        // With no card file the error-code line comes first and the card-not-present message
        // second.
        assertEquals("pteid: codigo 1104", linhas[0]);
        assertEquals("Cartão Não Presente", linhas[1]);
    }

    @Test
    void getcardTypeRotulaCadaTipo() {
        teste t = new teste();
        String[] rotulos = new String[4];
        for (int tipo = 0; tipo < 4; tipo++) {
            // GetcardType returns nothing; its label lands in the cardType field, which is read
            // straight after each call.
            t.GetcardType(tipo);
            rotulos[tipo] = t.cardType;
        }
        assertEquals(String.join("|", "Unable to get the card type", "IAS 0.7 card", "IAS 1.0.1 card", "Unknown card type"), String.join("|", rotulos));
    }
}
