/*
 * ANAT server stand-in (the real server cannot be had here): a JAX-WS endpoint implementing
 * network.ws.AnatServerIfc on the JDK's HTTP server at http://localhost:<port>/AnatWeb/AnatServer
 * (port from the first argument, default 8080; WSDL at ...?wsdl), which also serves its data files
 * under /AnatWeb/ (the clients download each network's xref file from there).
 *
 * It does the work on the request plainly, on the toy networks in its data folder:
 * - the base network's edges (probability, directed or not, PubMed ids) are read, then the
 *   request applied: homogeneous weight (every edge takes it), PDNA weight (every directed edge
 *   takes it), the background network (node ADD/REMOVE; edge SET_DIRECTED/SET_UNDIRECTED add or
 *   replace an edge, REMOVE_EDGE drops it; a node's confidence, or the default confidence for a
 *   background node without one, multiplies the probability of that node's edges), and the
 *   constraint maps (REMOVED nodes and edges dropped, DIRECTED edges directed);
 * - neighbours: every node within `degree` steps of a set node, with the edges among them;
 * - explanatory pathways: for each terminal the most probable path (edge weight -log p) to the
 *   nearest anchor, directed edges followed from terminal to anchor when terminalsToAnchors, else
 *   from anchor to terminal; united. Exact and approximate both use it; alpha, margin, length
 *   penalty, curvature, dominance and granularity are accepted and not used;
 * - shortest paths: the same for each pair (first to second); projection analysis: for each pair
 *   of the set (either way round);
 * - nodes and edges of the result are named by their xref names; edge frequency and node
 *   redundancy count the chosen paths through them; an input id that is not in the network gives a
 *   warning, a result without edges an error.
 * Results are kept per session id until getResult reads them or cancel drops them.
 */
package standin.server;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.jws.WebService;
import javax.xml.bind.JAXBContext;
import javax.xml.ws.Endpoint;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import network.AlgorithmParams;
import network.AnatNetworkEdge;
import network.AnatNetworkError;
import network.AnatNetworkGraph;
import network.AnatNetworkNode;
import network.AnatNetworkWarning;
import network.BGEdgesAction;
import network.BGNodesAction;
import network.BGnetworkEntity;
import network.EdgeKey;
import network.EdgeStatus;
import network.ExplanatoryPathwaysAlgorithmParams;
import network.NeighboursAlgorithmParams;
import network.NetworkConfigurationInfo;
import network.NetworksConfigurationInfo;
import network.NodeStatus;
import network.Pair;
import network.ProjectionAnalysisAlgorithmParams;
import network.ShortestPathsAlgorithmParams;
import network.XrefData;
import network.ws.AnatServerIfc;
import util.XrefUtil;

@WebService(serviceName = "AnatServerService", portName = "AnatServerPort", targetNamespace = "network",
        endpointInterface = "network.ws.AnatServerIfc")
public class AnatServerStandIn implements AnatServerIfc {

    private static final String DATA = "/standin/server/";
    private static final double DEFAULT_PROBABILITY = 0.5;

    private final Map<String, AnatNetworkGraph> results = new ConcurrentHashMap<String, AnatNetworkGraph>();

