/*
 * Holds the rows and one selected location, and compares them by id through isSame rather than by
 * object identity. A row tap sets the selection and redraws every row, so the check shows only
 * where the id matches. It then passes the location to the listener. processActivityResult folds a
 * single location from the editor's result intent back into the list, so the list changes without
 * a new fetch. Every change calls notifyDataSetChanged, which rebinds all rows.
 */
package com.lannoren.appmakerstorenative.adapters;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lannoren.appmakerstorenative.R;
import com.lannoren.appmakerstorenative.data.entity.DeliveryLocation;
import com.lannoren.appmakerstorenative.fragments.DeliveryLocationFragment;

import java.util.List;
import java.util.Objects;

/**
 * The delivery locations, one row each; a tap selects a location, and the selected row is checked.
 */
public class DeliveryLocationsAdapter extends RecyclerView.Adapter<DeliveryLocationsAdapter.ViewHolder> {

    public interface OnLocationClickListener {
        void onClick(DeliveryLocation location);
    }

    private final Activity activity;
    private final OnLocationClickListener listener;
    /**
     * Starts empty and is never null, because setData swaps a null for an empty list. getItemCount
     * and indexOf therefore need no null check.
     */
    private List<DeliveryLocation> data = new DeliveryLocation.DeliveryLocationList();
    /**
     * May be null, and then no row is checked, because isSame is false for a null argument.
     */
    private DeliveryLocation selectedLocation;

    public DeliveryLocationsAdapter(Activity activity, OnLocationClickListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * Returns the list itself, not a copy. Edits made through it show only after the next notify
     * call.
     */
    public List<DeliveryLocation> getData() {
        return data;
    }

    public void setData(List<DeliveryLocation> data) {
        this.data = data == null ? new DeliveryLocation.DeliveryLocationList() : data;
        notifyDataSetChanged();
    }

    public DeliveryLocation getSelectedLocation() {
        return selectedLocation;
    }

    public void setSelectedLocation(DeliveryLocation selectedLocation) {
        this.selectedLocation = selectedLocation;
        notifyDataSetChanged();
    }

    /**
     * Applies the location editor's result: a removed location leaves the list, an edited one
     * replaces the one with its id, and a new one is added.
     */
    public void processActivityResult(int resultCode, Intent intent) {
        // A missing intent or a missing extra leaves the list unchanged.
        DeliveryLocation location = intent == null ? null
                : (DeliveryLocation) intent.getParcelableExtra(DeliveryLocationFragment.ARG_DELIVERY_LOCATION);
        if (location == null) {
            return;
        }
        // Matches by id. For example, an edited location with id 7 replaces the row whose id is 7,
        // and a location with no id matches the first row that also has no id.
        int index = indexOf(location);
        // Removing a location that is not in the list does nothing, though the rows are still
        // redrawn.
        if (resultCode == DeliveryLocationFragment.RESULT_CODE_REMOVE) {
            if (index >= 0) {
                data.remove(index);
            }
        } else if (index >= 0) {
            data.set(index, location);
        } else {
            // A location not found by id is added at the end of the list.
            data.add(location);
        }
        notifyDataSetChanged();
    }

    private int indexOf(DeliveryLocation location) {
        for (int i = 0; i < data.size(); i++) {
            if (isSame(data.get(i), location)) {
                return i;
            }
        }
        return -1;
    }

    /** A location not yet saved on the back end has no id: a guest has only that one. */
    private static boolean isSame(DeliveryLocation first, DeliveryLocation second) {
        return first != null && second != null && Objects.equals(first.getId(), second.getId());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(activity.getLayoutInflater().inflate(R.layout.item_delivery_location, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        DeliveryLocation location = data.get(position);
        holder.tvTitle.setText(location.getTitle());
        holder.tvAddress.setText(location.getAddress());
        holder.ivCheck.setVisibility(isSame(location, selectedLocation) ? View.VISIBLE : View.INVISIBLE);
        // The selection is set before the listener runs, so the listener already sees it through
        // getSelectedLocation.
        holder.itemView.setOnClickListener(v -> {
            setSelectedLocation(location);
            listener.onClick(location);
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvTitle;
        final TextView tvAddress;
        final View ivCheck;

        ViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvAddress = itemView.findViewById(R.id.tvAddress);
            ivCheck = itemView.findViewById(R.id.ivCheck);
        }
    }
}
