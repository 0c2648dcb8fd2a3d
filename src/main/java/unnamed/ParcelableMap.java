/*
 * Wraps a map from strings to string lists so it can cross a Parcel: writeToParcel stores it with
 * writeMap, and CREATOR rebuilds it through the Parcel constructor with readHashMap.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.List;

public class ParcelableMap implements Parcelable{
    public final static Creator<ParcelableMap> CREATOR = new Creator<ParcelableMap>() {
        @Override
        public ParcelableMap createFromParcel(Parcel in) {
            return new ParcelableMap(in);
        }

        @Override
        public ParcelableMap[] newArray(int size) {
            return new ParcelableMap[size];
        }
    };
    /**
     * Stays null after the public constructor; getListMap hands out this map itself rather than a
     * copy.
     */
    private HashMap<String,List<String>> listMap;

    public ParcelableMap() {
    }

    public HashMap<String, List<String>> getListMap() {
        return listMap;
    }

    @Override
    public String toString() {
        return listMap.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest,int flag) {
        dest.writeMap(listMap);
    }

    protected ParcelableMap(Parcel in){
        // readHashMap resolves the stored values with the class loader of String.
        listMap = in.readHashMap(String.class.getClassLoader());
    }
}
