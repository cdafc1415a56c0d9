/*
 * TextView that shows a Sub's text as rendered HTML in a fixed size, in black and with bottom
 * spacing. Inline images go through UrlImageParser, and plain web addresses become links.
 */
package nl.lorreto.appotheek.components;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.util.Linkify;
import android.util.AttributeSet;
import android.util.TypedValue;

import nl.lorreto.appotheek.R;
import nl.lorreto.appotheek.model.Sub;

public class InformationBody extends android.widget.TextView {

    public InformationBody(Context context) {
        super(context);
        init();
    }

    public InformationBody(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public InformationBody(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public InformationBody(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * getDimension already returns pixels, so the size is given in COMPLEX_UNIT_PX to avoid
     * scaling it a second time; default_margin adds space below the text.
     */
    private void init() {
        setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.information_body_size));
        setTextColor(ContextCompat.getColor(getContext(), R.color.black));
        setPadding(0, 0, 0, (int)getResources().getDimension(R.dimen.default_margin));
    }

    /**
     * model.text is parsed as HTML with UrlImageParser as the image getter for img tags and no tag
     * handler. Linkify then runs on the result so bare web addresses in the text become tappable
     * too.
     */
    public void setModel(Sub model) {
        setText(Html.fromHtml(model.text, new UrlImageParser(this), null));
        Linkify.addLinks(this, Linkify.WEB_URLS);
    }

}
