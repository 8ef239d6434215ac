// Stand-in for AWS's AmazonS3Client: holds the endpoint that TransferUtility uploads to.
package com.amazonaws.services.s3;

import com.amazonaws.auth.CognitoCachingCredentialsProvider;

public class AmazonS3Client {

    private String endpoint;

    /**
     * The credentials provider is ignored; AWS's client signs its requests with those credentials.
     */
    public AmazonS3Client(CognitoCachingCredentialsProvider credentialsProvider) {
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint.replaceAll("/+$", "");
    }

    /** Stand-in only: the endpoint without a trailing slash. */
    public String getEndpoint() {
        return endpoint;
    }
}
