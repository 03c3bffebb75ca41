/*
 * Closeable source of GET and POST request builders for callers.
 */
package cz.oblanex.net.http;

import java.io.Closeable;

public interface HttpClient extends Closeable {
    HttpGetRequest getRequest();
    HttpPostRequest postRequest();
}
