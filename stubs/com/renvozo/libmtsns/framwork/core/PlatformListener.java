// Stand-in for the SNS SDK's PlatformListener (see framwork.i.m, the root of the listener chain).
package com.renvozo.libmtsns.framwork.core;

public abstract class PlatformListener extends PlatformActionListener {
}
