/*
 * Routes many small callbacks through one class: each instance holds an integer kind and a target
 * object, and every callback method casts the target to the type its branch expects before acting
 * on it. The listener method forwards player changes or updates collected playback metrics, and
 * handleResult finishes pending replies, wakeful intents or scheduled work when a task completes.
 * Other methods index caption bytes, convert times to sample indices or match views by class. send
 * posts a gzip-compressed JSON batch over HTTP and maps failures to status codes, and onMethodCall
 * answers channel requests for screen protection, launching a messaging app and a device integrity
 * report. Instances share nothing beyond their two final fields, so the caller must pair each kind
 * with a target of the matching type.
 */
package app.dispatch;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Debug;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import in.safeamanat.safeamanat.MainActivity;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledFuture;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.json.JSONObject;

import analytics.EventTime;
import analytics.MetricsCollector;
import base.Lists;
import billing.CallbackApi;
import billing.ChoiceRecord;
import billing.ProductRecord;
import billing.ProductType;
import billing.ReplyHandler;
import billing.ResultSink;
import billing.ResultWrapper;
import callbacks.PendingReply;
import callbacks.ResultInfo;
import callbacks.ResultRecord;
import cct.CctBackend;
import cctmodel.BatchedRequest;
import cctmodel.LogResponse;
import channel.CallHandler;
import channel.CallResult;
import channel.Messenger;
import channel.MethodInvocation;
import collections.Iterables;
import collections.Maps;
import encoders.EncodeException;
import encoding.DataEncoder;
import extract.CaptionUtil;
import extract.SampleIndexer;
import extract.StreamInfo;
import jsonenc.EncoderConfig;
import jsonenc.JsonEncoderContext;
import load.LoadInfo;
import logutil.Logging;
import mediautil.ListenerEvent;
import mediautil.MediaUtil;
import mediautil.ParsableBytes;
import mp4.FragmentReader;
import player.AudioAttrs;
import player.MediaInfo;
import player.PlaybackError;
import player.PlaybackParams;
import player.PlayerListener;
import purchases.ProductEntry;
import shared.DeliveryTask;
import shared.MessageChannel;
import shared.WakefulIntents;
import source.LoadData;
import strings.TextSearch;
import tasks.CompletionListener;
import tasks.PendingTask;
import text.CueBatch;
import transport.HttpResponse;
import transport.PendingRequest;
import ts.UserDataReader;
import tuples.NamedValue;
import views.ViewMatcher;

public final class MainChannelHandler implements ListenerEvent, CompletionListener, SampleIndexer, CallHandler, ViewMatcher {
    // Selects which of the implemented callbacks this instance serves.
    public final int kind;
    /**
     * The object every callback acts on; a target whose type differs from the cast in the method
     * or branch being used fails with ClassCastException at call time.
     */
    public final Object target;

    /**
     * The same kind value can select different branches in dispatch, notifyPosition and
     * handleResult, so a kind only has meaning for the method actually called on the instance.
     */
    public MainChannelHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Fixes the kind at 11 so dispatch takes its default branch, which copies the data type of the
     * stored load data into the metrics collector.
     */
    public MainChannelHandler(EventTime eventTime, LoadInfo loadInfo, LoadData loadData, IOException error, boolean wasCanceled) {
        this.kind = 11;
        this.target = loadData;
    }

    /**
     * Hands the stored value to the listener or collector passed in, picking the callback by kind;
     * kinds 0 through 5 expect a player listener and every other kind a metrics collector.
     */
    @Override
    public void dispatch(Object obj) {
        Object value = this.target;
        switch (kind) {
            case 0:
                ((PlayerListener) obj).onMetadataChanged((MediaInfo) value);
                return;
            case 1:
                ((PlayerListener) obj).onAudioAttributesChanged((AudioAttrs) value);
                return;
            case 2:
                ((PlayerListener) obj).onCuesChanged((CueBatch) value);
                return;
            case 3:
                ((PlayerListener) obj).onMetadataChanged(((MetadataSource) value).owner.metadata);
                return;
            case 4:
                ((PlayerListener) obj).onParametersChanged((PlaybackParams) value);
                return;
            case 5:
                ((PlayerListener) obj).onCueListChanged((List) value);
                return;
            case 6:
            case 7:
            case 8:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            default:
                // Every kind not listed elsewhere lands here, including unknown ones, so the
                // target must be load data for any such instance.
                MetricsCollector collector = (MetricsCollector) obj;
                // Forces a NullPointerException on a null collector before any field is written.
                collector.getClass();
                collector.lastDataType = ((LoadData) value).dataType;
                return;
            case 9:
                ((MetricsCollector) obj).lastError = (PlaybackError) value;
                return;
            case 10:
                FrameCounts counts = (FrameCounts) value;
                MetricsCollector counterCollector = (MetricsCollector) obj;
                // Counts accumulate across calls, e.g. totals of 10 rendered and 1 dropped plus a
                // batch of 5 and 2 give 15 and 3.
                counterCollector.renderedTotal += counts.rendered;
                counterCollector.droppedTotal += counts.dropped;
                return;
        }
    }

