/*
 * Read-only view of a response's status and body content.
 */
package cz.oblanex.net.http;

public interface HttpResponse {

    int RESPONSE_CODE_OK = 200;

    boolean isStatusOK();
    int getStatusCode();
    String getReason();
    byte[] getContent();
    String getContentAsString();

}
