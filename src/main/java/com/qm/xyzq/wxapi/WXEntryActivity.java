/*
 * Connects the app's JavaScript layer with the WeChat open SDK. The activity is started with a
 * "type" extra that picks login, web-page share, image share or pay; it builds the matching
 * request and sends it through the shared static WxSdk.wxApi handle. WeChat later returns to this
 * activity. handleIntent passes the reply to onResp, which picks a handler by the transaction tag
 * set on the request and then finishes. Share payloads are built on AsyncTasks, using the static
 * helpers at the bottom to decode, scale and compress images into thumbnail bytes. A
 * Config.ACTION_WECHAT_FINISH broadcast received through BaseReceiver closes the activity.
 */
package com.qm.xyzq.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;

import com.jy.sdk.Config;
import com.jy.sdk.SdkMain;
import com.jy.sdk.tools.CommTool;
import com.jy.sdk.wx.BaseReceiver;
import com.jy.sdk.wx.BroadcastReceiveListener;
import com.jy.sdk.wx.WxConst;
import com.jy.sdk.wx.WxSdk;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class WXEntryActivity extends Activity implements BroadcastReceiveListener, IWXAPIEventHandler {
    /**
     * Registered in onCreate for the finish broadcast and unregistered in onDestroy; the two calls
     * must stay paired.
     */
    private BaseReceiver baseReceiver;


    /**
     * Thumbnail edge in pixels. The web-page share squashes the thumbnail to 150x150, while the
     * image share keeps the aspect ratio with the long edge at 150.
     */
    public static final int THUMB_SIZE = 150;
    @Override
//    用作第三方与微信传递消息的
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        System.out.println("......WXEntryActivity...onCreate.........>>");

        // Builds a new client on every create and stores it in the static WxSdk.wxApi. onNewIntent
        // and both share tasks read that field later, so this line must run before any of them.
        WxSdk.wxApi = WXAPIFactory.createWXAPI(SdkMain.app, Config.WX_APPID, true);
        WxSdk.wxApi.registerApp(Config.WX_APPID);
        // A launch that carries a WeChat reply is routed to onReq or onResp here. A launch from
        // the app itself carries a type extra and is handled by the branch below instead.
        WxSdk.wxApi.handleIntent(getIntent(), this);
        /**注册广播接收器*/
        baseReceiver = new BaseReceiver(this, this);
        // Listens for the broadcast that onLoginCallback sends, so any instance that is open also
        // closes.
        String[] actionFilters = {Config.ACTION_WECHAT_FINISH};
        baseReceiver.register(actionFilters);

        // The default is 0. If the value matches none of the WxConst request types, no request is
        // sent from here.
        int type = this.getIntent().getIntExtra("type", 0);
        if (type == WxConst.REQ_TYPE_LOGIN) {
            login();
        } else if (type == WxConst.REQ_TYPE_CONTENT) {
            shareContent();
        } else if (type == WxConst.REQ_TYPE_IMAGE) {
            shareImage();
        } else if (type == WxConst.REQ_TYPE_PAY) {
            pay();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        /**注销广播接收器*/
        if (baseReceiver != null) {
            // Undoes the register call made in onCreate.
            unregisterReceiver(baseReceiver);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that later getIntent calls read the new extras before the
        // reply is routed.
        this.setIntent(intent);

        WxSdk.wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReceive(Intent intent) {
        String action = intent.getAction();
        // Only the finish action closes the activity; any other action is ignored.
        if (action.equals(Config.ACTION_WECHAT_FINISH)) {
            finish();
        }
    }

    //微信发送请求到第三方应用时，会回调到该方法
    @Override
    public void onReq(BaseReq baseReq) {
        System.out.println("......WXEntryActivity...onReq.........>>");
    }

    //第三方应用发送到微信的请求处理后的响应结果，会回调到该方法
    @Override
    public void onResp(BaseResp baseResp) {
        System.out.println("......WXEntryActivity...onResp.........>>" +baseResp.transaction);
        // The transaction string set on each outgoing request comes back in the reply, and it
        // selects the handler here. Both share tags go to onShareCallback. Whatever the tag, the
        // activity finishes afterwards.
        if (baseResp.transaction.equals(WxConst.RESP_TRANSACTION_LOGIN)) {
            onLoginCallback(baseResp);
        }
        if (baseResp.transaction.equals(WxConst.RESP_TRANSACTION_SHARE_CONTENT)  || baseResp.transaction.equals(WxConst.RESP_TRANSACTION_SHARE_IMAGE) ) {
            onShareCallback(baseResp);
        }
        if (baseResp.transaction.equals(WxConst.RESP_TRANSACTION_PAY)) {
            onPayCallback(baseResp);
        }
        finish();
    }

    //    微信登录
    private void login() {
        System.out.println("......WXEntryActivity...login.........>>");
        SendAuth.Req request = new SendAuth.Req();  //用于请求用户信息的类
        // Asks for user-profile authorization. On success, the reply carries the code that
        // onLoginCallback passes to the page.
        request.scope = "snsapi_userinfo";
        request.state = "wechat_sdk";
        // This tag makes onResp route the reply to onLoginCallback.
        request.transaction = WxConst.RESP_TRANSACTION_LOGIN;
        //向SDK发送请求
        WxSdk.wxApi.sendReq(request);
    }

    //    微信支付
    private void pay() {
    }

    //向微信发送分享图片
    private void shareImage() {
        String image = getIntent().getStringExtra("image");
        // With no extras, the image goes to the timeline (share_pyq defaults to true) and is
        // treated as a URL (image_local defaults to false).
        boolean isPyq = getIntent().getBooleanExtra("share_pyq", true);
        boolean imageLocal = getIntent().getBooleanExtra("image_local", false);
        WechatShareTaskImage taskImage = new WechatShareTaskImage(image,imageLocal);
        taskImage.execute(isPyq);
    }


    //向微信发送打开一个网页
    private void shareContent() {
        String title = getIntent().getStringExtra("title");
        String link = getIntent().getStringExtra("link");
        String content = getIntent().getStringExtra("content");
        String image = getIntent().getStringExtra("image");
        boolean isPyq = getIntent().getBooleanExtra("share_pyq", true);
        boolean imageLocal = getIntent().getBooleanExtra("image_local", false);
         // Runs off the main thread because the thumbnail may be downloaded over the network.
         WechatShareTask task = new WechatShareTask(title, link, content, image,imageLocal);
        task.execute(isPyq);
    }


    //微信登录回调
    private void onLoginCallback(BaseResp resp) {
        // ERR_OK with a non-empty code gives success. ERR_OK with an empty code gives code
        // failure. A user cancel gives cancel, and any other error code gives authorize failure.
        // The code is sent only on success; otherwise it stays empty.
        int ret;
        String code = "";
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            code = ((SendAuth.Resp) resp).code;
            if (!CommTool.stringValid(code)) {
                code = "";
                ret = WxConst.LOGIN_STATE_CODE_FAILURE;
            } else {
                ret = WxConst.LOGIN_STATE_SUCCESS;
            }
        } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            ret = WxConst.LOGIN_STATE_CANCEL_AUTHORIZE;
        } else {
            ret = WxConst.LOGIN_STATE_AUTHORIZE_FAILURE;
        }

        System.out.println("......WXEntryActivity...微信.........>> "+code);

        //向H5返回登录结果
        String javascript = String.format("cd.sdk.wxsdk.onLoginCallback(\"%d\",\"%s\")", ret, code);
        // Sends the formatted call to the page, for example
        // cd.sdk.wxsdk.onLoginCallback("<ret>","<code>"), with the number quoted as a string.
        SdkMain.Instance().CallJS(javascript);

        /**页面跳转*/
        WxSdk.Instance().sendBroadCast(WxSdk.context, Config.ACTION_WECHAT_FINISH);
        // onResp calls finish again after this method returns.
        finish();
    }

    private void onShareCallback(BaseResp resp) {
    }

    private void onPayCallback(BaseResp resp) {
    }
    
    /**
     * Execute it with one Boolean: true shares to the timeline, false to a chat.
     */
    public class WechatShareTask extends AsyncTask<Boolean,Void,Void>{
        String title;
        String link;
        private String description;
        private String img_url;
        boolean imageLocal;

        public WechatShareTask(String title, String link, String description, String img_url,boolean imageLocal) {
            this.title = title;
            this.link = link;
            this.description = description;
            this.img_url = img_url;
            this.imageLocal = imageLocal;
        }

        @Override
        protected Void doInBackground(Boolean... booleans) {
            System.out.println("......WXEntryActivity...doInBackground.........>>");
            int scene = booleans[0] ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = link;
            // A chat share shows the title. A timeline share uses the description as the title as
            // well as the body text.
            WXMediaMessage msg = new WXMediaMessage(webpage);
            //主题标题
            if(scene==SendMessageToWX.Req.WXSceneSession){
                msg.title = title;
            }else {
                msg.title = description;
            }
            //副标题（内容）
            msg.description = description;
            //主题图片
            if (CommTool.stringValid(img_url)) {
                try {
                    if(imageLocal){
                        File file = new File(img_url);
                        if (file.exists()) {
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inPreferredConfig = Bitmap.Config.RGB_565;
                            // 1024*3.125 is 3200, so files under 3200 bytes decode at full size.
                            // Larger files decode at half width and height, so an 800x600 image
                            // becomes a 400x300 bitmap. RGB_565 stores each pixel in two bytes.
                            if(file.length()<1024*3.125){
                                options.inSampleSize = 1;
                            }else {
                                options.inSampleSize = 2;
                            }
                            // 第二个参数 sampleSize 是缩放比例。2, 缩小为原图1/2的尺寸
                            Bitmap bitmap = BitmapFactory.decodeFile(img_url,options);
                            // Scales to exactly 150x150 whatever the source aspect ratio.
                            Bitmap thumb = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true);
                            bitmap.recycle();
                            // Passing true makes bmpToByteArray recycle the thumbnail after
                            // compressing it.
                            msg.thumbData = bmpToByteArray(thumb, true,img_url);
                        }
                    }else {
                        // Downloads the image and recompresses it when it is over 32 KB. A null
                        // result leaves thumbData unset.
                        msg.thumbData = getHtmlByteArray(img_url);
                        System.out.println("..... msg.thumbData=.........>>" + msg.thumbData);
                    }
                } catch (Exception e) {
                    // A failure while loading the image is logged only, and the share below is
                    // still sent, without a thumbnail.
                    System.out.println(CommTool.getErrorStack(e, -1));
                }
            }

            //唯一标识
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = WxConst.RESP_TRANSACTION_SHARE_CONTENT;
            req.message = msg;
            req.scene = scene;
            // The outcome arrives later through onResp under this transaction tag.
            WxSdk.wxApi.sendReq(req);
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
        }

    }

