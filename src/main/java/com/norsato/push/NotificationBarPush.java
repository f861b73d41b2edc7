package com.norsato.push;

import java.io.Serializable;

/**
 * One notification-bar push: what it shows (title, content, pictures) and where a tap leads (uri,
 * url). pushType 0 is a server push, 1 a local (dated) push.
 */
public class NotificationBarPush implements Serializable {
    /**
     * A fixed id keeps stored pushes readable after compatible field changes. Changing it makes
     * earlier serialized pushes fail to load.
     */
    private static final long serialVersionUID = 1L;

    private String taskId;
    private String title;
    private String content;
    private String uri;
    private String url;
    /**
     * 0 is a server push and 1 a local (dated) push.
     */
    private int pushType;
    private String pic;
    private String smallpic;
    private String iconPath;
    private String smallIconPath;

    public String getTaskId() { return taskId; }
    public void setTaskId(String taskId) { this.taskId = taskId; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public String getUri() { return uri; }
    public void setUri(String uri) { this.uri = uri; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public int getPushType() { return pushType; }
    public void setPushType(int pushType) { this.pushType = pushType; }
    public String getPic() { return pic; }
    public void setPic(String pic) { this.pic = pic; }
    public String getSmallpic() { return smallpic; }
    public void setSmallpic(String smallpic) { this.smallpic = smallpic; }
    public String getIconPath() { return iconPath; }
    public void setIconPath(String iconPath) { this.iconPath = iconPath; }
    public String getSmallIconPath() { return smallIconPath; }
    public void setSmallIconPath(String smallIconPath) { this.smallIconPath = smallIconPath; }
}
