// Stand-in for the maker's plist library (XML property lists): a value of a parsed plist.
package com.renvozo.media.util.plist;

public abstract class PListObject {
}
