/*
 * Holds a place as four AreaItem levels (country, province, city and county) and derives a display
 * name and a code from the most specific filled level. It is both Parcelable and Serializable, and
 * the parcel order is province, city, county, country. The getters replace a null level with an
 * empty AreaItem so they never return null. getSmallestAreaName, getLocationCode and
 * getLocationName read the fields directly and treat null and empty text alike.
 */
package com.normetix.sichuanfarm.app.base.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.Serializable;

public class LocationModel implements Parcelable, Serializable {
    private AreaItem country;
    private AreaItem province;
    private AreaItem city;
    private AreaItem county;

    public LocationModel() {
    }

    /**
     * Every level is an empty AreaItem except the province, whose code is "000000".
     * getLocationCode therefore returns "000000", while the name methods return empty strings.
     */
    public static LocationModel emptyLocation(){
        LocationModel model = new LocationModel();
        model.setCountry(new AreaItem());
        model.setProvince(new AreaItem(0, "000000", "", ""));
        model.setCity(new AreaItem());
        model.setCounty(new AreaItem());

        return model;
    }

    protected LocationModel(Parcel in) {
        province = in.readParcelable(AreaItem.class.getClassLoader());
        city = in.readParcelable(AreaItem.class.getClassLoader());
        county = in.readParcelable(AreaItem.class.getClassLoader());
        country = in.readParcelable(AreaItem.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(province, flags);
        dest.writeParcelable(city, flags);
        dest.writeParcelable(county, flags);
        dest.writeParcelable(country, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LocationModel> CREATOR = new Creator<LocationModel>() {
        @Override
        public LocationModel createFromParcel(Parcel in) {
            return new LocationModel(in);
        }

        @Override
        public LocationModel[] newArray(int size) {
            return new LocationModel[size];
        }
    };

    /**
     * Checks county, then city, then province, and takes the first non-empty name. The country is
     * never consulted, so a model that has only a country name yields "". Example: county "" and
     * city "B" gives "B".
     */
    public String getSmallestAreaName() {
        String locationName = "";
        if(county!=null && !TextUtils.isEmpty(county.areaName)){
            locationName = county.areaName;
        } else if(city!=null && !TextUtils.isEmpty(city.areaName)){
            locationName = city.areaName;
        } else if(province!=null && !TextUtils.isEmpty(province.areaName)){
            locationName = province.areaName;
        }

        return locationName;
    }

    /**
     * A null level is replaced by a new empty AreaItem that is stored in the field, so this
     * getter, like the other three, modifies the model on first access.
     */
    public AreaItem getCountry() {
        if(country == null){
            country = new AreaItem();
        }
        return country;
    }

    public void setCountry(AreaItem country){
        this.country = country;
    }

    public AreaItem getProvince() {
        if(province == null){
            province = new AreaItem();
        }
        return province;
    }

    public void setProvince(AreaItem province){
        this.province = province;
    }

    public AreaItem getCity() {
        if(city == null){
            city = new AreaItem();
        }
        return city;
    }

    public void setCity(AreaItem city){
        this.city = city;
    }

    public AreaItem getCounty() {
        if(county == null){
            county = new AreaItem();
        }
        return county;
    }

    public void setCounty(AreaItem county){
        this.county = county;
    }

    /**
     * Takes the code of the most specific level with a non-empty code, checking county first, then
     * city, then province; the country is skipped. Example: county code "" and city code "123"
     * returns "123"; with all three empty it returns "".
     */
    public String getLocationCode(){
        AreaItem areaItem;

        if(county!=null && !TextUtils.isEmpty(county.areaCode)){
            areaItem = county;
        } else if (city!=null && !TextUtils.isEmpty(city.areaCode)){
            areaItem = city;
        } else if (province!=null && !TextUtils.isEmpty(province.areaCode)){
            areaItem = province;
        } else areaItem = null;

        if(areaItem!=null){
            return areaItem.areaCode;
        }
        return "";
    }

    /**
     * Both shorter overloads delegate with empty strings, so here the names are joined with no
     * delimiter and the fallback is "".
     */
    public String getLocationName(){
        return getLocationName("");
    }

    public String getLocationName(String delimeter){
        return getLocationName(delimeter, "");
    }


    /**
     * Starts from defaultLocation and replaces it only when the province name is non-empty. The
     * city is skipped when its name equals the province name, and the county is appended only when
     * the city name is non-empty. With delimiter " ": A/B/C gives "A B C", A/A/C gives "A C",
     * A/""/C gives "A", and an empty province gives defaultLocation.
     */
    public String getLocationName(String delimeter, String defaultLocation){
        String locationName = defaultLocation;
        if (province != null && !TextUtils.isEmpty(province.areaName)) {
            locationName = province.areaName;
            if (city != null && !TextUtils.isEmpty(city.areaName)) {
                if (!province.areaName.equals(city.areaName)) {
                    locationName = locationName + delimeter + city.areaName;
                }
                if (county != null && !TextUtils.isEmpty(county.areaName)) {
                    locationName = locationName + delimeter + county.areaName;
                }
            }
        }
        return locationName;
    }

    /**
     * One administrative level. The no-argument constructor sets every string to "" and the id to
     * 0, so a default item reads as empty to every check in LocationModel.
     */
    public static class AreaItem implements Parcelable, Serializable {
        public int areaId;
        public String areaCode;
        public String areaName;
        public String areaPinyinName;

        public AreaItem() {
            this.areaId = 0;
            this.areaCode = "";
            this.areaName = "";
            this.areaPinyinName = "";
        }

        /**
         * The parameter order is id, code, name, pinyin; emptyLocation relies on this to put
         * "000000" in the code.
         */
        public AreaItem(int areaId, String areaCode, String areaName, String areaPinyinName) {
            this.areaId = areaId;
            this.areaName = areaName;
            this.areaCode = areaCode;
            this.areaPinyinName = areaPinyinName;
        }

        /**
         * Fields are read in exactly the order writeToParcel writes them, so changing one method
         * requires the same change in the other.
         */
        protected AreaItem(Parcel in) {
            areaId = in.readInt();
            areaCode = in.readString();
            areaName = in.readString();
            areaPinyinName = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(areaId);
            dest.writeString(areaCode);
            dest.writeString(areaName);
            dest.writeString(areaPinyinName);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<AreaItem> CREATOR = new Creator<AreaItem>() {
            @Override
            public AreaItem createFromParcel(Parcel in) {
                return new AreaItem(in);
            }

            @Override
            public AreaItem[] newArray(int size) {
                return new AreaItem[size];
            }
        };
    }
}
