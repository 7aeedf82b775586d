/*
 * Holds one entity record as plain fields. Almost all are fixed by one positional constructor,
 * while a few lists and audit values can be filled or replaced later through setters. Getters
 * return the stored objects themselves, lists and Dates included, with no copying. Three derived
 * lookups scan the stored lists: getMoradaPrincipal keeps the last morada of tipo "Principal" or
 * "Sede", and getTelemovelPrivado and getEmailPrivado share a helper that finds the first contacto
 * of tipo "Privado". Those lookups need lstMoradas and lstContactos to be non-null.
 */
package models.entidade;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import repocma.MyDocument;

/**
 * Serializable register of an entity, a person or an organisation: identification, addresses,
 * contacts, related data, the library fields and its documents. MyParsers turns it into a stored
 * document and back.
 */
public class Entidade implements Serializable {

    /**
     * id and referencia are two separate strings. get_Id reads id, and nothing in this class links
     * or checks the two.
     */
    private String id;
    private String referencia;
    /**
     * These register-level descriptors are free strings. No value set is enforced here, so any
     * string, "" or null, is accepted.
     */
    private String estadoRegisto;
    private String nivelDetalheRegisto;
    private String nivelConfiancaRegisto;
    private String regrasConvencoes;
    private String notasManutencaoRegisto;
    private String estadoEntidade;
    private String naturezaEntidade;
    /**
     * These six flags are adjacent boolean constructor parameters, so passing them in the wrong
     * order still compiles. Nothing in the class keeps them consistent; for example, privada and
     * publica may both be true.
     */
    private boolean colaborador;
    private boolean fornecedor;
    private boolean cliente;
    private boolean coletividade;
    private boolean privada;
    private boolean publica;
    private String nivelOrganizacional;
    private boolean utilidadePublica;
    private String formaJuridica;
    private String nome;
    /**
     * Like every Date field here, this holds the caller's java.util.Date instance itself. Date is
     * mutable, so changing that instance after construction, or through the getter, changes this
     * record too.
     */
    private Date dataNascimento;
    private Date dataObito;
    private String genero;
    private String tipoIdentificacao;
    private String numeroIdentificacao;
    private Date dataValidade;
    private String entidadeEmissora;
    private String designacao;
    private String sigla;
    private String desigComercialOutra;
    private Date dataExistenciaInicio;
    private Date dataExistenciaFim;
    /**
     * Tax and registration numbers are kept as Strings, so leading zeros and formatting survive.
     * No length or check-digit rule is applied in this class.
     */
    private String nif;
    private String justAusenciaNif;
    private String niss;
    private String NUSNS;
    private String numEleitor;
    private Date dataInscricaoFinancas;
    private Date dataInscricaoSSocial;
    private String NIPC;
    /**
     * getMoradaPrincipal and the private-contact getters iterate lstMoradas and lstContactos
     * directly, so both must be non-null. An empty list is fine and yields the fallback values.
     */
    private List<Morada> lstMoradas;
    private List<Contacto> lstContactos;
    /**
     * outroContacto is a single free string kept apart from lstContactos; the "Privado" lookups
     * never read it.
     */
    private String outroContacto;
    /**
     * Five of the constructor's lists can be replaced later through setters: this one,
     * lstEntidadesRelacionadas, lstAIAtividades, lstAIRecursos and tipoDividas.
     */
    private List<RecursoOrganizacao> lstRecursosOrganizacao;
    /**
     * The ...Naturalidade and ...Nacionalidade values come in pairs of a value string and a cod...
     * string, stored independently. Nothing here keeps the two strings of a pair in step.
     */
    private String paisNaturalidade;
    private String codPaisNaturalidade;
    private String freguesiaNaturalidade;
    private String codFreguesiaNaturalidade;
    private String localidadeNaturalidade;
    private String codLocalidadeNaturalidade;
    private String nacionalidade;
    private String codNacionalidade;
    private String paisNacionalidade;
    private String codPaisNacionalidade;
    private String nomePai;
    private String nomeMae;
    private String encEducacao;
    /**
     * The same value-plus-code pairing holds for nivelEscolaridade, profissao, grupoProfissional
     * and estadoCivil. Each half is set on its own.
     */
    private String nivelEscolaridade;
    private String codNivelEscolaridade;
    private boolean estudante;
    private String profissao;
    private String codProfissao;
    private String grupoProfissional;
    private String codGrupoProfissional;
    private String estadoCivil;
    private String codEstadoCivil;
    private String codAtividadeEconomica;
    private String objetoAtividade;
    private String atividadeCodIRS;
    /**
     * A related entity is held as an EntidadeRelacionada summary of strings and one Contacto, not
     * as another Entidade. Serialising this record therefore does not pull in the related records.
     */
    private List<EntidadeRelacionada> lstEntidadesRelacionadas;
    private String observacoes;
    private String contumacia;
    /**
     * Activity interests and resource interests are separate lists of separate types, even though
     * both types carry the same three fields.
     */
    private List<AreaInteresseAtividades> lstAIAtividades;
    private List<AreaInteresseRecursos> lstAIRecursos;
    private boolean receberBoletimMunicipal;
    private String canalPrefComunicacao;
    /**
     * tipoDividas is a list of plain strings; no fixed set of values is enforced here.
     */
    private List<String> tipoDividas;
    /**
     * Both the percentage and the value are Strings. Any number parsing, and the handling of "" or
     * null, is left to the code that reads them.
     */
    private String percentagemParticipCM_CapSocial;
    private String valorParticipCM_CapSocial;
    /**
     * lstRefExternas can be set only through the constructor; it has no setter.
     */
    private List<ReferenciaExterna> lstRefExternas;
    private String numBiblioteca;
    private String tipoUtilizBib;
    private String tipoEmpBib;
    private Date dataInscricao;
    private String localInscricao;
    private boolean cartaoImpresso;
    /**
     * cartaoImpresso and cartaoEntregue are independent flags. Nothing here stops cartaoEntregue
     * from being true while cartaoImpresso is false.
     */
    private boolean cartaoEntregue;
    private String tipoUtilizador;
    private String nota;
    private boolean selese;
    private boolean preInscricao;
    /**
     * lstDocumentos and lstDocsFI are not constructor parameters, so both are null until their
     * setters run. Code reading them straight after construction must expect null.
     */
    private List<MyDocument> lstDocumentos;
    private List<MyDocument> lstDocsFI;
    /**
     * The audit fields createdBy, created, updatedBy and lastUpdate are also outside the
     * constructor and start null. Nothing here fills them in when other fields change.
     */
    private String createdBy;
    private Date created;
    private String updatedBy;
    private Date lastUpdate;
    /**
     * nomeEntidade and importadoPara are likewise set only through setters, and both start null.
     */
    private String nomeEntidade;
    private String importadoPara;

