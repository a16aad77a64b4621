/*
 * Drives the offer-wall activity under Robolectric the way its page would, end to end. Each action
 * is a JSON request placed in the params query of a URL whose load start is reported to the
 * WebView's client. The answer is read back as the last javascript: URL the WebView loaded. The
 * first test runs the list, balance, download, install, package-added broadcast, open, refresh,
 * unknown code and back, and uses reflection to check that the DownloadService singleton's
 * listener lists grow and shrink with each task. The second test checks JsonParser on its own.
 */
package com.norvania.dianjinweb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.webkit.WebView;

import com.jalnorix.server.Host;
import com.norvania.dianjinweb.action.AdParams;
import com.norvania.dianjinweb.action.AppStatusParams;
import com.norvania.dianjinweb.action.ConfigProvider;
import com.norvania.dianjinweb.action.DownloadService;
import com.norvania.dianjinweb.action.JsonParser;
import com.norvania.dianjinweb.action.JsRequest;
import com.norvania.dianjinweb.action.ShowListAction;
import com.norvania.dianjinweb.action.TypeResolver;
import com.norvania.dianjinweb.web.DianjinWebAcitivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OfferWallTest {

    /**
     * Both fields are set by pageAndActions, so call can be used only after that test has opened
     * the activity.
     */
    private DianjinWebAcitivity wall;
    private WebView web;

    /** The page asks for an action as it does: by starting a load of a middle URL. */
    private String call(String params) {
        // Uri.encode escapes the JSON's quotes, braces and non-ASCII text so it stays one query
        // value. The client is taken from the shadow on each call, so the request goes to
        // whichever client the activity installed. The favicon argument is null.
        shadowOf(web).getWebViewClient().onPageStarted(web, "http://middle/?params=" + Uri.encode(params), null);
        Host.settle(300);
        // This is only the most recent URL. A request that loads no answer returns whatever was
        // loaded before, so callers that ignore the result check state instead.
        return shadowOf(web).getLastLoadedUrl();
    }

    /** How many listeners of the given list the download service holds. */
    private static int listeners(String list) throws Exception {
        // This reads a private List field of the DownloadService singleton by name. A renamed
        // field makes getDeclaredField throw NoSuchFieldException, which fails the test.
        Field field = DownloadService.class.getDeclaredField(list);
        field.setAccessible(true);
        return ((List<?>) field.get(DownloadService.getInstance())).size();
    }

    @Test
    public void pageAndActions() throws Exception {
        Host.server();
        // Opened as README shows a caller doing it.
        ActivityController<DianjinWebAcitivity> controller = Robolectric.buildActivity(DianjinWebAcitivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DianjinWebAcitivity.class)).setup();
        wall = controller.get();
        web = DianjinWebAcitivity.getWebView(wall);
        Host.settle(500);
        // Once the main page has finished loading, the list is handed to it.
        web.loadUrl("http://wall.example/index.html");
        // The shadow WebView only records loadUrl, so onPageFinished is called by hand. The
        // activity must answer with a javascript:renderList call whose array includes the puzzle
        // package.
        shadowOf(web).getWebViewClient().onPageFinished(web, "http://wall.example/index.html");
        String list = shadowOf(web).getLastLoadedUrl();
        assertTrue(list, list.startsWith("javascript:renderList([{"));
        assertTrue(list.contains("com.example.wall.puzzle"));

        // This is act 1 with one app that is not yet installed, so id 1 is expected with status 0.
        // The same request is sent again after the install, when the expected status is 3.
        String showList = "{\"act\":1,\"callback\":\"onStatus\",\"data\":[{\"id\":1,\"identify\":\"com.example.wall.puzzle\",\"version_code\":\"3\",\"is_open\":0}]}";
        assertEquals("javascript:onStatus('[{\"id\":1,\"status\":0}]')", call(showList));
        // Act 2 gives the balance, which is '0' before any award.
        assertEquals("javascript:onBalance('0')", call("{\"act\":2,\"callback\":\"onBalance\",\"data\":\"\"}"));
        // The page asks again each time it renders: its earlier balance listener makes way.
        int balanceListeners = listeners("progressListeners");
        assertEquals("javascript:onBalance('0')", call("{\"act\":2,\"callback\":\"onBalance\",\"data\":\"\"}"));
        assertEquals(balanceListeners, listeners("progressListeners"));
        // This is the baseline for the two later checks: after the install, and after destroy.
        int downloadListeners = listeners("downloadListeners");

        // DOWNLOAD_APP: the APK comes from the stand-in, then goes to the system installer.
        String done = call("{\"act\":3,\"callback\":\"onStatus\",\"data\":{\"id\":1,\"identify\":\"com.example.wall.puzzle\","
                + "\"version_code\":\"3\",\"download_url\":\"http://wall.example/apk/com.example.wall.puzzle.apk\",\"name\":\"方块消消乐\","
                + "\"size\":4096,\"adv_award\":50,\"is_open\":0,\"upgrade\":0}}");
        Host.settle(500);
        assertEquals("javascript:onStatus('{\"id\":1,\"status\":1}')", shadowOf(web).getLastLoadedUrl());
        // The 4096 bytes on disk match the size field of the request.
        File apk = new File(wall.getFilesDir(), "apk/com.example.wall.puzzle.apk");
        assertEquals(4096, apk.length());
        // getNextStartedActivity removes the intent from the queue, so the check after INSTALL_APP
        // sees only the next start.
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // INSTALL_APP hands it to the installer again; one whose data does not fit is refused.
        call("{\"act\":4,\"callback\":\"onStatus\",\"data\":{\"id\":1,\"identify\":\"com.example.wall.puzzle\"}}");
        assertEquals("application/vnd.android.package-archive", shadowOf(wall).getNextStartedActivity().getType());
        // Here id is a string and identify is missing. The stored callback name must still be
        // onStatus afterwards, so the refused request did not overwrite it.
        call("{\"act\":4,\"callback\":\"onOther\",\"data\":{\"id\":\"puzzle\"}}");
        assertEquals("onStatus", ConfigProvider.getInstance().getCallbackName(wall));

        // The system reports the install: the award goes to the balance, which the page is given.
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.wall.puzzle";
        info.versionCode = 3;
        // The installed package and version code match the offer's identify and its version_code
        // "3".
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.wall.puzzle")));
        Host.settle(200);
        // 50 is the adv_award of the download request, added to the starting balance of 0.
        assertEquals("javascript:onBalance('50')", shadowOf(web).getLastLoadedUrl());
        // The download's and the install's listeners end with the task.
        assertEquals(downloadListeners, listeners("downloadListeners"));
        assertEquals("javascript:onStatus('[{\"id\":1,\"status\":3}]')", call(showList));

        // OPEN_APP launches the installed app.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.example.wall.puzzle");
        android.content.pm.ResolveInfo ri = new android.content.pm.ResolveInfo();
        ri.activityInfo = new android.content.pm.ActivityInfo();
        ri.activityInfo.packageName = "com.example.wall.puzzle";
        ri.activityInfo.name = "com.example.wall.puzzle.Main";
        // Robolectric's package manager resolves the launch intent only after it is registered
        // this way, which gives OPEN_APP a launcher activity for the package.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(launch, ri);
        call("{\"act\":5,\"callback\":\"\",\"data\":{\"id\":1,\"identify\":\"com.example.wall.puzzle\"}}");
        assertEquals("com.example.wall.puzzle", shadowOf(wall).getNextStartedActivity().getComponent().getPackageName());

        // REFRESH reloads the list; BACK leaves; an unknown code does nothing.
        web.loadUrl("about:blank");
        call("{\"act\":8,\"callback\":\"\",\"data\":\"\"}");
        Host.settle(300);
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("javascript:renderList("));
        // Code 42 is not an action. The wall must still be running afterwards.
        call("{\"act\":42,\"callback\":\"x\",\"data\":\"\"}");
        assertTrue(!wall.isFinishing());
        call("{\"act\":9,\"callback\":\"\",\"data\":\"\"}");
        assertTrue(wall.isFinishing());
        // The wall's status listener goes with it.
        controller.pause().stop().destroy();
        // The count is one below the baseline: the activity's own status listener was part of the
        // baseline and is removed on destroy.
        assertEquals(downloadListeners - 1, listeners("downloadListeners"));
    }

    @Test
    public void jsonParserReadsListsAndNestedData() throws Exception {
        // The nested data object is kept in JsRequest.data as its JSON text, so each action can
        // parse it again into the type it needs.
        JsRequest request = (JsRequest) JsonParser.parse("{\"act\":3,\"callback\":\"cb\",\"data\":{\"id\":7,\"size\":12}}", JsRequest.class);
        assertEquals(3, request.act);
        assertEquals("{\"id\":7,\"size\":12}", request.data);
        AdParams ad = (AdParams) JsonParser.parse(request.data, AdParams.class);
        assertEquals(7, ad.id);
        // size comes back as a boxed Long. identify is absent from the JSON, so it stays null.
        assertEquals(Long.valueOf(12), ad.size);
        assertNull(ad.identify);

        @SuppressWarnings("unchecked")
        List<AppStatusParams> list = (List<AppStatusParams>) JsonParser.parse(
                "[{\"id\":1,\"version_code\":5},{\"id\":2,\"identify\":\"p\"}]", TypeResolver.resolve(ShowListAction.class));
        assertEquals(2, list.size());
        assertEquals("5", list.get(0).versionCode);
        assertEquals("p", list.get(1).identify);
        assertNotNull(list.get(1));
    }
}
