package com.galdario.citywifi.model;

import com.google.gson.annotations.SerializedName;

/**
 * District record parsed by Gson; the SerializedName keys must match the server field names.
 */
public class District {
    @SerializedName("Id")
    private String id;
    @SerializedName("Nombre")
    private String nombre;
    @SerializedName("Nombre_ES")
    private String nombreES;

    public String getId() {
        return id;
    }

    public String getNombre() {
        return nombre;
    }

    public String getNombreES() {
        return nombreES;
    }
}
