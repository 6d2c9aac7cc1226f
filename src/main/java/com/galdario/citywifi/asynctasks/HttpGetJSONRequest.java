package com.galdario.citywifi.asynctasks;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Clase generica para realizar peticiones GET y obtener la respuesta como texto desde HTTP.
 */
class HttpGetJSONRequest {
    /**
     * Conexion al servidor.
     */
    private static HttpURLConnection urlConnection = null;

    /**
     * Realiza la peticion GET al servidor HTTP.
     *
     * @param urlRequest Url de la consulta.
     * @return Cuerpo de la respuesta.
     * @throws Exception Generica, tambien cuando el servidor responde con un error.
     */
    public synchronized static String doRequest (String urlRequest) throws Exception {
        URL url = new URL(urlRequest);
        StringBuilder body = new StringBuilder();
        urlConnection = (HttpURLConnection) url.openConnection();
        urlConnection.setRequestMethod("GET");
        BufferedReader reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream(), "UTF-8"));
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                body.append(line).append('\n');
            }
        } finally {
            reader.close();
        }
        return body.toString();
    }

    /**
     * Cancela la conexion en curso.
     */
    public static void cancelDownload() {
        if (urlConnection != null)
            urlConnection.disconnect();
    }
}
