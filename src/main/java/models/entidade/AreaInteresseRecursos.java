/*
 * Has the same shape as AreaInteresseAtividades but is a distinct type, so Entidade keeps the two
 * in separate lists with their own getters and setters.
 */
package models.entidade;

import java.io.Serializable;

/**
 * Serializable area of interest in municipal resources: designation, place and service.
 */
public class AreaInteresseRecursos implements Serializable {

    private String designacao;
    private String local;
    private String servico;

    /**
     * Values are kept as passed, without checks.
     */
    public AreaInteresseRecursos(String designacao, String local, String servico) {
        this.designacao = designacao;
        this.local = local;
        this.servico = servico;
    }

    public String getDesignacao() {
        return designacao;
    }

    public String getLocal() {
        return local;
    }

    public String getServico() {
        return servico;
    }
}
