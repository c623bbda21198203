// Stand-in for the Flutter embedding's FlutterActivity: a plain Activity showing nothing. In
// onCreate it asks provideFlutterEngine for an engine, makes its own FlutterEngine (running "main")
// when that gives null, and calls configureFlutterEngine with the engine it uses, which
// getFlutterEngine() returns. onDestroy destroys the engine only if the activity made it.
package io.flutter.embedding.android;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import io.flutter.embedding.engine.FlutterEngine;

public class FlutterActivity extends Activity {
    private FlutterEngine flutterEngine;
    private boolean ownsEngine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unlike Flutter's FlutterActivity, no FlutterView is made or set as content, and no
        // cached engine is looked up before provideFlutterEngine.
        flutterEngine = provideFlutterEngine(this);
        if (flutterEngine == null) {
            flutterEngine = new FlutterEngine(this);
            ownsEngine = true;
        }
        configureFlutterEngine(flutterEngine);
    }

    public FlutterEngine provideFlutterEngine(Context context) {
        return null;
    }

    public void configureFlutterEngine(FlutterEngine flutterEngine) {
    }

    public FlutterEngine getFlutterEngine() {
        return flutterEngine;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (ownsEngine) {
            flutterEngine.destroy();
        }
    }
}
