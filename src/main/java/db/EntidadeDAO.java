/*
 * Stores entity records (people or organisations) as MongoDB documents and reads them back as
 * table rows, always through a MyConnection passed in by the caller. addEntidade builds one nested
 * document from its many parameters, uploads the photo/logo through conn.addMyFile, then calls
 * setCollection("collEntidades") and inserts. The read and search methods query
 * conn.getDBCollection() as the caller has set it, apart from getEntidadeByRefMongo, which takes a
 * DBCollection directly. Reads fill EntidadeTabela rows, and each field read sits in its own
 * try/catch, so a missing or mistyped field becomes an empty string or null instead of an error.
 * Key names differ between methods ("ref"/"referencia", "numID"/"numIdentificacao",
 * "mail"/"email", "refExt"/"RefExternas"), and the multi-field search accepts both forms while
 * addEntidade writes only the longer ones.
 */
package db;

import com.mongodb.BasicDBList;
import com.mongodb.BasicDBObject;
import com.mongodb.DBCollection;
import com.mongodb.DBCursor;
import com.mongodb.DBObject;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Pattern;

import models.entidade.AreaInteresseAtividades;
import models.entidade.AreaInteresseRecursos;
import models.entidade.Contacto;
import models.entidade.Entidade;
import models.entidade.EntidadeRelacionada;
import models.entidade.EntidadeTabela;
import models.entidade.Morada;
import models.entidade.RecursoOrganizacao;
import models.entidade.ReferenciaExterna;

import nosqlconnection.db.MyConnection;

import numerationprojet.db.NumerationDAO;

import org.apache.commons.io.FileUtils;
import org.bson.types.ObjectId;

import utils.MyParsers;

/**
 * Holds no fields, so an instance carries no state between calls; every method works only on the
 * connection or collection it is given.
 */
public class EntidadeDAO {
    
    /**
     * Looks a document up by its "referencia" key and returns its _id as text, or "" when nothing
     * matches; if several documents share the reference, findOne returns just one of them.
     */
    public String getEntidadeIDByRef(MyConnection conn, String refEntidade){
        DBObject o = conn.getDBCollection().findOne(new BasicDBObject("referencia",refEntidade));
        if (o == null) {
            return "";
        }
        return o.get("_id").toString();
    }
    
