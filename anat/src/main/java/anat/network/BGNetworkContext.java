package anat.network;

import anat.util.XrefDownloadUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import network.BGNodesAction;
import network.BGnetworkEntity;
import network.XrefData;

/*
 * Static holder that is responsible for saving the associated background network for the base network. Also saves associated Xref to 
 * a background network.
 */
public class BGNetworkContext {
	
	/**
	 * Sentinel key for a null or blank background name, so all such requests share one cached xref
	 * per base network.
	 */
	private static final String EMPTY_BACKGROUND_ENTRY = "@@@EMPTY_BACKGROUND_ENTRY@@@";
	//map is used to set BG for base network name - map of bg network names and the networks
	private static final HashMap<String, HashMap<String, BGnetworkEntity>> bgNetworksMap = new HashMap<String, HashMap<String, BGnetworkEntity>>();
	
	//xref data that is loaded to user interface based on a selected bg network
	private static final Map<String, Map<String, XrefData>> bgXrefMap = new HashMap<String, Map<String,XrefData>>();
		
	
	/**
	 * Returns null for a blank name, an unknown base network or an unknown background name.
	 */
	public static BGnetworkEntity getBgNetwork(String baseNet, String bgnName){
		if (bgnName == null || bgnName.isEmpty()) {
			return null;
		}
		HashMap<String, BGnetworkEntity> bkGroundsForOrganism = bgNetworksMap.get(baseNet);
		if (bkGroundsForOrganism == null) {
			return null;
		}
		return bkGroundsForOrganism.get(bgnName);
	}
	
	/**
	 * Always returns a new list, empty when the base network is unknown; its order follows HashMap
	 * iteration and is unspecified.
	 */
	public static List<String> getBGNetworksNames(String baseNetworkFileName) {
		List<String> bgNetworkNames = new ArrayList<String>();
		HashMap<String, BGnetworkEntity> bgSpeciesNetworkMap = bgNetworksMap.get(baseNetworkFileName);
		if (bgSpeciesNetworkMap != null) {
			Set<String> bgNetworkSet = bgSpeciesNetworkMap.keySet();
			for (String bgNetwork : bgNetworkSet) {
				bgNetworkNames.add(bgNetwork);
			}
		}
		return bgNetworkNames;
	}
		
	public static boolean existsBGNetwork(String name, String baseNetworkFileName) {
		List<String> bgNetworkNames = getBGNetworksNames(baseNetworkFileName);
		return bgNetworkNames.indexOf(name) != -1;
	}
	

	/**
	 * Returns the xref data for a background network; the default xref of the base network is loaded and
	 * cached if none was saved yet.
	 */
	public static synchronized XrefData getXrefForBackgroundNetwork(String baseNetworkFileName, String bgnName) {
		//first get map for base network file name -> this one will contain all of the xref data for specific base network file
		Map<String, XrefData> map = bgXrefMap.get(baseNetworkFileName);
		// The per-base-network map is created on first use, so later saves and reads share it.
		if (map == null) { // create a new one
			map = new HashMap<String, XrefData>();
			bgXrefMap.put(baseNetworkFileName, map);
		}
		if (bgnName == null || bgnName.trim().isEmpty()) {
			bgnName = EMPTY_BACKGROUND_ENTRY;
		}
		XrefData xrefData = map.get(bgnName);
		// The default xref is loaded only on a cache miss. Afterwards the same cached object is
		// returned, including any names added to it.
		if (xrefData == null) {
			xrefData = loadDefaultXrefData(baseNetworkFileName);
			map.put(bgnName, xrefData);
		}
		return xrefData;
	}
	
	//save the xref for background network combination
	public static synchronized void saveXrefForBackgroundNetwork(String baseNetworkFileName, String bgnName, XrefData xrefData) {
		//first get map for base network file name -> this one will contain all of the xref data for specific base network file
		Map<String, XrefData> map = bgXrefMap.get(baseNetworkFileName);
		if (map == null) { // create a new one
			map = new HashMap<String, XrefData>();
			bgXrefMap.put(baseNetworkFileName, map);
		}
		// Only null maps to the sentinel here; an empty or blank name is stored under its own key.
		if (bgnName != null) {
			map.put(bgnName, xrefData);
		} else {
			map.put(EMPTY_BACKGROUND_ENTRY, xrefData);
		}		
	}
	
	/**
	 * Computes a new Xref for background network by adding background network nodes to an xref. Saves new xref in 
	 * BGnetworkContext. Returns a new Xref
	 */
	public static XrefData computeNewXrefWithBackGround(String baseNetworkName, BGnetworkEntity bgNetworkEntity) {
		XrefData xrefData = XrefDownloadUtil.getXref(baseNetworkName);
		//get all of the nodes that are added from bg network
		List<BGnetworkEntity.NodeData> nodesData = bgNetworkEntity.getNodesData();
		//get all nodes to be added to xref file from background network
		for (BGnetworkEntity.NodeData nodeData : nodesData) {
			BGNodesAction action = nodeData.getAction();
			// Only nodes marked ADD are added; nodes with other actions stay out of the xref.
			if (BGNodesAction.ADD == action) {
				xrefData.addName(nodeData.getNodeId()); 
			}
		}
		//in case edges have nodes that do not exist in xref data - add them to an xref
		for (BGnetworkEntity.EdgeData edge : bgNetworkEntity.getEdgesData()) {
			String sourceId = edge.getFromNodeId();
			if (!xrefData.existsName(sourceId)) {
				xrefData.addName(sourceId);
			}
			String targetId = edge.getToNodeId();
			if (!xrefData.existsName(targetId)) {
				xrefData.addName(targetId);
			}
		}
		// Stored under the background network's name, replacing any xref cached for that pair.
		saveXrefForBackgroundNetwork(baseNetworkName, bgNetworkEntity.getNetworkName(), xrefData);
		return xrefData;
	}
		
	private static XrefData loadDefaultXrefData(String baseNetworkName) {
		return XrefDownloadUtil.getXref(baseNetworkName);
	}

	
	/**
	 * Returns the live map, creating and registering an empty one if absent, so entries callers
	 * put into it are seen by the getters above.
	 */
	public static HashMap<String, BGnetworkEntity> getBgNetworksForBaseNetwork(String baseNetworkName) {
		HashMap<String, BGnetworkEntity> backGroundNetworks = bgNetworksMap.get(baseNetworkName);
		if (backGroundNetworks == null) {
			backGroundNetworks = new HashMap<String, BGnetworkEntity>();
			bgNetworksMap.put(baseNetworkName, backGroundNetworks);
		}
		return backGroundNetworks;
	}
}
