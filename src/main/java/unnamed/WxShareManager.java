/*
 * Shares a generated image to a chat through the WX open SDK, and reads text from the clipboard.
 * registerWxApi must run first to create the IWXAPI; otherwise shareToWx logs an error and
 * returns. shareToWx stores the share info and starts a worker thread. That thread builds a QR
 * code from the info's URL, draws it and two lines of text onto a background asset, and posts the
 * bitmap to a Handler. The Handler sends the bitmap as an image message and then recycles it. The
 * share info field is read from that worker thread.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.qq.e.R;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.quavonex.hongbao.AppActivity;
import com.quavonex.hongbao.data.ShareInfoBean;
import com.quavonex.hongbao.def.AppConfigDef;
import com.quavonex.hongbao.utils.AppLogger;

import java.io.IOException;
import java.io.InputStream;

public class WxShareManager {

    /**
     * Set by shareToWx; generateQrCode and drawShareImage read it later on the worker thread for
     * the QR URL and the query text.
     */
    private ShareInfoBean shareInfo;

    /**
     * Null until registerWxApi runs, and shareToWx refuses to share while it is null.
     */
    private IWXAPI wxApi;

    public static WxShareManager getInstance() {
        if (instance == null) {
            instance = new WxShareManager();
        }
        return instance;
    }

    private static WxShareManager instance;

    private WxShareManager() {
    }

    public String getClipboardText() {
        String clipBoardStr = "";
        ClipboardManager clipboard = (ClipboardManager) AppActivity.instance.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = clipboard.getPrimaryClip();
        // Joins the text of every clip item with no separator and skips empty items, so "ab" and
        // "cd" give "abcd"; with no clip the result is an empty string.
        if (clipData != null && clipData.getItemCount() > 0) {
            for (int index = 0; index < clipData.getItemCount(); index++) {
                if (!TextUtils.isEmpty(clipData.getItemAt(index).getText()))
                    clipBoardStr += clipData.getItemAt(index).getText();
            }
        }
        return clipBoardStr;
    }

    public void registerWxApi(){
        wxApi = WXAPIFactory.createWXAPI(AppActivity.instance, AppConfigDef.wxAppId, true);
        // The app id is registered now and again each time the refresh broadcast below arrives.
        wxApi.registerApp(AppConfigDef.wxAppId);
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                wxApi.registerApp(AppConfigDef.wxAppId);
            }
        };
        AppActivity.instance.registerReceiver(receiver, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
    }

    public void shareToWx(ShareInfoBean shareInfo) {
        if (wxApi == null) {
            AppLogger.logError("请先初始化分享组件");
            return;
        }
        this.shareInfo = shareInfo;
        AppLogger.logInfo("shareWX:" + this.shareInfo);
        if (this.shareInfo == null){
            AppLogger.logError("分享信息为空");
            return;
        }

        // Created on the calling thread, so handleMessage runs on that thread's looper while the
        // image is built on the worker thread.
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Only message code 1, which drawShareImage sends, triggers a send.
                if (msg.what == 1) {
                    Bitmap bitmap = (Bitmap) msg.obj;
                    WXImageObject imgObj = new WXImageObject(bitmap);
                    WXMediaMessage mediaMessage = new WXMediaMessage();
                    mediaMessage.mediaObject = imgObj;

                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = "TYPE_IMAGE";
                    req.message = mediaMessage;
                    req.scene = SendMessageToWX.Req.WXSceneSession;
                    req.userOpenId = AccountManager.getInstance().getOpenId();
                    wxApi.sendReq(req);
                    // The bitmap is recycled right after sendReq, so it must not be used
                    // afterwards.
                    bitmap.recycle();

                }
            }
        };

        new Thread(() -> {
            generateQrCode(handler);
        }).start();
    }

    private void drawShareImage (Bitmap qrcode,Handler handler) {
        Bitmap bitmap = loadQrBackground();
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true); // 设置画笔为抗锯齿
        paint.setStrokeWidth(7);  // 线的宽度
        paint.setStyle(Paint.Style.STROKE);

        Paint bitmapPaint = new Paint();
        bitmapPaint.setDither(true);
        bitmapPaint.setFilterBitmap(true);
        // Positions are absolute pixels on the background image; the QR code's top-left corner
        // sits at (498, 1052).
        canvas.drawBitmap(qrcode,498,1052,bitmapPaint);

        Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        textPaint.setTypeface(Typeface.DEFAULT);
        textPaint.setFakeBoldText(true);
        textPaint.setTextSize(35f);
        textPaint.setARGB(255,0x5b,0x17,0x17);
        // The query is drawn at size 35 with its baseline at (215, 1083); the two lines below use
        // size 20 at baselines 1178 and 1208, 30 pixels apart.
        canvas.drawText(shareInfo.getQuery(), 215,1083, textPaint);
        canvas.save();
        canvas.restore();

        // draw text
        textPaint.setTypeface(Typeface.DEFAULT);
        textPaint.setTextSize(20f);
        textPaint.setARGB(255,0x8a,0x29,0x1f);
        canvas.drawText("一起来体验" + AppActivity.instance.getString(R.string.app_name), 215,1178, textPaint);
        canvas.drawText("感受益智时光吧", 215,1208, textPaint);
        canvas.save();
        canvas.restore();

        // 发送给主Handler
        Message msg = new Message();
        // The finished bitmap goes back to the Handler's thread as message 1.
        msg.what = 1;
        msg.obj = bitmap;
        handler.sendMessage(msg);
    }

    private Bitmap loadQrBackground ( ) {
        try {
            InputStream is = AppActivity.instance.getAssets().open("qrbg.png");
            Bitmap bitmap = BitmapFactory.decodeStream(is);
           // Copied into a mutable RGB_565 bitmap because a Canvas can only draw on a mutable
           // bitmap; RGB_565 keeps no alpha.
           bitmap = bitmap.copy(Bitmap.Config.RGB_565, true);
            if (is != null) is.close();

            return bitmap;
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    private void generateQrCode(Handler handlerQrCode) {

        Bitmap logoBitmap = BitmapFactory.decodeResource(AppActivity.instance.getResources(), com.sahfu.kdsg.R.mipmap.ic_launcher);
        // Runs on the worker thread and builds a 156 by 156 pixel QR code with the launcher icon
        // passed to CodeUtils.
        Bitmap qrCode = CodeUtils.createImage(shareInfo.getQrcodeUrl(),156,156,logoBitmap);
        drawShareImage(qrCode, handlerQrCode);

    }
}
