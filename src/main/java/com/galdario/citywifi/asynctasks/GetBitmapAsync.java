package com.galdario.citywifi.asynctasks;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

/**
 * Clase para realizar una peticion en un hilo diferente y obtener una imagen desde HTTP.
 */
public class GetBitmapAsync extends AsyncTask <String, Void, Bitmap> {
    /**
     * Holds the last downloaded bitmap; doInBackground overwrites it on each run.
     */
    Bitmap data = null;
    Context context;

    /**
     * Obtiene la respuesta de la consulta HTTP.
     */
    public interface GetBitmapListener {
        /**
         * Cuando la respuesta se completo satisfactoriamente.
         *
         * @param data Imagen obtenida.
         */
        public void dataDownloadedSuccessfully (Bitmap data);

        /**
         * Cuando la respuesta no se completo.
         */
        public void dataDownloadFailed ();

        /**
         * Cuando se cancelo la conexion.
         */
        public void dataDownloadCancelled();
    }

    GetBitmapListener dataGetListener;

    public GetBitmapAsync (Context context) {
        this.context = context;
    }

    public void setDataDownloadListener (GetBitmapListener dataDownloadListener) {
        dataGetListener = dataDownloadListener;
    }

    @Override
    protected void onPreExecute() {

    }

    @Override
    protected Bitmap doInBackground(String... url) {
        try {
            // Only the first URL argument is used; execute with no arguments throws, which is
            // caught and reported as a failure.
            data = HttpGetBitmapRequest.doRequest(url[0]);
        } catch (Exception e) {
            e.printStackTrace();
            // Any error, including an undecodable image, ends in dataDownloadFailed.
            data = null;
        }
        return data;
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        // Disconnects the shared static connection, which may belong to another download in
        // progress.
        HttpGetBitmapRequest.cancelDownload();
        // The listener must be set before execute; a null listener throws here or in
        // onPostExecute.
        dataGetListener.dataDownloadCancelled();
    }

    @Override
    protected void onPostExecute(Bitmap data) {
        if (data != null)
            dataGetListener.dataDownloadedSuccessfully(data);
        else
            dataGetListener.dataDownloadFailed();
    }
}
