/*
 * Maps the Entidade domain object to and from a MongoDB BasicDBObject, and adds a table-row
 * projection and an extension-to-MIME lookup. parseEntidadeObjToJSON flattens the entity into
 * short keys, with arrays and sub-documents for addresses, contacts, finance, audit and library
 * data. The two parseEntidadeJSONtoObj overloads read those same keys back, wrapping most reads in
 * their own try so a missing key leaves a default. The key names, the "Sim" text flags and the
 * dd-MM-yyyy text dates are the contract between writer and readers. The writer also changes the
 * entity it is given.
 */
package utils;

import com.mongodb.BasicDBList;
import com.mongodb.BasicDBObject;
import com.mongodb.DBObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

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

import nosqlconnection.db.MyConnection;

import repocma.MyDocument;
import repocma.utils.RParsers;

/**
 * Classe com métodos java para parsing de objectos e BSON
 *
 */
public abstract class MyParsers {

	/**
	 * Builds one BasicDBObject from the fields of e, using the key set that both readers expect.
	 * Scalar getters go straight in, so a null result is stored as a null value, and lists become
	 * BasicDBList arrays of small sub-documents. e must be non-null. getLstMoradas,
	 * getLstContactos and getLstRefExternas are iterated with no null guard, so those three must
	 * return lists. Other list getters that return null are replaced on e itself with empty lists,
	 * so the caller's entity is changed by this call.
	 */
	public static DBObject parseEntidadeObjToJSON(Entidade e)
	{
		BasicDBObject o = new BasicDBObject();
		
		// The Mongo "_id" key is never set here; the readers take it from the stored document,
		// where MongoDB adds one on insert when it is absent.
		o.put("ref",e.getReferencia());
		o.put("estReg",e.getEstadoRegisto());
		o.put("nivDetReg",e.getNivelDetalheRegisto());
		o.put("nivConfReg",e.getNivelConfiancaRegisto());
		o.put("regConvenc",e.getRegrasConvencoes());
		o.put("notasManutReg",e.getNotasManutencaoRegisto());
		o.put("estadoEnt",e.getEstadoEntidade());
		o.put("natEnt",e.getNaturezaEntidade());
		// Flags go in as Java booleans, which the reader's getBoolean pass picks up. utilPublica,
		// estudante and recBMunic go in as "Sim" or "Não", since their readers take only "Sim".
		o.put("colab",e.isColaborador());
		o.put("fornec",e.isFornecedor());
		o.put("cliente",e.isCliente());
		o.put("coletiv",e.isColetividade());
		o.put("privada",e.isPrivada());
		o.put("publica",e.isPublica());
		o.put("nivOrg",e.getNivelOrganizacional());
		o.put("utilPublica",e.isUtilidadePublica()?"Sim":"Não");
		o.put("formaJurid",e.getFormaJuridica());
		o.put("nome",e.getNome());
		// Dates are stored as Date values because the readers fetch these keys with getDate, which
		// casts the stored value to Date. Text stored under one of these keys would read back as
		// null.
		o.put("dataNasc",e.getDataNascimento());
		o.put("dataObito",e.getDataObito());
		o.put("genero",e.getGenero());
		o.put("tipoID",e.getTipoIdentificacao());
		o.put("numID",e.getNumeroIdentificacao());
		o.put("dtValidID",e.getDataValidade());
		o.put("entEmissID",e.getEntidadeEmissora());
		o.put("designEnt",e.getDesignacao());
		o.put("sigla",e.getSigla());
		o.put("oDesig",e.getDesigComercialOutra());
		o.put("dtExistInicio",e.getDataExistenciaInicio());
		o.put("dtExistFim",e.getDataExistenciaFim());
		o.put("nif",e.getNif());
		o.put("justSemNIF",e.getJustAusenciaNif());
		o.put("niss",e.getNiss());
		o.put("nusns",e.getNUSNS());
		o.put("numEleitor",e.getNumEleitor());
		o.put("dtInscFinancas",e.getDataInscricaoFinancas());
		o.put("dtInscSSocial",e.getDataInscricaoSSocial());
		o.put("nipc",e.getNIPC());
		// The top-level "updated" key repeats the last-update Date. The overload without a
		// connection uses it as a fallback when the controlo text copy cannot be parsed.
		o.put("updated",e.getLastUpdate());
		o.put("updatedBy",e.getUpdatedBy());
		
		//Moradas
		Morada morada=new Morada();
		for(Morada m:e.getLstMoradas())
			if(m.getTipo().equals("Principal") || m.getTipo().equals("Sede"))
				morada=m;
		try{
			if(morada!=null && !morada.getTipo().equals("")){
				if(e.getLstMoradas().size()>0)
					morada=e.getLstMoradas().get(0);
			}
		}catch(Exception ex){}
		try{
			if(!e.getLstMoradas().isEmpty())
				if(morada!=null && !morada.getTipo().equals("")){
					if(e.getLstMoradas().size()>0)
						morada=e.getLstMoradas().get(0);
				}
		}catch(Exception ex){}
		
		// "moradas" is written only when the list has entries. With an empty list the key is
		// absent, and both readers then return an empty address list because they test the key for
		// null.
		if(!e.getLstMoradas().isEmpty()){
			BasicDBList lstMs=new BasicDBList();
			for(Morada m:e.getLstMoradas()){
				// Each address becomes its own sub-document holding the street parts as the Morada
				// returns them. The readers fetch each part by name and fall back to "" per part.
				BasicDBObject mo=new BasicDBObject();
				
				mo.put("tipo",m.getTipo());
				mo.put("tipoVia",m.getTipoVia());
				mo.put("designacao",m.getDesignacao());
				mo.put("numero",m.getNumero());
				mo.put("andar",m.getAndar());
				mo.put("lado",m.getLado());
				mo.put("apartado",m.getApartado());
				
				// When an address has no CodPostal, empty strings are stored and a blank CodPostal
				// is attached to the entity's own Morada. The related-entity block below reads
				// getCodPostal() on these same objects without a null check, so this loop must run
				// before it.
				if(m.getCodPostal()!=null){
					mo.put("codPostal",m.getCodPostal().getCodPostal());
					mo.put("localidade",m.getCodPostal().getLocalidade());
				}
				else
				{
					mo.put("codPostal","");
					mo.put("localidade","");
					m.setCodPostal(new CodPostal());//se nao tem cod postal falha o calculo da moradas completa
				}
				
				mo.put("lugar",m.getLugar());
				mo.put("freguesia",m.getFreguesia());
				mo.put("concelho",m.getConcelho());
				mo.put("pais",m.getPais());
				// The text form depends on apartado. When it is empty, tipoVia, designacao,
				// numero, andar, code and locality are joined with single spaces under
				// "moradaCompleta": parts "R", "D", "5", "2", "P", "L" give "R D 5 2 P L".
				// Otherwise apartado, code and locality are joined under the key "mCompleta".
				// getApartado() must be non-null on this path.
				if(m.getApartado().equals(""))
				{
					mo.put("moradaCompleta",m.getTipoVia()+" "+m.getDesignacao()+" "+m.getNumero()+" "+m.getAndar()+" "+m.getCodPostal().getCodPostal()+" "+m.getCodPostal().getLocalidade());
				}else{
					mo.put("mCompleta",m.getApartado()+" "+m.getCodPostal().getCodPostal()+" "+m.getCodPostal().getLocalidade());	
				}
				
				lstMs.add(mo);
				// Only type "Principal" is copied to the top-level "maradaPrinc" key; "Sede" is
				// not. With several Principal entries the last one wins, because each put replaces
				// the previous value. The same sub-document instance sits both in the array and
				// under this key.
				if(m.getTipo().equals("Principal")){
					o.put("maradaPrinc", mo);//adicionado ao documento tambem esta morada
				}
			}
			o.put("moradas", lstMs);
		}
						
		//contactos
		BasicDBList lstC=new BasicDBList();
		// Contacts are written even as an empty array, so "contactos" is present on every document
		// this method returns. Each entry keeps its own "tipo", which the readers hand back
		// unchanged.
		for(Contacto c:e.getLstContactos()){
			BasicDBObject co=new BasicDBObject();
			
			co.put("tipo",c.getTipo());
			co.put("telefone",c.getTelefone());
			co.put("telemovel",c.getTelemovel());
			// The value from getWebPhone is stored under "telefIP", which is the key the readers
			// use for the third phone number of a contact.
			co.put("telefIP",c.getWebPhone());
			co.put("mail",c.getEmail());
			co.put("fax",c.getFax());
			co.put("paginaWeb",c.getPaginaWeb());
			
			lstC.add(co);
		}
		o.put("contactos", lstC);
		
		//outro contacto
		o.put("oContacto",e.getOutroContacto());
		
		// The null list is replaced on e itself rather than on a local copy. Later code that uses
		// the same entity therefore also sees a non-null list after this call.
		if(e.getLstRecursosOrganizacao()==null)
			e.setLstRecursosOrganizacao(new ArrayList<RecursoOrganizacao>());
		//recursos
		BasicDBList lstRA=new BasicDBList();
		// Each RecursoOrganizacao becomes {funcao, nome, telefone, telemovel, email}. The readers
		// call toString on all five without a guard, so a null value in any of them makes a later
		// load of this document throw.
		for(RecursoOrganizacao ro:e.getLstRecursosOrganizacao()){
			BasicDBObject roo=new BasicDBObject();
			roo.put("funcao",ro.getFuncao());
			roo.put("nome",ro.getNome());
			roo.put("telefone",ro.getTelefone());
			roo.put("telemovel",ro.getTelemovel());
			roo.put("email",ro.getEmail());
			
			lstRA.add(roo);
		}
		o.put("recOrg", lstRA);
		
		//naturalidade
		o.put("codPaisNat",e.getCodPaisNaturalidade());
		o.put("paisNat",e.getPaisNaturalidade());
		o.put("codFregNat",e.getCodFreguesiaNaturalidade());
		o.put("fregNat",e.getFreguesiaNaturalidade());
		o.put("codLocNat",e.getCodLocalidadeNaturalidade());
		o.put("localNat",e.getLocalidadeNaturalidade());
		
		//nacionalidade principal
		o.put("codNac",e.getCodNacionalidade());
		o.put("nac",e.getNacionalidade());
		o.put("codPaisNac",e.getCodPaisNacionalidade());
		o.put("paisNac",e.getPaisNacionalidade());
		
		o.put("nomePai",e.getNomePai());
		o.put("nomeMae",e.getNomeMae());
		o.put("encEdu",e.getEncEducacao());
		o.put("codNivelEsc",e.getCodNivelEscolaridade());
		o.put("nivelEsc",e.getNivelEscolaridade());
		o.put("estudante",e.isEstudante()?"Sim":"Não");
		o.put("codProf",e.getCodProfissao());
		o.put("prof",e.getProfissao());
		o.put("codGrupoProf",e.getCodGrupoProfissional());
		o.put("grupoProf",e.getGrupoProfissional());
		o.put("codECivil",e.getCodEstadoCivil());
		o.put("eCivil",e.getEstadoCivil());
		o.put("codAtivEco",e.getCodAtividadeEconomica());
		o.put("ativCodIRS",e.getAtividadeCodIRS());
		o.put("objAtivid",e.getObjetoAtividade());
		
		// Each related entity is written with its reference, name and NIF, an embedded address and
		// three contact values. The readers never restore these.
		if(e.getLstEntidadesRelacionadas()==null)
			e.setLstEntidadesRelacionadas(new ArrayList<EntidadeRelacionada>());
		//Entidades Relacionadas
		BasicDBList lstER=new BasicDBList();
		for(EntidadeRelacionada er:e.getLstEntidadesRelacionadas()){
			BasicDBObject ero=new BasicDBObject();
			ero.put("referencia",er.getReferencia());
			ero.put("nome",er.getNome());
			ero.put("nif",er.getNif());
			
			// For every related entity the embedded address is chosen the same way. The last
			// "Principal" or "Sede" address in e's own list wins. If the chosen address has a null
			// tipo, the first address in the list is taken instead. With an empty list, the fresh
			// Morada created here is written as is.
			Morada mER=new Morada();
			for(Morada m:e.getLstMoradas())
				if(m.getTipo().equals("Principal") || m.getTipo().equals("Sede"))
					mER=m;
			// The fallback runs only when tipo is null. An address whose tipo is "" still counts
			// as chosen and is kept.
			if(mER.getTipo()==null){					
				if(e.getLstMoradas().size()>0)
					mER=e.getLstMoradas().get(0);
			}
			
			BasicDBObject mERo=new BasicDBObject();
			mERo.put("tipo",mER.getTipo());
			mERo.put("tipoVia",mER.getTipoVia());
			mERo.put("designacao",mER.getDesignacao());
			mERo.put("numero",mER.getNumero());
			mERo.put("andar",mER.getAndar());
			mERo.put("lado",mER.getLado());
			mERo.put("apartado",mER.getApartado());
			// getCodPostal() must return non-null here. For addresses from e's list, the address
			// loop above has already attached a blank CodPostal where one was missing.
			mERo.put("codPostal",mER.getCodPostal().getCodPostal());
			mERo.put("localidade",mER.getCodPostal().getLocalidade());
			mERo.put("lugar",mER.getLugar());
			mERo.put("freguesia",mER.getFreguesia());
			mERo.put("concelho",mER.getConcelho());
			mERo.put("pais",mER.getPais());
			// Unlike the main address loop, this test accepts a null apartado and treats it the
			// same as an empty one. The full street form then goes under "moradaCompleta".
			if(mER.getApartado()==null || mER.getApartado().equals(""))
			{
				mERo.put("moradaCompleta",mER.getTipoVia()+" "+mER.getDesignacao()+" "+mER.getNumero()+" "+mER.getAndar()+" "+mER.getCodPostal().getCodPostal()+" "+mER.getCodPostal().getLocalidade());
			}else{
				mERo.put("mCompleta",mER.getApartado()+" "+mER.getCodPostal().getCodPostal()+" "+mER.getCodPostal().getLocalidade());	
			}
			// The embedded address uses the same "maradaPrinc" key as the top-level document, so
			// code that reads addresses can treat both shapes alike.
			ero.put("maradaPrinc", mERo);
			
			// er.getContacto() is dereferenced three times, so each related entity needs a
			// non-null Contacto. Only phone, mobile and e-mail are kept from it.
			ero.put("telefone",er.getContacto().getTelefone());
			ero.put("telemovel",er.getContacto().getTelemovel());
			ero.put("mail",er.getContacto().getEmail());
			lstER.add(ero);
		}
		o.put("entRel",lstER);
		
		o.put("observacoes",e.getObservacoes());
		o.put("contumacia",e.getContumacia());
		
		if(e.getLstAIAtividades()==null)
			e.setLstAIAtividades(new ArrayList<AreaInteresseAtividades>());
		// AIAtivid and AIRecurs entries carry the same three keys. The readers call toString on
		// desig, local and servico without a guard, so a null in any of them makes a later load
		// throw.
		BasicDBList lstIA=new BasicDBList();
		for(AreaInteresseAtividades aia:e.getLstAIAtividades()){
			BasicDBObject aiao=new BasicDBObject();
			aiao.put("desig",aia.getDesignacao());
			aiao.put("local",aia.getLocal());
			aiao.put("servico",aia.getServico());
			lstIA.add(aiao);
		}
		o.put("AIAtivid", lstIA);
		
		
		if(e.getLstAIRecursos()==null)
			e.setLstAIRecursos(new ArrayList<AreaInteresseRecursos>());
		BasicDBList lstIR=new BasicDBList();
		for(AreaInteresseRecursos air:e.getLstAIRecursos()){
			BasicDBObject airo=new BasicDBObject();
			airo.put("desig",air.getDesignacao());
			airo.put("local",air.getLocal());
			airo.put("servico",air.getServico());
			lstIR.add(airo);
		}
		o.put("AIRecurs", lstIR);
		
		o.put("recBMunic",e.isReceberBoletimMunicipal()?"Sim":"Não");
		o.put("canalComun",e.getCanalPrefComunicacao());
		
		// "financeira" groups the debt types and the capital-share values into one sub-document.
		// The readers fetch it once and fall back to an empty object when it is missing.
		BasicDBObject finO=new BasicDBObject();
		
		if(e.getTipoDividas()==null)
			e.setTipoDividas(new ArrayList<String>());
		//Dividas
		BasicDBList lstTD=new BasicDBList();
		// Each debt string is wrapped as {divida: d} instead of being stored bare, and the readers
		// unwrap it with getString("divida"). An empty list still writes an empty array.
		for(String d:e.getTipoDividas()){
			BasicDBObject td=new BasicDBObject();
			td.put("divida",d);
			lstTD.add(td);
		}
		finO.put("dividas",lstTD);
		
		// The two capital-share values are stored as returned. The readers bring them back through
		// toString, so whatever their type here, they come back as text.
		finO.put("percentPartCSocial",e.getPercentagemParticipCM_CapSocial());
		finO.put("valorPartCSocial",e.getValorParticipCM_CapSocial());
		o.put("financeira",finO);
		
		//Referencias externas
		BasicDBList lstRE=new BasicDBList();
		// Each external reference becomes {aplicacao, ref}. The readers rebuild the list from
		// these pairs and also take the library number from one of them.
		for(ReferenciaExterna re:e.getLstRefExternas()){
			BasicDBObject reo=new BasicDBObject();
			reo.put("aplicacao",re.getAplicacao());
			reo.put("ref",re.getReferencia());
			lstRE.add(reo);
		}
		o.put("refExt", lstRE);
		
		// The text copies use day-month-year with a 24-hour time. The readers parse them with a
		// date-only pattern, which reads the leading date and ignores the rest, so created and
		// lastUpdate come back with no time of day.
		SimpleDateFormat sdf=new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
		//controlo
		BasicDBObject oa=new BasicDBObject();
		// "controlo" holds each audit timestamp twice, as a Date and as text. The readers rebuild
		// created and lastUpdate from the text keys only.
		oa.put("createdBy", e.getCreatedBy());
		oa.put("created",e.getCreated());
		// format(null) throws, so an entity with no creation date stores "" instead of failing the
		// whole write. The same applies to the last-update copy below.
		try{
			oa.put("txtCreated",sdf.format(e.getCreated()));
		}catch(Exception ex){
			oa.put("txtCreated","");
		}
		oa.put("updatedBy",e.getUpdatedBy());
		oa.put("lastUpdate", e.getLastUpdate());
		try{
			oa.put("txtLastUpdate", sdf.format(e.getLastUpdate()));
		}catch (Exception ex){
			oa.put("txtLastUpdate", "");
		}
		o.put("controlo",oa);
				
		//biblioteca
		BasicDBObject oBib=new BasicDBObject();
		// Library data is grouped under "biblioteca". The flags go in as real booleans, which the
		// readers fetch with getBoolean, and the inscription date goes in as a Date for getDate.
		oBib.put("tipoUtilizador",e.getTipoUtilizBib());
		oBib.put("tipoEmprestimo",e.getTipoEmpBib());
		oBib.put("dataInsc",e.getDataInscricao());
		oBib.put("localInsc",e.getLocalInscricao());
		oBib.put("cartaoImp",e.isCartaoImpresso());
		oBib.put("cartaoEntregue",e.isCartaoEntregue());
		oBib.put("tUtilizador",e.getTipoUtilizador());
		oBib.put("nota",e.getNota());
		oBib.put("selese",e.isSelese());
		oBib.put("preInsc",e.isPreInscricao());
		o.put("biblioteca",oBib);
		
		// Each document is converted by RParsers.myDocumentsToJSON, in list order. The readers
		// turn each entry back with RParsers.jsonToMyDocument.
		if(e.getLstDocumentos()==null)
			e.setLstDocumentos(new ArrayList<MyDocument>());
		//documentos
		BasicDBList lstDocs=new BasicDBList();
		if(e.getLstDocumentos()!=null) 
			for(MyDocument md:e.getLstDocumentos()){
				lstDocs.add(RParsers.myDocumentsToJSON(md)); 
			}
			// This put runs after the loop, once per call, so "docGerais" is present even when the
			// list is empty. "docsFI" below follows the same pattern.
			o.put("docGerais",lstDocs);
		
		if(e.getLstDocsFI()==null)
			e.setLstDocsFI(new ArrayList<MyDocument>());
		//documentos FI
		BasicDBList lstDocsFI=new BasicDBList();
		if(e.getLstDocsFI()!=null) 
			for(MyDocument md:e.getLstDocsFI()){
				lstDocsFI.add(RParsers.myDocumentsToJSON(md)); 
			}
			o.put("docsFI",lstDocsFI);
		
		o.put("importadoPara",e.getImportadoPara());
		
		return o;
	}
	
