package com.tormero.easycamera.beaytysnap.beautycam.advert;

import android.content.Context;

/**
 * ArPopWindowRepository over the stored AR business advert data (ArPopWindowDao).
 */
public class ArPopWindowRepositoryImpl implements ArPopWindowRepository {

    private final ArPopWindowDao dao;

    public ArPopWindowRepositoryImpl(Context context, ArPopWindowDao dao) {
        // A null dao falls back to one over the stored business data for this context.
        this.dao = dao != null ? dao : new ArPopWindowDao(context);
    }

    @Override
    public ArPopWindowBean getPopWindow(int materialNumber) {
        return dao.getPopWindowByMaterialNumber(materialNumber);
    }

    @Override
    public void deletePopWindow(ArPopWindowBean popWindow) {
        // A null popup is ignored.
        if (popWindow != null) {
            dao.removePopWindow(popWindow);
        }
    }
}