    /**
     * Returns the newly generated reference on success, or "erro0 : " plus the exception text when
     * an IOException is raised, so callers must tell the two apart by content. Other runtime
     * exceptions are not caught here, and every list parameter is iterated without a null check,
     * so each must be non-null (an empty list stores an empty array).
     */
    public String addEntidade(MyConnection conn,   
            String estadoRegisto,String nivelDetalheRegisto,String nivelConfiancaRegisto,String regrasConvencoes,
            String notasManutencaoRegisto, byte[] foto_logo, String estadoEntidade, String naturezaEntidade,
            boolean colaborador, boolean fornecedor, boolean cliente,boolean coletividade,boolean privada,boolean publica,String nivelOrganizacional,boolean utilidadePublica,String formaJuridica,String nome,
            Date dataNascimento,Date dataObito, String genero, String tipoIdentificacao, String numeroIdentificacao,Date dataValidade,String entidadeEmissora, 
            String designacao,String sigla,String desigComercialOutra,Date dataExistenciaInicio,Date dataExistenciaFim,String nif,String niss,String NUSNS,String numEleitor,
            Date dataInscricaoFinancas,Date dataInscricaoSSocial, String NIPC,List<Morada> lstMoradas,List<Contacto> lstContactos, String outroContacto, List<RecursoOrganizacao> lstRecursosOrganizacao,
            String paisNaturalidade,String codPaisNaturalidade,String freguesiaNaturalidade,String codFreguesiaNaturalidade,String localidadeNaturalidade,String codLocalidadeNaturalidade,
            String nacionalidade,String codNacionalidade,String paisNacionalidade,String codPaisNacionalidade,
            String nomePai,String nomeMae,String encEducacao,
            String nivelEscolaridade,String codNivelEscolaridade,boolean estudante,
            String profissao,String codProfissao,String grupoProfissional,String codGrupoProfissional,
            String estadoCivil,String codEstadoCivil,String codAtividadeEconomica,String objetoAtividade,String atividadeCodIRS,
            List<EntidadeRelacionada> lstEntidadesRelacionadas,String observacoes,String contumacia,List<AreaInteresseAtividades> lstAIAtividades,
            List<AreaInteresseRecursos> lstAIRecursos,boolean receberBoletimMunicipal,String canalPrefComunicacao,
            List<String> tipoDividas, String percentagemParticipCM_CapSocial, String valorParticipCM_CapSocial,List<ReferenciaExterna> lstRefExternas
            ){
        
        // Every Date parameter is stored as a "dd-MM-yyyy" string, and a null date stays null; for
        // example 5 March 1980 becomes "05-03-1980". The multi-field search parses "dataObito"
        // back with this same pattern, so the two must stay in step.
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
        
        try {
            
            BasicDBObject doc = new BasicDBObject();
            
            // The reference is obtained before any field is written; it is both stored under
            // "referencia" and returned to the caller.
            String ref=NumerationDAO.getReferenciaEntidade(conn);
            
            doc.put("referencia",ref);
            doc.put("estadoRegisto",estadoRegisto);
            doc.put("nivelDetalheRegisto",nivelDetalheRegisto);
            doc.put("nivelConfiancaRegisto",nivelConfiancaRegisto);
            doc.put("regrasConvencoes",regrasConvencoes);
            doc.put("notasManutencaoRegisto",notasManutencaoRegisto);
            
            // The image bytes are written to a temporary file only because addMyFile takes a File;
            // the id it returns is stored under "foto_logo", and the temporary file is deleted
            // once the upload call returns.
            File fotoLogoFile = File.createTempFile("foto_logo", "jpg");
            FileUtils.writeByteArrayToFile(fotoLogoFile, foto_logo);
            String fotoLogoId=conn.addMyFile("foto_logo.jpg", fotoLogoFile, doc);
            fotoLogoFile.delete();
            
            doc.put("foto_logo", fotoLogoId);
            
            doc.put("estadoEntidade",estadoEntidade);
            doc.put("naturezaEntidade",naturezaEntidade);
            doc.put("colaborador",colaborador);
            doc.put("fornecedor",fornecedor);
            doc.put("cliente",cliente);
            doc.put("coletividade",coletividade);
            doc.put("privada",privada);
            doc.put("publica",publica);
            doc.put("nivelOrganizacional",nivelOrganizacional);
            doc.put("utilidadePublica",utilidadePublica);
            doc.put("formaJuridica",formaJuridica);
            doc.put("nome",nome);
            doc.put("dataNascimento",dataNascimento == null ? null : sdf.format(dataNascimento));
            doc.put("dataObito",dataObito == null ? null : sdf.format(dataObito));
            doc.put("genero",genero);
            doc.put("tipoIdentificacao",tipoIdentificacao);
            // Stored under "numIdentificacao"; both the search and the table readers look for this
            // key, with the search also accepting "numID".
            doc.put("numIdentificacao",numeroIdentificacao);  
            doc.put("dataValidade",dataValidade == null ? null : sdf.format(dataValidade));  
            doc.put("entidadeEmissora",entidadeEmissora );  
            // The designacao parameter is stored under the key "designacaoEntidade", not
            // "designacao".
            doc.put("designacaoEntidade",designacao ); 
            doc.put("sigla",sigla );
            doc.put("desigComercialOutra",desigComercialOutra);
            doc.put("dataExistenciaInicio",dataExistenciaInicio == null ? null : sdf.format(dataExistenciaInicio));
            doc.put("dataExistenciaFim",dataExistenciaFim == null ? null : sdf.format(dataExistenciaFim));
            doc.put("nif",nif);
            doc.put("niss",niss); 
            doc.put("NUSNS",NUSNS);
            doc.put("numEleitor",numEleitor);
            doc.put("dataInscricaoFinancas",dataInscricaoFinancas == null ? null : sdf.format(dataInscricaoFinancas));
            doc.put("dataInscricaoSSocial", dataInscricaoSSocial == null ? null : sdf.format(dataInscricaoSSocial));
            doc.put("nipc",NIPC);
            
            // Each address becomes a sub-document, and getCodPostal() must be non-null because
            // both the postal code and the locality are read from it. The multi-field search
            // builds its address text from the first element only, and only when its "tipo" is
            // "Principal", so list order matters.
            BasicDBList lstMoradasDoc = new BasicDBList();
            for(Morada m : lstMoradas){
                BasicDBObject docM = new BasicDBObject();
                docM.put("tipo",m.getTipo());
                docM.put("tipoVia",m.getTipoVia());
                docM.put("designacao", m.getDesignacao());
                docM.put("numero", m.getNumero());
                docM.put("andar", m.getAndar());
                docM.put("lado", m.getLado());
                docM.put("apartado", m.getApartado());
                // Written as "codigoPostal"; the search reads "codPostal" when that key exists and
                // falls back to this one.
                docM.put("codigoPostal", m.getCodPostal().getCodPostal());
                docM.put("localidade", m.getCodPostal().getLocalidade());
                docM.put("lugar", m.getLugar());
                docM.put("freguesia", m.getFreguesia());
                docM.put("concelho", m.getConcelho());
                docM.put("pais", m.getPais());
                docM.put("completa", m.getMoradaCompleta());
                lstMoradasDoc.add(docM);
            }    
            doc.put("moradas", lstMoradasDoc);
            
            // The multi-field search takes the phone numbers and e-mail from the first contact
            // only, so the first element acts as the main contact.
            BasicDBList lstContactosDoc = new BasicDBList();
            for(Contacto c : lstContactos){
                BasicDBObject cM = new BasicDBObject();
                cM.put("tipo", c.getTipo());
                cM.put("telefone", c.getTelefone());
                cM.put("telemovel", c.getTelemovel());
                cM.put("webPhone", c.getWebPhone());
                cM.put("email", c.getEmail());
                cM.put("fax", c.getFax());
                cM.put("paginaWeb", c.getPaginaWeb());
                lstContactosDoc.add(cM);
            }
            doc.put("contactos", lstContactosDoc);
            doc.put("outroContacto", outroContacto);
            
            // Organisation contact people are kept apart from the entity's own contacts, under
            // "contactosRecursos".
            BasicDBList lstRecursosOrgDoc = new BasicDBList();
            for(RecursoOrganizacao r : lstRecursosOrganizacao){
                BasicDBObject rM = new BasicDBObject();
                rM.put("nome", r.getNome());
                rM.put("funcao", r.getFuncao());
                rM.put("email", r.getEmail());
                rM.put("telefone", r.getTelefone());
                rM.put("telemovel", r.getTelemovel());
                lstRecursosOrgDoc.add(rM);
            }
            doc.put("contactosRecursos",lstRecursosOrgDoc);
            
            // Place of birth, nationality, parentage, schooling, profession and economic activity
            // are each grouped into one nested sub-document, not stored as flat fields.
            BasicDBObject objN = new BasicDBObject();
            objN.put("pais", paisNaturalidade);
            objN.put("codPais", codPaisNaturalidade);
            objN.put("freguesia", freguesiaNaturalidade);
            objN.put("codFreguesia", codFreguesiaNaturalidade);
            objN.put("localidade", localidadeNaturalidade);
            objN.put("codLocalidade", codLocalidadeNaturalidade);
            doc.put("naturalidade",objN);
            
            BasicDBObject objNac = new BasicDBObject();
            objNac.put("nacionalidade", nacionalidade);
            objNac.put("codNacionalidade", codNacionalidade);
            objNac.put("paisNacionalidade", paisNacionalidade);
            objNac.put("codPaisNacionalidade", codPaisNacionalidade);
            doc.put("nacionalidade",objNac);
            
            BasicDBObject objF = new BasicDBObject();
            objF.put("nomePai",nomePai);
            objF.put("nomeMae",nomeMae);
            doc.put("filiacao",objF);
            
            doc.put("encEducacao",encEducacao); 
            
            BasicDBObject objE = new BasicDBObject();
            objE.put("nivel",nivelEscolaridade);
            objE.put("codNivel",codNivelEscolaridade);
            objE.put("estudante",estudante);
            doc.put("escolaridade",objE);
            
            BasicDBObject objP = new BasicDBObject();
            objP.put("profissao",profissao);
            objP.put("codProfissao",codProfissao);
            objP.put("grupoProfissional",grupoProfissional);
            objP.put("codGrupoProfissional",codGrupoProfissional);
            doc.put("profissao",objP);
            
            doc.put("estadoCivil",estadoCivil);
            doc.put("codEstadoCivil",codEstadoCivil);
            
            BasicDBObject objAE = new BasicDBObject();
            objAE.put("codAtividadeEconomica", codAtividadeEconomica);
            objAE.put("objetoAtividade", objetoAtividade);
            objAE.put("atividadeCodIRS", atividadeCodIRS);
            doc.put("atividadeEconomica", objAE);
            
            // Related entities are stored as copies of their id, reference, name, main address and
            // NIF taken at insert time; nothing in this method keeps those copies in step with the
            // related records later.
            BasicDBList lstEntidadesDoc = new BasicDBList();
            for(EntidadeRelacionada e : lstEntidadesRelacionadas){
                BasicDBObject eM = new BasicDBObject();
                eM.put("id", e.getId());
                eM.put("referencia", e.getReferencia());
                eM.put("nome", e.getNome());
                eM.put("moradaPrincipal", e.getMoradaPrincipal());
                eM.put("nif", e.getNif());
                lstEntidadesDoc.add(eM);
            }
            doc.put("entRelacionadas",lstEntidadesDoc);
            
            doc.put("observacoes",observacoes);
            doc.put("contumacia", contumacia);
            
            BasicDBList lstAIA = new BasicDBList();
            for(AreaInteresseAtividades aiA : lstAIAtividades){
                BasicDBObject aiAM = new BasicDBObject();
                aiAM.put("designacao", aiA.getDesignacao());
                aiAM.put("local", aiA.getLocal());
                aiAM.put("servico", aiA.getServico());
                lstAIA.add(aiAM);
            }
            doc.put("AIAtividades", lstAIA);
            
            BasicDBList lstAIR = new BasicDBList();
            for(AreaInteresseRecursos aiR : lstAIRecursos){
                BasicDBObject aiRM = new BasicDBObject();
                aiRM.put("designacao", aiR.getDesignacao());
                aiRM.put("local", aiR.getLocal());
                aiRM.put("servico", aiR.getServico());
                lstAIR.add(aiRM);
            }
            doc.put("AIRecursos", lstAIR);
            
            doc.put("recBoletimMunicipal", receberBoletimMunicipal);
            doc.put("canalPrefComunic", canalPrefComunicacao);
            
            // Each debt type string is wrapped in its own sub-document, so a list ["X", "Y"] is
            // stored as [{tipoDivida: "X"}, {tipoDivida: "Y"}].
            BasicDBList lstSF = new BasicDBList();
            for(String td : tipoDividas){
                BasicDBObject aTD = new BasicDBObject();
                aTD.put("tipoDivida",td);
                lstSF.add(aTD);
            }
            doc.put("dividas",lstSF);
            
            // The two capital-share values are kept as the strings given, under the short keys
            // "ppcmcs" and "vpcs".
            doc.put("ppcmcs", percentagemParticipCM_CapSocial);
            doc.put("vpcs", valorParticipCM_CapSocial);
            
            BasicDBList lstRE = new BasicDBList();
            // The readers treat the "referencia" of the first external reference as the old number
            // (numAntigo), so the first element of this list carries that meaning.
            for(ReferenciaExterna re : lstRefExternas){
                BasicDBObject reM = new BasicDBObject();
                reM.put("aplicacao", re.getAplicacao());
                reM.put("referencia", re.getReferencia());
                lstRE.add(reM);
            }
            doc.put("RefExternas", lstRE);
            
            // The collection is named here, right before the insert, because the insert goes
            // through conn.getDBCollection().
            conn.setCollection("collEntidades");
            conn.getDBCollection().insert(doc);
        
        
            return ref;
        } catch (IOException ex) {
            Logger.getLogger(EntidadeDAO.class.getName()).log(Level.SEVERE, null, ex);
            // The IOException is logged at SEVERE and turned into a string result; the document is
            // not inserted in that case.
            return "erro0 : "+ex.toString();
        }
    }
    
    
    
