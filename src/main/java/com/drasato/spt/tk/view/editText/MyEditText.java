/*
 * An EditText that acts as its own TextWatcher and reports to an optional TextChangeListener
 * whether the field has text. Every change calls hasContent with the full text, or clearContent
 * once the field is empty. The callbacks run only while this view is registered as its own
 * watcher, which removeListener undoes.
 */
package com.drasato.spt.tk.view.editText;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

/**
 * 自定义的EditText
 */
public class MyEditText extends AppCompatEditText implements TextWatcher {

    private String curStr;
    private int befLength;
    private int afterLength;
    private boolean isShow;
    private TextChangeListener textChangeListener;

    public MyEditText(Context context) {
        super(context);
    }

    public MyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The CharSequence holds the whole field after the change, not just the edited span, so
        // the check covers the entire text.
        String text = s.toString();
        if (text != null && !"".equals(text)) {
            if(textChangeListener!=null) {
                textChangeListener.hasContent(text);
            }
            isShow = true;
        } else {
            if(textChangeListener!=null) {
                textChangeListener.clearContent();
                isShow = false;
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * This unregisters the view's own watcher, after which neither hasContent nor clearContent is
     * called.
     */
    public void removeListener() {
        removeTextChangedListener(this);
    }

    public TextChangeListener getTextChangeListener() {
        return textChangeListener;
    }

    public void setTextChangeListener(TextChangeListener textChangeListener) {
        this.textChangeListener = textChangeListener;
    }

    /**
     * hasContent receives the full current text on each non-empty change, and clearContent is
     * called when the field becomes empty.
     */
    public interface TextChangeListener {
        void hasContent(String curStr);

        void clearContent();
    }
}
