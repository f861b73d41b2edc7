/*
 * Replaces the chats stored under one key in a single locked step.
 */
package app.cache;

import com.norsato.util.task.NamedTask;
import com.renvozo.template.bean.Chat;

import java.util.List;

/**
 * 删除并重新插入对话列表
 */
class InsertChatListTask extends NamedTask {

    final ChatCache chatCache;
    final String chatKey;
    final List<Chat> chats;

    InsertChatListTask(ChatCache chatCache, String name, String chatKey, List<Chat> chats) {
        super(name);
        this.chatCache = chatCache;
        this.chatKey = chatKey;
        this.chats = chats;
    }


    @Override
    public void execute() {
        synchronized (ChatCache.chatLock) {
            // Load, delete and insert all run under one hold of chatLock. As a result,
            // ChatCache.getChats never sees the key with the old rows gone and the new ones not
            // yet written.
            List<Chat> chatFiledList = chatCache.chatDao.loadByKey(chatKey);
            chatCache.chatDao.deleteAll(chatFiledList);
            chatCache.chatDao.insertAll(chats);
        }
    }
}
