// Stand-in for the upload SDK's client registry: each client id's reply Messenger and its running uploads.
package com.renvozo.mtuploader.client;

import android.os.Messenger;

import com.renvozo.mtuploader.bean.MtUploadBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClientRegistry {
    private final Map<String, Messenger> messengers = new HashMap<>();
    private final Map<String, List<MtUploadBean>> beans = new HashMap<>();

    public synchronized void register(String clientId, Messenger messenger) {
        messengers.put(clientId, messenger);
    }

    public synchronized void unregister(String clientId) {
        messengers.remove(clientId);
        beans.remove(clientId);
    }

    public synchronized Messenger getMessenger(String clientId) {
        return messengers.get(clientId);
    }

    public synchronized List<MtUploadBean> getBeans(String clientId) {
        List<MtUploadBean> list = beans.get(clientId);
        return list == null ? new ArrayList<>() : new ArrayList<>(list);
    }

    public synchronized void addBean(String clientId, MtUploadBean bean) {
        List<MtUploadBean> list = beans.get(clientId);
        if (list == null) {
            list = new ArrayList<>();
            beans.put(clientId, list);
        }
        list.add(bean);
    }

    public synchronized void removeBean(String clientId, MtUploadBean bean) {
        List<MtUploadBean> list = beans.get(clientId);
        if (list != null) {
            list.remove(bean);
        }
    }

    public synchronized void clear() {
        messengers.clear();
        beans.clear();
    }
}
