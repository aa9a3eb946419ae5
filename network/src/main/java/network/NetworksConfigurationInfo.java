/*
 * Root XML element that wraps a list of network configurations, each written as a "network"
 * element; callers and JAXB add entries to the live list that the getter returns.
 */
package network;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "NetworksConfigurationInfo")
public class NetworksConfigurationInfo {

    private List<NetworkConfigurationInfo> networks = new ArrayList<NetworkConfigurationInfo>();

    @XmlElement(name = "network")
    public List<NetworkConfigurationInfo> getNetworks() {
        return networks;
    }
}
