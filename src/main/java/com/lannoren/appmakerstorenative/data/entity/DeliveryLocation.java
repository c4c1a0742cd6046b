/*
 * Carries a delivery address between screens as a Parcelable. writeToParcel and the Parcel
 * constructor must list the fields in the same order, because a Parcel holds values without names.
 * Any of the strings may be null. The custom fields travel as a typed list of CustomField, and
 * each entry is rebuilt through its own CREATOR.
 */
package com.lannoren.appmakerstorenative.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * A delivery address of the take-away checkout. A location not yet saved on the back end has no id.
 */
public class DeliveryLocation implements Parcelable {
    /**
     * Boxed so that it can be null. SaveDeliveryLocationRequest and the adapter's isSame both
     * branch on that null.
     */
    private Long id;
    private String title;
    private String address;
    private String city;
    private String region;
    private String country;
    private String zipcode;
    private String phone;
    private String companyNumber;
    private List<CustomField> customFields;

    public DeliveryLocation(Long id, String title, String address, String city, String region, String country,
                            String zipcode, String phone, String companyNumber, List<CustomField> customFields) {
        this.id = id;
        this.title = title;
        this.address = address;
        this.city = city;
        this.region = region;
        this.country = country;
        this.zipcode = zipcode;
        this.phone = phone;
        this.companyNumber = companyNumber;
        this.customFields = customFields;
    }

    protected DeliveryLocation(Parcel in) {
        // Reads in the order writeToParcel writes: id, title, address, city, region, country,
        // zipcode, phone, company number, then the custom fields.
        id = (Long) in.readValue(Long.class.getClassLoader());
        title = in.readString();
        address = in.readString();
        city = in.readString();
        region = in.readString();
        country = in.readString();
        zipcode = in.readString();
        phone = in.readString();
        companyNumber = in.readString();
        // A null list written by writeTypedList comes back as null, not as an empty list.
        customFields = in.createTypedArrayList(CustomField.CREATOR);
    }

    public Long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    public String getRegion() {
        return region;
    }

    public String getCountry() {
        return country;
    }

    public String getZipcode() {
        return zipcode;
    }

    public String getPhone() {
        return phone;
    }

    public String getCompanyNumber() {
        return companyNumber;
    }

    public List<CustomField> getCustomFields() {
        return customFields;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags the value with its type, so a null id is read back as null rather than
        // 0.
        dest.writeValue(id);
        dest.writeString(title);
        dest.writeString(address);
        dest.writeString(city);
        dest.writeString(region);
        dest.writeString(country);
        dest.writeString(zipcode);
        dest.writeString(phone);
        dest.writeString(companyNumber);
        dest.writeTypedList(customFields);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DeliveryLocation> CREATOR = new Creator<DeliveryLocation>() {
        @Override
        public DeliveryLocation createFromParcel(Parcel in) {
            return new DeliveryLocation(in);
        }

        @Override
        public DeliveryLocation[] newArray(int size) {
            return new DeliveryLocation[size];
        }
    };

    public static class CustomField implements Parcelable {
        private String title;
        private String value;

        public CustomField(String title, String value) {
            this.title = title;
            this.value = value;
        }

        public String getTitle() {
            return title;
        }

        public String getValue() {
            return value;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(title);
            dest.writeString(value);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<CustomField> CREATOR = new Creator<CustomField>() {
            @Override
            public CustomField createFromParcel(Parcel in) {
                // Java evaluates arguments left to right, so the first string read becomes the
                // title and the second the value. This is the order writeToParcel uses.
                return new CustomField(in.readString(), in.readString());
            }

            @Override
            public CustomField[] newArray(int size) {
                return new CustomField[size];
            }
        };
    }

    /**
     * A concrete ArrayList subclass gives the network requests a Class object for the reply type,
     * which a generic List<DeliveryLocation> cannot provide.
     */
    public static class DeliveryLocationList extends ArrayList<DeliveryLocation> {
    }
}
