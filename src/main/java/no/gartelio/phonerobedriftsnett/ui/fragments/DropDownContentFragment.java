/*
 * Shows one collapsible dropdown: a header widget above a frame that holds a RecyclerView of
 * choices. onActivityCreated reads the header item, the child list, the section and the position
 * from the arguments bundle, then builds StatusDetailExpandedAdapter with this fragment as its
 * event listener. Header clicks animate the frame open to half the screen height or shut to zero,
 * then report to the host through OnItemClickListener. The adapter's selection callbacks write the
 * chosen item into mData.first, relabel the header and collapse it. The public methods rely on
 * onActivityCreated having set mData and expandedAdapter.
 */
package no.gartelio.phonerobedriftsnett.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils.TruncateAt;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.util.Pair;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import no.gartelio.phonerobedriftsnett.R;
import no.gartelio.phonerobedriftsnett.model.ActionType;
import no.gartelio.phonerobedriftsnett.model.StatusDetailDropDownChildItem;
import no.gartelio.phonerobedriftsnett.model.StatusDetailDropDownItem;
import no.gartelio.phonerobedriftsnett.ui.activities.StatusSetupActivity;
import no.gartelio.phonerobedriftsnett.ui.adapters.StatusDetailExpandedAdapter;
import no.gartelio.phonerobedriftsnett.ui.widget.CustomDropDownItem;
import no.gartelio.phonerobedriftsnett.utils.ViewUtils;

public class DropDownContentFragment extends BaseServiceFragment implements StatusDetailExpandedAdapter.EventListener {

    /**
     * Captured in onAttach; it feeds the layout manager and the adapter.
     */
    private Context mContext;

    @BindView(R.id.drop_down_header)
    CustomDropDownItem mHeaderContainer;

    @BindView(R.id.frameLayout)
    FrameLayout mFrameLayout;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    /**
     * Header item paired with its child list, and the same Pair instance is handed to the adapter.
     * first is updated by the selection callbacks and second is edited in place by reloadListData.
     * It stays null until onActivityCreated runs with arguments.
     */
    public Pair<StatusDetailDropDownItem, List<StatusDetailDropDownChildItem>> mData;
    private StatusDetailExpandedAdapter expandedAdapter;
    /**
     * Read from the "drop_down_number" argument and passed back unchanged in
     * onHeaderContainerClick.
     */
    private int mPosition;
    /**
     * Set to true when data loads. After each collapse it becomes false if the header text still
     * equals one of four "select" prompt strings, and true otherwise.
     */
    public boolean mHeaderIsSelected;

    /**
     * Assigned only when the attaching context implements OnItemClickListener; otherwise it stays
     * null.
     */
    private OnItemClickListener mListener;
    /**
     * Section key from the arguments; it is forwarded to the adapter and to both listener
     * callbacks.
     */
    private String mSection;

    public DropDownContentFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        if (context instanceof OnItemClickListener) {
            mListener = (OnItemClickListener) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_drop_down_content, container, false);
        ButterKnife.bind(this, view);

        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(layoutManager);

        // The expanded height is half the screen height, truncated by the cast. For example, a
        // 1920 px screen gives 960. The same value is used as the expand target below.
        int frameHeight = (int) (StatusSetupActivity.getScreenHeight() * 0.50);

        // The frame starts at the full expanded height, before any header click.
        ViewGroup.LayoutParams params = mFrameLayout.getLayoutParams();
        params.height = frameHeight;
        mFrameLayout.setLayoutParams(params);

