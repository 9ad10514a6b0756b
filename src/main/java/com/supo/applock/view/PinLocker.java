/*
 * Builds its whole UI in code: a row of dots, then four rows of three buttons. Each key press
 * edits the typed digits and refreshes the dots. When the fourth digit lands, the digits go to
 * PasswordPad.onEntry, which clears the pad after a wrong entry or one taken by the listener.
 */
package com.supo.applock.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.supo.applock.Iterface.IPinLocker;

/**
 * A digit pad with a delete key, under a row that shows how many digits are typed. Four digits make
 * an entry.
 */
public class PinLocker extends PasswordPad implements View.OnClickListener {

    private static final int PIN_LENGTH = 4;
    /**
     * The delete key is recognised by its label, so no other key may use this text.
     */
    private static final String DELETE = "\u232B";

    private final TextView mDots;
    /**
     * The digits typed so far, at most PIN_LENGTH long when entered through the keys.
     */
    private final StringBuilder mPin = new StringBuilder();

    public PinLocker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mDots = new TextView(context);
        mDots.setGravity(Gravity.CENTER);
        mDots.setTextSize(28);
        addView(mDots, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Labels in grid order: the label for a button is at row * 3 + col.
        String[] keys = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", DELETE};
        for (int row = 0; row < 4; row++) {
            LinearLayout line = new LinearLayout(context);
            for (int col = 0; col < 3; col++) {
                Button key = new Button(context);
                key.setText(keys[row * 3 + col]);
                // The blank slot under 7 is invisible rather than gone, so it still takes its
                // share of width and keeps 0 in the middle column.
                key.setVisibility(keys[row * 3 + col].isEmpty() ? INVISIBLE : VISIBLE);
                key.setOnClickListener(this);
                line.addView(key, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            }
            addView(line);
        }
        // Shows four empty circles before any key is pressed.
        clear();
    }

    public void setInterface(IPinLocker listener) {
        mInterface = listener;
    }

    @Override
    public void onClick(View v) {
        // Keys are told apart by their text, which is also the digit that gets appended.
        String key = ((Button) v).getText().toString();
        if (DELETE.equals(key)) {
            // Delete does nothing when no digit is typed.
            if (mPin.length() > 0) {
                mPin.deleteCharAt(mPin.length() - 1);
            }
        } else {
            // Only digit presses report onInputting; deletes do not.
            mPin.append(key);
            if (mInterface != null) {
                ((IPinLocker) mInterface).onInputting();
            }
        }
        showDots();
        // Equality, not at least: an entry fires exactly when the fourth digit lands. onEntry
        // clears the pad after a wrong entry or a listener entry, but not after a correct one.
        if (mPin.length() == PIN_LENGTH) {
            onEntry(mPin.toString());
        }
    }

    @Override
    protected void clear() {
        mPin.setLength(0);
        showDots();
    }

    private void showDots() {
        StringBuilder dots = new StringBuilder();
        for (int i = 0; i < PIN_LENGTH; i++) {
            // A filled circle for each typed digit and an empty one for the rest; for example, two
            // digits show two filled then two empty.
            dots.append(i < mPin.length() ? '\u25CF' : '\u25CB');
        }
        mDots.setText(dots);
    }
}
