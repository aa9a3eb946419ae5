/*
 * Lists the variants of an algorithm run; stored by name and read back with valueOf.
 */
package network;

public enum SubAlgorithmType {
    APPROXIMATE, EXACT, CLUSTERING
}
