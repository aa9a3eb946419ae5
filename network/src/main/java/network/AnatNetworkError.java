/*
 * Wraps a single error message and can join a list of them into one text.
 */
package network;

import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A JAXB type whose only state is the message text.
 */
@XmlType public class AnatNetworkError {

    private String message;

    /**
     * Puts each message after the prefix with a newline after each one and no separator after the
     * prefix: the messages a and b give "Errors:a\nb\n", and an empty list gives just "Errors:".
     */
    public static String toOneMessage(List<AnatNetworkError> errors) {
        StringBuilder sb = new StringBuilder("Errors:");
        for (AnatNetworkError error : errors) {
            sb.append(error.message + "\n");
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

    /**
     * A no-argument constructor used when JAXB builds the object from XML.
     */
    private AnatNetworkError() {
    }

    public AnatNetworkError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return this.message;
    }
}
