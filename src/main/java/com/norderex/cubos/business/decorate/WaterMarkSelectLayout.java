/*
 * Shows a horizontal strip of watermark styles and keeps one of them selected, reporting each
 * choice to WaterMarkHelper and to an optional listener. Location-type styles depend on the host
 * fragment. Without permission, permission is requested. The first tap starts this view's own
 * location client, and a tap on the location style that is already selected opens a
 * WaterMarkPositionLayout inside the fragment's content layout. A successful fix fills
 * WaterMarkHelper.locationText, passes the place name to the position panel and posts a
 * LocationEvent. Back presses reach the position panel first, and detaching from the window
 * releases both location clients.
 */
package com.norderex.cubos.business.decorate;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norderex.cubos.common.display.ScreenUtils;
import com.norderex.cubos.common.user.UserManager;
import com.norderex.cubos.common.utlis.WaterMarkHelper;
import com.norderex.cubos.common.utlis.WaterMarkItem;
import com.norderex.cubos.core.LocationEvent;
import com.lemon.faceu.facade.R;
import com.lemon.faceu.sdk.utils.Logger;
import com.lemon.faceu.uimodule.image.FuImageView;
import com.lm.components.location.LocationClient;
import com.lm.components.location.LocationClientImpl;
import com.lm.components.location.LocationInfo;
import com.lm.components.location.LocationListener;
import com.lm.components.location.LocationUtils;
import com.lm.components.location.PoiItem;
import com.lm.components.thread.event.EventBus;
import com.lm.components.utils.UIUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WaterMarkSelectLayout extends LinearLayout {
    private RecyclerView selectorList;
    /**
     * Built once in init and reused; each showPositionSelector moves it into the host's content
     * layout again.
     */
    private WaterMarkPositionLayout positionLayout;
    private OnWaterMarkSelectListener selectListener;

    private Context mContext;
    /**
     * Blocks a repeated dismiss while the slide-down animation is running.
     */
    private boolean isIdle = true;
    /**
     * Host fragment. While it is null, taps on location styles do nothing and the position panel
     * cannot open.
     */
    private FragmentDecoratePicture decoratePicture;
    private LocationClient locationClient;

    /**
     * Set only by a successful fix and never cleared in this class, so later startLocation calls
     * return without locating again.
     */
    private boolean locateSucceeded = false;

    private LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocateSuccess(LocationInfo point) {
            Logger.d("SelectWaterMarkLayout", "onLocateSuccess() called with: point = [" + point + "]");
            // The display text is built by LocationUtils from country, province, city and place
            // name, and it is written whether or not the place name is empty.
            WaterMarkHelper.locationText = LocationUtils.formatLocation(point.getCountry(), point.getProvince(), point.getCity(), point.getPoiName());
            positionLayout.setSelectText(point.getPoiName());
            if (!TextUtils.isEmpty(point.getPoiName())) {
                // The event is posted only when a place name exists, but locateSucceeded is set
                // either way.
                EventBus.getInstance().post(new LocationEvent(true, point));
            }
            locateSucceeded = true;
        }

        @Override
        public void onLocateFailed() {
            // A failed fix replaces the text with a fixed fallback and posts a failure event
            // carrying no location.
            WaterMarkHelper.locationText = "CAMERA";
            EventBus.getInstance().post(new LocationEvent(false, null));
            Logger.d("SelectWaterMarkLayout", "onLocateFailed() called");
        }

        // This client is used only to locate, so search results are logged or ignored.
        @Override
        public void onPoiSearch(List<PoiItem> poiItemList) {
            Logger.d("SelectWaterMarkLayout", "onPoiSearch() called with: poiItemList = [" + poiItemList + "]");
        }

        @Override
        public void onInputTextSearch(List<PoiItem> poiItems) {
        }

        @Override
        public void onPoiSearchFailed() {
        }

        @Override
        public void onInputTextSearchFailed() {
        }
    };

    private OnClickListener dismissClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            dismiss();
        }
    };

    public WaterMarkSelectLayout(final Context context) {
        this(context, null);
    }

    public WaterMarkSelectLayout(final Context context, @Nullable final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaterMarkSelectLayout(final Context context, @Nullable final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Uses the same guarded slide-down as the position panel, with two differences. The removal
     * tolerates a missing parent, and the listener hears onDismiss when the animation starts, not
     * when it ends.
     */
    private void dismiss() {
        if (!isIdle) {
            return;
        }

        final Animation anim = AnimationUtils.loadAnimation(UserManager.getInstance().getContext(),
                R.anim.anim_watermark_selector_down);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                ViewGroup parent = (ViewGroup) getParent();
                if (parent != null) {
                    parent.removeView(WaterMarkSelectLayout.this);
                }
                isIdle = true;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        startAnimation(anim);
        isIdle = false;

        if (selectListener != null) {
            selectListener.onDismiss();
        }
    }

    private void init(Context context) {
        mContext = context;
        final View rootView = LayoutInflater.from(mContext).inflate(R.layout.frag_select_water_mark, this);
        // Taps on the bare root and on the arrow close the strip.
        rootView.setOnClickListener(dismissClickListener);
        final LinearLayout arrowDown = rootView.findViewById(R.id.ll_watermark_arrow_down);
        arrowDown.setOnClickListener(dismissClickListener);

        final LinearLayout selectorBg = rootView.findViewById(R.id.ll_watermark_selector_bg);
        // Swallow clicks so they don't reach the dismissing root view
        selectorBg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v) {

            }
        });
        selectorBg.setBackgroundColor(Color.WHITE);

        selectorList = rootView.findViewById(R.id.rv_watermark_selector);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(UserManager.getInstance().getContext(),
                LinearLayoutManager.HORIZONTAL, false);
        selectorList.setLayoutManager(layoutManager);
        final WatermarkAdapter adapter = new WatermarkAdapter();
        // Three groups plus the single style are merged, then ordered by WaterMarkItem's natural
        // ordering.
        List<WaterMarkItem> data = new ArrayList<>();
        data.addAll(WaterMarkHelper.getFirstWaterMarkGroup());
        data.addAll(WaterMarkHelper.getSecondWaterMarkGroup());
        data.addAll(WaterMarkHelper.getThirdWaterMarkGroup());
        data.add(WaterMarkHelper.getSingleWaterMark());
        Collections.sort(data);
        adapter.setItems(data);
        selectorList.setAdapter(adapter);

        // Built with the context from UserManager rather than the one passed in. Its constructor
        // already creates and registers a separate location client.
        positionLayout = new WaterMarkPositionLayout(UserManager.getInstance().getContext());
    }

    /**
     * Not guarded, so callers must check for null first to avoid creating a second client.
     */
    private void initLocation() {
        locationClient = new LocationClientImpl();
        locationClient.init(getContext());
        locationClient.registerListener(locationListener);
    }

    /**
     * Creates the client lazily and skips locating once a fix has succeeded.
     */
    public void startLocation() {
        if (locationClient == null) {
            Logger.i("SelectWaterMarkLayout", "startLocation: initLocationClient");
            initLocation();
        }

        if (locateSucceeded) {
            Logger.i("SelectWaterMarkLayout", "startLocation: mIsLocationSuccess=true");
            return;
        }
        locationClient.startLocation();
    }

    public void setOnWaterMarkSelectLsn(OnWaterMarkSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    /**
     * The position panel, while attached over the content, takes the back press before this strip
     * does.
     */
    public boolean onBackPressed() {
        if (positionLayout.onBackPressed()) {
            return true;
        }

        ViewGroup parent = (ViewGroup) getParent();

        if (parent != null) {
            dismiss();
            return true;
        }
        return false;
    }

    /**
     * Requires a host fragment. The panel is first detached from any previous parent, since adding
     * a view that still has a parent throws. It then fills the fragment's content layout, slides
     * up and starts its own locating, which drives its first nearby search.
     */
    public void showPositionSelector() {
        if (decoratePicture == null) {
            Logger.i("SelectWaterMarkLayout", "showPositionSelectorLayout: ");
            return;
        }

        ViewGroup parent = (ViewGroup) positionLayout.getParent();
        if (parent != null) {
            parent.removeView(positionLayout);
        }

        Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.anim_watermark_position_up);
        decoratePicture.getContentLayout().addView(positionLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        positionLayout.startAnimation(anim);
        positionLayout.startLocation();
    }

    public void setFragmentDecoratePicture(FragmentDecoratePicture fragment) {
        decoratePicture = fragment;
    }


    /**
     * onWaterMarkSelected gets the id of the style chosen in the strip; onDismiss fires when
     * dismissal begins.
     */
    public interface OnWaterMarkSelectListener {
        void onWaterMarkSelected(int id);

        void onDismiss();
    }

    /**
     * Releases this view's client without unregistering or clearing it, then tears down the
     * position panel's client.
     */
    public void onDestroy() {
        Logger.i("SelectWaterMarkLayout", "onDestroy: ");
        if (locationClient != null) {
            locationClient.release();
        }

        positionLayout.onDestroy();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Runs on every detach, including the removal at the end of the dismiss animation, so both
        // location clients are released each time the strip closes.
        onDestroy();
        super.onDetachedFromWindow();
    }

    private class WatermarkAdapter extends RecyclerView.Adapter<WatermarkItemHolder> {
        private List<WaterMarkItem> items = new ArrayList<>();

        /**
         * Keeps the given list itself rather than a copy, and ignores null. No change is notified,
         * so it is called before the adapter is attached.
         */
        public void setItems(List<WaterMarkItem> items) {
            if (items == null) {
                return;
            }
            this.items = items;
        }

        @NonNull
        @Override
        public WatermarkItemHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
            // Inflated without a parent, so the root layout parameters from the XML are not
            // applied.
            final View itemView = View.inflate(UserManager.getInstance().getContext(),
                    R.layout.adapter_watermark_selector_item, null);
            return new WatermarkItemHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull final WatermarkItemHolder holder, final int position) {
            final WaterMarkItem item = items.get(position);

            if (item.isLocalImage()) {
                holder.itemImage.setImageResource(item.getImageResId());
            } else {
                holder.itemImage.setImageURI(item.getImageUri());
            }

            // Both branches set size and tint because holders are recycled. The empty style gets a
            // black tint and a square size; every other style gets the regular width and height.
            if (item.getId() == WaterMarkHelper.ID_NONE) {
                holder.itemImage.setColorFilter(Color.BLACK);
                ViewGroup.LayoutParams layoutParams = holder.itemImage.getLayoutParams();
                layoutParams.width = (int) getResources().getDimension(R.dimen.watermark_selector_none_item_size);
                layoutParams.height = (int) getResources().getDimension(R.dimen.watermark_selector_none_item_size);
            } else {
                holder.itemImage.clearColorFilter();
                ViewGroup.LayoutParams layoutParams = holder.itemImage.getLayoutParams();
                layoutParams.width = (int) getResources().getDimension(R.dimen.watermark_selector_item_width);
                layoutParams.height = (int) getResources().getDimension(R.dimen.watermark_selector_item_height);
            }


            // Selection is read from the item on each bind, and onItemSelected rebinds every row
            // after changing it.
            holder.itemBg.setSelected(item.isSelected());

            // The tip shows only on the selected item of the location type.
            if (item.isSelected() && item.getType() == WaterMarkHelper.TYPE_LOCATION) {
                holder.tipText.setVisibility(VISIBLE);
            } else {
                holder.tipText.setVisibility(GONE);
            }

            // The click uses the item bound at that moment, but selects by the holder's current
            // adapter position.
            holder.itemImage.setOnClickListener(
                    new OnClickListener() {
                        @Override
                        public void onClick(final View v) {
                            // Location items need a host fragment: without one the tap is ignored
                            // entirely and nothing is selected.
                            if (item.getType() == WaterMarkHelper.TYPE_LOCATION) {
                                if (decoratePicture == null) {
                                    return;
                                }

                                if (decoratePicture.checkLocationPermission()) {
                                    // Tapping the location item that is already selected opens the
                                    // position selector; the first tap only starts locating.
                                    if (WaterMarkHelper.selectedWaterMarkId == item.getId()) {
                                        showPositionSelector();
                                    } else {
                                        if (locationClient == null) {
                                            initLocation();
                                        }
                                        locationClient.startLocation();
                                    }
                                } else {
                                    decoratePicture.requestLocationPermission();
                                }
                            }

                            // Reached for every style, including a location style whose permission
                            // was just requested, so the selection changes before any fix arrives.
                            onItemSelected(holder.getAdapterPosition());
                        }
                    }
            );
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * Marks only the item at selectedPosition as selected, stores it in WaterMarkHelper and
         * reports it, and clears every other item. A position of -1, meaning no adapter position,
         * matches no item and leaves all items unselected.
         */
        private void onItemSelected(int selectedPosition) {
            for (int i = 0; i < items.size(); i++) {
                WaterMarkItem item = items.get(i);
                if (selectedPosition == i) {
                    item.setSelected(true);
                    WaterMarkHelper.selectWaterMark(item.getId());
                    if (selectListener != null) {
                        selectListener.onWaterMarkSelected(item.getId());
                    }
                } else {
                    item.setSelected(false);
                }
            }

            // A full rebind refreshes the background and tip of every row, and then the strip
            // scrolls to the choice.
            notifyDataSetChanged();
            scrollToItem(selectedPosition);
        }


        // Scrolls so that the item at the given position sits in the middle of the screen
        private void scrollToItem(int position) {
            // All three branches equal itemWidth * position - offset, which counts every item as
            // 100 dp wide. Example with a 1080 px screen at 3 px per dp: itemWidth is 300, margin
            // is 15, and offset is (1080 - 300) / 2 = 390. Position 3 gives 900 - 390 = 510, so
            // from a scroll offset of 200 the list moves by 510 - 200 + 15 = 325 px.
            final int margin = UIUtils.dp2px(5);
            final int itemWidth = UIUtils.dp2px(100);
            int screenWidth = ScreenUtils.getScreenWidth();
            int offset = (screenWidth - itemWidth) / 2;

            int newScrollPosition;
            if (position == 0) {
                newScrollPosition = -offset;
            } else if (position == 1) {
                newScrollPosition = itemWidth - offset;
            } else {
                newScrollPosition = itemWidth * position - offset;
            }

            int curScrollPosition = selectorList.computeHorizontalScrollOffset();
            selectorList.smoothScrollBy(newScrollPosition - curScrollPosition + margin, 0);
        }
    }

    /**
     * Caches the background, image and tip views of one strip item.
     */
    private class WatermarkItemHolder extends RecyclerView.ViewHolder {
        RelativeLayout itemBg;
        FuImageView itemImage;
        TextView tipText;

        public WatermarkItemHolder(View itemView) {
            super(itemView);
            itemBg = itemView.findViewById(R.id.ll_watermark_item_bg);
            itemImage = itemView.findViewById(R.id.iv_watermark_item);
            tipText = itemView.findViewById(R.id.tv_location_tips);
        }
    }
}