	/**
	 * Rebuilds an Entidade from a stored document. ox must be a BasicDBObject, otherwise the cast
	 * below throws. Scalar text defaults to "" and dates to null when a key is missing or holds an
	 * unfitting value, because each read has its own try. Entries inside recOrg, AIAtivid,
	 * AIRecurs and refExt must carry every key: those reads are unguarded, and a missing key
	 * throws out of the method. The entity is always built with an empty related-entity list.
	 */
	public static Entidade parseEntidadeJSONtoObj(MyConnection conn,DBObject ox){
		
		BasicDBObject oe=(BasicDBObject)ox;

        // Each of these flags is read in two passes: first as the text "Sim", then through
        // getBoolean. getBoolean returns false for a missing key, the value itself for a Boolean,
        // value > 0 for a number, and throws for a string. So "Sim" gives true (pass two throws
        // and pass one stands), Boolean false gives false, and a missing key gives false.
        boolean colab=false;
        try{
        	if(oe.get("colab").toString().equals("Sim"))
        		colab=true;
        }catch(Exception ex){}
        
        boolean fornec=false;
        try{
        	if(oe.get("fornec").toString().equals("Sim"))
        		fornec=true;
        }catch(Exception ex){}
        
        boolean client=false;
        try{
        	if(oe.get("cliente").toString().equals("Sim"))
        		client=true;
        }catch(Exception ex){}
        
        try{
        	if(oe.getBoolean("colab"))
        		colab=true;
        	else
        		colab=false;
        }catch(Exception ex){}
        
        try{
        	if(oe.getBoolean("fornec"))
        		fornec=true;
        	else
        		fornec=false;
        }catch(Exception ex){}
        
        try{
        	if(oe.getBoolean("cliente"))
        		client=true;
        	else
        		client=false;
        }catch(Exception ex){}
        
        // coletiv, privada and publica go through the same two passes. A document written by
        // parseEntidadeObjToJSON holds Booleans, so the getBoolean pass decides them.
        boolean coletiv=false;
        try{
        	if(oe.get("coletiv").toString().equals("Sim"))
        		coletiv=true;
        }catch(Exception ex){}
        
        boolean privada=false;
        try{
        	if(oe.get("privada").toString().equals("Sim"))
        		privada=true;
        }catch(Exception ex){}
        
        boolean publica=false;
        try{
        	if(oe.get("publica").toString().equals("Sim"))
        		publica=true;
        }catch(Exception ex){}
        
        try{
        	if(oe.getBoolean("coletiv"))
        		coletiv=true;
        	else
        		coletiv=false;
        }catch(Exception ex){}
        
        try{
        	if(oe.getBoolean("privada"))
        		privada=true;
        	else
        		privada=false;
        }catch(Exception ex){}
        
        try{
        	if(oe.getBoolean("publica"))
        		publica=true;
        	else
        		publica=false;
        }catch(Exception ex){}
        
		//**moradas**
        BasicDBList lmoradas=(BasicDBList) oe.get("moradas");
        ArrayList<Morada> lstMoradas=new ArrayList<Morada>();
        // A missing "moradas" key leaves an empty list. Each array item must be a sub-document,
        // because the cast is outside any try, while each field inside falls back to "" on its
        // own.
        if(lmoradas!=null)
        {
	        for(int i=0;i<lmoradas.size();i++){
	        	BasicDBObject oa=(BasicDBObject)lmoradas.get(i);
	        	
	        	String tipo="";
	        	String tipoVia="";
	        	String designacao="";
	        	String numero="";
	        	String andar="";
	        	String lado="";
	        	String apartado="";
	        	CodPostal codPostal = new CodPostal();
	        	String localidade="";
	        	String lugar="";
	        	String freguesia="";
	        	String concelho="";
	        	String pais="";
	        	String justifica="";
	        	try{
	        		tipo=oa.get("tipo").toString();
	        	}catch(Exception ex){}
	        	try{
	        		tipoVia=oa.get("tipoVia").toString();
	        	}catch(Exception ex){}
	        	try{
	        		designacao=oa.get("designacao").toString();
	        	}catch(Exception ex){}
	        	try{
	        		numero=oa.get("numero").toString();
	        	}catch(Exception ex){}
	        	try{
	        		andar=oa.get("andar").toString();
	        	}catch(Exception ex){}
	        	try{
	        		lado=oa.get("lado").toString();
	        	}catch(Exception ex){}
	        	try{
	        		apartado=oa.get("apartado").toString();
	        	}catch(Exception ex){}
	        	try{
	        		localidade=oa.get("localidade").toString();
	        	}catch(Exception ex){}
	        	try{
	        		lugar=oa.get("lugar").toString();
	        	}catch(Exception ex){}
	        	try{
	        		freguesia=oa.get("freguesia").toString();
	        	}catch(Exception ex){}
	        	try{
	        		concelho=oa.get("concelho").toString();
	        	}catch(Exception ex){}
	        	try{
	        		pais=oa.get("pais").toString();
	        	}
	        	catch(Exception ex){}
	        	try{
	        		justifica=oa.get("justifica").toString();
	        	}
	        	catch(Exception ex){}
	        	try{
	        		// A CodPostal is built only when both "codPostal" and "localidade" are
	        		// present. If either is missing, toString throws and the blank CodPostal
	        		// created above is kept for this address.
	        		codPostal=new CodPostal(oa.get("codPostal").toString(),oa.get("localidade").toString());
	        	}catch(Exception ex){}
	        	
	        	Morada m=new Morada(tipo, tipoVia, designacao, numero, andar, lado, apartado, codPostal, lugar, freguesia, concelho, pais, justifica);
	        	lstMoradas.add(m);
	        }
        }

        //contactos
        BasicDBList lcontactos=(BasicDBList) oe.get("contactos");
        // An absent "contactos" key yields an empty list. Otherwise each field falls back to "" on
        // its own, and "telefIP" and "paginaWeb" map back to the web phone and web page.
        ArrayList<Contacto> lstContactos=new ArrayList<Contacto>();
        if(lcontactos!=null)
        {
	        for(int i=0;i<lcontactos.size();i++){
	        	BasicDBObject oc=(BasicDBObject)lcontactos.get(i);
	        	
	        	String tipo="";
	        	String telefone="";
	        	String telemovel="";
	        	String telefIP="";
	        	String mail="";
	        	String fax="";
	        	String pWeb="";
	        	
	        	try{
	        		tipo=oc.get("tipo").toString();
	        	}catch(Exception ex){}
	        	try{
	        		telefone=oc.get("telefone").toString();
	        	}catch(Exception ex){}
	        	try{
	        		telemovel=oc.get("telemovel").toString();
	        	}catch(Exception ex){}
	        	try{
	        		telefIP=oc.get("telefIP").toString();
	        	}catch(Exception ex){}
	        	try{
	        		mail=oc.get("mail").toString();
	        	}catch(Exception ex){}
	        	try{
	        		fax=oc.get("fax").toString();
	        	}catch(Exception ex){}
	        	try{
	        		pWeb=oc.get("paginaWeb").toString();
	        	}catch(Exception ex){}
	        	
	        	Contacto c=new Contacto(tipo, telefone, telemovel, telefIP, mail, fax, pWeb);
	        	lstContactos.add(c);
	        }
        }

        BasicDBList lrecOrg=(BasicDBList) oe.get("recOrg");
        ArrayList<RecursoOrganizacao> lstRO=new ArrayList<RecursoOrganizacao>();
        if(lrecOrg!=null)
        {
	        for(int i=0;i<lrecOrg.size();i++){
	        	BasicDBObject oro=(BasicDBObject)lrecOrg.get(i);
	        	
	        	// Unlike the address and contact reads, these five toString calls share no try. An
	        	// entry that lacks nome, funcao, telefone, telemovel or email, or holds null in
	        	// one of them, throws out of the whole method.
	        	RecursoOrganizacao ro=new RecursoOrganizacao(oro.get("nome").toString(), oro.get("funcao").toString(), oro.get("telefone").toString(), oro.get("telemovel").toString(), oro.get("email").toString());
	        	lstRO.add(ro);
	        }
        }

        boolean estudante=false;
        try{
        	// estudante, recBMunic and utilPublica use only the text test. "Sim" gives true;
        	// "Não", a Boolean or a missing key all give false.
        	if(oe.get("estudante").toString().equals("Sim"))
        		estudante=true;
        }catch(Exception ex){}

        //Areas Interesse-Atividades
        BasicDBList lstAIAO=(BasicDBList) oe.get("AIAtivid");
        ArrayList<AreaInteresseAtividades> lstAIA=new ArrayList<AreaInteresseAtividades>();
        if(lstAIAO!=null)
        {
	        for(int i=0;i<lstAIAO.size();i++){
	        	BasicDBObject oaia=(BasicDBObject)lstAIAO.get(i);
	        	
	        	// These reads are unguarded as well, so every AIAtivid entry needs desig, local
	        	// and servico. AIRecurs entries below carry the same requirement.
	        	AreaInteresseAtividades aia=new AreaInteresseAtividades(oaia.get("desig").toString(), oaia.get("local").toString(), oaia.get("servico").toString());
	        	lstAIA.add(aia);
	        }
        }
        
        BasicDBList lstAIRO=(BasicDBList) oe.get("AIRecurs");
        ArrayList<AreaInteresseRecursos> lstAIR=new ArrayList<AreaInteresseRecursos>();
        if(lstAIRO!=null)
        {
	        for(int i=0;i<lstAIRO.size();i++){
	        	BasicDBObject oair=(BasicDBObject)lstAIRO.get(i);
	        	
	        	AreaInteresseRecursos air=new AreaInteresseRecursos(oair.get("desig").toString(), oair.get("local").toString(), oair.get("servico").toString());
	        	lstAIR.add(air);
	        }
        }
        
        boolean recBoletimMunicipal=false;
        try{
			if(oe.get("recBMunic").toString().equals("Sim"))
				recBoletimMunicipal=true;
        }catch(Exception ex){}
        
		// When "financeira" is missing, an empty object stands in. The debt list and the two
		// capital-share strings below can then fall back without a null check.
		BasicDBObject ofinanceira=oe.get("financeira")!=null?(BasicDBObject)oe.get("financeira"):new BasicDBObject();
		BasicDBList lstDiv=(BasicDBList)ofinanceira.get("dividas");
		ArrayList<String> lstDividas=new ArrayList<String>();
		if(lstDiv!=null){
			for(int i=0;i<lstDiv.size();i++){
				BasicDBObject odiv=(BasicDBObject)lstDiv.get(i);
				// getString returns null when "divida" is absent, so the list can hold null
				// entries. An item that is not a sub-document makes the cast throw out of the
				// method.
				lstDividas.add(odiv.getString("divida"));
			}
		}


		// The library number is the ref of the refExt entry whose aplicacao is exactly "Zahara".
		// With several such entries the last one wins; with none it stays "".
		String numBiblioteca="";
        BasicDBList lstREO=(BasicDBList) oe.get("refExt");
        ArrayList<ReferenciaExterna> lstRE=new ArrayList<ReferenciaExterna>();
        if(lstREO!=null)
        {
	        for(int i=0;i<lstREO.size();i++){
	        	BasicDBObject ore=(BasicDBObject)lstREO.get(i);
	        	
	        	ReferenciaExterna re=new ReferenciaExterna(ore.get("aplicacao").toString(), ore.get("ref").toString());
	        	
        		lstRE.add(re);
	        	if(re.getAplicacao().equals("Zahara"))
	        		numBiblioteca=re.getReferencia();
	        }
        }
     		        
		boolean utilidadePublica=false;
		try{
	        if(oe.get("utilPublica").toString().equals("Sim"))
				utilidadePublica=true;
		}catch(Exception ex){
			utilidadePublica=false;
		}

		// This pattern is used only for the controlo text dates. The top-level dates below come
		// back as the Date values that were stored.
		SimpleDateFormat sdf=new SimpleDateFormat("dd-MM-yyyy");
		
		Date myDtNasc=null;
		Date myDtObito=null;
		Date myDtValidID=null;
		Date myDtExistInicio=null;
		Date myDtExistFim=null;
		Date myDtInscFinancas=null;
		Date myDtInscSSocial=null;
		Date updated=null;
		
		// Each date is read only when its key holds a value with non-empty text. getDate casts the
		// value to Date, so a stored string makes the cast fail, the catch swallows it, and the
		// field stays null.
		if(oe.get("dataNasc")!=null && !oe.get("dataNasc").toString().isEmpty())
			try{
				myDtNasc=oe.getDate("dataNasc");
			}catch(Exception ex){}
		if(oe.get("dataObito")!=null && !oe.get("dataObito").toString().isEmpty())
			try{
				myDtObito=oe.getDate("dataObito");
			}catch(Exception ex){}
		if(oe.get("dtValidID")!=null && !oe.get("dtValidID").toString().isEmpty())
			try{
				myDtValidID=oe.getDate("dtValidID");
			}catch(Exception ex){}
		if(oe.get("dtExistInicio")!=null && !oe.get("dtExistInicio").toString().isEmpty())
			try{
				myDtExistInicio=oe.getDate("dtExistInicio");
			}catch(Exception ex){}
		if(oe.get("dtExistFim")!=null && !oe.get("dtExistFim").toString().isEmpty())
			try{
				myDtExistFim=oe.getDate("dtExistFim");
			}catch(Exception ex){}
		if(oe.get("dtInscFinancas")!=null && !oe.get("dtInscFinancas").toString().isEmpty())
			try{
				myDtInscFinancas=oe.getDate("dtInscFinancas");
			}catch(Exception ex){}
		if(oe.get("dtInscSSocial")!=null && !oe.get("dtInscSSocial").toString().isEmpty())
			try{
				myDtInscSSocial=oe.getDate("dtInscSSocial");
			}catch(Exception ex){}
		if(oe.get("updated")!=null && !oe.get("updated").toString().isEmpty())
			try{
				updated=oe.getDate("updated");
			}catch(Exception ex){}

		        	
		// All of these start as "". A missing key makes get return null, toString then throws
		// NullPointerException, and the per-line catch leaves the empty string.
		String id="", ref="",estadoReg="",nivelDetReg="",nivelConfReg="",regConv="",notasManut="",estadoEnt="",natEnt="",nivelOrg="",fJuridica="",nome="",genero="",tipoID="",numID="",entEmissID="",designEnt="",sigla="",oDesig="",nif="",justSemNIF="",niss="",nusns="",numEleitor="",nipc="";
	    String oContacto="",paisNat="",codPaisNat="",fregNat="",codFregNat="",localNat="",codLocNat="";
	    String nac="",codNac="",paisNac="",codPaisNac="",nomePai="",nomeMae="",encEdu="";
	    String nivelEsc="",codNivelEsc="",prof="",codProf="",grupoProf="",codGrupoProf="";
	    String eCivil="",codECivil="",codAtivEco="",objAtivid="",ativCodIRS="";
	    String observ="",contumacia="",canalComun="";
	    String percPartCSocial="",valorPartCSocial="";
	    String createdBy="";
	    Date created=null;
	    String updatedBy="";
	    Date lastUpdate=null;
	    
		
		//biblioteca
	    String tipoUtilizBib="";
	    String tipoEmpBib="";
	    Date dataInscricao=null;
	    String localInscricao="";
	    boolean cartaoImpresso=false;
        boolean cartaoEntregue=false;
        String tipoUtilizador="";
        String nota="";
        boolean selese=false;
        boolean preInsc=false;
	        	
		// "_id" comes back through toString, which for an ObjectId gives its hexadecimal text.
		try{id=oe.get("_id").toString();}catch(Exception ex){}
		try{ref=oe.get("ref").toString();}catch(Exception ex){}
		try{estadoReg=oe.get("estReg").toString();}catch(Exception ex){}
		try{nivelDetReg=oe.get("nivDetReg").toString();}catch(Exception ex){}
		try{nivelConfReg=oe.get("nivConfReg").toString();}catch(Exception ex){}
		try{regConv=oe.get("regConvenc").toString();}catch(Exception ex){}
		try{notasManut=oe.get("notasManutReg").toString();}catch(Exception ex){}
		try{estadoEnt=oe.get("estadoEnt").toString();}catch(Exception ex){}
		try{natEnt=oe.get("natEnt").toString();}catch(Exception ex){}
		try{nivelOrg=oe.get("nivOrg").toString();}catch(Exception ex){}
		try{fJuridica=oe.get("formaJurid").toString();}catch(Exception ex){}
		try{nome=oe.get("nome").toString();}catch(Exception ex){}
		try{genero=oe.get("genero").toString();}catch(Exception ex){}
		//doc ID
		try{tipoID=oe.get("tipoID").toString();}catch(Exception ex){}
		try{numID=oe.get("numID").toString();}catch(Exception ex){}
		try{entEmissID=oe.get("entEmissID").toString();}catch(Exception ex){}
		//nome Empressa
		try{designEnt=oe.get("designEnt").toString();}catch(Exception ex){}
		try{sigla=oe.get("sigla").toString();}catch(Exception ex){}
		try{oDesig=oe.get("oDesig").toString();}catch(Exception ex){}
		try{nif=oe.get("nif").toString();}catch(Exception ex){}
		try{justSemNIF=oe.get("justSemNIF").toString();}catch(Exception ex){}
		try{niss=oe.get("niss").toString();}catch(Exception ex){}
		try{nusns=oe.get("nusns").toString();}catch(Exception ex){}
		try{numEleitor=oe.get("numEleitor").toString();}catch(Exception ex){}
		// updatedBy is first taken from the top-level key. The controlo reads further down replace
		// it whenever that sub-document has a value.
		try{updatedBy=oe.get("updatedBy").toString();}catch(Exception ex){}
		try{nipc=oe.get("nipc").toString();}catch(Exception ex){}
		try{oContacto=oe.get("oContacto").toString();}catch(Exception ex){}
		//naturalidade
		try{paisNat=oe.get("paisNat").toString();}catch(Exception ex){}
		try{codPaisNat=oe.get("codPaisNat").toString();}catch(Exception ex){}
		try{fregNat=oe.get("fregNat").toString();}catch(Exception ex){}
		try{codFregNat=oe.get("codFregNat").toString();}catch(Exception ex){}
		try{localNat=oe.get("localNat").toString();}catch(Exception ex){}
		try{codLocNat=oe.get("codLocNat").toString();}catch(Exception ex){}

		try{nac=oe.get("nac").toString();}catch(Exception ex){}
		try{codNac=oe.get("codNac").toString();}catch(Exception ex){}
		try{paisNac=oe.get("paisNac").toString();}catch(Exception ex){}
		try{codPaisNac=oe.get("codPaisNac").toString();}catch(Exception ex){}
		
		//pai
		try{nomePai=oe.get("nomePai").toString();}catch(Exception ex){}
		try{nomeMae=oe.get("nomeMae").toString();}catch(Exception ex){}
		//enc educação
		try{encEdu=oe.get("encEdu").toString();}catch(Exception ex){}
		try{nivelEsc=oe.get("nivelEsc").toString();}catch(Exception ex){}
		try{codNivelEsc=oe.get("codNivelEsc").toString();}catch(Exception ex){}
		//profissao
		try{prof=oe.get("prof").toString();}catch(Exception ex){}
		try{codProf=oe.get("codProf").toString();}catch(Exception ex){}
		try{grupoProf=oe.get("grupoProf").toString();}catch(Exception ex){}
		try{codGrupoProf=oe.get("codGrupoProf").toString();}catch(Exception ex){}
		try{eCivil=oe.get("eCivil").toString();}catch(Exception ex){}
		try{codECivil=oe.get("codECivil").toString();}catch(Exception ex){}
		try{codAtivEco=oe.get("codAtivEco").toString();}catch(Exception ex){}
		try{objAtivid=oe.get("objAtivid").toString();}catch(Exception ex){}
		try{ativCodIRS=oe.get("ativCodIRS").toString();}catch(Exception ex){}		
		try{observ=oe.get("observacoes").toString();}catch(Exception ex){}
		try{contumacia=oe.get("contumacia").toString();}catch(Exception ex){}
		try{canalComun = oe.get("canalComun").toString();}catch (Exception ex){}
		
		//financeira
		try{percPartCSocial=ofinanceira.get("percentPartCSocial").toString();}catch(Exception ex){}
		try{valorPartCSocial=ofinanceira.get("valorPartCSocial").toString();}catch(Exception ex){}
		
		//controlo
		try{createdBy=oe.get("controlo.createdBy").toString();}catch(Exception ex){}
		// created is parsed from the text copy with the dd-MM-yyyy pattern. Parsing reads the
		// leading date and ignores the time that the writer appended. An empty string fails to
		// parse and leaves null.
		try{created=sdf.parse(oe.get("controlo.txtCreated").toString());}catch(Exception ex){}
		try{updatedBy=oe.get("controlo.updatedBy").toString();}catch(Exception ex){}
		try{lastUpdate=sdf.parse(oe.get("controlo.txtLastUpdate").toString());}catch(Exception ex){}
		
		// If "controlo" is missing, ocontrolo is null, so the four reads below throw, are
		// swallowed, and the earlier values stay. A value of another type makes this cast throw
		// out of the method.
		BasicDBObject ocontrolo=(BasicDBObject)oe.get("controlo");
		try{createdBy=ocontrolo.get("createdBy").toString();}catch(Exception ex){}
		try{created=sdf.parse(ocontrolo.get("txtCreated").toString());}catch(Exception ex){}
		try{updatedBy=ocontrolo.get("updatedBy").toString();}catch(Exception ex){}
		try{lastUpdate=sdf.parse(ocontrolo.get("txtLastUpdate").toString());}catch(Exception ex){}
		
		//biblioteca
		BasicDBObject obib=(BasicDBObject)oe.get("biblioteca");
		// A missing "biblioteca" leaves every library field at its default. The inner
		// "tipoUtilizador" key feeds tipoUtilizBib, while "tUtilizador" feeds tipoUtilizador.
		try{tipoUtilizBib=obib.get("tipoUtilizador").toString();}catch(Exception ex){}
		try{tipoEmpBib=obib.get("tipoEmprestimo").toString();}catch(Exception ex){}
		// dataInsc comes back only when it was stored as a Date. Any other type fails the cast and
		// leaves null.
		try{dataInscricao=obib.getDate("dataInsc");}catch(Exception ex){}
		try{localInscricao=obib.getString("localInsc");}catch(Exception ex){}
		// A stored Boolean is used as is and a missing key gives false. A string throws, and the
		// default false stays.
		try{cartaoImpresso=obib.getBoolean("cartaoImp");}catch(Exception ex){}
		try{cartaoEntregue=obib.getBoolean("cartaoEntregue");}catch(Exception ex){}
		try{tipoUtilizador=obib.getString("tUtilizador");}catch(Exception ex){}
		try{nota=obib.getString("nota");}catch(Exception ex){}
		try{selese=obib.getBoolean("selese");}catch(Exception ex){}
		try{preInsc=obib.getBoolean("preInsc");}catch(Exception ex){}
		
		//MyDocumentos
		BasicDBList lDocs=new BasicDBList();
		// If "docGerais" is missing, the iterator call throws and the list stays empty. One try
		// covers the whole loop, so if an entry fails to convert, the entries already added stay
		// and the rest are dropped.
		List<MyDocument> lstDocs=new ArrayList<MyDocument>();
		try{
			lDocs=(BasicDBList)oe.get("docGerais");
			Iterator it=lDocs.iterator();
			while(it.hasNext()){
				lstDocs.add(RParsers.jsonToMyDocument((BasicDBObject)it.next()));
			}
		}catch(Exception ex){}
		
		//MyDocumentos FI
		BasicDBList lDocsFI=new BasicDBList();
		// "docsFI" follows the same rule: a failure part way through keeps the earlier documents
		// and drops the rest.
		List<MyDocument> lstDocsFI=new ArrayList<MyDocument>();
		try{
			lDocsFI=(BasicDBList)oe.get("docsFI");
			Iterator it=lDocsFI.iterator();
			while(it.hasNext()){
				lstDocsFI.add(RParsers.jsonToMyDocument((BasicDBObject)it.next()));
			}
		}catch(Exception ex){}
		
		String importadoPara="";
		try{importadoPara=oe.get("importadoPara").toString();}catch(Exception ex){}
		
        // The constructor takes a long list of positional arguments, so the order here must match
        // Entidade's constructor exactly. The related-entity list is always a new empty one,
        // whatever "entRel" holds.
        Entidade e=new Entidade(id,ref,estadoReg,nivelDetReg,nivelConfReg,regConv, 
        		notasManut,estadoEnt,natEnt,colab,fornec,client, 
        		coletiv, privada, publica,nivelOrg,utilidadePublica, fJuridica, nome, myDtNasc, 
        		myDtObito, genero, tipoID, numID, myDtValidID, entEmissID, 
        		designEnt,sigla,oDesig,myDtExistInicio,myDtExistFim,nif,justSemNIF, 
        		niss, nusns, numEleitor, myDtInscFinancas, myDtInscSSocial, nipc,
        		lstMoradas,lstContactos,oContacto,lstRO,
        		paisNat,codPaisNat,fregNat,codFregNat,localNat,codLocNat,
        		nac,codNac,paisNac,codPaisNac, 
        		nomePai, nomeMae, encEdu, nivelEsc,codNivelEsc, 
        		estudante, prof, codProf, grupoProf,codGrupoProf,
        		eCivil,codECivil,codAtivEco,objAtivid,ativCodIRS,new ArrayList<EntidadeRelacionada>(),
        		observ,contumacia,lstAIA,lstAIR,
        		recBoletimMunicipal,canalComun,lstDividas,percPartCSocial,valorPartCSocial,
        		lstRE,numBiblioteca, 
        		tipoUtilizBib,tipoEmpBib,dataInscricao,localInscricao,cartaoImpresso,cartaoEntregue,tipoUtilizador,nota,selese,preInsc);
        // Documents, audit values, display name and importadoPara are set after construction,
        // through setters.
        e.setLstDocumentos(lstDocs);
        e.setLstDocsFI(lstDocsFI);
		        
        e.setCreatedBy(createdBy);
        e.setCreated(created);
        e.setUpdatedBy(updatedBy);
        // In this overload, lastUpdate comes only from the controlo text. When that text is
        // missing or cannot be parsed, it stays null.
        e.setLastUpdate(lastUpdate);
        // The display name joins nome and designEnt with no separator. Nome "N" with designEnt ""
        // gives "N"; both filled, "N" and "D", gives "ND".
        e.setNomeEntidade(nome+designEnt);
        e.setImportadoPara(importadoPara);
		        
		return e;
	}
	
