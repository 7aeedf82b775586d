/*
 * Keeps another entity's key data as strings plus one Contacto: id, referencia, nome, nif and a
 * one-line address. An Entidade can then list related entities without holding their full Entidade
 * objects.
 */
package models.entidade;

import java.io.Serializable;

/**
 * Serializable link to another entity, with its main address as one line of text.
 */
public class EntidadeRelacionada implements Serializable {

    private String id;
    private String referencia;
    private String nome;
    /**
     * moradaPrincipal is plain text, not a Morada, so no postal-code or locality structure
     * survives here.
     */
    private String moradaPrincipal;
    private String nif;
    /**
     * A single Contacto held by reference. The constructor checks nothing, so it may be null.
     */
    private Contacto contacto;

    public EntidadeRelacionada(String id, String referencia, String nome, String moradaPrincipal, String nif, Contacto contacto) {
        this.id = id;
        this.referencia = referencia;
        this.nome = nome;
        this.moradaPrincipal = moradaPrincipal;
        this.nif = nif;
        this.contacto = contacto;
    }

    public String getId() {
        return id;
    }

    public String getReferencia() {
        return referencia;
    }

    public String getNome() {
        return nome;
    }

    public String getMoradaPrincipal() {
        return moradaPrincipal;
    }

    public String getNif() {
        return nif;
    }

    public Contacto getContacto() {
        return contacto;
    }
}
