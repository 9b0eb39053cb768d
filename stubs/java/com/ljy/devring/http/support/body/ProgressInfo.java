// Stand-in for the DevRing library (com.ljy.devring), not served by any registry: the progress
// report of a download; the app reads nothing from it.
package com.ljy.devring.http.support.body;

public class ProgressInfo {
}
