/*
 * Exposes static helpers that the game's script side calls for device details, billing, web
 * dialogs, clipboard, preferences and alerts, and sends results back through callback, which
 * evaluates a script call on the GL thread. All state is static, so setActivity must run first:
 * nearly every method reads activity, and setActivity also builds billingClient through
 * initGoogleBilling. A purchase moves from getSingleInAppDetail, which records lastPrdId and
 * queries details, to LaunchPurchaseFlow. The purchases listener set in initGoogleBilling then
 * hands each result to handlePurchase, which may call ConsumePurchase, whose listener reports the
 * Base64 purchase data back as iapCallback. UI work is posted with runOnUiThread, and most
 * failures are caught and logged rather than thrown.
 */
package org.cocos2dx.javascript;

import X.h_2;
import X.j_2;
import X.k_2;

import a0.B_2;
import a0.l_2;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.Toast;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.c_2;
import com.android.billingclient.api.f_2;
import com.android.billingclient.api.g_2;

import d2.b_2;

import java.net.URISyntaxException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.UUID;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class Wrapper {
    /**
     * Log tag is the simple class name plus "===", so entries read "Wrapper===".
     */
    private static final String TAG = Wrapper.class.getSimpleName() + "===";
    /**
     * Product id from the latest getSingleInAppDetail call; handlePurchase compares each purchased
     * id against it, ignoring case, to decide which purchases reach ConsumePurchase.
     */
    private static String lastPrdId = "";
    /**
     * Assigned only in setActivity; any method here that reads it before then throws a
     * NullPointerException unless its own try block catches it.
     */
    private static AppActivity activity;
    /**
     * Built in initGoogleBilling and shared by establishConnection, getSingleInAppDetail,
     * LaunchPurchaseFlow, handlePurchase and ConsumePurchase.
     */
    private static com.android.billingclient.api.a_2 billingClient;
    private static l_2 callbackManager;
    private static final String ONESIGNAL_APP_ID = "";
    /**
     * Holds whatever setFCMToken last stored; getFCMToken returns it unchanged.
     */
    private static String mFCMToken= "";
    /**
     * Overload that reads ANDROID_ID through the activity's own content resolver.
     */
    public static String getDeviceId() {
        return getDeviceId(activity.getContentResolver());
    }

    /**
     * Builds a hex id from a prefix of "35" plus one digit per build field (its length mod 10) and
     * the package-name length digit, then appends ANDROID_ID, MD5-hashes the string and
     * hex-encodes it. For example, MODEL "Pixel 7" (7 chars) contributes the digit 7.
     */
    public static String getDeviceId(ContentResolver cr) {
        String rs = "";
        String m_szDevIDShort = "35" + (Build.BOARD.length() % 10) +
                (Build.BRAND.length() % 10) +
                (Build.CPU_ABI.length() % 10) +
                (Build.DEVICE.length() % 10) +
                (Build.DISPLAY.length() % 10) +
                (Build.HOST.length() % 10) +
                (Build.ID.length() % 10) +
                (Build.MANUFACTURER.length() % 10) +
                (Build.MODEL.length() % 10) +
                (Build.PRODUCT.length() % 10) +
                (Build.TAGS.length() % 10) +
                (Build.TYPE.length() % 10) +
                (Build.USER.length() % 10) +
                (activity.getApplicationContext().getPackageName().length()%10);
        // Only ANDROID_ID comes from cr; the package-name digit above still reads activity, so
        // activity must be set even when a resolver is passed in.
        String m_szAndroidID = Settings.Secure.getString(cr, Settings.Secure.ANDROID_ID);
        String fullID = m_szDevIDShort + m_szAndroidID;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(fullID.getBytes(), 0, fullID.length());
            byte[] MD5 = md.digest();
            String szMDAll = "";
            String szTemp = "";
            // Each of the 16 digest bytes becomes two hex characters; masking with 0xFF turns a
            // signed byte such as -1 into 255, which prints as "ff".
            for (int i = 0; i < MD5.length; i++) {
                szTemp = Integer.toHexString(0xFF & MD5[i]);
                // Pads one-digit values, so 0x0A gives "a" and then "0a"; this keeps the result at
                // 32 characters before uppercasing.
                if ((0xFF & MD5[i]) <= 0xF) szTemp = "0" + szTemp;
                szMDAll += szTemp;
            }
            rs = szMDAll.toUpperCase();
        } catch (Exception ex) {
            // If the digest cannot be produced, a random UUID is returned instead, so the id then
            // differs on every call.
            rs = UUID.randomUUID().toString();
        }
        return rs;
    }

    /**
     * Builds params from purchase.c() and passes them with a listener to billingClient.b; when the
     * listener fires, the Base64 of purchase.a() is sent to script as "iapCallback". The listener
     * does not read billingResult or purchaseToken.
     */
    static void ConsumePurchase(Purchase purchase){
        try {

            j_2 consumeParams = j_2.b()
                    .b(purchase.c())
                    .a();
            k_2 listener = new k_2() {
                @Override
                public void a(com.android.billingclient.api.d_2 billingResult, String purchaseToken) {
                    // API 26 and later use java.util.Base64, which adds no line breaks; older
                    // versions use android.util.Base64 with DEFAULT, which wraps lines with
                    // newlines, and escapeJs later turns those into \n so the script literal stays
                    // on one line.
                    String str_response = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? Base64.getEncoder().encodeToString(purchase.a().getBytes())
                            : android.util.Base64.encodeToString(purchase.a().getBytes(),android.util.Base64.DEFAULT);
                    callback("iapCallback",str_response);
                }
            };
            billingClient.b(consumeParams,listener);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Wraps one product detail in a single-element list and passes the resulting params with
     * activity to billingClient.c; any exception is only printed.
     */
    static void LaunchPurchaseFlow(f_2 prd){
        try {
            List<c_2.b_2> productList = new ArrayList<>();
            productList.add(c_2.b_2.a()
                    .b(prd)
                    .a());

            c_2 billingFlowParams = c_2.a()
                    .b(productList)
                    .a();
            billingClient.c(activity, billingFlowParams);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Takes a package name despite the parameter name: true when PackageManager resolves it, false
     * on NameNotFoundException, and any other exception reaches the caller.
     */
    public static boolean appInstalledOrNot(String uri) {
        PackageManager pm = activity.getPackageManager();
        boolean app_installed;
        try {
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        }
        catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

    /**
     * Always reports ready.
     */
    static boolean appReady(){
        return true;
    }
    //Callback to js
    public static void callback(String method, String message) {
        // Both arguments are escaped so quotes, backslashes and line breaks cannot end the string
        // literal; for example, message a"b arrives in the script as a\"b.
        final String script = String.format("window.NativeListener.onReceive(\"%s\", \"%s\")", escapeJs(method), escapeJs(message));
        // The script must run on the GL thread that owns the script engine, while callers such as
        // billing listeners may run on other threads.
        activity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString(script);
            }
        });
    }

    // Escapes a value for use inside a double-quoted JS string literal
    private static String escapeJs(String value) {
        // A null is passed through, and String.format then writes the text "null" into the script.
        if (value == null) return null;
        // Backslashes are doubled first; doing it later would also double the backslashes just
        // added before quotes and line breaks.
        return value.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n").replace("\r", "\\r");
    }

    static void copyToClipboard(String text){
        try{
            // The copy runs on the UI thread; the surrounding catch covers only the posting, so an
            // error inside run is not caught here.
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    ClipboardManager myClipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData myClip = ClipData.newPlainText("", text);
                    myClipboard.setPrimaryClip(myClip);
                }
            });
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Passes a listener to billingClient.f. Its a method logs success when the result code is 0,
     * and its b method calls establishConnection again, so each time b fires a new attempt starts
     * with a fresh listener.
     */
    static void establishConnection(){
        try{
            h_2 listener = new h_2() {
                public void a(com.android.billingclient.api.d_2 billingResult) {
                    // A nonzero code is neither logged nor retried; only b triggers a new attempt.
                    if (billingResult.b() == 0) {
                        Log.d(TAG,"Connection Established");
                    }
                }
                public void b() {
                    Log.d(TAG,"Connection NOT Established");
                    establishConnection();
                }
            };

            billingClient.f(listener);
        }catch (Exception e){
            Log.v(TAG,"establishConnection NOT OK");
        }
    }

    /**
     * These getters return Build fields as they are, with no formatting.
     */
    public static String getDeviceFs(){
        return Build.FINGERPRINT;
    }

    public static String getDeviceHardWare(){
        return Build.HARDWARE;
    }

    public static String getDeviceModel(){
        return Build.MODEL;
    }

    static String getFCMToken()
    {
        return mFCMToken;
    }

    public static String getManufacturer(){
        return Build.MANUFACTURER;
    }

    /**
     * On API 30 and later, reads the network country of each modem slot and merges the two values;
     * older versions read a single value.
     */
    static String getNetworkCountryIso(){
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R){
            try {
                TelephonyManager manager = (TelephonyManager) activity.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
                String firstCountry = manager.getNetworkCountryIso(0);
                // With one modem, the second value copies the first, so the equality branch below
                // returns it.
                String secondCountry = manager.getActiveModemCount() > 1 ? manager.getNetworkCountryIso(1) : firstCountry;
                // Examples: "us" and "us" give "us"; "" and "ca" give "ca"; "us" and "" give "us";
                // "us" and "ca" give "us-ca".
                if(Objects.equals(firstCountry, secondCountry))
                    return firstCountry;
                else if(Objects.equals(firstCountry, ""))
                    return secondCountry;
                else if(Objects.equals(secondCountry, ""))
                    return firstCountry;
                else
                    return firstCountry + "-" + secondCountry;
            }catch (Exception e){
                e.printStackTrace();
                // Any failure, such as a missing service or a rejected slot index, yields an empty
                // string.
                return "";
            }
        }else{
            try {
                TelephonyManager manager = (TelephonyManager) activity.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);

                return manager.getNetworkCountryIso();
            }catch (Exception e){
                e.printStackTrace();
                return "";
            }
        }

    }

    static String getPackageName(){
        return activity.getApplicationContext().getPackageName();
    }

    /**
     * Delegates to PrefsBridge with an empty string as the default value.
     */
    public static String getPrefValue(final String key) {
        Context context = activity.getApplicationContext();
        return PrefsBridge.getString(context, key, "");
    }

    /**
     * Returns the network operator name, or an empty string if the service call throws.
     */
    static String getProviderName(){
        try{
            TelephonyManager manager = (TelephonyManager) activity.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
            return manager.getNetworkOperatorName();
        }catch (Exception e){
            e.printStackTrace();
            return "";
        }
    }

    static String getPubId(){
        return "xxx";
    }

    /**
     * Returns a new random value on every call, unlike getDeviceId, which stays stable for a
     * device.
     */
    public static String getRandomUUID(){
        return UUID.randomUUID().toString();
    }

    static String getSimCountryIso(){
        try {
            TelephonyManager manager = (TelephonyManager) activity.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
            return manager.getSimCountryIso();
        }catch (Exception e){
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Saves productId in lastPrdId before the query so that handlePurchase can later match the
     * purchase, then asks billingClient.e for details of that single product with type "inapp".
     */
    static void getSingleInAppDetail(String productId){
        try{
            lastPrdId = productId;
            List<g_2.b_2> productList = new ArrayList<>();
            productList.add(g_2.b_2.a().b(productId).c("inapp").a());
            // query product details
            g_2 queryProductDetailsParams =
                    g_2.a()
                            .b(productList)
                            .a();
            // The first returned detail goes straight to LaunchPurchaseFlow; billingResult is not
            // read.
            X.l_2 onProductDetailsResponse = (billingResult, productDetailsList) -> {
                LaunchPurchaseFlow(productDetailsList.get(0));
            };

            billingClient.e(queryProductDetailsParams, onProductDetailsResponse);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    //==================================
    // Get UserAgent
    //==================================
    public static String getUserAgent() {
        // Gives "manufacturer:model", for example "Google:Pixel 7"; Locale.US keeps the formatting
        // independent of the device locale.
        return String.format(Locale.US, "%s:%s", Build.MANUFACTURER, Build.MODEL);
    }

    static String getVersionCode(){
        return "1";
    }

    static String getVersionName(){
        return "1.01";
    }

    /**
     * Acts only when purchase.e() is false: it acknowledges with billingClient.a, and when that
     * returns code 0, consumes the purchase if any of its ids matches lastPrdId. Purchases for
     * other ids are acknowledged but not consumed, and when e() is true nothing happens.
     */
    static void handlePurchase(Purchase purchase){
        try{
            if (!purchase.e()) {
                X.a_2 acknowledgePurchaseParams =
                        X.a_2.b()
                                .b(purchase.c())
                                .a();
                billingClient.a(acknowledgePurchaseParams, billingResult -> {
                    if(billingResult.b() == 0){
                        for(String id : purchase.b()){
                            if(id.equalsIgnoreCase(lastPrdId))
                                ConsumePurchase(purchase);
                        }
                    }
                });
            }
        }catch (Exception e){
            // Exceptions are logged with their text and not passed on.
            Log.v(TAG,"handlePurchase not ok" + e.toString());
        }
    }

    /**
     * Passes app_id, app_token, the application context and two true flags to B_2 in this order;
     * nothing is caught, so any exception reaches the caller.
     */
    static void initFbSdk(String app_id,String app_token){
        Log.v(TAG,"************* START FBLogin  ***********");
        B_2.V(app_id);
        B_2.Y(app_token);
        B_2.M(activity.getApplicationContext());
        B_2.X(true);
        B_2.W(true);
        Log.v(TAG,"************* END FBLogin  ***********");
    }

    /**
     * Builds billingClient with a purchases listener, then connects it at once. The listener sends
     * each purchase to handlePurchase only when the code is 0 and the list is non-null, and
     * otherwise just logs.
     */
    static void initGoogleBilling(){
        Log.v(TAG,"************* IAP  ***********");
        billingClient = com.android.billingclient.api.a_2.d(activity)
                .b()
                .d((billingResult, purchases) -> {
                    if (billingResult.b() == 0 && purchases != null) {
                        for (Purchase purchase : purchases) {
                            Log.d(TAG,"Response is OK" + purchase.a());
                            handlePurchase(purchase);
                        }
                    } else {
                        Log.d(TAG,"Response NOT OK");
                    }
                })
                .a();
        // Must follow the build above, because establishConnection reads billingClient.
        establishConnection();

        Log.v(TAG,"************* END INIT IAP  ***********");
    }

    /**
     * Saves id under "O_ID" in "mysettings" before initialization, so setActivity can replay it on
     * the next launch, then initializes with activity and asks for notification permission. Any
     * exception is only logged.
     */
    static void initOneSignal(String id) {
        try {
            // apply() writes to disk in the background, but later reads in this process see the
            // new value immediately.
            activity.getApplicationContext().getSharedPreferences("mysettings", Context.MODE_PRIVATE).edit().putString("O_ID",id).apply();
            Log.v(TAG,"************* START ONESIGNAL  ***********");
            // OneSignal Initialization
            e2.c_2.a().setLogLevel(C2.c_2.VERBOSE);
            e2.c_2.f(activity, id);

            // requestPermission will show the native Android notification permission prompt.
            e2.c_2.b().requestPermission(false, e2.a_2.a());
            Log.v(TAG,"************* END ONESIGNAL  ***********");
        }catch (Exception e){
            Log.v(TAG,"************* FAILED INIT ONESIGNAL  ***********");
        }
    }

    /**
     * True if either check matches; isRunningOnEmulator is not part of this test.
     */
    public static boolean isEmulator() {
        return isEmulatorByFs() || isEmulatorBasedOnIP();
    }

    /**
     * Matches only an operator name exactly equal to "Android"; a null manager or any exception
     * gives false.
     */
    public static boolean isEmulatorBasedOnIP(){
        try {
            TelephonyManager manager = (TelephonyManager) activity.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
            if (null != manager && "Android".equals(manager.getNetworkOperatorName())) {
                return true;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns true on the first match among fingerprint, model, manufacturer, brand with device,
     * product and hardware markers; for example, HARDWARE "ranchu" alone makes it true.
     */
    public static boolean isEmulatorByFs(){
        // Checking for common emulator identifiers in Build.FINGERPRINT
        String fingerprint = Build.FINGERPRINT;
        String model = Build.MODEL;
        String manufacturer = Build.MANUFACTURER;
        String brand = Build.BRAND;
        String device = Build.DEVICE;
        String product = Build.PRODUCT;
        String hardware = Build.HARDWARE;
        return (fingerprint.startsWith("google/sdk_gphone_") // Google Android Emulator
                || fingerprint.startsWith("generic")
                || fingerprint.contains("vbox")
                || fingerprint.contains("test-keys")
                // Checking for common emulator identifiers in Build.MODEL
                || model.contains("Emulator")
                || model.contains("Android SDK built for x86")
                // Checking for common emulator identifiers in Build.MANUFACTURER
                || manufacturer.contains("Genymotion")

                // Checking for common emulator identifiers in Build.BRAND and Build.DEVICE
                || (brand.startsWith("generic") && device.startsWith("generic"))

                // Checking for common emulator identifiers in Build.PRODUCT
                || product.equals("sdk_gphone64_arm64")
                || product.contains("google_sdk")
                || product.contains("sdk")
                || product.contains("sdk_x86")
                || product.contains("sdk_gphone")
                // Checking for common emulator identifiers in Build.HARDWARE
                || hardware.equals("goldfish")
                || hardware.equals("ranchu")
                || hardware.equals("vbox86"));
    }

    /**
     * A narrower test: three hardware names, or "generic" anywhere in the fingerprint, not just at
     * its start.
     */
    public static boolean isRunningOnEmulator() {
        String hardware = Build.HARDWARE;
        String fingerprint = Build.FINGERPRINT;
        return "goldfish".equals(hardware) || "ranchu".equals(hardware) || "vbox86".equals(hardware)
                || fingerprint.contains("generic");
    }

    static void logEvent(String eventName, String amount){
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public static void onDestroy() {


    }

    public static void onPause() {


    }

    public static void onResume() {

    }

    public static void onStart() {
    }

    public static void onStop() {


    }

    /**
     * If either package is installed, it opens the page thread through a custom-scheme URI and
     * falls back to the https link when startActivity throws. Otherwise it opens the store listing
     * for the first package.
     */
    public static void openChatAdmin(String pageID){
        try{
            if(Wrapper.appInstalledOrNot("com.facebook.orca") || Wrapper.appInstalledOrNot("com.facebook.katana") ){
                String genURL = "fb-messenger-public://user-thread/" + pageID;
                try{
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(genURL));
                    activity.startActivity(intent);
                }catch (Exception  ignored){
                    // An exception from this fallback is caught by the outer handler.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://m.me/" + pageID));
                    activity.startActivity(intent);
                }
            }else{
                Log.d("fb","1111debug mo brrrr fb");
                final String appPackageName = "com.facebook.orca";
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName));
                // Restricting the intent to the store package means startActivity throws
                // ActivityNotFoundException when that package is absent; the outer catch absorbs
                // it.
                intent.setPackage("com.android.vending");
                activity.startActivity(intent);
            }
        }catch (Exception exception){
            exception.printStackTrace();
        }
    }

    /**
     * Adds a full-screen WebView on top of the activity content on the UI thread; pages that open
     * new windows get them in a Dialog.
     */
    public static void openChromeWebBrowser(String url){
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WebView webView = new WebView(activity);

                webView.setScrollbarFadingEnabled(false);
                webView.setNestedScrollingEnabled(false);

                WebSettings webSettings = webView.getSettings();
                webSettings.setJavaScriptEnabled(true);
                webSettings.setDomStorageEnabled(true);
                webSettings.setBuiltInZoomControls(true);
                webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
                webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
                webSettings.setSupportMultipleWindows(true);

                webView.loadUrl(url);
                activity.addContentView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                webView.setWebChromeClient(new WebChromeClient() {
                    @Override
                    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {

                        WebView popWebView = new WebView(activity);

                        WebSettings popWebSettings = popWebView.getSettings();
                        popWebSettings.setJavaScriptEnabled(true);

                        final Dialog dialog = new Dialog(activity);
                        dialog.setContentView(popWebView);
                        dialog.show();

                        popWebView.setWebChromeClient(new WebChromeClient() {
                            @Override
                            public void onCloseWindow(WebView window) {
                                dialog.dismiss();
                            }
                        });
                        ((WebView.WebViewTransport) resultMsg.obj).setWebView(popWebView);
                        resultMsg.sendToTarget();
                        return true;
                    }
                });
            }
        });

    }

    /**
     * Shows a translucent full-screen Dialog from layout b_2.a, whose ImageButton d2.a_2.a
     * dismisses it and whose WebView d2.a_2.b loads url, with link routing done by shouldOpenUri.
     */
    public static void openNativeWebBrower(String url){
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final Dialog dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(b_2.a);

                ImageButton img_close = dialog.findViewById(d2.a_2.a);
                img_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });

                WebView webView =dialog.findViewById(d2.a_2.b);
                webView.setScrollbarFadingEnabled(false);
                webView.setNestedScrollingEnabled(false);

                WebSettings webSettings = webView.getSettings();
                webSettings.setJavaScriptEnabled(true);
                webSettings.setDomStorageEnabled(true);
                webSettings.setBuiltInZoomControls(true);
                webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
                webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
                webSettings.setSupportMultipleWindows(true);

                webView.loadUrl(url);

                webView.setWebViewClient(new WebViewClient() {

                    // Returning true means the WebView does not load the link itself. http(s)
                    // links load in this view, except /m.me/ links, which go to openChatAdmin and
                    // return false, so the view loads them too. Other links with a host open
                    // externally, and host-less links such as "tel:123" try an external app and
                    // fall back to the view.
                    private boolean shouldOpenUri(WebView view, Uri uri) {
                        String link = uri.toString();

                        if (link.startsWith("http") || link.startsWith("https")) {
                            if(link.contains("/m.me/")){
                                String[] split = link.split("/");
                                openChatAdmin(split[split.length -1]); //get id
                                return false;
                            }else{
                                view.loadUrl(link);
                                return true;
                            }
                        } else if (!TextUtils.isEmpty(Uri.parse(link).getHost())) {
                            if(link.startsWith("fb://")){
                                Intent facebookIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                                try {
                                    activity.startActivity(facebookIntent);
                                } catch (ActivityNotFoundException e) {
                                    e.printStackTrace();
                                }
                            }
                            else if(link.contains("://")){
                                try {
                                    Intent intent = new Intent(Intent.ACTION_VIEW);
                                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                                    intent.setData(Uri.parse(link));
                                    activity.startActivity(intent);
                                } catch (ActivityNotFoundException e) {
                                    // No app handles the link, try to use intent fallback url
                                    try {
                                        // For intent-scheme links, only an http or https
                                        // browser_fallback_url is loaded; otherwise nothing loads
                                        // and true is returned, but a link that fails to parse is
                                        // loaded as it is.
                                        Intent intent = Intent.parseUri(link, Intent.URI_INTENT_SCHEME);
                                        String fallbackUrl = intent.getStringExtra("browser_fallback_url");
                                        if (fallbackUrl != null && isHttpUrl(fallbackUrl)) {
                                            view.loadUrl(fallbackUrl);
                                            return true;
                                        }
                                    } catch (URISyntaxException ignored) {
                                        view.loadUrl(link);
                                        return true;
                                    }

                                    return true;
                                }
                            }
                        } else {
                            try {
                                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
                            } catch (ActivityNotFoundException e) {
                                // With no app to handle a host-less link, the view tries to load
                                // it itself.
                                view.loadUrl(link);
                            }
                        }
                        return true;
                    }

                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                        return shouldOpenUri(view, request.getUrl());
                    }

                    @SuppressWarnings("deprecation")
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        return shouldOpenUri(view, Uri.parse(url));
                    }


                    @Override
                    public void onPageFinished(WebView view, String url) {
                        webView.evaluateJavascript("(function() { return ('<html>'+document.getElementsByTagName('html')[0].innerHTML+'</html>'); })();",
                                new ValueCallback<String>() {
                                    @Override
                                    public void onReceiveValue(String html) {
                                        if (html.contains("Your purchase is completed")){
                                            dialog.dismiss();
                                        }
                                    }
                                });
                    }
                });
                // The transparent background, full-screen size and centered gravity are applied to
                // the dialog window after show().
                dialog.show();
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
            }
        });
    }

    public static void openPolicyDialog(){
    }

    private static boolean isHttpUrl(String url) {
        String s = Uri.parse(url).getScheme();
        return "http".equalsIgnoreCase(s) || "https".equalsIgnoreCase(s);
    }

    /**
     * Always uses the in-app dialog browser.
     */
    static void openWebBrowser(String url){
        openNativeWebBrower(url);
    }

    /**
     * Requests POST_NOTIFICATIONS with request code 1 only on API 33 and later, and only while it
     * is denied; older versions do nothing.
     */
    static void requestNotificationPermission(){
        try{
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (androidx.core.content.a_2.a(activity,
                        Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_DENIED) {
                    androidx.core.app.a_2.i(activity,
                            new String[]{Manifest.permission.POST_NOTIFICATIONS},
                            1);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Logs the pair and passes it to e2.c_2.e().addTag; exceptions are declared and reach the
     * caller.
     */
    static void sendTagOneSignal(String key,String value) throws Exception {
        Log.v(TAG,"====> " + "key: "+key+"  value: "+value);
        e2.c_2.e().addTag(key, value);
    }

    /**
     * activity is assigned first because initOneSignal and initGoogleBilling both read it. A saved
     * "O_ID" replays initOneSignal, which writes the same value back, and billing is rebuilt on
     * every call.
     */
    @SuppressLint("MissingPermission")
    public static void setActivity(AppActivity activityV) {
        activity = activityV;
        SharedPreferences prefs = activity.getApplicationContext().getSharedPreferences("mysettings", Context.MODE_PRIVATE);
        String ID = prefs.getString("O_ID", null);
        // A missing key is normalized to an empty string so isEmpty() is called on a non-null
        // value.
        if (ID == null)
            ID = "";
        if(!ID .isEmpty()){
            initOneSignal(ID);
        }
        initGoogleBilling();
    }

    public static void setFCMToken(String token) {
        // Logs only that a token arrived, not its value.
        Log.d(TAG, "FCM Token received");
        mFCMToken = token;
    }

    /**
     * Writes through PrefsBridge; getPrefValue reads the same key back.
     */
    public static void setPrefValue(final String key, final String value) {
        Context context = activity.getApplicationContext();
        PrefsBridge.setString(context, key, value);
    }

    static void setUserId(String id){
    }

    /**
     * Builds and shows the alert on the UI thread; the neutral "OK" button only dismisses it.
     */
    static void showMessage(String title ,String message){
        activity.runOnUiThread(new Runnable() {
            public void run() {
                AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
                alertDialog.setTitle(title);
                alertDialog.setMessage(message);
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL,"OK",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alertDialog.show();
            }
        });
    }

    /**
     * Posts a long toast on the UI thread using the application context.
     */
    static void showToast(String message) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity.getApplicationContext(), message, Toast.LENGTH_LONG).show();
            }
        });
    }

    static void trackScreen(String _name){
    }
}
