/*
 * Lets the user either pick a security question and save an answer (SET mode) or answer the saved
 * question to go on to a password reset (ANSWER mode). The mode and caller type come from the
 * intent, and onCreate reads them before initView and initData because both branch on mMode.
 * initData loads the question array and, in ANSWER mode, the saved answer and question index, so
 * mChosePos indexes mQuestions in both modes. Submit either saves through PreferenceManager and
 * finishes, or checks the answer and opens SetPwdActivity, finishing when that screen returns the
 * matching result code. Back and the toolbar arrow share quit().
 */
package com.obvivik.power.cleaner.locker.act;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.supo.applock.Iterface.IPop;
import com.supo.applock.activity.LockBaseActivity;
import com.supo.applock.constant.Constant;
import com.supo.applock.mgr.PreferenceManager;
import com.supo.applock.service.LockerService;

import ns.AnswerHasher;
import ns.AnswerTextUtils;
import ns.AppResource;
import ns.QuestionDialog;

public class SetSecurityQuestionActivity extends LockBaseActivity {
    private EditText mAnswer = null;
    private Button mSubmit = null;
    private String[] mQuestions = null;
    /**
     * Holds a QUESTION_TYPE ordinal, which is always compared through ordinal(); a missing intent
     * extra leaves it at SET.
     */
    private int mMode = QUESTION_TYPE.SET.ordinal();
    /**
     * Index into mQuestions of the chosen question. It is 0 until the dialog picks another one in
     * SET mode, or initAnswer loads the saved index in ANSWER mode.
     */
    private int mChosePos = 0;

    /**
     * Set only by initAnswer in ANSWER mode. If it is null or empty, checkAnswer returns false for
     * every input.
     */
    private String mStoredAnswer = null;

    private Toolbar toolbar;
    /**
     * SET_PWD_FROM ordinal from the intent. It is forwarded to SetPwdActivity, saved with the
     * question in SET mode, and chooses request code 9000 or 1000.
     */
    private int mTypeFrom = 0;
    TextView mSelectTv;
    private View mDropVp;
    QuestionDialog dialog;

    /**
     * Dialog selection callback. In SET mode s is stored as mChosePos and used as an index into
     * the full mQuestions array; in ANSWER mode the dialog's one entry is the stored question.
     */
    IPop mIp = new IPop() {
        @Override
        public void onSelect(int s) {
            // Ignoring s in ANSWER mode keeps mChosePos at the saved index. Using s, which is
            // always 0 for the one-entry dialog, would show the first question instead.
            if (mMode == QUESTION_TYPE.SET.ordinal())
                mChosePos = s;
            mSelectTv.setText(mQuestions[mChosePos]);
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResource.layout.locker_activity_security_question);

        // Must run before initView and initData, because their click handlers and labels depend on
        // mMode and mTypeFrom.
        handleIntent(getIntent());

        initView();
        initData();
    }

    private void handleIntent(Intent intent) {
        // Missing extras fall back to SET mode and the normal caller type.
        mMode = intent.getIntExtra("EXTRA_QUESTION_TYPE", QUESTION_TYPE.SET.ordinal());
        mTypeFrom = intent.getIntExtra("TYPE_FROM", Constant.SET_PWD_FROM.FROME_NORAML.ordinal());
        if (mMode == QUESTION_TYPE.ANSWER.ordinal()) {
        }
    }

