/*
 * Presents a full-size panel where the user picks a place name for the watermark, either from
 * places near the device or from a typed search. Edits in the input and retries go through search,
 * which asks the location client for a keyword search, a nearby-place search or a fresh fix. The
 * client answers through locationListener, whose callbacks fill PoiSearchAdapter or fall back to
 * showNoResults. Those callbacks and the search path share myLocation, the last fix, and
 * inputEmpty. Picking a row stores the name in WaterMarkHelper, posts a LocationSelectEvent and
 * runs dismiss, which slides the panel down and removes it from its parent.
 */
package com.norderex.cubos.business.decorate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norderex.cubos.common.events.LocationSelectEvent;
import com.norderex.cubos.common.events.TipEvent;
import com.norderex.cubos.common.user.UserManager;
import com.norderex.cubos.common.utlis.WaterMarkHelper;
import com.lemon.faceu.facade.R;
import com.lemon.faceu.sdk.utils.Logger;
import com.lemon.ltcommon.util.NetworkUtils;
import com.lm.components.location.LocationClient;
import com.lm.components.location.LocationClientImpl;
import com.lm.components.location.LocationInfo;
import com.lm.components.location.LocationListener;
import com.lm.components.location.PoiItem;
import com.lm.components.thread.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class WaterMarkPositionLayout extends LinearLayout {

    private Context mContext;
    /**
     * False from the start of the dismiss animation until its end, so a second tap or back press
     * during the slide does not start another animation.
     */
    private boolean isIdle = true;
    private RecyclerView resultList;
    private TextView searchingTip;
    private TextView searchFailedTip;
    private EditText searchInput;
    private PoiSearchAdapter resultAdapter;
    /**
     * Last successful fix. While it is null, an empty search asks for a new fix instead of
     * searching nearby places, and addMyPoiIfMissing has nothing to insert.
     */
    private LocationInfo myLocation;
    private LocationClient locationClient;
    /**
     * Set to true by startLocation and recomputed from the trimmed input on each edit; it is
     * handed to the adapter with every list update.
     */
    private boolean inputEmpty;
    /**
     * Callbacks from the location client. Both success paths share one body, and all three failure
     * paths end in showNoResults.
     */
    private LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocateSuccess(LocationInfo point) {
            Logger.i("FragmentSelectWaterMark", "onLocateSuccess() called with: point = [" + point + "]");
            myLocation = point;
            // The typed keyword (empty when none) around the new fix, so the results come back
            // through onInputTextSearch.
            locationClient.searchInputText(searchInput.getText().toString().trim(), myLocation);
        }

        @Override
        public void onLocateFailed() {
            Logger.w("FragmentSelectWaterMark", "onLocateFailed() called");
            showNoResults();
        }

        @Override
        public void onPoiSearch(List<PoiItem> poiItemList) {
            // Results are shown for the trimmed input as it is now, not for the text the search
            // started with. With input "  " the keyword is "", so the current place may be
            // prepended and the adapter is told that no keyword is present.
            String keyword = searchInput.getText().toString().trim();
            addMyPoiIfMissing(keyword, poiItemList);
            searchFailedTip.setVisibility(GONE);
            searchingTip.setVisibility(GONE);
            resultList.setVisibility(VISIBLE);
            resultAdapter.updateItems(poiItemList, inputEmpty, !TextUtils.isEmpty(keyword), keyword);
        }

        @Override
        public void onInputTextSearch(List<PoiItem> poiItems) {
            String keyword = searchInput.getText().toString().trim();
            addMyPoiIfMissing(keyword, poiItems);
            searchFailedTip.setVisibility(GONE);
            searchingTip.setVisibility(GONE);
            resultList.setVisibility(VISIBLE);
            resultAdapter.updateItems(poiItems, inputEmpty, !TextUtils.isEmpty(keyword), keyword);
        }

        @Override
        public void onPoiSearchFailed() {
            Logger.w("FragmentSelectWaterMark", "onPoiSearchFailed() called");
            // Failures carry no detail; showNoResults chooses between the empty-list state and the
            // retry state from the current text.
            showNoResults();
        }

        @Override
        public void onInputTextSearchFailed() {
            Logger.w("FragmentSelectWaterMark", "onInputTextSearchFailed() called");
            showNoResults();
        }
    };
    /**
     * Shared by the inflated root and the cancel text.
     */
    private OnClickListener dismissClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            dismiss();
        }
    };
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Every edit hides the list, shows the searching tip, empties the adapter and starts a
            // new search at once. This includes the clearing that dismiss performs.
            String str = s.toString().trim();
            resultList.setVisibility(GONE);
            searchingTip.setVisibility(VISIBLE);

            inputEmpty = TextUtils.isEmpty(str);
            resultAdapter.setKeyword(str);
            resultAdapter.updateItems(new ArrayList<PoiItem>(), inputEmpty, true, str);

            search(str);
        }
    };

    public WaterMarkPositionLayout(final Context context) {
        this(context, null);
    }

    public WaterMarkPositionLayout(final Context context, @Nullable final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaterMarkPositionLayout(final Context context, @Nullable final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Uses the untrimmed text, unlike the result callbacks. Input "  " counts as a keyword here
     * and shows an empty list, while empty input shows the failure tip, which can be tapped to
     * retry.
     */
    private void showNoResults() {
        searchingTip.setVisibility(GONE);
        String keyword = searchInput.getText().toString();
        if (!TextUtils.isEmpty(keyword)) {
            searchFailedTip.setVisibility(GONE);
            resultAdapter.updateItems(new ArrayList<PoiItem>(), inputEmpty, true, keyword);
            resultList.setVisibility(VISIBLE);
        } else {
            resultList.setVisibility(GONE);
            searchFailedTip.setVisibility(VISIBLE);
        }
    }

    // Without a keyword, puts the current location on top when the nearby results don't contain it
    private void addMyPoiIfMissing(String keyword, List<PoiItem> poiItems) {
        // The list is changed in place, so the client's list must accept an add at index 0.
        if (poiItems == null) {
            return;
        }

        if (TextUtils.isEmpty(keyword) && myLocation != null && !TextUtils.isEmpty(myLocation.getPoiName())) {
            boolean selfExist = false;
            for (PoiItem it : poiItems) {
                // Matched by exact name only, so a nearby entry with the same name blocks the
                // insertion even when its city differs.
                if (it.getName().equals(myLocation.getPoiName())) {
                    selfExist = true;
                    break;
                }
            }
            if (!selfExist) {
                PoiItem myPoi = new PoiItem();
                myPoi.setCountry(myLocation.getCountry());
                myPoi.setProvince(myLocation.getProvince());
                myPoi.setCity(myLocation.getCity());
                myPoi.setName(myLocation.getPoiName());
                poiItems.add(0, myPoi);
            }
        }
    }

    /**
     * Clears the input and the adapter keyword before animating. The cleared text fires the text
     * watcher, so an empty search starts while the panel slides away.
     */
    private void dismiss() {
        if (!isIdle) {
            return;
        }

        searchInput.setText("");
        resultAdapter.setKeyword("");
        hideKeyboard();

        Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.anim_watermark_position_down);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The view is removed only after the slide-down finishes, and only then is isIdle
                // restored.
                ViewGroup parent = (ViewGroup) getParent();
                parent.removeView(WaterMarkPositionLayout.this);
                isIdle = true;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        startAnimation(anim);
        isIdle = false;
    }

    private void init(Context context) {
        mContext = context;
        final View rootView = LayoutInflater.from(mContext).inflate(R.layout.layout_select_water_mark_position, this);
        // Taps on the bare background dismiss the panel; the search area below only hides the
        // keyboard and consumes its own taps.
        rootView.setOnClickListener(dismissClickListener);
        TextView cancelTv = findViewById(R.id.tv_cancel_search);
        cancelTv.setOnClickListener(dismissClickListener);

        RelativeLayout searchArea = rootView.findViewById(R.id.ll_poi_search_area);
        searchArea.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
            }
        });


        resultList = rootView.findViewById(R.id.rv_poi_search_result);
        searchInput = rootView.findViewById(R.id.et_poi_search_input);
        searchingTip = rootView.findViewById(R.id.tv_searching_nearby);
        searchFailedTip = rootView.findViewById(R.id.tv_search_failed);
        // Starts in the searching state, and the client is created and registered here, before any
        // search.
        resultList.setVisibility(GONE);
        searchingTip.setVisibility(VISIBLE);
        initLocation();
        searchFailedTip.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // When offline, only a tip event is posted and the failure tip stays visible.
                if (!NetworkUtils.INSTANCE.isConnected()) {
                    EventBus.getInstance().post(new TipEvent(R.string.str_network_tip_invalid, -34182));
                    return;
                }

                // The raw text is searched, so whitespace-only input takes the keyword branch in
                // search.
                final String text = searchInput.getText().toString();

                searchingTip.setVisibility(VISIBLE);
                searchFailedTip.setVisibility(GONE);

                search(text);
            }
        });

        searchInput.addTextChangedListener(textWatcher);
        resultAdapter = new PoiSearchAdapter(getContext());
        resultAdapter.setListener(new PoiSearchAdapter.OnLocationSelectListener() {
            @Override
            public void onLocationSelected(final int position, final String locationName) {
                hideKeyboard();
                // The global text is set before the event is posted, and the panel closes
                // afterwards.
                WaterMarkHelper.locationText = locationName;

                EventBus.getInstance().post(new LocationSelectEvent(locationName));

                dismiss();
            }
        });
        resultList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // Rows are stacked vertically with a custom divider drawable, built from the context held
        // by UserManager.
        DividerItemDecoration dividerDecoration = new DividerItemDecoration(
                UserManager.getInstance().getContext(), LinearLayoutManager.VERTICAL);
        dividerDecoration.setDrawable(
                UserManager.getInstance().getContext().getResources().getDrawable(R.drawable.bg_recycle_view_divider));
        resultList.addItemDecoration(dividerDecoration);
        resultList.setAdapter(resultAdapter);
    }

    /**
     * Chooses the request from the input. Non-empty text runs a keyword search around myLocation,
     * which may still be null. Empty text searches the nearby places of the known fix, or starts
     * locating when there is no fix yet; a successful fix then runs the keyword search with the
     * current input. When offline, the matching failure callback is called directly so the view
     * still leaves the searching state. Example: empty input with no fix calls
     * locationClient.startLocation(), then onLocateSuccess searches "" around the new fix.
     */
    private void search(String text) {
        if (locationClient == null) {
            initLocation();
        }

        if (!TextUtils.isEmpty(text)) {
            if (myLocation != null) {
                Logger.i("FragmentSelectWaterMark", "searchInputText: myLocation = " + myLocation);
            }
            if (NetworkUtils.INSTANCE.isConnected()) {
                locationClient.searchInputText(text, myLocation);
            } else {
                locationListener.onInputTextSearchFailed();
            }

        } else {
            if (NetworkUtils.INSTANCE.isConnected()) {
                if (myLocation != null) {
                    locationClient.searchPoi(myLocation.getPoiName(), myLocation.getCityCode());
                } else {
                    locationClient.startLocation();
                }
            } else {
                locationListener.onPoiSearchFailed();
            }
        }
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
    }

    /**
     * Returns true while the panel is attached, starting dismissal unless one is already running,
     * so the caller stops handling the back press. Returns false when the panel is not shown.
     */
    public boolean onBackPressed() {
        ViewGroup parent = (ViewGroup) getParent();

        if (parent != null) {
            dismiss();
            return true;
        }
        return false;
    }

    /**
     * Entry point when the panel is shown. It treats the input as empty and asks for a fix; when
     * offline it reports a failed fix at once, which leads to showNoResults.
     */
    public void startLocation() {
        inputEmpty = true;
        if (locationClient == null) {
            initLocation();
        }

        if (NetworkUtils.INSTANCE.isConnected()) {
            locationClient.startLocation();
        } else {
            locationListener.onLocateFailed();
        }
    }

    public void setSelectText(String text) {
        resultAdapter.setSelectText(text);
    }

    /**
     * Creates and registers the client only when none exists, so the listener is never registered
     * twice on the same client.
     */
    private void initLocation() {
        if (locationClient == null) {
            locationClient = new LocationClientImpl();
            locationClient.init(getContext());
            locationClient.registerListener(locationListener);
        }
    }

    /**
     * Nulling the client lets a later search or startLocation build a new one through
     * initLocation.
     */
    public void onDestroy() {
        if (locationClient != null) {
            locationClient.unregisterListener(locationListener);
            locationClient.release();
            locationClient = null;
        } else {
            Logger.i("FragmentSelectWaterMark", "onDestroy: mLocationClient == null");
        }
    }

    /**
     * Uses this view's window token, and returns quietly if the input service is unavailable.
     */
    private void hideKeyboard() {
        final InputMethodManager inputMethodManager = (InputMethodManager) mContext.
                getSystemService(Context.INPUT_METHOD_SERVICE);

        if (inputMethodManager == null) {
            return;
        }

        inputMethodManager.hideSoftInputFromWindow(getWindowToken(), 0);
    }
}
