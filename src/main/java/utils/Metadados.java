/*
 * Plain holder for a document's descriptive data, with every field stored as a string, including
 * the dates, which callers pass already formatted. It has only the implicit no-argument
 * constructor, so each field is null until its setter runs. ProcessarPDF creates one per PDF and
 * fills the title, author, subject, both dates and the extracted text. Its other filling routine
 * writes the document name instead of the title, and it leaves the subject untrimmed.
 */
package utils;

public class Metadados {

    private String autor;
    private String nomeDocumento;
    private String titulo;
    private String assunto;
    /**
     * ProcessarPDF stores either a yyyy-mm-dd string from java.sql.Date or an empty string here
     * when the date cannot be read.
     */
    private String dataCriacao;
    /**
     * Filled the same way as dataCriacao, from the PDF's modification date.
     */
    private String dataUltimaAlteracao;
    private String formato;
    /**
     * Receives the text of every page concatenated, so it can be large for long documents.
     */
    private String conteudo;
    private String pid;
    private String fid;
    private String docID;
    private String assuntoPG;

    public String getAutor() {
        return autor;
    }

    public String getNomeDocumento() {
        return nomeDocumento;
    }

    public String getTitulo() {
        return titulo;
    }

    public String getAssunto() {
        return assunto;
    }

    public String getDataCriacao() {
        return dataCriacao;
    }

    public String getDataUltimaAlteracao() {
        return dataUltimaAlteracao;
    }

    public String getFormato() {
        return formato;
    }

    public String getConteudo() {
        return conteudo;
    }

    public String getPid() {
        return pid;
    }

    public String getFid() {
        return fid;
    }

    public String getDocID() {
        return docID;
    }

    public String getAssuntoPG() {
        return assuntoPG;
    }

    public void setAutor(String autor) {
        this.autor = autor;
    }

    public void setNomeDocumento(String nomeDocumento) {
        this.nomeDocumento = nomeDocumento;
    }

    public void setTitulo(String titulo) {
        this.titulo = titulo;
    }

    public void setAssunto(String assunto) {
        this.assunto = assunto;
    }

    public void setDataCriacao(String dataCriacao) {
        this.dataCriacao = dataCriacao;
    }

    public void setDataUltimaAlteracao(String dataUltimaAlteracao) {
        this.dataUltimaAlteracao = dataUltimaAlteracao;
    }

    public void setFormato(String formato) {
        this.formato = formato;
    }

    public void setConteudo(String conteudo) {
        this.conteudo = conteudo;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public void setDocID(String docID) {
        this.docID = docID;
    }

    public void setAssuntoPG(String assuntoPG) {
        this.assuntoPG = assuntoPG;
    }
}
