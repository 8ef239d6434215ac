// Stand-in for the Facebook SDK's GraphResponse, handed to Graph callbacks beside the answer.
package com.facebook;

public class GraphResponse {
}
