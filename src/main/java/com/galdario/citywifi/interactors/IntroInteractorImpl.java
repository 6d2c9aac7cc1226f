/*
 * Downloads two pieces of content for the city saved in preferences: its image on a GetBitmapAsync
 * task and an HTML info string on a GetJSONAsync task. Each method reads the city id from
 * PreferencesUtil, puts it in place of the "param1" placeholder in the request address, and starts
 * its own task. That task's callbacks report to the OnIntroFinishedListener. The two loads keep
 * their tasks in separate fields, so both can run at once.
 */
package com.galdario.citywifi.interactors;

import android.content.Context;
import android.graphics.Bitmap;

import com.galdario.citywifi.asynctasks.GetBitmapAsync;
import com.galdario.citywifi.asynctasks.GetJSONAsync;
import com.galdario.citywifi.listeners.OnIntroFinishedListener;
import com.galdario.citywifi.util.PreferencesUtil;

public class IntroInteractorImpl implements IntroInteractor {
    private Context context;
    private GetBitmapAsync bitmapTask;
    private GetJSONAsync JSONTask;

    public IntroInteractorImpl(Context context) {
        this.context = context;
    }

    @Override
    public void loadImageCity(final OnIntroFinishedListener listener) {
        bitmapTask = new GetBitmapAsync(context);
        //SE OBTIENE LA IMAGEN DE LA CIUDAD PREDETERMINADA CON LA QUE SE TRABAJARA
        bitmapTask.setDataDownloadListener(new GetBitmapAsync.GetBitmapListener() {
            @Override
            public void dataDownloadedSuccessfully(Bitmap result) {
                listener.onloadImageCityFinished(result);
            }

            @Override
            public void dataDownloadFailed() {
                // A failed or cancelled image download only cancels its task, so
                // onloadImageCityFinished is not called.
                bitmapTask.cancel(true);
            }

            @Override
            public void dataDownloadCancelled() {
                bitmapTask.cancel(true);
            }
        } );
        String cityID = PreferencesUtil.getPreferenceCity(context);
        bitmapTask.execute("http://api.wifiserver.example/City/Image?id=param1&name=1&extension=jpg".replace("param1",cityID));
    }

    @Override
    public void loadInfoHtml(final OnIntroFinishedListener listener) {
        JSONTask = new GetJSONAsync(context);
        JSONTask.setDataDownloadListener(new GetJSONAsync.GetJSONListener() {
            @Override
            public void dataDownloadedSuccessfully(String result) {
                listener.onLoadInfoHtmlFinished(result);
            }

            @Override
            public void dataDownloadFailed() {
                JSONTask.cancel(true);
                // Reporting an empty string on failure means every outcome reaches
                // onLoadInfoHtmlFinished, unlike the image load.
                listener.onLoadInfoHtmlFinished("");
            }

            @Override
            public void dataDownloadCancelled() {
                JSONTask.cancel(true);
                listener.onLoadInfoHtmlFinished("");
            }
        });
        String cityID = PreferencesUtil.getPreferenceCity(context);
        JSONTask.execute("http://api.wifiserver.example/City/GetInfoHtml?city=param1".replace("param1", cityID));
    }
}
