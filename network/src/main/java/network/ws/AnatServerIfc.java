/*
 * The SOAP interface of the ANAT server. A calculate call starts a run under the request's
 * session id; getResult returns that run's network (null while unknown) and cancel drops it.
 */
package network.ws;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;

import network.AnatNetworkGraph;
import network.ExplanatoryPathwaysAlgorithmParams;
import network.NeighboursAlgorithmParams;
import network.NetworksConfigurationInfo;
import network.ProjectionAnalysisAlgorithmParams;
import network.ShortestPathsAlgorithmParams;

@WebService(name = "AnatServerIfc", targetNamespace = "network")
public interface AnatServerIfc {

    @WebMethod
    @WebResult(name = "networks")
    NetworksConfigurationInfo getAvailableNetworks();

    @WebMethod
    void calculateNeighboursSubNetwork(@WebParam(name = "params") NeighboursAlgorithmParams params);

    @WebMethod
    void calculateExplanatorySubNetwork(@WebParam(name = "params") ExplanatoryPathwaysAlgorithmParams params);

    @WebMethod
    void calculateShortestPathsSubNetwork(@WebParam(name = "params") ShortestPathsAlgorithmParams params);

    @WebMethod
    void calculateProjectionAnalysisSubNetwork(@WebParam(name = "params") ProjectionAnalysisAlgorithmParams params);

    @WebMethod
    @WebResult(name = "result")
    AnatNetworkGraph getResult(@WebParam(name = "sessionId") String sessionId);

    @WebMethod
    @WebResult(name = "cancelled")
    boolean cancel(@WebParam(name = "sessionId") String sessionId);
}
