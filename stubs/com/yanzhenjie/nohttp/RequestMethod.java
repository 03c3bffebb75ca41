// Stands in for the nohttp library (com.yanzhenjie.nohttp): only the members the app calls.
package com.yanzhenjie.nohttp;

public enum RequestMethod {
    /**
     * Only POST exists here, while nohttp's RequestMethod also has GET, PUT, DELETE and other
     * methods.
     */
    POST
}
