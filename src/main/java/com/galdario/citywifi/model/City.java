/*
 * Holds one city, which Gson fills from JSON using the key names in the SerializedName annotations
 * rather than the field names. The city has two integers and seven strings, exposed through plain
 * getters and setters. There is no validation or parsing, so every value is stored exactly as
 * received. Renaming a field is harmless, but changing an annotation breaks the mapping from
 * incoming data.
 */
package com.galdario.citywifi.model;

import com.google.gson.annotations.SerializedName;

public class City {
    /**
     * Gson fills this field only from the JSON key Id, so a payload with a different key leaves it
     * at its constructor default.
     */
    @SerializedName("Id")
    private int id;
    @SerializedName("CodigoPais")
    private int codigoPais;
    /**
     * Direcciones and Barrios each arrive as a single string, and this class never splits or
     * interprets them.
     */
    @SerializedName("Direcciones")
    private String direcciones;
    @SerializedName("Barrios")
    private String barrios;
    @SerializedName("Nombre_ES")
    private String nombreES;
    @SerializedName("Nombre_EN")
    private String nombreEN;
    @SerializedName("Nombre_FR")
    private String nombreFR;
    @SerializedName("InfoCiudad")
    private String infoCiudad;
    /**
     * InfoCiudad and InfoCiudadHtml are separate JSON keys, each mapped to its own field, and
     * neither is derived from the other here.
     */
    @SerializedName("InfoCiudadHtml")
    private String infoCiudadHtml;

    /**
     * Gson builds objects through this constructor before it fills fields, so any key absent from
     * the JSON keeps these defaults: zero for both ints and an empty string for each text field,
     * never null.
     */
    public City() {
        id = 0;
        codigoPais = 0;
        direcciones = "";
        barrios = "";
        nombreES = "";
        nombreEN = "";
        nombreFR = "";
        infoCiudad = "";
        infoCiudadHtml = "";
    }

    /**
     * Stores each argument without a null check, so a null string stays null, unlike the
     * empty-string defaults of the no-argument constructor.
     */
    public City(int id, int codigoPais, String direcciones, String barrios, String nombreES, String nombreEN, String nombreFR, String infoCiudad, String infoCiudadHtml) {
        this.id = id;
        this.codigoPais = codigoPais;
        this.direcciones = direcciones;
        this.barrios = barrios;
        this.nombreES = nombreES;
        this.nombreEN = nombreEN;
        this.nombreFR = nombreFR;
        this.infoCiudad = infoCiudad;
        this.infoCiudadHtml = infoCiudadHtml;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCodigoPais() {
        return codigoPais;
    }

    public void setCodigoPais(int codigoPais) {
        this.codigoPais = codigoPais;
    }

    public String getDirecciones() {
        return direcciones;
    }

    public void setDirecciones(String direcciones) {
        this.direcciones = direcciones;
    }

    public String getBarrios() {
        return barrios;
    }

    public void setBarrios(String barrios) {
        this.barrios = barrios;
    }

    public String getNombreES() {
        return nombreES;
    }

    public void setNombreES(String nombreES) {
        this.nombreES = nombreES;
    }

    public String getNombreEN() {
        return nombreEN;
    }

    public void setNombreEN(String nombreEN) {
        this.nombreEN = nombreEN;
    }

    public String getNombreFR() {
        return nombreFR;
    }

    public void setNombreFR(String nombreFR) {
        this.nombreFR = nombreFR;
    }

    public String getInfoCiudad() {
        return infoCiudad;
    }

    public void setInfoCiudad(String infoCiudad) {
        this.infoCiudad = infoCiudad;
    }

    public String getInfoCiudadHtml() {
        return infoCiudadHtml;
    }

    public void setInfoCiudadHtml(String infoCiudadHtml) {
        this.infoCiudadHtml = infoCiudadHtml;
    }

}
