package com.galdario.citywifi.asynctasks;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Clase generica para realizar peticiones GET y obtener una imagen desde HTTP.
 */
class HttpGetBitmapRequest {
    /**
     * Conexion al servidor.
     */
    private static HttpURLConnection urlConnection = null;

    /**
     * Realiza la peticion GET al servidor HTTP.
     *
     * @param urlRequest Url de la imagen.
     * @return Bitmap obtenido, o null si no cabe en memoria.
     * @throws Exception Generica.
     */
    public synchronized static Bitmap doRequest (String urlRequest) throws Exception  {
        URL url = new URL(urlRequest);
        Bitmap bitmap = null;
        // The connection is kept in a static field so cancelDownload can reach it; synchronized
        // stops two requests from overwriting it at once.
        urlConnection = (HttpURLConnection) url.openConnection();
        urlConnection.setRequestMethod("GET");
        InputStream in = urlConnection.getInputStream();
        try {
            // decodeStream returns null for data that is not an image.
            bitmap = BitmapFactory.decodeStream(in);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } finally {
            in.close();
        }
        return bitmap;
    }

    /**
     * Cancela la conexion en curso.
     */
    public static void cancelDownload() {
        // cancelDownload is not synchronized, so it can run while a download is in progress.
        if (urlConnection != null)
            urlConnection.disconnect();
    }


}
