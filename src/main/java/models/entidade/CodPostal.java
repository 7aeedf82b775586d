package models.entidade;

import java.io.Serializable;

/**
 * Serializable postal code with its locality, as used by Morada.
 */
public class CodPostal implements Serializable {

    private String codPostal;
    private String localidade;

    /**
     * Leaves both fields null, so both getters return null until the other constructor is used.
     */
    public CodPostal() {
    }

    public CodPostal(String codPostal, String localidade) {
        this.codPostal = codPostal;
        this.localidade = localidade;
    }

    public String getCodPostal() {
        return codPostal;
    }

    public String getLocalidade() {
        return localidade;
    }
}
