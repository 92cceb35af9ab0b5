package com.yahoo.mobile.client.share.logging;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.yahoo.mobile.client.share.storage.StorageUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Field;
import java.util.Properties;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ExternalConfigLoaderTest {

    @Test
    public void aConfigFileWhoseSignatureDoesNotCheckIsNotRead() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File debug = new File(StorageUtils.getStorageDir(app), "Debug");
        debug.mkdirs();
        try (FileWriter out = new FileWriter(new File(debug, "config.properties"))) {
            // An entry line, then its hex signature line (first character dropped), signed by no one.
            out.write("log.level=2\n-302c02140102030405060708090a0b0c0d0e0f101112131402140102030405060708090a0b0c0d0e0f1011121314\n");
        }
        ExternalConfigLoader.getInstance(app);

        Field field = ExternalConfigLoader.class.getDeclaredField("properties");
        field.setAccessible(true);
        assertTrue(((Properties) field.get(null)).isEmpty());
    }
}
