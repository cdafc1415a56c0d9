/*
 * Drop-in replacement for the platform TextView that, in every constructor, sets its typeface to
 * fonts/latoregular.ttf from the app's assets through init.
 */
package nl.lorreto.appotheek.components;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;

public class TextView extends android.widget.TextView {

    public TextView(Context context) {
        super(context);
        init(null);
    }

    public TextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public TextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public TextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs);
    }

    public char character;

    /**
     * The typeface is created again from assets for each view; createFromAsset throws if the file
     * is missing.
     */
    private void init(AttributeSet attrs){
        Typeface lato = Typeface.createFromAsset(getContext().getAssets(), "fonts/latoregular.ttf");
        setTypeface(lato);

    }
}
