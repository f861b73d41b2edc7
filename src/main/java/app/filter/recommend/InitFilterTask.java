/*
 * Background task, started from the adapter's constructor, that looks up the FilterGroup for the
 * recommended filter's group number. When there is no recommended filter it skips the lookup.
 * Either way it then awaits the adapter's one-party barrier, which trips at once, so listener
 * binding always follows the lookup.
 */
package app.filter.recommend;

import com.norsato.util.task.NamedTask;
import com.renvozo.room.database.FilterDatabase;
import com.renvozo.template.bean.FilterGroup;

import java.util.concurrent.BrokenBarrierException;

class InitFilterTask extends NamedTask {

    final RecommendFilterAdapter owner;

    InitFilterTask(RecommendFilterAdapter adapter, String name) {
        super(name);
        this.owner = adapter;
    }

    @Override
    public void execute() {
        if (owner.data.getRecommendFilter() != null) {
            owner.group = FilterDatabase.queryById(owner.context, FilterGroup.class
                , owner.data.getRecommendFilter().getGroupNumber());
        }
        try {
            owner.barrier.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (BrokenBarrierException e) {
            e.printStackTrace();
        }
    }
}
