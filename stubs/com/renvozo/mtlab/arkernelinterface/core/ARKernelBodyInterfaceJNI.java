// Stand-in for the maker's ARKernelBodyInterfaceJNI (native engine / SDK not available here).
package com.renvozo.mtlab.arkernelinterface.core;

public class ARKernelBodyInterfaceJNI {
}
