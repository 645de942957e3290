// Stand-in for the Facebook SDK's ShareDialog: shows Android's share sheet with the quote and the link.
package com.facebook.share.widget;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.facebook.share.model.ShareLinkContent;

public final class ShareDialog {
    private final Fragment fragment;

    public ShareDialog(Fragment fragment) {
        this.fragment = fragment;
    }

    public static boolean canShow(Class<?> contentType) {
        // Always true here; the SDK checks whether this content type can be shown.
        return true;
    }

    public void show(ShareLinkContent content) {
        String text = content.getQuote();
        if (content.getContentUrl() != null) {
            text = text + "\n" + content.getContentUrl();
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, text);
        fragment.startActivity(Intent.createChooser(send, content.getContentTitle()));
    }
}
