// Stand-in for the parents' check dialog plugin: records the check it was asked to show.
package com.jalnoren.stub;

import com.jalnoren.plugins.interfaces.IVerify;

public class Verify extends RecordingPlugin implements IVerify {

    @Override
    public void showVerify(int type, int code, String title, int orientation) {
        record("showVerify " + type + " " + code + " " + title + " " + orientation);
    }
}