    /**
     * Parameters follow the field declaration order from id to preInscricao and are assigned one
     * to one, without checks, copies or defaults. Long runs of same-typed parameters mean a
     * swapped pair compiles silently. The lists and Dates passed in stay the same objects, so an
     * immutable list, such as one from List.of, is still immutable when read back through its
     * getter.
     */
    public Entidade(String id, String referencia, String estadoRegisto, String nivelDetalheRegisto,
            String nivelConfiancaRegisto, String regrasConvencoes, String notasManutencaoRegisto,
            String estadoEntidade, String naturezaEntidade, boolean colaborador, boolean fornecedor,
            boolean cliente, boolean coletividade, boolean privada, boolean publica,
            String nivelOrganizacional, boolean utilidadePublica, String formaJuridica, String nome,
            Date dataNascimento, Date dataObito, String genero, String tipoIdentificacao,
            String numeroIdentificacao, Date dataValidade, String entidadeEmissora, String designacao,
            String sigla, String desigComercialOutra, Date dataExistenciaInicio,
            Date dataExistenciaFim, String nif, String justAusenciaNif, String niss, String NUSNS,
            String numEleitor, Date dataInscricaoFinancas, Date dataInscricaoSSocial, String NIPC,
            List<Morada> lstMoradas, List<Contacto> lstContactos, String outroContacto,
            List<RecursoOrganizacao> lstRecursosOrganizacao, String paisNaturalidade,
            String codPaisNaturalidade, String freguesiaNaturalidade, String codFreguesiaNaturalidade,
            String localidadeNaturalidade, String codLocalidadeNaturalidade, String nacionalidade,
            String codNacionalidade, String paisNacionalidade, String codPaisNacionalidade,
            String nomePai, String nomeMae, String encEducacao, String nivelEscolaridade,
            String codNivelEscolaridade, boolean estudante, String profissao, String codProfissao,
            String grupoProfissional, String codGrupoProfissional, String estadoCivil,
            String codEstadoCivil, String codAtividadeEconomica, String objetoAtividade,
            String atividadeCodIRS, List<EntidadeRelacionada> lstEntidadesRelacionadas,
            String observacoes, String contumacia, List<AreaInteresseAtividades> lstAIAtividades,
            List<AreaInteresseRecursos> lstAIRecursos, boolean receberBoletimMunicipal,
            String canalPrefComunicacao, List<String> tipoDividas,
            String percentagemParticipCM_CapSocial, String valorParticipCM_CapSocial,
            List<ReferenciaExterna> lstRefExternas, String numBiblioteca, String tipoUtilizBib,
            String tipoEmpBib, Date dataInscricao, String localInscricao, boolean cartaoImpresso,
            boolean cartaoEntregue, String tipoUtilizador, String nota, boolean selese,
            boolean preInscricao) {
        this.id = id;
        this.referencia = referencia;
        this.estadoRegisto = estadoRegisto;
        this.nivelDetalheRegisto = nivelDetalheRegisto;
        this.nivelConfiancaRegisto = nivelConfiancaRegisto;
        this.regrasConvencoes = regrasConvencoes;
        this.notasManutencaoRegisto = notasManutencaoRegisto;
        this.estadoEntidade = estadoEntidade;
        this.naturezaEntidade = naturezaEntidade;
        this.colaborador = colaborador;
        this.fornecedor = fornecedor;
        this.cliente = cliente;
        this.coletividade = coletividade;
        this.privada = privada;
        this.publica = publica;
        this.nivelOrganizacional = nivelOrganizacional;
        this.utilidadePublica = utilidadePublica;
        this.formaJuridica = formaJuridica;
        this.nome = nome;
        this.dataNascimento = dataNascimento;
        this.dataObito = dataObito;
        this.genero = genero;
        this.tipoIdentificacao = tipoIdentificacao;
        this.numeroIdentificacao = numeroIdentificacao;
        this.dataValidade = dataValidade;
        this.entidadeEmissora = entidadeEmissora;
        this.designacao = designacao;
        this.sigla = sigla;
        this.desigComercialOutra = desigComercialOutra;
        this.dataExistenciaInicio = dataExistenciaInicio;
        this.dataExistenciaFim = dataExistenciaFim;
        this.nif = nif;
        this.justAusenciaNif = justAusenciaNif;
        this.niss = niss;
        this.NUSNS = NUSNS;
        this.numEleitor = numEleitor;
        this.dataInscricaoFinancas = dataInscricaoFinancas;
        this.dataInscricaoSSocial = dataInscricaoSSocial;
        this.NIPC = NIPC;
        this.lstMoradas = lstMoradas;
        this.lstContactos = lstContactos;
        this.outroContacto = outroContacto;
        this.lstRecursosOrganizacao = lstRecursosOrganizacao;
        this.paisNaturalidade = paisNaturalidade;
        this.codPaisNaturalidade = codPaisNaturalidade;
        this.freguesiaNaturalidade = freguesiaNaturalidade;
        this.codFreguesiaNaturalidade = codFreguesiaNaturalidade;
        this.localidadeNaturalidade = localidadeNaturalidade;
        this.codLocalidadeNaturalidade = codLocalidadeNaturalidade;
        this.nacionalidade = nacionalidade;
        this.codNacionalidade = codNacionalidade;
        this.paisNacionalidade = paisNacionalidade;
        this.codPaisNacionalidade = codPaisNacionalidade;
        this.nomePai = nomePai;
        this.nomeMae = nomeMae;
        this.encEducacao = encEducacao;
        this.nivelEscolaridade = nivelEscolaridade;
        this.codNivelEscolaridade = codNivelEscolaridade;
        this.estudante = estudante;
        this.profissao = profissao;
        this.codProfissao = codProfissao;
        this.grupoProfissional = grupoProfissional;
        this.codGrupoProfissional = codGrupoProfissional;
        this.estadoCivil = estadoCivil;
        this.codEstadoCivil = codEstadoCivil;
        this.codAtividadeEconomica = codAtividadeEconomica;
        this.objetoAtividade = objetoAtividade;
        this.atividadeCodIRS = atividadeCodIRS;
        this.lstEntidadesRelacionadas = lstEntidadesRelacionadas;
        this.observacoes = observacoes;
        this.contumacia = contumacia;
        this.lstAIAtividades = lstAIAtividades;
        this.lstAIRecursos = lstAIRecursos;
        this.receberBoletimMunicipal = receberBoletimMunicipal;
        this.canalPrefComunicacao = canalPrefComunicacao;
        this.tipoDividas = tipoDividas;
        this.percentagemParticipCM_CapSocial = percentagemParticipCM_CapSocial;
        this.valorParticipCM_CapSocial = valorParticipCM_CapSocial;
        this.lstRefExternas = lstRefExternas;
        this.numBiblioteca = numBiblioteca;
        this.tipoUtilizBib = tipoUtilizBib;
        this.tipoEmpBib = tipoEmpBib;
        this.dataInscricao = dataInscricao;
        this.localInscricao = localInscricao;
        this.cartaoImpresso = cartaoImpresso;
        this.cartaoEntregue = cartaoEntregue;
        this.tipoUtilizador = tipoUtilizador;
        this.nota = nota;
        this.selese = selese;
        this.preInscricao = preInscricao;
    }

