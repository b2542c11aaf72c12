// Stand-in for AllenVersionChecker (com.allenliu.versionchecklib.core.http): working replacement.
// How the version request is sent: GET with the parameters in the query, POST with them as a form.
package com.allenliu.versionchecklib.core.http;

public enum HttpRequestMethod {
    GET,
    POST
}
