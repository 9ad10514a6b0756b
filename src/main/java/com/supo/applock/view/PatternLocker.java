/*
 * Turns touches into a pattern entry. A down touch clears the pad and reports onStart. Each touch
 * point then adds the cell whose circle holds it, if that cell is not yet used. Lifting joins the
 * cell numbers into a string for PasswordPad.onEntry. onDraw fills the chosen cells and links them
 * with lines in drawing order.
 */
package com.supo.applock.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.supo.applock.Iterface.IPatternLocker;

import java.util.ArrayList;
import java.util.List;

/**
 * A 3x3 grid of cells, numbered 0-8 row by row, joined by touch; the cells in drawing order make an
 * entry.
 */
public class PatternLocker extends PasswordPad {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The chosen cells in drawing order, with no repeats.
     */
    private final List<Integer> mCells = new ArrayList<Integer>();

    public PatternLocker(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A LinearLayout skips onDraw by default; without this, the grid would never be painted.
        setWillNotDraw(false);
        mPaint.setColor(0xFF1E6FD9);
        // Six density-independent pixels, turned into pixels for this screen.
        mPaint.setStrokeWidth(6 * getResources().getDisplayMetrics().density);
    }

    public void setInterface(IPatternLocker listener) {
        mInterface = listener;
    }

    private float centerX(int cell) {
        // The column is cell % 3; for example, cell 5 on a 300-wide view is column 2, so its
        // center x is (2 + 0.5) * 300 / 3 = 250.
        return (cell % 3 + 0.5f) * getWidth() / 3;
    }

    private float centerY(int cell) {
        // The row is cell / 3; for example, cell 5 on a 300-high view is row 1, so its center y is
        // (1 + 0.5) * 300 / 3 = 150.
        return (cell / 3 + 0.5f) * getHeight() / 3;
    }

    /** The cell whose circle holds the point, or -1. */
    private int cellAt(float x, float y) {
        // The hit radius is an eighth of the shorter side, for example 37.5 on a 300x300 view.
        // That is less than half the 100-pixel spacing between centers, so at most one circle
        // holds any point.
        float radius = Math.min(getWidth(), getHeight()) / 8f;
        for (int cell = 0; cell < 9; cell++) {
            if (Math.hypot(x - centerX(cell), y - centerY(cell)) <= radius) {
                return cell;
            }
        }
        return -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Every new touch starts a fresh pattern; onStart is sent only once an interface
                // is set, and the cast assumes setInterface was given an IPatternLocker.
                clear();
                if (mInterface != null) {
                    ((IPatternLocker) mInterface).onStart();
                }
                // falls through: the first touch may join a cell
            case MotionEvent.ACTION_MOVE:
                int cell = cellAt(event.getX(), event.getY());
                // A cell joins only once, so passing over it again adds nothing and an entry has
                // at most 9 digits.
                if (cell >= 0 && !mCells.contains(cell)) {
                    mCells.add(cell);
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                // Lifting without touching any cell makes no entry and counts no error.
                if (!mCells.isEmpty()) {
                    StringBuilder entry = new StringBuilder();
                    // For example, cells 0, 4 and 8 make the entry "048".
                    for (int c : mCells) {
                        entry.append(c);
                    }
                    onEntry(entry.toString());
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void clear() {
        mCells.clear();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Uses the same radius as hit-testing, but each circle is drawn at half of it.
        float radius = Math.min(getWidth(), getHeight()) / 8f;
        for (int cell = 0; cell < 9; cell++) {
            mPaint.setStyle(mCells.contains(cell) ? Paint.Style.FILL : Paint.Style.STROKE);
            canvas.drawCircle(centerX(cell), centerY(cell), radius / 2, mPaint);
        }
        // One line for each consecutive pair of chosen cells, drawn from the second cell on.
        for (int i = 1; i < mCells.size(); i++) {
            canvas.drawLine(centerX(mCells.get(i - 1)), centerY(mCells.get(i - 1)),
                    centerX(mCells.get(i)), centerY(mCells.get(i)), mPaint);
        }
    }
}
