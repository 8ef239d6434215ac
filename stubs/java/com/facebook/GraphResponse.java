// Stand-in for the Facebook SDK's GraphResponse, handed to Graph callbacks beside the answer; a failed request carries its error.
package com.facebook;

public class GraphResponse {

    private final FacebookRequestError error;

    public GraphResponse() {
        this(null);
    }

    public GraphResponse(FacebookRequestError error) {
        this.error = error;
    }

    public FacebookRequestError getError() {
        return error;
    }
}
