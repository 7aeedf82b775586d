/*
 * Runs the same checks against EntidadeDAO and EntidadeDAOCemiterios, calling each through
 * MongoTeste.chamar on a new instance. registar builds one fixed entity through addEntidade,
 * varying only the name, identification number, logo, death date and external references. The
 * tests check the stored document and its GridFS logo, the table rows, the search by reference,
 * id, NIC, e-mail and name, the lookups by reference and by id, and each class's main output.
 * Every test has its own new database, so the numbering counter starts again and references come
 * out "1", "2", "3" in order of registration.
 */
package db;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mongodb.BasicDBList;
import com.mongodb.BasicDBObject;
import com.mongodb.DBObject;
import com.mongodb.gridfs.GridFS;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import models.entidade.CodPostal;
import models.entidade.Contacto;
import models.entidade.EntidadeTabela;
import models.entidade.Morada;
import models.entidade.ReferenciaExterna;

import nosqlconnection.db.MyConnection;

import org.apache.commons.io.IOUtils;
import org.bson.types.ObjectId;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

/**
 * Register, list, look up and name-search, for each of the twin DAOs.
 */
class EntidadeDAOTest extends MongoTeste {

    /**
     * Shorthand for the full overload, with 05-03-1980 as the death date and no external
     * references.
     */
    static String registar(Class<?> classe, MyConnection conn, String nome, String numId, byte[] logo) throws Exception {
        return registar(classe, conn, nome, numId, logo, new SimpleDateFormat("dd-MM-yyyy").parse("05-03-1980"), List.of());
    }

    /** Registers through addEntidade with every other date 05-03-1980. */
    static String registar(Class<?> classe, MyConnection conn, String nome, String numId, byte[] logo, Date obito, List<ReferenciaExterna> refs) throws Exception {
        Date d = new SimpleDateFormat("dd-MM-yyyy").parse("05-03-1980");
        // One address and one contact are stored; the search tests expect the address back as
        // street type and designation, " - ", then postal code and locality, and the contact's two
        // numbers joined by " | ".
        List<Morada> moradas = List.of(new Morada("Principal", "Rua", "das Flores", "12", "1", "Esq", "",
                new CodPostal("4700-123", "Braga"), "", "Sé", "Braga", "Portugal", ""));
        List<Contacto> contactos = List.of(new Contacto("Privado", "253000000", "910000000", "", "geral@exemplo.pt", "", ""));
        // chamar picks addEntidade by name and argument count, so this positional list must hold
        // exactly as many values as addEntidade takes, or the call ends in NoSuchMethodException.
        return (String) chamar(classe, "addEntidade", conn, "Ativo", "Completo", "Alto", "", "", logo,
                "Ativa", "Singular", false, false, true, false, true, false, "Local", false, "", nome,
                d, obito, "M", "CC", numId, d, "República Portuguesa", "", "", "", d, d, "123456789", "", "", "",
                d, d, "", moradas, contactos, "", List.of(),
                "Portugal", "PT", "Sé", "1", "Braga", "2", "Portuguesa", "PT", "Portugal", "PT",
                "", "", "", "", "", false, "", "", "", "",
                "Solteiro", "1", "", "", "", List.of(), "", "", List.of(), List.of(), true, "Email",
                List.of(), "", "", refs);
    }

    @ParameterizedTest
    @ValueSource(classes = {EntidadeDAO.class, EntidadeDAOCemiterios.class})
    void registaComReferenciaNovaDocumentoELogo(Class<?> classe) throws Exception {
        byte[] logo = {1, 2, 3, 4, 5};
        assertEquals("1", registar(classe, conn, "José Manuel Sousa", "11223344", logo));
        assertEquals("2", registar(classe, conn, "Ana Silva Pereira", "55667788", new byte[]{9}));

        // findOne searches the connection's current collection; NumerationDAO leaves it on
        // collNumeracao, so the entity is found only if the DAO switched back to collEntidades
        // before inserting, and the next assertion confirms the name.
        DBObject doc = conn.getDBCollection().findOne(new BasicDBObject("referencia", "1"));
        assertEquals("collEntidades", conn.getDBCollection().getName());
        assertEquals("José Manuel Sousa", doc.get("nome"));
        assertEquals("11223344", doc.get("numIdentificacao"));
        // Dates are stored as dd-MM-yyyy text, so the parsed date comes back as that string.
        assertEquals("05-03-1980", doc.get("dataNascimento"));
        assertEquals("das Flores", ((DBObject) ((BasicDBList) doc.get("moradas")).get(0)).get("designacao"));
        assertEquals("geral@exemplo.pt", ((DBObject) ((BasicDBList) doc.get("contactos")).get(0)).get("email"));

        GridFS gfs = new GridFS(conn.getDBCollection().getDB());
        // foto_logo holds the GridFS file id as text, the form addMyFile returns, so it is turned
        // back into an ObjectId to fetch the file, and the file's bytes are compared with the five
        // given.
        byte[] guardado = IOUtils.toByteArray(gfs.findOne(new ObjectId(doc.get("foto_logo").toString())).getInputStream());
        assertArrayEquals(logo, guardado);

        // A living person: no death date is stored.
        assertEquals("3", registar(classe, conn, "Rui Costa", "99887766", new byte[]{7}, null, List.of()));
        // DBObject.get gives null both for a missing key and for a null value, so either form
        // passes.
        assertNull(conn.getDBCollection().findOne(new BasicDBObject("referencia", "3")).get("dataObito"));
    }

