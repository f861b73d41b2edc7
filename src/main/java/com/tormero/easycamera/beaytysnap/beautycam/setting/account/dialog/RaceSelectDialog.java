/*
 * Lets the user pick a race and reports each new pick as a code with a fixed English label. show
 * stores the current race before the dialog appears. onCreate pre-checks the matching radio
 * button, then attaches this dialog as the checked-change listener and routes taps on each text
 * label to its radio button. The unselected choice uses the code 9 in both directions, both when
 * reported and when pre-checked. The dialog stays open after a selection.
 */
package com.tormero.easycamera.beaytysnap.beautycam.setting.account.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.tormero.easycamera.beaytysnap.beautycam.R;
import com.tormero.easycamera.beaytysnap.beautycam.setting.account.bean.AccountInfo;

public class RaceSelectDialog extends Dialog implements CompoundButton.OnCheckedChangeListener {

    private RadioButton unselectedButton;
    private RadioButton whiteButton;
    private RadioButton asianButton;
    private RadioButton blackButton;

    private OnRaceSelectedListener listener;

    @AccountInfo.RaceType
    private int race;

    public RaceSelectDialog(@NonNull Context context) {
        this(context, R.style.updateDialog);
    }

    public RaceSelectDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    /**
     * The race is read in onCreate during the first show, so it must be set before show is called.
     */
    public static void show(Activity activity, @AccountInfo.GenderType int race, OnRaceSelectedListener listener) {
        RaceSelectDialog dialog = new RaceSelectDialog(activity);
        dialog.setListener(listener);
        dialog.setRace(race);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only the button that becomes checked reports; events for buttons becoming unchecked are
        // ignored.
        if (!isChecked) {
            return;
        }
        if(listener == null){
            return;
        }

        switch (buttonView.getId()) {
            case R.id.arb_1:
                // 9: race left unselected
                listener.onRaceSelected(9, "");
                break;
            case R.id.arb_2:
                // These labels are literal English strings, not string resources.
                listener.onRaceSelected(AccountInfo.RACE_WHITE,  "White");
                break;
            case R.id.arb_3:
                listener.onRaceSelected(AccountInfo.RACE_ASIAN,  "Asian");
                break;
            case R.id.arb_4:
                listener.onRaceSelected(AccountInfo.RACE_BLACK,  "Black");
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.race_select_dialog);

        unselectedButton = findViewById(R.id.arb_1);
        whiteButton = findViewById(R.id.arb_2);
        asianButton = findViewById(R.id.arb_3);
        blackButton = findViewById(R.id.arb_4);

        // A stored 9 checks the first button. RACE_NONE (0), or any other value outside these
        // cases, opens with no button checked.
        switch (race) {
            case 9:
                unselectedButton.setChecked(true);
                break;
            case AccountInfo.RACE_WHITE:
                whiteButton.setChecked(true);
                break;
            case AccountInfo.RACE_ASIAN:
                asianButton.setChecked(true);
                break;
            case AccountInfo.RACE_BLACK:
                blackButton.setChecked(true);
                break;
            default:
                break;

        }
        // Listeners are attached after the pre-check, so opening the dialog fires no callback.
        unselectedButton.setOnCheckedChangeListener(this);
        whiteButton.setOnCheckedChangeListener(this);
        asianButton.setOnCheckedChangeListener(this);
        blackButton.setOnCheckedChangeListener(this);

        // Each label checks its radio button. If that button is already checked, setChecked(true)
        // sends no event, so there is no callback.
        findViewById(R.id.tv_1).setOnClickListener(v -> unselectedButton.setChecked(true));
        findViewById(R.id.tv_2).setOnClickListener(v -> whiteButton.setChecked(true));
        findViewById(R.id.tv_3).setOnClickListener(v -> asianButton.setChecked(true));
        findViewById(R.id.tv_4).setOnClickListener(v -> blackButton.setChecked(true));
    }

    public void setListener(OnRaceSelectedListener listener) {
        this.listener = listener;
    }

    public void setRace(@AccountInfo.RaceType int race) {
        this.race = race;
    }

    /**
     * Receives the chosen code and its display text. For the first button these are 9 and an empty
     * string.
     */
    public interface OnRaceSelectedListener {
        void onRaceSelected(@AccountInfo.RaceType int race, String raceDisplay);
    }
}