//    微信分享图片
    public class WechatShareTaskImage extends AsyncTask<Boolean,Void,String>{
        private String  img_url;
        boolean imageLocal;

        public WechatShareTaskImage(String img_url,boolean imageLocal){
            this.img_url = img_url;
            this.imageLocal = imageLocal;
        }
        @Override
        protected String doInBackground(Boolean... booleans) {
            // A null result means the request was sent; a non-null string is the failure message.
            boolean isPyq = booleans[0];
            if(imageLocal){
                WXImageObject imgObj = new WXImageObject();
                // Fixed temporary path under external storage. copyFile overwrites it on every
                // share, and the original path is used if the copy fails.
                String rootPath = new StringBuffer()
                        .append(Environment.getExternalStorageDirectory().getPath())
                        .append(File.separator)
                        .append("pdk")
                        .append(File.separator)
                        .append("/imageFile")
                        .append("/temp_render.jpg").toString();
                boolean copyFile = copyFile(img_url, rootPath);
                if(copyFile){
//                备份图片成功
                    imgObj.setImagePath(rootPath);
                }else {
//                    备份图片失败,继续用原来的图片
                    imgObj.setImagePath(img_url);
                }
                WXMediaMessage msg = new WXMediaMessage();
                msg.mediaObject = imgObj;

                try{
                    Bitmap bmp=null;
                    File file = new File(img_url);
                    // Checks the original path, not the copy, before decoding.
                    if (!file.exists()) {
                        System.out.println(".......... 图片路径不存在 ..........");
                        return "图片路径不存在";
                    }
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inPreferredConfig = Bitmap.Config.RGB_565;
                    // Same sampling rule as the web-page share: files under 3200 bytes decode at
                    // full size, larger ones at half size.
                    if(file.length()<1024*3.125){
                        options.inSampleSize = 1;
                    }else {
                        options.inSampleSize = 2;
                    }
                    bmp = BitmapFactory.decodeFile(img_url,options);

//                    缩略图按比例缩放，长边为150
                    int imageHeight = bmp.getHeight();
                    int imageWidth = bmp.getWidth();
                    int width;
                    int height;
                    // Keeps the aspect ratio with the long edge at 150. For example, 600x400
                    // becomes 150x100 and 400x600 becomes 100x150. Integer division truncates, so
                    // 1000x333 gives 150x49.
                    if(imageWidth>imageHeight){
                        width = THUMB_SIZE;
                        height = imageHeight*THUMB_SIZE/imageWidth;
                    }else if(imageWidth == imageHeight){
                        height = width = THUMB_SIZE;
                    }else {
                        height = THUMB_SIZE;
                        width = imageWidth*THUMB_SIZE/imageHeight;
                    }
                    Bitmap thumb = Bitmap.createScaledBitmap(bmp, width, height, true);
                    bmp.recycle();
                    msg.thumbData = bmpToByteArray(thumb, true,img_url);
//                    初始化调起微信的请求信息
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = WxConst.RESP_TRANSACTION_SHARE_IMAGE;
                    req.message = msg;
                    req.scene = isPyq ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
                    WxSdk.wxApi.sendReq(req);

                }catch (Exception e){
                        System.out.println(".......... 分享失败--图片处理出错 ..........");
                        return "分享失败--图片处理出错";

                }

            }else {
                try {
                    // Remote branch. It downloads and decodes the whole image, sends the full
                    // bitmap as the image object, and squashes a copy to 150x150 for the
                    // thumbnail.
                    URL url = new URL(img_url);
                    Bitmap bmp;
                    try (InputStream in = url.openStream()) {
                        bmp = BitmapFactory.decodeStream(in);
                    }

                    WXImageObject wxImageObject = new WXImageObject(bmp);
                    WXMediaMessage msg = new WXMediaMessage();
                    msg.mediaObject = wxImageObject;
                    Bitmap thumb = Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE, true);
                    bmp.recycle();
                    msg.thumbData = bmpToByteArray(thumb, true,img_url);

                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = WxConst.RESP_TRANSACTION_SHARE_IMAGE;
                    req.message = msg;
                    req.scene = isPyq ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
                    WxSdk.wxApi.sendReq(req);

                } catch (Exception e) {
                    System.out.println(".......... 微信分享失败 .........."+e.getMessage());
                    // Appends the exception message when there is one.
                    return "分享失败"+(e.getMessage()!=null?e.getMessage():"");
                }
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // A failure message is only logged; nothing is shown to the user.
            if(s!=null){
                System.out.println(".......... 微信分享失败 ..........");
            }
        }
    }


    /**
     * Chooses JPEG only when the url ends in "jpg", so "a.jpeg" and "a.png" are both compressed as
     * PNG, always at quality 100. The stream already holds the bytes when the bitmap is recycled.
     */
    public byte[] bmpToByteArray(Bitmap bmp, final boolean needRecycle,String url) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        if(url.endsWith("jpg")){
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, output);
        }else {
            System.out.println("png");
            bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        }
        if (needRecycle) {
            bmp.recycle();
        }

        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println(CommTool.getErrorStack(e, -1));
        }

        return result;
    }
    /**
     * PNG-only static variant that ignores the source name.
     */
    public static byte[] bmpToByteArray(Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }

        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
    /**
     * Returns the downloaded bytes unchanged when they are 32768 bytes or fewer; otherwise it
     * decodes them and recompresses as JPEG toward 32768. If the URL or connection fails or the
     * status is not 200, the stream stays null, inputStreamToByte returns null, and so does this
     * method.
     */
    public static byte[] getHtmlByteArray(final String url) {
        InputStream inputStream = null;
        try {
            URL u = new URL(url);
            HttpURLConnection connection = (HttpURLConnection) u.openConnection();
            int responseCode = connection.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK){
                 inputStream = connection.getInputStream();
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        byte[] bytes = inputStreamToByte(inputStream);
        if (bytes == null) {
            return null;
        }
        int length = bytes.length;
//        大于32K很有可能微信分享失败,需要压缩
        if(length > 32*1024){
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, length);
            return  compressByQuality(bitmap, 32*1024, true);
        }else {
            return bytes;
        }

    }


    /**
     * Copies one byte at a time until read returns -1, then closes the input stream. Any
     * exception, including one from a null stream, returns null.
     */
    public static byte[] inputStreamToByte(InputStream is) {
        try{
            ByteArrayOutputStream bytestream = new ByteArrayOutputStream();
            int ch;
            while ((ch = is.read()) != -1) {
                bytestream.write(ch);
            }
            is.close();
            byte imgdata[] = bytestream.toByteArray();
            bytestream.close();
            return imgdata;
        }catch(Exception e){
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 质量压缩
     * 设置bitmap options属性，降低图片的质量，像素不会减少
     * 第一个参数为需要压缩的bitmap图片对象，第二个参数为压缩后图片的目标大小（字节）
     * 设置options 属性0-100，来实现压缩（因为png是无损压缩，所以该属性对png是无效的）
     *
     */
    public static byte[] compressByQuality(Bitmap bitmap, long size, boolean needRecycle) {
        // If quality 100 already fits within size, those bytes are returned unchanged.
        int options = 100;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
        if(baos.size() > size){
            baos.reset();
            // Quality 0 is the smallest possible output. If even that exceeds size, the quality-0
            // bytes are returned.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 0, baos);
            if(baos.size() < size){
                // 思路：二分法查找
                int max = 100;
                int min = 0;
                // Binary search over qualities 0 to 100 for the highest quality whose JPEG fits
                // within size. Each step recompresses the whole bitmap, so there are about seven
                // passes at most.
                while (min <= max) {
                    int index = (max + min) / 2;
                    options = index;
                    baos.reset();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, index, baos);
                    if(baos.size() == size){
                        break;
                    }
                    if(baos.size() > size){
                        max = index - 1;
                    } else {
                        min = index + 1;
                    }
                }

                // options holds the last quality tried. If that try was too large, max ended one
                // below it, this test matches, and the bitmap is recompressed at max, the highest
                // quality seen to fit. If the last try fit, max equals it and baos already holds
                // those bytes.
                if (max == --options){
                    baos.reset();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, max, baos);
                }

            }
        }
        byte[] result = baos.toByteArray();
        // Recycles only on request, and skips a bitmap that is already recycled.
        if (needRecycle && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        return result;
    }

    //复制单个文件到指定目录
    public boolean copyFile(String oldPath$Name, String newPath$Name) {
        // Returns false when CommTool reports no usable storage, so the caller falls back to the
        // original path.
        if (!CommTool.getSDcardState()){
            return false;
        }
        String rootPath = new StringBuffer()
                .append(Environment.getExternalStorageDirectory().getPath())
                .append(File.separator)
                .append("pdk")
                .append(File.separator)
                .append("/imageFile").toString();
        File file = new File(rootPath);
        if (!file.exists()) {
            // This folder must match the folder of the target path built in WechatShareTaskImage.
            file.mkdirs(); // 如果文件夹不存在则创建
        }
        File newfile = new File(newPath$Name);
        if (newfile.exists()) {
            // Deletes the previous temporary copy so that an earlier image is not shared again.
            newfile.delete();
        }
        try {
            File oldfile = new File(oldPath$Name);
            if(oldfile.exists()){
                try (InputStream inStream = new FileInputStream(oldPath$Name);
                     FileOutputStream fs = new FileOutputStream(newPath$Name)) {
                    // Copies in 1444-byte chunks until end of stream. Try-with-resources closes
                    // both streams.
                    byte[] buffer = new byte[1444];
                    int length;
                    while ((length = inStream.read(buffer)) != -1) {
                        fs.write(buffer, 0, length);
                    }
                }
            }
        } catch (Exception e) {
            System.out.println("复制单个文件操作出错");
            e.printStackTrace();
            // Any I/O error is logged and reported as a failed copy.
            return false;
        }
        return true;
    }
}
