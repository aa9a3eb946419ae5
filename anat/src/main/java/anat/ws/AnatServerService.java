/*
 * Builds a JAX-WS client for the remote server from a WSDL URL and hands out ports that send their
 * calls to the address that WSDL was fetched from. The constructor derives that endpoint address
 * once, and each port created afterwards has it set in its request context. main builds one client
 * against a fixed URL and prints the networks the server reports.
 */
package anat.ws;

import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.BindingProvider;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;

import network.ws.AnatServerIfc;

@WebServiceClient(name = "AnatServerService", targetNamespace = "network", wsdlLocation = "http://localhost:8080/AnatWeb/AnatServer?wsdl")
public class AnatServerService extends Service {

    private final String WSDL_STRING = "?wsdl";

    private final String path;

    public AnatServerService(URL wsdlURL) {
        super(wsdlURL, new QName("network", "AnatServerService"));
        // The URL must contain "?wsdl": indexOf returns -1 otherwise, and substring then throws
        // StringIndexOutOfBoundsException.
        String wsdlAddress = wsdlURL.toString();
        // the endpoint address is the WSDL URL without its "?wsdl" query
        this.path = wsdlAddress.substring(0, wsdlAddress.indexOf(WSDL_STRING));
    }

    @WebEndpoint(name = "AnatServerPort")
    public AnatServerIfc getServerPort() {
        AnatServerIfc port = super.getPort(new QName("network", "AnatServerPort"), AnatServerIfc.class);
        ((BindingProvider) port).getRequestContext().put(BindingProvider.ENDPOINT_ADDRESS_PROPERTY, path);
        return port;
    }

    public static void main(String[] args) throws MalformedURLException {
        // Service construction fetches the WSDL, so this fails if the host cannot be reached.
        AnatServerService s = new AnatServerService(new URL("http://anat.example/AnatWeb/AnatServer?wsdl"));
        System.out.println(s.getServerPort().getAvailableNetworks().getNetworks());
    }
}
