/*
 * Checks a sync request and passes it to TaskExecutor as a SyncTask named checkData.
 */
package app.cache.sync;

import android.content.Context;

import com.norsato.util.TaskExecutor;

import java.util.List;

/**
 * 数据正向同步对比器,用于对比数据库与缓存中的数据正向差异
 */

public class DataSyncer<T> {

  /**
   * 同步数据,前期先确认是否有效的第一要素,将缓存中有数据库中没有的数据补全,将数据库中有缓存中没有的数据删除
   */
  public void syncData( Context context, List<T> currentList, Class<T> cls) {
    // Null or empty input returns at once, so an empty list never clears stored rows.
    if(currentList == null||currentList.isEmpty()|| context == null|| cls == null){
      return;
    }
    SyncTask syncTask = new SyncTask(this,"checkData",context, cls,currentList);
    TaskExecutor.execute(syncTask);
  }
}
