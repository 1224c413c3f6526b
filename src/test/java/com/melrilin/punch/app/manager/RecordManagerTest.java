package com.melrilin.punch.app.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.melrilin.punch.app.TestSupport;
import com.melrilin.punch.app.model.rest.obj.UserInfoHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RecordManagerTest {

    @Test
    public void recordIsReadBack() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PrivacyManager.getInstance(context).setAgreed(true);
        TestSupport.launchMain();
        assertTrue(TestSupport.await(() -> UserInfoHelper.getUserInfo() != null));

        Answer<String> none = new Answer<>();
        // A key never recorded reads back as an empty string.
        RecordManager.get().query(context, "idiom_number", none);
        assertEquals("", none.get().data);

        Answer<String> saved = new Answer<>();
        RecordManager.get().record(context, "idiom_number", "7", saved);
        // Waits for the save to finish before querying, so the read sees "7".
        saved.get();
        Answer<String> read = new Answer<>();
        RecordManager.get().query(context, "idiom_number", read);
        assertEquals("7", read.get().data);
    }
}
