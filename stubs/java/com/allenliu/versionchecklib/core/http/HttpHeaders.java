// Stand-in for AllenVersionChecker (com.allenliu.versionchecklib.core.http): working replacement.
// Extra HTTP headers of the version request, name to value.
package com.allenliu.versionchecklib.core.http;

import java.util.LinkedHashMap;

public class HttpHeaders extends LinkedHashMap<String, String> {
}
