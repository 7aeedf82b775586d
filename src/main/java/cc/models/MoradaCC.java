/*
 * Declares seven private address strings and an empty constructor, with no getters or setters.
 */
package cc.models;

public class MoradaCC {

    private String tipoLocalizacao;
    private String localizacao;
    private String codPostal;
    private String localidade;
    private String distrito;
    private String pais;
    private String freguesia;

    public MoradaCC() {
    }
}
