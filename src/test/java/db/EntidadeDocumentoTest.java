/*
 * Builds an Entidade with every field set, stores it with MyParsers.parseEntidadeObjToJSON
 * straight into the connection's collection, and reads it back through five paths. Each result is
 * compared with the original field by field, recursively, by assertMesmosCampos. The table row of
 * each DAO and the summary row of MyParsers.entidadeToEntidadeTabela are checked value by value.
 * Search through getEntidadesToTabelaBySearchSystem is run on both DAOs for partial references,
 * NIF, NIC prefixes, e-mail fragments, name forms, combined criteria and empty results, each test
 * on the new database MongoTeste gives it.
 */
package db;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mongodb.BasicDBObject;
import com.mongodb.DBObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import models.entidade.AreaInteresseAtividades;
import models.entidade.AreaInteresseRecursos;
import models.entidade.CodPostal;
import models.entidade.Contacto;
import models.entidade.Entidade;
import models.entidade.EntidadeRelacionada;
import models.entidade.EntidadeTabela;
import models.entidade.Morada;
import models.entidade.RecursoOrganizacao;
import models.entidade.ReferenciaExterna;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

import repocma.MyDocument;
import utils.MyParsers;

/**
 * An Entidade saved with MyParsers.parseEntidadeObjToJSON, read back, and searched by reference,
 * name, NIF, NIC or e-mail.
 */
class EntidadeDocumentoTest extends MongoTeste {

    /**
     * Stored dates keep only the day, so expected dates must be built the same way for Date.equals
     * to hold after a round trip.
     */
    static Date data(String ddMMyyyy) throws Exception {
        return new SimpleDateFormat("dd-MM-yyyy").parse(ddMMyyyy);
    }

    /**
     * Sets all twelve metadata properties, so a property lost on the way back cannot pass as null
     * compared with null.
     */
    static MyDocument documento(String titulo) {
        MyDocument md = new MyDocument();
        md.setAutor("Serviços");
        md.setNomeDocumento(titulo + ".pdf");
        md.setTitulo(titulo);
        md.setAssunto("Registo");
        md.setDataCriacao("2024-03-05");
        md.setDataUltimaAlteracao("2024-03-06");
        md.setFormato("application/pdf");
        md.setConteudo("texto de " + titulo);
        md.setPid("p1");
        md.setFid("f1");
        md.setDocID("d1");
        md.setAssuntoPG("a1");
        return md;
    }

