package com.quarotec.androidp2pclientwithlt.ext;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * A number field that only takes values inside a range, e.g. preset numbers 1 to 255.
 */
public class RegionNumberEditText extends AppCompatEditText {

	public RegionNumberEditText(Context context) {
		super(context);
	}

	public RegionNumberEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RegionNumberEditText(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	/**
	 * Rejects any edit whose result is not a number from min to max (an empty field is allowed).
	 */
	public void setRegion(final int min, final int max) {
		setInputType(InputType.TYPE_CLASS_NUMBER);
		setFilters(new InputFilter[]{new InputFilter() {
			@Override
			public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
				String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
						+ dest.subSequence(dend, dest.length());
				if (result.isEmpty()) {
					return null;
				}
				try {
					int value = Integer.parseInt(result);
					return value <= max && (value >= min || result.length() < String.valueOf(min).length()) ? null : "";
				} catch (NumberFormatException e) {
					return "";
				}
			}
		}});
	}
}
