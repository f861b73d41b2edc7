// Stand-in for the maker's Node (native engine / SDK not available here).
package com.renvozo.library.camera.nodes;

public class Node {
}