	/**
	 * Same reading as the overload that takes a MyConnection, and the two must be kept in step
	 * when keys change.
	 */
	public static Entidade parseEntidadeJSONtoObj(DBObject ox){
		
		// Reads the same keys with the same defaults as the overload above. The two differ only in
		// where lastUpdate comes from.
		BasicDBObject oe=(BasicDBObject)ox;

        // The flags use the same two passes: text "Sim" first, then getBoolean. The second pass
        // replaces the first for a Boolean, a number or a missing key.
        boolean colab=false;
        try{
        	if(oe.get("colab").toString().equals("Sim"))
        		colab=true;
        }catch(Exception ex){}
        
        boolean fornec=false;
        try{
        	if(oe.get("fornec").toString().equals("Sim"))
        		fornec=true;
        }catch(Exception ex){}
        
        boolean client=false;
        try{
        	if(oe.get("cliente").toString().equals("Sim"))
        		client=true;
        }catch(Exception ex){}
        
        try{
        	if(oe.getBoolean("colab"))
        		colab=true;
        	else
        		colab=false;
        }catch(Exception ex){}
        
        try{
        	if(oe.getBoolean("fornec"))
        		fornec=true;
        	else
        		fornec=false;
        }catch(Exception ex){}
        
        try{
        	if(oe.getBoolean("cliente"))
        		client=true;
        	else
        		client=false;
        }catch(Exception ex){}
        
        boolean coletiv=false;
        try{
        	if(oe.get("coletiv").toString().equals("Sim"))
        		coletiv=true;
        }catch(Exception ex){}
        
        boolean privada=false;
        try{
        	if(oe.get("privada").toString().equals("Sim"))
        		privada=true;
        }catch(Exception ex){}
        
        boolean publica=false;
        try{
        	if(oe.get("publica").toString().equals("Sim"))
        		publica=true;
        }catch(Exception ex){}
        
        try{
        	if(oe.getBoolean("coletiv"))
        		coletiv=true;
        	else
        		coletiv=false;
        }catch(Exception ex){}
        
        try{
        	if(oe.getBoolean("privada"))
        		privada=true;
        	else
        		privada=false;
        }catch(Exception ex){}
        
        try{
        	if(oe.getBoolean("publica"))
        		publica=true;
        	else
        		publica=false;
        }catch(Exception ex){}
        
		//**moradas**
        BasicDBList lmoradas=(BasicDBList) oe.get("moradas");
        ArrayList<Morada> lstMoradas=new ArrayList<Morada>();
        if(lmoradas!=null)
        {
	        // The addresses, contacts and list sections below use the same per-field defaults and
	        // the same unguarded casts as the other overload.
	        for(int i=0;i<lmoradas.size();i++){
	        	BasicDBObject oa=(BasicDBObject)lmoradas.get(i);
	        	
	        	String tipo="";
	        	String tipoVia="";
	        	String designacao="";
	        	String numero="";
	        	String andar="";
	        	String lado="";
	        	String apartado="";
	        	CodPostal codPostal = new CodPostal();
	        	String localidade="";
	        	String lugar="";
	        	String freguesia="";
	        	String concelho="";
	        	String pais="";
	        	String justifica="";
	        	try{
	        		tipo=oa.get("tipo").toString();
	        	}catch(Exception ex){}
	        	try{
	        		tipoVia=oa.get("tipoVia").toString();
	        	}catch(Exception ex){}
	        	try{
	        		designacao=oa.get("designacao").toString();
	        	}catch(Exception ex){}
	        	try{
	        		numero=oa.get("numero").toString();
	        	}catch(Exception ex){}
	        	try{
	        		andar=oa.get("andar").toString();
	        	}catch(Exception ex){}
	        	try{
	        		lado=oa.get("lado").toString();
	        	}catch(Exception ex){}
	        	try{
	        		apartado=oa.get("apartado").toString();
	        	}catch(Exception ex){}
	        	try{
	        		localidade=oa.get("localidade").toString();
	        	}catch(Exception ex){}
	        	try{
	        		lugar=oa.get("lugar").toString();
	        	}catch(Exception ex){}
	        	try{
	        		freguesia=oa.get("freguesia").toString();
	        	}catch(Exception ex){}
	        	try{
	        		concelho=oa.get("concelho").toString();
	        	}catch(Exception ex){}
	        	try{
	        		pais=oa.get("pais").toString();
	        	}
	        	catch(Exception ex){}
	        	try{
	        		justifica=oa.get("justifica").toString();
	        	}
	        	catch(Exception ex){}
	        	try{
	        		// Both "codPostal" and "localidade" must be present for the code to be kept.
	        		// One missing key leaves the blank CodPostal for this address.
	        		codPostal=new CodPostal(oa.get("codPostal").toString(),oa.get("localidade").toString());
	        	}catch(Exception ex){}
	        	
	        	Morada m=new Morada(tipo, tipoVia, designacao, numero, andar, lado, apartado, codPostal, lugar, freguesia, concelho, pais, justifica);
	        	lstMoradas.add(m);
	        }
        }

        //contactos
        BasicDBList lcontactos=(BasicDBList) oe.get("contactos");
        ArrayList<Contacto> lstContactos=new ArrayList<Contacto>();
        if(lcontactos!=null)
        {
	        for(int i=0;i<lcontactos.size();i++){
	        	BasicDBObject oc=(BasicDBObject)lcontactos.get(i);
	        	
	        	String tipo="";
	        	String telefone="";
	        	String telemovel="";
	        	String telefIP="";
	        	String mail="";
	        	String fax="";
	        	String pWeb="";
	        	
	        	try{
	        		tipo=oc.get("tipo").toString();
	        	}catch(Exception ex){}
	        	try{
	        		telefone=oc.get("telefone").toString();
	        	}catch(Exception ex){}
	        	try{
	        		telemovel=oc.get("telemovel").toString();
	        	}catch(Exception ex){}
	        	try{
	        		telefIP=oc.get("telefIP").toString();
	        	}catch(Exception ex){}
	        	try{
	        		mail=oc.get("mail").toString();
	        	}catch(Exception ex){}
	        	try{
	        		fax=oc.get("fax").toString();
	        	}catch(Exception ex){}
	        	try{
	        		pWeb=oc.get("paginaWeb").toString();
	        	}catch(Exception ex){}
	        	
	        	Contacto c=new Contacto(tipo, telefone, telemovel, telefIP, mail, fax, pWeb);
	        	lstContactos.add(c);
	        }
        }

        BasicDBList lrecOrg=(BasicDBList) oe.get("recOrg");
        ArrayList<RecursoOrganizacao> lstRO=new ArrayList<RecursoOrganizacao>();
        if(lrecOrg!=null)
        {
	        for(int i=0;i<lrecOrg.size();i++){
	        	BasicDBObject oro=(BasicDBObject)lrecOrg.get(i);
	        	
	        	// This read is unguarded: an entry missing any of the five keys throws out of the
	        	// method.
	        	RecursoOrganizacao ro=new RecursoOrganizacao(oro.get("nome").toString(), oro.get("funcao").toString(), oro.get("telefone").toString(), oro.get("telemovel").toString(), oro.get("email").toString());
	        	lstRO.add(ro);
	        }
        }

        boolean estudante=false;
        try{
        	// Only the exact text "Sim" sets estudante. A Boolean true stored under this key gives
        	// false here.
        	if(oe.get("estudante").toString().equals("Sim"))
        		estudante=true;
        }catch(Exception ex){}

        //Areas Interesse-Atividades
        BasicDBList lstAIAO=(BasicDBList) oe.get("AIAtivid");
        ArrayList<AreaInteresseAtividades> lstAIA=new ArrayList<AreaInteresseAtividades>();
        if(lstAIAO!=null)
        {
	        for(int i=0;i<lstAIAO.size();i++){
	        	BasicDBObject oaia=(BasicDBObject)lstAIAO.get(i);
	        	
	        	AreaInteresseAtividades aia=new AreaInteresseAtividades(oaia.get("desig").toString(), oaia.get("local").toString(), oaia.get("servico").toString());
	        	lstAIA.add(aia);
	        }
        }
        
        BasicDBList lstAIRO=(BasicDBList) oe.get("AIRecurs");
        ArrayList<AreaInteresseRecursos> lstAIR=new ArrayList<AreaInteresseRecursos>();
        if(lstAIRO!=null)
        {
	        for(int i=0;i<lstAIRO.size();i++){
	        	BasicDBObject oair=(BasicDBObject)lstAIRO.get(i);
	        	
	        	AreaInteresseRecursos air=new AreaInteresseRecursos(oair.get("desig").toString(), oair.get("local").toString(), oair.get("servico").toString());
	        	lstAIR.add(air);
	        }
        }
        
        boolean recBoletimMunicipal=false;
        try{
			if(oe.get("recBMunic").toString().equals("Sim"))
				recBoletimMunicipal=true;
        }catch(Exception ex){
        	
        }
        
		// The same empty-object fallback is used, so a document without "financeira" gives an
		// empty debt list and "" for both capital-share values.
		BasicDBObject ofinanceira=oe.get("financeira")!=null?(BasicDBObject)oe.get("financeira"):new BasicDBObject();
		BasicDBList lstDiv=(BasicDBList)ofinanceira.get("dividas");
		ArrayList<String> lstDividas=new ArrayList<String>();
		if(lstDiv!=null){
			for(int i=0;i<lstDiv.size();i++){
				BasicDBObject odiv=(BasicDBObject)lstDiv.get(i);
				lstDividas.add(odiv.getString("divida"));
			}
		}


		String numBiblioteca="";
        BasicDBList lstREO=(BasicDBList) oe.get("refExt");
        ArrayList<ReferenciaExterna> lstRE=new ArrayList<ReferenciaExterna>();
        if(lstREO!=null)
        {
	        for(int i=0;i<lstREO.size();i++){
	        	BasicDBObject ore=(BasicDBObject)lstREO.get(i);
	        	
	        	ReferenciaExterna re=new ReferenciaExterna(ore.get("aplicacao").toString(), ore.get("ref").toString());
	        	lstRE.add(re);
	        	// Matching is exact and case-sensitive, and each later "Zahara" entry replaces the
	        	// number taken from an earlier one.
	        	if(re.getAplicacao().equals("Zahara"))
	        		numBiblioteca=re.getReferencia();
	        }
        }
     		        
		boolean utilidadePublica=false;
		try{
	        if(oe.get("utilPublica").toString().equals("Sim"))
				utilidadePublica=true;
		}catch(Exception ex){
			utilidadePublica=false;
		}

		SimpleDateFormat sdf=new SimpleDateFormat("dd-MM-yyyy");
		
		
		Date myDtNasc=null;
		Date myDtObito=null;
		Date myDtValidID=null;
		Date myDtExistInicio=null;
		Date myDtExistFim=null;
		Date myDtInscFinancas=null;
		Date myDtInscSSocial=null;
		Date lastUpdate=null;
		
		// As in the other overload, a date is kept only when the stored value is a real Date. A
		// string there, even a well-formed one, gives null.
		if(oe.get("dataNasc")!=null && !oe.get("dataNasc").toString().isEmpty())
			try{
				myDtNasc=oe.getDate("dataNasc");
			}catch(Exception ex){}
		if(oe.get("dataObito")!=null && !oe.get("dataObito").toString().isEmpty())
			try{
				myDtObito=oe.getDate("dataObito");
			}catch(Exception ex){}
		if(oe.get("dtValidID")!=null && !oe.get("dtValidID").toString().isEmpty())
			try{
				myDtValidID=oe.getDate("dtValidID");
			}catch(Exception ex){}
		if(oe.get("dtExistInicio")!=null && !oe.get("dtExistInicio").toString().isEmpty())
			try{
				myDtExistInicio=oe.getDate("dtExistInicio");
			}catch(Exception ex){}
		if(oe.get("dtExistFim")!=null && !oe.get("dtExistFim").toString().isEmpty())
			try{
				myDtExistFim=oe.getDate("dtExistFim");
			}catch(Exception ex){}
		if(oe.get("dtInscFinancas")!=null && !oe.get("dtInscFinancas").toString().isEmpty())
			try{
				myDtInscFinancas=oe.getDate("dtInscFinancas");
			}catch(Exception ex){}
		if(oe.get("dtInscSSocial")!=null && !oe.get("dtInscSSocial").toString().isEmpty())
			try{
				myDtInscSSocial=oe.getDate("dtInscSSocial");
			}catch(Exception ex){}
		// Here the top-level "updated" Date seeds lastUpdate. It survives when controlo has no
		// parsable txtLastUpdate; a successful parse below replaces it with the date-only text
		// value.
		if(oe.get("updated")!=null && !oe.get("updated").toString().isEmpty())
			try{
				lastUpdate=oe.getDate("updated");
			}catch(Exception ex){}

		        	
		String id="", ref="",estadoReg="",nivelDetReg="",nivelConfReg="",regConv="",notasManut="",estadoEnt="",natEnt="",nivelOrg="",fJuridica="",nome="",genero="",tipoID="",numID="",entEmissID="",designEnt="",sigla="",oDesig="",nif="",justSemNIF="",niss="",nusns="",numEleitor="",nipc="";
	    String oContacto="",paisNat="",codPaisNat="",fregNat="",codFregNat="",localNat="",codLocNat="";
	    String nac="",codNac="",paisNac="",codPaisNac="",nomePai="",nomeMae="",encEdu="";
	    String nivelEsc="",codNivelEsc="",prof="",codProf="",grupoProf="",codGrupoProf="";
	    String eCivil="",codECivil="",codAtivEco="",objAtivid="",ativCodIRS="";
	    String observ="",contumacia="",canalComun="";
	    String percPartCSocial="",valorPartCSocial="";
	    String createdBy="";
	    Date created=null;
	    String updatedBy="";

		
		//biblioteca
	    String tipoUtilizBib="";
	    String tipoEmpBib="";
	    Date dataInscricao=null;
	    String localInscricao="";
	    boolean cartaoImpresso=false;
        boolean cartaoEntregue=false;
        String tipoUtilizador="";
        String nota="";
        boolean selese=false;
        boolean preInsc=false;
		    	
		// Each key is read on its own, so one bad value leaves only that field at "". The other
		// fields are still loaded.
		try{id=oe.get("_id").toString();}catch(Exception ex){}
		try{ref=oe.get("ref").toString();}catch(Exception ex){}
		try{estadoReg=oe.get("estReg").toString();}catch(Exception ex){}
		try{nivelDetReg=oe.get("nivDetReg").toString();}catch(Exception ex){}
		try{nivelConfReg=oe.get("nivConfReg").toString();}catch(Exception ex){}
		try{regConv=oe.get("regConvenc").toString();}catch(Exception ex){}
		try{notasManut=oe.get("notasManutReg").toString();}catch(Exception ex){}
		try{estadoEnt=oe.get("estadoEnt").toString();}catch(Exception ex){}
		try{natEnt=oe.get("natEnt").toString();}catch(Exception ex){}
		try{nivelOrg=oe.get("nivOrg").toString();}catch(Exception ex){}
		try{fJuridica=oe.get("formaJurid").toString();}catch(Exception ex){}
		try{nome=oe.get("nome").toString();}catch(Exception ex){}
		try{genero=oe.get("genero").toString();}catch(Exception ex){}
		//doc ID
		try{tipoID=oe.get("tipoID").toString();}catch(Exception ex){}
		try{numID=oe.get("numID").toString();}catch(Exception ex){}
		try{entEmissID=oe.get("entEmissID").toString();}catch(Exception ex){}
		//nome Empressa
		try{designEnt=oe.get("designEnt").toString();}catch(Exception ex){}
		try{sigla=oe.get("sigla").toString();}catch(Exception ex){}
		try{oDesig=oe.get("oDesig").toString();}catch(Exception ex){}
		try{nif=oe.get("nif").toString();}catch(Exception ex){}
		try{justSemNIF=oe.get("justSemNIF").toString();}catch(Exception ex){}
		try{niss=oe.get("niss").toString();}catch(Exception ex){}
		try{nusns=oe.get("nusns").toString();}catch(Exception ex){}
		try{numEleitor=oe.get("numEleitor").toString();}catch(Exception ex){}
		try{updatedBy=oe.get("updatedBy").toString();}catch(Exception ex){}
		try{nipc=oe.get("nipc").toString();}catch(Exception ex){}
		try{oContacto=oe.get("oContacto").toString();}catch(Exception ex){}
		//naturalidade
		try{paisNat=oe.get("paisNat").toString();}catch(Exception ex){}
		try{codPaisNat=oe.get("codPaisNat").toString();}catch(Exception ex){}
		try{fregNat=oe.get("fregNat").toString();}catch(Exception ex){}
		try{codFregNat=oe.get("codFregNat").toString();}catch(Exception ex){}
		try{localNat=oe.get("localNat").toString();}catch(Exception ex){}
		try{codLocNat=oe.get("codLocNat").toString();}catch(Exception ex){}

		try{nac=oe.get("nac").toString();}catch(Exception ex){}
		try{codNac=oe.get("codNac").toString();}catch(Exception ex){}
		try{paisNac=oe.get("paisNac").toString();}catch(Exception ex){}
		try{codPaisNac=oe.get("codPaisNac").toString();}catch(Exception ex){}
		
		//pai
		try{nomePai=oe.get("nomePai").toString();}catch(Exception ex){}
		try{nomeMae=oe.get("nomeMae").toString();}catch(Exception ex){}
		//enc educação
		try{encEdu=oe.get("encEdu").toString();}catch(Exception ex){}
		try{nivelEsc=oe.get("nivelEsc").toString();}catch(Exception ex){}
		try{codNivelEsc=oe.get("codNivelEsc").toString();}catch(Exception ex){}
		//profissao
		try{prof=oe.get("prof").toString();}catch(Exception ex){}
		try{codProf=oe.get("codProf").toString();}catch(Exception ex){}
		try{grupoProf=oe.get("grupoProf").toString();}catch(Exception ex){}
		try{codGrupoProf=oe.get("codGrupoProf").toString();}catch(Exception ex){}
		try{eCivil=oe.get("eCivil").toString();}catch(Exception ex){}
		try{codECivil=oe.get("codECivil").toString();}catch(Exception ex){}
		try{codAtivEco=oe.get("codAtivEco").toString();}catch(Exception ex){}
		try{objAtivid=oe.get("objAtivid").toString();}catch(Exception ex){}
		try{ativCodIRS=oe.get("ativCodIRS").toString();}catch(Exception ex){}		
		try{observ=oe.get("observacoes").toString();}catch(Exception ex){}
		try{contumacia=oe.get("contumacia").toString();}catch(Exception ex){}
		try{canalComun = oe.get("canalComun").toString();}catch (Exception ex){}
		
		//financeira
		try{percPartCSocial=ofinanceira.get("percentPartCSocial").toString();}catch(Exception ex){}
		try{valorPartCSocial=ofinanceira.get("valorPartCSocial").toString();}catch(Exception ex){}
		
		//controlo
		try{createdBy=oe.get("controlo.createdBy").toString();}catch(Exception ex){}
		// A failed parse here does not clear created. It keeps whatever the previous step left,
		// which is null at this point.
		try{created=sdf.parse(oe.get("controlo.txtCreated").toString());}catch(Exception ex){}
		
		try{updatedBy=oe.get("controlo.updatedBy").toString();}catch(Exception ex){}
		try{lastUpdate=sdf.parse(oe.get("controlo.txtLastUpdate").toString());}catch(Exception ex){}
		
		// When this sub-document exists, its values win over the reads just above, because they
		// run later. lastUpdate is overwritten only on a successful parse.
		BasicDBObject ocontrolo=(BasicDBObject)oe.get("controlo");
		try{createdBy=ocontrolo.get("createdBy").toString();}catch(Exception ex){}
		try{created=sdf.parse(ocontrolo.get("txtCreated").toString());}catch(Exception ex){}
		try{updatedBy=ocontrolo.get("updatedBy").toString();}catch(Exception ex){}
		try{lastUpdate=sdf.parse(ocontrolo.get("txtLastUpdate").toString());}catch(Exception ex){}
		
		//biblioteca
		BasicDBObject obib=(BasicDBObject)oe.get("biblioteca");
		try{tipoUtilizBib=obib.get("tipoUtilizador").toString();}catch(Exception ex){}
		try{tipoEmpBib=obib.get("tipoEmprestimo").toString();}catch(Exception ex){}
		try{dataInscricao=obib.getDate("dataInsc");}catch(Exception ex){}
		try{localInscricao=obib.getString("localInsc");}catch(Exception ex){}
		try{cartaoImpresso=obib.getBoolean("cartaoImp");}catch(Exception ex){}
		try{cartaoEntregue=obib.getBoolean("cartaoEntregue");}catch(Exception ex){}
		try{tipoUtilizador=obib.getString("tUtilizador");}catch(Exception ex){}
		try{nota=obib.getString("nota");}catch(Exception ex){}
		try{selese=obib.getBoolean("selese");}catch(Exception ex){}
		try{preInsc=obib.getBoolean("preInsc");}catch(Exception ex){}
		
		//MyDocumentos
		BasicDBList lDocs=new BasicDBList();
		List<MyDocument> lstDocs=new ArrayList<MyDocument>();
		// A missing "docGerais" array leaves an empty list. A conversion failure keeps the
		// documents already added.
		try{
			lDocs=(BasicDBList)oe.get("docGerais");
			Iterator it=lDocs.iterator();
			while(it.hasNext()){
				lstDocs.add(RParsers.jsonToMyDocument((BasicDBObject)it.next()));
			}
		}catch(Exception ex){}
		
		//MyDocumentos FI
		BasicDBList lDocsFI=new BasicDBList();
		List<MyDocument> lstDocsFI=new ArrayList<MyDocument>();
		try{
			lDocsFI=(BasicDBList)oe.get("docsFI");
			Iterator it=lDocsFI.iterator();
			while(it.hasNext()){
				lstDocsFI.add(RParsers.jsonToMyDocument((BasicDBObject)it.next()));
			}
		}catch(Exception ex){}
		
		String importadoPara="";
		try{importadoPara=oe.get("importadoPara").toString();}catch(Exception ex){}
		
        // The argument order matches the call in the other overload. A change to Entidade's
        // constructor must be applied to both.
        Entidade e=new Entidade(id,ref,estadoReg,nivelDetReg,nivelConfReg,regConv, 
        		notasManut,estadoEnt,natEnt,colab,fornec,client, 
        		coletiv, privada, publica,nivelOrg,utilidadePublica, fJuridica, nome, myDtNasc, 
        		myDtObito, genero, tipoID, numID, myDtValidID, entEmissID, 
        		designEnt,sigla,oDesig,myDtExistInicio,myDtExistFim,nif,justSemNIF, 
        		niss, nusns, numEleitor, myDtInscFinancas, myDtInscSSocial, nipc,
        		lstMoradas,lstContactos,oContacto,lstRO,
        		paisNat,codPaisNat,fregNat,codFregNat,localNat,codLocNat,
        		nac,codNac,paisNac,codPaisNac, 
        		nomePai, nomeMae, encEdu, nivelEsc,codNivelEsc, 
        		estudante, prof, codProf, grupoProf,codGrupoProf,
        		eCivil,codECivil,codAtivEco,objAtivid,ativCodIRS,new ArrayList<EntidadeRelacionada>(),
        		observ,contumacia,lstAIA,lstAIR,
        		recBoletimMunicipal,canalComun,lstDividas,percPartCSocial,valorPartCSocial,
        		lstRE, numBiblioteca, 
        		tipoUtilizBib,tipoEmpBib,dataInscricao,localInscricao,cartaoImpresso,cartaoEntregue,tipoUtilizador,nota,selese,preInsc);
        e.setLstDocumentos(lstDocs);
        e.setLstDocsFI(lstDocsFI);
		        
        e.setCreatedBy(createdBy);
        e.setCreated(created);
        e.setUpdatedBy(updatedBy);
        // Null only when both the controlo text and the top-level "updated" Date are unusable.
        e.setLastUpdate(lastUpdate);
        e.setNomeEntidade(nome+designEnt);
        e.setImportadoPara(importadoPara);
		        
		return e;
	}
	
