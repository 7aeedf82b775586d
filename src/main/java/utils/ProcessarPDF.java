/*
 * Reads a PDF and collects its descriptive data and text into a Metadados. The File constructor
 * does all the work at once: setMetadados opens the file with PDFBox for the title, author,
 * subject and dates, then getPDFContent extracts each page's text with iText and stores it as the
 * content. The String constructor only records a file name and leaves myFile and metadados null,
 * so getMetadados and getFile return null after it.
 */
package utils;

import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Image;
import com.itextpdf.text.pdf.PdfImportedPage;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.PdfWriter;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Date;
import java.util.Calendar;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.pdfbox.cos.COSDocument;
import org.apache.pdfbox.pdfparser.PDFParser;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDDocumentInformation;
import org.apache.pdfbox.util.PDFTextStripper;

public class ProcessarPDF {

    /**
     * Created and filled in the File constructor; it stays null after the String constructor.
     */
    private Metadados metadados;
    private String dadosMetadados;
    private String dados;
    private String filename;
    private File myFile;

    /**
     * The order matters: metadados must exist before setMetadados writes to it, and the content is
     * set last on the same object.
     */
    public ProcessarPDF(File file) {
        this.myFile = file;
        metadados = new Metadados();
        setMetadados();
        metadados.setConteudo(getPDFContent());
    }

    public ProcessarPDF(String filename) {
        this.filename = filename;
    }

