/*
 * Keeps an address string and parses it into a URI only when build runs, so a malformed address
 * fails there and not at construction.
 */
package cz.oblanex.net.http;

import java.net.URI;

public class URIBuilder {

    private final String address;

    public URIBuilder(String address) {
        this.address = address;
    }

    /**
     * A malformed address throws IllegalArgumentException.
     */
    public URI build() {
        return URI.create(address);
    }
}