    /**
     * Returns one row per document in the connection's current collection, using the six-field
     * EntidadeTabela constructor. toArray() loads every document into memory, and batchSize(5)
     * only sets how many are fetched per round trip.
     */
    public List<EntidadeTabela> getAllEntidadesToTabela(MyConnection conn){
        
        List<EntidadeTabela> lstEntidades = new ArrayList<EntidadeTabela>();
        
        DBCursor cur = conn.getDBCollection().find();
        
        String referencia="";
        String nome="";
        String numId="";
        String numAntigo="";
        String telemovel="";
        String email="";
        
        cur.batchSize(5);
        

        for (DBObject obj : cur.toArray()) {
            // Reset for each document so a field missing here never carries over the previous
            // document's value.
            referencia = nome = numId = numAntigo = telemovel = email = "";
            // A missing key makes get() return null and toString() throw, and the empty catch
            // leaves that one field as "" while the rest of the row is still filled.
            try{
                referencia=obj.get("referencia").toString(); 
            }catch(Exception e){}
            try{
                nome=obj.get("nome").toString(); 
            }catch(Exception e){}
            try{
                numId=obj.get("numIdentificacao").toString(); 
            }catch(Exception e){}
            try{
                // Old number is the "referencia" of the first RefExternas entry; a missing or
                // empty list throws, and the catch leaves it as "".
                numAntigo=((DBObject) ((BasicDBList) obj.get("RefExternas")).get(0)).get("referencia").toString(); 
            }catch(Exception e){}
            try{
                // Phone and e-mail are read here as top-level fields, unlike the multi-field
                // search, which takes them from the first "contactos" entry.
                telemovel=obj.get("telemovel").toString(); 
            }catch(Exception e){}
            try{
                email=obj.get("email").toString(); 
            }catch(Exception e){}
                        
            lstEntidades.add(new EntidadeTabela(referencia,nome,numId,numAntigo,telemovel,email));
        }
        

        return lstEntidades;
    }
    