    /** Starts the server; returns it so that a caller (a test) can stop it. */
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/AnatWeb/", new FileHandler());
        Endpoint.create(new AnatServerStandIn()).publish(server.createContext("/AnatWeb/AnatServer"));
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        start(port);
        System.out.println("ANAT server stand-in at http://localhost:" + port + "/AnatWeb/AnatServer?wsdl");
    }

    /** Serves the data files under /AnatWeb/. */
    private static final class FileHandler implements HttpHandler {
        @Override
        public void handle(HttpExchange exchange) throws IOException {
            String path = exchange.getRequestURI().getPath().substring("/AnatWeb/".length());
            InputStream in = path.contains("..") ? null : AnatServerStandIn.class.getResourceAsStream(DATA + "files/" + path);
            try (OutputStream out = exchange.getResponseBody()) {
                if (in == null) {
                    exchange.sendResponseHeaders(404, -1);
                    return;
                }
                exchange.sendResponseHeaders(200, 0);
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                in.close();
            }
        }
    }

    @Override
    public NetworksConfigurationInfo getAvailableNetworks() {
        try (InputStream in = AnatServerStandIn.class.getResourceAsStream(DATA + "networks.xml")) {
            return (NetworksConfigurationInfo) JAXBContext.newInstance(NetworksConfigurationInfo.class)
                    .createUnmarshaller().unmarshal(in);
        } catch (Exception e) {
            throw new IllegalStateException("cannot read the networks configuration", e);
        }
    }

    @Override
    public void calculateNeighboursSubNetwork(NeighboursAlgorithmParams params) {
        Run run = new Run(params);
        if (run.graph != null) {
            Set<String> reached = new LinkedHashSet<String>(run.known(params.getSet()));
            Set<String> frontier = new LinkedHashSet<String>(reached);
            int degree = params.getDegree() == null ? 1 : params.getDegree();
            for (int step = 0; step < degree; step++) {
                Set<String> next = new LinkedHashSet<String>();
                for (String node : frontier) {
                    for (Edge edge : run.graph.adjacent(node)) {
                        String other = edge.other(node);
                        if (reached.add(other)) {
                            next.add(other);
                        }
                    }
                }
                frontier = next;
            }
            for (String node : reached) {
                run.useNode(node, 0);
            }
            for (Edge edge : run.graph.edges.values()) {
                if (reached.contains(edge.from) && reached.contains(edge.to)) {
                    run.useEdge(edge, 0);
                }
            }
        }
        store(params, run);
    }

    @Override
    public void calculateExplanatorySubNetwork(ExplanatoryPathwaysAlgorithmParams params) {
        Run run = new Run(params);
        if (run.graph != null) {
            Set<String> anchors = new HashSet<String>(run.known(params.getAnchors()));
            for (String terminal : run.known(params.getTerminals())) {
                run.usePath(run.graph.bestPath(terminal, anchors, !params.isTerminalsToAnchors()));
            }
        }
        store(params, run);
    }

    @Override
    public void calculateShortestPathsSubNetwork(ShortestPathsAlgorithmParams params) {
        Run run = new Run(params);
        if (run.graph != null) {
            for (Pair<String, String> pair : params.getSet()) {
                List<String> from = run.known(Collections.singletonList(pair.getFirst()));
                List<String> to = run.known(Collections.singletonList(pair.getSecond()));
                if (!from.isEmpty() && !to.isEmpty()) {
                    run.usePath(run.graph.bestPath(from.get(0), new HashSet<String>(to), false));
                }
            }
        }
        store(params, run);
    }

    @Override
    public void calculateProjectionAnalysisSubNetwork(ProjectionAnalysisAlgorithmParams params) {
        Run run = new Run(params);
        if (run.graph != null) {
            List<String> set = new ArrayList<String>(new LinkedHashSet<String>(run.known(params.getSet())));
            for (int i = 0; i < set.size(); i++) {
                for (int j = i + 1; j < set.size(); j++) {
                    List<Edge> path = run.graph.bestPath(set.get(i), Collections.singleton(set.get(j)), false);
                    run.usePath(path != null ? path : run.graph.bestPath(set.get(j), Collections.singleton(set.get(i)), false));
                }
            }
        }
        store(params, run);
    }

    private void store(AlgorithmParams params, Run run) {
        results.put(params.getSessionId(), run.result());
    }

    @Override
    public AnatNetworkGraph getResult(String sessionId) {
        return results.get(sessionId);
    }

    @Override
    public boolean cancel(String sessionId) {
        return results.remove(sessionId) != null;
    }

    /** One request: the network it runs on, and the nodes, edges and messages of its result. */
    private final class Run {
        private Graph graph;
        private XrefData xref;
        private final Map<String, Double> nodes = new LinkedHashMap<String, Double>();
        private final Map<Edge, Double> edges = new LinkedHashMap<Edge, Double>();
        private final List<AnatNetworkWarning> warnings = new ArrayList<AnatNetworkWarning>();
        private final List<AnatNetworkError> errors = new ArrayList<AnatNetworkError>();

        Run(AlgorithmParams params) {
            NetworkConfigurationInfo info = null;
            for (NetworkConfigurationInfo candidate : getAvailableNetworks().getNetworks()) {
                if (candidate.getNetworkFileName().equals(params.getBaseNetworkFileName())) {
                    info = candidate;
                }
            }
            if (info == null) {
                errors.add(new AnatNetworkError("Unknown base network " + params.getBaseNetworkFileName()));
                return;
            }
            String dir = DATA + "files/" + info.getOrganismDir() + "/";
            try (InputStream in = AnatServerStandIn.class.getResourceAsStream(dir + info.getSpeciesXrefFileName())) {
                xref = XrefUtil.readXrefFromFile(in, info.getSpeciesXrefFileName());
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            graph = Graph.read(AnatServerStandIn.class.getResourceAsStream(dir + info.getNetworkFileName()));
            graph.apply(params, xref);
        }

        /** The ids of the given names or ids that are in the network; a warning for each other one. */
        List<String> known(Collection<String> namesOrIds) {
            List<String> result = new ArrayList<String>();
            for (String nameOrId : namesOrIds == null ? Collections.<String>emptyList() : namesOrIds) {
                String id = xref.getId(nameOrId);
                if (graph.nodes.contains(id)) {
                    result.add(id);
                } else {
                    warnings.add(new AnatNetworkWarning(nameOrId + " is not in the network"));
                }
            }
            return result;
        }

        void useNode(String id, double redundancy) {
            Double old = nodes.get(id);
            nodes.put(id, old == null ? redundancy : old + redundancy);
        }

        void useEdge(Edge edge, double frequency) {
            Double old = edges.get(edge);
            edges.put(edge, old == null ? frequency : old + frequency);
        }

        void usePath(List<Edge> path) {
            if (path == null) {
                return;
            }
            Set<String> pathNodes = new LinkedHashSet<String>();
            for (Edge edge : path) {
                useEdge(edge, 1);
                pathNodes.add(edge.from);
                pathNodes.add(edge.to);
            }
            for (String node : pathNodes) {
                useNode(node, 1);
            }
        }

        AnatNetworkGraph result() {
            List<AnatNetworkNode> resultNodes = new ArrayList<AnatNetworkNode>();
            List<AnatNetworkEdge> resultEdges = new ArrayList<AnatNetworkEdge>();
            if (errors.isEmpty() && edges.isEmpty()) {
                errors.add(new AnatNetworkError("No connection was found between the given nodes"));
            }
            if (errors.isEmpty()) {
                for (Map.Entry<String, Double> node : nodes.entrySet()) {
                    resultNodes.add(new AnatNetworkNode(xref.getName(node.getKey()), node.getValue(), 0));
                }
                for (Map.Entry<Edge, Double> e : edges.entrySet()) {
                    Edge edge = e.getKey();
                    resultEdges.add(new AnatNetworkEdge(xref.getName(edge.from), xref.getName(edge.to),
                            edge.probability, edge.directed, e.getValue(), edge.pubMedIds));
                }
            }
            return new AnatNetworkGraph(resultNodes, resultEdges, errors, warnings);
        }
    }

    static final class Edge {
        String from;
        String to;
        double probability;
        boolean directed;
        String pubMedIds;

        Edge(String from, String to, double probability, boolean directed, String pubMedIds) {
            this.from = from;
            this.to = to;
            this.probability = probability;
            this.directed = directed;
            this.pubMedIds = pubMedIds;
        }

        String other(String node) {
            return node.equals(from) ? to : from;
        }

        /** Whether the edge can be walked from the given node (directed edges only from source). */
        boolean walkableFrom(String node, boolean againstDirection) {
            return !directed || node.equals(againstDirection ? to : from);
        }
    }

    /** A network: node ids and at most one edge per pair of nodes. */
    static final class Graph {
        final Set<String> nodes = new LinkedHashSet<String>();
        final Map<String, Edge> edges = new LinkedHashMap<String, Edge>();

        static String key(String a, String b) {
            return a.compareTo(b) < 0 ? a + "\t" + b : b + "\t" + a;
        }

        static Graph read(InputStream in) {
            Graph graph = new Graph();
            try (Scanner scanner = new Scanner(in, "UTF-8")) {
                scanner.nextLine();
                while (scanner.hasNextLine()) {
                    String[] f = scanner.nextLine().split("\t");
                    if (f.length >= 4) {
                        graph.put(new Edge(f[0], f[1], Double.parseDouble(f[2]), "1".equals(f[3]), f.length > 4 ? f[4] : null));
                    }
                }
            }
            return graph;
        }

        void put(Edge edge) {
            nodes.add(edge.from);
            nodes.add(edge.to);
            edges.put(key(edge.from, edge.to), edge);
        }

        void removeNode(String id) {
            nodes.remove(id);
            for (Edge edge : new ArrayList<Edge>(edges.values())) {
                if (edge.from.equals(id) || edge.to.equals(id)) {
                    edges.remove(key(edge.from, edge.to));
                }
            }
        }

        List<Edge> adjacent(String node) {
            List<Edge> result = new ArrayList<Edge>();
            for (Edge edge : edges.values()) {
                if (edge.from.equals(node) || edge.to.equals(node)) {
                    result.add(edge);
                }
            }
            return result;
        }

        void apply(AlgorithmParams params, XrefData xref) {
            for (Edge edge : edges.values()) {
                if (params.getHomogeneousWeight() != null) {
                    edge.probability = params.getHomogeneousWeight();
                }
                if (params.getPdnaWeight() != null && edge.directed) {
                    edge.probability = params.getPdnaWeight();
                }
            }
            BGnetworkEntity bg = params.getBackGroundNetwork();
            if (bg != null) {
                applyBackground(bg, xref);
            }
            if (params.getNodeConstraintMap() != null) {
                for (Map.Entry<String, NodeStatus> c : params.getNodeConstraintMap().entrySet()) {
                    if (c.getValue() == NodeStatus.REMOVED) {
                        removeNode(xref.getId(c.getKey()));
                    }
                }
            }
            if (params.getEdgeConstraintMap() != null) {
                for (Map.Entry<EdgeKey, EdgeStatus> c : params.getEdgeConstraintMap().entrySet()) {
                    String from = xref.getId(c.getKey().getId1());
                    String to = xref.getId(c.getKey().getId2());
                    Edge edge = edges.get(key(from, to));
                    if (edge == null) {
                        continue;
                    }
                    if (c.getValue() == EdgeStatus.REMOVED) {
                        edges.remove(key(from, to));
                    } else if (c.getValue() == EdgeStatus.DIRECTED) {
                        edge.from = from;
                        edge.to = to;
                        edge.directed = true;
                    }
                }
            }
        }

        private void applyBackground(BGnetworkEntity bg, XrefData xref) {
            Map<String, Double> confidences = new HashMap<String, Double>();
            for (BGnetworkEntity.NodeData node : bg.getNodesData()) {
                String id = xref.getId(node.getNodeId());
                if (node.getAction() == BGNodesAction.REMOVE) {
                    removeNode(id);
                    continue;
                }
                if (node.getAction() == BGNodesAction.ADD) {
                    nodes.add(id);
                }
                Double confidence = node.getConfidence() != null ? node.getConfidence()
                        : node.getAction() == BGNodesAction.ADD ? bg.getDefaultConfidence() : null;
                if (confidence != null) {
                    confidences.put(id, confidence);
                }
            }
            for (BGnetworkEntity.EdgeData data : bg.getEdgesData()) {
                String from = xref.getId(data.getFromNodeId());
                String to = xref.getId(data.getToNodeId());
                Edge old = edges.get(key(from, to));
                if (data.getAction() == BGEdgesAction.REMOVE_EDGE) {
                    edges.remove(key(from, to));
                } else {
                    double probability = data.getConfidence() != null ? data.getConfidence()
                            : bg.getDefaultConfidence() != null ? bg.getDefaultConfidence()
                            : old != null ? old.probability : DEFAULT_PROBABILITY;
                    put(new Edge(from, to, probability, data.getAction().isDirected(),
                            old != null ? old.pubMedIds : data.getAdditionalInfo()));
                }
            }
            for (Edge edge : edges.values()) {
                for (String end : Arrays.asList(edge.from, edge.to)) {
                    if (confidences.containsKey(end)) {
                        edge.probability *= confidences.get(end);
                    }
                }
            }
        }

        /**
         * The most probable path (Dijkstra on -log p) from start to the nearest of the targets,
         * directed edges walked along their direction, or against it when againstDirection. Null
         * when no target can be reached; empty when start is a target.
         */
        List<Edge> bestPath(String start, Set<String> targets, boolean againstDirection) {
            Map<String, Double> cost = new HashMap<String, Double>();
            Map<String, Edge> via = new HashMap<String, Edge>();
            Set<String> done = new HashSet<String>();
            cost.put(start, 0.0);
            while (true) {
                String current = null;
                for (Map.Entry<String, Double> c : cost.entrySet()) {
                    if (!done.contains(c.getKey()) && (current == null || c.getValue() < cost.get(current))) {
                        current = c.getKey();
                    }
                }
                if (current == null) {
                    return null;
                }
                if (targets.contains(current)) {
                    List<Edge> path = new ArrayList<Edge>();
                    for (String node = current; via.containsKey(node); node = via.get(node).other(node)) {
                        path.add(0, via.get(node));
                    }
                    return path;
                }
                done.add(current);
                for (Edge edge : adjacent(current)) {
                    String next = edge.other(current);
                    double c = cost.get(current) - Math.log(edge.probability);
                    if (edge.walkableFrom(current, againstDirection) && !done.contains(next)
                            && (!cost.containsKey(next) || c < cost.get(next))) {
                        cost.put(next, c);
                        via.put(next, edge);
                    }
                }
            }
        }
    }
}
