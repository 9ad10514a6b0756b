/*
 * Collects a feedback description and an email address, and posts them through FeedbackSender to
 * the feedback URL taken from ServerConfig. The screen stays open with a toast on invalid input,
 * and closes after the send callback reports success.
 */
package com.obvivik.power.cleaner.act;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.anti.security.activity.ThemableActivity;
import com.obvivik.power.cleaner.R;

import ns.EmailValidator;
import ns.FeedbackSender;
import ns.ServerConfig;
import ns.ToastUtils;
import ns.UserBizHandler;

/**
 * Feedback form that needs a description and an email address accepted by EmailValidator before it
 * sends anything.
 */
public class FeedbackActivity extends ThemableActivity implements View.OnClickListener {
    
    private EditText mDesc;
    private EditText mEmail;
    private Button   mSubmit;
    private UserBizHandler mUserBizHandler;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        initHeadView();

        mUserBizHandler = new UserBizHandler(getApplication());
    }
    
    public void initHeadView() {
        Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
        // The toolbar title comes from getSettingName, which reads the dw_fb string.
        toolbar.setTitle(getSettingName());

        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back);
        
        mDesc = (EditText) findViewById(R.id.feedback_desc);
        mEmail = (EditText) findViewById(R.id.feedback_email);
        mSubmit = (Button) findViewById(R.id.feedback_submit);
        // Only the submit button is wired to onClick, which dispatches on the view id.
        mSubmit.setOnClickListener(this);
    }

    @Override
    protected boolean isHaveToolbar(){
        return true;
    }
    
    public String getSettingName(){
        return getResources().getText(R.string.dw_fb).toString();
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        // Any toolbar item, including the up arrow, closes the form without sending.
        finish();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.feedback_submit:
            submitIssue();
            break;
        default:
            break;
        }
    }

    private void submitIssue() {
        String desc = mDesc.getText().toString();
        String email = mEmail.getText().toString();
        
        // The checks run in order: description first, then empty email, then format. An empty
        // email and an invalid one show the same message.
        if(TextUtils.isEmpty(desc)){
            ToastUtils.show(this, R.string.lbl_feedback_no_empty);
            return;
        } else if(TextUtils.isEmpty(email)){
            ToastUtils.show(this, R.string.lbl_feedback_not_email);
            return;
        }
        else if(!EmailValidator.isValid(email)){
            ToastUtils.show(this,R.string.lbl_feedback_not_email);
            return;
        }

        // The description and email go in their own fields, while the free text field is sent
        // empty.
        FeedbackSender.Feedback feedbackDetail = new FeedbackSender.Feedback.Builder()
            .setDesc(desc).setEmail(email).setText("")
            .build();

        // The screen closes only from onSent(); until then the typed text stays in place.
        FeedbackSender.send(this, ServerConfig.get(this).getFeedbackConfig().getUrl(), feedbackDetail,
            new FeedbackSender.Callback() {

                @Override
                public void onSent() {
                    ToastUtils.show(FeedbackActivity.this, R.string.lbl_feedback_success);
                    finish();
                }
            });
    }
}
