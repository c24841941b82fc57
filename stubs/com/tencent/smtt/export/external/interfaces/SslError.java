// Stand-in for the outside Tencent X5 web SDK: the SSL error a web view reports
// (the app reads nothing from it).
package com.tencent.smtt.export.external.interfaces;

public class SslError {
}