    /**
     * Reads id, which has no setter and so stays as the constructor set it.
     */
    public String get_Id() {
        return id;
    }

    public String getReferencia() {
        return referencia;
    }

    public String getEstadoRegisto() {
        return estadoRegisto;
    }

    public String getNivelDetalheRegisto() {
        return nivelDetalheRegisto;
    }

    public String getNivelConfiancaRegisto() {
        return nivelConfiancaRegisto;
    }

    public String getRegrasConvencoes() {
        return regrasConvencoes;
    }

    public String getNotasManutencaoRegisto() {
        return notasManutencaoRegisto;
    }

    public String getEstadoEntidade() {
        return estadoEntidade;
    }

    public String getNaturezaEntidade() {
        return naturezaEntidade;
    }

    public boolean isColaborador() {
        return colaborador;
    }

    public boolean isFornecedor() {
        return fornecedor;
    }

    public boolean isCliente() {
        return cliente;
    }

    public boolean isColetividade() {
        return coletividade;
    }

    public boolean isPrivada() {
        return privada;
    }

    public boolean isPublica() {
        return publica;
    }

    public String getNivelOrganizacional() {
        return nivelOrganizacional;
    }

    public boolean isUtilidadePublica() {
        return utilidadePublica;
    }

    public String getFormaJuridica() {
        return formaJuridica;
    }

