package com.tornerel.ads.core.internal.creative;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.melrilin.punch.app.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CreativeCacheTest {

    @Test
    public void cachesTheProvidedValue() throws Exception {
        // Resets the static cache so a value left by an earlier test can't pass the wait at once.
        // "NONE" means nothing is cached.
        CreativeCache.cachedValue = null;
        assertEquals("NONE", CreativeCache.getCachedValue());

        // Loading is asynchronous, so the new value is awaited.
        CreativeCache.loadCachedValue(RuntimeEnvironment.getApplication());
        assertTrue(TestSupport.await(() -> !"NONE".equals(CreativeCache.getCachedValue())));
        assertFalse(CreativeCache.getCachedValue().isEmpty());
    }
}
