// Small working replacement for BGATitleBar: left, title, secondary-right and right items, each reporting its tap to the Delegate.
package cn.bingoogolapple.titlebar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

/**
 * Shows four padded tappable items in a row, but only the centre title gets text, read from
 * android:text, and its colours are fixed at orange when checked and grey otherwise; each tap
 * reaches the Delegate only once one is set.
 */
public class BGATitleBar extends LinearLayout {
    private final CheckedTextView titleCtv;
    private Delegate delegate;

    /** The title text is the layout's android:text. */
    public BGATitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        CharSequence title = a.getText(0);
        a.recycle();
        CheckedTextView left = item(), rightSecondary = item(), right = item();
        titleCtv = item();
        titleCtv.setText(title);
        titleCtv.setGravity(Gravity.CENTER);
        titleCtv.setTextColor(new ColorStateList(new int[][]{{android.R.attr.state_checked}, {}}, new int[]{0xFFFF6600, 0xFF333333}));
        addView(left);
        addView(titleCtv, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(rightSecondary);
        addView(right);
        left.setOnClickListener(v -> { if (delegate != null) delegate.onClickLeftCtv(); });
        titleCtv.setOnClickListener(v -> { if (delegate != null) delegate.onClickTitleCtv(); });
        rightSecondary.setOnClickListener(v -> { if (delegate != null) delegate.onClickRightSecondaryCtv(); });
        right.setOnClickListener(v -> { if (delegate != null) delegate.onClickRightCtv(); });
    }

    private CheckedTextView item() {
        CheckedTextView v = new CheckedTextView(getContext());
        v.setPadding(24, 24, 24, 24);
        return v;
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    public CheckedTextView getTitleCtv() {
        return titleCtv;
    }

    public void setTitleCtvChecked(boolean checked) {
        titleCtv.setChecked(checked);
    }

    public interface Delegate {
        void onClickLeftCtv();

        void onClickTitleCtv();

        void onClickRightCtv();

        void onClickRightSecondaryCtv();
    }
}