    private void setMetadados() {
        try {
            // If an IOException occurs after loading, close is skipped and metadados keeps
            // whatever fields were already set.
            PDDocument doc = PDDocument.load(this.myFile);
            PDDocumentInformation info = doc.getDocumentInformation();
            metadados.setTitulo(info.getTitle());
            metadados.setAutor(info.getAuthor());
            metadados.setAssunto(info.getSubject());

            try {
                // Any exception here, for example from a null Calendar, stores an empty creation
                // date instead of aborting the remaining fields.
                Calendar cal = info.getCreationDate();
                Date sqlDate = new Date(cal.getTimeInMillis());
                // java.sql.Date.toString gives yyyy-mm-dd, so the time of day is dropped.
                metadados.setDataCriacao(sqlDate.toString());
            } catch (Exception e1) {
                metadados.setDataCriacao("");
            }

            try {
                Calendar cal = info.getModificationDate();
                Date sqlDate = new Date(cal.getTimeInMillis());
                metadados.setDataUltimaAlteracao(sqlDate.toString());
            } catch (Exception e1) {
                metadados.setDataUltimaAlteracao("");
            }
            doc.close();

        } catch (IOException ex) {
            Logger.getLogger(ProcessarPDF.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Parses myFile with PDFBox's PDFParser and strips all of its text. It returns null when the
     * file is not a regular file, when the parser cannot be opened, or when parsing fails; on
     * failure it first closes whichever of cosDoc and pdDoc it created.
     */
    private String getContent_Old() {
        COSDocument cosDoc = null;
        PDDocument pdDoc = null;

        System.out.println("A converter para o formato texto o documento " + this.filename + "....");

        if (!myFile.isFile()) {
            System.out.println("O documento " + this.filename + " não existe.");
            return null;
        }

        PDFParser parser;
        try {
            parser = new PDFParser(new FileInputStream(myFile));
        } catch (Exception e) {
            System.out.println("Não foi possível abrir o PDF Parser.");
            return null;
        }

        String parsedText;
        try {
            parser.parse();
            cosDoc = parser.getDocument();
            PDFTextStripper pdfStripper = new PDFTextStripper();
            pdDoc = new PDDocument(cosDoc);
            parsedText = pdfStripper.getText(pdDoc);
        } catch (Exception e) {
            System.out.println("Ocorreu uma excepção na conversão do documento PDF.");
            try {
                if (cosDoc != null) {
                    cosDoc.close();
                }
                if (pdDoc != null) {
                    pdDoc.close();
                }
            } catch (Exception e1) {
                System.out.println(e1.toString());
            }
            return null;
        }
        System.out.println("Fim.");
        return parsedText;
    }

    /**
     * Writes filename plus "_teste.pdf" holding only the first page of filename, added as an
     * image. The loop visits every page but acts only on page 1.
     */
    private void readOldAndSaveNewPDFFile() {
        try {
            Document document = new Document();
            PdfWriter writer = PdfWriter.getInstance(document, new FileOutputStream(filename + "_teste.pdf"));
            document.open();
            PdfImportedPage page;
            PdfReader reader = new PdfReader(filename);
            int n = reader.getNumberOfPages();
            for (int i = 1; i <= n; i++) {
                if (i == 1) {
                    page = writer.getImportedPage(reader, i);
                    Image instance = Image.getInstance(page);
                    document.add(instance);
                }
            }
            document.close();
        } catch (IOException | DocumentException ex) {
            Logger.getLogger(ProcessarPDF.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Replaces metadados with a new object and fills it by plain text search in dadosMetadados.
     * For each date it takes the 10 characters that start 11 past the key, which skips the
     * 10-character key name and one separator; for example, CreateDate, one separator and then a
     * yyyy-mm-dd value yields that value. A missing key stores an empty string.
     */
    private void populatePDFMetadados() {
        this.metadados = new Metadados();

        int indice = dadosMetadados.indexOf("CreateDate");
        if (indice != -1) {
            String auxTmp = dadosMetadados.substring(indice);
            this.metadados.setDataCriacao(auxTmp.substring(11, 21));
        } else {
            this.metadados.setDataCriacao("");
        }

        indice = dadosMetadados.indexOf("ModifyDate");
        if (indice != -1) {
            String auxTmp = dadosMetadados.substring(indice);
            metadados.setDataUltimaAlteracao(auxTmp.substring(11, 21));
        } else {
            metadados.setDataUltimaAlteracao("");
        }

        indice = dadosMetadados.indexOf("dc:creator>");
        if (indice != -1) {
            String auxTmp = dadosMetadados.substring(indice);
            // After the tags are removed, substring(11, indiceFim) skips 11 more leading
            // characters. If the closing </rdf:li> is missing or falls within those 11 characters,
            // substring throws StringIndexOutOfBoundsException, which nothing here catches.
            auxTmp = auxTmp.replaceAll("dc:creator>", "").replaceAll("<rdf:Seq>", "").replaceAll("<rdf:li>", "");
            int indiceFim = auxTmp.indexOf("</rdf:li>");
            metadados.setAutor(auxTmp.substring(11, indiceFim).trim());
        } else {
            metadados.setAutor("");
        }

        indice = dadosMetadados.indexOf("<dc:title>");
        if (indice != -1) {
            String auxTmp = dadosMetadados.substring(indice);
            auxTmp = auxTmp.replaceAll("<dc:title>", "").replaceAll("<rdf:Alt>", "").replaceAll("<rdf:li xml:lang=\"x-default\">", "");
            int indiceFim = auxTmp.indexOf("</rdf:li>");
            // Parentheses are stripped, and the result goes to nomeDocumento rather than the title
            // field.
            metadados.setNomeDocumento(auxTmp.substring(11, indiceFim).trim().replaceAll("\\(|\\)", ""));
        } else {
            metadados.setNomeDocumento("");
        }

        indice = dadosMetadados.indexOf("<dc:subject>");
        if (indice != -1) {
            String auxTmp = dadosMetadados.substring(indice);
            auxTmp = auxTmp.replaceAll("<dc:subject>", "").replaceAll("<rdf:Bag>", "").replaceAll("<rdf:li>", "");
            int indiceFim = auxTmp.indexOf("</rdf:li>");
            // Unlike the author and the name, the subject is stored untrimmed.
            metadados.setAssunto(auxTmp.substring(11, indiceFim));
        } else {
            metadados.setAssunto("");
        }
    }

    /**
     * Concatenates the text of pages 1 to n with no separator between pages. On an IOException it
     * logs and returns an empty string, so the content is empty rather than null.
     */
    private String getPDFContent() {
        try {
            PdfReader reader = new PdfReader(this.myFile.toURL());
            int n = reader.getNumberOfPages();
            String texto = "";
            for (int i = 1; i <= n; i++) {
                texto += PdfTextExtractor.getTextFromPage(reader, i);
            }
            reader.close();

            return texto;
        } catch (IOException ex) {
            Logger.getLogger(ProcessarPDF.class.getName()).log(Level.SEVERE, null, ex);
            return "";
        }
    }

    public Metadados getMetadados() {
        return this.metadados;
    }

    /**
     * Returns null after the String constructor.
     */
    public File getFile() {
        return this.myFile;
    }
}
