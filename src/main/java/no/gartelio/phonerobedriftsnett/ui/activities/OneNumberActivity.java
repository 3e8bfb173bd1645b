package no.gartelio.phonerobedriftsnett.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnItemClick;

import java.util.ArrayList;
import java.util.List;

import no.gartelio.phonerobedriftsnett.R;
import no.gartelio.phonerobedriftsnett.model.OneNumberAccess;
import no.gartelio.phonerobedriftsnett.model.OneNumberDestination;
import no.gartelio.phonerobedriftsnett.network.listeners.RequestListener;
import no.gartelio.phonerobedriftsnett.network.requests.OneNumberAccessRequest;
import no.gartelio.phonerobedriftsnett.network.requests.OneNumberDestinationRequest;
import no.gartelio.phonerobedriftsnett.network.requests.OneNumberSetDestinationCallerIdRequest;
import no.gartelio.phonerobedriftsnett.network.requests.OneNumberSetDestinationRequest;
import no.gartelio.phonerobedriftsnett.network.responses.SuccessResponse;
import no.gartelio.phonerobedriftsnett.ui.adapters.OneNumberAdapter;

/**
 * One number: the customer's access numbers (mobile, type 1, and fixed, type 7) ring on the
 * destinations switched on for them. Tapping a destination picks which access number it shows as
 * caller id.
 */
public class OneNumberActivity extends BaseServiceActivity implements OneNumberAdapter.EventListener {
    public static final String CLOSE_BUTTON_ARG = "CLOSE_BUTTON_ARG";
    private static final int TYPE_MOBILE = 1;
    private static final int TYPE_FIXED = 7;

    @BindView(R.id.list_view)
    ListView listView;

    private List<OneNumberAccess> mAccessNumbers = new ArrayList<>();
    private OneNumberAdapter mAdapter;

    /**
     * With isCloseButton the up button shows a cross, as on the other screens opened from the
     * dashboard; otherwise it is the usual back arrow.
     */
    public static void launch(Activity activity, boolean isCloseButton) {
        Intent intent = new Intent(activity, OneNumberActivity.class);
        intent.putExtra(CLOSE_BUTTON_ARG, isCloseButton);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_one_number);
        getSupportActionBar().setTitle(R.string.onenumber);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        if (getIntent().getBooleanExtra(CLOSE_BUTTON_ARG, false)) {
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_cross);
        }

        loadAccessNumbers();
    }

    @Override
    public void onResume() {
        super.onResume();
        setScreenName("OneNumber");
    }

    /**
     * The access numbers decide which switches each destination row gets, so they load first.
     */
    private void loadAccessNumbers() {
        executeNetworkRequest(new OneNumberAccessRequest(), new RequestListener<OneNumberAccess.List>() {
            @Override
            public void onRequestFailure(Throwable error) {
                handleFailureResponse(getActivity(), error);
            }

            @Override
            public void onRequestSuccess(OneNumberAccess.List result) {
                if (result != null) {
                    mAccessNumbers = result;
                    loadDestinations();
                }
            }
        });
    }

    private void loadDestinations() {
        executeNetworkRequest(new OneNumberDestinationRequest(), new RequestListener<OneNumberDestination.List>() {
            @Override
            public void onRequestFailure(Throwable error) {
                handleFailureResponse(getActivity(), error);
            }

            @Override
            public void onRequestSuccess(OneNumberDestination.List result) {
                if (result != null) {
                    boolean hasMobile = false;
                    boolean hasFixed = false;
                    for (OneNumberAccess access : mAccessNumbers) {
                        hasMobile |= access.getType() == TYPE_MOBILE;
                        hasFixed |= access.getType() == TYPE_FIXED;
                    }
                    mAdapter = new OneNumberAdapter(getActivity(), result, hasMobile, hasFixed, OneNumberActivity.this);
                    listView.setAdapter(mAdapter);
                }
            }
        });
    }

    /**
     * The switch's type code picks the access number the change is for. The list reloads after
     * every change, so it shows what the server keeps.
     */
    @Override
    public void sendDestinationNumberConfiguration(boolean isActive, String number, String type) {
        String accessNumber = null;
        for (OneNumberAccess access : mAccessNumbers) {
            if (String.valueOf(access.getType()).equals(type)) {
                accessNumber = access.getNumber();
            }
        }
        executeNetworkRequest(new OneNumberSetDestinationRequest(isActive, number, accessNumber), new RequestListener<SuccessResponse>() {
            @Override
            public void onRequestFailure(Throwable error) {
                handleFailureResponse(getActivity(), error);
                loadDestinations();
            }

            @Override
            public void onRequestSuccess(SuccessResponse response) {
                handleSuccessResponse(getActivity(), response);
                loadDestinations();
            }
        });
    }

    @OnItemClick(R.id.list_view)
    void onItemClicked(int position) {
        final OneNumberDestination destination = mAdapter.getItem(position);
        String[] numbers = new String[mAccessNumbers.size()];
        int checked = -1;
        for (int i = 0; i < numbers.length; i++) {
            numbers[i] = mAccessNumbers.get(i).getNumber();
            if (numbers[i].equals(destination.getCallerid())) {
                checked = i;
            }
        }
        new AlertDialog.Builder(this)
                .setTitle(R.string.show_number)
                .setSingleChoiceItems(numbers, checked, (dialog, which) -> {
                    dialog.dismiss();
                    setCallerId(numbers[which], destination.getType());
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    private void setCallerId(String callerId, String destinationType) {
        executeNetworkRequest(new OneNumberSetDestinationCallerIdRequest(callerId, destinationType), new RequestListener<SuccessResponse>() {
            @Override
            public void onRequestFailure(Throwable error) {
                handleFailureResponse(getActivity(), error);
            }

            @Override
            public void onRequestSuccess(SuccessResponse response) {
                handleSuccessResponse(getActivity(), response);
                loadDestinations();
            }
        });
    }
}
