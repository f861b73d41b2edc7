package com.tormero.easycamera.beaytysnap.beautycam.armaterial;

import com.renvozo.template.bean.ArMaterial;

public interface MaterialSelectListener {
    void onMaterialClick(ArMaterial material);
}