    /**
     * Each non-empty search field builds its own sub-query, and the sub-queries are combined with
     * $and so a document must match all of them. When no field yields a pattern, an empty list
     * comes back without any query being run. Each row uses the thirteen-field EntidadeTabela
     * constructor, which adds id, address, NIF, NIC, last update, updater and death date.
     */
    public List<EntidadeTabela> getEntidadesToTabelaBySearchSystem(MyConnection conn, String txtRef, String txtId, String txtNome, String txtNIF, String txtNIC, String txtEmail) throws IOException {

        List<EntidadeTabela> lstEntidades = new ArrayList<EntidadeTabela>();

        ArrayList<String> lstExprTotal = new ArrayList<String>();

        DBObject qNome = new BasicDBObject();
        BasicDBObject qId = new BasicDBObject();
        BasicDBObject qRef = new BasicDBObject();
        BasicDBObject qNIF = new BasicDBObject();
        BasicDBObject qNIC = new BasicDBObject();
        BasicDBObject qEmail = new BasicDBObject();
        
        if (txtRef != null && !txtRef.isEmpty()) {
            // Matches the reference anywhere in either "ref" or "referencia", ignoring case;
            // escapeRegex makes the typed text literal, so "A.1" becomes ".*A\.1.*" and the dot
            // matches only a dot.
            Pattern refx = Pattern.compile(".*" + escapeRegex(txtRef) + ".*", Pattern.CASE_INSENSITIVE);
            qRef = new BasicDBObject("$or", Arrays.asList(new BasicDBObject("ref", refx), new BasicDBObject("referencia", refx)));
            // lstExprTotal is only checked for emptiness later, to decide whether a query runs at
            // all, so any non-empty entry per active criterion is enough.
            lstExprTotal.add(refx.toString());
        }
        
        // The name is searched only when reference, NIF, NIC and e-mail are all empty; an id given
        // together with a name still allows the name search.
        if((txtRef==null || txtRef.isEmpty()) && (txtNIF==null || txtNIF.isEmpty()) && (txtNIC==null || txtNIC.isEmpty()) && (txtEmail==null || txtEmail.isEmpty()) &&  txtNome!=null &&  !txtNome.isEmpty()){
            
            // Lowercases the escaped text, then swaps each vowel or c, with or without accents,
            // for a character class listing all its accented and upper-case forms, so "sé" becomes
            // "s[eéèêEÉÈÊ]" and also matches "SE". The steps cannot clash because none of the
            // inserted classes contains a letter handled by a later step.
            txtNome = escapeRegex(txtNome)
                    .toLowerCase()
                    .replaceAll("a|à|á|ã|â|A|À|Á|Ã|Â", "[aáàãâAÁÀÃÂ]")
                    .replaceAll("e|è|é|ê|E|È|É|Ê", "[eéèêEÉÈÊ]")
                    .replaceAll("i|ì|í|î|I|Ì|Í|Î", "[iìíîIÌÍÎ]")
                    .replaceAll("o|ò|ó|õ|ô|O|Ò|Ó|Õ|Ô", "[oóòôõOÓÒÔÕ]")
                    .replaceAll("u|ù|ú|û|U|Ù|Ú|Û", "[uúùûUÚÙÛ]")
                    .replaceAll("c|ç|C|Ç", "[cçCÇ]");

            ArrayList<String> lstExpr = new ArrayList<String>();

            BasicDBList or = new BasicDBList();

            if (!txtNome.isEmpty()) {
                // Splitting on single spaces lets each word be checked for the quote and
                // angle-bracket markers handled in the loop below.
                String[] words = txtNome.split(" ");
                String aux = "";
                for (int i = 0; i < words.length; i++) {//Ciclo que identifica as palavras ou sequências de palavras que estão entre aspas
                    String s = words[i];
                    // A word opening with an apostrophe first stores any pending plain words as an
                    // expression of their own, then starts a quoted group without the apostrophe.
                    if (s.startsWith("'")) {
                        if (!aux.isEmpty()) {
                            lstExpr.add(aux);
                        }
                        aux = s.replaceFirst("'", "");
                    } else if (s.endsWith("'")) {
                        if (!aux.isEmpty()) {
                            lstExpr.add(aux + " " + s.substring(0, s.length() - 1));
                        }
                        aux = "";
                    } else {
                        // A word such as "<w>" loses its first and last characters and is wrapped
                        // as "(\W|^)w(\W|$)", so it matches only as a whole word. It replaces
                        // whatever was pending in aux rather than adding to it.
                        if (s.startsWith("<")) {
                            aux = "(\\W|^)"+ s.substring(1, s.length() - 1)+ "(\\W|$)";
                        } else {
                            aux += aux.isEmpty() ? s : " " + s;
                        }
                    }
                    // On the last word, any pending words become ".*…*", and a lone expression
                    // that is not already word-bounded gets wrapped as whole-word text. With "w1
                    // w2" the single result is "(\W|^).*w1 w2.*(\W|$)". With "'w1 w2' w3" there
                    // are two expressions and the first becomes ".*w1 w2.*".
                    if (i + 1 == words.length) {
                        if (!aux.isEmpty()) {
                            lstExpr.add(".*"+aux+".*");
                        }
                        if(lstExpr.size()==1 && !lstExpr.get(0).startsWith("(\\W")){
                             lstExpr.set(0, "(\\W|^)" + lstExpr.get(0) + "(\\W|$)");
                        }else if (!lstExpr.isEmpty()) {
                            lstExpr.set(0, ".*" + lstExpr.get(0) + ".*");
                        }
                        
                    }

                }

                 // Several expressions are each compiled as case-insensitive patterns and combined
                 // with $or on "nome", so a name needs to match only one of them.
                 if (lstExpr.size() > 1) {
                     Pattern nomex=null;
                    for (String s : lstExpr) {
                        nomex = Pattern.compile( ".*"+ s +".*", Pattern.CASE_INSENSITIVE);
                        or.add(new BasicDBObject("nome", nomex));
                    }
                    qNome = new BasicDBObject("$or", or);
                    lstExprTotal.add(nomex.toString());
                } else if (!lstExpr.isEmpty()) {
                    Pattern nomex = Pattern.compile(lstExpr.get(0), Pattern.CASE_INSENSITIVE);
                    qNome = new BasicDBObject("nome", nomex);
                    lstExprTotal.add(nomex.toString());
                }
                
                

            }           

        }

        if (txtId != null && !txtId.isEmpty()) {
            Pattern idx = Pattern.compile(".*" + escapeRegex(txtId) + ".*", Pattern.CASE_INSENSITIVE);
            // A txtId that is a valid ObjectId (24 hex characters) is matched exactly against _id;
            // any other text is used as a pattern instead.
            qId = new BasicDBObject("_id", ObjectId.isValid(txtId) ? new ObjectId(txtId) : idx);
            lstExprTotal.add(idx.toString());
        }

        if (txtNIF != null && !txtNIF.isEmpty()) {
            Pattern nifx = Pattern.compile(".*" + escapeRegex(txtNIF) + ".*", Pattern.CASE_INSENSITIVE);
            qNIF = new BasicDBObject("nif", nifx);
            lstExprTotal.add(nifx.toString());
        }

        if (txtNIC != null && !txtNIC.isEmpty()) {
            Pattern nicx = Pattern.compile(".*" + escapeRegex(txtNIC) + ".*", Pattern.CASE_INSENSITIVE);
            // The identity number is matched under either key "numID" or "numIdentificacao".
            qNIC = new BasicDBObject("$or", Arrays.asList(new BasicDBObject("numID", nicx), new BasicDBObject("numIdentificacao", nicx)));
            lstExprTotal.add(nicx.toString());
        }

        if (txtEmail != null && !txtEmail.isEmpty()) {
            // No leading ".*" is added here, but a MongoDB regex is not anchored unless it starts
            // with "^", so the text can still be found anywhere in the address. The dotted key
            // reaches into the array, so any contact in "contactos" can match, under either "mail"
            // or "email".
            Pattern emailx = Pattern.compile(escapeRegex(txtEmail) + ".*", Pattern.CASE_INSENSITIVE);
            qEmail = new BasicDBObject("$or", Arrays.asList(new BasicDBObject("contactos.mail", emailx), new BasicDBObject("contactos.email", emailx)));
            lstExprTotal.add(emailx.toString());
        }

        BasicDBList and = new BasicDBList();

        DBCursor cur = null;
        BasicDBObject qFinal = new BasicDBObject();
        
        if (!qRef.isEmpty()) {
            and.add(qRef);
        }

        if (!qId.isEmpty()) {
            and.add(qId);
        }

        if (!qNome.toString().isEmpty()) {
            and.add(qNome);
        }

        if (!qNIF.isEmpty()) {
            and.add(qNIF);
        }

        if (!qNIC.isEmpty()) {
            and.add(qNIC);
        }

        if (!qEmail.isEmpty()) {
            and.add(qEmail);
        }
        
        qFinal = new BasicDBObject("$and", and);

        Iterator<DBObject> i = null;

        if (!lstExprTotal.isEmpty()) {

            cur = conn.getDBCollection().find(qFinal);
            // Returns at once when the query matches nothing.
            if (!cur.hasNext()) {
                return new ArrayList<EntidadeTabela>();
            }

            String id = "";
            String referencia = "";
            String nome = "";
            String numId = "";
            String numAntigo = "";
            String telemovel = "";
            String email = "";
            String nif = "";
            String nic = "";
            String morada = "";
            Date updated = null;
            String updatedBy = "";

            if (cur.iterator() != null) {
                i = cur.iterator();
            }

            while (i.hasNext()) {
                DBObject obj = i.next();
                // All row values are reset for each document so a field missing from one record
                // doesn't inherit the previous record's value.
                id = referencia = nome = numId = numAntigo = telemovel = email = nif = nic = morada = updatedBy = "";
                updated = null;
                
                // Only the first address is read, and its parts are filled only when its "tipo" is
                // "Principal". With tipoVia "Rua", designacao "A", postal code "0000-000" and
                // locality "B" the result is "Rua A - 0000-000 B". A first address of another type
                // still yields the separators alone, "  -  ", and documents with no addresses keep
                // "".
                BasicDBList lstMoradas=obj.get("moradas")!=null?(BasicDBList) obj.get("moradas"):new BasicDBList();
                Iterator it=lstMoradas.iterator();
                if(it.hasNext()){
                    BasicDBObject o=(BasicDBObject) it.next();
                    
                    String m1="";String m2="";String m3="";String m4="";
                    
                    if("Principal".equals(o.getString("tipo"))){
                       
                        try {
                            m1 = o.getString("tipoVia").toString();
                        } catch (Exception e) {
                        }
                        try {
                            m2 = o.getString("designacao").toString();
                        } catch (Exception e) {
                        }
                        try {
                            // Accepts both postal-code key names, so documents stored with either
                            // "codPostal" or "codigoPostal" show the code.
                            m3 = o.getString(o.containsField("codPostal") ? "codPostal" : "codigoPostal").toString();
                        } catch (Exception e) {
                        }
                        try {
                            m4 = o.getString("localidade").toString();
                        } catch (Exception e) {
                        }
                    }
                    
                    morada=m1+" "+m2+" - "+m3+" "+m4;
                }
                
                try {
                    id = obj.get("_id").toString();
                } catch (Exception e) {
                }
                try {
                    // The short key "ref" wins when present, otherwise "referencia" is used, so
                    // both document layouts are listed.
                    referencia = obj.get(obj.containsField("ref") ? "ref" : "referencia").toString();
                } catch (Exception e) {
                }
                try {
                    nome = obj.get("nome").toString();
                } catch (Exception e) {
                }
                try {
                    numId = obj.get(obj.containsField("numID") ? "numID" : "numIdentificacao").toString();
                } catch (Exception e) {
                }
                try {
                    // Whether the document has "refExt" decides both the list key and the inner
                    // key, "ref" or "referencia", for the old number taken from the first entry.
                    BasicDBList lstRefs = (BasicDBList) obj.get(obj.containsField("refExt") ? "refExt" : "RefExternas");
                    numAntigo = ((DBObject) lstRefs.get(0)).get(obj.containsField("refExt") ? "ref" : "referencia").toString();
                } catch (Exception e) {
                }
                try {
                    // Phone text is "telefone | telemovel" from the first contact; if either value
                    // is missing, toString() throws before the e-mail is read, so phone and e-mail
                    // both stay "".
                    BasicDBList ocl = (BasicDBList) obj.get("contactos");
                    if (ocl != null) {
                        BasicDBObject oc = (BasicDBObject) ocl.get(0);
                        telemovel = oc.get("telefone").toString() + " | " + oc.get("telemovel").toString();
                        email = oc.get(oc.containsField("mail") ? "mail" : "email").toString();
                    } else {
                        telemovel = "";
                        email = "";
                    }

                } catch (Exception e) {
                }
                Date dtObito= null;
                try {
                    nif = obj.get("nif").toString();
                } catch (Exception e) {
                }
                try {
                    nic = obj.get(obj.containsField("numID") ? "numID" : "numIdentificacao").toString();
                } catch (Exception e) {
                }

                try {
                    // A stored value that is not a Date makes the cast throw, and the catch leaves
                    // updated as null.
                    updated = (Date) obj.get("updated");
                    
                } catch (Exception e) {
                }

                try {
                    updatedBy = obj.get("updatedBy").toString();
                } catch (Exception e) {
                }
                try {
                    // The death date may be stored as a "dd-MM-yyyy" string, as addEntidade writes
                    // it, or as a Date; a string is parsed with that pattern, and anything
                    // unparseable leaves null.
                    dtObito = obj.get("dataObito") instanceof String ? new SimpleDateFormat("dd-MM-yyyy").parse(obj.get("dataObito").toString()) : (Date) obj.get("dataObito");
                } catch (Exception e) {
                }

                // numId and nic are read from the same key, so both columns hold the same identity
                // number.
                lstEntidades.add(new EntidadeTabela(
                        referencia,
                        id,
                        nome,
                        numId,
                        numAntigo,
                        telemovel,
                        email,
                        morada,
                        nif, nic, updated, updatedBy,dtObito));

            }
        } else {
            return new ArrayList<EntidadeTabela>();
        }

        return lstEntidades;
    }

    

