/*
 * Drives Wrapper's static bridge methods under Robolectric against a freshly built AppActivity,
 * and checks their effects through Android shadows and logcat captured by ShadowLog. The stubbed
 * SDKs log what they receive under fixed tags, and Wrapper logs under "Wrapper===", so most
 * assertions read those messages back. scripts() lists every string sent to the JavaScript bridge,
 * and a billing flow stays unpaid unless a test first calls payNextFlow on the billing stub.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;

import com.android.billingclient.api.a_2;

import java.util.Base64;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WrapperTest {
    private AppActivity activity;

    @Before
    public void start() {
        // setup() runs onCreate through onResume, so before every test Wrapper holds this activity
        // and has already run its own start and resume steps.
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    private static List<String> logs(String tag) {
        // Keeps only the message text, in logging order, of entries whose tag matches exactly.
        return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).collect(Collectors.toList());
    }

    private static List<String> scripts() {
        // The bridge stub logs each evaluated script under its class name, so this returns every
        // script in the order it was sent.
        return logs("Cocos2dxJavascriptJavaBridge");
    }

    @Test
    public void startConnectsBillingAndRestartsSavedPush() {
        // Appears once setup() returns, because the billing stub answers the connection request
        // with OK synchronously.
        assertTrue(logs("Wrapper===").contains("Connection Established"));
        // No O_ID is saved yet, so starting the activity must not initialise OneSignal.
        assertTrue(logs("OneSignal").isEmpty());
        // commit() rather than apply() writes the id synchronously, so the next activity's start
        // is sure to read it.
        activity.getSharedPreferences("mysettings", Context.MODE_PRIVATE).edit().putString("O_ID", "saved-id").commit();
        // Only the second activity's start finds the saved id; its pause, stop and destroy steps
        // also run, so each of them must complete without throwing.
        Robolectric.buildActivity(AppActivity.class).setup().pause().stop().destroy();
        assertTrue(logs("OneSignal").contains("initWithContext saved-id"));
    }

    @Test
    public void deviceIdIsStableMd5Hex() {
        String id = Wrapper.getDeviceId();
        // 32 uppercase hex digits, that is 128 bits written in hex; a second call must return the
        // identical string.
        assertTrue(id, id.matches("[0-9A-F]{32}"));
        assertEquals(id, Wrapper.getDeviceId());
    }

    @Test
    public void deviceAndAppFacts() {
        // ShadowBuild overwrites the Build fields for this test only, and Robolectric restores
        // them afterwards.
        ShadowBuild.setManufacturer("Acme");
        ShadowBuild.setModel("Phone 1");
        ShadowBuild.setHardware("qcom");
        ShadowBuild.setFingerprint("acme/phone/1:15/release-keys");
        // Manufacturer and model are joined with a colon, so "Acme" and "Phone 1" give "Acme:Phone
        // 1".
        assertEquals("Acme:Phone 1", Wrapper.getUserAgent());
        assertEquals("Acme", Wrapper.getManufacturer());
        assertEquals("Phone 1", Wrapper.getDeviceModel());
        assertEquals("qcom", Wrapper.getDeviceHardWare());
        assertEquals("acme/phone/1:15/release-keys", Wrapper.getDeviceFs());
        // Package name, version code, version name and pub id are fixed by the test build, not by
        // the Build fields set above.
        assertEquals("org.cocos2dx.javascript", Wrapper.getPackageName());
        assertEquals("1", Wrapper.getVersionCode());
        assertEquals("1.01", Wrapper.getVersionName());
        assertEquals("xxx", Wrapper.getPubId());
        // Both strings must parse as UUIDs and must differ, so a new value is made on every call
        // rather than cached.
        assertNotEquals(UUID.fromString(Wrapper.getRandomUUID()), UUID.fromString(Wrapper.getRandomUUID()));
        assertTrue(Wrapper.appReady());
    }

    @Test
    public void carrierFacts() {
        // The application context's TelephonyManager is the one Wrapper reads, so the values must
        // be set on that instance.
        ShadowTelephonyManager telephony = shadowOf(activity.getApplicationContext().getSystemService(TelephonyManager.class));
        telephony.setSimCountryIso("vn");
        telephony.setNetworkOperatorName("Carrier");
        assertEquals("vn", Wrapper.getSimCountryIso());
        assertEquals("Carrier", Wrapper.getProviderName());
    }

    /**
     * Replaces per-slot network country lookups with values from a static array, so the test can
     * set what each SIM slot reports.
     */
    @Implements(TelephonyManager.class)
    public static class TwoSims extends ShadowTelephonyManager {
        /**
         * Set by the test before each call; asking for a slot past the end of the array throws.
         */
        static String[] networkCountryIso;

        @Implementation
        protected String getNetworkCountryIso(int slotIndex) {
            return networkCountryIso[slotIndex];
        }
    }

    @Test
    @Config(shadows = TwoSims.class)
    public void networkCountryIsoJoinsOrChoosesSims() {
        ShadowTelephonyManager telephony = shadowOf(activity.getSystemService(TelephonyManager.class));
        // With one modem, Wrapper reports slot 0's value as it stands.
        telephony.setActiveModemCount(1);
        TwoSims.networkCountryIso = new String[] {"vn"};
        assertEquals("vn", Wrapper.getNetworkCountryIso());
        telephony.setActiveModemCount(2);
        // Each row gives slot 0, slot 1 and the expected result: equal values give one copy, an
        // empty slot yields the other, and different values are joined by a hyphen, as "vn" and
        // "us" give "vn-us".
        String[][] cases = {{"vn", "vn", "vn"}, {"", "us", "us"}, {"vn", "", "vn"}, {"vn", "us", "vn-us"}};
        for (String[] c : cases) {
            TwoSims.networkCountryIso = new String[] {c[0], c[1]};
            assertEquals(c[2], Wrapper.getNetworkCountryIso());
        }
    }

    @Test
    public void emulatorChecks() {
        // The fingerprint, product and hardware of a real handset must pass every check.
        ShadowBuild.setFingerprint("acme/phone/1:15/release-keys");
        ShadowBuild.setProduct("phone");
        ShadowBuild.setHardware("qcom");
        assertFalse(Wrapper.isEmulator());
        assertFalse(Wrapper.isRunningOnEmulator());
        // The hardware name "ranchu" alone is enough to turn both isEmulatorByFs and
        // isRunningOnEmulator true.
        ShadowBuild.setHardware("ranchu");
        assertTrue(Wrapper.isEmulatorByFs());
        assertTrue(Wrapper.isRunningOnEmulator());
        ShadowBuild.setHardware("qcom");
        // With hardware back to "qcom", the operator name "Android" alone makes
        // isEmulatorBasedOnIP true, and isEmulator follows it.
        shadowOf(activity.getApplicationContext().getSystemService(TelephonyManager.class)).setNetworkOperatorName("Android");
        assertTrue(Wrapper.isEmulatorBasedOnIP());
        assertTrue(Wrapper.isEmulator());
    }

    @Test
    public void appInstalledOrNot() {
        // Gives false for a package the shadow package manager does not know, and true once the
        // package has been installed through the shadow.
        assertFalse(Wrapper.appInstalledOrNot("com.example.other"));
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.other";
        shadowOf(activity.getPackageManager()).installPackage(info);
        assertTrue(Wrapper.appInstalledOrNot("com.example.other"));
    }

    @Test
    public void prefValuesAreSavedAndEmptyWhenUnset() {
        // An unset key must come back as the empty string, not null.
        assertEquals("", Wrapper.getPrefValue("coins"));
        Wrapper.setPrefValue("coins", "42");
        assertEquals("42", Wrapper.getPrefValue("coins"));
    }

    @Test
    public void copyToClipboard() {
        Wrapper.copyToClipboard("code-123");
        ClipboardManager clipboard = activity.getSystemService(ClipboardManager.class);
        // The text must land as the first item of the primary clip.
        assertEquals("code-123", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void callbackEscapesQuotesAndLineBreaks() {
        // The input holds quotes, a newline and a backslash. Each must come out escaped as \", \n
        // and \\, inside a single onReceive call that receives both arguments in double quotes.
        Wrapper.callback("m", "say \"hi\"\nback\\slash");
        assertEquals(List.of("window.NativeListener.onReceive(\"m\", \"say \\\"hi\\\"\\nback\\\\slash\")"), scripts());
    }

    @Test
    public void purchaseUnpaidIsNotReported() {
        // Without payNextFlow the stub ends the flow with a non-OK code and no purchases, so
        // Wrapper logs the failure and sends the game nothing.
        Wrapper.getSingleInAppDetail("gems_100");
        assertTrue(logs("Wrapper===").contains("Response NOT OK"));
        assertTrue(scripts().isEmpty());
    }

    @Test
    public void paidPurchaseIsAcknowledgedConsumedAndReported() {
        // Pays only the next flow, because the stub clears the flag once it has used it.
        a_2.payNextFlow();
        Wrapper.getSingleInAppDetail("gems_100");
        // Wrapper logs the purchase JSON right after the "Response is OK" prefix; from the stub it
        // reads {"productId":"gems_100","purchaseToken":"gems_100.token"}.
        String json = logs("Wrapper===").stream().filter(m -> m.startsWith("Response is OK"))
                .findFirst().get().substring("Response is OK".length());
        assertTrue(json, json.contains("gems_100"));
        // The game receives that same JSON Base64-encoded from the platform's default charset
        // bytes, so it needs no string escaping.
        String base64 = Base64.getEncoder().encodeToString(json.getBytes());
        // A list of exactly one script proves the paid flow sends iapCallback once and no other
        // bridge call.
        assertEquals(List.of("window.NativeListener.onReceive(\"iapCallback\", \"" + base64 + "\")"), scripts());
    }

    @Test
    public void initFbSdk() {
        Wrapper.initFbSdk("fb-id", "fb-token");
        // Order matters: app id and client token are set before the SDK starts with the app's
        // package, and both collection flags are switched on afterwards.
        assertEquals(List.of("applicationId fb-id", "clientToken fb-token", "sdkInitialize org.cocos2dx.javascript",
                "autoLogAppEventsEnabled true", "advertiserIdCollectionEnabled true"), logs("FacebookSdk"));
    }

    @Test
    public void oneSignalStartsWithItsIdAndTags() throws Exception {
        // Saves the app id under O_ID in mysettings, the value a later start reuses, and hands the
        // same id to the OneSignal stub.
        Wrapper.initOneSignal("app-1");
        assertEquals("app-1", activity.getSharedPreferences("mysettings", Context.MODE_PRIVATE).getString("O_ID", null));
        assertTrue(logs("OneSignal").contains("initWithContext app-1"));
        Wrapper.sendTagOneSignal("level", "7");
        // Matches with contains, not equality, because the stub's tag map is static, is never
        // cleared, and prints every tag set so far.
        assertTrue(logs("OneSignal").stream().anyMatch(m -> m.startsWith("tags of app-1 ") && m.contains("level=7")));
    }

    @Test
    public void notificationPermissionIsAskedOnlyWhenDenied() {
        // Robolectric denies permissions by default, so this call must request POST_NOTIFICATIONS
        // alone, with request code 1.
        Wrapper.requestNotificationPermission();
        assertEquals(1, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertArrayEquals(new String[] {Manifest.permission.POST_NOTIFICATIONS},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        // Building a second activity makes it the one Wrapper holds, so the next call checks and
        // requests against it.
        AppActivity granted = Robolectric.buildActivity(AppActivity.class).setup().get();
        // Permissions are granted on the application shadow, and every activity's permission check
        // reads them from there.
        shadowOf(granted.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        Wrapper.requestNotificationPermission();
        // Null means no request reached the granted activity.
        assertNull(shadowOf(granted).getLastRequestedPermission());
    }

    private Dialog openWebDialog() {
        Wrapper.openWebBrowser("https://example.com/shop");
        // ShadowDialog returns the most recently shown dialog, which is the one openWebBrowser has
        // just created.
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void webDialogShowsUrlAndClosesWithItsButton() {
        Dialog dialog = openWebDialog();
        WebView webView = dialog.findViewById(R.id.web_view);
        assertEquals("https://example.com/shop", shadowOf(webView).getLastLoadedUrl());
        ImageButton close = dialog.findViewById(R.id.img_close);
        // The close button must have a drawable set, and a click on it must dismiss the dialog.
        assertNotNull(close.getDrawable());
        close.performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void webDialogLinkRules() {
        Dialog dialog = openWebDialog();
        WebView webView = dialog.findViewById(R.id.web_view);
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // A link on the same https site returns true, because Wrapper loads it into the same web
        // view itself.
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://example.com/next"));
        assertEquals("https://example.com/next", shadowOf(webView).getLastLoadedUrl());
        // A Messenger web link returns false yet starts the Play Store app, so the page does not
        // move.
        assertFalse(client.shouldOverrideUrlLoading(webView, "https://m.me/page1"));
        assertEquals("com.android.vending", shadowOf(activity).getNextStartedActivity().getPackage());
        // Custom schemes return true and start an activity with the unchanged URL as data; market
        // links also carry the browsable category.
        assertTrue(client.shouldOverrideUrlLoading(webView, "fb://page/1"));
        assertEquals("fb://page/1", shadowOf(activity).getNextStartedActivity().getDataString());
        assertTrue(client.shouldOverrideUrlLoading(webView, "market://details/x"));
        assertTrue(shadowOf(activity).getNextStartedActivity().hasCategory(Intent.CATEGORY_BROWSABLE));
        shadowOf(activity.getApplication()).checkActivities(true);
        assertTrue(client.shouldOverrideUrlLoading(webView, "fb://page/2"));
        assertTrue(client.shouldOverrideUrlLoading(webView,
                "intent://scan/#Intent;scheme=zxing;S.browser_fallback_url=https%3A%2F%2Fexample.com%2Ffallback;end"));
        assertEquals("https://example.com/fallback", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void webDialogClosesWhenPurchaseIsCompleted() {
        Dialog dialog = openWebDialog();
        WebView webView = dialog.findViewById(R.id.web_view);
        // Finishing a page evaluates a script whose callback receives the page HTML; the dialog
        // closes only if that text contains "Your purchase is completed".
        shadowOf(webView).getWebViewClient().onPageFinished(webView, "https://example.com/shop");
        shadowOf(webView).getLastEvaluatedJavascriptCallback().onReceiveValue("<html>Pay now</html>");
        assertTrue(dialog.isShowing());
        shadowOf(webView).getLastEvaluatedJavascriptCallback().onReceiveValue("<html>Your purchase is completed</html>");
        assertFalse(dialog.isShowing());
    }

    @Test
    public void chromeWebBrowserOpensPopupsInADialog() {
        Wrapper.openChromeWebBrowser("https://example.com/play");
        ViewGroup content = activity.findViewById(android.R.id.content);
        // openChromeWebBrowser adds its web view as the last child of the activity's content view,
        // not inside a dialog.
        WebView webView = (WebView) content.getChildAt(content.getChildCount() - 1);
        assertEquals("https://example.com/play", shadowOf(webView).getLastLoadedUrl());
        WebView.WebViewTransport transport = webView.new WebViewTransport();
        Message message = Message.obtain(new Handler(Looper.getMainLooper()), 0, transport);
        // The popup request must be accepted: Wrapper shows a dialog and places its new web view
        // in the transport carried by the message.
        assertTrue(shadowOf(webView).getWebChromeClient().onCreateWindow(webView, false, true, message));
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        WebView popWebView = transport.getWebView();
        // When the popup's own chrome client closes its window, the dialog must be dismissed.
        shadowOf(popWebView).getWebChromeClient().onCloseWindow(popWebView);
        assertFalse(popup.isShowing());
    }

    @Test
    public void chatAdminOpensMessengerOrItsStorePage() {
        // With Messenger missing, the Play Store page for com.facebook.orca opens, addressed to
        // the Play Store app itself.
        Wrapper.openChatAdmin("page1");
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://play.google.com/store/apps/details?id=com.facebook.orca", store.getDataString());
        assertEquals("com.android.vending", store.getPackage());
        PackageInfo messenger = new PackageInfo();
        messenger.packageName = "com.facebook.orca";
        shadowOf(activity.getPackageManager()).installPackage(messenger);
        // Once the package is installed, the user thread for the given page id opens directly.
        Wrapper.openChatAdmin("page1");
        assertEquals("fb-messenger-public://user-thread/page1", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void messageBoxAndToast() {
        Wrapper.showMessage("Title", "Body");
        AlertDialog alert = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Body", shadowOf(alert).getMessage());
        // AlertDialog button clicks post their dismissal to the main looper, so the looper must be
        // idled before isShowing changes.
        alert.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(alert.isShowing());
        Wrapper.showToast("Saved");
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void fcmToken() {
        // A plain round trip: the token set is the token read back.
        Wrapper.setFCMToken("token-1");
        assertEquals("token-1", Wrapper.getFCMToken());
    }
}