    /** An Entidade with every field set; its dates stand at midnight, as the reader parses them. */
    static Entidade entidade(String ref, String nome, String nif, String numID, String email) throws Exception {
        // Two addresses and two contacts make list order and every element count, and the second
        // contact is reused inside the related entity.
        List<Morada> moradas = new ArrayList<>(List.of(
                new Morada("Principal", "Rua", "das Flores", "12", "1", "Esq", "", new CodPostal("4700-123", "Braga"), "Centro", "Sé", "Braga", "Portugal", ""),
                new Morada("Postal", "", "", "", "", "", "Apartado 7", new CodPostal("4701-001", "Braga"), "", "", "Braga", "Portugal", "")));
        List<Contacto> contactos = new ArrayList<>(List.of(
                new Contacto("Privado", "253000000", "910000000", "253000009", email, "253000001", "www.exemplo.pt"),
                new Contacto("Trabalho", "253111111", "920000000", "", "trabalho@exemplo.pt", "", "")));
        Entidade e = new Entidade(null, ref, "Ativo", "Completo", "Alto", "Regras", "Notas", "Ativa", "Coletiva",
                true, true, true, true, true, true, "Central", true, "Associação", nome,
                data("05-03-1980"), data("06-04-2020"), "M", "CC", numID, data("07-05-2030"), "República Portuguesa",
                "Lda", "SGL", "Outra", data("08-06-1990"), data("09-07-2040"), nif, "Sem", "12345678901", "987654321", "4321",
                data("10-08-2000"), data("11-09-2001"), "509999999", moradas, contactos, "Outro contacto",
                new ArrayList<>(List.of(new RecursoOrganizacao("Rui Costa", "Presidente", "253222222", "930000000", "rui@exemplo.pt"))),
                "Portugal", "PT", "Sé", "0301", "Braga", "03", "Portuguesa", "PT", "Portugal", "PT",
                "Pai", "Mãe", "Encarregado", "Secundário", "3", true, "Professor", "2341", "Docentes", "23",
                "Casado", "2", "85", "Ensino", "1234",
                new ArrayList<>(List.of(new EntidadeRelacionada("x", "R-9", "Relacionada", "Rua A", "500000000", contactos.get(1)))),
                "Observações", "Não",
                new ArrayList<>(List.of(new AreaInteresseAtividades("Desporto", "Pavilhão", "Desporto"))),
                new ArrayList<>(List.of(new AreaInteresseRecursos("Salas", "Biblioteca", "Cultura"))),
                true, "Email", new ArrayList<>(List.of("Água", "Rendas")), "10%", "1000",
                new ArrayList<>(List.of(new ReferenciaExterna("Zahara", "Z-77"), new ReferenciaExterna("SIG", "S-1"))), "Z-77",
                "Leitor", "Domicílio", data("12-10-2010"), "Braga", true, true, "Adulto", "Nota", true, true);
        // The document lists, audit fields, nomeEntidade and importadoPara are set after
        // construction, so the comparison covers them too.
        e.setLstDocumentos(new ArrayList<>(List.of(documento("Geral"))));
        e.setLstDocsFI(new ArrayList<>(List.of(documento("FI"))));
        e.setCreatedBy("ana");
        e.setCreated(data("01-02-2024"));
        e.setUpdatedBy("rui");
        e.setLastUpdate(data("03-04-2024"));
        e.setNomeEntidade(nome + "Lda");
        e.setImportadoPara("Arquivo");
        return e;
    }

