// Base of the app-plugin stand-ins in this package (sign-in, billing, age, debug, crash report...): keeps and logs each call.
package com.jalnoren.stub;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class RecordingPlugin {

    /** The calls this plugin was asked, oldest first, as "method arg1 arg2". */
    public final List<String> calls = Collections.synchronizedList(new ArrayList<>());

    protected void record(String call) {
        calls.add(call);
        Log.i(getClass().getSimpleName(), call);
    }
}
