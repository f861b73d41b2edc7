// Stand-in for the SNS SDK's manager com.renvozo.libmtsns.a.SnsManagerFacade (see core.SnsManager):
// getPlatform, configure and onActivityResult are SnsManager's own.
package com.renvozo.libmtsns.a;

import com.renvozo.libmtsns.core.SnsManager;

public class SnsManagerFacade extends SnsManager {
}