    public String getNome() {
        return nome;
    }

    public Date getDataNascimento() {
        return dataNascimento;
    }

    public Date getDataObito() {
        return dataObito;
    }

    public String getGenero() {
        return genero;
    }

    public String getTipoIdentificacao() {
        return tipoIdentificacao;
    }

    public String getNumeroIdentificacao() {
        return numeroIdentificacao;
    }

    public Date getDataValidade() {
        return dataValidade;
    }

    public String getEntidadeEmissora() {
        return entidadeEmissora;
    }

    public String getDesignacao() {
        return designacao;
    }

    public String getSigla() {
        return sigla;
    }

    public String getDesigComercialOutra() {
        return desigComercialOutra;
    }

    public Date getDataExistenciaInicio() {
        return dataExistenciaInicio;
    }

    public Date getDataExistenciaFim() {
        return dataExistenciaFim;
    }

    public String getNif() {
        return nif;
    }

    public String getJustAusenciaNif() {
        return justAusenciaNif;
    }

    public String getNiss() {
        return niss;
    }

    public String getNUSNS() {
        return NUSNS;
    }

    public String getNumEleitor() {
        return numEleitor;
    }

    public Date getDataInscricaoFinancas() {
        return dataInscricaoFinancas;
    }

    public Date getDataInscricaoSSocial() {
        return dataInscricaoSSocial;
    }

    public String getNIPC() {
        return NIPC;
    }

    /**
     * Returns the stored list itself, so adding or removing through it changes this record. If the
     * constructor was given an immutable list, such a change throws UnsupportedOperationException.
     */
    public List<Morada> getLstMoradas() {
        return lstMoradas;
    }

