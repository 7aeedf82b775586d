/*
 * Serializable address bean that holds the street parts, a CodPostal, the parish, council and
 * country, a one-line full address and a justification text. The full-argument constructor builds
 * moradaCompleta once from the street type, name, number, postal code and locality. The setters
 * never rebuild it, so changing a part afterwards leaves moradaCompleta unchanged unless
 * setMoradaCompleta is also called.
 */
package models.entidade;

import java.io.Serializable;

public class Morada implements Serializable {

    private String tipo;
    private String tipoVia;
    private String designacao;
    private String numero;
    private String andar;
    private String lado;
    private String apartado;
    private CodPostal codPostal;
    private String lugar;
    private String freguesia;
    private String concelho;
    private String pais;
    private String moradaCompleta;
    private String justificaAlteracao;

    /**
     * Creates an empty CodPostal so getCodPostal does not return null after this constructor;
     * moradaCompleta stays null.
     */
    public Morada() {
        codPostal = new CodPostal();
    }

    /**
     * codPostal is stored as passed and may be null; the checks below guard both of its getters
     * against that.
     */
    public Morada(String tipo, String tipoVia, String designacao, String numero, String andar, String lado, String apartado, CodPostal codPostal, String lugar, String freguesia, String concelho, String pais, String justificaAlteracao) {
        this.tipo = tipo;
        this.tipoVia = tipoVia;
        this.designacao = designacao;
        this.numero = numero;
        this.andar = andar;
        this.lado = lado;
        this.apartado = apartado;
        this.codPostal = codPostal;
        this.lugar = lugar;
        this.freguesia = freguesia;
        this.concelho = concelho;
        this.pais = pais;

        // Each part falls back to an empty string so a null part is left out instead of printing
        // as the word null.
        String tv = "";
        if (tipoVia != null) {
            tv = tipoVia;
        }

        String design = "";
        if (designacao != null) {
            design = designacao;

        }

        String num = "";
        if (numero != null) {
            num = numero;
        }

        String cp = "";
        if (codPostal != null && codPostal.getCodPostal() != null) {
            cp = codPostal.getCodPostal();
        }

        String loc = "";
        if (codPostal != null && codPostal.getLocalidade() != null) {
            loc = codPostal.getLocalidade();
        }

        // Example: tipoVia A, designacao B, numero 3, postal code C and locality D give "A B, 3 C
        // D". With every part null the result is a space, a comma and three spaces.
        this.moradaCompleta = tv + " " + design + ", " + num + " " + cp + " " + loc;
        this.justificaAlteracao = justificaAlteracao;
    }

    public String getTipo() {
        return tipo;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    public CodPostal getCodPostal() {
        return codPostal;
    }

    public void setCodPostal(CodPostal codPostal) {
        this.codPostal = codPostal;
    }

    public String getFreguesia() {
        return freguesia;
    }

    public void setFreguesia(String freguesia) {
        this.freguesia = freguesia;
    }

    public String getConcelho() {
        return concelho;
    }

    public void setConcelho(String concelho) {
        this.concelho = concelho;
    }

    public String getPais() {
        return pais;
    }

    public void setPais(String pais) {
        this.pais = pais;
    }

    public String getApartado() {
        return apartado;
    }

    public void setApartado(String apartado) {
        this.apartado = apartado;
    }

    public String getTipoVia() {
        return tipoVia;
    }

    public void setTipoVia(String tipoVia) {
        this.tipoVia = tipoVia;
    }

    public String getDesignacao() {
        return designacao;
    }

    public void setDesignacao(String designacao) {
        this.designacao = designacao;
    }

    public String getNumero() {
        return numero;
    }

    public void setNumero(String numero) {
        this.numero = numero;
    }

    public String getAndar() {
        return andar;
    }

    public void setAndar(String andar) {
        this.andar = andar;
    }

    public String getLado() {
        return lado;
    }

    public void setLado(String lado) {
        this.lado = lado;
    }

    public String getLugar() {
        return lugar;
    }

    public void setLugar(String lugar) {
        this.lugar = lugar;
    }

    public String getMoradaCompleta() {
        return moradaCompleta;
    }

    /**
     * Overwrites the text built by the constructor; nothing rebuilds it from the parts afterwards.
     */
    public void setMoradaCompleta(String moradaCompleta) {
        this.moradaCompleta = moradaCompleta;
    }

    public String getJustificaAlteracao() {
        return justificaAlteracao;
    }

    public void setJustificaAlteracao(String justificaAlteracao) {
        this.justificaAlteracao = justificaAlteracao;
    }
}
