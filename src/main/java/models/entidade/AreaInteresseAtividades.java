/*
 * Holds three strings set once by the constructor and read back through getters; with no setters,
 * an instance does not change after it is built.
 */
package models.entidade;

import java.io.Serializable;

/**
 * Serializable area of interest in municipal activities: designation, place and service.
 */
public class AreaInteresseAtividades implements Serializable {

    private String designacao;
    private String local;
    private String servico;

    /**
     * Stores the values as given, null and "" included, with no checks.
     */
    public AreaInteresseAtividades(String designacao, String local, String servico) {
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
