/*
 * Compound button for the landing page. It inflates a layout of a left image, a label and a right
 * image, and the owner fills them in through setters for text, text color, the left image's
 * background color and both image resources. enable and disable switch the enabled state and dim
 * the whole view slightly when off.
 */
package nl.lorreto.appotheek.components;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import nl.lorreto.appotheek.R;

public class LandingPageButton extends RelativeLayout {

    private android.widget.TextView label;
    private ImageView leftImage;
    private ImageView rightImage;

    public LandingPageButton(Context context) {
        super(context);
        init();
    }

    public LandingPageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LandingPageButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        addView(inflate(getContext(), R.layout.landing_page_button_layout, null));

        leftImage = findViewById(R.id.leftImage);
        label = findViewById(R.id.label);
        rightImage = findViewById(R.id.rightImage);
    }

    /**
     * Full opacity marks the button as active again after disable.
     */
    public void enable() {
        setEnabled(true);
        setAlpha(1F);
    }

    /**
     * Alpha 0.9 gives only a light dimming; setEnabled here applies to this layout view.
     */
    public void disable() {
        setEnabled(false);
        setAlpha(0.9F);
    }

    public void setLabel(String labelText) {
        label.setText(labelText);
    }

    public void setTextColor(int color) {
        label.setTextColor(color);
    }

    /**
     * Colors only the background behind the left image, not the whole button.
     */
    public void setColor(int color) {
        leftImage.setBackgroundColor(color);
    }

    public void setLeftImage(int resourceId) {
        leftImage.setImageResource(resourceId);
    }
    public void setRightImage(int resourceId) {
        rightImage.setImageResource(resourceId);
    }

}
