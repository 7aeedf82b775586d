/*
 * The library's example: registers two entities with EntidadeDAO.addEntidade on the local
 * database (the MongoDB stand-in of stubs/), lists them, finds one by name and prints the rows;
 * given a PDF path as its argument, it also prints that PDF's title, author and text.
 */

import db.EntidadeDAO;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import models.entidade.CodPostal;
import models.entidade.Contacto;
import models.entidade.EntidadeTabela;
import models.entidade.Morada;

import nosqlconnection.db.MyConnection;

import utils.ArrayBytesToFile;
import utils.Metadados;
import utils.ProcessarPDF;

/**
 * The two registrations run before the listing and the search, so both new entities are already
 * stored when those reads happen.
 */
public class Exemplo {

    /**
     * Builds one entity with a single "Principal" morada and a single "Privado" contacto, and
     * returns the string that addEntidade gives back. Only nome, numId and rua change between
     * calls.
     */
    static String registar(EntidadeDAO dao, MyConnection conn, String nome, String numId, String rua) throws Exception {
        // The pattern reads "05-03-1980" as day 5, month 3, year 1980, at midnight in the default
        // time zone. This one Date instance is passed for every date argument below.
        Date d = new SimpleDateFormat("dd-MM-yyyy").parse("05-03-1980");
        // Tipo "Principal" is one of the two tipos that Entidade.getMoradaPrincipal matches.
        // List.of gives an immutable list.
        List<Morada> moradas = List.of(new Morada("Principal", "Rua", rua, "12", "", "", "",
                new CodPostal("4700-123", "Braga"), "", "Sé", "Braga", "Portugal", ""));
        // Tipo "Privado" is the exact value that Entidade's private mobile and e-mail lookups
        // search for.
        List<Contacto> contactos = List.of(new Contacto("Privado", "253000000", "910000000", "", "geral@exemplo.pt", "", ""));
        // addEntidade takes its values by position, with long runs of String and boolean
        // parameters side by side, so a value shifted by one place still compiles. Keep this list
        // in step with the method's parameter order.
        return dao.addEntidade(conn, "Ativo", "Completo", "Alto", "", "", new byte[]{1, 2, 3},
                "Ativa", "Singular", false, false, true, false, true, false, "", false, "", nome,
                d, d, "M", "CC", numId, d, "República Portuguesa", "", "", "", d, d, "123456789", "", "", "",
                d, d, "", moradas, contactos, "", new ArrayList<>(),
                "Portugal", "PT", "Sé", "", "Braga", "", "Portuguesa", "PT", "Portugal", "PT",
                "", "", "", "", "", false, "", "", "", "",
                "Solteiro", "", "", "", "", new ArrayList<>(), "", "", new ArrayList<>(), new ArrayList<>(), true, "Email",
                new ArrayList<>(), "", "", new ArrayList<>());
    }

    /**
     * Prints the title, then one indented line per row in the form referencia | nome | numId. An
     * empty list prints only the title, and a null field prints as "null" through string
     * concatenation.
     */
    static void imprimir(String titulo, List<EntidadeTabela> linhas) {
        System.out.println(titulo);
        for (EntidadeTabela l : linhas) {
            System.out.println("  " + l.getReferencia() + " | " + l.getNome() + " | " + l.getNumId());
        }
    }

    public static void main(String[] args) throws Exception {
        MyConnection conn = new MyConnection("localhost", "dbEntidades", "collEntidades");
        EntidadeDAO dao = new EntidadeDAO();
        System.out.println("Registada a entidade " + registar(dao, conn, "José Manuel Sousa", "11223344", "das Flores"));
        System.out.println("Registada a entidade " + registar(dao, conn, "Ana Silva Pereira", "55667788", "do Souto"));
        imprimir("Entidades:", dao.getAllEntidadesToTabela(conn));
        // The query differs from the stored "José Manuel Sousa" in case and accent. The rows
        // printed are whatever getEntidadesToTabelaBySearchSystem returns for it.
        imprimir("Procura por \"jose\":", dao.getEntidadesToTabelaBySearchSystem(conn, "jose"));

        // Without an argument the example ends after the database part. With one, args[0] is read
        // as a PDF path, and any read or parse failure propagates out of main, which declares
        // throws Exception.
        if (args.length > 0) {
            // The whole file is read into memory first. convertToFile then runs before getFile is
            // read, and that file is the one ProcessarPDF opens.
            ArrayBytesToFile abf = new ArrayBytesToFile(Files.readAllBytes(new File(args[0]).toPath()));
            abf.convertToFile();
            Metadados m = new ProcessarPDF(abf.getFile()).getMetadados();
            System.out.println("PDF: " + m.getTitulo() + " | " + m.getAutor());
            System.out.println(m.getConteudo());
        }
    }
}
