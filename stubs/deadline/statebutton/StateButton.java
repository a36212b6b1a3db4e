// Stand-in for deadline.statebutton StateButton: a Button whose background colour follows its normal/pressed/disabled state.
package deadline.statebutton;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

public class StateButton extends AppCompatButton {
    private int normalColor = Color.TRANSPARENT;
    private int pressedColor = Color.TRANSPARENT;
    private int unableColor = Color.TRANSPARENT;
    private boolean colorsSet;

    public StateButton(Context context) {
        super(context);
    }

    /**
     * Attributes go only to AppCompatButton here; the library's StateButton also reads its own
     * colour and radius XML attributes, so in this stub colours come only from the setters.
     */
    public StateButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StateButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setNormalBackgroundColor(int color) {
        normalColor = color;
        applyColors();
    }

    public void setPressedBackgroundColor(int color) {
        pressedColor = color;
        applyColors();
    }

    public void setUnableBackgroundColor(int color) {
        unableColor = color;
        applyColors();
    }

    private void applyColors() {
        if (!colorsSet) {
            // Colours not set yet fall back to the normal one.
            pressedColor = pressedColor == Color.TRANSPARENT ? normalColor : pressedColor;
            unableColor = unableColor == Color.TRANSPARENT ? normalColor : unableColor;
            colorsSet = true;
        }
        StateListDrawable d = new StateListDrawable();
        d.addState(new int[]{-android.R.attr.state_enabled}, shape(unableColor));
        d.addState(new int[]{android.R.attr.state_pressed}, shape(pressedColor));
        d.addState(new int[]{}, shape(normalColor));
        setBackground(d);
    }

    private GradientDrawable shape(int color) {
        GradientDrawable g = new GradientDrawable();
        g.setColor(color);
        g.setCornerRadius(4 * getResources().getDisplayMetrics().density);
        return g;
    }
}
