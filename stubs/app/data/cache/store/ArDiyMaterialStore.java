// Stands in for the app's store app.data.cache.store.ArDiyMaterialStore (not in the sources): keeps
// downloaded AR DIY materials in the AR_DIY_MATERIAL table.
package app.data.cache.store;

import android.content.Context;

import com.elrovio.camera.ardata.ArDiyMaterial;
import com.renvozo.room.database.FilterDatabase;

public class ArDiyMaterialStore {
    private final Context context;

    public ArDiyMaterialStore(Context context) {
        this.context = context.getApplicationContext();
    }

    public void save(ArDiyMaterial material) {
        if (material != null) {
            FilterDatabase.getArDiyMaterialDao(context).insert(material);
        }
    }
}
