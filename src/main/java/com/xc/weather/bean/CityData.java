/*
 * City record that LitePal can store as a table row and Android can pass between components as a
 * Parcelable. Its five fields are written to and read from a Parcel in one fixed order.
 */
package com.xc.weather.bean;

import android.os.Parcel;
import android.os.Parcelable;

import org.litepal.annotation.Column;
import org.litepal.crud.LitePalSupport;

public class CityData extends LitePalSupport implements Parcelable {
    public int id;

    public String province;

    public String city;
    /**
     * LitePal creates the county column as NOT NULL, so county has to be set before saving.
     */
    @Column(nullable = false)
    public String county;

    public int defaultIndex;

    public int getId() {
        return id;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getCounty() {
        return county;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public void setDefaultIndex(int defaultIndex) {
        this.defaultIndex = defaultIndex;
    }

    public int getDefaultIndex() {
        return defaultIndex;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order must match the Parcel constructor exactly; a new field has to be added
        // at the same position in both places.
        dest.writeInt(id);
        dest.writeString(province);
        dest.writeString(city);
        dest.writeString(county);
        dest.writeInt(defaultIndex);
    }

    /**
     * Declaring the Parcel constructor removes the implicit no-argument one, so this keeps plain
     * new CityData() working.
     */
    public CityData() {

    }

    public CityData(Parcel in) {
        this.id = in.readInt();
        this.province = in.readString();
        this.city = in.readString();
        this.county = in.readString();
        this.defaultIndex = in.readInt();
    }

    public static final Creator<CityData> CREATOR = new Creator<CityData>() {
        @Override
        public CityData createFromParcel(Parcel source) {
            return new CityData(source);
        }

        @Override
        public CityData[] newArray(int size) {
            return new CityData[size];
        }
    };

}
