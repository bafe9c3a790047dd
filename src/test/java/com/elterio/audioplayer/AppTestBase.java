package com.elterio.audioplayer;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import com.elterio.host.BackendStub;

import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;

/** Starts the backend stand-in on the sample catalogue and lets the app reach it. */
public abstract class AppTestBase {
    protected BackendStub backend;

    @Before
    public void startBackend() throws Exception {
        useCatalogue("stubs/catalogue.json");
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    protected void useCatalogue(String file) throws Exception {
        if (backend != null) backend.stop();
        backend = new BackendStub(file);
        backend.useAsProxy();
    }

    /** Writes a catalogue file with the given JSON and serves it. */
    protected void useCatalogueJson(String json) throws Exception {
        File file = File.createTempFile("catalogue", ".json");
        file.deleteOnExit();
        Files.writeString(file.toPath(), json);
        useCatalogue(file.getPath());
    }

    /** Runs the main looper until the condition holds; Volley answers there. */
    protected static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) throw new AssertionError("timed out");
            shadowOf(getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(getMainLooper()).idle();
    }
}
