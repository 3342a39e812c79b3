/*
 * Forwards the text of each JavaScript console message to bridge.logToConsole and returns true,
 * marking the message as handled.
 */
package com.mireno.cbcrevision;

import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

/** Hands the page's console messages to the bridge's log. */
public final class JsChromeClient extends WebChromeClient {
    public final WebViewJsBridge bridge;

    public JsChromeClient(WebViewJsBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        bridge.logToConsole(consoleMessage.message());
        return true;
    }
}
