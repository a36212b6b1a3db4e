/*
 * Composite view for entering an IPv4 address as four separate numeric fields inflated from a
 * layout. init wires the same clamping watcher to every field. setIP splits a dotted string into
 * the four fields, and getIP joins their current text back with dots.
 */
package com.quarotec.androidp2pclientwithlt.ext;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.quarotec.androidp2pclientwithlt.R;

public class IPInputWidget extends RelativeLayout {
	EditText mIpItem0;
    EditText mIpItem1;
    EditText mIpItem2;
    EditText mIpItem3;

	private RelativeLayout mRootView;

	public IPInputWidget(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public IPInputWidget(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		// Attaches the inflated layout to this view. The four fields are then looked up under
		// root_layout, so the layout must hold those ids or the following calls throw.
		LayoutInflater.from(getContext()).inflate(R.layout.ip_innput_widget_layout, this, true);
		
		mRootView = (RelativeLayout) findViewById(R.id.root_layout);
        mIpItem0 = (EditText) mRootView.findViewById(R.id.ip0);
        mIpItem1 = (EditText) mRootView.findViewById(R.id.ip1);
        mIpItem2 = (EditText) mRootView.findViewById(R.id.ip2);
        mIpItem3 = (EditText) mRootView.findViewById(R.id.ip3);
        mIpItem0.addTextChangedListener(new EditNumChange(mIpItem0));
        mIpItem1.addTextChangedListener(new EditNumChange(mIpItem1));
        mIpItem2.addTextChangedListener(new EditNumChange(mIpItem2));
        mIpItem3.addTextChangedListener(new EditNumChange(mIpItem3));
	}
	public void setIP(String ip) {
		try {
			// Splits on a literal dot, which the regex must escape. For "10.0", ip0 and ip1 are
			// filled, then part[2] throws and the catch ends the method, leaving ip2 and ip3
			// unchanged. Parts beyond the fourth are ignored, and a null ip throws before any
			// field changes.
			String[] part = ip.split("\\.");
			mIpItem0.setText(part[0]);
			mIpItem1.setText(part[1]);
			mIpItem2.setText(part[2]);
			mIpItem3.setText(part[3]);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public String getIP() {
		// Joins the raw text with no checks, so an empty field gives an empty segment: 192, empty,
		// 0, 1 returns "192..0.1".
		return (mIpItem0.getText() + "." + mIpItem1.getText() + "." + mIpItem2.getText() + "." + mIpItem3.getText());
	}

    class EditNumChange implements TextWatcher {
        EditText mEditor;

        public EditNumChange(EditText editor) {
            mEditor = editor;
        }

        public void afterTextChanged(Editable s) {
        }

        public void beforeTextChanged(CharSequence s, int start, int count,
                int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before,
                int count) {
            // Clamps each field to 0-255. Typing 300 replaces the text with 255, and setText
            // re-enters this watcher, which then parses 255 and leaves it. Empty text fails
            // parseInt and is only logged, so a field can be cleared.
            if (start >= 0) {
                try {
                    int num = Integer.parseInt(s.toString());
                    if(num > 255) {
                        mEditor.setText(String.valueOf(255));
                    }else if(num < 0) {
                        mEditor.setText(String.valueOf(0));
                    }
                } catch (NumberFormatException e) {
                    Log.e("ontextchanged", "==" + e.toString());
                }
            }
        }
    }
}
