/*
 * Inserts one chat through the owning cache's chatDao. ChatCache.saveChat passes it in only after
 * its null check.
 */
package app.cache;

import com.norsato.util.task.NamedTask;
import com.renvozo.template.bean.Chat;

/**
 * 插入对话
 */
class InsertChatTask extends NamedTask {

    final ChatCache chatCache;
    final Chat chat;

    InsertChatTask(ChatCache chatCache, String name, Chat chat) {
        super(name);
        this.chatCache = chatCache;
        this.chat = chat;
    }


    @Override
    public void execute() {
        chatCache.chatDao.insert(chat);
    }
}
