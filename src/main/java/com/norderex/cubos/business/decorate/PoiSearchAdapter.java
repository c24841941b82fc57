/*
 * Lists location search results in a RecyclerView and reports the user's pick through
 * OnLocationSelectListener. updateItems takes the caller's list and may insert a "do not show
 * location" row first and a custom-entry row last. getItemViewType finds those two rows by
 * position, buildViewHolder inflates a layout for each type, and bindItem highlights the search
 * keyword and shows a check mark on rows whose name equals selectedText. A click updates
 * selectedText, notifies the listener and redraws every row, so the check mark moves to the
 * clicked row.
 */
package com.norderex.cubos.business.decorate;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lemon.faceu.facade.R;
import com.lm.components.location.LocationUtils;
import com.lm.components.location.PoiItem;

import java.util.ArrayList;
import java.util.List;

public class PoiSearchAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private OnLocationSelectListener listener;
    private List<PoiItem> items = new ArrayList<>();
    private String keyword;
    /**
     * Parsed once in the constructor and used for every row except the no-location row.
     */
    private int textColor;
    /**
     * Compared with each row's name in bindItem. Null means nothing is checked; a click on the
     * no-location row sets it to an empty string.
     */
    private String selectedText;
    /**
     * These two flags must match the rows that updateItems actually inserted, because
     * getItemViewType and the click handler find the extra rows by position alone.
     */
    private boolean showNoLocationItem;
    private boolean showCustomItem;

    public PoiSearchAdapter(Context context) {
        mContext = context;
        textColor = Color.parseColor("#7F303333");
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return buildViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem((PoiViewHolder) holder, position);

    }

    public void setSelectText(String selectText) {
        selectedText = selectText;
    }


    class PoiViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        ImageView checkView;

        public PoiViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_poi_item_name);
            checkView = itemView.findViewById(R.id.iv_selected);
        }
    }

    /**
     * A null list is ignored, and the previous rows and flags stay in place. The list is kept by
     * reference and the extra rows are inserted into it, so the caller's list grows too and must
     * accept add. Example: 5 results with both flags give 7 rows, with no-location at 0, results
     * at 1 to 5 and the custom row at 6.
     */
    public void updateItems(List<PoiItem> items, boolean showNoLocationItem,
                            boolean showCustomItem, String selfDefinitionTip) {
        if (items == null)
            return;
        this.items = items;
        this.showNoLocationItem = showNoLocationItem;
        this.showCustomItem = showCustomItem;
        // This row is inserted at index 0 before the custom row is appended, so the custom row
        // always ends up last.
        if (showNoLocationItem) {
            PoiItem noLocation = new PoiItem();
            noLocation.setName(mContext.getResources().getString(R.string.str_do_not_show_location));
            this.items.add(0, noLocation);
        }
        if (showCustomItem) {
            PoiItem customItem = new PoiItem();
            customItem.setName(selfDefinitionTip);
            this.items.add(customItem);
        }
        notifyDataSetChanged();
    }

    public void setListener(OnLocationSelectListener listener) {
        this.listener = listener;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @NonNull
    public PoiViewHolder buildViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 1) {
            return new PoiViewHolder(View.inflate(mContext, R.layout.adapter_poi_search_no_location, null));
        } else if (viewType == 2) {
            return new PoiViewHolder(View.inflate(mContext, R.layout.adapter_poi_selfdefine_loaction, null));
        } else {
            return new PoiViewHolder(View.inflate(mContext, R.layout.adapter_poi_search_item, null));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The first-row check runs first. When both flags are set the list holds at least two
        // rows, so position 0 and the last position never coincide.
        if (showNoLocationItem && position == 0) {
            return 1;
        }
        if (showCustomItem && position == items.size() - 1) {
            return 2;
        }
        return 0;
    }

    public void bindItem(@NonNull final PoiViewHolder holder, int position) {
        if (!TextUtils.isEmpty(keyword)) {
            // Every literal, case-sensitive occurrence of the keyword is wrapped in a colored font
            // tag, and the result is parsed by Html.fromHtml. Example: keyword "park" in "Central
            // park" renders as "Central " followed by "park" in the highlight color.
            String htmlKeyword = "<font color='#fd7181'>" + keyword + "</font>";
            String highlightedName = items.get(position).getName().replace(keyword, htmlKeyword);
            holder.nameView.setText(Html.fromHtml(highlightedName));
        } else {
            holder.nameView.setText(items.get(position).getName());
        }
        // The no-location row takes the highlight color; all other rows use textColor.
        if (getItemViewType(position) == 1) {
            holder.nameView.setTextColor(0xfffd7181);
        } else {
            holder.nameView.setTextColor(textColor);
        }
        if (selectedText != null && items.get(position).getName().
                equals(selectedText)) {
            holder.checkView.setVisibility(View.VISIBLE);
        } else {
            holder.checkView.setVisibility(View.GONE);
        }
        // A new listener is attached on every bind. It reads the holder's current adapter position
        // at click time because the bound position can be stale.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    int pos = holder.getAdapterPosition();
                    // Clicks at NO_POSITION stop here, before items is indexed.
                    if (pos == RecyclerView.NO_POSITION)
                        return;
                    // The custom row reports its own text, which is the tip passed to updateItems.
                    // The no-location row reports an empty string. A regular row reports a
                    // location formatted from country, province, city and name, while selectedText
                    // keeps only the bare name so it matches the comparison in bindItem.
                    if (showCustomItem && pos == items.size() - 1) {
                        String name = items.get(pos).getName();
                        selectedText = name;
                        listener.onLocationSelected(pos, name);
                    } else {
                        if (showNoLocationItem && pos == 0) {
                            selectedText = "";
                            listener.onLocationSelected(pos, "");
                        } else {
                            PoiItem clickedPoi = items.get(pos);
                            selectedText = clickedPoi.getName();
                            String locationName = LocationUtils.formatLocation(clickedPoi.getCountry(), clickedPoi.getProvince(),
                                    clickedPoi.getCity(), clickedPoi.getName());
                            listener.onLocationSelected(pos, locationName);
                        }
                    }
                }
                // The redraw runs even when no listener is set, but selectedText only changes when
                // a listener exists.
                notifyDataSetChanged();
            }
        });
    }


    @Override
    public int getItemCount() {
        // The count includes any inserted no-location and custom rows.
        return items.size();
    }

    /**
     * pos is the adapter position counting the inserted rows; since those rows live in the
     * caller's list, pos indexes that same list.
     */
    public interface OnLocationSelectListener {
        void onLocationSelected(int pos, String locationName);
    }
}
