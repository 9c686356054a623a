/*
 * Exercises MainChannelHandler across its kinds by wrapping a target object and checking what
 * reaches listeners, collectors, track outputs, channels or replies. Depending on the constructor
 * arguments, the same handler acts as an event, an indexer, a matcher, a sender or a completion
 * listener. Most tests record into the shared got list in call order and compare the whole list,
 * so an extra or reordered call fails the test.
 */
package app.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPowerManager;

import analytics.EventTime;
import analytics.MetricsCollector;
import billing.CallbackApi;
import callbacks.PendingReply;
import callbacks.ResultInfo;
import callbacks.ResultRecord;
import extract.StreamInfo;
import extract.TrackOutput;
import io.flutter.embedding.engine.FlutterEngine;
import load.LoadInfo;
import mediautil.ParsableBytes;
import mp4.FragmentReader;
import player.AudioAttrs;
import player.MediaInfo;
import player.PlaybackError;
import player.PlaybackParams;
import player.PlayerListener;
import purchases.ProductEntry;
import shared.DeliveryTask;
import shared.WakefulIntents;
import source.LoadData;
import tasks.PendingTask;
import text.CueBatch;
import ts.UserDataReader;

@RunWith(RobolectricTestRunner.class)
public class MainChannelHandlerTest {
    private static final String BILLING_CHANNEL = "dev.flutter.pigeon.in_app_purchase_android.InAppPurchaseCallbackApi.userSelectedalternativeBilling";
    /**
     * JUnit creates a new instance for each test, so recorded values never carry over between
     * tests.
     */
    private final List<Object> got = new ArrayList<>();

