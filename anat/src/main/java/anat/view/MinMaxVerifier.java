/*
 * Checks a JTextField's text when focus tries to leave it. The text is accepted if it equals
 * defaultValue ignoring case, or parses as a double between min and max inclusive; otherwise an
 * error dialog names the allowed range and any default word, and verify returns false so focus
 * stays in the field.
 */
package anat.view;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

public class MinMaxVerifier extends InputVerifier {

    private final double min;
    private final double max;
    private final String defaultValue;

    public MinMaxVerifier(double min, double max, String defaultValue) {
        this.min = min;
        this.max = max;
        this.defaultValue = defaultValue;
    }

    @Override
    public boolean verify(JComponent input) {
        JTextField textField = (JTextField) input;
        boolean valid = false;
        try {
            String text = textField.getText();
            // For example, with min 0, max 1 and default "auto", the inputs "AUTO" and "0.5" pass,
            // while "1.5", "abc" and an empty field fail.
            if (text != null && defaultValue != null && text.compareToIgnoreCase(defaultValue)==0) {
                valid = true;
            } else {
                double value = Double.parseDouble(textField.getText());
                valid = value >= min && value <= max;
            }
        } catch (NumberFormatException e) {
            valid = false;
        }

        if (!valid) {
            String message = "Input isn't valid, please specify number [" + min + "," + max + "] ";
            if (defaultValue != null) {
                message += "or:" + defaultValue;
            }
            JOptionPane.showMessageDialog(textField, message, "Invalid input", JOptionPane.ERROR_MESSAGE);
        }

        return valid;
    }
}
