/*
 * Edits one device setting (SSID, password or device name) on a generic screen driven by intent
 * extras. loadExtras reads a serialized DeviceOperation, DetailViewModel and Validator, and shows
 * the model's current value. save checks the typed value with the validator, stores it in the
 * operation according to the view model's class, and runs the operation through a new
 * FoneraManager with a NameResultListener. A failed check shows an error dialog whose message
 * depends on the validator's class.
 */
package com.torsarix.gramofonsetup.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.torsarix.gramofonsetup.R;
import com.torsarix.gramofonsetup.operation.DeviceNameOperation;
import com.torsarix.gramofonsetup.operation.DeviceOperation;
import com.torsarix.gramofonsetup.validation.PassphraseValidator;
import com.torsarix.gramofonsetup.validation.SsidValidator;
import com.torsarix.gramofonsetup.services.FoneraManager;
import com.torsarix.gramofonsetup.support.LogUtils;
import com.torsarix.gramofonsetup.ui.summary.DetailViewModel;
import com.torsarix.gramofonsetup.ui.summary.DeviceNameDetailViewModel;
import com.torsarix.gramofonsetup.ui.summary.PasswordDetailViewModel;
import com.torsarix.gramofonsetup.ui.summary.SsidDetailViewModel;
import com.torsarix.gramofonsetup.validation.HostLabelValidator;
import com.torsarix.gramofonsetup.validation.Validator;

public class GramofonNameSettingsActivity extends BaseActivity {

	private static final Class activityClass = GramofonNameSettingsActivity.class;

    /**
     * Filled from the view model in loadExtras; save reads the same view again by its id.
     */
    private EditText valueInput;
    private DetailViewModel viewModel;
    private DeviceOperation operation;
    /**
     * Supplied by the caller through the intent; save dereferences it, so it must be present.
     */
    private Validator fieldValidator;

    @Override protected int getHelpTitleRes() {

      return R.string.s02_help;
    }

    @Override protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gramofon_name_settings);

        valueInput = (EditText) findViewById(R.id.value_text);
        this.loadExtras();
	}

  @Override protected void onRestoreInstanceState(Bundle savedInstanceState) {

    // The extras are reloaded first, so the input text restored after them keeps the user's edit.
    this.loadExtras();

    super.onRestoreInstanceState(savedInstanceState);
  }
	
	public void save(View view) {

		String value = ((EditText) this.findViewById(R.id.value_text)).getText().toString();

		// Validators are matched by exact class, so a validator of any other class, a subclass
		// included, fails without showing a dialog.
		if (!this.fieldValidator.isValid(value)) {
			if(this.fieldValidator.getClass().equals(HostLabelValidator.class)) {
				this.showErrorDialog(getString(R.string.err_device_name_length));
			}
			if (this.fieldValidator.getClass().equals(SsidValidator.class)) {
				this.showErrorDialog(getString(R.string.err_ssid_length));
			}
			if (this.fieldValidator.getClass().equals(PassphraseValidator.class)) {
				this.showErrorDialog(getString(R.string.err_pass_length));
			}
		} else {

      // Store the entered value in the operation matching the edited setting.
      if (this.viewModel.getClass().equals(SsidDetailViewModel.class))
        this.operation.setSsidValue(value);
      else if (this.viewModel.getClass().equals(PasswordDetailViewModel.class))
        this.operation.setPasswordValue(value);
      else if (this.viewModel.getClass().equals(DeviceNameDetailViewModel.class))
        ((DeviceNameOperation) this.operation).setDeviceName(value);

      // Runs only after validation passes. For a DeviceNameDetailViewModel, the operation must be
      // a DeviceNameOperation, or the cast above throws ClassCastException. If the view model is
      // none of the three handled classes, the operation runs with no value stored in it.
      this.operation.execute(this.createService(this.appContext), new NameResultListener(this));
		}
	}

  /**
   * Not cancelable; the OK button is wired to an EmptyClickListener.
   */
  void showErrorDialog(String message) {

    android.support.v7.app.AlertDialog.Builder dialogBuilder = new android.support.v7.app.AlertDialog.Builder(this, R.style.FonTheme_Dialog);
    dialogBuilder.setMessage(message).setCancelable(false)
        .setPositiveButton("OK", new EmptyClickListener(this));
    final android.support.v7.app.AlertDialog dialog = dialogBuilder.create();

    // Any exception from show is caught and logged, so a dialog that cannot be shown does not end
    // the activity.
    try {

      dialog.show();

    } catch (Exception exception) {
      LogUtils.debug(activityClass, "", "", exception);
    }
  }

  private void loadExtras() {

    Intent intentExtras = this.getIntent();
    if (intentExtras != null) {
      // The three extras are cast without checks, so an extra of the wrong type throws
      // ClassCastException, while a missing one leaves its field null.
      this.operation = (DeviceOperation) intentExtras.getSerializableExtra("com.torsarix.utility.DEVICE_OPERATION");
      this.viewModel= (DetailViewModel) intentExtras.getSerializableExtra("com.torsarix.utility.VIEW_MODEL");
      this.fieldValidator = (Validator) intentExtras.getSerializableExtra("com.torsarix.utility.FIELD_VALIDATOR");

      // With no view model, the input keeps whatever text it already had.
      if (this.viewModel != null)
        this.valueInput.setText(this.viewModel.getValue());
    }
  }

  /**
   * Called on each save, so every operation gets a new FoneraManager.
   */
  protected FoneraManager createService(Context context) {

    return new FoneraManager(context);
  }
}
