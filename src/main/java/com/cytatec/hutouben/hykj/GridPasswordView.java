/*
 * Six-cell password input built on EditText. It hides the normal text and cursor and draws its own
 * bordered grid, with a dot or the character in each filled cell. A length filter caps the text at
 * LENGTH. A text watcher reports every change to the listener and also reports completion when the
 * length reaches LENGTH. The password type sets the input type and whether characters are shown.
 * setPasswordVisibility stores the flag and redraws.
 */
package com.cytatec.hutouben.hykj;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 6 格密码输入框：每格一位，默认数字、显示圆点
 */
public class GridPasswordView extends EditText implements PasswordView {
    /**
     * LENGTH drives the input filter, the number of grid cells and the completion check together.
     */
    private static final int LENGTH = 6;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean visible;
    private OnPasswordChangedListener listener;

    public GridPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(0xFFCCCCCC);
        linePaint.setStrokeWidth(2);
        textPaint.setColor(0xFF333333);
        textPaint.setTextSize(getTextSize());
        textPaint.setTextAlign(Paint.Align.CENTER);
        // With the background removed and the cursor hidden, only what onDraw paints is visible.
        setBackgroundDrawable(null);
        setCursorVisible(false);
        // Typed input is capped at six characters.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        // Default type: numeric keyboard with characters drawn as dots.
        setPasswordType(PasswordType.NUMBER);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // With no listener set, changes are ignored.
                if (listener == null) return;
                listener.onTextChanged(s.toString());
                // Completion fires after onTextChanged, and again each time the length returns to
                // six. Deleting one digit and typing it again calls onInputFinish a second time.
                if (s.length() == LENGTH) listener.onInputFinish(s.toString());
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // super.onDraw is never called, so the EditText's own text never shows. A 600px-wide view
        // gives 100px cells and dividers at x = 100 to 500.
        float cell = (float) getWidth() / LENGTH;
        // The border is inset by 1px so the 2px stroke is not clipped at the view's edges.
        canvas.drawRect(1, 1, getWidth() - 1, getHeight() - 1, linePaint);
        for (int i = 1; i < LENGTH; i++) {
            canvas.drawLine(cell * i, 0, cell * i, getHeight(), linePaint);
        }
        String pwd = getPassWord();
        // Offsetting the centre line by half of ascent plus descent puts the text's visual middle
        // at the view's vertical middle.
        float y = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2;
        for (int i = 0; i < pwd.length(); i++) {
            float x = cell * i + cell / 2;
            if (visible) {
                canvas.drawText(pwd.substring(i, i + 1), x, y, textPaint);
            } else {
                // Dots have a radius of cell/8, for example 12.5px in a 100px cell.
                canvas.drawCircle(x, getHeight() / 2f, cell / 8, textPaint);
            }
        }
    }

    @Override
    public void setPassword(String password) {
        setText(password);
    }

    @Override
    public void setOnPasswordChangedListener(OnPasswordChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public void clearPassword() {
        setText("");
    }

    @Override
    public String getPassWord() {
        return getText().toString();
    }

    @Override
    public void setPasswordVisibility(boolean visible) {
        // invalidate is needed so onDraw reruns with the new flag.
        this.visible = visible;
        invalidate();
    }

    @Override
    public void setPasswordType(PasswordType type) {
        // TEXTVISIBLE returns early so its characters stay shown. Every other type falls through
        // and hides them.
        switch (type) {
            case NUMBER:
                setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
                break;
            case TEXTVISIBLE:
                setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                setPasswordVisibility(true);
                return;
            case TEXTWEB:
                setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD);
                break;
            default:
                setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        setPasswordVisibility(false);
    }

    @Override
    public void togglePasswordVisibility() {
        setPasswordVisibility(!visible);
    }

    public interface OnPasswordChangedListener {
        void onTextChanged(String psw);

        void onInputFinish(String psw);
    }
}
