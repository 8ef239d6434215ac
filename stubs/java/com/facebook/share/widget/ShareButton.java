// Stand-in for the Facebook SDK's ShareButton: sharing to Facebook can't be had, so a tap reports an error to the share callback.
package com.facebook.share.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.internal.ShareInternalUtility;
import com.facebook.share.model.ShareLinkContent;

public class ShareButton extends Button {

    private ShareLinkContent shareContent;

    public ShareButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getText().length() == 0) setText("Share");
        setOnClickListener(v -> {
            FacebookCallback<Sharer.Result> callback = ShareInternalUtility.getSharerCallback(getRequestCode());
            if (shareContent != null && callback != null) callback.onError(new FacebookException("Sharing to Facebook is not available"));
        });
    }

    public int getRequestCode() {
        return 0xface + 2;
    }

    public void setShareContent(ShareLinkContent shareContent) {
        this.shareContent = shareContent;
    }
}
