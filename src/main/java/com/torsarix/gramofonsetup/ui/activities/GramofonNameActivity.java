/*
 * Lets the user rename the device. Each resume starts FetchGramofonNameTask with this activity.
 * doSetName, wired as a view's click handler, checks the typed name with HostLabelValidator before
 * starting SetNameTask; an invalid name gets a non-cancelable error dialog instead.
 */
package com.torsarix.gramofonsetup.ui.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.torsarix.gramofonsetup.R;
import com.torsarix.gramofonsetup.services.FoneraManager;
import com.torsarix.gramofonsetup.validation.HostLabelValidator;

public class GramofonNameActivity extends BaseActivity {

	static final Class activityClass = GramofonNameActivity.class;

	EditText nameInput;
	FoneraManager nameService;
	Context appContext;
	/**
	 * Holds the text read by the last doSetName call; it is set before SetNameTask starts.
	 */
	String enteredName;

  @Override protected int getHelpTitleRes() {

    return R.string.s02_help;
  }

  @Override protected void onCreate(Bundle savedInstanceState) {

    super.onCreate(savedInstanceState);
    this.setContentView(R.layout.activity_gramofon_name);

    this.appContext = this.getApplicationContext();
    this.nameInput = (EditText) this.findViewById(R.id.gramofonName);
    this.nameService = new FoneraManager(this.appContext);
  }

  @Override protected void onResume() {

    super.onResume();

    // Runs on every resume, not only on first creation.
    FetchGramofonNameTask fetchGramofonNameTask = new FetchGramofonNameTask(this);
    fetchGramofonNameTask.execute();
	}

  public void doSetName(View view) {

		this.enteredName = this.nameInput.getText().toString();

		HostLabelValidator validator = new HostLabelValidator();

		// An invalid name never reaches SetNameTask.
		if (!validator.isValid(this.enteredName)) this.showErrorDialog(this.getString(R.string.err_device_name_length));
		else new SetNameTask(this).execute();
	}

	private void showErrorDialog(String message) {

		android.support.v7.app.AlertDialog.Builder dialogBuilder = new android.support.v7.app.AlertDialog.Builder(this, R.style.FonTheme_Dialog);
		// Not cancelable, so the dialog closes only through its OK button.
		dialogBuilder.setMessage(message).setCancelable(false)
				.setPositiveButton("OK", new DismissDialogListener(this));
		android.support.v7.app.AlertDialog dialog = dialogBuilder.create();
		dialog.show();
	}

}
