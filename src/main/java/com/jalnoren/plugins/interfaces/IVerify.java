/*
 * Contract behind VerifyPao: one call that shows the check with a type, code, title and
 * orientation.
 */
package com.jalnoren.plugins.interfaces;

/**
 * The parents' check plugin.
 */
public interface IVerify {

    void showVerify(int type, int code, String title, int orientation);
}
