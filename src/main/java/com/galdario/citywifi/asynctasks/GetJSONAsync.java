package com.galdario.citywifi.asynctasks;

import android.content.Context;
import android.os.AsyncTask;

/**
 * Clase para realizar una peticion en un hilo diferente y obtener una respuesta
 * en formato JSON desde HTTP.
 */
public class GetJSONAsync extends AsyncTask<String, Void, String> {
    /**
     * Datos de la respuesta del servidor.
     */
    String data = null;
    /**
     * Contexto donde esta la consulta asincrona.
     */
    Context context;

    /**
     * Obtiene la respuesta de la consulta HTTP.
     */
    public interface GetJSONListener {
        /**
         * Cuando la respuesta se completo satisfactoriamente.
         *
         * @param data Cadena con la respuesta.
         */
        public void dataDownloadedSuccessfully (String data);

        /**
         * Cuando la respuesta no se completo.
         */
        public void dataDownloadFailed ();

        /**
         * Cuando se cancelo la conexion.
         */
        public void dataDownloadCancelled();
    }

    /**
     * Objeto al que se devuelven los datos por los metodos.
     */
    GetJSONListener dataGetListener;

    /**
     * Constructor de la clase.
     *
     * @param context Contexto en el que se hace la consulta.
     */
    public GetJSONAsync (Context context) {
        // Stored but not read by the task's own methods.
        this.context = context;
    }

    /**
     * Asocia el objeto.
     *
     * @param dataDownloadListener Objeto que se encarga sobre los cambio que sufre la peticion.
     */
    public void setDataDownloadListener (GetJSONListener dataDownloadListener) {
        dataGetListener = dataDownloadListener;
    }

    @Override
    protected void onPreExecute() {

    }

    @Override
    protected String doInBackground(String... url) {
        try {
            // Only url[0] is requested; extra URLs are ignored and a missing one throws and is
            // treated as failure.
            data = HttpGetJSONRequest.doRequest(url[0]);
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception becomes null, so the caller sees dataDownloadFailed without the cause.
            data = null;
        }
        return data;
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        // Cancelling closes the static connection of HttpGetJSONRequest, shared by every task of
        // this class.
        HttpGetJSONRequest.cancelDownload();
        // Requires a listener set beforehand, otherwise a NullPointerException occurs on the main
        // thread.
        dataGetListener.dataDownloadCancelled();
    }

    @Override
    protected void onPostExecute(String data) {
        // A null result means either an error or a null body and both are reported as a failure.
        if (data != null)
            dataGetListener.dataDownloadedSuccessfully(data);
        else
            dataGetListener.dataDownloadFailed();
    }
}
