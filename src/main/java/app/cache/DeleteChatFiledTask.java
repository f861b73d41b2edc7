/*
 * Removes every chat field that loadAllByKey returns for one key. It holds ChatCache.chatFiledLock
 * across both the load and the delete, so no read or insert under that lock falls between them. A
 * null load result skips the delete.
 */
package app.cache;

import com.norsato.util.task.NamedTask;
import com.renvozo.template.bean.ChatFiled;

import java.util.List;

class DeleteChatFiledTask extends NamedTask {

    final ChatCache chatCache;
    final String chatKey;

    DeleteChatFiledTask(ChatCache chatCache, String name, String chatKey) {
        super(name);
        this.chatCache = chatCache;
        this.chatKey = chatKey;
    }


    @Override
    public void execute() {
        synchronized (ChatCache.chatFiledLock) {
            List<ChatFiled> chatFiledList = chatCache.chatFiledDao.loadAllByKey(chatKey);
            if (chatFiledList != null) {
                chatCache.chatFiledDao.deleteAll(chatFiledList);
            }
        }
    }
}
