/*
 * Writes PDF bytes to a file through ArrayBytesToFile and reads them back with ProcessarPDF. A
 * two-page iText PDF must give back its title, author, subject, both dates and the text of every
 * page, and a blank PDFBox page must give empty date strings.
 */
package utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.itextpdf.text.Document;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.ByteArrayOutputStream;
import java.util.List;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.junit.jupiter.api.Test;

/**
 * A PDF's metadata and text, read by ProcessarPDF from the temporary file that ArrayBytesToFile
 * writes.
 */
class ProcessarPDFTest {

    /**
     * convertToFile writes the bytes, and getFile then gives the written file, whose name must end
     * in "_tmp.pdf".
     */
    static Metadados ler(byte[] pdf) {
        ArrayBytesToFile abf = new ArrayBytesToFile(pdf);
        abf.convertToFile();
        assertTrue(abf.getFile().getName().endsWith("_tmp.pdf"));
        return new ProcessarPDF(abf.getFile()).getMetadados();
    }

    @Test
    void leMetadadosETextoDeTodasAsPaginas() throws Exception {
        ByteArrayOutputStream pdf = new ByteArrayOutputStream();
        Document doc = new Document();
        PdfWriter.getInstance(doc, pdf);
        doc.addTitle("Requerimento");
        doc.addAuthor("Maria Sousa");
        doc.addSubject("Licenciamento");
        doc.open();
        doc.add(new Paragraph("Primeira pagina do pedido"));
        doc.newPage();
        doc.add(new Paragraph("Segunda pagina do pedido"));
        doc.close();

        Metadados m = ler(pdf.toByteArray());
        // Both dates are expected as today's day in yyyy-MM-dd form, the form
        // java.sql.Date.toString gives, since iText stamps the PDF at the moment it is written.
        String hoje = new java.sql.Date(System.currentTimeMillis()).toString();
        assertEquals(List.of("Requerimento", "Maria Sousa", "Licenciamento", hoje, hoje),
                List.of(m.getTitulo(), m.getAutor(), m.getAssunto(), m.getDataCriacao(), m.getDataUltimaAlteracao()));
        // The text of the pages is joined with no separator or line break between them.
        assertEquals("Primeira pagina do pedidoSegunda pagina do pedido", m.getConteudo());
    }

    @Test
    void pdfSemDatasDaTextoVazio() throws Exception {
        ByteArrayOutputStream pdf = new ByteArrayOutputStream();
        PDDocument doc = new PDDocument();
        doc.addPage(new PDPage());
        doc.save(pdf);
        doc.close();

        Metadados m = ler(pdf.toByteArray());
        // With no date entries both dates come back as empty strings, not null.
        assertEquals(List.of("", ""), List.of(m.getDataCriacao(), m.getDataUltimaAlteracao()));
    }
}
