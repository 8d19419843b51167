// Stand-in for ShareSDK's Platform (cn.sharesdk.framework); not the library's code.
// A share reaches no social network: the platform records and logs the last shared params.
package cn.sharesdk.framework;

import android.util.Log;

import java.util.HashMap;

public class Platform {

    private final String mName;
    private ShareParams mLastShareParams;

    Platform(String name) {
        mName = name;
    }

    public void SSOSetting(boolean disable) {
        // No client app to authorise through, so single sign-on makes no difference here.
    }

    /**
     * Unlike ShareSDK, where share hands the params to the platform and reports back through the
     * platform's action listener, this stub only stores and logs them.
     */
    public void share(ShareParams params) {
        mLastShareParams = params;
        Log.i("ShareSDK", "share to " + mName + ": " + params.mParams);
    }

    public static class ShareParams {

        final HashMap<String, Object> mParams = new HashMap<>();

        public ShareParams() {
        }

        public void setTitle(String title) {
            mParams.put("title", title);
        }

        public void setTitleUrl(String titleUrl) {
            mParams.put("titleUrl", titleUrl);
        }

        public void setText(String text) {
            mParams.put("text", text);
        }

        public void setImagePath(String imagePath) {
            mParams.put("imagePath", imagePath);
        }

        public void setImageUrl(String imageUrl) {
            mParams.put("imageUrl", imageUrl);
        }

        public void setUrl(String url) {
            mParams.put("url", url);
        }

        public void setFilePath(String filePath) {
            mParams.put("filePath", filePath);
        }

        public void setComment(String comment) {
            mParams.put("comment", comment);
        }

        public void setSite(String site) {
            mParams.put("site", site);
        }

        public void setSiteUrl(String siteUrl) {
            mParams.put("siteUrl", siteUrl);
        }

        public void setVenueName(String venueName) {
            mParams.put("venueName", venueName);
        }

        public void setVenueDescription(String venueDescription) {
            mParams.put("venueDescription", venueDescription);
        }
    }
}
