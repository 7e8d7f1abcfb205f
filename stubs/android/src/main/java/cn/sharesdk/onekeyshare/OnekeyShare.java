// Plain stand-in for ShareSDK's OnekeyShare (cn.sharesdk.onekeyshare), a service that is not
// rebuilt here; written from the app's callers only: show(context) shares the text and the url
// through the system's ACTION_SEND chooser.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.content.Intent;

public class OnekeyShare {
    private String text = "";
    private String url = "";

    // There is no platform sign-in here to turn off.
    public void disableSSOWhenAuthorize() {
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    // A plain-text share carries no image; the image url is taken and not used.
    public void setImageUrl(String imageUrl) {
    }

    public void show(Context context) {
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, text + "\n" + url);
        context.startActivity(Intent.createChooser(send, "分享"));
    }
}
