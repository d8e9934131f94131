// Stand-in for AgentWeb's WebChromeClient (com.just.agentweb): android.webkit.WebChromeClient under AgentWeb's name.
package com.just.agentweb;

public class WebChromeClient extends android.webkit.WebChromeClient {
}
