// Stand-in for the crash report (Sentry) plugin: records the errors reported.
package com.jalnoren.stub;

import com.jalnoren.plugins.interfaces.ISentry;

public class Sentry extends RecordingPlugin implements ISentry {

    @Override
    public void caughtLuaError(String error) {
        record("caughtLuaError " + error);
    }

    @Override
    public void caughtU3dError(String error) {
        record("caughtU3dError " + error);
    }
}
