// Stand-in for the debug system plugin: keeps the pages added and logs the ad log.
package com.jalnoren.stub;

import com.jalnoren.debug.CommandPage;
import com.jalnoren.plugins.interfaces.IDebugSystem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DebugSystem extends RecordingPlugin implements IDebugSystem {

    public final List<CommandPage> pages = Collections.synchronizedList(new ArrayList<>());

    @Override
    public void addCommandPage(CommandPage page) {
        pages.add(page);
        record("addCommandPage " + page.getTitle());
    }

    @Override
    public void sendAdLog(StackTraceElement[] stackTrace, String info) {
        String at = stackTrace == null || stackTrace.length == 0 ? "" : " at " + stackTrace[0];
        record("sendAdLog " + info + at);
    }
}
