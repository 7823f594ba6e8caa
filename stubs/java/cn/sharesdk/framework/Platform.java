// Stand-in for ShareSDK's Platform: the sharing apps are not here, so a share is accepted and logged.
package cn.sharesdk.framework;

import android.util.Log;

public class Platform {
    public static final int SHARE_WEBPAGE = 4;
    private final String name;

    Platform(String name) {
        this.name = name;
    }

    /**
     * Only logs the parameters; the real ShareSDK platform hands them to the sharing app or its
     * web page.
     */
    public void share(ShareParams sp) {
        Log.i("ShareSDK", "share to " + name + ": type=" + sp.shareType + " title=" + sp.title + " text=" + sp.text
                + " url=" + sp.url + " titleUrl=" + sp.titleUrl + " imageUrl=" + sp.imageUrl);
    }

    public static class ShareParams {
        private int shareType;
        private String text;
        private String title;
        private String imageUrl;
        private String url;
        private String titleUrl;

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setTitleUrl(String titleUrl) {
            this.titleUrl = titleUrl;
        }
    }
}
