/*
 * Contract behind AccountLogoutPao: one call that shows a logout dialog with a title and content.
 */
package com.jalnoren.plugins.interfaces;

/**
 * The account logout plugin.
 */
public interface IAccountLogout {

    void showLogoutDialog(String title, String content);
}