    /** Compares every field, down through lists and the model objects, naming the first one that differs. */
    static void assertMesmosCampos(Object esperado, Object obtido, String caminho) throws Exception {
        // Lists must match in size and then element by element, with the index added to the path,
        // e.g. "entidade.lstMoradas[1]".
        if (esperado instanceof List) {
            List<?> a = (List<?>) esperado, b = (List<?>) obtido;
            assertEquals(a.size(), b.size(), caminho);
            for (int i = 0; i < a.size(); i++) {
                assertMesmosCampos(a.get(i), b.get(i), caminho + "[" + i + "]");
            }
        } else if (esperado == null || esperado instanceof String || esperado instanceof Boolean || esperado instanceof Date) {
            assertEquals(esperado, obtido, caminho);
        } else {
            // Any other object is compared field by field, walking its class and each superclass
            // up to Object, so inherited fields such as a MyDocument's metadata from Metadados are
            // included.
            for (Class<?> c = esperado.getClass(); c != Object.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    // Static fields, any field named id, and lstEntidadesRelacionadas are left
                    // out; the document id is checked separately against get_Id.
                    if (!Modifier.isStatic(f.getModifiers()) && !f.getName().equals("id") && !f.getName().equals("lstEntidadesRelacionadas")) {
                        f.setAccessible(true);
                        assertMesmosCampos(f.get(esperado), f.get(obtido), caminho + "." + f.getName());
                    }
                }
            }
        }
    }

    @Test
    void guardaELeDeVoltaTodosOsCampos() throws Exception {
        Entidade e = entidade("CM-1", "José Sousa", "501234567", "11223344", "jose@exemplo.pt");
        // Inserting directly skips addEntidade, so the reference "CM-1" is kept as given rather
        // than drawn from the counter.
        conn.getDBCollection().insert(MyParsers.parseEntidadeObjToJSON(e));
        DBObject doc = conn.getDBCollection().findOne(new BasicDBObject("ref", "CM-1"));

        // getEntidadeByRef on each DAO, getEntidadeByRefMongo on each with the raw collection, and
        // the parser applied to the fetched document must all give back the same fields.
        List<Entidade> lidas = List.of(new EntidadeDAO().getEntidadeByRef(conn, "CM-1"),
                new EntidadeDAOCemiterios().getEntidadeByRef(conn, "CM-1"),
                new EntidadeDAO().getEntidadeByRefMongo(conn.getDBCollection(), "CM-1"),
                new EntidadeDAOCemiterios().getEntidadeByRefMongo(conn.getDBCollection(), "CM-1"),
                MyParsers.parseEntidadeJSONtoObj(conn, doc));
        for (Entidade lida : lidas) {
            assertMesmosCampos(e, lida, "entidade");
            assertEquals(doc.get("_id").toString(), lida.get_Id());
        }

        EntidadeTabela linha = new EntidadeDAO().getEntidadeTabelaByRef(conn, "CM-1");
        // The table row takes the first contact's mobile number and e-mail, the NIF and the
        // updatedBy value, and its updated date is the entity's lastUpdate.
        assertEquals(List.of("CM-1", doc.get("_id").toString(), "José Sousa", "11223344", "501234567", "910000000", "jose@exemplo.pt", "rui"),
                List.of(linha.getReferencia(), linha.getId(), linha.getNome(), linha.getNumId(), linha.getNif(), linha.getTelemovel(), linha.getEmail(), linha.getUpdatedBy()));
        assertEquals(data("06-04-2020"), linha.getDataObito());
        assertEquals(data("03-04-2024"), linha.getUpdated());

        // A document without recBMunic reads with the flag off, through either overload.
        doc.removeField("recBMunic");
        assertFalse(MyParsers.parseEntidadeJSONtoObj(conn, doc).isReceberBoletimMunicipal());

        // The summary row's name is nomeEntidade, which entidade builds as the name with "Lda"
        // appended. Its address reads street type and designation, ", ", door number, then postal
        // code and locality, unlike the search row's " - " form, and it carries the NIPC.
        EntidadeTabela resumo = MyParsers.entidadeToEntidadeTabela(lidas.get(0));
        assertEquals(List.of("CM-1", "José SousaLda", "11223344", "910000000", "jose@exemplo.pt", "Rua das Flores, 12 4700-123 Braga", "501234567", "509999999"),
                List.of(resumo.getReferencia(), resumo.getNome(), resumo.getNumId(), resumo.getTelemovel(), resumo.getEmail(), resumo.getMorada(), resumo.getNif(), resumo.getNipc()));
    }

    @SuppressWarnings("unchecked")
    List<String> procurar(Class<?> classe, String ref, String nome, String nif, String nic, String email) throws Exception {
        // The id criterion is always null here; only the references are kept, in result order.
        List<EntidadeTabela> linhas = (List<EntidadeTabela>) chamar(classe, "getEntidadesToTabelaBySearchSystem", conn, ref, null, nome, nif, nic, email);
        return linhas.stream().map(EntidadeTabela::getReferencia).collect(Collectors.toList());
    }

    void guardarDuas() throws Exception {
        // Both references share the "CM-2024" prefix while NIF, NIC and e-mail differ, so each of
        // those criteria can single out one entity.
        conn.getDBCollection().insert(MyParsers.parseEntidadeObjToJSON(entidade("CM-2024-0001", "José Manuel Sousa", "501234567", "11223344", "jose.sousa@exemplo.pt")));
        conn.getDBCollection().insert(MyParsers.parseEntidadeObjToJSON(entidade("CM-2024-0002", "Ana Silva Pereira", "509876543", "55667788", "ana@exemplo.pt")));
    }

    @ParameterizedTest
    @ValueSource(classes = {EntidadeDAO.class, EntidadeDAOCemiterios.class})
    @SuppressWarnings("unchecked")
    void procuraPorReferenciaNifNicEEmail(Class<?> classe) throws Exception {
        guardarDuas();
        // The reference criterion matches part of a reference, so "0001" finds only
        // "CM-2024-0001".
        List<EntidadeTabela> linhas = (List<EntidadeTabela>) chamar(classe, "getEntidadesToTabelaBySearchSystem", conn, "0001", null, null, null, null, null);
        EntidadeTabela l = linhas.get(0);
        assertEquals(List.of("CM-2024-0001", "José Manuel Sousa", "Rua das Flores - 4700-123 Braga", "253000000 | 910000000", "jose.sousa@exemplo.pt", "501234567", "11223344"),
                List.of(l.getReferencia(), l.getNome(), l.getMorada(), l.getTelemovel(), l.getEmail(), l.getNif(), l.getNic()));
        assertEquals(1, linhas.size());
        assertEquals(data("03-04-2024"), l.getUpdated());
        // A full NIF, the NIC prefix "5566" and a mixed-case e-mail fragment each find one entity.
        assertEquals(List.of("CM-2024-0002"), procurar(classe, null, null, "509876543", null, null));
        assertEquals(List.of("CM-2024-0002"), procurar(classe, null, null, null, "5566", null));
        assertEquals(List.of("CM-2024-0001"), procurar(classe, null, null, null, null, "JOSE.s"));
        // Criteria combine: "CM-2024" matches both, but only the second entity has a NIF starting
        // 509, a NIC starting 5566 and an e-mail holding "ana", so one row remains.
        assertEquals(List.of("CM-2024-0002"), procurar(classe, "CM-2024", null, "509", "5566", "ana"));

        // An entity without addresses nor NIF, listed after ones that have them.
        Entidade semMorada = entidade("CM-2024-0003", "Rui Costa", null, "99887766", "rui@exemplo.pt");
        // Clearing the list that entidade built removes both addresses before storing, and the NIF
        // is passed as null.
        semMorada.getLstMoradas().clear();
        conn.getDBCollection().insert(MyParsers.parseEntidadeObjToJSON(semMorada));
        linhas = (List<EntidadeTabela>) chamar(classe, "getEntidadesToTabelaBySearchSystem", conn, "CM-2024", null, null, null, null, null);
        // The missing NIF and address appear in the row as empty strings, not null.
        assertEquals(List.of("CM-2024-0003", "", ""), List.of(linhas.get(2).getReferencia(), linhas.get(2).getNif(), linhas.get(2).getMorada()));
    }

    @ParameterizedTest
    @ValueSource(classes = {EntidadeDAO.class, EntidadeDAOCemiterios.class})
    void procuraPorFormasDoNome(Class<?> classe) throws Exception {
        guardarDuas();
        // A quoted phrase, a word in angle brackets, an unaccented first name and an upper-case
        // surname each find the single entity with that name.
        assertEquals(List.of("CM-2024-0002"), procurar(classe, "", "'ana silva'", "", "", ""));
        assertEquals(List.of("CM-2024-0001"), procurar(classe, "", "<sousa>", "", "", ""));
        assertEquals(List.of("CM-2024-0001"), procurar(classe, "", "jose", "", "", ""));
        assertEquals(List.of("CM-2024-0002"), procurar(classe, "", "SILVA", "", "", ""));
    }

    @ParameterizedTest
    @ValueSource(classes = {EntidadeDAO.class, EntidadeDAOCemiterios.class})
    @SuppressWarnings("unchecked")
    void semCriteriosOuSemResultadosDaListaVazia(Class<?> classe) throws Exception {
        guardarDuas();
        // With no criterion there is no query, so not even the connection is touched.
        assertTrue(((List<EntidadeTabela>) chamar(classe, "getEntidadesToTabelaBySearchSystem", null, "", null, "", "", null, "")).isEmpty());
        // A name or NIF that matches nothing gives an empty list, not null.
        assertEquals(List.of(), procurar(classe, null, "xavier", null, null, null));
        assertEquals(List.of(), procurar(classe, null, null, "000", null, null));
    }
}
