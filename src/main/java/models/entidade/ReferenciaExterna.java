/*
 * Pairs an aplicacao name with the referencia used there. Entidade keeps a list of these in
 * lstRefExternas, which only its constructor sets.
 */
package models.entidade;

import java.io.Serializable;

/**
 * Serializable reference of the entity in another application.
 */
public class ReferenciaExterna implements Serializable {

    private String aplicacao;
    private String referencia;

    public ReferenciaExterna(String aplicacao, String referencia) {
        this.aplicacao = aplicacao;
        this.referencia = referencia;
    }

    public String getAplicacao() {
        return aplicacao;
    }

    public String getReferencia() {
        return referencia;
    }
}
