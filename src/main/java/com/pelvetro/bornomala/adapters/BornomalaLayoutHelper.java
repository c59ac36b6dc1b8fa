/*
 * Shows named sections of items in a grid RecyclerView, each section as a header row spanning the
 * full width followed by its items one cell each. addSection appends to one flat list of rows that
 * the inner adapter reads directly, telling headers from items by their runtime class. addSection
 * does not notify the adapter, so callers call notifyDataSetChanged after adding. Taps on any row
 * go to the listener given at construction, to the Section or the Item overload.
 */
package com.pelvetro.bornomala.adapters;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvetro.bornomala.R;
import com.pelvetro.bornomala.models.Item;

import java.util.ArrayList;

public class BornomalaLayoutHelper {
    /**
     * Compared both in getItemViewType and in the span lookup, so the two always agree on which
     * rows are headers.
     */
    private static final int VIEW_TYPE_HEADER = 0;
    private static final int VIEW_TYPE_ITEM = 1;

    // Each section's header followed by its items, in addSection order; one row of the adapter each.
    private final ArrayList<Object> rows = new ArrayList<>();
    private final ItemClickListener itemClickListener;
    private final RecyclerView.Adapter<ViewHolder> adapter = new RecyclerView.Adapter<ViewHolder>() {
        @Override
        public int getItemViewType(int position) {
            // Only Section objects are headers; every other row is later cast to Item, so rows
            // must hold nothing else.
            return rows.get(position) instanceof Section ? VIEW_TYPE_HEADER : VIEW_TYPE_ITEM;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            int layout = viewType == VIEW_TYPE_HEADER ? R.layout.section_header : R.layout.section_item;
            // attachToRoot is false because the RecyclerView attaches the view itself.
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Final so the click listener below can capture the row bound at this position.
            final Object row = rows.get(position);
            if (row instanceof Section) {
                holder.name.setText(((Section) row).getName());
            } else {
                holder.name.setText(((Item) row).getName());
                // Headers get no image call, since a header view holder's image field can be null.
                holder.image.setImageResource(((Item) row).getImageResource());
            }
            // A fresh listener is set on each bind because holders are reused for other rows as
            // the list scrolls.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (row instanceof Section) {
                        itemClickListener.itemClicked((Section) row);
                    } else {
                        itemClickListener.itemClicked((Item) row);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return rows.size();
        }
    };

    /**
     * columns must be at least 1, or GridLayoutManager rejects it.
     */
    public BornomalaLayoutHelper(Context context, RecyclerView recyclerView, ItemClickListener itemClickListener, final int columns) {
        this.itemClickListener = itemClickListener;
        GridLayoutManager layoutManager = new GridLayoutManager(context, columns);
        // A header takes the whole row; each item takes one cell.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // With columns 3, a header spans 3 cells and each item 1, so three items fill a
                // row before the next wraps.
                return adapter.getItemViewType(position) == VIEW_TYPE_HEADER ? columns : 1;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    public void addSection(String name, ArrayList<Item> items) {
        rows.add(new Section(name));
        // An empty items list still adds a lone header row.
        rows.addAll(items);
    }

    public void notifyDataSetChanged() {
        adapter.notifyDataSetChanged();
    }

    /**
     * Looks up both views once per inflated row; findViewById gives null for an id the layout
     * lacks.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final ImageView image;

        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            image = itemView.findViewById(R.id.image);
        }
    }
}
