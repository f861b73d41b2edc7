/*
 * Wraps the chat and chat-field DAOs from FilterDatabase. Reads run on the caller's thread inside
 * a static lock. Each save or delete instead builds a NamedTask from this package and passes it to
 * TaskExecutor.executeFast. Those tasks reach back into chatDao and chatFiledDao through the
 * ChatCache reference and take the same chatLock or chatFiledLock, so a read and a write to one
 * table never overlap inside these blocks.
 */
package app.cache;

import android.content.Context;
import android.text.TextUtils;

import com.norsato.util.TaskExecutor;
import com.renvozo.room.database.FilterDatabase;
import com.renvozo.template.bean.Chat;
import com.renvozo.template.bean.ChatFiled;

import app.data.paging.ChatDao;
import app.data.paging.ChatFiledDao;

import java.util.List;

/**
 * 对话缓存
 */
public class ChatCache {
    /**
     * Static, so every ChatCache instance and the task classes share one lock per table, even when
     * they hold different DAO references.
     */
    static final Object chatLock = new Object();
    static final Object chatFiledLock = new Object();

    ChatDao chatDao;
    ChatFiledDao chatFiledDao;

    public ChatCache(Context context) {
        chatDao = FilterDatabase.getChatDao(context);
        chatFiledDao = FilterDatabase.getChatFiledDao(context);
    }

    /**
     * isTry picks loadTry over loadByKey. An empty or null key returns null rather than an empty
     * list, so callers must check for null.
     */
    public List<ChatFiled> getChatFiledList(String chatKey, boolean isTry) {
        if (TextUtils.isEmpty(chatKey)) {
            return null;
        }
        synchronized (chatFiledLock) {
            if (isTry) {
                return chatFiledDao.loadTry(chatKey);
            } else {
                return chatFiledDao.loadByKey(chatKey);
            }
        }
    }

    /**
     * 获取对话列表
     */
    public List<Chat> getChats(String chatKey) {
        if (TextUtils.isEmpty(chatKey)) {
            return null;
        }
        synchronized (chatLock) {
            List<Chat> temp = chatDao.loadByKey(chatKey);

            return temp;
        }
    }

    public void deleteChatFiled(String bgViewKey) {
        TaskExecutor.executeFast(new DeleteChatFiledTask(this, "deleteChatFiled", bgViewKey));
    }

    /**
     * 插入或更新 ChatFiled
     */
    public void saveChatFiled(ChatFiled chatFiled) {
        if (null == chatFiled) {
            return;
        }
        TaskExecutor.executeFast(new InsertChatFiledTask(this, "insertOrUpdateChatFiled", chatFiled));
    }

    // 添加对话列表
    public void saveChats(List<Chat> chats, String bgViewKey) {
        // A null list or an empty key is dropped silently. Otherwise the task replaces every chat
        // stored under that key with this list.
        if (null == chats || TextUtils.isEmpty(bgViewKey)) {
            return;
        }
        TaskExecutor.executeFast(new InsertChatListTask(this, "insertChat", bgViewKey, chats));
    }

    /**
     * 添加对话数据
     */
    public void saveChat(Chat chat) {
        if (null == chat) {
            return;
        }
        TaskExecutor.executeFast(new InsertChatTask(this, "insertChat", chat));
    }
}
