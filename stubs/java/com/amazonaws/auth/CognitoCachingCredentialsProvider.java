// Stand-in for AWS's CognitoCachingCredentialsProvider: the stand-in storage needs no credentials.
package com.amazonaws.auth;

import android.content.Context;

import com.amazonaws.regions.Regions;

public class CognitoCachingCredentialsProvider {
    /**
     * All arguments are ignored here; the AWS class uses them to obtain and cache Cognito
     * credentials.
     */
    public CognitoCachingCredentialsProvider(Context context, String identityPoolId, Regions region) {
    }
}
