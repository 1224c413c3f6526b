package com.melrilin.punch.app.acts.idioms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cyriria.cloudmatch.CloudMatch;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class GuessIdiomManagerTest {

    @After
    public void clearCloud() {
        System.clearProperty(CloudMatch.FILE_PROPERTY);
    }

    @Test
    public void limitAndRollFromRemoteConfigElseDefaults() throws Exception {
        GuessIdiomManager defaults = new GuessIdiomManager();
        assertEquals(1, defaults.getDefaultLimit());

        File file = File.createTempFile("cloudmatch", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), ("{\"guess_idiom_remote_config_key\":"
                + "{\"defaultLimit\":5,\"hitWeight\":0,\"missWeight\":9}}").getBytes(StandardCharsets.UTF_8));
        System.setProperty(CloudMatch.FILE_PROPERTY, file.getPath());
        GuessIdiomManager remote = new GuessIdiomManager();
        assertEquals(5, remote.getDefaultLimit());
        boolean defaultHit = false;
        boolean defaultMiss = false;
        for (int i = 0; i < 200; i++) {
            assertFalse(remote.rollConfigured());
            boolean hit = defaults.rollConfigured();
            defaultHit |= hit;
            defaultMiss |= !hit;
        }
        assertTrue(defaultHit && defaultMiss);
    }

    @Test
    public void rollHitsInProportionToWeightsWithEdgesFixed() {
        assertFalse(GuessIdiomManager.rollChance(0, 0));
        assertFalse(GuessIdiomManager.rollChance(-1, 5));
        assertTrue(GuessIdiomManager.rollChance(1, 0));
        assertTrue(GuessIdiomManager.rollChance(1, -3));
        int hits = 0;
        for (int i = 0; i < 4000; i++) {
            hits += GuessIdiomManager.rollChance(3, 7) ? 1 : 0;
        }
        assertTrue("hits " + hits, hits > 1000 && hits < 1400);
    }
}
