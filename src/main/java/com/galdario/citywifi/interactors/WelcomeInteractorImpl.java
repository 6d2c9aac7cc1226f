package com.galdario.citywifi.interactors;

import android.content.Context;

import com.galdario.citywifi.listeners.OnWelcomeFinishedListener;
import com.galdario.citywifi.util.PreferencesUtil;

public class WelcomeInteractorImpl implements WelcomeInteractor {

    private Context context;

    public WelcomeInteractorImpl(Context context) {
        this.context = context;
    }

    @Override
    public void getLastCity(OnWelcomeFinishedListener listener) {
        //SE VERIFICA SI EXISTE ALGUNA CIUDAD ALMACENADA
        //SI EXISTE EMPIEZA EL INTRO
        //DE LO CONTRARIO SE PIDE SELECCIONAR UNA CIUDAD
        String city = PreferencesUtil.getPreferenceCity(context);
        if (!city.equals("")){
            listener.onGetLastCityFinished();
        } else{
            listener.onGetLastCityBlank();
        }
    }
}
