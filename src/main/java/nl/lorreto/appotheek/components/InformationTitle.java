/*
 * TextView that shows a Sub's name, rendered from HTML, in a fixed title size and black. It keeps
 * the Sub it was given so callers can read it back from the view through getSub.
 */
package nl.lorreto.appotheek.components;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.util.AttributeSet;
import android.util.TypedValue;

import nl.lorreto.appotheek.R;
import nl.lorreto.appotheek.model.Sub;

public class InformationTitle extends android.widget.TextView {

    /**
     * Last model passed to setModel; null until then.
     */
    private Sub _sub;

    public InformationTitle(Context context) {
        super(context);
        init();
    }

    public InformationTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public InformationTitle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public InformationTitle(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Size in pixels from information_title_size, since getDimension already converts; the bottom
     * padding uses the same default_margin as InformationBody.
     */
    private void init() {
        setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.information_title_size));
        setTextColor(ContextCompat.getColor(getContext(), R.color.black));
        setPadding(0, 0, 0, (int)getResources().getDimension(R.dimen.default_margin));
    }

    /**
     * Only model.name is shown, parsed as HTML so markup in names renders instead of showing as
     * tags.
     */
    public void setModel(Sub model) {
        _sub = model;
        setText(Html.fromHtml(model.name));
    }

    public Sub getSub() {
        return _sub;
    }

}
