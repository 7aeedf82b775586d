/*
 * Carries one row of a listing, filled by whichever constructor fits the source. Fields that a
 * constructor does not take stay null, and there are no setters, so a row is fixed once built.
 */
package models.entidade;

import java.io.Serializable;
import java.util.Date;

/**
 * Serializable row of the entity table, as the DAOs and MyParsers fill it for a listing or a
 * search.
 */
public class EntidadeTabela implements Serializable {

    private String referencia;
    private String id;
    private String nome;
    private String numId;
    private String numAntigo;
    private String telemovel;
    private String email;
    private String morada;
    private String nif;
    /**
     * nic and nipc are distinct fields, and they are filled by different constructors.
     */
    private String nic;
    private String nipc;
    private Date updated;
    private String updatedBy;
    private Date dataObito;

    /**
     * Leaves every field null.
     */
    public EntidadeTabela() {
    }

    /**
     * The base constructor that the other two delegate to through this(...), so the six shared
     * fields are assigned in one place.
     */
    public EntidadeTabela(String referencia, String nome, String numId, String numAntigo, String telemovel, String email) {
        this.referencia = referencia;
        this.nome = nome;
        this.numId = numId;
        this.numAntigo = numAntigo;
        this.telemovel = telemovel;
        this.email = email;
    }

    /**
     * Adds id, morada, nif, nic, updated, updatedBy and dataObito to the base six, but leaves nipc
     * null. A row built here therefore reports getNipc() as null even if the entity has one.
     */
    public EntidadeTabela(String referencia, String id, String nome, String numId, String numAntigo, String telemovel, String email, String morada, String nif, String nic, Date updated, String updatedBy, Date dataObito) {
        this(referencia, nome, numId, numAntigo, telemovel, email);
        this.id = id;
        this.morada = morada;
        this.nif = nif;
        this.nic = nic;
        this.updated = updated;
        this.updatedBy = updatedBy;
        this.dataObito = dataObito;
    }

    /**
     * Adds morada, nif and nipc only. id, nic, updated, updatedBy and dataObito stay null, so
     * getId() on such a row returns null.
     */
    public EntidadeTabela(String referencia, String nome, String numId, String numAntigo, String telemovel, String email, String morada, String nif, String nipc) {
        this(referencia, nome, numId, numAntigo, telemovel, email);
        this.morada = morada;
        this.nif = nif;
        this.nipc = nipc;
    }

    public String getReferencia() {
        return referencia;
    }

    public String getId() {
        return id;
    }

    public String getNome() {
        return nome;
    }

    public String getNumId() {
        return numId;
    }

    public String getNumAntigo() {
        return numAntigo;
    }

    public String getTelemovel() {
        return telemovel;
    }

    public String getEmail() {
        return email;
    }

    public String getMorada() {
        return morada;
    }

    public String getNif() {
        return nif;
    }

    public String getNic() {
        return nic;
    }

    public String getNipc() {
        return nipc;
    }

    public Date getUpdated() {
        return updated;
    }

    public String getUpdatedBy() {
        return updatedBy;
    }

    public Date getDataObito() {
        return dataObito;
    }
}
