package cn.mivinix.sz.florasz.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * A one-line search box: the keyboard's search action, or Enter, reports a search.
 */
public class SearchEditText extends AppCompatEditText {
    private OnSearchClickListener mListener;

    public interface OnSearchClickListener {
        void onSearchClick(android.view.View view);
    }

    public SearchEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        setOnEditorActionListener(new OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean enter = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
                if (actionId != EditorInfo.IME_ACTION_SEARCH && !enter) {
                    return false;
                }
                // Enter arrives as a key down and then a key up: the search runs once, on the down.
                if (mListener != null && (!enter || event.getAction() == KeyEvent.ACTION_DOWN)) {
                    mListener.onSearchClick(v);
                }
                return true;
            }
        });
    }

    public void setOnSearchClickListener(OnSearchClickListener listener) {
        mListener = listener;
    }
}
