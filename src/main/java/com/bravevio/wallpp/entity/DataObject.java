package com.bravevio.wallpp.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * A collection of wallpapers: its number of images, its URL prefixes (list[0] thumbnails, list[1]
 * for screens 1440 px wide or more, list[2] from 1080, list[3] below) and its favourite numbers.
 */
public class DataObject implements Parcelable {

    private int total;
    private String[] list;
    /**
     * The list starts empty. The getter returns this list itself, and MyDB fills it through that
     * getter.
     */
    private ArrayList<Integer> favourite = new ArrayList<Integer>();

    public DataObject(int total, String[] list) {
        this.total = total;
        this.list = list;
    }

    public int getTotal() {
        return total;
    }

    public String[] getList() {
        // The array itself is returned, so callers share it.
        return list;
    }

    public ArrayList<Integer> getFavourite() {
        return favourite;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(total);
        dest.writeStringArray(list);
        // The write order (total, prefixes, favourites) must match the read order in
        // createFromParcel.
        dest.writeList(favourite);
    }

    public static final Creator<DataObject> CREATOR = new Creator<DataObject>() {
        @Override
        public DataObject createFromParcel(Parcel in) {
            DataObject data = new DataObject(in.readInt(), in.createStringArray());
            // The favourites are read into the list created by the field initialiser.
            in.readList(data.favourite, Integer.class.getClassLoader());
            return data;
        }

        @Override
        public DataObject[] newArray(int size) {
            return new DataObject[size];
        }
    };
}
