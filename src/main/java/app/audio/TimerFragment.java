/*
 * Shows a dialog with a minute picker capped at 5 and a seconds picker from 1 to 59. When its
 * button is pressed, it passes the total time in milliseconds to the listener, if one is set, and
 * then closes itself.
 */
package app.audio;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.NumberPicker;

import androidx.fragment.app.DialogFragment;

import com.evdelio.funnyfarts.R;

/**
 * Dialog for picking a timer length in minutes and seconds
 */
public final class TimerFragment extends DialogFragment {
    /**
     * Set this before the button is pressed; while it is null, the button only closes the dialog.
     */
    public TimerCallback listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.timer_fragment, container);
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        NumberPicker min = view.findViewById(R.id.minute_picker);
        min.setMaxValue(5);

        NumberPicker sec = view.findViewById(R.id.seconds_picker);
        sec.setMaxValue(59);
        sec.setMinValue(1);

        ((Button) view.findViewById(R.id.set_timer_btn)).setOnClickListener(v -> {
            if (listener != null) {
                NumberPicker min1 = view.findViewById(R.id.minute_picker);
                int minuteMillis = min1.getValue() * 60 * 1000;
                NumberPicker sec1 = view.findViewById(R.id.seconds_picker);
                // For example, 2 minutes and 30 seconds sends 2*60000 + 30*1000 = 150000; the
                // range runs from 1000 (0 min, 1 s) up to 359000 (5 min, 59 s).
                listener.onTimeSelected(minuteMillis + sec1.getValue() * 1000);
            }

            // dismiss the fragment
            TimerFragment.this.dismiss();
        });
    }
}