    /**
     * Name-only search with the same accent folding as above, but without the "<w>" whole-word
     * form; each expression is matched as contained text in "nome", and several are combined with
     * $or. txtNome must be non-null, since escapeRegex returns null for null and toLowerCase() is
     * then called on it. Rows use the six-field constructor, like getAllEntidadesToTabela.
     */
    public List<EntidadeTabela> getEntidadesToTabelaBySearchSystem(MyConnection conn, String txtNome) {

        List<EntidadeTabela> lstEntidades = new ArrayList<EntidadeTabela>();

        txtNome = escapeRegex(txtNome)
                .toLowerCase()
                .replaceAll("a|à|á|ã|â|A|À|Á|Ã|Â", "[aáàãâAÁÀÃÂ]")
                .replaceAll("e|è|é|ê|E|È|É|Ê", "[eéèêEÉÈÊ]")
                .replaceAll("i|ì|í|î|I|Ì|Í|Î", "[iìíîIÌÍÎ]")
                .replaceAll("o|ò|ó|õ|ô|O|Ò|Ó|Õ|Ô", "[oóòôõOÓÒÔÕ]")
                .replaceAll("u|ù|ú|û|U|Ù|Ú|Û", "[uúùûUÚÙÛ]")
                .replaceAll("c|ç|C|Ç", "[cçCÇ]");

        String[] words = txtNome.split(" ");

        ArrayList<String> lstExpr = new ArrayList<String>();

        String aux = "";
        for (int i = 0; i < words.length; i++) {//Ciclo que identifica as palavras ou sequências de palavras que estão entre aspas
            String s = words[i];
            // Here the opening apostrophe stays in aux and is removed by substring(1) when the
            // closing word arrives, so "'w1 w2' w3" yields "w1 w2" and "w3", searched as ".*w1
            // w2.*" or ".*w3.*".
            if (s.startsWith("'")) {
                if (!aux.isEmpty()) {
                    lstExpr.add(aux);
                }
                aux = s;
            } else if (s.endsWith("'")) {
                if (!aux.isEmpty()) {
                    lstExpr.add(aux.substring(1) + " " + s.substring(0, s.length() - 1));
                }
                aux = "";
            } else {
                aux += aux.isEmpty() ? s : " " + s;
            }
            if (i + 1 == words.length) {
                if (!aux.isEmpty()) {
                    lstExpr.add(aux);
                }

            }

        }

        DBCursor cur = null;

        BasicDBList or = new BasicDBList();
        DBObject q = null;
        DBObject query = null;

        if (lstExpr.size() > 1) {
            for (String s : lstExpr) {
                Pattern nomex = Pattern.compile(".*" + s + ".*", Pattern.CASE_INSENSITIVE);
                or.add(new BasicDBObject("nome", nomex));
            }
            q = new BasicDBObject("$or", or);
        } else if (!lstExpr.isEmpty()) {
            Pattern nomex = Pattern.compile(".*" + lstExpr.get(0) + ".*", Pattern.CASE_INSENSITIVE);
            q = new BasicDBObject("nome", nomex);
        }

        Iterator<DBObject> i = null;

        if (!lstExpr.isEmpty()) {
            cur = conn.getDBCollection().find(q);
            // An empty result returns a fresh empty list straight away.
            if (!cur.hasNext()) {
                return new ArrayList<EntidadeTabela>();
            }

            String referencia = "";
            String nome = "";
            String numId = "";
            String numAntigo = "";
            String telemovel = "";
            String email = "";

            i = cur.iterator();

            while (i.hasNext()) {
                DBObject obj = i.next();
                referencia = nome = numId = numAntigo = telemovel = email = "";

                try {
                    referencia = obj.get("referencia").toString();
                } catch (Exception e) {
                }
                try {
                    nome = obj.get("nome").toString();
                } catch (Exception e) {
                }
                try {
                    numId = obj.get("numIdentificacao").toString();
                } catch (Exception e) {
                }
                try {
                    numAntigo = ((DBObject) ((BasicDBList) obj.get("RefExternas")).get(0)).get("referencia").toString();
                } catch (Exception e) {
                }
                try {
                    // Phone and e-mail are read as top-level fields here too, not from
                    // "contactos".
                    telemovel = obj.get("telemovel").toString();
                } catch (Exception e) {
                }
                try {
                    email = obj.get("email").toString();
                } catch (Exception e) {
                }

                lstEntidades.add(new EntidadeTabela(referencia, nome, numId, numAntigo, telemovel, email));

            }
        } else {
            return new ArrayList<EntidadeTabela>();
        }

        return lstEntidades;

    }
    
    
    /**
     * Puts a backslash before every regex metacharacter so user text is matched literally; "a+b"
     * becomes "a\+b". Apostrophes, spaces, "<", ">" and "-" are not escaped, so the name parsers
     * still see their markers. A null input returns null.
     */
    private static String escapeRegex(String s) {
        if (s == null) {
            return null;
        }
        return s.replaceAll("[\\\\.*+?^$|(){}\\[\\]]", "\\\\$0");
    }
    
