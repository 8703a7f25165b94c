// Stand-in for LSettingView's LSettingItem (com.leon.lib.settingview), which no registry serves: only the
// members this app calls. A settings row: a horizontal LinearLayout with a left text (from the layout's
// android:text) and a right text; a tap flips its checked state and tells the listener the new state.
// A row that the app checks (setChecked) shows it with a light blue background.
package com.leon.lib.settingview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class LSettingItem extends LinearLayout {

    public interface OnLSettingItemClick {
        void click(boolean isChecked);
    }

    private final TextView leftText;
    private final TextView rightText;
    private OnLSettingItemClick listener;
    private boolean checked;

    public LSettingItem(Context context) {
        this(context, null);
    }

    public LSettingItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        setPadding(pad, pad, pad, pad);
        leftText = new TextView(context);
        rightText = new TextView(context);
        rightText.setGravity(Gravity.END);
        addView(leftText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(rightText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
            leftText.setText(a.getText(0));
            a.recycle();
        }
        setClickable(true);
        setOnClickListener(v -> {
            checked = !checked;
            if (listener != null) listener.click(checked);
        });
    }

    public CharSequence getRightText() {
        return rightText.getText();
    }

    public void setRightText(CharSequence text) {
        rightText.setText(text);
    }

    /** Sets the checked state (shown as the row's selected state) without telling the listener. */
    public void setChecked(boolean checked) {
        this.checked = checked;
        setSelected(checked);
        setBackgroundColor(checked ? 0xFFBBDEFB : 0);
    }

    public void setmOnLSettingItemClick(OnLSettingItemClick listener) {
        this.listener = listener;
    }
}