	/**
	 * Projects an entity to a table row. The name column joins nome and designacao as the readers
	 * do, and the address column uses the full text of the main address, so getMoradaPrincipal()
	 * must return non-null. The mobile, e-mail, nif and NIPC values are passed straight through.
	 */
	public static EntidadeTabela entidadeToEntidadeTabela(Entidade e)
	{		
		return new EntidadeTabela(e.getReferencia(), e.getNome()+e.getDesignacao(), e.getNumeroIdentificacao(), e.getNumeroIdentificacao(),
				e.getTelemovelPrivado(), e.getEmailPrivado(), e.getMoradaPrincipal().getMoradaCompleta(),
				e.getNif(), e.getNIPC());
	}
	
	/**
	 * Returns the MIME type for an extension given with its leading dot. The comparison is exact
	 * and case-sensitive, checked in order, and the first matching line wins, so ".aif" returns
	 * "audio/aiff". Anything not listed, including ".JPG" or "jpg" without the dot, returns "",
	 * and a null ext throws.
	 */
	public static String getMIMEType(String ext) {
		if(ext.equals(".3dm")) return("x-world/x-3dmf");
        if(ext.equals(".3dmf")) return("x-world/x-3dmf");
        if(ext.equals(".a")) return("application/octet-stream");
        if(ext.equals(".aab")) return("application/x-authorware-bin");
        if(ext.equals(".aam")) return("application/x-authorware-map");
        if(ext.equals(".aas")) return("application/x-authorware-seg");
        if(ext.equals(".abc")) return("text/vnd.abc");
        if(ext.equals(".acgi")) return("text/html");
        if(ext.equals(".afl")) return("video/animaflex");
        if(ext.equals(".ai")) return("application/postscript");
        if(ext.equals(".aif")) return("audio/aiff");
        if(ext.equals(".aif")) return("audio/x-aiff");
        if(ext.equals(".aifc")) return("audio/aiff");
        if(ext.equals(".aifc")) return("audio/x-aiff");
        if(ext.equals(".aiff")) return("audio/aiff");
        if(ext.equals(".aiff")) return("audio/x-aiff");
        if(ext.equals(".aim")) return("application/x-aim");
        if(ext.equals(".aip")) return("text/x-audiosoft-intra");
        if(ext.equals(".ani")) return("application/x-navi-animation");
        if(ext.equals(".aos")) return("application/x-nokia-9000-communicator-add-on-software");
        if(ext.equals(".aps")) return("application/mime");
        if(ext.equals(".arc")) return("application/octet-stream");
        if(ext.equals(".arj")) return("application/arj");
        if(ext.equals(".art")) return("image/x-jg");
        if(ext.equals(".asf")) return("video/x-ms-asf");
        if(ext.equals(".asm")) return("text/x-asm");
        if(ext.equals(".asp")) return("text/asp");
        if(ext.equals(".asx")) return("video/x-ms-asf-plugin");
        if(ext.equals(".avi")) return("video/x-msvideo");
        if(ext.equals(".bin")) return("application/octet-stream");
        if(ext.equals(".bm")) return("image/bmp");
        if(ext.equals(".bmp")) return("image/bmp");
        if(ext.equals(".boo")) return("application/book");
        if(ext.equals(".book")) return("application/book");
        if(ext.equals(".boz")) return("application/x-bzip2");
        if(ext.equals(".bsh")) return("application/x-bsh");
        if(ext.equals(".bz")) return("application/x-bzip");
        if(ext.equals(".bz2")) return("application/x-bzip2");
        if(ext.equals(".c")) return("text/plain");
        if(ext.equals(".c++")) return("text/plain");
        if(ext.equals(".cc")) return("text/plain");
        if(ext.equals(".ccad")) return("application/clariscad");
        if(ext.equals(".cco")) return("application/x-cocoa");
        if(ext.equals(".cdf")) return("application/cdf");
        if(ext.equals(".cer")) return("application/x-x509-ca-cert");
        if(ext.equals(".conf")) return("text/plain");
        if(ext.equals(".cpio")) return("application/x-cpio");
        // ".cpp" maps to "text/x-c", while ".c", ".cc" and ".c++" map to "text/plain".
        if(ext.equals(".cpp")) return("text/x-c");
        if(ext.equals(".css")) return("text/css");
        if(ext.equals(".dcr")) return("application/x-director");
        if(ext.equals(".doc")) return("application/msword");
        if(ext.equals(".dot")) return("application/msword");
        if(ext.equals(".drw")) return("application/drafting");
        if(ext.equals(".dump")) return("application/octet-stream");
        if(ext.equals(".dv")) return("video/x-dv");
        if(ext.equals(".dvi")) return("application/x-dvi");
        if(ext.equals(".dwf")) return("model/vnd.dwf");
        if(ext.equals(".dwg")) return("application/acad");
        if(ext.equals(".dxf")) return("application/dxf");
        if(ext.equals(".dxr")) return("application/x-director");
        if(ext.equals(".fli")) return("video/fli");
        if(ext.equals(".fif")) return("image/fif");
        if(ext.equals(".flo")) return("image/florian");
        if(ext.equals(".gif")) return("image/gif");
        if(ext.equals(".gl")) return("video/gl");
        // ".gz" returns "application/x-compressed", the same as ".tgz", while ".gzip" returns
        // "application/x-gzip".
        if(ext.equals(".gz")) return("application/x-compressed");
        if(ext.equals(".gzip")) return("application/x-gzip");
        if(ext.equals(".h")) return("text/plain");
        if(ext.equals(".help")) return("application/x-helpfile");
        if(ext.equals(".htm")) return("text/html");
        if(ext.equals(".html")) return("text/html");
        if(ext.equals(".htmls")) return("text/html");
        if(ext.equals(".htt")) return("text/webviewhtml");
        if(ext.equals(".ico")) return("image/x-icon");
        if(ext.equals(".imap")) return("application/x-httpd-imap");
        if(ext.equals(".inf")) return("application/inf");
        if(ext.equals(".ivy")) return("application/x-livescreen");
        if(ext.equals(".jam")) return("audio/x-jam");
        if(ext.equals(".jpe")) return("image/jpeg");
        if(ext.equals(".jpeg")) return("image/jpeg");
        if(ext.equals(".jpg")) return("image/jpeg");
        if(ext.equals(".dxf")) return("application/dxf");
        if(ext.equals(".dxr")) return("application/x-director");
        if(ext.equals(".fli")) return("video/fli");
        if(ext.equals(".fif")) return("image/fif");
        if(ext.equals(".flo")) return("image/florian");
        if(ext.equals(".gif")) return("image/gif");
        if(ext.equals(".gl")) return("video/gl");
        if(ext.equals(".gz")) return("application/x-compressed");
        if(ext.equals(".gzip")) return("application/x-gzip");
        if(ext.equals(".h")) return("text/plain");
        if(ext.equals(".help")) return("application/x-helpfile");
        if(ext.equals(".htm")) return("text/html");
        if(ext.equals(".html")) return("text/html");
        if(ext.equals(".htmls")) return("text/html");
        if(ext.equals(".log")) return("text/plain");
        if(ext.equals(".mid")) return("audio/x-midi");
        if(ext.equals(".mime")) return("www/mime");
        if(ext.equals(".mod")) return("audio/mod");
        if(ext.equals(".moov")) return("video/quicktime");
        if(ext.equals(".mov")) return("video/quicktime");
        if(ext.equals(".movie")) return("video/x-sgi-movie");
        if(ext.equals(".mp2")) return("audio/x-mpeg");
        if(ext.equals(".mp3")) return("audio/x-mpeg");
        // ".mp4" and ".mp5" both map to "video/x-mpeg", while ".mpeg" and ".mpg" map to
        // "video/mpeg".
        if(ext.equals(".mp4")) return("video/x-mpeg");
        if(ext.equals(".mp5")) return("video/x-mpeg");
        if(ext.equals(".mpeg")) return("video/mpeg");
        if(ext.equals(".mpg")) return("video/mpeg");
        if(ext.equals(".mv")) return("video/x-sgi-movie");
        if(ext.equals(".pbm")) return("image/x-portable-bitmap");
        if(ext.equals(".pcx")) return("image/x-pcx");
        if(ext.equals(".pdf")) return("application/pdf");
        if(ext.equals(".pic")) return("image/pict");
        if(ext.equals(".pot")) return("application/mspowerpoint");
        if(ext.equals(".ppa")) return("application/vnd.ms-powerpoint");
        if(ext.equals(".pps")) return("application/mspowerpoint");
        if(ext.equals(".ppt")) return("application/mspowerpoint");
        if(ext.equals(".ps")) return("application/postscript");
        if(ext.equals(".psd")) return("application/octet-stream");
        if(ext.equals(".qt")) return("video/quicktime");
        if(ext.equals(".ra")) return("audio/x-pn-realaudio");
        if(ext.equals(".rtf")) return("text/richtext");
        if(ext.equals(".sgm")) return("text/sgml");
        if(ext.equals(".shtml")) return("text/html");
        if(ext.equals(".swf")) return("application/x-shockwave-flash");
        if(ext.equals(".text")) return("text/plain");
        if(ext.equals(".tgz")) return("application/x-compressed");
        if(ext.equals(".tif")) return("image/x-tiff");
        if(ext.equals(".tiff")) return("image/x-tiff");
        if(ext.equals(".txt")) return("text/plain");
        if(ext.equals(".xbm")) return("image/xbm");
        // Every extension in the ".xl" group, from ".xl" to ".xlw", returns "application/excel".
        if(ext.equals(".xl")) return("application/excel");
        if(ext.equals(".xla")) return("application/excel");
        if(ext.equals(".xlb")) return("application/excel");
        if(ext.equals(".xlc")) return("application/excel");
        if(ext.equals(".xld")) return("application/excel");
        if(ext.equals(".xlk")) return("application/excel");
        if(ext.equals(".xll")) return("application/excel");
        if(ext.equals(".xlm")) return("application/excel");
        if(ext.equals(".xls")) return("application/excel");
        if(ext.equals(".xlt")) return("application/excel");
        if(ext.equals(".xlv")) return("application/excel");
        if(ext.equals(".xlw")) return("application/excel");
        if(ext.equals(".xml")) return("application/xml");
        if(ext.equals(".png")) return("image/png");
        if(ext.equals(".zip")) return("application/zip");
        if(ext.equals(".svg")) return("image/svg+xml");
        // An empty string, not null, marks an unknown extension, so callers must test isEmpty
        // rather than test for null.
        return("");
    
	}
}