    /**
     * Looks the document up by the short key "ref", not "referencia", and hands it to MyParsers;
     * when nothing matches, that call receives null.
     */
    public Entidade getEntidadeByRef(MyConnection conn, String referencia){
         DBObject oe = conn.getDBCollection().findOne(new BasicDBObject("ref",referencia));
         return MyParsers.parseEntidadeJSONtoObj(oe);
    }
    
    /**
     * Same lookup as getEntidadeByRef, but run against the given collection directly instead of
     * through a MyConnection.
     */
    public Entidade getEntidadeByRefMongo(DBCollection coll,String referencia){
         DBObject oe = coll.findOne(new BasicDBObject("ref",referencia));
         return MyParsers.parseEntidadeJSONtoObj(oe);
    }
    
     /**
      * Returns null when no document has this "ref". Otherwise each match is parsed into an
      * Entidade and the row is rebuilt from it, so with several matches the last one wins. Old
      * number, address and NIC are always "" here, and phone and e-mail come from the first
      * contact.
      */
     public  EntidadeTabela getEntidadeTabelaByRef(MyConnection conn, String referenciaEnt){
         
         EntidadeTabela et= new EntidadeTabela();
         DBCursor cur = conn.getDBCollection().find(new BasicDBObject("ref",referenciaEnt));
         if (!cur.hasNext()) {
                return null;
         }   
         
         
         String id="";
         String referencia="";
         String nome="";
         String numId="";
         String numAntigo="";
         String telemovel="";
         String email="";
         String nif="";
         Date updated=null;
         String updatedBy="";
         
         Iterator<DBObject> i = cur.iterator();
         
         while(i.hasNext()){
            DBObject obj = i.next();
            Entidade eAux= MyParsers.parseEntidadeJSONtoObj(obj);
            Date dtObito= new Date();
            try{
                id=eAux.get_Id(); 
            }catch(Exception e){}
            try{
                referencia=eAux.getReferencia(); 
            }catch(Exception e){}
            try{
                nome=eAux.getNome(); 
            }catch(Exception e){}
            try{
                numId=eAux.getNumeroIdentificacao(); 
            }catch(Exception e){}
            try{
                nif=eAux.getNif(); 
            }catch(Exception e){}
            try{
                telemovel=eAux.getLstContactos().get(0).getTelemovel();
            }catch(Exception e){
                // Any failure, such as an empty contact list, sets the phone to "".
                telemovel="";
            }
            try{
                email=eAux.getLstContactos().get(0).getEmail();
            }catch(Exception e){}
            try{
                updated=eAux.getLastUpdate();
            }catch(Exception e){}
            try{
                updatedBy=eAux.getUpdatedBy();
            }catch(Exception e){}
            try{
                dtObito=eAux.getDataObito();
            }catch(Exception e){}
            
            et=new EntidadeTabela(referencia, id, nome, numId, numAntigo, telemovel, email,"",nif,"",updated,updatedBy,dtObito); 
         }
        return et;
    }
     
