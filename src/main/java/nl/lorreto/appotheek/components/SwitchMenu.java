/*
 * Two-tab switch bar: init inflates switch_menu_layout, colours the underline and divider, and
 * gives each half a click handler. A click on one half calls showParent or showChild, which
 * cross-fade the two labels' text colours, slide the underline under the chosen half and disable
 * that half, and then the handler notifies the listener. update reaches the same end state at
 * once, without animation, to restore a selection. Every position comes from half the display
 * width, so the underline lines up with the halves only when the menu spans the full screen width.
 */
package nl.lorreto.appotheek.components;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import nl.lorreto.appotheek.R;

public class SwitchMenu extends FrameLayout {

    public SwitchMenu(Context context) {
        super(context);
        init();
    }

    public SwitchMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SwitchMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SwitchMenu(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private View bottomLine;
    private View seperator;
    private View left, right;
    private TextView fieldLeft, fieldRight;
    /**
     * Half the display width in pixels, fixed at init. It is both the underline's width and its x
     * offset for the right tab, e.g. 540 on a 1080-pixel-wide display.
     */
    private int screenHalfWidth;
    /**
     * Must be set before either half is clicked, since both click handlers call it directly.
     */
    public Listener listener;

   private void init(){
       addView(inflate(getContext(), R.layout.switch_menu_layout, null));

       bottomLine = findViewById(R.id.bottomLine);
       seperator = findViewById(R.id.seperator);
       left = findViewById(R.id.left);
       fieldLeft = findViewById(R.id.fieldLeft);
       right = findViewById(R.id.right);
       fieldRight = findViewById(R.id.fieldRight);

       bottomLine.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.darkblueshade));
       seperator.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.darkblueshade));

       screenHalfWidth = getResources().getDisplayMetrics().widthPixels / 2;

       // post queues the resize on the UI thread, so it runs after init returns.
       left.post(new Runnable() {
           @Override
           public void run() {
               ViewGroup.LayoutParams params = bottomLine.getLayoutParams();
               params.width = screenHalfWidth;
               bottomLine.setLayoutParams(params);
           }
       });

       left.setOnClickListener(new OnClickListener() {
           @Override
           public void onClick(View v) {
               showParent();
               listener.leftClicked();
           }
       });
       right.setOnClickListener(new OnClickListener() {
           @Override
           public void onClick(View view) {
               showChild();
               listener.rightClicked();
           }
       });
   }

    private void showParent(){
        // Disabling the chosen half stops further clicks on it, so its animation and listener call
        // are not repeated while it stays selected.
        left.setEnabled(false);
        right.setEnabled(true);
        animateFieldColor(fieldLeft, R.color.menu_unselected_item, R.color.darkblueshade);
        animateFieldColor(fieldRight, R.color.darkblueshade, R.color.menu_unselected_item);
        bottomLine.animate().x(0);
    }

    private void showChild(){
        left.setEnabled(true);
        right.setEnabled(false);
        animateFieldColor(fieldLeft, R.color.darkblueshade, R.color.menu_unselected_item);
        animateFieldColor(fieldRight, R.color.menu_unselected_item, R.color.darkblueshade);
        bottomLine.animate().x(screenHalfWidth);
    }

    /**
     * colorFrom and colorTo are colour resource ids that are resolved here. ArgbEvaluator blends
     * their channels, and each frame writes the blended colour to the label.
     */
    private void animateFieldColor(final TextView field, int colorFrom, int colorTo){
        ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), getResources().getColor(colorFrom), getResources().getColor(colorTo));
        colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                field.setTextColor((Integer)animator.getAnimatedValue());
            }
        });
        colorAnimation.start();
    }

    /**
     * Sets the selection without animation, with the same colours, enabled flags and underline
     * position as showParent (true) or showChild (false); the listener is not called.
     */
    public void update(boolean isParent){
        if (isParent){
            fieldLeft.setTextColor(getResources().getColor(R.color.darkblueshade));
            fieldRight.setTextColor(getResources().getColor(R.color.menu_unselected_item));
            left.setEnabled(false);
            right.setEnabled(true);
            bottomLine.setX(0);
        } else {
            fieldLeft.setTextColor(getResources().getColor(R.color.menu_unselected_item));
            fieldRight.setTextColor(getResources().getColor(R.color.darkblueshade));
            left.setEnabled(true);
            right.setEnabled(false);
            bottomLine.setX(screenHalfWidth);
        }
    }

    public interface Listener {
        void leftClicked();
        void rightClicked();
    }
}
