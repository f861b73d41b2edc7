// Stand-in for the SNS SDK's PlatformManager: the same platform registry as SnsManager.
package com.renvozo.libmtsns.core;

public class PlatformManager extends SnsManager {
}
