package app.data.paging;

import com.renvozo.template.bean.Chat;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import app.billing.room.BaseDao;

/**
 * CHAT rows keyed by id; a conversation is the rows of one user id (UID).
 */
public class ChatDao extends PagedCache<Chat, Float> {

    public ChatDao(int bufferLength, int halfBuffer, BaseDao<Chat, ?> baseDao) {
        super(bufferLength, halfBuffer, baseDao);
    }

    /**
     * The ids are Float. findById also matches another Number by long value, which drops any
     * fraction.
     */
    @Override
    public Float getId(Chat item) {
        return item == null ? null : item.getId();
    }

    /** The conversation of this user id, in id (time) order. */
    public List<Chat> loadByKey(String uid) {
        // Ascending by id. A null uid gives an empty list.
        return sorted(select(item -> uid != null && uid.equals(item.getUid())),
                (a, b) -> Float.compare(a.getId(), b.getId()));
    }
}
