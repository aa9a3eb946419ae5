/*
 * Wraps a single warning message and can join a list of them into one text.
 */
package network;

import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlType public class AnatNetworkWarning {

    private String message;

    /**
     * No newline follows the "Warnings:" prefix, so ["a", "b"] gives "Warnings:a\nb\n". An empty
     * list gives just "Warnings:".
     */
    public static String toOneMessage(List<AnatNetworkWarning> warnings) {
        StringBuilder sb = new StringBuilder("Warnings:");
        for (AnatNetworkWarning warning : warnings) {
            sb.append(warning.message + "\n");
        }
        return sb.toString();
    }

    @XmlElement
    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    private AnatNetworkWarning() {
    }

    public AnatNetworkWarning(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return this.message;
    }
}
