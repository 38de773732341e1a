/*
 * Holds a pair of image URLs, one for a thumbnail and one for the full picture, and carries them
 * between Android components as a Parcelable. The parcel writes and reads the two values in the
 * same order, thumbnail then full. Equality and hashing both depend on exactly those two URLs.
 */
package com.meldalia.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.net.URL;

public class PickerPhoto implements Parcelable {

    private final URL mThumbURL;
    private final URL mFullURL;

    public PickerPhoto(URL thumbnailURL, URL fullURL) {
        mThumbURL = thumbnailURL;
        mFullURL = fullURL;
    }

    public URL getThumbnailURL() {
        return mThumbURL;
    }

    public URL getFullURL() {
        return mFullURL;
    }

    /**
     * Reads the fields in the order writeToParcel wrote them; swapping either pair would put the
     * full URL into the thumbnail slot.
     */
    public PickerPhoto(Parcel in) {
        mThumbURL = (URL) in.readValue(URL.class.getClassLoader());
        mFullURL = (URL) in.readValue(URL.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeValue(mThumbURL);
        parcel.writeValue(mFullURL);
    }

    @Override
    public int hashCode() {
        // Combines the thumbnail hash and then the full hash, so two photos that equals treats as
        // the same also get the same value.
        int result = 17;
        result = 31 * result + mThumbURL.hashCode();
        result = 31 * result + mFullURL.hashCode();
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof PickerPhoto)) {
            return false;
        }

        PickerPhoto other = ((PickerPhoto) o);
        return other.mThumbURL.equals(mThumbURL) && other.mFullURL.equals(mFullURL);
    }

    /**
     * Parcel uses this to rebuild instances through the Parcel constructor and to allocate typed
     * arrays.
     */
    public static final Creator CREATOR = new Creator() {
        @Override
        public PickerPhoto createFromParcel(Parcel in) {
            return new PickerPhoto(in);
        }

        @Override
        public PickerPhoto[] newArray(int size) {
            return new PickerPhoto[size];
        }
    };

}
