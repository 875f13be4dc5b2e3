// Stand-in for the sign-out dialog plugin: records the dialog it was asked to show.
package com.jalnoren.stub;

import com.jalnoren.plugins.interfaces.IAccountLogout;

public class AccountLogout extends RecordingPlugin implements IAccountLogout {

    @Override
    public void showLogoutDialog(String title, String content) {
        record("showLogoutDialog " + title + " " + content);
    }
}