    /**
     * The list is shared in the same way, so the "Privado" getters see any change made through it.
     */
    public List<Contacto> getLstContactos() {
        return lstContactos;
    }

    public String getOutroContacto() {
        return outroContacto;
    }

    public List<RecursoOrganizacao> getLstRecursosOrganizacao() {
        return lstRecursosOrganizacao;
    }

    /**
     * Replaces the list reference wholesale, with no merge with the previous list. A null argument
     * is stored as is, and later readers then get null.
     */
    public void setLstRecursosOrganizacao(List<RecursoOrganizacao> lstRecursosOrganizacao) {
        this.lstRecursosOrganizacao = lstRecursosOrganizacao;
    }

    public String getPaisNaturalidade() {
        return paisNaturalidade;
    }

    public String getCodPaisNaturalidade() {
        return codPaisNaturalidade;
    }

    public String getFreguesiaNaturalidade() {
        return freguesiaNaturalidade;
    }

    public String getCodFreguesiaNaturalidade() {
        return codFreguesiaNaturalidade;
    }

    public String getLocalidadeNaturalidade() {
        return localidadeNaturalidade;
    }

    public String getCodLocalidadeNaturalidade() {
        return codLocalidadeNaturalidade;
    }

    public String getNacionalidade() {
        return nacionalidade;
    }

    public String getCodNacionalidade() {
        return codNacionalidade;
    }

    public String getPaisNacionalidade() {
        return paisNacionalidade;
    }

    public String getCodPaisNacionalidade() {
        return codPaisNacionalidade;
    }

    public String getNomePai() {
        return nomePai;
    }

    public String getNomeMae() {
        return nomeMae;
    }

    public String getEncEducacao() {
        return encEducacao;
    }

    public String getNivelEscolaridade() {
        return nivelEscolaridade;
    }

    public String getCodNivelEscolaridade() {
        return codNivelEscolaridade;
    }

    public boolean isEstudante() {
        return estudante;
    }

    public String getProfissao() {
        return profissao;
    }

    public String getCodProfissao() {
        return codProfissao;
    }

    public String getGrupoProfissional() {
        return grupoProfissional;
    }

    public String getCodGrupoProfissional() {
        return codGrupoProfissional;
    }

    public String getEstadoCivil() {
        return estadoCivil;
    }

    public String getCodEstadoCivil() {
        return codEstadoCivil;
    }

    public String getCodAtividadeEconomica() {
        return codAtividadeEconomica;
    }

    public String getObjetoAtividade() {
        return objetoAtividade;
    }

    public String getAtividadeCodIRS() {
        return atividadeCodIRS;
    }

    public List<EntidadeRelacionada> getLstEntidadesRelacionadas() {
        return lstEntidadesRelacionadas;
    }

    public void setLstEntidadesRelacionadas(List<EntidadeRelacionada> lstEntidadesRelacionadas) {
        this.lstEntidadesRelacionadas = lstEntidadesRelacionadas;
    }

    public String getObservacoes() {
        return observacoes;
    }

    public String getContumacia() {
        return contumacia;
    }

    public List<AreaInteresseAtividades> getLstAIAtividades() {
        return lstAIAtividades;
    }

    public void setLstAIAtividades(List<AreaInteresseAtividades> lstAIAtividades) {
        this.lstAIAtividades = lstAIAtividades;
    }

    public List<AreaInteresseRecursos> getLstAIRecursos() {
        return lstAIRecursos;
    }

    /**
     * As with the other list setters, the new list is kept by reference, not copied.
     */
    public void setLstAIRecursos(List<AreaInteresseRecursos> lstAIRecursos) {
        this.lstAIRecursos = lstAIRecursos;
    }

    public boolean isReceberBoletimMunicipal() {
        return receberBoletimMunicipal;
    }

    public String getCanalPrefComunicacao() {
        return canalPrefComunicacao;
    }

    public List<String> getTipoDividas() {
        return tipoDividas;
    }

    public void setTipoDividas(List<String> tipoDividas) {
        this.tipoDividas = tipoDividas;
    }

    public String getPercentagemParticipCM_CapSocial() {
        return percentagemParticipCM_CapSocial;
    }

    public String getValorParticipCM_CapSocial() {
        return valorParticipCM_CapSocial;
    }

