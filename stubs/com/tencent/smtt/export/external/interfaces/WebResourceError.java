// Stand-in for the outside Tencent X5 web SDK: the error a web view reports for a failed
// request (the app reads nothing from it).
package com.tencent.smtt.export.external.interfaces;

public class WebResourceError {
}
