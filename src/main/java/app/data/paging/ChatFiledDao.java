package app.data.paging;

import com.renvozo.template.bean.ChatFiled;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import app.billing.room.BaseDao;

/**
 * CHAT_FILED rows: pictures attached to a conversation (UID) and their upload state.
 */
public class ChatFiledDao extends PagedCache<ChatFiled, Long> {

    public ChatFiledDao(int bufferLength, int halfBuffer, BaseDao<ChatFiled, ?> baseDao) {
        super(bufferLength, halfBuffer, baseDao);
    }

    @Override
    public Long getId(ChatFiled item) {
        return item == null ? null : item.getId();
    }

    public List<ChatFiled> loadByKey(String uid) {
        return select(item -> uid != null && uid.equals(item.getUid()));
    }

    /** The pictures of this conversation whose upload has not finished (upload state not 1). */
    public List<ChatFiled> loadTry(String uid) {
        // A null upload state counts as unfinished. The null check must come first, because
        // comparing with != 1 unboxes the value.
        return select(item -> uid != null && uid.equals(item.getUid())
                && (item.getUploadState() == null || item.getUploadState() != 1));
    }

    public List<ChatFiled> loadAllByKey(String uid) {
        return loadByKey(uid);
    }

    /**
     * insert upserts, so an existing id is overwritten both in the table and in the held rows.
     */
    public void insertOrUpdate(ChatFiled chatFiled) {
        insert(chatFiled);
    }
}
