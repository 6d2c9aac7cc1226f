package com.galdario.citywifi.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * WIFI point record parsed by Gson; the SerializedName keys must match the server field names.
 * The distance is filled only by the search in an area.
 */
public class WIFIPoint implements Serializable {
    @SerializedName("Nombre")
    private String nombre;
    @SerializedName("Calle")
    private String calle;
    @SerializedName("Barrio")
    private String barrio;
    @SerializedName("CP")
    private String cp;
    @SerializedName("Distancia")
    private String distancia;
    @SerializedName("Latitud")
    private double latitud;
    @SerializedName("Longitud")
    private double longitud;

    public String getNombre() {
        return nombre;
    }

    public String getCalle() {
        return calle;
    }

    public String getBarrio() {
        return barrio;
    }

    public String getCp() {
        return cp;
    }

    public String getDistancia() {
        return distancia;
    }

    public double getLatitud() {
        return latitud;
    }

    public double getLongitud() {
        return longitud;
    }
}
