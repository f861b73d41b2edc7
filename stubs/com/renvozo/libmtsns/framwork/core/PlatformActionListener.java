// Stand-in for the SNS SDK's PlatformActionListener (see framwork.i.m, the root of the listener chain).
package com.renvozo.libmtsns.framwork.core;

public abstract class PlatformActionListener extends com.renvozo.libmtsns.framwork.i.PlatformActionListener {
}
