/*
 * Caps typed numbers at integerDigits before the decimal point and decimalDigits after it, with
 * two decimals by default. filter returns "" to reject an edit and null to accept it unchanged,
 * checking digit counts in the text already present.
 */
package app.text.filter;

import android.text.InputFilter;
import android.text.Spanned;

public class DecimalInputFilter implements InputFilter {
    public int integerDigits;
    public int decimalDigits;

    public DecimalInputFilter(int integerDigits) {
        this(integerDigits, 2);
    }

    public DecimalInputFilter(int integerDigits, int decimalDigits) {
        this.integerDigits = integerDigits;
        this.decimalDigits = decimalDigits;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // A point typed into an empty field is replaced with "0.".
        if (dest.length() == 0 && source.equals(".")) {
            return "0.";
        }
        String dValue = dest.toString();
        String[] splitArray = dValue.split("\\.");
        if (dValue.indexOf(".") == -1) {
            if (dest.length() >= integerDigits && !source.equals(".")) {
                return "";
            }
        } else if (splitArray.length > 1) {
            String dotValue = splitArray[1];
            String integerPart = splitArray[0];
            // A positive diff means the cursor is past the point. For "12.5" with dstart 3, diff
            // is 1, so only the decimal count is checked.
            int diff = dstart - splitArray[0].length();
            if (diff > 0) {
                if (dotValue.length() == decimalDigits) {
                    return "";
                }
            } else if (integerPart.length() >= integerDigits) {
                return "";
            }
        } else if (dstart <= splitArray[0].length() && splitArray[0].length() >= integerDigits) {
            return "";
        }
        return null;
    }
}
