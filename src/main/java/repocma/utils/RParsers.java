/*
 * Maps a MyDocument to a BasicDBObject holding its twelve metadata properties, and back again.
 * myDocumentsToJSON and jsonToMyDocument use the same key for each property, so a document written
 * by one reads back whole through the other, and renaming a key in one place alone would lose that
 * property on the way back.
 */
package repocma.utils;

import com.mongodb.BasicDBObject;

import repocma.MyDocument;

/**
 * Parsing of repository documents to and from BSON, each metadata property under its own name.
 */
public abstract class RParsers {

    /**
     * Each getter's value is put as it is, nulls included, so an unset property is stored as a key
     * with a null value rather than left out.
     */
    public static BasicDBObject myDocumentsToJSON(MyDocument md) {
        BasicDBObject o = new BasicDBObject();
        o.put("autor", md.getAutor());
        o.put("nomeDocumento", md.getNomeDocumento());
        o.put("titulo", md.getTitulo());
        o.put("assunto", md.getAssunto());
        o.put("dataCriacao", md.getDataCriacao());
        o.put("dataUltimaAlteracao", md.getDataUltimaAlteracao());
        o.put("formato", md.getFormato());
        o.put("conteudo", md.getConteudo());
        o.put("pid", md.getPid());
        o.put("fid", md.getFid());
        o.put("docID", md.getDocID());
        o.put("assuntoPG", md.getAssuntoPG());
        return o;
    }

    /**
     * A missing key leaves that property null.
     */
    public static MyDocument jsonToMyDocument(BasicDBObject o) {
        // getString gives the value's toString text, so a non-string value stored under one of
        // these keys still comes back as text.
        MyDocument md = new MyDocument();
        md.setAutor(o.getString("autor"));
        md.setNomeDocumento(o.getString("nomeDocumento"));
        md.setTitulo(o.getString("titulo"));
        md.setAssunto(o.getString("assunto"));
        md.setDataCriacao(o.getString("dataCriacao"));
        md.setDataUltimaAlteracao(o.getString("dataUltimaAlteracao"));
        md.setFormato(o.getString("formato"));
        md.setConteudo(o.getString("conteudo"));
        md.setPid(o.getString("pid"));
        md.setFid(o.getString("fid"));
        md.setDocID(o.getString("docID"));
        md.setAssuntoPG(o.getString("assuntoPG"));
        return md;
    }
}
