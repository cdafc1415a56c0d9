/*
 * Custom header bar that inflates its own layout of a background, a back button, a home button and
 * a title label. Every constructor runs init, which builds these views and sends taps on the two
 * buttons to one Listener supplied by the owner. The showAs and show methods recolor the bar for a
 * section of the app. Each gives the background a base color and both buttons the matching shade
 * resource. setTitle and hideHome adjust the content.
 */
package nl.lorreto.appotheek.components;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import nl.lorreto.appotheek.R;

public class Header extends RelativeLayout {

    private LinearLayout background;
    private ImageView backButton;
    private ImageView homeButton;
    private android.widget.TextView label;

    /**
     * Receives both button taps. The click handlers call it without a null check, so setListener
     * must run before the header can be tapped.
     */
    private Listener _listener;

    /**
     * Callbacks for the two header buttons; the header itself only forwards the taps.
     */
    public interface Listener {

        void backClick();

        void homeClick();

    }

    /**
     * INVISIBLE rather than GONE keeps the space the button takes in the layout.
     */
    public void hideHome() {
        homeButton.setVisibility(INVISIBLE);
    }

    public void setListener(Listener listener) {
        _listener = listener;
    }

    public Header(Context context) {
        super(context);
        init();
    }

    public Header(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public Header(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Shared by every constructor; the four view fields stay null until this has run.
     */
    private void init() {
        // The layout is inflated without a parent and then added, so its root becomes the single
        // child of this RelativeLayout.
        addView(inflate(getContext(), R.layout.header_layout, null));

        background = findViewById(R.id.background);
        backButton = findViewById(R.id.backButton);
        homeButton = findViewById(R.id.homeButton);
        label = findViewById(R.id.label);

        // The anonymous handlers read _listener at tap time, so a listener set after construction
        // is still used.
        backButton.setOnClickListener(new OnClickListener(){
            @Override
            public void onClick(View view) {
                _listener.backClick();
            }
        });

        homeButton.setOnClickListener(new OnClickListener(){
            @Override
            public void onClick(View view) {
                _listener.homeClick();
            }
        });
    }

    public void showAsPharmacy() {
        background.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.purple));
        backButton.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.purpleshade));
        homeButton.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.purpleshade));
    }

    /**
     * Uses the same purple pair as showAsPharmacy.
     */
    public void showAsCityPharmacy() {
        background.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.purple));
        backButton.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.purpleshade));
        homeButton.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.purpleshade));
    }

    public void showDisclaimer() {
        background.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.darkblue));
        backButton.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.darkblueshade));
        homeButton.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.darkblueshade));
    }

    /**
     * Uses the same dark blue pair as showDisclaimer and showAsAll.
     */
    public void showAbout() {
        background.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.darkblue));
        backButton.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.darkblueshade));
        homeButton.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.darkblueshade));
    }

    public void showAsAll() {
        background.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.darkblue));
        backButton.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.darkblueshade));
        homeButton.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.darkblueshade));
    }

    /**
     * Light blue background, with its shade on both buttons.
     */
    public void showAsMedicine() {
        background.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.lightblue));
        backButton.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.lightblueshade));
        homeButton.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.lightblueshade));
    }

    /**
     * Green background, with its shade on both buttons.
     */
    public void showAsCondition() {
        background.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.green));
        backButton.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.greenshade));
        homeButton.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.greenshade));
    }

    public void setTitle(String title) {
        label.setText(title);
    }

}
