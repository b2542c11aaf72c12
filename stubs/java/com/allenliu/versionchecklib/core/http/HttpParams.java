// Stand-in for AllenVersionChecker (com.allenliu.versionchecklib.core.http): working replacement.
// The version request's parameters, name to value: sent as the form of a POST or the query of a
// GET.
package com.allenliu.versionchecklib.core.http;

import java.util.LinkedHashMap;

public class HttpParams extends LinkedHashMap<String, Object> {
}