    @Test
    public void playerEventsReachTheListener() {
        // The proxy records each call as [method name, first argument], so any listener method is
        // captured without a hand-written stub.
        PlayerListener listener = (PlayerListener) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{PlayerListener.class}, (proxy, method, args) -> got.add(Arrays.asList(method.getName(), args[0])));
        Object[] values = {new MediaInfo(), new AudioAttrs(), new CueBatch(), null, new PlaybackParams(), new ArrayList<>()};
        MetadataSource.Owner owner = new MetadataSource.Owner();
        // The handler is built before owner.metadata is set, so the expected kind 3 entry shows
        // the metadata is read at dispatch time.
        MainChannelHandler fromOwner = new MainChannelHandler(3, new MetadataSource(owner));
        owner.metadata = new MediaInfo();
        // Kinds 0 to 5 map in order to metadata, audio attributes, cues, owner metadata,
        // parameters and cue list. values[3] is null because kind 3 uses fromOwner instead.
        for (int kind = 0; kind < 6; kind++) {
            (kind == 3 ? fromOwner : new MainChannelHandler(kind, values[kind])).dispatch(listener);
        }
        assertEquals(Arrays.asList(Arrays.asList("onMetadataChanged", values[0]), Arrays.asList("onAudioAttributesChanged", values[1]), Arrays.asList("onCuesChanged", values[2]),
                Arrays.asList("onMetadataChanged", owner.metadata), Arrays.asList("onParametersChanged", values[4]), Arrays.asList("onCueListChanged", values[5])), got);
    }

    @Test
    public void analyticsRecordIntoTheCollector() {
        MetricsCollector collector = new MetricsCollector();
        new MainChannelHandler(6, new LoadData(2)).dispatch(collector);
        assertEquals(2, collector.lastDataType);
        // An unlisted kind 99 wrapping LoadData is expected to record the data type just as kind 6
        // does.
        new MainChannelHandler(99, new LoadData(3)).dispatch(collector);
        assertEquals(3, collector.lastDataType);
        // The five-argument constructor is also expected to record the data type from its
        // LoadData.
        new MainChannelHandler(new EventTime(), new LoadInfo(), new LoadData(4), null, false).dispatch(collector);
        assertEquals(4, collector.lastDataType);
        PlaybackError error = new PlaybackError();
        new MainChannelHandler(9, error).dispatch(collector);
        assertSame(error, collector.lastError);
        // Frame counts add up across dispatches: 30 + 20 rendered gives 50, and 2 + 1 dropped
        // gives 3.
        new MainChannelHandler(10, new FrameCounts(30, 2)).dispatch(collector);
        new MainChannelHandler(10, new FrameCounts(20, 1)).dispatch(collector);
        assertEquals(50, collector.renderedTotal);
        assertEquals(3, collector.droppedTotal);
    }

    private static ParsableBytes bytes(int... values) {
        byte[] data = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            // The cast keeps the low eight bits, so values such as 0xFF and 0xB5 fit a signed byte
            // and read back unsigned.
            data[i] = (byte) values[i];
        }
        return new ParsableBytes(data);
    }

    @Test
    public void seiCaptionsReachEveryOutput() {
        TrackOutput[] outputs = {(timeUs, data) -> got.add(timeUs + "a" + Arrays.toString(data)), (timeUs, data) -> got.add(timeUs + "b" + Arrays.toString(data))};
        // Traced: a type 5 payload of two bytes is skipped. A type 4 payload of 8 bytes passes the
        // country and provider checks, but XXXX is not GA94. A type 4 payload of 17 bytes carries
        // GA94, type 3, flags 0x42 for two triplets, em_data 0xFF and the bytes 1 to 6. The final
        // 0x80 leaves one byte, which ends the loop.
        int[] sei = {5, 2, 0xAA, 0xBB, 4, 8, 0xB5, 0, 0x31, 'X', 'X', 'X', 'X', 3,
                4, 17, 0xB5, 0, 0x31, 'G', 'A', '9', '4', 3, 0x42, 0xFF, 1, 2, 3, 4, 5, 6, 0xFF, 0x80};
        // Kind 0 with FragmentReader and kind 16 with UserDataReader are expected to walk the
        // whole SEI message list.
        new MainChannelHandler(0, new FragmentReader(outputs)).notifyPosition(7, bytes(sei));
        new MainChannelHandler(16, new UserDataReader(outputs)).notifyPosition(8, bytes(sei));
        // Kind 17 instead takes user data that starts directly at GA94.
        new MainChannelHandler(17, new UserDataReader(outputs)).notifyPosition(9, bytes('G', 'A', '9', '4', 3, 0x42, 0xFF, 1, 2, 3, 4, 5, 6, 0xFF));
        String cc = "[1, 2, 3, 4, 5, 6]";
        // Each output receives the same six bytes, in output order, tagged with the time passed
        // in.
        assertEquals(Arrays.asList("7a" + cc, "7b" + cc, "8a" + cc, "8b" + cc, "9a" + cc, "9b" + cc), got);
    }

    @Test
    public void sampleIndexIsClamped() {
        MainChannelHandler indexer = new MainChannelHandler(0, new StreamInfo(44100, 100000));
        // 1.5 s at 44100 Hz is 66150 samples. A negative time clamps to 0, and a time past the end
        // clamps to totalSamples minus 1, here 99999.
        assertEquals(66150, indexer.getSampleIndex(1500000));
        assertEquals(0, indexer.getSampleIndex(-5));
        assertEquals(99999, indexer.getSampleIndex(10000000));
    }

    @Test
    public void viewsMatchAnyOfTheClasses() {
        Context context = RuntimeEnvironment.getApplication();
        MainChannelHandler matcher = new MainChannelHandler(0, new Class[]{TextView.class, ImageView.class});
        assertTrue(matcher.isInstanceOfAny(new TextView(context)));
        assertFalse(matcher.isInstanceOfAny(new View(context)));
        // An empty class array matches no view.
        assertFalse(new MainChannelHandler(0, new Class[0]).isInstanceOfAny(new TextView(context)));
    }

    private void sendChoice(FlutterEngine engine, JSONObject json) {
        ArrayList<ProductEntry> products = new ArrayList<>(Arrays.asList(new ProductEntry("p1", "tok1", "inapp"), new ProductEntry("p2", "tok2", "subs"), new ProductEntry("p3", "tok3", "other")));
        new MainChannelHandler(0, new CallbackApi(engine)).sendPurchaseDetails(new ChoiceDetails(json, products));
    }

    @Test
    public void billingChoiceReachesDart() throws Exception {
        FlutterEngine engine = new FlutterEngine();
        // The Dart handler records the message and answers with an empty list, which carries no
        // error triple.
        engine.setDartHandler(BILLING_CHANNEL, message -> got.add(message) ? new ArrayList<>() : null);
        sendChoice(engine, new JSONObject().put("originalExternalTransactionId", "o1").put("externalTransactionToken", "t1"));
        // The product types inapp, subs and the unrecognised other are expected to arrive as
        // ordinals 0, 1 and 0.
        List<?> products = Arrays.asList(Arrays.asList("p1", "tok1", 0), Arrays.asList("p2", "tok2", 1), Arrays.asList("p3", "tok3", 0));
        // The message is the argument list holding one encoded choice, [o1, t1, products].
        assertEquals(Arrays.asList(Arrays.asList(Arrays.asList("o1", "t1", products))), got);
    }

    @Test
    public void billingChoiceWithoutOriginalIdSendsNull() throws Exception {
        FlutterEngine engine = new FlutterEngine();
        // This time the reply is an error triple, and the send must still complete without
        // throwing.
        engine.setDartHandler(BILLING_CHANNEL, message -> got.add(message) ? Arrays.asList("code", "message", null) : null);
        sendChoice(engine, new JSONObject().put("externalTransactionToken", "t1"));
        // A missing originalExternalTransactionId arrives as null in the first slot of the choice.
        assertEquals(null, ((List<?>) ((List<?>) got.get(0)).get(0)).get(0));
        // An engine with no Dart handler registered must not make the send throw either.
        sendChoice(new FlutterEngine(), new JSONObject().put("externalTransactionToken", "t1"));
    }

    private void reply(int kind, int type, PendingTask task) {
        // got::add serves as the Messenger.Reply, so every reply lands in the recorded list.
        new MainChannelHandler(kind, new PendingReply(new ArrayList<>(Arrays.asList("v")), got::add, type)).handleResult(task);
    }

    @Test
    public void pluginRepliesCarryTheTaskResult() {
        Object[] results = {new ResultRecord(), Arrays.asList("r"), new ResultInfo()};
        int[] types = {3, 4, 0};
        PendingTask task = new PendingTask();
        task.setResult(results[0]);
        // Kind 7 is expected to send [null, v] whatever the result holds, while kind 8 sends
        // [result, v] for types 3, 4 and 0.
        reply(7, 0, task);
        for (int i = 0; i < 3; i++) {
            // The same task is reused; setResult only replaces the stored result.
            task.setResult(results[i]);
            reply(8, types[i], task);
        }
        assertEquals(Arrays.asList(Arrays.asList(null, "v"), Arrays.asList(results[0], "v"), Arrays.asList(results[1], "v"), Arrays.asList(results[2], "v")), got);
    }

    @Test
    public void failedTaskAnswersWithTheError() {
        PendingTask task = new PendingTask();
        task.setException(new IllegalStateException("boom"));
        reply(7, 0, task);
        // The exception is expected as [simple class name, message, null], the same shape
        // PendingReply.fail builds.
        assertEquals(Arrays.asList(Arrays.asList("IllegalStateException", "boom", null)), got);
    }

    @Test
    public void wakefulIntentReleasesItsLock() {
        Intent intent = new Intent();
        WakefulIntents.start(RuntimeEnvironment.getApplication(), intent);
        // Robolectric's shadow exposes the lock that start just acquired.
        PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
        assertTrue(lock.isHeld());
        // Kind 24 with an Intent is expected to release the lock. complete then returns false
        // because the entry is already gone.
        new MainChannelHandler(24, intent).handleResult(new PendingTask());
        assertFalse(lock.isHeld());
        assertFalse(WakefulIntents.complete(intent));
    }

    @Test
    public void deliveryCompletes() {
        DeliveryTask delivery = new DeliveryTask();
        // The passed task is not even complete, yet kind 25 is expected to complete the delivery
        // successfully with a null result.
        new MainChannelHandler(25, delivery).handleResult(new PendingTask());
        assertTrue(delivery.completion.isSuccessful());
        assertEquals(null, delivery.completion.getResult());
    }

    @Test
    public void timeoutCancelsTheFuture() throws Exception {
        // The task is scheduled 100 ms ahead. The handler must cancel it before it runs, so after
        // 300 ms nothing has been recorded.
        ScheduledFuture<?> future = Executors.newSingleThreadScheduledExecutor().schedule(() -> got.add("ran"), 100, TimeUnit.MILLISECONDS);
        new MainChannelHandler(0, future).handleResult(new PendingTask());
        Thread.sleep(300);
        assertTrue(future.isCancelled());
        assertTrue(got.isEmpty());
    }
}
