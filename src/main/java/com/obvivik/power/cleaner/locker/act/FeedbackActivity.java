/*
 * Shows a feedback form with description and email fields; the back row finishes the screen, and
 * the submit button leads to submitIssue, which reads both fields.
 */
package com.obvivik.power.cleaner.locker.act;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.supo.applock.activity.LockBaseActivity;

import ns.AppResource;

public class FeedbackActivity extends LockBaseActivity implements View.OnClickListener{

	private RelativeLayout mBack;
	private EditText mDesc;
	private EditText mEmail;
	private Button mSubmit;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(AppResource.layout.locker_activity_feedback);
		initHeadView();
	}

	/**
	 * Both listeners point at this activity, so onClick tells the back row and the submit button
	 * apart by the clicked view's id.
	 */
	public void initHeadView() {
		mBack = (RelativeLayout) findViewById(AppResource.id.rl_back);		
		mDesc = (EditText) findViewById(AppResource.id.feedback_desc);
		mEmail = (EditText) findViewById(AppResource.id.feedback_email);
		mSubmit = (Button) findViewById(AppResource.id.feedback_submit);
		mBack.setOnClickListener(this);
		mSubmit.setOnClickListener(this);
	}

	@Override
	protected boolean isHaveToolbar() {
		return true;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == AppResource.id.rl_back) {
			finish();
		}else if (id == AppResource.id.feedback_submit) {
			submitIssue();
		}
	}

	/**
	 * Reads the current text of both fields as plain strings; a field left untouched gives an
	 * empty string.
	 */
	private void submitIssue(){
		String desc = mDesc.getText().toString();
		String email = mEmail.getText().toString();
	}
}
