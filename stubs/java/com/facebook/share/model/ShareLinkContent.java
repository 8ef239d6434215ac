// Stand-in for the Facebook SDK's ShareLinkContent and its Builder.
package com.facebook.share.model;

import android.net.Uri;

/**
 * The builder sets fields on one instance and build returns that instance, so later setter calls
 * change content already built.
 */
public final class ShareLinkContent {

    Uri contentUrl, imageUrl;
    String contentTitle, contentDescription;

    public static final class Builder {
        private final ShareLinkContent content = new ShareLinkContent();

        public Builder setContentUrl(Uri contentUrl) {
            content.contentUrl = contentUrl;
            return this;
        }

        public Builder setContentTitle(String contentTitle) {
            content.contentTitle = contentTitle;
            return this;
        }

        public Builder setImageUrl(Uri imageUrl) {
            content.imageUrl = imageUrl;
            return this;
        }

        public Builder setContentDescription(String contentDescription) {
            content.contentDescription = contentDescription;
            return this;
        }

        public ShareLinkContent build() {
            return content;
        }
    }
}
