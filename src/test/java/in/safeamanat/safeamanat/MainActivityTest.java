/*
 * Robolectric tests that drive MainActivity through the stub engine's channel, as the Dart side
 * would. Each test launches the activity from the package's launcher intent, invokes a method on
 * MainActivity.CHANNEL, then checks the reply list and its effect on window flags, started
 * activities or device settings. The stub engine replies before invokeMethod returns, so call can
 * hand back the reply directly.
 */
package in.safeamanat.safeamanat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.provider.Settings;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private MainActivity activity;

    @Before
    public void launch() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Fails every test during setup if the manifest's launcher entry stops pointing at
        // MainActivity.
        assertEquals(MainActivity.class.getName(), launcher.getComponent().getClassName());
        // setup() runs onCreate, where the stub activity builds its engine and calls
        // configureFlutterEngine, so getFlutterEngine is non-null from here on.
        activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
    }

    private Object call(String method, Object arguments) {
        // The one-element array lets the lambda store the reply. "no reply" stays only if the
        // handler never answers, so that case fails the asserts instead of passing as null.
        Object[] answer = {"no reply"};
        activity.getFlutterEngine().invokeMethod(MainActivity.CHANNEL, method, arguments, reply -> answer[0] = reply);
        return answer[0];
    }

    /**
     * Registers a launcher activity named package + ".Main" with the shadow package manager, so a
     * MAIN/LAUNCHER query limited to that package resolves.
     */
    private void install(String packageName) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = packageName + ".Main";
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(packageName);
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(main, info);
    }

    @Test
    public void inspectReportsTheDevice() {
        Map<?, ?> map = (Map<?, ?>) ((List<?>) call("inspect", null)).get(0);
        // Key order is asserted too, so the reply map must keep insertion order.
        assertEquals(Arrays.asList("developerOptions", "usbDebugging", "rooted", "emulator", "debugger"), Arrays.asList(map.keySet().toArray()));
        assertEquals(Arrays.asList(false, false, false, false, false), Arrays.asList(map.values().toArray()));
        // After these three changes only usbDebugging, rooted and emulator read true;
        // developerOptions and debugger stay false.
        Settings.Global.putInt(app.getContentResolver(), "adb_enabled", 1);
        ShadowBuild.setTags("release-keys,test-keys");
        ShadowBuild.setFingerprint("generic/sdk/device");
        map = (Map<?, ?>) ((List<?>) call("inspect", null)).get(0);
        assertEquals(Arrays.asList(false, true, true, true, false), Arrays.asList(map.values().toArray()));
    }

    @Test
    public void setSecureScreenTogglesFlagSecure() {
        // Null arguments still set the flag; 8192 is FLAG_SECURE.
        assertEquals(Collections.singletonList(null), call("setSecureScreen", null));
        assertEquals(8192, activity.getWindow().getAttributes().flags & 8192);
        call("setSecureScreen", Collections.singletonMap("enable", false));
        assertEquals(0, activity.getWindow().getAttributes().flags & 8192);
        call("setSecureScreen", Collections.singletonMap("enable", true));
        assertEquals(8192, activity.getWindow().getAttributes().flags & 8192);
    }

    @Test
    public void openWhatsAppStartsTheFirstInstalledPackage() {
        // Nothing installed yet, so the reply is [false] and nothing is started.
        assertEquals(Arrays.asList(false), call("openWhatsApp", null));
        install("com.whatsapp.w4b");
        assertEquals(Arrays.asList(true), call("openWhatsApp", null));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.whatsapp.w4b", started.getComponent().getPackageName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
        // With both packages installed, com.whatsapp is the one started.
        install("com.whatsapp");
        call("openWhatsApp", null);
        assertEquals("com.whatsapp", shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void openWhatsAppReportsALaunchFailure() {
        install("com.whatsapp");
        // Makes startActivity throw when no activity resolves the explicit intent; only the
        // launcher query was registered, so the launch fails.
        shadowOf(app).checkActivities(true);
        assertEquals("LAUNCH_FAILED", ((List<?>) call("openWhatsApp", null)).get(0));
    }

    @Test
    public void otherMethodsAreNotImplemented() {
        // Null here means the handler did answer, unlike the "no reply" sentinel.
        assertNull(call("vibrate", null));
    }
}