    @ParameterizedTest
    @ValueSource(classes = {EntidadeDAO.class, EntidadeDAOCemiterios.class})
    @SuppressWarnings("unchecked")
    void listaUmaLinhaPorEntidade(Class<?> classe) throws Exception {
        Date d = new SimpleDateFormat("dd-MM-yyyy").parse("05-03-1980");
        registar(classe, conn, "José Manuel Sousa", "11223344", new byte[]{1}, d, List.of(new ReferenciaExterna("Antiga", "A-1")));
        registar(classe, conn, "Ana Silva Pereira", "55667788", new byte[]{2});
        registar(classe, conn, "Rui Costa", null, new byte[]{3});

        // Each row holds its own document's values only; the old number is the first external reference.
        List<EntidadeTabela> linhas = (List<EntidadeTabela>) chamar(classe, "getAllEntidadesToTabela", conn);
        // The third entity's null identification number shows up as an empty string, not "null",
        // and a row without external references has an empty old number; rows are expected in
        // order of registration.
        assertEquals(List.of("1|José Manuel Sousa|11223344|A-1", "2|Ana Silva Pereira|55667788|", "3|Rui Costa||"),
                linhas.stream().map(l -> l.getReferencia() + "|" + l.getNome() + "|" + l.getNumId() + "|" + l.getNumAntigo()).collect(Collectors.toList()));
    }

    @ParameterizedTest
    @ValueSource(classes = {EntidadeDAO.class, EntidadeDAOCemiterios.class})
    @SuppressWarnings("unchecked")
    void procuraRegistadasPorReferenciaIdNicEEmail(Class<?> classe) throws Exception {
        Date d = new SimpleDateFormat("dd-MM-yyyy").parse("05-03-1980");
        registar(classe, conn, "José Manuel Sousa", "11223344", new byte[]{1});
        registar(classe, conn, "Ana Silva Pereira", "55667788", new byte[]{2}, null, List.of(new ReferenciaExterna("Antiga", "A-2")));

        // The six criteria are reference, id, name, NIF, NIC and e-mail, in that order, and the
        // null ones play no part; reference "2" finds only the second entity.
        List<EntidadeTabela> linhas = (List<EntidadeTabela>) chamar(classe, "getEntidadesToTabelaBySearchSystem", conn, "2", null, null, null, null, null);
        EntidadeTabela l = linhas.get(0);
        assertEquals(List.of("2", "Ana Silva Pereira", "55667788", "A-2", "Rua das Flores - 4700-123 Braga", "253000000 | 910000000", "geral@exemplo.pt"),
                List.of(l.getReferencia(), l.getNome(), l.getNumId(), l.getNumAntigo(), l.getMorada(), l.getTelemovel(), l.getEmail()));
        assertEquals(1, linhas.size());
        // The entity registered without a death date gives a row with a null one, while the next
        // search checks that a set date comes back equal.
        assertNull(l.getDataObito());

        // "1122" is the start of NIC 11223344, so a partial NIC finds the first entity.
        linhas = (List<EntidadeTabela>) chamar(classe, "getEntidadesToTabelaBySearchSystem", conn, null, null, null, null, "1122", null);
        assertEquals(List.of("1"), linhas.stream().map(EntidadeTabela::getReferencia).collect(Collectors.toList()));
        assertEquals(d, linhas.get(0).getDataObito());

        // The upper-case fragment matches the lower-case e-mail that both entities share, so both
        // rows come back, in reference order.
        linhas = (List<EntidadeTabela>) chamar(classe, "getEntidadesToTabelaBySearchSystem", conn, null, null, null, null, null, "GERAL");
        assertEquals(List.of("1", "2"), linhas.stream().map(EntidadeTabela::getReferencia).collect(Collectors.toList()));

        String id = (String) chamar(classe, "getEntidadeIDByRef", conn, "2");
        linhas = (List<EntidadeTabela>) chamar(classe, "getEntidadesToTabelaBySearchSystem", conn, null, id, null, null, null, null);
        assertEquals(List.of("2"), linhas.stream().map(EntidadeTabela::getReferencia).collect(Collectors.toList()));
    }

