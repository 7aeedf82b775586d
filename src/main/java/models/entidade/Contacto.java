/*
 * Holds one contact as seven strings, fixed at construction and read through getters. Entidade
 * scans its contactos and takes the first one whose tipo is exactly "Privado" for its private
 * mobile and e-mail.
 */
package models.entidade;

import java.io.Serializable;

/**
 * Serializable contact of an entity: phones, e-mail, fax and web page, with a tipo such as
 * "Privado".
 */
public class Contacto implements Serializable {

    private String tipo;
    private String telefone;
    private String telemovel;
    private String webPhone;
    private String email;
    private String fax;
    private String paginaWeb;

    /**
     * Seven String parameters in a row, in the order tipo, telefone, telemovel, webPhone, email,
     * fax, paginaWeb. Swapping two of them still compiles, and none is checked for null or format.
     */
    public Contacto(String tipo, String telefone, String telemovel, String webPhone, String email, String fax, String paginaWeb) {
        this.tipo = tipo;
        this.telefone = telefone;
        this.telemovel = telemovel;
        this.webPhone = webPhone;
        this.email = email;
        this.fax = fax;
        this.paginaWeb = paginaWeb;
    }

    public String getTipo() {
        return tipo;
    }

    public String getTelefone() {
        return telefone;
    }

    public String getTelemovel() {
        return telemovel;
    }

    public String getWebPhone() {
        return webPhone;
    }

    public String getEmail() {
        return email;
    }

    public String getFax() {
        return fax;
    }

    public String getPaginaWeb() {
        return paginaWeb;
    }
}
