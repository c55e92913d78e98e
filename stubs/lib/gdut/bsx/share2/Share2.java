/*
 * Stand-in for the Share2 library's Share2 (not served by any registry): shares text or a file
 * through the system chooser (Intent.ACTION_SEND) with the values given to its Builder.
 */
package gdut.bsx.share2;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class Share2 {
    private final Activity activity;
    private final String contentType;
    private final String textContent;
    private final Uri shareFileUri;
    private final String title;

    private Share2(Builder builder) {
        this.activity = builder.activity;
        this.contentType = builder.contentType;
        this.textContent = builder.textContent;
        this.shareFileUri = builder.shareFileUri;
        this.title = builder.title;
    }

    /** Opens the system's share chooser. */
    public void shareBySystem() {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType(contentType != null ? contentType : (shareFileUri != null ? "*/*" : "text/plain"));
        if (textContent != null) {
            send.putExtra(Intent.EXTRA_TEXT, textContent);
        }
        if (shareFileUri != null) {
            send.putExtra(Intent.EXTRA_STREAM, shareFileUri);
            send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        if (title != null) {
            send.putExtra(Intent.EXTRA_SUBJECT, title);
        }
        activity.startActivity(Intent.createChooser(send, title));
    }

    public static class Builder {
        private final Activity activity;
        private String contentType;
        private String textContent;
        private Uri shareFileUri;
        private String title;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setContentType(String contentType) {
            this.contentType = contentType;
            return this;
        }

        public Builder setTextContent(String textContent) {
            this.textContent = textContent;
            return this;
        }

        public Builder setShareFileUri(Uri shareFileUri) {
            this.shareFileUri = shareFileUri;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Share2 build() {
            return new Share2(this);
        }
    }
}
