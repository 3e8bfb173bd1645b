package no.gartelio.phonerobedriftsnett.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import no.gartelio.phonerobedriftsnett.R;
import no.gartelio.phonerobedriftsnett.model.SmsTemplate;
import no.gartelio.phonerobedriftsnett.network.listeners.RequestListener;
import no.gartelio.phonerobedriftsnett.network.requests.BasePhoneroRequest;
import no.gartelio.phonerobedriftsnett.network.requests.SmsAddTemplateRequest;
import no.gartelio.phonerobedriftsnett.network.requests.SmsUpdateTemplateRequest;
import no.gartelio.phonerobedriftsnett.network.responses.SuccessResponse;
import no.gartelio.phonerobedriftsnett.ui.views.MaxLengthTextWatcher;
import no.gartelio.phonerobedriftsnett.utils.SmsMessageUtils;

/**
 * Adds a new SMS template, or edits the description and message of an existing one.
 */
public class OperateTemplateActivity extends BaseServiceActivity {
    public static final int REQUEST_CODE = 7933;
    public static final String ACTION_EDIT_OLD = "ACTION_EDIT_OLD";
    public static final String TEMPLATE_ARG = "TEMPLATE_ARG";

    @BindView(R.id.description)
    EditText description;
    @BindView(R.id.message)
    EditText message;
    @BindView(R.id.message_count)
    TextView messageCount;

    private SmsTemplate mTemplate;

    /**
     * ACTION_EDIT_OLD edits the given template; any other action starts a new one. The caller gets
     * RESULT_OK under REQUEST_CODE once the template is saved.
     */
    public static void launch(Activity activity, String action, SmsTemplate template) {
        Intent intent = new Intent(activity, OperateTemplateActivity.class);
        intent.setAction(action);
        intent.putExtra(TEMPLATE_ARG, template);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_operate_template);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        message.addTextChangedListener(new MaxLengthTextWatcher(getActivity(), SmsMessageUtils.maxSmsLength, message, messageCount));

        mTemplate = (SmsTemplate) getIntent().getSerializableExtra(TEMPLATE_ARG);
        if (ACTION_EDIT_OLD.equals(getIntent().getAction()) && mTemplate != null) {
            getSupportActionBar().setTitle(R.string.edit_template_title);
            description.setText(mTemplate.getDescription());
            message.setText(mTemplate.getMessage());
        } else {
            mTemplate = null;
            getSupportActionBar().setTitle(R.string.new_template_title);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        setScreenName("SmsTemplateOperate");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.send_message_menu, menu);
        menu.findItem(R.id.send).setVisible(false);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.save) {
            String desc = description.getText().toString();
            String msg = message.getText().toString();
            if (desc.trim().isEmpty() || msg.trim().isEmpty()) {
                showAlertDialog(getString(R.string.save_failed_title), getString(R.string.save_template_verify_warning_text));
            } else {
                saveTemplate(desc, msg);
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void saveTemplate(String desc, String msg) {
        SmsTemplate template = new SmsTemplate(desc, msg);
        BasePhoneroRequest<SuccessResponse> request;
        if (mTemplate != null) {
            template.setId(mTemplate.getId());
            request = new SmsUpdateTemplateRequest(template);
        } else {
            request = new SmsAddTemplateRequest(template);
        }
        executeNetworkRequest(request, new RequestListener<SuccessResponse>() {
            @Override
            public void onRequestFailure(Throwable error) {
                handleFailureResponse(getActivity(), error);
            }

            @Override
            public void onRequestSuccess(SuccessResponse response) {
                if (response.isError()) {
                    handleSuccessResponse(getActivity(), new SuccessResponse(getString(R.string.save_template_fail_text)));
                } else {
                    setResult(RESULT_OK);
                    finish();
                }
            }
        });
    }
}
