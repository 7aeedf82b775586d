/*
 * Serializable bean for an identity document's number, type, expiry date and issuing entity, with
 * an extra getter that renders the expiry date as text.
 */
package models.entidade;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

public class IdentificacaoCivil implements Serializable {

    private String numIdentificacao;
    private String tipoIdentificacao;
    private Date dataValidade;
    private String entidadeEmissora;

    public IdentificacaoCivil() {
    }

    /**
     * Stores the Date reference as passed, with no copy, so later changes to that Date object show
     * through this instance.
     */
    public IdentificacaoCivil(String numIdentificacao, String tipoIdentificacao, Date dataValidade, String entidadeEmissora) {
        this.numIdentificacao = numIdentificacao;
        this.tipoIdentificacao = tipoIdentificacao;
        this.dataValidade = dataValidade;
        this.entidadeEmissora = entidadeEmissora;
    }

    public String getNumIdentificacao() {
        return numIdentificacao;
    }

    public void setNumIdentificacao(String numIdentificacao) {
        this.numIdentificacao = numIdentificacao;
    }

    public String getTipoIdentificacao() {
        return tipoIdentificacao;
    }

    public void setTipoIdentificacao(String tipoIdentificacao) {
        this.tipoIdentificacao = tipoIdentificacao;
    }

    public Date getDataValidade() {
        return dataValidade;
    }

    /**
     * Formats the date as dd-MM-yyyy, with day and month padded to two digits. When dataValidade
     * is null the formatter throws, the exception is swallowed, and the empty string is returned.
     */
    public String getDataValidadeStr() {
        // A new formatter is built on every call, so no SimpleDateFormat instance is shared
        // between threads.
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
        String aux = "";
        try {
            aux = sdf.format(dataValidade);
        } catch (Exception e) {
        }
        return aux;
    }

    public void setDataValidade(Date dataValidade) {
        this.dataValidade = dataValidade;
    }

    public String getEntidadeEmissora() {
        return entidadeEmissora;
    }

    public void setEntidadeEmissora(String entidadeEmissora) {
        this.entidadeEmissora = entidadeEmissora;
    }

    /**
     * Empty entry point; running the class does nothing.
     */
    public static void main(String args[]) {
    }
}
