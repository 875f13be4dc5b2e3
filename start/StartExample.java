/*
 * Runs the app under Robolectric against a local ad server and prints what each step returns. The
 * server starts before the class runs, on the port of the AD_SERVER_URL set in the manifest.
 * host() waits for the start calls to end, then shows a banner and an interstitial, waiting for
 * the ad server calls after each. It then calls three route handlers, prints the recorded event
 * file and stops the server.
 */
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.jalnoren.aiolos.Aiolos;
import com.jalnoren.analytics.AiolosAnalytics;
import com.jalnoren.bbmodule.system.route.RouteRequest;
import com.jalnoren.bbmodule.system.route.e.AccountRouteHandler;
import com.jalnoren.bbmodule.system.route.e.AnalyticsRouteHandler;
import com.jalnoren.bbmodule.system.route.e.RouteHandler;
import com.jalnoren.plugin.admanager.AdServerCalls;
import com.jalnoren.plugin.admanager.config.AdManager;
import com.jalnoren.plugins.pao.InterstitialPao;
import com.jalnoren.stub.StubAdServer;
import com.jalnoren.utils.PluginUtil;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The start: Robolectric boots the app from its manifest (App creates the plugins, the ad manager
 * asks the stand-in ad server on loopback), then this does the host's part, as a game would, and
 * prints what came back. Run with: mvn -q -Pstart test
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @BeforeClass
    public static void startServer() throws Exception {
        // The server must answer the app's first requests, so it starts on the manifest's setting.
        String manifest = new String(Files.readAllBytes(Paths.get("src/main/AndroidManifest.xml")), "UTF-8");
        // Takes the AD_SERVER_URL meta-data value from the manifest text; only its port is used,
        // so the server listens where the app will call.
        Matcher url = Pattern.compile("\"AD_SERVER_URL\" android:value=\"([^\"]+)\"").matcher(manifest);
        url.find();
        StubAdServer.start(URI.create(url.group(1)).getPort());
    }

    @Test
    public void host() throws Exception {
        // The start requests must end before the server's request list is printed.
        AdServerCalls.settle(0);
        System.out.println("plugins created: " + PluginUtil.INSTANCE.getPlugin("BannerManager") + ", "
                + PluginUtil.INSTANCE.getPlugin("Interstitial") + ", " + PluginUtil.INSTANCE.getPlugin("AdManager"));
        System.out.println("server asked: " + StubAdServer.requests());

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        boolean banner = AdManager.getInstance().showBanner(0, activity.toString());
        AdServerCalls.settle(0);
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The newest child of the activity's content is taken as the banner that showBanner added.
        View shown = content.getChildAt(content.getChildCount() - 1);
        System.out.println("showBanner -> " + banner + ", on the activity: " + shown);

        InterstitialPao.showInterstitial();
        AdServerCalls.settle(0);

        System.out.println("route isLogin -> " + answer(new AccountRouteHandler("isLogin"), "isLogin", "{}"));
        System.out.println("route showPay without params -> " + answer(new AccountRouteHandler("showPay"), "showPay", "{}"));
        System.out.println("route aiolosRecordEvent -> " + answer(new AnalyticsRouteHandler("aiolosRecordEvent"),
                "aiolosRecordEvent", "{\"var1\":\"start-example\",\"var2\":\"hello\"}"));

        AiolosAnalytics.get();
        System.out.println("events recorded:");
        for (String line : Files.readAllLines(Aiolos.getInstance().getEventFile().toPath())) {
            System.out.println("  " + line);
        }
        StubAdServer.stop();
    }

    /**
     * Runs one route action and returns its response as text, or "null" when the response is null.
     */
    private static String answer(RouteHandler handler, String action, String params) throws Exception {
        handler.handle(new RouteRequest(action, new JSONObject(params)));
        return String.valueOf(handler.getResponse());
    }
}
