/*
 * Robolectric tests of ApisManager and WebRequest against the backend reached through the JVM HTTP
 * proxy properties. The callbacks only record what they receive, and each test waits through
 * idleUntil for the count or flag it expects. Later in a test the proxy port is moved to a closed
 * port or a failing server, so the failure paths run over real sockets.
 */
package com.elterio.audioplayer.networkCall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.elterio.audioplayer.AppTestBase;
import com.elterio.audioplayer.models.SerialModel;
import com.elterio.audioplayer.models.VersionControlModel;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NetworkTest extends AppTestBase {

    private static final String BASE = "http://backend.example/watch_buddy_api/";

    /** What reached the callbacks: "ok {json}", "failed {json}" or "failed null". */
    private final List<String> answers = new ArrayList<>();

    /**
     * Concatenation writes a null JSONObject as "null", so "failed null" marks a failure with no
     * usable body.
     */
    private final VollyCallBacks callBacks = new VollyCallBacks() {
        public void onSuccess(JSONObject obj) { answers.add("ok " + obj); }
        public void onFailure(JSONObject obj) { answers.add("failed " + obj); }
    };

    /**
     * Port 0 lets the system pick a free port; the socket closes on leaving the try, so requests
     * through the proxy are then refused.
     */
    private void pointAtClosedPort() throws Exception {
        try (ServerSocket socket = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(socket.getLocalPort()));
        }
    }

    @Test
    public void checkAppUpdateGivesTheServersModelOrNullOnFailure() throws Exception {
        // One-element arrays let the lambda store results, since captured locals must be
        // effectively final; answered tells a null model apart from no answer yet.
        VersionControlModel[] result = new VersionControlModel[1];
        boolean[] answered = new boolean[1];
        new ApisManager().checkAppUpdate(model -> { result[0] = model; answered[0] = true; });
        idleUntil(() -> answered[0]);
        assertEquals(9, result[0].getVersionCode());
        assertTrue(result[0].isAlert_news());
        assertEquals("A new version of Watch Buddy is available.", result[0].getAlert_message());

        pointAtClosedPort();
        answered[0] = false;
        new ApisManager().checkAppUpdate(model -> { result[0] = model; answered[0] = true; });
        idleUntil(() -> answered[0]);
        assertNull(result[0]);
    }

    @Test
    public void anSdVideoErrorGoesToTheQualityReport() throws Exception {
        SerialModel episode = new SerialModel();
        episode.setSerial_id("s2");
        episode.setSDVideo(true);
        // An SD episode's error is expected at the quality report endpoint, with isSDVideo sent as
        // the string "true".
        new ApisManager().videoPlayingError(episode, "The Harbour");
        idleUntil(() -> backend.reports.size() == 1);
        String report = backend.reports.get(0);
        assertTrue(report, report.startsWith("save_quality_reporting_modal.php {") && report.contains("\"isSDVideo\":\"true\""));
    }

    @Test
    public void getAndPostCarryTheirBodyAndTokenAndErrorsReachOnFailure() throws Exception {
        // A null body means GET; the token arrives as the Authorization header "Bearer tok1", and
        // the answer's data array includes season s2-1.
        WebRequest.sendRequest(callBacks, BASE + "save_season_modal.php?serial_id=s2", null, "tok1");
        idleUntil(() -> answers.size() == 1);
        assertTrue(answers.get(0), answers.get(0).startsWith("ok {\"data\":[{") && answers.get(0).contains("\"season_id\":\"s2-1\""));
        assertEquals("GET " + BASE + "save_season_modal.php?serial_id=s2 Bearer tok1", backend.requests.get(0));

        // A body makes it a POST, which the backend stores as a report and answers with a success
        // object.
        WebRequest.sendRequest(callBacks, BASE + "save_video_error_reporting_modal.php", new JSONObject().put("episode_no", 4), "tok2");
        idleUntil(() -> answers.size() == 2);
        assertEquals("ok {\"status\":true,\"message\":\"report saved\"}", answers.get(1));
        assertEquals("save_video_error_reporting_modal.php {\"episode_no\":4}", backend.reports.get(0));
        assertTrue(backend.requests.get(1).endsWith(" Bearer tok2"));

        // There is no PUT endpoint, so the backend answers 404 with JSON; that parsed body reaches
        // onFailure, its slashes written as \/.
        WebRequest.MakeRequestPUT(callBacks, BASE + "save_serial_modal.php", new JSONObject(), null);
        idleUntil(() -> answers.size() == 3);
        assertEquals("failed {\"status\":false,\"message\":\"no endpoint PUT \\/watch_buddy_api\\/save_serial_modal.php\"}", answers.get(2));

        pointAtClosedPort();
        WebRequest.sendRequest(callBacks, BASE + "save_serial_modal.php", null, null);
        idleUntil(() -> answers.size() == 4);
        assertEquals("failed null", answers.get(3));
    }

    @Test
    public void errorsWithABodyThatIsNotJsonStillReachOnFailure() throws Exception {
        // A local server answers every path with 500 and a plain-text body; GET, POST and PUT must
        // each still call onFailure, with null since the body is not JSON.
        HttpServer plain = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        plain.createContext("/", exchange -> {
            byte[] body = "Internal Server Error".getBytes();
            exchange.sendResponseHeaders(500, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        plain.start();
        System.setProperty("http.proxyPort", String.valueOf(plain.getAddress().getPort()));
        try {
            WebRequest.sendRequest(callBacks, BASE + "save_serial_modal.php", null, null);
            WebRequest.sendRequest(callBacks, BASE + "save_video_error_reporting_modal.php", new JSONObject(), null);
            WebRequest.MakeRequestPUT(callBacks, BASE + "save_serial_modal.php", new JSONObject(), null);
            idleUntil(() -> answers.size() == 3);
            assertEquals(List.of("failed null", "failed null", "failed null"), answers);
        } finally {
            plain.stop(0);
        }
    }
}
