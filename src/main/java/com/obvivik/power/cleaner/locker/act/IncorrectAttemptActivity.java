/*
 * Settings screen for how many wrong unlock attempts are allowed, offering 1, 2, 3 or 5. The saved
 * count is read from PreferenceManager to preselect a button, and each later change is written
 * straight back. The back row and the back key both leave through quit with result code 9999.
 */
package com.obvivik.power.cleaner.locker.act;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.supo.applock.activity.LockBaseActivity;
import com.supo.applock.mgr.PreferenceManager;

import ns.AppResource;

public class IncorrectAttemptActivity extends LockBaseActivity{

	private RelativeLayout mBackBtn = null;
	private RadioGroup mCheckGroup = null;
	private RadioButton mChoseOne = null;
	private RadioButton mChoseTwo = null;
	private RadioButton mChoseThree = null;
	private RadioButton mChoseFive = null;
	
	/**
	 * Overwritten with the stored value by initIncorrectAttemptsTimes before the user can choose.
	 */
	private int mChosedNum = 3;
	
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(AppResource.layout.activity_attempt);
		initView();
	}
	
	private void initView(){
		mBackBtn = (RelativeLayout) findViewById(AppResource.id.attempt_back);
		mCheckGroup = (RadioGroup) findViewById(AppResource.id.attempt_group);	
		
		mChoseOne = (RadioButton) findViewById(AppResource.id.attempt_one);
		mChoseTwo = (RadioButton) findViewById(AppResource.id.attempt_two);
		mChoseThree = (RadioButton) findViewById(AppResource.id.attempt_three);
		// Bound to the attempt_four view but stands for the value 5.
		mChoseFive = (RadioButton) findViewById(AppResource.id.attempt_four);
		
		mBackBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				quit();
			}
		});
		
		// Called before the change listener is attached, so restoring the saved choice does not
		// write it back to preferences.
		initIncorrectAttemptsTimes();
		
		mCheckGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Maps the checked button to 1, 2, 3 or 5 and saves it on every change; an id
				// matching none of them keeps the previous value and saves it again.
				if (checkedId == mChoseOne.getId()){
					mChosedNum = 1;
					mChoseOne.setChecked(true);
				}else if (checkedId == mChoseTwo.getId()){
					mChosedNum = 2;
					mChoseTwo.setChecked(true);
				}else if (checkedId == mChoseThree.getId()){
					mChosedNum = 3;
					mChoseThree.setChecked(true);
				}else if (checkedId == mChoseFive.getId()){
					mChosedNum = 5;
					mChoseFive.setChecked(true);
				}
				PreferenceManager.getInstance().setIncorrectAttemptTimes(mChosedNum);
			}
		});
	}
	
	private void initIncorrectAttemptsTimes(){
		mChosedNum = PreferenceManager.getInstance().getIncorrectAttemptTimes();
		if (mChosedNum == 1){
			mChoseOne.setChecked(true);
		}else if (mChosedNum == 2){
			mChoseTwo.setChecked(true);
		}else if (mChosedNum == 3){
			mChoseThree.setChecked(true);
		}else {
			mChoseFive.setChecked(true);
		}
	}
	
	private void quit(){
		// Result code 9999 is returned from both the back row and the back key.
		setResult(9999);
		finish();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode){
		case KeyEvent.KEYCODE_BACK:
			quit();
			break;
		default:
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}
	
	@Override
	protected boolean isHaveToolbar() {
		return true;
	}

}
