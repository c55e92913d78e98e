/*
 * Asks for a file name, prefilled with an original name, and reports the chosen name back through
 * a caller-supplied Message. Save puts getFinalName's result into the Message's obj, sends it to
 * the Message's target Handler and closes the dialog. Cancel closes without sending anything.
 */
package com.privilin.broadcastCollect.view;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.privilin.broadcastCollect.R;

public class FileSaveDialog extends Dialog {

	private String mOriginalName;
	private EditText mFilename;
	private Message mResponse;
	
	public FileSaveDialog(Context context, Resources resources, String originalName, Message response) {
		super(context);
		setContentView(R.layout.file_save);
		setTitle(resources.getString(R.string.file_save_title));
		mFilename = (EditText) findViewById(R.id.filename);
		mOriginalName = originalName;
		mFilename.setText(mOriginalName);
		// Puts the cursor after the prefilled text; originalName must not be null because its
		// length is read here.
		mFilename.setSelection(mOriginalName.length());
		Button save = (Button) findViewById(R.id.save);
		save.setOnClickListener(saveListener);
		Button cancel = (Button) findViewById(R.id.cancel);
		cancel.setOnClickListener(cancelListener);
		mResponse = response;
	}	
	
	private View.OnClickListener saveListener = new View.OnClickListener() {
		
		
		public void onClick(View v) {
			mResponse.obj = getFinalName();
			mResponse.sendToTarget();
			dismiss();
		}
	};
	
	private View.OnClickListener cancelListener = new View.OnClickListener() {
		
		
		public void onClick(View v) {
			dismiss();
		}
	};
	
	/**
	 * An empty or unchanged entry gets a suffix, so "rec" left as is yields "rec_cnr"; any other
	 * entry is returned exactly as typed.
	 */
	protected Object getFinalName() {
		String filename = mFilename.getText().toString();
		if ( TextUtils.isEmpty(filename) || mOriginalName.equals(filename) ) {
			return  mOriginalName + "_cnr";
		} else {
			return filename;
		}
	}

}