        mHeaderContainer.setOnHeaderClickListener((isExpanded, headerText) -> {
            // On expand, the list's nested scrolling is switched off. On collapse, the frame
            // shrinks to 0 and nested scrolling is switched back on.
            if (isExpanded) {
                ViewUtils.expandView(mFrameLayout, 400, frameHeight);
                ViewCompat.setNestedScrollingEnabled(mRecyclerView, false);
            } else {
                ViewUtils.collapseView(mFrameLayout, 300, 0);
                ViewCompat.setNestedScrollingEnabled(mRecyclerView, true);

                // A header that still shows a prompt means nothing has been chosen. Matching any
                // of the four prompts gives false; any other text gives true.
                mHeaderIsSelected = headerText.equals(getResources().getString(R.string.select_main_number))
                        || headerText.equals(getResources().getString(R.string.select_queue))
                        || headerText.equals(getResources().getString(R.string.select_audio_message))
                        || headerText.equals(getResources().getString(R.string.select_ivr))
                        ? false : true;
            }

            // Runs after the local animation has started. The interface's isClosed parameter
            // receives this same isExpanded flag.
            if (mListener != null) {
                mListener.onHeaderContainerClick(isExpanded, mSection, mPosition);
            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getArguments();

        // Without arguments the method returns early. mData and expandedAdapter then stay null,
        // and the public methods below need them.
        if (bundle == null) {
            return;
        }

        // The keys "data" and "data_second" must match the keys used by whoever built the bundle.
        // The list cast is unchecked because Bundle returns a plain Serializable.
        StatusDetailDropDownItem data = (StatusDetailDropDownItem) bundle
                .getSerializable("data");

        @SuppressWarnings("unchecked")
        List<StatusDetailDropDownChildItem> dataSecond = (List<StatusDetailDropDownChildItem>) bundle
                .getSerializable("data_second");

        mData = new Pair<>(data, dataSecond);
        mSection = bundle.getString("section");
        mPosition = bundle.getInt("drop_down_number");

        mHeaderContainer.setText(mData.first.getDisplayText(), TruncateAt.END);
        // The header counts as selected at load time, whatever text it shows.
        mHeaderIsSelected = true;

        expandedAdapter = new StatusDetailExpandedAdapter(mContext, mData, mSection, this);
        mRecyclerView.setAdapter(expandedAdapter);
    }

    @Override
    public void onFirstDropDownItemSelected(StatusDetailDropDownItem item, String section) {
        // Stores the choice as the first-level selection, collapses and relabels the header with
        // END truncation, then forwards the item and section to mListener.
        mData.first.setFirstDropDown(item);

        mHeaderContainer.collapseItem();
        mHeaderContainer.setText(item.getDisplayText(), TruncateAt.END);
        mListener.onFirstDropDownItemSelectAction(item, section);
    }

    @Override
    public void onSecondDropDownItemSelected(StatusDetailDropDownItem item) {
        // Queue actions truncate in the middle; every other action type truncates at the end.
        TruncateAt type = item.getActionType().equals(ActionType.QUEUE.getText())
                ? TruncateAt.MIDDLE : TruncateAt.END;

        mData.first.setSecondDropDown(item);
        mHeaderContainer.setText(item.getDisplayText(), type);
        mHeaderContainer.collapseItem();
    }

    @Override
    public void onThirdDropDownItemSelected(StatusDetailDropDownItem item) {
        // A third-level choice is stored through setSecondDropDown, the same slot the second level
        // uses.
        mData.first.setSecondDropDown(item);
        mHeaderContainer.setText(item.getDisplayText(), TruncateAt.END);
        mHeaderContainer.collapseItem();
    }

    public void updateHeaderText(boolean secondDropdownAvailable) {
        // MIDDLE truncation applies only when the flag is true and the header item's action type
        // equals the queue text.
        if (secondDropdownAvailable && mData.first.getActionType().equals(ActionType.QUEUE.getText())) {
            mHeaderContainer.setText(mData.first.getDisplayText(), TruncateAt.MIDDLE);
        } else {
            mHeaderContainer.setText(mData.first.getDisplayText(), TruncateAt.END);
        }
    }

    public void reloadListData(List<StatusDetailDropDownChildItem> dataSecond) {
        // Replaces the contents of the existing list instead of swapping the reference, then has
        // the adapter rebind everything. If the argument is mData.second itself, clear empties it
        // first and the list ends up empty.
        mData.second.clear();
        mData.second.addAll(dataSecond);
        expandedAdapter.notifyDataSetChanged();
    }

    /**
     * This method and the four below delegate directly to the header widget.
     */
    public void enableExpandChildView(boolean enable) {
        mHeaderContainer.enableExpandChildView(enable);
    }

    public boolean getExpandState() {
        return mHeaderContainer.getExpandState();
    }

    public void expandList() {
        mHeaderContainer.expandItem();
    }

    public void collapseItem() {
        mHeaderContainer.collapseItem();
    }

    public void dropDownClickable(boolean isClickable) {
        mHeaderContainer.dropDownClickable(isClickable);
    }

    // Interfaces

    public interface OnItemClickListener {

        /**
         * Fired after every header toggle, carrying the expanded flag, the section and the
         * position.
         */
        void onHeaderContainerClick(boolean isClosed, String section, int position);

        /**
         * Fired after a first-level choice has been stored and shown in the header.
         */
        void onFirstDropDownItemSelectAction(StatusDetailDropDownItem firstDropDownItem, String section);
    }
}
