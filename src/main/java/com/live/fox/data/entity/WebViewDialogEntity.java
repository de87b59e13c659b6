/*
 * Immutable pair of title and webUrl strings that can be passed between Android components as a
 * Parcelable. Both fields are final and are set only by the constructor.
 */
package com.live.fox.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

/** Title and HTML content of a WebViewDialog2. */
public class WebViewDialogEntity implements Parcelable {
    private final String title;
    private final String webUrl;

    public WebViewDialogEntity(String title, String webUrl) {
        this.title = title;
        this.webUrl = webUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getWebUrl() {
        return webUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(webUrl);
    }

    public static final Creator<WebViewDialogEntity> CREATOR = new Creator<WebViewDialogEntity>() {
        @Override
        public WebViewDialogEntity createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so the first string read becomes title and
            // the second becomes webUrl, matching the order writeToParcel uses.
            return new WebViewDialogEntity(in.readString(), in.readString());
        }

        @Override
        public WebViewDialogEntity[] newArray(int size) {
            return new WebViewDialogEntity[size];
        }
    };
}