    /**
     * Gives the _id of the first document whose "referencia" equals the argument, or "" when there
     * is none; the result matches getEntidadeIDByRef, read through a cursor instead of findOne.
     */
    public String getEntidadeTabelaIDByRef(MyConnection conn, String referenciaEnt){
         
         DBCursor cur = conn.getDBCollection().find(new BasicDBObject("referencia",referenciaEnt));
         if (!cur.hasNext()) {
                return "";
         }    
         Iterator<DBObject> i = cur.iterator();
         
         if(i.hasNext()){
            DBObject obj = i.next();
            return obj.get("_id").toString();
         }
         
        return "";
    }
    
    /**
     * new ObjectId throws IllegalArgumentException for text that is not a valid ObjectId, and that
     * exception leaves the method. Returns null when no document has the id; otherwise the row is
     * built from the top-level fields.
     */
    public EntidadeTabela getEntidadeTabelaByID(MyConnection conn, String idEntidade){
        EntidadeTabela et= new EntidadeTabela();
        BasicDBObject q = new BasicDBObject();
        q.put("_id", new ObjectId(idEntidade));
         DBCursor cur = conn.getDBCollection().find(q);
         if (!cur.hasNext()) {
                return null;
         }   
         String referencia="";
         String nome="";
         String numId="";
         String numAntigo="";
         String telemovel="";
         String email="";
         
         Iterator<DBObject> i = cur.iterator();
         
         while(i.hasNext()){
            DBObject obj = i.next();
            try{
                referencia=obj.get("referencia").toString(); 
            }catch(Exception e){}
            try{
                nome=obj.get("nome").toString(); 
            }catch(Exception e){}
            try{
                numId=obj.get("numIdentificacao").toString(); 
            }catch(Exception e){}
            try{
                numAntigo=((DBObject) ((BasicDBList) obj.get("RefExternas")).get(0)).get("referencia").toString(); 
            }catch(Exception e){}
            try{
                telemovel=obj.get("telemovel").toString(); 
            }catch(Exception e){}
            try{
                email=obj.get("email").toString(); 
            }catch(Exception e){}
            
            et=new EntidadeTabela(referencia, nome, numId, numAntigo, telemovel, email); 
         }
        return et;
    }
    
    
    /**
     * Prints timestamps before and after constructing a MyConnection with host, database and
     * collection names; the object is not kept and nothing is written.
     */
    public static void main(String[] args) {

        System.out.println("Ligação BD : " + new Date());
        new MyConnection("localhost", "dbEntidades", "collEntidades");
        System.out.println("Fim Ligação BD : " + new Date());

        System.out.println("Fim escrita : " + new Date());

    }
}
