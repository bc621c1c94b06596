/*
 * Tests call WxSdk, run the WXEntryActivity it started through entry(), and rebuild the request
 * WeChat was sent from the intent's extras; login answers enter through onResp and come out as
 * scripts. appWithWeChat reads the open SDK's own signature constant so the installed package
 * passes its check. Images are made in memory and offered either as a file in the cache folder or
 * from a loopback HTTP server.
 */
package com.jy.sdk.wx;

import static com.jy.sdk.Launch.scripts;
import static java.util.Collections.singletonList;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;

import com.jy.sdk.Config;
import com.jy.sdk.Launch;
import com.qm.xyzq.wxapi.WXEntryActivity;
import com.sun.net.httpserver.HttpServer;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.List;
import java.util.Random;

import javax.imageio.ImageIO;

/**
 * WeChat is the host here: a com.tencent.mm package with WeChat's signature, the intents it is
 * sent, and its answers through WXEntryActivity.onResp.
 */
@RunWith(RobolectricTestRunner.class)
public class WxSdkTest {

    private static AppActivity appWithWeChat() throws Exception {
        AppActivity app = Launch.app().get();
        Field sig = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        sig.setAccessible(true);
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[] {new Signature((String) sig.get(null))};
        weChat.applicationInfo = new ApplicationInfo();
        weChat.applicationInfo.packageName = weChat.packageName;
        // From here on the package manager reports WeChat as installed for this test.
        shadowOf(app.getPackageManager()).installPackage(weChat);
        return app;
    }

