package evrato;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The models, controllers, event configs and opened records of ad downloads, by ad id.
 */
public class ModelManager {
    public static class Holder {
        public static final ModelManager INSTANCE = new ModelManager();
    }

    public final Map<Long, DownloadModel> models = new ConcurrentHashMap<>();
    public final Map<Long, DownloadController> controllers = new ConcurrentHashMap<>();
    public final Map<Long, DownloadEventConfig> eventConfigs = new ConcurrentHashMap<>();
    public final Map<Long, NativeDownloadModel> nativeModels = new ConcurrentHashMap<>();

    public void putController(long adId, DownloadController controller) {
        // Null controllers and configs are ignored, so any earlier entry is kept.
        if (controller != null) controllers.put(adId, controller);
    }

    public void putEventConfig(long adId, DownloadEventConfig config) {
        if (config != null) eventConfigs.put(adId, config);
    }

    public NativeDownloadModel findNativeModel(long adId) {
        return nativeModels.get(adId);
    }

    public void putNativeModel(NativeDownloadModel model) {
        // Keyed by the record's id, which is 0 when it was built without a model.
        if (model != null) nativeModels.put(model.id, model);
    }
}
