/*
 * Maps an integer LED colour code to drawables, where codes 1 to 6 select blue, red, pink, cyan,
 * yellow and green. setLedImage sets the device icon and setLedButton sets the toggle's checked
 * state and background. logTag is the shared class that the fetch and switch tasks use when
 * logging.
 */
package com.torsarix.gramofonsetup.services;

import android.widget.ImageView;
import android.widget.ToggleButton;

import com.torsarix.gramofonsetup.R;

public class LedIndicator {
    /**
     * Package-private so that FetchStateTask and SwitchLedTask can log under this class.
     */
    static final Class logTag = LedIndicator.class;
    /**
     * Null and any code outside 1 to 6 both show the off icon; for example, -1 or 7 gives
     * ic_gramofon_off.
     */
    public static void setLedImage(Integer color, ImageView imageView) {
        if (color == null) {
            imageView.setImageResource(R.drawable.ic_gramofon_off);
        } else {

            switch (color) {
                case 1:
                    imageView.setImageResource(R.drawable.ic_gramofon_blue);
                    break;

                case 2:
                    imageView.setImageResource(R.drawable.ic_gramofon_red);
                    break;
                case 3:
                    imageView.setImageResource(R.drawable.ic_gramofon_pink);
                    break;
                case 4:
                    imageView.setImageResource(R.drawable.ic_gramofon_cyan);
                    break;
                case 5:
                    imageView.setImageResource(R.drawable.ic_gramofon_yellow);
                    break;

                case 6:
                    imageView.setImageResource(R.drawable.ic_gramofon_green);
                    break;

                default:
                    imageView.setImageResource(R.drawable.ic_gramofon_off);
                    break;
            }

        }

    }


    /**
     * Null leaves the button untouched, while any other code outside 1 to 6, such as -1, unchecks
     * it and sets the switch_left background. setChecked may fire an attached
     * OnCheckedChangeListener, so callers that react to taps must tell these updates apart.
     */
    public static void setLedButton(Integer color, ToggleButton button) {
        if (color == null) {
            return;
        }
         switch (color) {
                case 1:
                    button.setChecked(true);
                    button.setBackgroundResource(R.drawable.toggle_switch_blue_background);
                    break;

                case 2:
                    button.setChecked(true);
                    button.setBackgroundResource(R.drawable.toggle_switch_red_background);
                    break;
                case 3:
                    button.setChecked(true);
                    button.setBackgroundResource(R.drawable.toggle_switch_pink_background);
                    break;
                case 4:
                    button.setChecked(true);
                    button.setBackgroundResource(R.drawable.toggle_switch_cyan_background);
                    break;
                case 5:
                    button.setChecked(true);
                    button.setBackgroundResource(R.drawable.toggle_switch_yellow_background);
                    break;

                case 6:
                    button.setChecked(true);
                    button.setBackgroundResource(R.drawable.toggle_switch_green_background);
                    break;

                default:
                    button.setChecked(false);
                    button.setBackgroundResource(R.drawable.switch_left);
                    break;
            }
    }

}
