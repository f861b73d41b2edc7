/*
 * Reconciles the rows FilterDatabase holds for one entity class with a given list. It loads every
 * stored row, deletes those that equal no list item, then saves the whole list. Matching relies
 * entirely on the entity class's equals.
 */
package app.cache.sync;

import android.content.Context;

import com.norsato.util.task.NamedTask;
import com.renvozo.room.database.FilterDatabase;

import java.util.ArrayList;
import java.util.List;

class SyncTask extends NamedTask {
  final Context context;
  final Class entityClass;
  final List keys;
  final DataSyncer owner;

   SyncTask( DataSyncer owner, String name, Context context, Class entityClass, List keys) {
    super(name);
    this.owner = owner;
    this.context = context;
    this.entityClass = entityClass;
    this.keys = keys;
  }


  @Override public void execute() {
    List matchedEntity = new ArrayList();
    List unknownEntity = new ArrayList();
    List currentEntity = FilterDatabase.queryAll(context, entityClass);
    if (currentEntity != null && !currentEntity.isEmpty()) {
      for (int i = 0; i < currentEntity.size(); i++) {
        Object entity = currentEntity.get(i);
        boolean isInCurrentList = false;
        // Each stored row gets a linear scan, so the cost is stored rows times list items. For
        // example, stored A, B, C checked against keys B, D deletes A and C, then saves B and D.
        for (int keyIndex = 0; keyIndex < keys.size(); keyIndex++) {
          if (entity.equals(keys.get(keyIndex))) {
            isInCurrentList = true;
            break;
          }
        }
        if (!isInCurrentList) {
          unknownEntity.add(entity);
        }
      }
    }
    if (!unknownEntity.isEmpty()) {
      //去库里删除数据
      FilterDatabase.deleteAll(context, entityClass, unknownEntity);
    }

    if (!keys.isEmpty()) {
      //补全未有的数据
      FilterDatabase.saveAll(context, entityClass, keys);
    }
  }

}
