/*
 * Alphabetical list with a side strip of A to Z letters for quick scrolling. init inflates the
 * layout, attaches a CustomArrayAdapter to the ListView, builds one letter view per letter and
 * installs click, scroll and touch handlers. setOriginalList keeps a copy of the full data, and
 * filterOnSearchName and setCustomFilterList switch to a filtered list. setList then shows only
 * letters that occur, can insert one HeaderModel per letter and sort by name, and refills the
 * adapter. Touching a letter jumps to the first matching entry of the active list, and scrolling
 * highlights the letter read from a visible row label.
 */
package nl.lorreto.appotheek.components;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import nl.lorreto.appotheek.CustomArrayAdapter;
import nl.lorreto.appotheek.R;
import nl.lorreto.appotheek.model.CoreModel;
import nl.lorreto.appotheek.model.HeaderModel;

public class List extends LinearLayout {

    private ListView list;
    /**
     * Row last highlighted grey by a tap; set back to white on the next tap or by enable.
     */
    private View lastSelectedView;

    /**
     * Copy of the data from setOriginalList, including any headers setList added to it; clear
     * returns to it.
     */
    private ArrayList<CoreModel> _originalList;
    /**
     * Active list while _filtered is true; doCheck scrolls by its indexes.
     */
    private ArrayList<CoreModel> _filteredList;

    private boolean _filtered = false;
    /**
     * Letter last jumped to from the strip. Touching the same letter again does nothing, and clear
     * sets it to a space so any letter counts as new.
     */
    private char _currentCharacter;
    /**
     * One view per letter a to z in strip order; each holds its lowercase letter in its character
     * field.
     */
    private ArrayList<TextView> _characterViews = new ArrayList<>();
    /**
     * Letter view highlighted now; it starts as the 'a' view set up in init.
     */
    private TextView _currentSelectedCharacterView = null;

    public CustomArrayAdapter adapter;

    public LinearLayout characterHolder;

    public Listener listener;
    public TextView noResultField;

    /**
     * Color resource for the highlighted letter's background; the showAs methods change it.
     */
    private int _mainColor = R.color.darkblueshade;

    /**
     * listener is a public field and is called without a null check, so it must be assigned before
     * rows are tapped.
     */
    public interface Listener {

        void onClick(CoreModel model);

        void emptyClick();

    }

    public List(Context context) {
        super(context);
        init();
    }

    public List(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public List(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public List(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        addView(inflate(getContext(), R.layout.list, null));

        characterHolder = findViewById(R.id.characterHolder);
        list = findViewById(R.id.listView);
        noResultField = findViewById(R.id.noResultField);
        noResultField.setVisibility(INVISIBLE);
        adapter = new CustomArrayAdapter(getContext(), 0);
        list.setAdapter(adapter);

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                final CoreModel model = adapter.getItem(position);

                // Header rows are not selectable: they get no highlight and report emptyClick
                // instead of onClick.
                if (!(model instanceof HeaderModel)) {

                    if (lastSelectedView != null) lastSelectedView.setBackgroundColor(getResources().getColor(R.color.white));
                    lastSelectedView = view;
                    lastSelectedView.setBackgroundColor(getResources().getColor(R.color.grey));
                    // The callback is posted, so this handler returns first and the grey highlight
                    // is set before onClick runs on a later turn of the UI thread.
                    lastSelectedView.post(new Runnable() {
                        @Override
                        public void run() {
                        listener.onClick(model);
                        }
                    });

                } else {

                    listener.emptyClick();

                }

            }
        });

