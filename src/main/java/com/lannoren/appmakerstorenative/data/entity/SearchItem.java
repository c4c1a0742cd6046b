/*
 * Search results travel as Parcelables: a SearchItemsList holds SearchItem entries, and each entry
 * holds its widget's id, type, title and a typed list of DataItem. Each class writes its fields
 * and reads them back in the same order, because a Parcel holds values without names. The getters
 * return whatever was read, nulls included.
 */
package com.lannoren.appmakerstorenative.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * One widget's search results: the widget and its matching data items.
 */
public class SearchItem implements Parcelable {
    private long addWidgetId;
    private String widgetType;
    private String title;
    private List<DataItem> datas;

    /**
     * Leaves addWidgetId at 0 and the other fields null until the JSON converter or a Parcel fills
     * them.
     */
    public SearchItem() {
    }

    protected SearchItem(Parcel in) {
        addWidgetId = in.readLong();
        widgetType = in.readString();
        title = in.readString();
        // A null datas list is written as such and read back as null, so getDatas can return null.
        datas = in.createTypedArrayList(DataItem.CREATOR);
    }

    public long getAddWidgetId() {
        return addWidgetId;
    }

    public String getWidgetType() {
        return widgetType;
    }

    public String getTitle() {
        return title;
    }

    public List<DataItem> getDatas() {
        return datas;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes in the same order as the Parcel constructor reads: id, type, title, then the data
        // items.
        dest.writeLong(addWidgetId);
        dest.writeString(widgetType);
        dest.writeString(title);
        dest.writeTypedList(datas);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SearchItem> CREATOR = new Creator<SearchItem>() {
        @Override
        public SearchItem createFromParcel(Parcel in) {
            return new SearchItem(in);
        }

        @Override
        public SearchItem[] newArray(int size) {
            return new SearchItem[size];
        }
    };

    public static class DataItem implements Parcelable {
        private long id;
        private String type;
        private String name;
        private String text;

        /**
         * DataItem has no public constructor, so instances come only from a Parcel or from the
         * JSON converter.
         */
        protected DataItem(Parcel in) {
            id = in.readLong();
            type = in.readString();
            name = in.readString();
            text = in.readString();
        }

        public long getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public String getName() {
            return name;
        }

        public String getText() {
            return text;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(id);
            dest.writeString(type);
            dest.writeString(name);
            dest.writeString(text);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<DataItem> CREATOR = new Creator<DataItem>() {
            @Override
            public DataItem createFromParcel(Parcel in) {
                return new DataItem(in);
            }

            @Override
            public DataItem[] newArray(int size) {
                return new DataItem[size];
            }
        };
    }

    /**
     * Being Parcelable itself, the whole result list can go into a Bundle or Intent in one piece.
     * It is written as a plain typed list of SearchItem.
     */
    public static class SearchItemsList extends ArrayList<SearchItem> implements Parcelable {
        public SearchItemsList() {
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeTypedList(this);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<SearchItemsList> CREATOR = new Creator<SearchItemsList>() {
            @Override
            public SearchItemsList createFromParcel(Parcel in) {
                SearchItemsList list = new SearchItemsList();
                // Fills the new list to match writeTypedList(this) above, rebuilding each element
                // through SearchItem.CREATOR.
                in.readTypedList(list, SearchItem.CREATOR);
                return list;
            }

            @Override
            public SearchItemsList[] newArray(int size) {
                return new SearchItemsList[size];
            }
        };
    }
}
