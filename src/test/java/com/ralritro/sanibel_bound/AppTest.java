package com.ralritro.sanibel_bound;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralritro.sanibel_bound.helper.Globals;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

import feedserver.FeedServer;

/**
 * The app under Robolectric, its feed from the stand-in server in stubs/, which the JVM's proxy
 * settings reach as the README's start does. Each test begins as a new process on a new device.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private HttpServer server;

    @Before
    public void newProcess() throws Exception {
        Field instance = Globals.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        Globals.cameras = new ArrayList<>();
    }

    @After
    public void stopServer() {
        if (server != null) server.stop(0);
    }

    protected void serve(File root) throws IOException {
        server = FeedServer.start(0, root);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    /** Serves the body as the feed of a folder of the test's own. */
    protected void serveFeed(String body) throws IOException {
        writeFeed(body);
        serve(folder.getRoot());
    }

    protected void writeFeed(String body) throws IOException {
        File feed = new File(folder.getRoot(), "mobile_api/traffic_cameras");
        feed.getParentFile().mkdirs();
        Files.write(feed.toPath(), body.getBytes(StandardCharsets.UTF_8));
    }

    /** A feed of cameras with the given ids, in that order. */
    protected static String feed(String... ids) {
        StringBuilder items = new StringBuilder();
        for (String id : ids) {
            items.append(items.length() > 0 ? "," : "").append(String.format("{\"id\": \"%s\", \"name\": \"Camera %1$s\","
                    + " \"description\": \"View %1$s\", \"image_url\": \"http://www.island-cameras.example/%1$s.png\","
                    + " \"camera_url\": \"http://www.island-cameras.example/%1$s.m3u8\", \"latitude\": \"26.4%1$s\","
                    + " \"longitude\": \"-82.0%1$s\"}", id));
        }
        return "{\"items\": [" + items + "]}";
    }

    /** The next activity that the app starts, waiting up to 10 s for its background work; else null. */
    protected static Intent awaitStartedActivity() throws InterruptedException {
        Intent intent = null;
        for (int i = 0; i < 200 && intent == null; i++) {
            Thread.sleep(50);
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        return intent;
    }

    /** The shown view, under root, whose text is the string resource; null if none. */
    protected static View findText(View root, int text) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(root.getContext().getString(text))) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = findText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    protected static String className(Intent intent) {
        return intent.getComponent().getClassName();
    }
}