    private void initView() {

        toolbar = (Toolbar) findViewById(AppResource.id.toolbar);
        mSelectTv = (TextView) findViewById(AppResource.id.select_tv);
        mAnswer = (EditText) findViewById(AppResource.id.question_answer);
        mSubmit = (Button) findViewById(AppResource.id.question_submit);
        mDropVp = findViewById(AppResource.id.drop_iv);

        // The label and the drop arrow open the same dialog. In SET mode it lists every question
        // with the current pick preselected. In ANSWER mode it is built from a one-element array
        // holding only the saved question, so the choice cannot be changed.
        mSelectTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mMode == QUESTION_TYPE.SET.ordinal()) {
                    dialog = new QuestionDialog(SetSecurityQuestionActivity.this,
                            mQuestions, mIp, mChosePos);
                } else if (mMode == QUESTION_TYPE.ANSWER.ordinal()) {
                    String[] item = new String[1];
                    item[0] = mQuestions[mChosePos];
                    dialog = new QuestionDialog(SetSecurityQuestionActivity.this,
                            item, mIp, 0);
                }
                dialog.show();
            }
        });

        mDropVp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mMode == QUESTION_TYPE.SET.ordinal()) {
                    dialog = new QuestionDialog(SetSecurityQuestionActivity.this,
                            mQuestions, mIp, mChosePos);
                } else if (mMode == QUESTION_TYPE.ANSWER.ordinal()) {
                    String[] item = new String[1];
                    item[0] = mQuestions[mChosePos];
                    dialog = new QuestionDialog(SetSecurityQuestionActivity.this,
                            item, mIp, 0);
                }
                dialog.show();
            }
        });

        mSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input only shows a toast, in either mode; nothing is saved or checked.
                if (!TextUtils.isEmpty(mAnswer.getText())) {
                    if (mMode == QUESTION_TYPE.SET.ordinal()) {
                        saveAnswer();
                    } else if (mMode == QUESTION_TYPE.ANSWER.ordinal()) {
                        if (checkAnswer()) {
                            Intent intent = new Intent(SetSecurityQuestionActivity.this, SetPwdActivity.class);
                            intent.putExtra("TYPE_FROM", mTypeFrom);
                            // Example: a FROM_OUT_RESET caller uses request 9000 and any other
                            // caller uses 1000. onActivityResult finishes this screen only when
                            // the result code equals the request code.
                            if (mTypeFrom == Constant.SET_PWD_FROM.FROM_OUT_RESET.ordinal()) {
                                startActivityForResult(intent, 9000);
                            } else
                                startActivityForResult(intent, 1000);
                        } else {
                            Toast.makeText(SetSecurityQuestionActivity.this, getResources().getString(AppResource.string.wrong_answer), Toast.LENGTH_SHORT).show();
                            // Clears the wrong answer so the user retypes it from scratch.
                            mAnswer.setText("");
                        }
                    }
                } else {
                    Toast.makeText(SetSecurityQuestionActivity.this, getResources().getString(AppResource.string.set_security_question_empty), Toast.LENGTH_SHORT).show();
                }
            }
        });

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                quit();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: {
                // Back goes through quit(), the same path as the toolbar arrow.
                quit();
            }
            break;
            default:
                return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    private void quit() {
        // When the screen was opened from outside the locker, the locker service is asked to go
        // back to the lock screen once this activity finishes. Otherwise it only finishes.
        if (isFromOutLocker) {
            finish();
            LockerService.startWithAction(this, LockerService.ACTION_BACK_TO_LOCKER, null);
        } else {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Example: with request 1000, result 1000 closes this screen, but result 0 (the child
        // backed out) leaves it open for another try.
        if (requestCode == 1000 && resultCode == 1000)
            finish();
        if (requestCode == 9000 && resultCode == 9000)
            finish();
    }

    private void initData() {
        // Runs after initView, so mSelectTv and mSubmit already exist when they are set below.
        mQuestions = getResources().getStringArray(AppResource.array.security_questions);

        if (mMode == QUESTION_TYPE.SET.ordinal()) {
            mSubmit.setText(getResources().getText(AppResource.string.question_set_ok));
        } else if (mMode == QUESTION_TYPE.ANSWER.ordinal()) {
            initAnswer();
            mSubmit.setText(getResources().getText(AppResource.string.question_submit));
        }
        // In ANSWER mode mChosePos comes from preferences and must be a valid index into this
        // array.
        mSelectTv.setText(mQuestions[mChosePos]);
    }

    private void saveAnswer() {
        // The input goes through the same normalize call that checkAnswer applies before it
        // hashes.
        String answer = AnswerTextUtils.normalize(mAnswer.getText());
        PreferenceManager.getInstance().setSecurityAnswer(answer);
        PreferenceManager.getInstance().setSecurityQuestion(mChosePos);
        // Stores the caller type together with the question and answer.
        PreferenceManager.getInstance().setQuestionSetFrom(mTypeFrom);
        Toast.makeText(this, getString(AppResource.string.change_password_success), Toast.LENGTH_SHORT).show();
        finish();
    }

    private boolean checkAnswer() {
        boolean res = false;
        if (!TextUtils.isEmpty(mStoredAnswer)) {
            String answer = AnswerTextUtils.normalize(mAnswer.getText());
            // The hashed, normalized input is compared to the stored string with exact,
            // case-sensitive equals.
            answer = AnswerHasher.hash(answer);
            if (mStoredAnswer.equals(answer))
                res = true;
        }
        return res;
    }

    private void initAnswer() {
        mStoredAnswer = PreferenceManager.getInstance().getSecurityAnswer();
        // Restores the saved index, so initData and the dialog show the saved question.
        mChosePos = PreferenceManager.getInstance().getSecurityQuestion();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    /**
     * Passed by ordinal in EXTRA_QUESTION_TYPE, so reordering these constants changes what
     * callers' integers mean.
     */
    public enum QUESTION_TYPE {
        SET,
        ANSWER
    }
}
