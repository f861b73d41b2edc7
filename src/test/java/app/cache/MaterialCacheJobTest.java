package app.cache;

import android.app.Application;
import android.content.Context;

import com.elrovio.camera.ardata.ArDiyResponse;
import com.elrovio.camera.ardata.RequestArDiyTask;
import com.google.gson.Gson;
import com.norsato.album.TestMedia;
import com.renvozo.room.database.FilterDatabase;
import com.renvozo.template.bean.ArMaterial;
import com.renvozo.template.bean.Chat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/**
 * Job 21 (background data): with the app started under Robolectric, a material saved through the
 * material cache is written by its database task (on the task executor) into the app's Room
 * database and read back by number.
 */
@RunWith(RobolectricTestRunner.class)
public class MaterialCacheJobTest {

    @Test
    public void savedMaterialIsStoredByItsDatabaseTask() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        MaterialCache cache = MaterialCache.getInstance(app);
        ArMaterial material = new ArMaterial();
        material.setId(910001L);
        material.setNumber(910001);
        material.setGroupNumber(6);
        cache.saveMaterials(Collections.singletonList(material));

        ArMaterial stored = null;
        for (int i = 0; i < 100 && stored == null; i++) {
            Thread.sleep(50);
            stored = cache.getMaterial(910001);
        }
        assertNotNull(stored);
        assertEquals(6, stored.getGroupNumber());
    }

    @Test
    public void deletedMaterialIsRemovedByItsDatabaseTask() {
        MaterialCache cache = MaterialCache.getInstance(RuntimeEnvironment.getApplication());
        ArMaterial material = new ArMaterial();
        material.setId(910003L);
        material.setNumber(910003);
        cache.saveMaterials(Collections.singletonList(material));
        TestMedia.waitFor(() -> cache.getMaterial(910003) != null, 5000);
        assertNotNull(cache.getMaterial(910003));

        cache.deleteMaterial(910003);

        TestMedia.waitFor(() -> cache.getMaterial(910003) == null, 5000);
        assertNull(cache.getMaterial(910003));
    }

    @Test
    public void savedChatListIsStoredUnderItsKey() {
        ChatCache cache = new ChatCache(RuntimeEnvironment.getApplication());
        Chat chat = new Chat();
        chat.setId(910002f);
        chat.setUid("chat-key");
        chat.setContent("hello");
        cache.saveChats(Collections.singletonList(chat), "chat-key");

        TestMedia.waitFor(() -> !cache.getChats("chat-key").isEmpty(), 5000);
        assertEquals("hello", cache.getChats("chat-key").get(0).getContent());
    }

    @Test
    public void arDiyUpdateStoresItsMaterialsAndTheirGroup() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ArDiyResponse response = new Gson().fromJson("{\"data\":{\"update\":\"48\","
                + "\"category_list\":[{\"number\":920001,\"name\":\"Lips\"}],"
                + "\"list\":[{\"number\":920101,\"group_number\":920001}]}}", ArDiyResponse.class);
        Method onData = RequestArDiyTask.class.getDeclaredMethod("onData", Context.class, ArDiyResponse.class);
        onData.setAccessible(true);
        onData.invoke(new RequestArDiyTask(app), app, response);

        assertNotNull(FilterDatabase.getArDiyMaterialDao(app).findById(920101L));
        assertEquals(1, FilterDatabase.getArDiyMaterialGroupDao(app).queryByNumbers(Collections.singleton(920001)).size());
    }
}