    public List<ReferenciaExterna> getLstRefExternas() {
        return lstRefExternas;
    }

    public String getTipoUtilizBib() {
        return tipoUtilizBib;
    }

    public String getTipoEmpBib() {
        return tipoEmpBib;
    }

    public Date getDataInscricao() {
        return dataInscricao;
    }

    public String getLocalInscricao() {
        return localInscricao;
    }

    public boolean isCartaoImpresso() {
        return cartaoImpresso;
    }

    public boolean isCartaoEntregue() {
        return cartaoEntregue;
    }

    public String getTipoUtilizador() {
        return tipoUtilizador;
    }

    public String getNota() {
        return nota;
    }

    public boolean isSelese() {
        return selese;
    }

    public boolean isPreInscricao() {
        return preInscricao;
    }

    public List<MyDocument> getLstDocumentos() {
        return lstDocumentos;
    }

    public void setLstDocumentos(List<MyDocument> lstDocumentos) {
        this.lstDocumentos = lstDocumentos;
    }

    public List<MyDocument> getLstDocsFI() {
        return lstDocsFI;
    }

    public void setLstDocsFI(List<MyDocument> lstDocsFI) {
        this.lstDocsFI = lstDocsFI;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public Date getCreated() {
        return created;
    }

    public void setCreated(Date created) {
        this.created = created;
    }

    public String getUpdatedBy() {
        return updatedBy;
    }

    public void setUpdatedBy(String updatedBy) {
        this.updatedBy = updatedBy;
    }

    public Date getLastUpdate() {
        return lastUpdate;
    }

    public void setLastUpdate(Date lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    public void setNomeEntidade(String nomeEntidade) {
        this.nomeEntidade = nomeEntidade;
    }

    public String getImportadoPara() {
        return importadoPara;
    }

    public void setImportadoPara(String importadoPara) {
        this.importadoPara = importadoPara;
    }

    /**
     * The last morada whose tipo is "Principal" or "Sede", as parseEntidadeObjToJSON picks it, or
     * an empty Morada when there is none.
     */
    public Morada getMoradaPrincipal() {
        // Starting from a fresh Morada means the method never returns null, even for an empty
        // list. When nothing matches, each call returns a new instance, so writing to it does not
        // touch lstMoradas.
        Morada morada = new Morada();
        // The loop runs to the end instead of stopping at the first hit, so a later match
        // overwrites an earlier one. Example: tipos [Sede, Fiscal, Principal] give the third
        // morada, and [Principal, Sede] give the Sede.
        for (Morada m : lstMoradas) {
            // Matching is exact and case-sensitive through equals, with the literal first so a
            // null tipo simply fails. "principal" or " Sede" would not match.
            if ("Principal".equals(m.getTipo()) || "Sede".equals(m.getTipo())) {
                morada = m;
            }
        }
        // When a match is found, the stored Morada itself is returned, so changes made to it show
        // up in lstMoradas.
        return morada;
    }

    /**
     * The telemovel of the first contacto whose tipo is "Privado", or "" when there is none.
     */
    public String getTelemovelPrivado() {
        // Example: contactos with tipos [Trabalho, Privado with telemovel "910000000", Privado
        // with another number] give "910000000", taken from the first "Privado" entry.
        Contacto c = getContactoPrivado();
        // Only a missing contacto maps to "". A "Privado" contacto whose telemovel is null still
        // yields null.
        return c == null ? "" : c.getTelemovel();
    }

    /**
     * The email of the first contacto whose tipo is "Privado", or "" when there is none.
     */
    public String getEmailPrivado() {
        // This uses the same first "Privado" contacto as getTelemovelPrivado, so the mobile and
        // the e-mail always come from one entry, even if a later "Privado" entry has an e-mail and
        // the first does not.
        Contacto c = getContactoPrivado();
        return c == null ? "" : c.getEmail();
    }

    /**
     * Returns the first contacto whose tipo equals "Privado" exactly, or null. The two public
     * getters turn that null into "".
     */
    private Contacto getContactoPrivado() {
        // Stops at the first match, unlike getMoradaPrincipal, which keeps the last.
        for (Contacto c : lstContactos) {
            if ("Privado".equals(c.getTipo())) {
                return c;
            }
        }
        return null;
    }
}
