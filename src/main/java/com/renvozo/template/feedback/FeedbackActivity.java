package com.renvozo.template.feedback;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.niuniu.beautycam.R;
import com.norsato.util.ResourceUtils;
import com.renvozo.template.api.http.OkHttpManager;
import com.renvozo.template.bean.Chat;
import com.renvozo.template.feedback.util.ContactWayStore;
import com.renvozo.template.feedback.util.FeedbackPicUploader;
import com.renvozo.template.widget.pulltorefresh.PullToRefreshListView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import app.cache.ChatCache;

/**
 * The feedback chat: the user's messages (text or a picture) and the service's replies, kept on
 * the device; a text goes to the feedback service (the feedback_post_url setting) with the contact way, a picture through
 * FeedbackPicUploader. Pull down reloads the history.
 */
public class FeedbackActivity extends FragmentActivity {
    public static final String TAG = "FeedbackActivity";
    static final String CHAT_KEY = "feedback";
    static final int REQUEST_PICTURE = 1;

    /** Told when a post has been answered. */
    public interface PostListener {
        void onPostFinished();
    }

    /** Keeps chats on the device. */
    class DbUserHelper {
        void insertChat(Chat chat) {
            chatCache.saveChat(chat);
        }
    }

    /** Downloads a picture that is not on the device any more, then sends it. */
    class PicDownloader {
        void download(final String url) {
            new Thread(() -> {
                File file = new File(getCacheDir(), "feedback_" + System.currentTimeMillis() + ".jpg");
                try (InputStream in = new URL(url).openStream(); FileOutputStream out = new FileOutputStream(file)) {
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
                    runOnUiThread(() -> sendPicture(file.getAbsolutePath()));
                } catch (Exception e) {
                    runOnUiThread(FeedbackActivity.this::onLoadFailed);
                }
            }).start();
        }
    }

    /** Binds one chat row and its click handlers. */
    static class ChatItemBinder {
        final FeedbackActivity activity;

        ChatItemBinder(FeedbackActivity activity) {
            this.activity = activity;
        }

        View bind(View convertView, ViewGroup parent, Chat chat) {
            TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
            int pad = (int) (10 * parent.getResources().getDisplayMetrics().density);
            view.setPadding(pad, pad, pad, pad);
            boolean mine = chat.getRole() == null || chat.getRole() == 0;
            boolean picture = chat.getHasimg() != null && chat.getHasimg() == 1;
            boolean failed = Boolean.TRUE.equals(chat.getChatFail());
            String text = picture ? activity.getString(R.string.feedback_picture_message) : String.valueOf(chat.getContent());
            view.setText((mine ? "" : "> ") + text + (failed ? "  (!)" : ""));
            view.setGravity(mine ? android.view.Gravity.END : android.view.Gravity.START);
            view.setOnLongClickListener(new CopyTextLongClickListener(this));
            if (failed) {
                view.setOnClickListener(new ResendClickListener(this, chat, picture ? 1 : 0, chat.getContent()));
            } else if (picture) {
                view.setOnClickListener(new ChatTapListener(this, chat));
            } else {
                view.setOnClickListener(null);
            }
            return view;
        }
    }

    class ChatAdapter extends BaseAdapter {
        final ChatItemBinder binder = new ChatItemBinder(FeedbackActivity.this);

        void addChat(Chat chat) {
            if (chat == null) return;
            chatList.add(chat);
            notifyDataSetChanged();
            refreshListView.getRefreshableView().setSelection(chatList.size() - 1);
        }

        void setChats(ArrayList<Chat> chats, boolean scrollToEnd) {
            chatList.clear();
            if (chats != null) chatList.addAll(chats);
            notifyDataSetChanged();
            if (scrollToEnd && !chatList.isEmpty()) {
                refreshListView.getRefreshableView().setSelection(chatList.size() - 1);
            }
        }

        @Override
        public int getCount() {
            return chatList.size();
        }

        @Override
        public Chat getItem(int position) {
            return chatList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return binder.bind(convertView, parent, getItem(position));
        }
    }

