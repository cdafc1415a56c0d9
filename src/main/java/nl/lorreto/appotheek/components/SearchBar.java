/*
 * Search field with a clear button and two search buttons, built from an inflated layout. Either
 * search button or the keyboard's search action sends the field's unaccented text to a
 * SearchResultListener, if it still has at least two characters after unaccenting. The clear
 * button shows whenever the field has text, and tapping it empties the field and reports clear.
 * The keyboard is hidden after a search, after clearing and whenever the field loses focus.
 */
package nl.lorreto.appotheek.components;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import nl.lorreto.appotheek.R;
import nl.lorreto.appotheek.utils.StringUtil;

public class SearchBar extends RelativeLayout {

    private static final String TAG = "~SearchBar";

    /**
     * Receives queries and clear taps; the handlers call it without a null check, so it must be
     * set before the bar is used.
     */
    public interface SearchResultListener {

        void result(String query);

        void clear();

    }

    private EditText editText;
    private ImageView clearButton;
    private ImageView searchButton;
    private android.widget.TextView searchButton2;

    private SearchResultListener _searchResultListener;

    /**
     * Forces the button visible; the text watcher hides it again once the text becomes empty.
     */
    public void showClearButton() {
        clearButton.setVisibility(VISIBLE);
    }

    public void enable() {
        setEnabled(true);
        setAlpha(1F);
    }

    /**
     * Alpha 0.9 dims the bar slightly; the overridden setEnabled disables the field and buttons
     * too.
     */
    public void disable() {
        setEnabled(false);
        setAlpha(0.9F);
    }

    /**
     * The field and the buttons follow, so a disabled bar takes no typing or search.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        editText.setEnabled(enabled);
        clearButton.setEnabled(enabled);
        searchButton.setEnabled(enabled);
        searchButton2.setEnabled(enabled);
    }

    /**
     * Re-enables the bar and empties the field; emptying hides the clear button through the text
     * watcher, but the listener's clear is not called.
     */
    public void reset() {
        enable();
        editText.clearFocus();
        editText.setText("");
    }

    public void setSearchResultListener(SearchResultListener listener) {
        _searchResultListener = listener;
    }

    public SearchBar(Context context) {
        super(context);
        init();
    }

    public SearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SearchBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        addView(inflate(getContext(), R.layout.search_bar_layout, null));

        editText = findViewById(R.id.editText);
        clearButton = findViewById(R.id.clearButton);
        searchButton = findViewById(R.id.searchButton);
        searchButton2 = findViewById(R.id.searchButton2);

        // The font is loaded from assets each time a bar is built.
        editText.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/latoregular.ttf"));

        // Hidden until the field has text.
        clearButton.setVisibility(GONE);

        clearButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener hears clear before the text is emptied; emptying also fires the
                // text watcher, which keeps the button hidden.
                clearButton.setVisibility(GONE);
                _searchResultListener.clear();
                editText.getText().clear();
                editText.clearFocus();
                InputMethodManager imm = (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
            }
        });

        searchButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // For example, 'a' is ignored and 'ab' is sent. searchButton2 and the keyboard
                // search action run the same check and the same steps afterwards.
                String query = StringUtil.unaccent(editText.getText().toString());
                if (query.length() > 1) {
                    _searchResultListener.result(query);
                    editText.clearFocus();
                    InputMethodManager imm = (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                }
            }
        });

        searchButton2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                String query = StringUtil.unaccent(editText.getText().toString());
                if (query.length() > 1) {
                    _searchResultListener.result(query);
                    editText.clearFocus();
                    InputMethodManager imm = (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                }
            }
        });

        editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    clearButton.setVisibility(VISIBLE);
                } else {
                    clearButton.setVisibility(GONE);
                }
            }

        });

        editText.setOnEditorActionListener(new android.widget.TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(android.widget.TextView v, int actionId, KeyEvent event) {
                // Only the search action starts a search; other actions pass through.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String query = StringUtil.unaccent(editText.getText().toString());
                    if (query.length() > 1) {
                        _searchResultListener.result(query);
                        editText.clearFocus();
                        InputMethodManager imm = (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                    }
                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs.
                return false;
            }

        });

        editText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasfocus) {
                Log.d(TAG, "onFocusChange: hasFocus" + hasfocus);
                // clearFocus in the search and clear handlers also lands here, so losing focus
                // hides the keyboard.
                if (!hasfocus) {
                    hideKeyboard();
                }
            }
        });

    }

    /**
     * Only hides the keyboard; focus is left on the field.
     */
    public void unfocus() {
        hideKeyboard();
    }

    /**
     * Uses this bar's window token, which belongs to the same window as the field.
     */
    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindowToken(), 0);
    }

    /**
     * Setting text fires the text watcher, so the clear button follows the new text.
     */
    public void setText(String text) {
        editText.setText(text);
    }

    public void setHint(String text) {
        editText.setHint(text);
    }
}
