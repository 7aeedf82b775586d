/*
 * Pins four helper behaviours in one test: converting Date.toString-style text to a Date, building
 * Morada's one-line address, formatting an identity card's expiry date, and mapping file
 * extensions to MIME types.
 */
package utils;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.text.SimpleDateFormat;
import java.util.List;

import models.entidade.CodPostal;
import models.entidade.IdentificacaoCivil;
import models.entidade.Morada;

import org.junit.jupiter.api.Test;

/**
 * The small rules the jobs rest on: the Date.toString conversion, Morada's summary, the expiry
 * date text and the MIME types.
 */
class RegrasTest {

    /**
     * The checks share one method, so the first failing assertion hides every later one.
     */
    @Test
    void regrasComoOCodigoDiz() throws Exception {
        SimpleDateFormat dia = new SimpleDateFormat("dd-MM-yyyy");
        // Both inputs use 10:00, far from midnight, so a zone difference cannot move the formatted
        // day.
        assertEquals("05-03-2024", dia.format(MyUtils.convertISODateToJavaDate("Tue Mar 05 10:00:00 WET 2024")));
        assertEquals("31-03-2024", dia.format(MyUtils.convertISODateToJavaDate("Sun Mar 31 10:00:00 WEST 2024")));

        assertEquals("Rua Flores, 12 1000-001 Lisboa", new Morada("Principal", "Rua", "Flores", "12", "", "", "",
                new CodPostal("1000-001", "Lisboa"), "", "", "", "", "").getMoradaCompleta());
        // Null parts yield blanks, never the text "null", leaving only spacing and the comma.
        assertEquals(" Flores,   ", new Morada("Sede", null, "Flores", null, null, null, null, null, null, null, null, null, null).getMoradaCompleta());

        IdentificacaoCivil ic = new IdentificacaoCivil("11223344", "CC", dia.parse("05-03-2025"), "República Portuguesa");
        assertEquals("05-03-2025", ic.getDataValidadeStr());
        // A missing expiry date gives an empty string.
        ic.setDataValidade(null);
        assertEquals("", ic.getDataValidadeStr());

        // Lookup is case-sensitive: ".PDF" gives "", just like the unknown ".xyz".
        assertEquals(List.of("application/pdf", "", "", "audio/aiff"),
                List.of(MyParsers.getMIMEType(".pdf"), MyParsers.getMIMEType(".PDF"), MyParsers.getMIMEType(".xyz"), MyParsers.getMIMEType(".aif")));
    }
}