    /** An image of the given format and size, as bytes: black, or random pixels if noisy. */
    private static byte[] image(String format, int width, int height, boolean noisy) throws Exception {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        // Seeded with the width, so the same size always gives the same noise.
        Random random = new Random(width);
        // With noisy false the outer loop never runs and every pixel stays zero, which is black.
        for (int x = 0; noisy && x < width; x++) for (int y = 0; y < height; y++) image.setRGB(x, y, random.nextInt());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, format, out);
        return out.toByteArray();
    }

    private static File file(AppActivity app, String name, byte[] data) throws Exception {
        File f = new File(app.getCacheDir(), name);
        Files.write(f.toPath(), data);
        return f;
    }

    /** Serves data at an http URL on this machine. */
    private static String serve(String name, byte[] data) throws Exception {
        // Port 0 lets the system choose a free port, read back for the URL; every path gets the
        // same data with status 200 and its exact length.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, data.length);
            exchange.getResponseBody().write(data);
            exchange.close();
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/" + name;
    }

    /** Runs the WXEntryActivity that WxSdk started. */
    private static WXEntryActivity entry(AppActivity app) {
        // Takes the intent WxSdk started and runs WXEntryActivity with it; consuming it leaves the
        // WeChat request as the next started activity.
        return Robolectric.buildActivity(WXEntryActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    /** Waits for WXEntryActivity's work and returns the request that WeChat was sent. */
    private static Bundle sentToWeChat(AppActivity app) throws Exception {
        // Polled because the request can come after work on other threads.
        assertTrue(Launch.until(() -> shadowOf(app).peekNextStartedActivity() != null));
        Intent toWeChat = shadowOf(app).getNextStartedActivity();
        assertEquals("com.tencent.mm", toWeChat.getComponent().getPackageName());
        return toWeChat.getExtras();
    }

    @Test
    public void shareWebPageSendsPageAndThumbnail() throws Exception {
        AppActivity app = appWithWeChat();
        byte[] icon = image("jpg", 300, 200, false);
        // The last two arguments false, true send to a chat (WXSceneSession); the second call's
        // true, false sends to the timeline.
        WxSdk.shareContent("Title", "https://game.example/page", "Desc", file(app, "icon.jpg", icon).getPath(), false, true);
        entry(app);
        SendMessageToWX.Req req = new SendMessageToWX.Req(sentToWeChat(app));
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        assertEquals("Title", req.message.title);
        assertEquals("Desc", req.message.description);
        assertEquals("https://game.example/page", ((WXWebpageObject) req.message.mediaObject).webpageUrl);
        // A local icon is scaled: its thumbnail comes back THUMB_SIZE wide.
        assertEquals(WXEntryActivity.THUMB_SIZE, decode(req.message.thumbData).getWidth());

        WxSdk.shareContent("Title", "https://game.example/page", "Desc", serve("icon.jpg", icon), true, false);
        entry(app);
        req = new SendMessageToWX.Req(sentToWeChat(app));
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
        // For the timeline the description is sent as the title.
        assertEquals("Desc", req.message.title);
        // A small remote icon is passed on byte for byte.
        assertArrayEquals(icon, req.message.thumbData);

        // a remote icon over 32 KB is recompressed to fit
        WxSdk.shareContent("Title", "https://game.example/page", "Desc", serve("noise.jpg", image("jpg", 268, 268, true)), true, false);
        entry(app);
        assertTrue(new SendMessageToWX.Req(sentToWeChat(app)).message.thumbData.length <= 32 * 1024);
    }

    @Test
    public void shareImageSendsImageAndThumbnail() throws Exception {
        AppActivity app = appWithWeChat();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        byte[] image = image("png", 600, 300, false);
        WxSdk.shareImage(file(app, "shot.png", image).getPath(), false, true);
        entry(app);
        SendMessageToWX.Req req = new SendMessageToWX.Req(sentToWeChat(app));
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        String copy = ((WXImageObject) req.message.mediaObject).imagePath;
        assertTrue(copy, copy.endsWith("temp_render.jpg"));
        // The copy keeps the original PNG bytes despite its .jpg name.
        assertArrayEquals(image, Files.readAllBytes(new File(copy).toPath()));
        Bitmap thumb = decode(req.message.thumbData);
        assertEquals(150, thumb.getWidth());
        // A 600x300 image gives a 150x75 thumbnail, the ratio kept.
        assertEquals(75, thumb.getHeight());

        // a missing file sends nothing: the next request WeChat gets is the one shared from a URL
        WxSdk.shareImage(new File(app.getCacheDir(), "missing.png").getPath(), false, true);
        // This run consumes the WXEntryActivity intent of the missing-file share, so sentToWeChat
        // below can only see the URL share's request.
        entry(app);
        WxSdk.shareImage(serve("shot.jpg", image), true, false);
        entry(app);
        req = new SendMessageToWX.Req(sentToWeChat(app));
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
        // A remote image arrives as bytes in imageData.
        assertTrue(((WXImageObject) req.message.mediaObject).imageData.length > 0);
        assertEquals(WXEntryActivity.THUMB_SIZE, decode(req.message.thumbData).getWidth());
    }

    @Test
    public void loginAsksWeChatAndAnswersJs() throws Exception {
        AppActivity app = appWithWeChat();
        assertEquals(WxConst.LOGIN_STATE_CALL_SUCCESS, WxSdk.Login());
        // Peeked before entry() consumes the intent, to check it marks a login.
        assertEquals(WxConst.REQ_TYPE_LOGIN, shadowOf(app).peekNextStartedActivity().getIntExtra("type", 0));
        WXEntryActivity entry = entry(app);
        SendAuth.Req req = new SendAuth.Req(sentToWeChat(app));
        assertEquals("snsapi_userinfo", req.scope);
        assertEquals("wechat_sdk", req.state);
        assertEquals(WxConst.RESP_TRANSACTION_LOGIN, req.transaction);

        // Code 0 with a code gives ret 200 and that code; afterwards a finish broadcast goes out
        // and the entry activity closes.
        assertEquals(singletonList(loginCallback("200", "code_123")), answer(entry, 0, "code_123"));
        List<Intent> broadcasts = shadowOf(app.getApplication()).getBroadcastIntents();
        assertEquals(Config.ACTION_WECHAT_FINISH, broadcasts.get(broadcasts.size() - 1).getAction());
        assertTrue(entry.isFinishing());
    }

    @Test
    public void loginReportsEachOutcome() throws Exception {
        // Cleared so Login sees no context, whatever an earlier test left in the static.
        WxSdk.context = null;
        assertEquals(WxConst.LOGIN_STATE_NONE, WxSdk.Login());
        Launch.app();
        // The app is running but no WeChat package is installed here.
        assertEquals(WxConst.LOGIN_STATE_UNINSTALLE, WxSdk.Login());

        // Built without WxSdk's intent, since only onResp is exercised.
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        // In the open SDK -2 is the user-cancel code and -1 the common error; a success with an
        // empty code is reported as 104.
        assertEquals(singletonList(loginCallback("102", "")), answer(entry, -2, null));
        assertEquals(singletonList(loginCallback("103", "")), answer(entry, -1, null));
        assertEquals(singletonList(loginCallback("104", "")), answer(entry, 0, ""));
    }

    /**
     * loginCallback("200", "code_123") gives cd.sdk.wxsdk.onLoginCallback("200","code_123").
     */
    private static String loginCallback(String ret, String code) {
        return "cd.sdk.wxsdk.onLoginCallback(\"" + ret + "\",\"" + code + "\")";
    }

    /** WeChat's answer to the login request; returns the scripts that reached JS. */
    private static List<String> answer(WXEntryActivity entry, int errCode, String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        // Set to the login transaction the request carried.
        resp.transaction = WxConst.RESP_TRANSACTION_LOGIN;
        entry.onResp(resp);
        return scripts();
    }

    private static Bitmap decode(byte[] data) {
        return BitmapFactory.decodeByteArray(data, 0, data.length);
    }
}
