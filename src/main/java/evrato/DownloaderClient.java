package evrato;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The download tasks of the process, by id: unbinding forgets a task's listener, cancelling
 * removes the task.
 */
public class DownloaderClient {
    private static DownloaderClient instance;
    private final Map<Integer, DownloadInfo> tasks = new ConcurrentHashMap<>();
    private final Map<Integer, Boolean> bound = new ConcurrentHashMap<>();

    /**
     * Created on the first call; synchronized so two threads cannot create two instances.
     */
    public static synchronized DownloaderClient getInstance(Context context) {
        if (instance == null) instance = new DownloaderClient();
        return instance;
    }

    public void add(DownloadInfo info) {
        // A second add with the same id replaces the earlier info.
        tasks.put(info.getId(), info);
        bound.put(info.getId(), true);
    }

    public DownloadInfo get(int id) {
        return tasks.get(id);
    }

    public void unbindTask(int id) {
        // Unbinding keeps the task, so get still returns it afterwards.
        bound.remove(id);
    }

    public void cancel(int id, boolean deleteFile) {
        tasks.remove(id);
        bound.remove(id);
    }
}
