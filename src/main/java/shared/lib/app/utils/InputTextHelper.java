package shared.lib.app.utils;

import android.app.Activity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the main view (e.g. a submit button) enabled only while every added input holds text.
 */
public final class InputTextHelper implements TextWatcher {

    private final List<TextView> inputs = new ArrayList<>();
    private View main;

    public static InputTextHelper with(Activity activity) {
        return new InputTextHelper();
    }

    public InputTextHelper addView(TextView input) {
        inputs.add(input);
        return this;
    }

    public InputTextHelper setMain(View main) {
        this.main = main;
        return this;
    }

    /** Starts watching the inputs and sets the main view's state for their current text. */
    public InputTextHelper build() {
        for (TextView input : inputs) {
            input.addTextChangedListener(this);
        }
        afterTextChanged(null);
        return this;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        boolean allFilled = true;
        for (TextView input : inputs) {
            if (TextUtils.isEmpty(input.getText())) {
                allFilled = false;
            }
        }
        if (main != null) {
            main.setEnabled(allFilled);
        }
    }
}
