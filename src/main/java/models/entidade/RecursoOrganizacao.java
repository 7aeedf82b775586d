/*
 * Holds one person's nome, funcao and three contact strings, set once and read through getters.
 * Entidade keeps these in lstRecursosOrganizacao, a list that its setter can replace wholesale.
 */
package models.entidade;

import java.io.Serializable;

/**
 * Serializable person of an organisation, with the function and contacts.
 */
public class RecursoOrganizacao implements Serializable {

    private String nome;
    private String funcao;
    private String telefone;
    private String telemovel;
    private String email;

    /**
     * Five Strings taken by position, in the order nome, funcao, telefone, telemovel, email; a
     * swap still compiles.
     */
    public RecursoOrganizacao(String nome, String funcao, String telefone, String telemovel, String email) {
        this.nome = nome;
        this.funcao = funcao;
        this.telefone = telefone;
        this.telemovel = telemovel;
        this.email = email;
    }

    public String getNome() {
        return nome;
    }

    public String getFuncao() {
        return funcao;
    }

    public String getTelefone() {
        return telefone;
    }

    public String getTelemovel() {
        return telemovel;
    }

    public String getEmail() {
        return email;
    }
}