    final List<Chat> chatList = new ArrayList<>();
    ChatAdapter chatAdapter;
    PullToRefreshListView refreshListView;
    boolean firstLoad = true;
    ChatHandler mHandler;
    PostListener postListener;
    LinearLayout optionLayout;
    ChatCache chatCache;
    DbUserHelper dbUserHelper;
    PicDownloader picDownloader;
    EditText contentInput;
    EditText contactInput;
    TextView errorView;
    boolean sending;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback_activity);
        chatCache = new ChatCache(this);
        dbUserHelper = new DbUserHelper();
        picDownloader = new PicDownloader();
        mHandler = new ChatHandler(this, Looper.getMainLooper());
        refreshListView = findViewById(R.id.feedback_chat_list);
        optionLayout = findViewById(R.id.feedback_options);
        contentInput = findViewById(R.id.feedback_content);
        contactInput = findViewById(R.id.feedback_contact);
        errorView = findViewById(R.id.feedback_network_error);
        contactInput.setText(ContactWayStore.loadContactWay(this));
        chatAdapter = new ChatAdapter();
        ListView listView = refreshListView.getRefreshableView();
        listView.setAdapter(chatAdapter);
        refreshListView.setOnRefreshListener(new RefreshListener(this));
        findViewById(R.id.feedback_btn_back).setOnClickListener(v -> finish());
        findViewById(R.id.feedback_send).setOnClickListener(v -> onSendClicked());
        findViewById(R.id.feedback_picture).setOnClickListener(v ->
                startActivityForResult(new Intent(this, FeedbackPictureSelectActivity.class), REQUEST_PICTURE));
        loadChats(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PICTURE && resultCode == RESULT_OK && data != null) {
            String path = data.getStringExtra(FeedbackPictureSendActivity.EXTRA_SEND_PATH);
            if (!TextUtils.isEmpty(path)) sendPicture(path);
        }
    }

    void onSendClicked() {
        String content = contentInput.getText().toString().trim();
        if (content.isEmpty()) return;
        if (isSendBlocked()) {
            Toast.makeText(this, R.string.feedback_wait, Toast.LENGTH_SHORT).show();
            return;
        }
        if (!isContactValid()) {
            highlightContactInput();
            return;
        }
        String contact = contactInput.getText().toString().trim();
        ContactWayStore.saveContactWay(this, contact);
        contentInput.setText("");
        sendText(content, contact);
    }

    /** Shows the stored history (the list message of ChatHandler). */
    void loadChats(boolean scrollToEnd) {
        List<Chat> chats = chatCache.getChats(CHAT_KEY);
        mHandler.obtainMessage(1, new ArrayList<>(chats != null ? chats : new ArrayList<Chat>())).sendToTarget();
        showNetworkError(this, false);
    }

    void onLoadFailed() {
        if (refreshListView != null) refreshListView.onRefreshComplete();
        Toast.makeText(this, R.string.error_network, Toast.LENGTH_SHORT).show();
    }

    boolean isSendBlocked() {
        return sending;
    }

    /** An empty contact, an e-mail address or a phone number. */
    boolean isContactValid() {
        String contact = contactInput.getText().toString().trim();
        return contact.isEmpty() || Patterns.EMAIL_ADDRESS.matcher(contact).matches()
                || Patterns.PHONE.matcher(contact).matches();
    }

    void highlightContactInput() {
        contactInput.requestFocus();
        contactInput.setError(getString(R.string.email_error));
    }

    void updateChatState(boolean isSending) {
        sending = isSending;
    }

    Chat newChat(String content, int role) {
        Chat chat = new Chat();
        chat.setId(System.currentTimeMillis());
        chat.setRole(role);
        chat.setContent(content);
        chat.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date()));
        chat.setChatFail(false);
        chat.setHasimg(0);
        chat.setUploadState(0);
        return chat;
    }

    Chat createAutoReplyChat(String text) {
        return newChat(text, 1);
    }

    void sendText(String content, String contact) {
        updateChatState(true);
        HashMap<String, Object> params = new HashMap<>();
        params.put("content", content);
        params.put("contact", contact);
        OkHttpManager.getInstance().enqueueAsync(ResourceUtils.getSetting(R.string.feedback_post_url), params, null,
                new FeedbackPostCallback(this, getString(R.string.feedback_sending), getSupportFragmentManager(), content));
        postListener = () -> updateChatState(false);
    }

    void sendPicture(String path) {
        Chat chat = newChat(path, 0);
        chat.setHasimg(1);
        chatAdapter.addChat(chat);
        dbUserHelper.insertChat(chat);
        FeedbackPicUploader.enqueueUpload(this, String.valueOf(System.currentTimeMillis()), path, chat);
    }

    /** A text that could not be posted is kept as a failed message, to be resent by a tap. */
    void onPostFailed(String content) {
        updateChatState(false);
        Chat chat = newChat(content, 0);
        chat.setChatFail(true);
        chatAdapter.addChat(chat);
        dbUserHelper.insertChat(chat);
    }

    /** Opens a picture message's picture. */
    static void openPicture(FeedbackActivity activity, Chat chat) {
        if (chat == null || chat.getContent() == null) return;
        FeedbackPictureShowFragment fragment = new FeedbackPictureShowFragment();
        String content = chat.getContent();
        fragment.setPictureInfo(content.startsWith("http") ? content : Uri_fromFile(content), true,
                () -> activity.getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss());
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment, FeedbackPictureShowFragment.TAG).commitAllowingStateLoss();
    }

    private static String Uri_fromFile(String path) {
        return android.net.Uri.fromFile(new File(path)).toString();
    }

    /** Shows or hides the "network error" bar. */
    static void showNetworkErrorBar(FeedbackActivity activity, boolean isError) {
        showNetworkError(activity, isError);
    }

    private static void showNetworkError(FeedbackActivity activity, boolean isError) {
        if (activity.errorView != null) activity.errorView.setVisibility(isError ? View.VISIBLE : View.GONE);
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, FeedbackActivity.class));
    }
}
