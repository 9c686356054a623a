/*
 * Flutter activity that, once the engine is configured, routes calls on the app/device channel to
 * a MainChannelHandler built with kind 0 and this activity.
 */
package in.safeamanat.safeamanat;

import app.dispatch.MainChannelHandler;
import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;

public class MainActivity extends FlutterActivity {
    public static final String CHANNEL = "app/device";

    @Override
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
        super.configureFlutterEngine(flutterEngine);
        flutterEngine.getDartExecutor().setCallHandler(CHANNEL, new MainChannelHandler(0, this));
    }
}