    @ParameterizedTest
    @ValueSource(classes = {EntidadeDAO.class, EntidadeDAOCemiterios.class})
    void procuraPorReferenciaEPorId(Class<?> classe) throws Exception {
        registar(classe, conn, "José Manuel Sousa", "11223344", new byte[]{1});
        registar(classe, conn, "Ana Silva Pereira", "55667788", new byte[]{2});

        String id = (String) chamar(classe, "getEntidadeIDByRef", conn, "2");
        assertEquals(id, chamar(classe, "getEntidadeTabelaIDByRef", conn, "2"));
        EntidadeTabela linha = (EntidadeTabela) chamar(classe, "getEntidadeTabelaByID", conn, id);
        assertEquals("2|Ana Silva Pereira|55667788", linha.getReferencia() + "|" + linha.getNome() + "|" + linha.getNumId());

        // A reference never issued gives an empty string, and the id of no stored document gives
        // null.
        assertEquals("", chamar(classe, "getEntidadeTabelaIDByRef", conn, "99"));
        assertNull(chamar(classe, "getEntidadeTabelaByID", conn, new ObjectId().toString()));
        // getEntidadeTabelaByRef is checked only on EntidadeDAOCemiterios; an unknown reference
        // gives null.
        if (classe == EntidadeDAOCemiterios.class) {
            assertEquals("Ana Silva Pereira", new EntidadeDAOCemiterios().getEntidadeTabelaByRef(conn, "2").getNome());
            assertNull(new EntidadeDAOCemiterios().getEntidadeTabelaByRef(conn, "99"));
        }
    }

    @ParameterizedTest
    @ValueSource(classes = {EntidadeDAO.class, EntidadeDAOCemiterios.class})
    @SuppressWarnings("unchecked")
    void procuraPorNomeSemCasoNemAcentos(Class<?> classe) throws Exception {
        registar(classe, conn, "José Manuel Sousa", "11223344", new byte[]{1});
        registar(classe, conn, "Ana Silva Pereira", "55667788", new byte[]{2});

        // The overload taking the connection and one name query; an unaccented upper-case first
        // name still finds the accented one.
        assertEquals("1", ((List<EntidadeTabela>) chamar(classe, "getEntidadesToTabelaBySearchSystem", conn, "JOSE")).get(0).getReferencia());
        // A quoted phrase, two unquoted words and a quoted three-word phrase each find only the
        // entity whose name holds them, and an unknown name gives an empty list.
        List<EntidadeTabela> frase = (List<EntidadeTabela>) chamar(classe, "getEntidadesToTabelaBySearchSystem", conn, "'ana silva'");
        assertEquals(List.of("2"), frase.stream().map(EntidadeTabela::getReferencia).collect(Collectors.toList()));
        List<EntidadeTabela> duasPalavras = (List<EntidadeTabela>) chamar(classe, "getEntidadesToTabelaBySearchSystem", conn, "manuel sousa");
        assertEquals(List.of("1"), duasPalavras.stream().map(EntidadeTabela::getReferencia).collect(Collectors.toList()));
        List<EntidadeTabela> fraseDeTres = (List<EntidadeTabela>) chamar(classe, "getEntidadesToTabelaBySearchSystem", conn, "'ana silva pereira'");
        assertEquals(List.of("2"), fraseDeTres.stream().map(EntidadeTabela::getReferencia).collect(Collectors.toList()));
        assertTrue(((List<EntidadeTabela>) chamar(classe, "getEntidadesToTabelaBySearchSystem", conn, "xavier")).isEmpty());
    }

    @ParameterizedTest
    @ValueSource(classes = {EntidadeDAO.class, EntidadeDAOCemiterios.class})
    void programaLigaEImprimeAsTresLinhas(Class<?> classe) throws Exception {
        PrintStream original = System.out;
        ByteArrayOutputStream saida = new ByteArrayOutputStream();
        System.setOut(new PrintStream(saida, true, "UTF-8"));
        try {
            // main is static, so invoke takes null as its target; the cast to Object passes the
            // empty array as main's single argument instead of spreading it over invoke's varargs.
            classe.getMethod("main", String[].class).invoke(null, (Object) new String[0]);
        } finally {
            System.setOut(original);
        }
        String[] linhas = saida.toString("UTF-8").split("\n");
        // main must print exactly three lines, and the first and last are told apart by their
        // fixed openings.
        assertEquals(3, linhas.length);
        assertTrue(linhas[0].startsWith("Ligação BD : ") && linhas[2].startsWith("Fim escrita : "));
    }
}