        list.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            // Highlights the quick scroll character matching the visible section header
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                // findViewById searches the ListView's rows in order and returns the first view
                // with id label. For example, a row labelled M gives 'm' and highlights the M
                // letter view.
                TextView charText = view.findViewById(R.id.label);
                if (charText == null || charText == _currentSelectedCharacterView) return;
                for (TextView characterView : _characterViews) {

                    CharSequence c = charText.getText();
                    if (c == null) continue;
                    // Lowercased because the letter views hold lowercase characters while labels
                    // may show uppercase.
                    if (characterView.character == c.toString().toLowerCase().charAt(0)) {
                        resetAndSetCurrentCharacter(characterView);
                        break;
                    }

                }

            }

        });

        // One LayoutParams object is shared by all letters; weight 1 splits the strip's height
        // evenly among the visible letters.
        LayoutParams lp = new LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        lp.weight = 1;
        lp.gravity = Gravity.CENTER;

        TextView textView = null;
        char[] chars = {'a','b','c','d','e','f','g','h','i','j','k','l','m','n','o','p','q','r','s','t','u','v','w','x','y','z'};
        for (char item : chars) {

            // The first letter, 'a', starts highlighted; the rest start white with grey text.
            if (textView == null){
                textView = new TextView(getContext());
                setCurrentCharacter(textView);
            } else {
                textView = new TextView(getContext());
                textView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
                textView.setTextColor(ContextCompat.getColor(getContext(), R.color.grey));
            }

            textView.setText(String.valueOf(item).toUpperCase());
            textView.character = item;
            textView.setGravity(Gravity.CENTER);
            textView.setLayoutParams(lp);
            textView.setPadding(20,0,20,0);
            characterHolder.addView(textView);
            _characterViews.add(textView);
        }

        // Returning true from onTouch keeps the rest of the gesture's MOVE events coming to the
        // strip.
        characterHolder.setOnTouchListener(new OnTouchListener() {

            // Y of the last MOVE that led to a check; it starts at 0 and is not reset between
            // gestures.
            private float currentY = 0;

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                final float y = event.getY();

                switch (event.getAction()) {

                    case MotionEvent.ACTION_DOWN:

                        doCheck(y);

                        break;

                    case MotionEvent.ACTION_MOVE:

                        // Moves under 10 pixels from the last checked point are skipped, so small
                        // finger jitter does not repeat the lookup.
                        if (Math.abs(currentY - y) < 10) break;
                        currentY = y;
                        doCheck(y);

                        break;

                    case MotionEvent.ACTION_UP:

                        break;

                }

                return true;
            }

            // Finds the letter view whose vertical span holds y, both measured in the strip's own
            // coordinates, and jumps to the first entry with that letter. For example, a touch at
            // y=130 over a letter spanning 120 to 160 picks it, and a first match at index 7 puts
            // row 7 at the top. Only onScroll changes the highlight.
            private void doCheck(float y) {

                for (TextView characterView : _characterViews) {

                    if (y < characterView.getY() || y > characterView.getY() + characterView.getHeight()) continue;

                    if (_currentCharacter != characterView.character) {

                        _currentCharacter = characterView.character;

                        // Indexes match adapter positions because setList fills the adapter from
                        // this same list after sorting.
                        if (_filtered) {

                            int index = 0;
                            for (CoreModel model : _filteredList) {
                                if (model.character == _currentCharacter) {

                                    list.setSelectionFromTop(index, 0);

                                    break;
                                }
                                index++;
                            }

                        } else {

                            int index = 0;
                            for (CoreModel model : _originalList) {
                                if (model.character == _currentCharacter) {

                                    list.setSelectionFromTop(index, 0);

                                    break;
                                }
                                index++;
                            }

                        }

                    }
                }

            }

        });

    }

    /**
     * Only clears the grey highlight of the last tapped row.
     */
    public void enable() {
        if (lastSelectedView != null) lastSelectedView.setBackgroundColor(getResources().getColor(R.color.white));
    }

    private void setCurrentCharacter(TextView textView) {
        _currentSelectedCharacterView = textView;
        _currentSelectedCharacterView.setBackgroundColor(ContextCompat.getColor(getContext(), _mainColor));
        _currentSelectedCharacterView.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
    }

    /**
     * Returns the previous letter view to white with grey text before highlighting the new one.
     */
    private void resetAndSetCurrentCharacter(TextView textView) {
        if (_currentSelectedCharacterView != null) {
            _currentSelectedCharacterView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
            _currentSelectedCharacterView.setTextColor(ContextCompat.getColor(getContext(), R.color.grey));
        }
        setCurrentCharacter(textView);
    }

    /**
     * Shows the full list again without adding headers, since any added by setOriginalList are
     * already inside _originalList and would repeat. setOriginalList must have run first.
     */
    public void clear() {
        _filtered = false;
        _currentCharacter = ' ';
        setList(_originalList, false);
    }

    /**
     * Clones the caller's list so headers inserted by setList go into the copy; the clone is
     * shallow, so the models are shared.
     */
    public void setOriginalList(ArrayList<?> list, boolean addHeaders) {
        _filtered = false;
        //noinspection unchecked
        _originalList = (ArrayList<CoreModel>) list.clone();
        setList(_originalList, addHeaders);
    }

    /**
     * Hides the no-result message and leaves the list as it is.
     */
    public void disableList() {
        noResultField.setVisibility(View.GONE);
    }

    /**
     * Substring match of the lowercased name on searchName, which is lowercased too; an empty name
     * keeps every entry. Headers of the original list are left out, and new ones are always added
     * to the result.
     */
    public void filterOnSearchName(String name) {

        _filtered = true;

        _filteredList = new ArrayList<>();
        // Only the query is lowercased here; searchName is compared as stored. This reads
        // _originalList, so setOriginalList must have run first.
        for (CoreModel model : _originalList) {
            if (!(model instanceof HeaderModel) && model.searchName.contains(name.toLowerCase())) {
                _filteredList.add(model);
            }
        }

        setList(_filteredList, true);

    }

    /**
     * Keeps the caller's list itself, so setList adds header rows into it and sorts it in place.
     */
    public void setCustomFilterList(ArrayList<CoreModel> list) {
        _filtered = true;
        _filteredList = list;
        setList(_filteredList, true);
    }

    private void setList(ArrayList<CoreModel> list, boolean addHeader) {

        if (list.size() > 0) {

            noResultField.setVisibility(View.GONE);
            TextView firstCharacter = null;
            // The scan for each letter stops at its first matching model, so each present letter
            // gets one header. Breaking right after the add also ends that iteration, so appending
            // to the list being iterated does not upset the iterator.
            for (TextView characterView : _characterViews) {

                characterView.setVisibility(GONE);
                for (CoreModel model : list) {

                    if (model.character == characterView.character) {

                        if (addHeader) list.add(new HeaderModel(String.valueOf(characterView.character).toUpperCase()));
                        characterView.setVisibility(VISIBLE);
                        if (firstCharacter == null) {
                            firstCharacter = characterView;
                        }
                        break;

                    }

                }

            }

            // A pair where either name is null compares as equal.
            if (addHeader) Collections.sort(list, new Comparator<CoreModel>() {

                @Override
                public int compare(CoreModel model, CoreModel  t1) {

                    if (model.name != null & t1.name != null) {
                        return model.name.compareToIgnoreCase(t1.name);
                    } else {
                        return 0;
                    }

                }

            });

            // Highlights the first present letter in a to z order.
            if (firstCharacter != null) resetAndSetCurrentCharacter(firstCharacter);

        } else {

            // Empty input hides all letters and shows the no-result message; the adapter is still
            // cleared below.
            for (TextView characterView : _characterViews) {
                characterView.setVisibility(GONE);
            }
            noResultField.setVisibility(View.VISIBLE);

        }

        adapter.clear();
        adapter.addAll(list);

        // Returns to the top so a new result set does not open partway down.
        this.list.scrollTo(0, 0);
        this.list.setSelection(0);

    }

    public void hideQuickScroll() {
        characterHolder.setVisibility(View.GONE);
    }

    /**
     * Also repaints the letter highlighted now; later highlights take the color through
     * setCurrentCharacter.
     */
    public void showAsDarkBlue() {
        _mainColor = R.color.darkblueshade;
        if (_currentSelectedCharacterView != null) _currentSelectedCharacterView.setBackgroundColor(ContextCompat.getColor(getContext(), _mainColor));
    }

    public void showAsLightBlue() {
        _mainColor = R.color.lightblueshade;
        if (_currentSelectedCharacterView != null) _currentSelectedCharacterView.setBackgroundColor(ContextCompat.getColor(getContext(), _mainColor));
    }

    public void showAsGreen() {
        _mainColor = R.color.greenshade;
        if (_currentSelectedCharacterView != null) _currentSelectedCharacterView.setBackgroundColor(ContextCompat.getColor(getContext(), _mainColor));
    }
}
