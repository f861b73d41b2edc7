/*
 * Writes one chat field through insertOrUpdate while holding the static ChatCache.chatFiledLock.
 * That is the same lock taken by ChatCache's field reads and by the delete task.
 */
package app.cache;

import com.norsato.util.task.NamedTask;
import com.renvozo.template.bean.ChatFiled;

class InsertChatFiledTask extends NamedTask {

    final ChatCache chatCache;
    final ChatFiled chatFiled;

    InsertChatFiledTask(ChatCache chatCache, String name, ChatFiled chatFiled) {
        super(name);
        this.chatCache = chatCache;
        this.chatFiled = chatFiled;
    }


    @Override
    public void execute() {
        synchronized (ChatCache.chatFiledLock) {
            chatCache.chatFiledDao.insertOrUpdate(chatFiled);
        }
    }
}