    /**
     * Posts one batched log request and turns the outcome into a response of status code, optional
     * redirect URL and wait time. Failures while writing the body come back as codes instead of
     * exceptions, but errors while reading the status or the response body are thrown to the
     * caller.
     */
    public HttpResponse send(PendingRequest request) throws IOException {
        CctBackend backend = (CctBackend) this.target;
        URL url = request.url;
        BatchedRequest batchedRequest = request.body;
        String apiKey = request.apiKey;
        String str = Logging.getTag("CctTransportBackend");
        if (Log.isLoggable(str, Log.INFO)) {
            Log.i(str, String.format("Making request to: %s", url));
        }
        HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
        // Connecting may take up to 30 seconds; the read timeout comes from the backend's
        // configuration.
        httpURLConnection.setConnectTimeout(30000);
        httpURLConnection.setReadTimeout(backend.readTimeout);
        httpURLConnection.setDoOutput(true);
        // Redirects are not followed here; they are reported back with their target so the caller
        // decides whether to resend.
        httpURLConnection.setInstanceFollowRedirects(false);
        httpURLConnection.setRequestMethod("POST");
        httpURLConnection.setRequestProperty("User-Agent", String.format("datatransport/%s android/", "3.1.9"));
        // The body is written gzip-compressed below, so this header must match; Accept-Encoding
        // lets the server compress its reply, which is handled after the status check.
        httpURLConnection.setRequestProperty("Content-Encoding", "gzip");
        httpURLConnection.setRequestProperty("Content-Type", "application/json");
        httpURLConnection.setRequestProperty("Accept-Encoding", "gzip");
        // The key header is added only when the request carries a key.
        if (apiKey != null) {
            httpURLConnection.setRequestProperty("X-Goog-Api-Key", apiKey);
        }
        try {
            OutputStream outputStream = httpURLConnection.getOutputStream();
            try {
                GZIPOutputStream gZIPOutputStream = new GZIPOutputStream(outputStream);
                try {
                    DataEncoder dataEncoder = backend.dataEncoder;
                    EncoderConfig config = dataEncoder.config;
                    // Streams the JSON straight through the writer into the gzip stream, using the
                    // encoders and null policy from the backend's encoder config.
                    JsonEncoderContext encoderContext = new JsonEncoderContext(new BufferedWriter(new OutputStreamWriter(gZIPOutputStream)), config.objectEncoders, config.valueEncoders, config.fallbackEncoder, config.ignoreNullValues);
                    encoderContext.add(batchedRequest);
                    encoderContext.finish();
                    // Flushing pushes buffered characters into the gzip stream before it is
                    // closed, otherwise the tail of the JSON would be lost.
                    encoderContext.jsonWriter.flush();
                } catch (Throwable th4) {
                    try {
                        gZIPOutputStream.close();
                    } catch (Throwable th5) {
                        th4.addSuppressed(th5);
                    }
                    throw th4;
                }
                // Closing the gzip stream writes its trailer; when an earlier error is in flight,
                // a close failure is attached to it as suppressed instead of replacing it.
                gZIPOutputStream.close();
            } catch (Throwable th6) {
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (Throwable th7) {
                        th6.addSuppressed(th7);
                    }
                }
                throw th6;
            }
            if (outputStream != null) {
                outputStream.close();
            }
        } catch (EncodeException e) {
            Logging.error("CctTransportBackend", "Couldn't encode request, returning with 400", e);
            return new HttpResponse(400, null, 0L);
        } catch (ConnectException | UnknownHostException e) {
            // Caught ahead of the general IOException handler, of which these are subclasses, so
            // an unreachable host reports 500 while other write failures report 400.
            Logging.error("CctTransportBackend", "Couldn't open connection, returning with 500", e);
            return new HttpResponse(500, null, 0L);
        } catch (IOException e) {
            Logging.error("CctTransportBackend", "Couldn't encode request, returning with 400", e);
            return new HttpResponse(400, null, 0L);
        }
        // Reading the status waits for the server's answer; an IOException here is not converted
        // into a code and propagates.
        int responseCode = httpURLConnection.getResponseCode();
        str = Logging.getTag("CctTransportBackend");
        if (Log.isLoggable(str, Log.INFO)) {
            Log.i(str, String.format("Status Code: %d", responseCode));
        }
        Logging.debug("CctTransportBackend", "Content-Type: %s", httpURLConnection.getHeaderField("Content-Type"));
        Logging.debug("CctTransportBackend", "Content-Encoding: %s", httpURLConnection.getHeaderField("Content-Encoding"));
        // For 301, 302 and 307 the Location header becomes the redirect URL, with no wait time.
        if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
            return new HttpResponse(responseCode, new URL(httpURLConnection.getHeaderField("Location")), 0L);
        }
        if (responseCode != 200) {
            // Any other non-200 code, such as 404 or 503, is returned as is with no redirect and
            // no wait time.
            return new HttpResponse(responseCode, null, 0L);
        }
        InputStream inputStream = httpURLConnection.getInputStream();
        HttpResponse response;
        try {
            // Decompresses only when the server declares gzip; otherwise the raw stream is parsed.
            InputStream gZIPInputStream = "gzip".equals(httpURLConnection.getHeaderField("Content-Encoding")) ? new GZIPInputStream(inputStream) : inputStream;
            try {
                // Of the parsed body, only its wait time is kept in the response.
                response = new HttpResponse(responseCode, null, LogResponse.parse(new BufferedReader(new InputStreamReader(gZIPInputStream))).waitMillis);
            } catch (Throwable th) {
                if (gZIPInputStream != null) {
                    try {
                        gZIPInputStream.close();
                    } catch (Throwable th2) {
                        th.addSuppressed(th2);
                    }
                }
                throw th;
            }
            if (gZIPInputStream != null) {
                gZIPInputStream.close();
            }
        } catch (Throwable th3) {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Throwable th8) {
                    th3.addSuppressed(th8);
                }
            }
            throw th3;
        }
        if (inputStream != null) {
            inputStream.close();
        }
        return response;
    }

    @Override
    public boolean isInstanceOfAny(View viewHolder) {
        Class[] classes = (Class[]) this.target;
        for (Class candidate : classes) {
            if (candidate.isInstance(viewHolder)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Passes caption user data at the given position to the track outputs of the reader held as
     * target; kind 16 uses the plain form, 17 the start-code form, and any other kind a fragment
     * reader.
     */
    public void notifyPosition(long position, ParsableBytes data) {
        switch (kind) {
            case 16:
                CaptionUtil.consume(position, data, ((UserDataReader) this.target).outputs);
                return;
            case 17:
                CaptionUtil.consumeStartCoded(position, data, ((UserDataReader) this.target).outputs);
                return;
            default:
                CaptionUtil.consume(position, data, ((FragmentReader) this.target).outputs);
                return;
        }
    }

    /**
     * Converts the alternative billing choice into a record and sends it across the message
     * channel as a one-element argument list.
     */
    public void sendPurchaseDetails(ChoiceDetails details) {
        CallbackApi api = (CallbackApi) this.target;
        JSONObject billingInfo = details.json;
        String originalExternalTransactionId = billingInfo.optString("originalExternalTransactionId");
        // An empty original transaction ID is sent as null rather than as an empty string.
        if (originalExternalTransactionId.isEmpty()) {
            originalExternalTransactionId = null;
        }
        String externalTransactionToken = billingInfo.optString("externalTransactionToken");
        // Fails fast with NullPointerException if the token is null.
        externalTransactionToken.getClass();
        details.products.getClass();
        // Presizes the list to the product count.
        ArrayList arrayList = new ArrayList(Iterables.sizeOf(details.products));
        Iterator iterator = details.products.iterator();
        while (iterator.hasNext()) {
            ProductEntry product = (ProductEntry) iterator.next();
            product.getClass();
            // "inapp" maps to INAPP, "subs" to SUBS, and any other string also falls back to
            // INAPP.
            arrayList.add(new ProductRecord(product.productId, product.token, product.productType.equals("inapp") ? ProductType.INAPP : product.productType.equals("subs") ? ProductType.SUBS : ProductType.INAPP));
        }
        ChoiceRecord choiceRecord = new ChoiceRecord(originalExternalTransactionId, externalTransactionToken, arrayList);
        // The reply goes to a wrapper around a fresh sink; the method returns nothing, so the
        // outcome never reaches the caller from here.
        ResultSink sink = new ResultSink(0);
        ResultWrapper wrapper = new ResultWrapper(sink, 0);
        String str = "dev.flutter.pigeon.in_app_purchase_android.InAppPurchaseCallbackApi.userSelectedalternativeBilling";
        Messenger messenger = api.messenger;
        // The channel uses the callback API's messenger and shared codec, and the reply handler is
        // given the same channel name.
        new MessageChannel(
                messenger,
                str,
                CallbackApi.codec.get(),
                null
        ).send(Lists.wrap(choiceRecord),
                new ReplyHandler(
                        wrapper,
                        "dev.flutter.pigeon.in_app_purchase_android.InAppPurchaseCallbackApi.userSelectedalternativeBilling",
                        2
                ));
    }

    @Override
    public long getSampleIndex(long timeUs) {
        StreamInfo streamInfo = (StreamInfo) this.target;
        return MediaUtil.constrain(timeUs * streamInfo.sampleRate / 1000000, 0L, streamInfo.totalSamples - 1);
    }

    @Override
    public void onMethodCall(MethodInvocation call, CallResult result) {
        MainActivity activity = (MainActivity) this.target;
        String str = call.method;
        // Switches on the name's hash code and then confirms with equals, so a different name that
        // shares a hash still falls through to notImplemented.
        switch (str.hashCode()) {
            case -1168711611:
                if (str.equals("setSecureScreen")) {
                    Boolean enable = (Boolean) call.argument("enable");
                    // A missing argument is treated as true, so only an explicit false removes the
                    // flag.
                    if (enable == null || enable.booleanValue()) {
                        // FLAG_SECURE keeps this window out of screenshots and off non-secure
                        // displays.
                        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
                    } else {
                        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
                    }
                    result.success(null);
                    return;
                }
                break;
            case 128094684:
                if (str.equals("openWhatsApp")) {
                    try {
                        PackageManager packageManager = activity.getPackageManager();
                        // Tries the first package and falls back to the second only when the first
                        // has no launch intent.
                        Intent launchIntentForPackage = packageManager.getLaunchIntentForPackage("com.whatsapp");
                        if (launchIntentForPackage == null) {
                            launchIntentForPackage = packageManager.getLaunchIntentForPackage("com.whatsapp.w4b");
                        }
                        if (launchIntentForPackage != null) {
                            // NEW_TASK starts the other app in its own task.
                            launchIntentForPackage.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            activity.startActivity(launchIntentForPackage);
                            result.success(Boolean.TRUE);
                            return;
                        }
                        // Replies false rather than an error when neither package can be launched;
                        // thrown exceptions instead become a LAUNCH_FAILED error carrying the
                        // message.
                        result.success(Boolean.FALSE);
                        return;
                    } catch (Exception e) {
                        result.error("LAUNCH_FAILED", e.getMessage(), null);
                        return;
                    }
                }
                break;
            case 1957454356:
                if (str.equals("inspect")) {
                    // Each global setting defaults to 0 when absent, and any exception while
                    // reading leaves the flag false.
                    boolean developerOptions = false;
                    try {
                        if (Settings.Global.getInt(activity.getContentResolver(), "development_settings_enabled", 0) != 0) {
                            developerOptions = true;
                        }
                    } catch (Exception ignored) {
                    }
                    NamedValue developerEntry = new NamedValue("developerOptions", Boolean.valueOf(developerOptions));
                    boolean usbDebugging = false;
                    try {
                        if (Settings.Global.getInt(activity.getContentResolver(), "adb_enabled", 0) != 0) {
                            usbDebugging = true;
                        }
                    } catch (Exception ignored) {
                    }
                    NamedValue usbEntry = new NamedValue("usbDebugging", Boolean.valueOf(usbDebugging));
                    // Rooted if a su binary or Magisk path exists, or the build is signed with test keys.
                    boolean rooted = false;
                    // Stops at the first path that exists; the second path list and the build tags
                    // are checked only when none of these exist.
                    String[] suPaths = {"/system/app/Superuser.apk", "/sbin/su", "/system/bin/su", "/system/xbin/su", "/data/local/xbin/su", "/data/local/bin/su", "/system/sd/xbin/su", "/system/bin/failsafe/su", "/data/local/su", "/su/bin/su", "/system/xbin/mu"};
                    int index = 0;
                    while (true) {
                        if (index >= suPaths.length) {
                            String[] magiskPaths = {"/sbin/.magisk", "/data/adb/magisk", "/data/adb/modules"};
                            for (int magiskIndex = 0; magiskIndex < magiskPaths.length; magiskIndex++) {
                                if (new File(magiskPaths[magiskIndex]).exists()) {
                                    rooted = true;
                                    break;
                                }
                            }
                            // Build tags count only if no path matched; a null value is skipped.
                            String tags = Build.TAGS;
                            if (!rooted && tags != null && TextSearch.contains(tags, "test-keys")) {
                                rooted = true;
                            }
                            break;
                        }
                        if (new File(suPaths[index]).exists()) {
                            rooted = true;
                            break;
                        }
                        index++;
                    }
                    NamedValue rootedEntry = new NamedValue("rooted", Boolean.valueOf(rooted));
                    // Null build fields become empty strings so the substring checks below never
                    // receive null.
                    String fingerprint = Build.FINGERPRINT;
                    if (fingerprint == null) {
                        fingerprint = "";
                    }
                    String buildModel = Build.MODEL;
                    String model = buildModel != null ? buildModel : "";
                    String manufacturer = Build.MANUFACTURER;
                    if (manufacturer == null) {
                        manufacturer = "";
                    }
                    String brand = Build.BRAND;
                    String device = Build.DEVICE;
                    String product = Build.PRODUCT;
                    if (product == null) {
                        product = "";
                    }
                    String buildHardware = Build.HARDWARE;
                    String hardware = buildHardware != null ? buildHardware : "";
                    // Any single match among the fingerprint prefixes and the substrings of model,
                    // manufacturer, product and hardware marks the device as an emulator.
                    boolean emulator = fingerprint.startsWith("generic") || fingerprint.startsWith("unknown") || TextSearch.contains(fingerprint, "vbox") || TextSearch.contains(fingerprint, "test-keys") || TextSearch.contains(model, "google_sdk") || TextSearch.contains(model, "Emulator") || TextSearch.contains(model, "Android SDK built for") || TextSearch.contains(manufacturer, "Genymotion") || TextSearch.contains(product, "sdk") || TextSearch.contains(product, "emulator") || TextSearch.contains(hardware, "goldfish") || TextSearch.contains(hardware, "ranchu");
                    NamedValue emulatorEntry = new NamedValue("emulator", Boolean.valueOf(emulator));
                    // True when a debugger is attached, one is awaited, or the app itself is
                    // marked debuggable.
                    boolean debugger = Debug.isDebuggerConnected() || Debug.waitingForDebugger() || (activity.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
                    // Replies with a map of five boolean entries: developerOptions, usbDebugging,
                    // rooted, emulator and debugger.
                    Map map = Maps.mapOf(new NamedValue[]{developerEntry, usbEntry, rootedEntry, emulatorEntry, new NamedValue("debugger", Boolean.valueOf(debugger))});
                    result.success(map);
                    return;
                }
                break;
        }
        result.notImplemented();
    }

    @Override
    public void handleResult(PendingTask task) {
        switch (kind) {
            case 7:
                PendingReply pending7 = (PendingReply) target;
                // A failed task is reported through the pending reply and nothing is sent.
                if (!task.isSuccessful()) {
                    pending7.fail(task.getException());
                    return;
                }
                ArrayList values7 = pending7.values;
                // Puts a null at the head of the reply list in place of a result value, shifting
                // existing entries right.
                values7.add(0, null);
                pending7.reply.send(values7);
                return;
            case 8:
                PendingReply pending8 = (PendingReply) target;
                if (!task.isSuccessful()) {
                    pending8.fail(task.getException());
                    return;
                }
                Object taskResult = task.getResult();
                ArrayList values8 = pending8.values;
                // The result is cast by the reply's type code before going to the head: 3 as a
                // result record, 4 as a list, any other as result info; a result of another type
                // raises ClassCastException.
                switch (pending8.type) {
                    case 3:
                        values8.add(0, (ResultRecord) taskResult);
                        break;
                    case 4:
                        values8.add(0, (List) taskResult);
                        break;
                    default:
                        values8.add(0, (ResultInfo) taskResult);
                        break;
                }
                pending8.reply.send(values8);
                return;
            case 24:
                // Completes the wakeful intent held as target.
                WakefulIntents.complete((Intent) target);
                return;
            case 25:
                ((DeliveryTask) target).completion.setResult(null);
                return;
            default:
                ((ScheduledFuture) target).cancel(false);
                return;
        }
    }

    /**
     * Lets the caller choose the kind along with the target, taking an event time first.
     */
    public MainChannelHandler(EventTime eventTime, Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
}
